// Stand-in for the X5 engine's internal utilities (not public in tbssdk); only the members the SDK pieces call.
package app.tbs.support;

import android.content.Context;

import app.cookie.DownloadConfig;

public class TbsUtils {
    public static boolean hasEnoughRom(Context context) {
        return StorageUtil.getAvailableRom() >= DownloadConfig.getInstance(context).getMinRequiredRom();
    }
}
