/*
 * Accepts files whose name ends with .dex; the copier argument is ignored.
 */
package app.cookie;

import java.io.File;
import java.io.FileFilter;

public class DexFileFilter implements FileFilter {
    public DexFileFilter(CoreFileCopier copier) {
    }

    public boolean accept(File pathname) {
        return pathname.getName().endsWith(".dex");
    }
}
