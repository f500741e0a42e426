package com.talnetra.app.media;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A filter that accepts files whose names contain the given string and end with
 * the given extension.
 * 
 */
final class NameFilter implements FilenameFilter {

	final String nameFragment;
	final String suffix;

	/**
	 * Create a new name filter.
	 * 
	 * @param nameFragment
	 *            a string that must be contained in file names, or null to skip
	 *            this check
	 * @param suffix
	 *            the extension that files must end with.
	 */
	NameFilter(String nameFragment, String suffix) {
		this.nameFragment = nameFragment;
		this.suffix = suffix;
	}

	@Override
	public boolean accept(File dir, String name) {
		// A null or empty fragment matches on the suffix alone, which is how listFilesIn lists
		// every file of a type.
		if (nameFragment == null || nameFragment.equals("")) {
			return name.endsWith(suffix);
		}
		return name.contains(nameFragment) && name.endsWith(suffix);
	}
}
