// Stand-in for the X5 engine's internal core version state (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

public class CoreVersionState {
    public static CoreVersionState instance;
    public static volatile boolean versionReady;
    public static volatile String coreVersion;
    public static int defaultVersion = 0;

    public static synchronized CoreVersionState getInstance(boolean create) {
        if (instance == null && create) instance = new CoreVersionState();
        return instance;
    }
}
