// Stand-in for the X5 engine's internal file cleaner (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import java.io.File;

public class TbsCleaner {
    public final File dir;

    public TbsCleaner(File dir) {
        this.dir = dir;
    }

    /** Deletes everything under dir, keeping dir itself. */
    public void clean() {
        delete(dir, false);
    }

    static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child, true);
        if (self) file.delete();
    }
}
