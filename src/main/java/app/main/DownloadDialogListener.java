/*
 * Handles a dialog click: position 0 runs MainActivity.verifyOrDownloadApk for the wrapped
 * listener's activity, and every other position shows a download-failed error message.
 */
package app.main;

import com.bigkoo.alertview.OnItemClickListener;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivityDownloadListener;

public class DownloadDialogListener implements OnItemClickListener {
    public final MainActivityDownloadListener activity;

    public DownloadDialogListener(MainActivityDownloadListener activity) {
        this.activity = activity;
    }

    @Override // com.bigkoo.alertview.OnItemClickListener
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            MainActivity.verifyOrDownloadApk(this.activity.activity);
        } else {
            this.activity.activity.showStatusHud(this.activity.activity.errorType, "下载失败");
        }
    }
}
