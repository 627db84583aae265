// Stand-in for the KProgressHUD library (not served): a dim dialog with a spinner, a pie or bar
// progress, or a custom view, and a label. Member names are the library's.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE, PIE_DETERMINATE, BAR_DETERMINATE }

    public final Dialog mProgressDialog;
    public int mWindowColor = Color.parseColor("#B0000000");
    /** Largest progress value. */
    public int mMaxProgress = 100;
    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private float dim;
    private String label;
    private int progress;
    private View customView;
    private View progressView;
    private TextView labelView;

    public KProgressHUD(Context context) {
        this.context = context;
        mProgressDialog = new Dialog(context);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    /** Dims what is behind the HUD by this amount, 0 to 1. */
    public KProgressHUD setDimAmount(float dimAmount) {
        dim = dimAmount;
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label = text;
        if (labelView != null) {
            labelView.setText(text);
        }
        return this;
    }

    /** Sets the progress of the determinate styles. */
    public void setProgress(int value) {
        progress = value;
        if (progressView instanceof ProgressBar) {
            ((ProgressBar) progressView).setProgress(value);
        }
    }

    public KProgressHUD setCustomView(View view) {
        customView = view;
        return this;
    }

    public KProgressHUD show() {
        View content = customView;
        if (content == null && style == Style.SPIN_INDETERMINATE) {
            content = new SpinView(context);
        } else if (content == null) {
            // Both determinate styles get a plain horizontal bar here, while the library draws a
            // pie view for PIE_DETERMINATE and its own bar view for BAR_DETERMINATE.
            ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(false);
            bar.setMax(mMaxProgress);
            bar.setProgress(progress);
            content = progressView = bar;
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        GradientDrawable background = new GradientDrawable();
        background.setColor(mWindowColor);
        background.setCornerRadius(20);
        box.setBackground(background);
        box.addView(content, new LinearLayout.LayoutParams(160, 160));
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setText(label);
        box.addView(labelView);
        mProgressDialog.setContentView(box);
        Window window = mProgressDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(dim);
        mProgressDialog.show();
        return this;
    }

    public void dismiss() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
