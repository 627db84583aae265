// Stand-in for the X5 engine's internal HTTP response listener (not public in tbssdk); only the members the SDK pieces call.
package app.tbs.support;

public interface HttpResponseListener {
    void onHttpResponseCode(int httpResponseCode);
}
