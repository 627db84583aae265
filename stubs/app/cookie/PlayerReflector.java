// Stand-in for the X5 engine's internal video player reflector (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

public class PlayerReflector {
    public final TbsFactory.Reflector invoker = new TbsFactory.Reflector();
}
