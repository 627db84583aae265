/*
 * Bottom dialog with take-photo, choose-photo and cancel buttons, tied to the activity that opens
 * it. onCreate inflates the layout, routes the three buttons to onClick and sets the window to
 * full width with y at the screen height. The photo buttons pass the subclass's recordActivity to
 * the camera or file-chooser launcher, and cancel calls the subclass's cancel. Each of the three
 * actions then dismisses the dialog.
 */
package app.download.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ektianxia.common.R;
import com.valnevan.mac.ksxtksnet.Pages.Other.KaoshiLianxiJilu;

import app.connect.ui.ChooserCancelHandler;

public abstract class BottomPhotoDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public RelativeLayout takePhotoButton;
    public RelativeLayout choosePhotoButton;
    public RelativeLayout cancelButton;

    @Override
    public abstract void cancel();

    @Override
    public void show() {
        // Any exception thrown while showing is swallowed, and the dialog stays unshown.
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    public BottomPhotoDialog(Activity context) {
        super(context, R.style.BottomDialogStyle);
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_dialog);

        takePhotoButton = findViewById(R.id.btnTakePhoto);
        choosePhotoButton = findViewById(R.id.btnChoosePhoto);
        cancelButton = findViewById(R.id.btnCancel);

        takePhotoButton.setOnClickListener(this);
        choosePhotoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The display height in pixels becomes y; on a 1080x1920 screen, y is 1920.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 相对于父容器的位置
        params.x = 0;
        params.y = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 当Window的Attributes改变时系统会调用此函数
        onWindowAttributesChanged(params);
        // 点击外边可取消
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTakePhoto:
                // This cast assumes every concrete subclass is a ChooserCancelHandler; any other
                // subclass throws ClassCastException here.
                KaoshiLianxiJilu.launchCamera(((ChooserCancelHandler) this).recordActivity);
                break;
            case R.id.btnChoosePhoto:
                KaoshiLianxiJilu.openFileChooser(((ChooserCancelHandler) this).recordActivity);
                break;
            case R.id.btnCancel:
                cancel();
                break;
            // A click from any other view leaves the dialog open.
            default:
                return;
        }
        // Runs after each of the three buttons, so the dialog closes once the camera or chooser is
        // launched or once cancel runs.
        dismiss();
    }
}
