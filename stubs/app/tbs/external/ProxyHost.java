// Stand-in for the X5 engine's internal player proxy host (not public in tbssdk); the SDK pieces only hold it in a field.
package app.tbs.external;

public class ProxyHost {
}
