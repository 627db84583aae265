// Stand-in for the X5 engine's internal cookie manager proxy (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

public class IX5Cookie {
    public final TbsFactory.Reflector proxyObject;

    public IX5Cookie(TbsFactory.Reflector proxyObject) {
        this.proxyObject = proxyObject;
    }
}
