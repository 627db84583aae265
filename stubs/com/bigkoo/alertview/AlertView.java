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

public class AlertView {
    /**
     * Only the Alert style exists in this stub, while the library's Style enum also offers
     * ActionSheet.
     */
    public enum Style { Alert }

    /** Builder: context, style, title, message, cancel text, other buttons, listener. */
    public static class Builder {
        /**
         * The library's Builder is filled through chained setters and build(), and also takes
         * destructive buttons; this stub has only public fields and no destructive list.
         */
        public Context context;
        public Style style;
        public String title;
        public String msg;
        public String cancel;
        public String[] others;
        public OnItemClickListener onItemClickListener;
    }

    private final Builder builder;

    public AlertView(Builder builder) {
        this.builder = builder;
    }

    /** Shows the dialog. */
    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });
    }

    private void showDialog() {
        Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(32, 32, 32, 32);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(18);
        box.addView(title);
        TextView message = new TextView(context);
        message.setText(builder.msg);
        box.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        box.addView(buttons);
        if (builder.cancel != null) {
            addButton(dialog, buttons, builder.cancel, -1);
        }
        if (builder.others != null) {
            for (int i = 0; i < builder.others.length; i++) {
                addButton(dialog, buttons, builder.others[i], i);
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
                if (builder.onItemClickListener != null) {
                    builder.onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
