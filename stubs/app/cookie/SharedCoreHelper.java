// Stand-in for the X5 engine's internal shared core helper (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.content.Context;

public class SharedCoreHelper {
    /** The package's versionCode, 0 when it is not installed. */
    public static int getPackageVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static Context getPackageContext(Context context, String packageName) {
        try {
            return context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            return context;
        }
    }

    public static void markInstalled(Context context, String version, String packageName, String coreDir, String flag) {
        context.getSharedPreferences("tbs_shared_core", 0).edit().putString(packageName + "_version", version)
                .putString(packageName + "_dir", coreDir).putString(packageName + "_flag", flag).commit();
    }
}
