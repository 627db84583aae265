/*
 * Handles the update prompt. Position 0 requests storage permission and hands off to
 * UpdatePermissionCallback, which reads apkUrl from here. Any other choice while versionState is 0
 * shows an out-of-use notice and finishes the activity 1500 ms later through ExitRunnable. With a
 * non-zero versionState, declining just leaves the app running.
 */
package app.main;

import android.os.Handler;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;

import com.bigkoo.alertview.OnItemClickListener;

public class UpdateDialogListener implements OnItemClickListener {
    public final String apkUrl;
    public final UpdateResponseHandler responseHandler;

    public UpdateDialogListener(UpdateResponseHandler handler, String str) {
        this.responseHandler = handler;
        this.apkUrl = str;
    }

    @Override // com.bigkoo.alertview.OnItemClickListener
    public void onItemClick(Object o, int position) {
        MainActivity activity = this.responseHandler.activity;
        if (position == 0) {
            activity.requestStoragePermission(new UpdatePermissionCallback(this));
        } else if (activity.versionState == 0) {
            activity.showStatusHud(activity.errorType, "当前版本已停止使用，请更新到最新版本");
            new Handler().postDelayed(new ExitRunnable(this), 1500);
        }
    }
}
