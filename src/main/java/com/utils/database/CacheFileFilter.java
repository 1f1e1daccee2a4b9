/*
 * Accepts only file names that begin with "cache_", whatever the directory.
 */
package com.utils.database;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("cache_");
    }

}
