package com.valnevan.mac.ksxtksnet.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// The exam site played by a local server on 127.0.0.1, and waits for OkHttp's own threads.
abstract class NetBase {
    final MockWebServer server = new MockWebServer();
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The cache is cleared before and after each test, so no test resolves a uri against roots
        // cached for another test's directories.
        forgetFileProviderRoots();
        // Port 0 picks a free port each time, so URLs must come from base() and never be
        // hard-coded.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        forgetFileProviderRoots();
        // Callbacks looping on OkHttp's threads (first-commit design) never return: once each has
        // reached its loop, end it, so Robolectric's reset does not wait on them.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Only live loopers on OkHttp threads are ended; the main looper and finished threads
            // are left alone.
            if (looper.getThread().getName().startsWith("OkHttp") && looper.getThread().isAlive()) {
                // Idling first runs what is already posted, so the callback has reached its loop
                // before quit.
                shadowOf(looper).idle();
                looper.quit();
            }
        }
    }

    // FileProvider caches the roots it first read in a static map, but each test has new dirs.
    static void forgetFileProviderRoots() throws Exception {
        // The private field is found by name; if it is absent, getDeclaredField throws and every
        // test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    String base() {
        return server.url("/").toString();
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("userinfo", 0);
    }

    /** The main screen of student s1, its update check answered with this version. */
    MainActivity main(int version, int isUsed) throws Exception {
        // This is the only queued response, so it answers the update check. Version 2 and isUsed 1
        // give {"version":2,"isUsed":1,"upUrl":"v2.apk"}.
        server.enqueue(new MockResponse().setBody("{\"version\":" + version + ",\"isUsed\":" + isUsed + ",\"upUrl\":\"v2.apk\"}"));
        // commit rather than apply, so the URL is stored before the activity is built and checks
        // for updates.
        prefs().edit().putString("mainurl", base()).commit();
        Intent intent = new Intent(app, MainActivity.class).putExtra("username", "s1");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // takeRequest waits up to 5 s and consumes the request, so later takeRequest calls in a
        // test see only requests made after this one.
        assertEquals("/SWEBMB/Ajax/ChkAPP_PG.aspx?appVersion=1&ver_type=0", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        return screen;
    }

    Notification finishedNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The match is by title, not position; it returns null while no such notification exists,
        // which await treats as not yet.
        return shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "下载完成".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                .findFirst().orElse(null);
    }

    /** An APK install intent whose FileProvider uri reads back these bytes. */
    void assertInstaller(Intent intent, byte[] apk) throws Exception {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("com.ektianxia.common.fileprovider", intent.getData().getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(intent.getData())) {
            // The whole content is compared, so a truncated file fails.
            assertArrayEquals(apk, new Buffer().readFrom(in).readByteArray());
        }
    }

    /** Polls up to 5 s, idling the main looper, until the value is there (non-null, not false). */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 5000 ms in 20 ms steps is at most about 250 checks. The first check runs before any
        // sleep.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Callbacks that OkHttp threads post to the main looper only run when it is idled
            // here.
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // Boolean.FALSE counts as absent, so a boolean condition can be awaited too.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
        }
        fail("timed out");
        // fail always throws; the return only satisfies the compiler.
        return null;
    }

    /** The views of the latest dialog (HUD or AlertView) while it shows. */
    static List<View> dialogViews() {
        Dialog d = ShadowDialog.getLatestDialog();
        // When there is no dialog or it is dismissed, the list is empty, so await keeps polling
        // instead of failing.
        return d == null || !d.isShowing() ? List.of() : views(d.getWindow().getDecorView());
    }

    static List<View> views(View v) {
        // Depth-first, with each parent before its children.
        List<View> all = new ArrayList<>(List.of(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }

    static String dialogText() {
        return dialogViews().stream().filter(v -> v instanceof TextView)
                .map(v -> ((TextView) v).getText() + "|").collect(Collectors.joining());
    }

    /** Clicks the button so named once the latest dialog has it. */
    static void clickDialog(String label) throws InterruptedException {
        // If no such button appears, await fails with "timed out" before performClick is reached.
        await(() -> dialogViews().stream()
                .filter(v -> v instanceof Button && label.contentEquals(((Button) v).getText()))
                .findFirst().orElse(null)).performClick();
    }
}
