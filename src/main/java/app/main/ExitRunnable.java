/*
 * Runnable that finishes the update dialog's MainActivity; UpdateDialogListener posts it 1500 ms
 * after the out-of-use notice.
 */
package app.main;

public class ExitRunnable implements Runnable {
    public final UpdateDialogListener dialogListener;

    @Override // java.lang.Runnable
    public void run() {
        this.dialogListener.responseHandler.activity.finish();
    }

    public ExitRunnable(UpdateDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
}
