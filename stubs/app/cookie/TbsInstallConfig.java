// Stand-in for the X5 engine's internal install config as the version check reads it (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.content.Context;

public class TbsInstallConfig extends InstallConfig {
    public TbsInstallConfig(Context context) {
        super(context);
    }

    public static TbsInstallConfig getInstance(Context context) {
        return new TbsInstallConfig(context);
    }

    public int getStatus() {
        return getInstallStatus();
    }

    public int getVersion() {
        return getInstallCoreVersion();
    }

    public int getVersion(String key) {
        return getInt(key);
    }
}
