/*
 * Forwards each install callback to whatever listener TbsCoreLoader.progressListener holds when
 * the callback arrives, and drops the event when that field is null.
 */
package app.cookie;

public final class CallbackForwarder implements InstallProgressListener {
    public void onInstallStart(int installId) {
        // The static field is read once into a local, so the null check and the call use the same
        // listener even if the field changes in between.
        InstallProgressListener listener = TbsCoreLoader.progressListener;
        if (listener != null) listener.onInstallStart(installId);
    }

    public void onInstallProgress(int progress) {
        InstallProgressListener listener = TbsCoreLoader.progressListener;
        if (listener != null) listener.onInstallProgress(progress);
    }

    public void onInstallError(int errorCode) {
        InstallProgressListener listener = TbsCoreLoader.progressListener;
        if (listener != null) listener.onInstallError(errorCode);
    }

    public void onInstallFinish(int resultCode) {
        InstallProgressListener listener = TbsCoreLoader.progressListener;
        if (listener != null) listener.onInstallFinish(resultCode);
    }
}
