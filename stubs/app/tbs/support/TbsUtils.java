// Stand-in for the X5 engine's internal utilities (not public in tbssdk); only the members the SDK pieces call.
package app.tbs.support;

import android.content.Context;

import app.cookie.DownloadConfig;

public class TbsUtils {
    /** Free space on the app's own data partition against the download config's minimum. */
    public static boolean hasEnoughRom(Context context) {
        return context.getFilesDir().getUsableSpace() >= DownloadConfig.getInstance(context).getMinRequiredRom();
    }
}
