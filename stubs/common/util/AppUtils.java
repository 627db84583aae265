// Stand-in for the X5 engine's internal reflection helper (not public in tbssdk); only the members the SDK pieces call.
package common.util;

import java.lang.reflect.Method;

public class AppUtils {
    /** Calls the named public method on target; returns null when it is missing or throws. */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            Method method = target.getClass().getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            android.util.Log.w("AppUtils", "invokeMethod " + name + " failed", e);
            return null;
        }
    }
}
