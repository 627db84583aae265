// Stand-in for the X5 engine's internal core on/off switch (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.content.Context;

public class TbsCoreSwitch {
    public static boolean coreEnabled = false;

    public static int getSwitchState(Context context) {
        return context.getSharedPreferences("tbs_core_switch", 0).getInt("switch_state", 0);
    }

    public static void setCoreEnabled(Context context, boolean enabled) {
        coreEnabled = enabled;
        context.getSharedPreferences("tbs_core_switch", 0).edit().putBoolean("core_enabled", enabled).commit();
    }
}
