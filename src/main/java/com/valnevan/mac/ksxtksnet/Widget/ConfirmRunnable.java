/*
 * Shows a JavaScript confirm() as an AlertView with 取消 in the cancel slot and 确定 as the one extra
 * button. ChromeClient posts it after a delay, and ConfirmClickListener later resolves the stored
 * JsResult.
 */
package com.valnevan.mac.ksxtksnet.Widget;

import com.bigkoo.alertview.AlertView;
import com.tencent.smtt.sdk.WebView;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * 弹出 js 确认框
 */
public class ConfirmRunnable implements Runnable {
    public final WebView view;
    public final String message;
    public final JsResult result;

    public ConfirmRunnable(ChromeClient chromeClient, WebView view, String message, JsResult result) {
        this.view = view;
        this.message = message;
        this.result = result;
    }
    @Override
    public void run() {
        AlertView.Builder builder = new AlertView.Builder();
        builder.context = view.getContext();
        builder.style = AlertView.Style.Alert;
        builder.title = "温馨提示";
        builder.msg = this.message;
        builder.cancel = "取消";
        builder.onItemClickListener = new ConfirmClickListener(this);
        // others holds a single entry, 确定. ConfirmClickListener confirms only for position 0 and
        // cancels for anything else.
        builder.others = new String[] { "确定" };
        new AlertView(builder).show();
    }
}
