/*
 * Input field that shows a clear icon at its right edge while it has text, and empties itself when
 * that icon is tapped. A watcher refreshes the icon after each change.
 */
package com.valnevan.mac.ksxtksnet.Widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ektianxia.common.R;

/**
 * 带清除按钮的输入框：有内容时显示清除图标，点击图标清空
 */
public class EditTextWithDel extends EditText {
    public Drawable clearIcon;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(R.drawable.ic_clear);
        // setCompoundDrawables draws a drawable only within its bounds, so these must be set
        // first.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    public void updateClearIcon() {
        setCompoundDrawables(null, null, length() > 0 ? clearIcon : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as on the icon when x is within the icon's width of the right padding
        // edge. For example, width 400, padding 0 and an icon 40 wide clear the text for x of 360
        // or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
