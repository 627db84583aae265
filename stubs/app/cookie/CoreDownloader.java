// Stand-in for the X5 engine's internal core downloader (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.content.Context;

import java.io.File;

public class CoreDownloader {
    public static void clearDownload(Context context) {
        new TbsCleaner(new File(context.getDir("tbs", 0), "core_download")).clean();
    }
}
