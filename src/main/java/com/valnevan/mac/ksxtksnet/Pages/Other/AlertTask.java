package com.valnevan.mac.ksxtksnet.Pages.Other;

import com.bigkoo.alertview.AlertView;
import com.tencent.smtt.sdk.WebView;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * Shows the page's alert text in a one-button dialog; the button completes the pending script
 * call.
 */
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
        final AlertView.c_2 alertViewBuilder = new AlertView.c_2();
        alertViewBuilder.ʻ = webView.getContext();
        alertViewBuilder.ʼ = AlertView.Style.Alert;
        alertViewBuilder.ʽ = "温馨提示";
        alertViewBuilder.ʾ = message;
        alertViewBuilder.ʿ = "确定";
        alertViewBuilder.ˉ = new AlertOkListener(this);
        new AlertView(alertViewBuilder).ʽ();
    }
}
