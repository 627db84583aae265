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

    /**
     * The chromeClient argument is not stored.
     */
    public ConfirmRunnable(ChromeClient chromeClient, WebView view, String message, JsResult result) {
        this.view = view;
        this.message = message;
        this.result = result;
    }
    @Override
    public void run() {
        AlertView.c_2 builder = new AlertView.c_2();
        builder.ʻ = view.getContext();
        builder.ʼ = (AlertView.Style.Alert);
        builder.ʽ = ("温馨提示");
        builder.ʾ = (this.message);
        builder.ʿ = ("取消");
        builder.ˉ = new ConfirmClickListener(this);
        // The cancel text and an extra "确定" button together give two buttons; ConfirmClickListener
        // relies on position 0 being the confirm button.
        builder.ˈ = new String[] { "确定" };
        new AlertView(builder).ʽ();
    }
}
