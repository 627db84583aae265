// Stand-in for the X5 engine's internal core factory (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import app.tbs.support.TbsLog;

public class TbsFactory {
    public static TbsFactory instance;
    public boolean disabled = false;

    public static synchronized TbsFactory getInstance() {
        if (instance == null) instance = new TbsFactory();
        return instance;
    }

    /** The X5 engine is not part of this build, so no core is ever loaded. */
    public boolean isCoreReady() {
        return false;
    }

    public boolean isAvailable() {
        return isCoreReady();
    }

    public IX5Cookie getProxy() {
        return new IX5Cookie(new Reflector());
    }

    public CoreProxy getCoreProxy() {
        return new CoreProxy(new Reflector());
    }

    public static class CoreProxy {
        public final Reflector reflector;

        public CoreProxy(Reflector reflector) {
            this.reflector = reflector;
        }
    }

    /** Calls methods by class and method name through reflection; null when missing or failing. */
    public static class Reflector {
        public Object invoke(String className, String method, Class<?>[] types, Object... args) {
            return invoke(null, className, method, types, args);
        }

        public Object invoke(Object target, String className, String method, Class<?>[] types, Object[] args) {
            try {
                return Class.forName(className).getMethod(method, types).invoke(target, args);
            } catch (Exception e) {
                TbsLog.error("TbsFactory", className + "." + method + " failed: " + e);
                return null;
            }
        }
    }
}
