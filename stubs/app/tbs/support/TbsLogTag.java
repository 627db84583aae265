// Stand-in for the X5 engine's internal log tag holder (not public in tbssdk); only the members the SDK pieces call.
package app.tbs.support;

public class TbsLogTag {
    public static final TbsLog TAG = new TbsLog();
}
