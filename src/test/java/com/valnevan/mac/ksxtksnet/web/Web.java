/*
 * Helpers shared by the web view tests. mobile sets or clears the active network, and platform
 * reaches the shadow of the Android WebView inside an X5 WebView. click waits out the AlertView's
 * delay, then finds the message and button among the dialog's views and clicks the button.
 * jsDialogs sends one alert and two confirms through a view's chrome client, using Answer to
 * record how the page was answered.
 */
package com.valnevan.mac.ksxtksnet.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/** Shared steps of the web view tests: a mobile network, the platform view, AlertView clicks. */
final class Web {
    static final String BASE = "http://127.0.0.1:1/";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A connected mobile network (never WiFi: the X5 SDK would go to its download host). */
    static void mobile(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Disconnected is modelled as no active network at all, connected as a CONNECTED
        // TYPE_MOBILE network.
        shadowOf(cm).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    static ShadowWebView platform(WebView x5) {
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    /** Waits out the 500 ms delay, checks the shown AlertView carries message, clicks button. */
    static void click(String message, String button) {
        // 600 ms covers the 500 ms delay before the AlertView appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        StringBuilder seen = new StringBuilder();
        Button hit = find(d.getWindow().getDecorView(), button, seen);
        // Texts are joined as |text|, so the message must match a whole TextView text; the
        // collected texts become the failure message.
        assertTrue(seen.toString(), seen.indexOf("|" + message + "|") >= 0 && hit != null);
        hit.performClick();
        // Runs what the click posts to the main thread before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth first; when several buttons match, the last one found is returned.
     */
    private static Button find(View v, String text, StringBuilder seen) {
        Button hit = null;
        if (v instanceof TextView) {
            seen.append('|').append(((TextView) v).getText()).append('|');
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) hit = (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = find(((ViewGroup) v).getChildAt(i), text, seen);
            if (b != null) hit = b;
        }
        return hit;
    }

    /** The page's JsResult: records which answer it got. */
    static final class Answer implements JsResult {
        String got;
        /**
         * A second answer of either kind gives "twice", so checking for confirm or cancel also
         * proves there was a single answer.
         */
        public void confirm() { got = got == null ? "confirm" : "twice"; }
        public void cancel() { got = got == null ? "cancel" : "twice"; }
    }

    /** A JS alert and a JS confirm through a web view's own chrome client reach the AlertView. */
    static void jsDialogs(WebView x5) {
        WebChromeClient client = x5.getWebChromeClient();
        Answer alert = new Answer(), no = new Answer(), yes = new Answer();
        // Each handler must return true, and each answer must match the button clicked: 确定
        // confirms, 取消 cancels.
        assertTrue(client.onJsAlert(x5, BASE, "hi", alert));
        click("hi", "确定");
        assertEquals("confirm", alert.got);
        assertTrue(client.onJsConfirm(x5, BASE, "sure?", no));
        click("sure?", "取消");
        assertEquals("cancel", no.got);
        assertTrue(client.onJsConfirm(x5, BASE, "really?", yes));
        click("really?", "确定");
        assertEquals("confirm", yes.got);
    }
}
