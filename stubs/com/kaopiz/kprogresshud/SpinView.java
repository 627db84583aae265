// Stand-in for KProgressHUD's spinning image (the library is not served): a plain circle arc
// that progresshud.SpinRunnable turns by mRotateDegrees every mFrameTime ms while mNeedToUpdateView
// is set.
package com.kaopiz.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import progresshud.SpinRunnable;

public class SpinView extends android.widget.ImageView {
    public float mRotateDegrees;
    public int mFrameTime = 83;
    public boolean mNeedToUpdateView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpinView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mNeedToUpdateView = true;
        post(new SpinRunnable(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        mNeedToUpdateView = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(mRotateDegrees, getWidth() / 2f, getHeight() / 2f);
        // Draws an arc without calling super.onDraw; KProgressHUD rotates its spinner drawable
        // instead.
        canvas.drawArc(6, 6, getWidth() - 6, getHeight() - 6, 0, 270, false, paint);
    }
}
