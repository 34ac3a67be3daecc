/*
 * Runs a best-first search over a Graph from several start nodes, each paired by index with its
 * initial Path, and returns the first dequeued path that ends at a goal node. A priority queue
 * keyed on path cost picks the next node to expand. A map holds the path that reached each queued
 * node. A visited map keeps a node from being expanded twice.
 */
package team00;

import java.util.HashMap;
import java.util.Vector;

// Map pathing class. Helps path map traversals.
public class PathFinder {
  
  public static Path findShortestPath(Path[] paths, Vector startNodes, 
  Vector goalNodes, Graph graph) throws PathNotFoundException, 
  NodeNotFoundException, NullPointerException {
    
    PriorityQueue priorityQueue = new PriorityQueue();
    HashMap map = new HashMap();
    for (int i = 0; i < startNodes.size(); i++) {
      Object node = startNodes.elementAt(i);
      // A start node that is already a goal returns its path at once, with no search.
      if (goalNodes.contains(node)) {
        return paths[i];
      }
      priorityQueue.insert(paths[i].cost(), node);
      map.put(node, paths[i]);
    }
    
    Object[] children;
    HashMap visited = new HashMap();
    while (priorityQueue.size() > 0) {
      Object node = priorityQueue.extractMin();
      Path path = (Path) map.get(node);
      try {
        children = graph.findChildren(node);
      } catch (NodeNotFoundException e) {
        throw new NodeNotFoundException("findShortestPath");
      } catch (NullPointerException e) {
        throw new NullPointerException();
      }
      // Children are looked up before the goal test, so a goal node missing from the graph still
      // raises NodeNotFoundException.
      if (goalNodes.contains(node)) {
        return path;
      }
      for (int i = 0; i < children.length; i++) {
        Path childPath = path.extend(children[i]);
        // A child is skipped when it is the node itself, already expanded, or already queued. A
        // queued node therefore keeps its first path even if a cheaper one appears later.
        boolean queueChild = !node.equals(children[i]);
        queueChild = queueChild && !visited.containsKey(children[i]);
        queueChild = queueChild && !priorityQueue.contains(children[i]);
        if (queueChild) {
          map.put(children[i], childPath);
          try {
            priorityQueue.insert(childPath.cost(), children[i]);
          } catch (Exception e) {
          }
        }
      }
      visited.put(node, null);
    }
    
    // Reached only when the queue empties without any goal being dequeued.
    throw new PathNotFoundException("findShortestPath");
    
  }
  
  private PathFinder() {}
  
}
