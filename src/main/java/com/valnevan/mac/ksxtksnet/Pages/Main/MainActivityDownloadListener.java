/*
 * Handles a download started in the web view by storing the URL, a file name and the expected size
 * on the activity. It then asks the user to confirm in a dialog if storage write permission is
 * held, and otherwise requests that permission first.
 */
package com.valnevan.mac.ksxtksnet.Pages.Main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.bigkoo.alertview.AlertView;
import com.valnevan.mac.ksxtksnet.Widget.MCWebView;

import app.main.DownloadDialogListener;
import app.main.DownloadResultListener;

public class MainActivityDownloadListener implements MCWebView.DownloadListener2 {
    public final MainActivity activity;

    public MainActivityDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String contentDisposition, long contentLength) {
        activity.downloadUrl = url;
        // guessFileName works from the URL and the Content-Disposition header, since no MIME type
        // is passed.
        activity.apkName = URLUtil.guessFileName(url, contentDisposition, null);
        activity.expectedSize = contentLength;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AlertView.Builder builder = new AlertView.Builder();
            builder.context = activity;
            builder.style = AlertView.Style.Alert;
            builder.title = "下载";
            builder.msg = "是否下载 " + activity.apkName + " ？";
            builder.cancel = "取消";
            builder.others = new String[]{"确定"};
            builder.onItemClickListener = new DownloadDialogListener(this);
            new AlertView(builder).show();
        } else {
            // Both listeners are given this object, whose activity field holds the values stored
            // above.
            activity.requestStoragePermission(new DownloadResultListener(this));
        }
    }
}
