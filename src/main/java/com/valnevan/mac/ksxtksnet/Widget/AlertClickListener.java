package com.valnevan.mac.ksxtksnet.Widget;

import d.b.a.b_2;

/**
 * 点击提示框按钮后结束 js 提示
 */
public class AlertClickListener implements b_2 {
    private final AlertRunnable runnable;

    public AlertClickListener(AlertRunnable r) {
        runnable = r;
    }

    @Override
    public void ʻ(Object o, int position) {
        // Any button position confirms the JS alert.
        runnable.result.ʻ();
    }
}
