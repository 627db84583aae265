/*
 * Shows a JavaScript alert() as a native AlertView dialog. ChromeClient creates and posts it, and
 * AlertClickListener completes the stored JsResult when the dialog is tapped.
 */
package com.valnevan.mac.ksxtksnet.Widget;

import com.bigkoo.alertview.AlertView;
import com.tencent.smtt.sdk.WebView;

import com.tencent.smtt.export.external.interfaces.JsResult;

/* 弹出 js 提示框
 */

public class AlertRunnable implements Runnable {
    public final WebView view;
    public final String message;
    public final JsResult result;

    public AlertRunnable(ChromeClient chromeClient, WebView view, String message, JsResult result) {
        this.view = view;
        this.message = message;
        this.result = result;
    }

    @Override
    public void run() {
        // The dialog is built from the WebView's context, and its only button is the cancel slot
        // labelled 确定. Any tap is confirmed by AlertClickListener, so the alert always resolves
        // the same way.
        AlertView.Builder builder = new AlertView.Builder();
        builder.context = view.getContext();
        builder.style = AlertView.Style.Alert;
        builder.title = "温馨提示";
        builder.msg = this.message;
        builder.cancel = "确定";
        builder.onItemClickListener = new AlertClickListener(this);
        new AlertView(builder).show();
    }
}
