// Stand-in for the X5 engine's internal storage helper (not public in tbssdk); only the members the SDK pieces call.
package app.tbs.support;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageUtil {
    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "tbs");
        dir.mkdirs();
        return dir;
    }

    public static OutputStream newOutputStream(File file) throws IOException {
        return new FileOutputStream(file);
    }

    public static long getAvailableRom() {
        return Environment.getDataDirectory().getUsableSpace();
    }
}
