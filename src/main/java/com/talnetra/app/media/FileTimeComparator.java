package com.talnetra.app.media;

import java.io.File;
import java.util.Comparator;

/**
 * File last-modified time comparator.
 */
final class FileTimeComparator implements Comparator {

	final boolean reverse;

	/**
	 * Create a comparator that sorts by last-modified time.
	 * 
	 * @param reverse
	 *            {@code true} if oldest files should come first
	 */
	FileTimeComparator(boolean reverse) {
		this.reverse = reverse;
	}

	public int compareByModified(File f1, File f2) {
		int compareTo = 1;
		// With reverse false, a newer file compares as smaller and sorts first. For example, times
		// 200 vs 100 give -1.
		if (f1.lastModified() > f2.lastModified()) {
			compareTo = reverse ? 1 : -1;
		} else if (f1.lastModified() == f2.lastModified()) {
			compareTo = 0;
		} else {
			compareTo = reverse ? -1 : 1;
		}
		return compareTo;
	}

	@Override
	public int compare(Object object1, Object object2) {
		// Raw Comparator, so any non-File element fails here with a ClassCastException.
		return compareByModified((File) object1, (File) object2);
	}
}
