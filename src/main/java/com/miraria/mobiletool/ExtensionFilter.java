/*
 * Accepts a file name when it ends with any of the given suffixes, ignoring the case of the name.
 */
package com.miraria.mobiletool;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class ExtensionFilter implements FilenameFilter {
    final String[] suffixes;

    ExtensionFilter(String[] suffixes) {
        this.suffixes = suffixes;
    }

    @Override
    public boolean accept(File file, String filename) {
        // Only the name is lowercased, so suffixes must already be lowercase to match; for
        // example, "PHOTO.JPG" matches ".jpg" but never ".JPG".
        String lowercaseName = filename.toLowerCase(Locale.getDefault());

        for (String suffix : suffixes) {
            if (lowercaseName.endsWith(suffix)) {
                return true;
            }
        }

        return false;
    }
}
