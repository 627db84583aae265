// Stand-in for the X5 engine's internal core loader (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.content.Context;
import android.os.Bundle;

import app.tbs.support.TbsLog;

public class TbsCoreLoader {
    public static InstallProgressListener progressListener;
    public static final InstallProgressListener forwardingListener = new CallbackForwarder();
    public static volatile boolean installRunning;

    public interface TbsCoreCallback {
    }

    public static void setInstallRunning(boolean running) {
        installRunning = running;
    }

    /** Calls a method of the loaded X5 core; null when no core is loaded. */
    public static Object callCoreMethod(Context context, String method, Bundle args) {
        TbsFactory factory = TbsFactory.getInstance();
        if (!factory.isAvailable()) return null;
        return factory.getCoreProxy().reflector.invoke("com.tencent.tbs.tbsshell.WebCoreProxy", method,
                new Class[] {Context.class, Bundle.class}, context, args);
    }

    public static void loadCore(Context context, TbsCoreCallback callback) {
        TbsLog.info("TbsCoreLoader", "loadCore: no X5 core in this build, the platform web view serves");
    }

    public static void load(Context context, TbsCoreCallback callback) {
        loadCore(context, callback);
    }
}
