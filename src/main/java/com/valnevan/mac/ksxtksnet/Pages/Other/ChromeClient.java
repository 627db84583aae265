/*
 * Replaces the WebView's script dialogs and file picker with native UI for KaoshiLianxiJilu.
 * Alerts and confirms are posted as tasks after a 500 ms delay. Returning true tells the WebView
 * that the JsResult will be settled later by that task's dialog. For a file request, the WebView's
 * callback is stored on the activity, and then either video capture starts or the photo chooser is
 * shown. The activity's onActivityResult later answers that callback.
 */
package com.valnevan.mac.ksxtksnet.Pages.Other;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.connect.ui.ChooserCancelHandler;

public class ChromeClient extends WebChromeClient {
    public final KaoshiLianxiJilu activity;

    public ChromeClient(KaoshiLianxiJilu activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // This Handler runs the task on the Looper of the calling thread.
        new Handler().postDelayed(new AlertTask(this, webView, message, result), 500);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        new Handler().postDelayed(new ConfirmTask(this, webView, message, result), 500);
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        String[] types = {this.activity.photoLabel};
        this.activity.filePathCallback = filePathCallback;
        if (this.activity.isVideoMode) {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 requests high quality, and the duration limit is in seconds, so recordings
            // stop at 10 s. Request code 120 routes the result to the video branch of
            // onActivityResult.
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            activity.startActivityForResult(takeVideoIntent, 120);
        } else {
            if (this.activity.chooserDialog == null) {
                // Created on the first photo request and reused for later ones.
                this.activity.chooserDialog = new ChooserCancelHandler(this.activity, this.activity);
            }
            this.activity.chooserDialog.show();
        }
        return true;
    }
}
