package java.util;

public class Arrays {
	private Arrays() {
	}

	/**
	 * Sorts into ascending natural order by Comparable.compareTo; the sort is stable (a merge sort).
	 */
	public static void sort(Object[] a) {
		mergeSort(a, new Object[a.length], 0, a.length);
	}

	private static void mergeSort(Object[] a, Object[] tmp, int from, int to) {
		if (to - from < 2) {
			return;
		}
		int mid = (from + to) / 2;
		mergeSort(a, tmp, from, mid);
		mergeSort(a, tmp, mid, to);
		int i = from;
		int j = mid;
		for (int k = from; k < to; k++) {
			if (j >= to || i < mid && ((Comparable) a[i]).compareTo(a[j]) <= 0) {
				tmp[k] = a[i++];
			} else {
				tmp[k] = a[j++];
			}
		}
		for (int k = from; k < to; k++) {
			a[k] = tmp[k];
		}
	}
}
