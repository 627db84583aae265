/*
 * Base activity that gives screens one tracked progress HUD and a storage-permission request
 * reported through a callback. Both show methods dismiss the current HUD before showing theirs. A
 * permission request is answered at once when already granted. Otherwise the listener is parked
 * until onRequestPermissionsResult delivers the user's choice.
 */
package com.valnevan.mac.ksxtksnet.Widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ektianxia.common.R;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 各页面的基类：加载提示、状态提示与存储权限申请
 */
public class BaseActivity extends AppCompatActivity {
    public final int successType = 0;
    public final int errorType = 1;
    public final int warningType = 2;
    public KProgressHUD hud;
    public PermissionResultListener permissionListener;

    public interface PermissionResultListener {
        void onPermissionResult(boolean granted);
    }

    public void showLoadingHud(String text) {
        dismissHud();
        hud = new KProgressHUD(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).setLabel(text).show();
    }

    // 显示状态图标与文字，1.5 秒后自动消失
    public void showStatusHud(int type, String text) {
        dismissHud();
        ImageView icon = new ImageView(this);
        // Any type other than successType or errorType shows the warning icon.
        icon.setImageResource(type == successType ? R.drawable.hud_success
                : type == errorType ? R.drawable.hud_error : R.drawable.hud_warning);
        // The final local lets the delayed task dismiss exactly this HUD, even if hud has been
        // replaced in the meantime.
        final KProgressHUD statusHud = new KProgressHUD(this).setCustomView(icon).setDimAmount(0.5f).setLabel(text).show();
        hud = statusHud;
        // new Handler() binds to the calling thread's looper, so call this on a thread that has
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                statusHud.dismiss();
            }
        }, 1500);
    }

    public void dismissHud() {
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }
    }

    public void requestStoragePermission(PermissionResultListener listener) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionResult(true);
        } else {
            permissionListener = listener;
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && permissionListener != null) {
            // The listener is cleared before it is called, so a callback that requests again can
            // park a new listener without losing it.
            PermissionResultListener listener = permissionListener;
            permissionListener = null;
            // An empty grantResults array counts as denied.
            listener.onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
