// Stand-in for Material's ExtendedFloatingActionButton (its aar needs appcompat 1.1+, which this build cannot load); one type with the nested callback FabAnimationHandler names.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.Button;

public class ExtendedFloatingActionButton extends Button {
    public ExtendedFloatingActionButton(Context context) {
        super(context);
    }

    /** Callback told when the button extends or shrinks. */
    public abstract static class OnChangedCallback {
    }
}
