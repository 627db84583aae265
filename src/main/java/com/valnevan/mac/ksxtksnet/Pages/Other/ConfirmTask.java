/*
 * Shows a page's JavaScript confirm as a native AlertView, using the WebView's context. "取消" is
 * the cancel button and "确定" is the only other entry. ConfirmListener maps the click back onto the
 * stored JsResult, so the page's confirm call resolves to true or false.
 */
package com.valnevan.mac.ksxtksnet.Pages.Other;

import com.bigkoo.alertview.AlertView;
import com.tencent.smtt.sdk.WebView;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class ConfirmTask implements Runnable {
    public final WebView webView;
    public final String message;
    public final JsResult callback;

    public ConfirmTask(final ChromeClient chromeClient, WebView webView, String message, JsResult callback) {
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
        alertViewBuilder.cancel = "取消";
        alertViewBuilder.others = new String[]{"确定"};
        alertViewBuilder.onItemClickListener = new ConfirmListener(this);
        new AlertView(alertViewBuilder).show();
    }
}
