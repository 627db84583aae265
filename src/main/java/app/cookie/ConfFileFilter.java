/*
 * Accepts files whose name ends with tbs.conf; the copier argument is ignored.
 */
package app.cookie;

import java.io.File;
import java.io.FileFilter;

public class ConfFileFilter implements FileFilter {
    public ConfFileFilter(CoreFileCopier copier) {
    }

    public boolean accept(File pathname) {
        return pathname.getName().endsWith("tbs.conf");
    }
}
