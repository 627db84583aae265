// Stand-in for the X5 engine's internal log client (not public in tbssdk); the SDK pieces only read it from TbsLog.logClient.
package app.tbs.support;

public class TbsLogClient {
}
