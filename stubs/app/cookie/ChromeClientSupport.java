// Stand-in for the X5 engine's internal chrome client support (not public in tbssdk); only the base class the SDK pieces extend.
package app.cookie;

public class ChromeClientSupport {
    public static class ChooserBase {
    }
}
