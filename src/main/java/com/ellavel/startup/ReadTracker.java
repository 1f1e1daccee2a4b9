package com.ellavel.startup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the ids of the items read in the current list. BaseListFragment resets it before every
 * remote fetch; reset(null) leaves it empty.
 */
public class ReadTracker {
	private final Set<String> readIds = new HashSet<String>();

	public void reset(Collection<String> ids) {
		readIds.clear();
		if (ids != null)
			readIds.addAll(ids);
	}
}
