/*
 * Continues the update once storage permission is decided. When granted, it downloads apkUrl to
 * MainActivity.apkFileName with the shared ApkDownloader and reports to ApkDownloadCallback. When
 * denied with versionState 0, it shows the out-of-use notice and finishes the activity after 1500
 * ms.
 */
package app.main;

import android.os.Handler;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;
import com.valnevan.mac.ksxtksnet.Widget.BaseActivity;

import app.download.ApkDownloader;

public class UpdatePermissionCallback implements BaseActivity.PermissionResultListener {
    public final UpdateDialogListener dialogListener;

    public UpdatePermissionCallback(UpdateDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override // com.valnevan.mac.ksxtksnet.Widget.BaseActivity.PermissionResultListener
    public void onPermissionResult(boolean z) {
        if (z) {
            // The shared downloader is created on first use and reused by later downloads.
            if (ApkDownloader.instance == null) {
                ApkDownloader.instance = new ApkDownloader();
            }
            ApkDownloader apkDownloader = ApkDownloader.instance;
            UpdateDialogListener updateDialogListener = this.dialogListener;
            MainActivity mainActivity = updateDialogListener.responseHandler.activity;
            apkDownloader.download(mainActivity, updateDialogListener.apkUrl, mainActivity.apkFileName, new ApkDownloadCallback(this));
            return;
        }
        MainActivity mainActivity2 = this.dialogListener.responseHandler.activity;
        // A denial with a non-zero versionState leaves the activity open and shows nothing.
        if (mainActivity2.versionState == 0) {
            mainActivity2.showStatusHud(mainActivity2.errorType, "当前版本已停止使用，请更新到最新版本");
            new Handler().postDelayed(new DelayedFinishRunnable(this), 1500);
        }
    }
}
