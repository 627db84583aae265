// Stand-in for the X5 engine's internal preload watcher (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import app.tbs.support.TbsLog;

public class TbsPreloadWatcher {
    public interface WatchListener {
        void onResult(boolean status, int version);
    }

    /** Preloading is allowed while fewer than 3 attempts are counted for the current version. */
    public static boolean shouldPreload(Context context, boolean force, boolean silent, WatchListener listener) {
        if (context == null) return false;
        SharedPreferences prefs = context.getSharedPreferences("tbs_preloadx5_check_cfg_file", 4);
        boolean allowed = force || prefs.getInt("tbs_preload_x5_counter", 0) < 3;
        if (listener != null) listener.onResult(allowed, prefs.getInt("tbs_preload_x5_version", 0));
        return allowed;
    }

    public static void startPreload(Context context, boolean force) {
        SharedPreferences prefs = context.getSharedPreferences("tbs_preloadx5_check_cfg_file", 4);
        prefs.edit().putInt("tbs_preload_x5_counter", prefs.getInt("tbs_preload_x5_counter", 0) + 1).commit();
        TbsLog.info("TbsPreloadWatcher", "preload counted; no X5 core to warm up");
    }
}
