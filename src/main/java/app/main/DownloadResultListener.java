/*
 * Handles a permission result: granted continues to MainActivity.verifyOrDownloadApk and denied
 * shows the download-failed error. It has the same two outcomes as DownloadDialogListener, keyed
 * on the grant flag instead of the clicked position.
 */
package app.main;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivityDownloadListener;
import com.valnevan.mac.ksxtksnet.Widget.BaseActivity;

public class DownloadResultListener implements BaseActivity.PermissionResultListener {
    public final MainActivityDownloadListener activity;

    public DownloadResultListener(MainActivityDownloadListener activity) {
        this.activity = activity;
    }

    @Override // com.valnevan.mac.ksxtksnet.Widget.BaseActivity.PermissionResultListener
    public void onPermissionResult(boolean z) {
        if (z) {
            MainActivity.verifyOrDownloadApk(this.activity.activity);
        } else {
            this.activity.activity.showStatusHud(this.activity.activity.errorType, "下载失败");
        }
    }
}
