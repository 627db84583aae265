/*
 * Sends cookie writes either to a web core reached through a reflective proxy or, while that core
 * is not ready, to the platform CookieManager and a pending queue. Callers share the single
 * instance from getInstance. Both setters check the core on every call and queue the cookie unless
 * the factory exists and is disabled. flushPendingCookies marks the bridge ready, replays the
 * queue through whichever path is available, then empties it. All three methods lock the instance,
 * so queueing and flushing never interleave.
 */
package app.cookie;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import java.util.ArrayList;

import common.util.AppUtils;

public class CookieBridge {
    /**
     * Created lazily by getInstance, which checks it outside and again inside the class lock
     * before creating it.
     */
    public static CookieBridge instance;
    /**
     * Cookies recorded while the core was not ready, in call order; the list is created on first
     * use and emptied by flushPendingCookies.
     */
    public ArrayList<PendingCookie> pendingCookies;
    /**
     * Set only by flushPendingCookies; until then neither setter writes to the platform
     * CookieManager directly.
     */
    public boolean ready = false;

    public void setCookie2(String name, String value) {
        synchronized (this) {
            TbsFactory tbsFactory = TbsFactory.getInstance();
            // When the core is ready, the call goes to the proxy by class and method name, and the
            // class array selects the overload that takes two Strings.
            if (tbsFactory != null && tbsFactory.isCoreReady()) {
                IX5Cookie iCookieManager = tbsFactory.getProxy();
                Class<?>[] clsArr = new Class[2];
                clsArr[0] = String.class;
                clsArr[1] = String.class;
                iCookieManager.proxyObject.invoke("com.tencent.tbs.tbsshell.WebCoreProxy", "cookieManager_setCookie", clsArr, name, value);
            } else {
                // If the core is not ready but a flush has already happened, the cookie is written
                // to the platform store now and, unless the factory is disabled, still queued as
                // type 2.
                if (this.ready) {
                    CookieManager.getInstance().setCookie(name, value);
                }
                TbsFactory tbsFactory2 = TbsFactory.getInstance();
                // A factory not created yet is not disabled, so the cookie is queued.
                if (tbsFactory2 == null || !tbsFactory2.disabled) {
                    PendingCookie pendingCookie = new PendingCookie();
                    pendingCookie.type = 2;
                    pendingCookie.name = name;
                    pendingCookie.value = value;
                    pendingCookie.callback = null;
                    ArrayList<PendingCookie> pendingCookies = this.pendingCookies;
                    if (pendingCookies == null) {
                        this.pendingCookies = new ArrayList<PendingCookie>();
                    }
                    this.pendingCookies.add(pendingCookie);
                }
            }
        }
    }

    public void setCookieWithCallback(String name, String value, TypedValueCallback<Boolean> callback) {
        synchronized (this) {
            TbsFactory tbsFactory = TbsFactory.getInstance();
            if (tbsFactory != null && tbsFactory.isCoreReady()) {
                IX5Cookie iCookieManager = tbsFactory.getProxy();
                // This is the same proxy call as in setCookie2, but it selects the three-argument
                // overload so the callback travels with the cookie.
                Class<?>[] clsArr = new Class[3];
                clsArr[0] = String.class;
                clsArr[1] = String.class;
                clsArr[2] = ValueCallback.class;
                Object[] objArr = new Object[3];
                objArr[0] = name;
                objArr[1] = value;
                objArr[2] = callback;
                iCookieManager.proxyObject.invoke("com.tencent.tbs.tbsshell.WebCoreProxy", "cookieManager_setCookie", clsArr, objArr);
            } else {
                TbsFactory tbsFactory2 = TbsFactory.getInstance();
                // Queued as type 1 together with its callback; here the cookie is queued before
                // any direct write.
                if (tbsFactory2 == null || !tbsFactory2.disabled) {
                    PendingCookie pendingCookie = new PendingCookie();
                    pendingCookie.type = 1;
                    pendingCookie.name = name;
                    pendingCookie.value = value;
                    pendingCookie.callback = callback;
                    ArrayList<PendingCookie> pendingCookies = this.pendingCookies;
                    if (pendingCookies == null) {
                        this.pendingCookies = new ArrayList<PendingCookie>();
                    }
                    this.pendingCookies.add(pendingCookie);
                }
                if (this.ready) {
                    // The platform setCookie overload that takes a ValueCallback exists only from
                    // API 21. It is called by reflection and skipped on older devices, where only
                    // the queued entry, if any, remains.
                    if (Build.VERSION.SDK_INT >= 21) {
                        CookieManager instance = CookieManager.getInstance();
                        Class[] clsArr2 = new Class[3];
                        clsArr2[0] = String.class;
                        clsArr2[1] = String.class;
                        clsArr2[2] = ValueCallback.class;
                        Object[] objArr2 = new Object[3];
                        objArr2[0] = name;
                        objArr2[1] = value;
                        objArr2[2] = callback;
                        AppUtils.invokeMethod(instance, "setCookie", clsArr2, objArr2);
                    }
                }
            }
        }
    }

    public static CookieBridge getInstance() {
        if (instance == null) {
            synchronized (CookieBridge.class) {
                if (instance == null) {
                    instance = new CookieBridge();
                }
            }
        }
        return instance;
    }

    public void flushPendingCookies() {
        synchronized (this) {
            this.ready = true;
            if (this.pendingCookies == null || this.pendingCookies.size() == 0) {
                return;
            }

            TbsFactory tbsFactory = TbsFactory.getInstance();
            // When the core is ready, each entry is resent through the public setters. These
            // re-enter this lock and, finding the core ready, go to the proxy rather than append
            // to the list being iterated.
            if (tbsFactory != null && tbsFactory.isCoreReady()) {
                for (PendingCookie next : this.pendingCookies) {
                    int i = next.type;
                    if (i != 1) {
                        if (i == 2) {
                            setCookie2(next.name, next.value);
                        }
                    } else {
                        setCookieWithCallback(next.name, next.value, next.callback);
                    }
                }
            } else {
                // When the core is not ready, entries go straight to the platform CookieManager.
                // Type 1 entries are written only on API 21 and later, and any other type value is
                // ignored.
                for (PendingCookie next2 : this.pendingCookies) {
                    int i2 = next2.type;
                    if (i2 != 1) {
                        if (i2 == 2) {
                            CookieManager.getInstance().setCookie(next2.name, next2.value);
                        }
                    } else if (Build.VERSION.SDK_INT >= 21) {
                        CookieManager instance = CookieManager.getInstance();
                        Class[] clsArr = new Class[3];
                        clsArr[0] = String.class;
                        clsArr[1] = String.class;
                        clsArr[2] = ValueCallback.class;
                        Object[] objArr = new Object[3];
                        objArr[0] = next2.name;
                        objArr[1] = next2.value;
                        objArr[2] = next2.callback;
                        AppUtils.invokeMethod(instance, "setCookie", clsArr, objArr);
                    }
                }
            }
            // Discards every entry, including type 1 entries that were not written below API 21.
            this.pendingCookies.clear();
        }
    }

    /**
     * One queued write. Type 1 carries a callback and uses the three-argument setter; type 2 has a
     * null callback and uses the two-argument one.
     */
    public class PendingCookie {
        public int type;
        public String name;
        public String value;
        public TypedValueCallback<Boolean> callback;
    }
}
