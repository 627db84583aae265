// Stand-in for the X5 engine's internal install config (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.content.Context;
import android.content.SharedPreferences;

public class InstallConfig {
    public final SharedPreferences preferences;

    public InstallConfig(Context context) {
        preferences = context.getSharedPreferences("x5_install_config", 4);
    }

    public static InstallConfig getInstance(Context context) {
        return new InstallConfig(context);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public int getStatus(String key) {
        return preferences.getInt(key, -1);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public int getInstallCoreVersion() {
        return getInt("install_core_ver");
    }

    public int getInstallStatus() {
        return getStatus("install_status");
    }

    public int getInstallMode() {
        return getInt("install_mode");
    }

    public void setInstallState(int version, int status) {
        preferences.edit().putInt("install_core_ver", version).putInt("install_status", status).commit();
    }
}
