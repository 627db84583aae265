package com.valnevan.mac.ksxtksnet.Widget;

import d.b.a.b_2;
import app.webview.api.d_2;

/**
 * 第一个按钮确认，其余取消
 */
public class ConfirmClickListener implements b_2 {
    private final ConfirmRunnable runnable;

    public ConfirmClickListener(ConfirmRunnable confirm) {
        this.runnable = confirm;
    }
    @Override
    public void ʻ(Object o, int position) {
        d_2 result = runnable.result;
        // Only position 0 confirms; every other position, including cancel, cancels the JS
        // confirm.
        if (position == 0) {
            result.ʻ();
        } else {
            result.cancel();
        }
    }

}
