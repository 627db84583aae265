/*
 * Reports an update APK download's progress and outcome to MainActivity, which it reaches through
 * the permission callback, dialog listener and response handler chain. Progress sets the HUD
 * percentage, and failure shows an error and finishes the activity. On completion it installs the
 * file named by apkFileName. If installs from unknown sources are not yet allowed, it sends the
 * user to that settings screen instead.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;

import app.download.ApkDownloader;

public class ApkDownloadCallback implements ApkDownloader.DownloadCallback {
    public final UpdatePermissionCallback permissionCallback;

    @Override // app.download.ApkDownloader.DownloadCallback
    public void onDownloadProgress(int percent) {
        this.permissionCallback.dialogListener.responseHandler.progressHud.setProgress(percent);
    }

    public ApkDownloadCallback(UpdatePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override // app.download.ApkDownloader.DownloadCallback
    public void onDownloadFailed() {
        Looper.prepare();
        this.permissionCallback.dialogListener.responseHandler.activity.showStatusHud(this.permissionCallback.dialogListener.responseHandler.activity.errorType, "下载失败，请稍后再试");
        this.permissionCallback.dialogListener.responseHandler.activity.finish();
        Looper.loop();
    }

    @Override // app.download.ApkDownloader.DownloadCallback
    public void onDownloadComplete() {
        // Installing from unknown sources needs the user's consent from API 26 on
        if (Build.VERSION.SDK_INT < 26 || this.permissionCallback.dialogListener.responseHandler.activity.getPackageManager().canRequestPackageInstalls()) {
            MainActivity mainActivity = this.permissionCallback.dialogListener.responseHandler.activity;
            mainActivity.installApk(mainActivity.apkFileName);
        } else {
            // The settings result returns to the activity under request code 2000, and this path
            // does not start the install itself.
            this.permissionCallback.dialogListener.responseHandler.activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + this.permissionCallback.dialogListener.responseHandler.activity.getPackageName())), 2000);
        }
    }
}
