/*
 * Robolectric tests of the address-check and login screens against a mock web server held by
 * NetBase, which also supplies base(), prefs(), dialogText() and await(). Responses arrive on
 * OkHttp threads, so the tests poll with await and advance loopers by hand. login() saves the
 * server address, fills the form and clicks login, then returns the screen for further checks.
 */
package com.valnevan.mac.ksxtksnet.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.valnevan.mac.ksxtksnet.Pages.Login.LoginActivity;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;
import com.valnevan.mac.ksxtksnet.Pages.Other.ActivityInputUrl;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConnectLoginTest extends NetBase {

    @Test
    public void addressCheckSavesUrlAndOpensLoginAfter1200ms() throws Exception {
        server.enqueue(new MockResponse().setBody("<html>"));
        ActivityInputUrl screen = Robolectric.buildActivity(ActivityInputUrl.class).setup().get();
        // The address is typed without its trailing slash; the saved value asserted below has it,
        // so the screen adds the slash.
        screen.urlInput.setText(base().substring(0, base().length() - 1));
        screen.confirmButton.performClick();

        // The address is checked by requesting the login endpoint with name and password 000.
        assertEquals("/webmb/ajax/ChkStuLogin_PG.aspx?stu_no=000&psd=000", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(() -> base().equals(prefs().getString("mainurl", null)));
        // The switch waits on the OkHttp thread's looper, due 1.2 s after the answer.
        Looper waiting = await(() -> ShadowLooper.getAllLoopers().stream()
                .filter(l -> l.getThread().getName().startsWith("OkHttp") && !shadowOf(l).getNextScheduledTaskTime().isZero())
                .findFirst().orElse(null));
        // The remaining delay is the scheduled time minus now and must fall in (1100, 1200] ms,
        // e.g. 1180 if 20 ms have already passed.
        long due = shadowOf(waiting).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(due > 1100 && due <= 1200);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Idling the main looper for 1200 ms advances the test clock past the due time; await then
        // polls for the started login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        await(screen::isFinishing);
    }

    @Test
    public void refusedConnectionShowsErrorHud() throws Exception {
        String refused = base();
        // Shutting the server down first leaves its address refusing connections.
        server.shutdown();
        ActivityInputUrl screen = Robolectric.buildActivity(ActivityInputUrl.class).setup().get();
        screen.urlInput.setText(refused);
        screen.confirmButton.performClick();

        await(() -> dialogText().contains("服务器连接失败"));
        // A failed check stores no address.
        assertEquals("", prefs().getString("mainurl", ""));
    }

    LoginActivity login(String name) {
        prefs().edit().putString("mainurl", base()).commit();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.nameInput.setText(name);
        screen.passwordInput.setText("p w");
        shadowOf(screen).setCurrentFocus(screen.nameInput); // the field the user typed in
        screen.loginButton.performClick();
        return screen;
    }

    @Test
    public void errcodeZeroSavesNameAndOpensMain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errcode\":\"0\"}"));
        LoginActivity screen = login("s1");

        // "p w" arrives as "p+w" because URLEncoder encodes spaces as plus signs.
        assertEquals("/webmb/ajax/ChkStuLogin_PG.aspx?stu_no=s1&psd=p+w", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s1", started.getStringExtra("username"));
        assertEquals("s1", prefs().getString("name", null));
        await(screen::isFinishing);
    }

    @Test
    public void utf16BodyWithByteOrderMarkAndNoCharsetOpensMain() throws Exception {
        // The body is UTF-16 big-endian with a byte-order mark and no charset in Content-Type; the
        // main screen opening shows it was still read as the expected JSON.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(new Buffer().write("\uFEFF{\"errcode\":\"0\"}".getBytes(StandardCharsets.UTF_16BE))));
        login("s1");
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void wrongErrcodeOrNonJsonShowsErrorHud() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errcode\":\"1\"}"));
        server.enqueue(new MockResponse().setBody("<!DOCTYPE HTML><html>"));
        // Two responses are queued: the first click gets errcode 1 and the retry below gets HTML
        // that is not JSON, each with its own message.
        LoginActivity screen = login("s1");
        await(() -> dialogText().contains("登录失败，用户名或密码错误"));

        screen.loginButton.performClick();
        await(() -> dialogText().contains("登录失败，请稍后再试"));
        // Neither failure stores a name or opens a screen.
        assertNull(prefs().getString("name", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void savedNameSkipsToMainAndEmptyNameWarns() throws Exception {
        LoginActivity screen = login("");
        // An empty name is rejected before any request is sent.
        assertTrue(dialogText().contains("用户名不能为空"));
        assertEquals(0, server.getRequestCount());

        prefs().edit().putString("name", "s2").commit();
        // With a saved name, the login screen starts the main screen with that name at once and
        // finishes, with no click.
        LoginActivity skipped = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s2", started.getStringExtra("username"));
        assertTrue(skipped.isFinishing());
    }
}
