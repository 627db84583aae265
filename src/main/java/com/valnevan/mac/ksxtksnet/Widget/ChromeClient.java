/*
 * Feeds WebView events back to the MCWebView that owns it. Load progress sets the owner's
 * progressBar. JavaScript alert and confirm calls become native dialogs shown about 500 ms later
 * by AlertRunnable and ConfirmRunnable. Returning true tells the WebView the dialog is handled, so
 * its JsResult must be completed by the click listeners.
 */
package com.valnevan.mac.ksxtksnet.Widget;

import android.net.Uri;
import android.os.Handler;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 更新加载进度，延迟弹出 js 的提示框与确认框
 */
public class ChromeClient extends WebChromeClient {
    private final MCWebView owner;

    public ChromeClient(MCWebView author) {
        owner = author;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        owner.progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView arg0, ValueCallback<Uri[]> arg1, FileChooserParams arg2) {
        return false;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // new Handler() binds to the looper of the thread that delivers the callback, and the
        // runnable runs there after the 500 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new AlertRunnable(this, view, message, result), 500);

        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Handler handler = new Handler();
        handler.postDelayed(new ConfirmRunnable(this, view, message, result), 500);

        return true;
    }
}
