// Stand-in for the X5 engine's internal download config (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class DownloadConfig {
    public static DownloadConfig instance;
    public final Context context;
    public final SharedPreferences preferences;
    public final Map<String, Object> pendingValues = new HashMap<>();

    public DownloadConfig(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("x5_download_config", 4);
    }

    public static synchronized DownloadConfig getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new DownloadConfig(app);
        return instance;
    }

    public static synchronized DownloadConfig getInstance() {
        return instance;
    }

    public void setInstallInterruptCode(int code) {
        preferences.edit().putInt("tbs_install_interrupt_code", code).commit();
    }

    public long getMinRequiredRom() {
        return preferences.getLong("tbs_min_required_rom", 50L << 20);
    }

    /** Writes the pending values (Boolean, Integer, Long or String) and forgets them. */
    public synchronized void commit() {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Object> e : pendingValues.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else editor.putString(e.getKey(), String.valueOf(v));
        }
        editor.commit();
        pendingValues.clear();
    }
}
