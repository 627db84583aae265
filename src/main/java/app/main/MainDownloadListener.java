/*
 * Download callback that ignores progress, passes a finished download to
 * MainActivity.launchInstaller, and shows a toast on failure.
 */
package app.main;

import android.os.Looper;

import app.util.AppUtils;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;

import app.download.ApkDownloader;

public class MainDownloadListener implements ApkDownloader.DownloadCallback {
    public final MainActivity activity;

    public MainDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // app.download.ApkDownloader.DownloadCallback
    public void onDownloadProgress(int progress) {
    }

    @Override // app.download.ApkDownloader.DownloadCallback
    public void onDownloadComplete() {
        MainActivity.launchInstaller(this.activity);
    }

    @Override // app.download.ApkDownloader.DownloadCallback
    public void onDownloadFailed() {
        // A toast needs a Looper on the calling thread, so one is prepared here; loop() then
        // blocks this thread until the looper is quit.
        Looper.prepare();
        AppUtils.showToast("下载失败，请稍后再试");
        Looper.loop();
    }
}
