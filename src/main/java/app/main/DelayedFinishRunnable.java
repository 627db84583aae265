/*
 * Runnable that finishes the MainActivity reached through the permission callback's chain;
 * UpdatePermissionCallback posts it with a 1500 ms delay.
 */
package app.main;

public class DelayedFinishRunnable implements Runnable {
    public final UpdatePermissionCallback permissionCallback;

    @Override // java.lang.Runnable
    public void run() {
        this.permissionCallback.dialogListener.responseHandler.activity.finish();
    }

    public DelayedFinishRunnable(UpdatePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }
}
