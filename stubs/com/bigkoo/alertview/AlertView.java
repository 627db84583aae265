// Stand-in for the AlertView library (not served): a dialog with a title, a message, a cancel
// button (position -1) and other buttons (positions 0..), shown on the main thread.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import alert.ItemClickListener;

public class AlertView {
    public enum Style { Alert }

    /** Builder: context, style, title, message, cancel text, other buttons, listener. */
    public static class c_2 {
        public Context ʻ;
        public Style ʼ;
        public String ʽ;
        public String ʾ;
        public String ʿ;
        public String[] ˈ;
        public ItemClickListener ˉ;
    }

    private final c_2 builder;

    public AlertView(c_2 builder) {
        this.builder = builder;
    }

    /** Shows the dialog. */
    public void ʽ() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    private void show() {
        Context context = builder.ʻ;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(32, 32, 32, 32);
        TextView title = new TextView(context);
        title.setText(builder.ʽ);
        title.setTextSize(18);
        box.addView(title);
        TextView message = new TextView(context);
        message.setText(builder.ʾ);
        box.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        box.addView(buttons);
        if (builder.ʿ != null) {
            addButton(dialog, buttons, builder.ʿ, -1);
        }
        if (builder.ˈ != null) {
            for (int i = 0; i < builder.ˈ.length; i++) {
                addButton(dialog, buttons, builder.ˈ[i], i);
            }
        }
        dialog.setContentView(box);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void addButton(final Dialog dialog, LinearLayout row, String text, final int position) {
        Button button = new Button(dialog.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.ˉ != null) {
                    builder.ˉ.onItemClick(AlertView.this, position);
                }
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
