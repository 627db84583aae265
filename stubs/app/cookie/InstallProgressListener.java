// Stand-in for the X5 engine's internal install progress listener (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

public interface InstallProgressListener {
    void onInstallStart(int installId);

    void onInstallProgress(int progress);

    void onInstallError(int errorCode);

    void onInstallFinish(int resultCode);
}
