// Stand-in for the X5 engine's internal logger (not public in tbssdk); only the members the SDK pieces call.
package app.tbs.support;

import android.util.Log;

public class TbsLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
