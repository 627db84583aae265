/*
 * Keeps one shared helper that, when the core factory is available, asks the core proxy by
 * reflection to create its cookie sync manager. Until that succeeds, each getInstance call builds
 * a new helper.
 */
package app.cookie;

import android.content.Context;
import android.webkit.CookieSyncManager;

public class CookieSyncHelper {
    public static CookieSyncHelper instance = null;
    public static CookieSyncManager cookieManager = null;
    public static boolean proxyReady = false;

    public static synchronized CookieSyncHelper getInstance(Context context) {
        // createInstance runs on every call, whether or not the proxy is ready.
        cookieManager = CookieSyncManager.createInstance(context);
        if (instance == null || !proxyReady) {
            instance = new CookieSyncHelper(context.getApplicationContext());
        }
        return instance;
    }

    public CookieSyncHelper(Context context) {
        TbsFactory factory = TbsFactory.getInstance();
        if (factory != null && factory.isAvailable()) {
            factory.getCoreProxy().reflector.invoke("com.tencent.tbs.tbsshell.WebCoreProxy", "cookieSyncManager_createInstance", new Class[] { Context.class }, new Object[] { context });
            proxyReady = true;
        }
    }
}
