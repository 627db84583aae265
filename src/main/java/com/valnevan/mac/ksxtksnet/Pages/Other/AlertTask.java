/*
 * Shows a page's JavaScript alert as a native AlertView with the message and a single "确定" button,
 * using the WebView's context. A click goes to AlertOkListener, which confirms the stored
 * JsResult. Until that click, the alert stays open on the page side.
 */
package com.valnevan.mac.ksxtksnet.Pages.Other;

import com.bigkoo.alertview.AlertView;
import com.tencent.smtt.sdk.WebView;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class AlertTask implements Runnable {
    public final WebView webView;
    public final String message;
    public final JsResult callback;

    public AlertTask(final ChromeClient chromeClient, WebView webView, String message, JsResult callback) {
        this.webView = webView;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        final AlertView.Builder alertViewBuilder = new AlertView.Builder();
        alertViewBuilder.context = webView.getContext();
        alertViewBuilder.style = AlertView.Style.Alert;
        alertViewBuilder.title = "温馨提示";
        alertViewBuilder.msg = message;
        // The only button is supplied as the cancel entry.
        alertViewBuilder.cancel = "确定";
        alertViewBuilder.onItemClickListener = new AlertOkListener(this);
        new AlertView(alertViewBuilder).show();
    }
}
