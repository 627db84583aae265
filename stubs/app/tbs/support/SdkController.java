// Stand-in for the X5 engine's internal SDK controller (not public in tbssdk); only the members the SDK pieces call.
package app.tbs.support;

import android.content.Context;

public class SdkController {
    public Context context;

    public static void initialize(SdkController host, Context ctx) {
        host.context = ctx.getApplicationContext();
        TbsLog.info("SdkController", "initialized, no X5 core in this build");
    }
}
