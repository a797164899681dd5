/*
 * Accepts file names whose text after the last dot equals one of the given extensions.
 */
package app.watch;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFilter implements FilenameFilter {
    public final String[] extensions;

    public ExtensionFilter(String... extensions) {
        this.extensions = extensions;
    }

    @Override
    public final boolean accept(File f, String name) {
        int index = name.lastIndexOf(".");
        // Skips names with no dot or with a trailing dot; for "a.tar.gz" the index is 5 and ext is
        // "gz", which is matched case-sensitively and without the dot.
        if (index > -1 && index != name.length() - 1) {
            String ext = name.substring(index + 1);

            for (String extension : this.extensions) {
                if (ext.equals(extension)) {
                    return true;
                }
            }
        }

        return false;
    }
}
