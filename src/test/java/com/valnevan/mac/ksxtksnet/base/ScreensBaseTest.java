/*
 * Robolectric tests for the shared widgets on real screens: BaseActivity's HUD and permission flow
 * on the address screen, EditTextWithDel's clear icon, and the bottom dialog that ChromeClient
 * opens for a file chooser on the exam-record page. Two helpers collect every TextView's text in a
 * view tree to check what the latest dialog shows. The FileProvider cache is cleared before each
 * test because the camera path builds its URI through FileProvider.
 */
package com.valnevan.mac.ksxtksnet.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ektianxia.common.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.valnevan.mac.ksxtksnet.Pages.Other.ActivityInputUrl;
import com.valnevan.mac.ksxtksnet.Pages.Other.ChromeClient;
import com.valnevan.mac.ksxtksnet.Pages.Other.KaoshiLianxiJilu;
import com.valnevan.mac.ksxtksnet.Widget.BaseActivity;
import com.valnevan.mac.ksxtksnet.Widget.EditTextWithDel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensBaseTest {

    /**
     * Depth-first walk that appends texts into out and returns the same list.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> latestDialogTexts() {
        // Reads only the most recently shown dialog, so call it right after the HUD under test
        // appears.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>());
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider caches its roots statically, and every Robolectric test has its own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection is needed; clearing it makes FileProvider read its
        // roots again for this test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void hudShowsLoadingThenStatusThatGoesAwayAndDismisses() {
        // ActivityInputUrl serves as a concrete BaseActivity to host the HUD.
        BaseActivity activity = Robolectric.buildActivity(ActivityInputUrl.class).setup().get();
        activity.showLoadingHud("正在连接服务器...");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(latestDialogTexts().contains("正在连接服务器..."));

        activity.showStatusHud(activity.errorType, "服务器连接失败");
        Dialog status = ShadowDialog.getLatestDialog();
        // Showing the status HUD dismissed the loading HUD first.
        assertFalse(loading.isShowing());
        assertTrue(status.isShowing());
        assertTrue(latestDialogTexts().contains("服务器连接失败"));
        // 1600 ms passes the 1500 ms auto-dismiss delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(status.isShowing());

        activity.showLoadingHud("正在登陆...");
        Dialog again = ShadowDialog.getLatestDialog();
        activity.dismissHud();
        assertFalse(again.isShowing());
    }

    @Test
    public void storagePermissionAnswersAtOnceWhenHeldElseWithTheUsersChoice() {
        BaseActivity activity = Robolectric.buildActivity(ActivityInputUrl.class).setup().get();
        // Records each answer in order.
        final List<Boolean> answers = new ArrayList<>();
        BaseActivity.PermissionResultListener listener = new BaseActivity.PermissionResultListener() {
            @Override
            public void onPermissionResult(boolean granted) {
                answers.add(granted);
            }
        };
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.requestStoragePermission(listener);
        assertTrue(answers.isEmpty());
        // Without the permission, the listener is parked and a request is recorded instead of an
        // answer.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // Delivering a denial for request code 1 answers false; after the grant, the next request
        // answers true at once, giving [false, true].
        activity.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.requestStoragePermission(listener);
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void clearIconShowsOnlyWithTextAndTouchingItEmptiesTheField() {
        ActivityInputUrl activity = Robolectric.buildActivity(ActivityInputUrl.class).setup().get();
        EditTextWithDel input = activity.urlInput;
        assertNull(input.getCompoundDrawables()[2]);
        input.setText("http://exam.school/");
        assertNotNull(input.getCompoundDrawables()[2]);
        // Layout gives the field a width for the icon hit test: x 10 lies far from the icon and x
        // 395 sits at the right edge of the 400 px field.
        input.layout(0, 0, 400, 60);
        long now = SystemClock.uptimeMillis();
        input.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 30, 0));
        assertEquals("http://exam.school/", input.getText().toString());
        input.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395, 30, 0));
        assertEquals("", input.getText().toString());
        // The clear goes through the text watcher, which removes the icon again.
        assertNull(input.getCompoundDrawables()[2]);
    }

    @Test
    public void examChooserOpensBottomDialogWhoseButtonsTakePhotoChooseOrCancel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaoshiLianxiJilu.class)
                .putExtra("urlStr", "http://127.0.0.1:1/mytestinfo.aspx");
        // Not made visible: the page's global-layout listener relayouts on every pass.
        KaoshiLianxiJilu activity = Robolectric.buildActivity(KaoshiLianxiJilu.class, intent).create().start().resume().get();
        ChromeClient client = new ChromeClient(activity);
        final List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received.add(value);
            }
        };

        // Returning true tells the web view the chooser is handled and the callback will be
        // answered later.
        assertTrue(client.onShowFileChooser(activity.webView, callback, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnTakePhoto).performClick();
        assertFalse(dialog.isShowing());
        // The camera intent uses request code 100 and an output URI from the app's FileProvider,
        // with authority package name plus ".fileprovider".
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", output.getAuthority());

        client.onShowFileChooser(activity.webView, callback, null);
        dialog.findViewById(R.id.btnChoosePhoto).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(130, chooser.requestCode);

        client.onShowFileChooser(activity.webView, callback, null);
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Of the three choices, only cancel has answered the callback so far, with null, and it
        // also cleared filePathCallback.
        assertEquals(1, received.size());
        assertNull(received.get(0));
        assertNull(activity.filePathCallback);
    }
}
