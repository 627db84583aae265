package com.valnevan.mac.ksxtksnet.Widget;

import android.net.Uri;
import android.os.Handler;

import com.tencent.smtt.sdk.WebView;

import app.webview.api.d_2;
import app.cookie.k;
import app.cookie.l;

/**
 * 更新加载进度，延迟弹出 js 的提示框与确认框
 */
public class ChromeClient extends l {
    private final MCWebView owner;

    public ChromeClient(MCWebView author) {
        owner = author;
    }

    @Override
    public void ʻ(WebView view, String title) {
    }

    @Override
    public void ʻ(WebView view, int newProgress) {
        // newProgress is expected in 0–100, matching the bar's default maximum.
        owner.progressBar.setProgress(newProgress);
    }

    @Override
    public boolean ʻ(WebView arg0, k<Uri[]> arg1, l.a_2 arg2) {
        return false;
    }

    @Override
    public boolean ʻ(WebView view, String url, String message, d_2 result) {
        Handler handler = new Handler();
        // Shows the dialog 500ms later. Returning true means the page's alert stays pending until
        // the dialog's button confirms it.
        handler.postDelayed(new AlertRunnable(this, view, message, result), 500);

        return true;
    }

    @Override
    public boolean ʼ(WebView view, String url, String message, d_2 result) {
        Handler handler = new Handler();
        // Same 500ms delay as alerts; the result must later be confirmed or cancelled, or the
        // page's script stays blocked.
        handler.postDelayed(new ConfirmRunnable(this, view, message, result), 500);

        return true;
    }
}
