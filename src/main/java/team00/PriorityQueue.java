package team00;

import java.util.NoSuchElementException;

/**
 * A min-priority queue: a binary heap of objects by double priority, so extractMin returns the
 * object inserted with the lowest priority.
 */
public class PriorityQueue {

  private double[] priorities = new double[16];
  private Object[] items = new Object[16];
  private int size;

  public int size() {
    return size;
  }

  public void insert(double priority, Object item) {
    if (size == items.length) {
      double[] p = new double[size * 2];
      Object[] o = new Object[size * 2];
      for (int i = 0; i < size; i++) {
        p[i] = priorities[i];
        o[i] = items[i];
      }
      priorities = p;
      items = o;
    }
    // Sift up: move parents down until the new priority's place is found.
    int i = size++;
    while (i > 0 && priorities[(i - 1) / 2] > priority) {
      priorities[i] = priorities[(i - 1) / 2];
      items[i] = items[(i - 1) / 2];
      i = (i - 1) / 2;
    }
    priorities[i] = priority;
    items[i] = item;
  }

  public Object extractMin() {
    if (size == 0) {
      throw new NoSuchElementException();
    }
    Object min = items[0];
    size--;
    double priority = priorities[size];
    Object item = items[size];
    items[size] = null;
    // Sift the last element down from the root: move the smaller child up until it fits.
    int i = 0;
    while (2 * i + 1 < size) {
      int c = 2 * i + 1;
      if (c + 1 < size && priorities[c + 1] < priorities[c]) {
        c++;
      }
      if (priorities[c] >= priority) {
        break;
      }
      priorities[i] = priorities[c];
      items[i] = items[c];
      i = c;
    }
    priorities[i] = priority;
    items[i] = item;
    return min;
  }

  /**
   * Whether an equal object is queued.
   */
  public boolean contains(Object item) {
    for (int i = 0; i < size; i++) {
      if (item.equals(items[i])) {
        return true;
      }
    }
    return false;
  }
}
