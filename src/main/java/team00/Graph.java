package team00;

import java.util.Arrays;
import java.util.HashMap;

/**
  * An implementation of a graph data structure using HashMaps.  Best suited for
  * sparse graphs.
  */
public class Graph {

	/**
	  * The name of the graph.
	  */
	private String graphName;

	/**
	  * The HashMap that points to the children of any given node.
	  * The structure of the HashMap is as follows:
	  *
	  * children[node][edge] = exists -> vertices[node] =>* edge
	  */
	private HashMap children;	

	/**
	  * Add a node to this graph.
	  
	  * @param node The new node to be added.
	  *
	  * @throws NodeAlreadyExistsException
	  */
	public void addNode(Object node )
		throws NodeAlreadyExistsException, NullPointerException {

		// Can't add null.
		if (node == null) {
			throw new NullPointerException();
		}

		// Verify the existence of the node in question.
		if ( children . containsKey(node) ) {
			// Re-adding a node is rejected so its existing edge map is not replaced.
			throw new NodeAlreadyExistsException("addNode");
		}

		// Add the node.
		children . put(node, new HashMap());

	}

	/**
	  * Add an edge to this graph.
	  *
	  * @param begin The beginning node.
	  * @param end The ending node.
	  *
	  * @throws NodeNotFoundException
	  * @throws EdgeAlreadyExistsException
	  */
	public void addEdge(Object begin, Object end)
		throws NodeNotFoundException, EdgeAlreadyExistsException, NullPointerException {
		
		// No instance of null.
		if (begin == null || end == null) {
			throw new NullPointerException();
		}

		// Verify existence of the first node
		if (!children . containsKey(begin))
			throw new NodeNotFoundException("addEdge");

		// Verify existence of the second node
		if (!children . containsKey(end))
			throw new NodeNotFoundException("addEdge");

		// Grab the set of children of the initial node.
		HashMap beginChildren = (HashMap) children . get(begin);

		// Verify that the edge does not already exist.
		if ( beginChildren . containsKey(end) )
			throw new EdgeAlreadyExistsException("addEdge");

		// Add the edge.
		beginChildren . put (end, null);
	}	

	/**
	  * Find the children of a given node.
	  *
	  * @param node The node whose children are requested.
	  * @return An array of Objects, which contains the children of the desired
	  *         node.
     *
     * @throws NodeNotFoundException
	  */
	public Object[] findChildren(Object node) 
		throws NodeNotFoundException, NullPointerException {
		
		if (node == null) {
			throw new NullPointerException();
		}
		// Verify existence of the node.
		if (!children . containsKey(node)) {
			throw new NodeNotFoundException("findChildren");
		}

		// Grab children, sorted if the nodes are comparable.
		HashMap nodeChildren = (HashMap) children . get(node);
		Object [] childNodes = nodeChildren.keySet() . toArray();
		// Sorting is decided by the queried node's type, not the children's; children that are not
		// mutually comparable make the sort throw.
		if ( node instanceof Comparable ) {
			Arrays . sort (childNodes);
		}
		return childNodes;
		
	}

	/**
	  * Compare two graphs.
	  *
	  * @param another The comparison graph
	  * @return Whether or not the two graphs are the "same"
	  */
	public boolean equals ( Object another ) {
		if (another == null) {
			return false;
		} else if (another instanceof Graph) {
			Graph otherGraph = (Graph) another;
			return (
				graphName.equals(otherGraph.graphName) &&
				children.equals(otherGraph.children));
		} else {
			return false;
		}
	}

	/**
	  * Generate a hashcode.  Not a good one, but one.
	  *
	  * @return The hashcode --- the graph's name
	  */
	public int hashCode ( ) {
		return this.graphName.hashCode();
	}

	/**
	  * A pure virtual representation of the Graph.
	  *
	  * @return The graph's name, it's identity.
	  */
	public String toString ( ) {
		return "Graph: " + this.graphName;
	}
	
	public String getName() {
		return graphName;
	}
  
	/**
	 * @return Object[] that is all the nodes in the graph
	 */
	public Object[] getNodes() {
		Object[] keys = children.keySet().toArray();
		if (keys.length > 0) {
			// Only the first key is checked; mixing comparable and non-comparable nodes makes the
			// sort throw.
			if (keys[0] instanceof Comparable) {
				Arrays.sort(keys);
			}
		}
		return keys;
	}  
	
	/**
	  * The standard graph constructor.
	  *
	  * @param name The name of the graph.
	  */
	public Graph ( String name ) {
		
		// A null name falls back to "graph", so equals and hashCode never see a null name.
		if ( name == null ) {
			this.graphName = "graph";
		} else {
			this.graphName = name;
		}

		this.children = new HashMap();

	}
}
