/*
 * Tests the update check that MainActivity sends on start. A reply with another version and isUsed
 * 1 offers a dialog whose "确定" downloads updata.apk from /upload/AppVersion/v2.apk, with a
 * progress dialog and a finished notification. The screen then opens either the installer or the
 * unknown-sources settings, depending on whether installs are allowed. With isUsed 0, "取消" shows a
 * stopped message and closes the screen 1500 ms later. The app's own version brings no dialog, and
 * a cut download shows an error and closes.
 */
package com.valnevan.mac.ksxtksnet.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ProgressBar;

import app.download.LoginRequester;
import app.util.AppUtils;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends NetBase {
    /**
     * "update " is 7 bytes times 7000, so 49000 bytes.
     */
    static final byte[] APK = "update ".repeat(7000).getBytes();

    /** Another version: the update dialog's "确定" with storage granted downloads the APK. */
    MainActivity downloadUpdate(boolean mayInstall) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Whether the app may install packages picks the path after the download: the installer
        // when true, the settings for result 2000 when false.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(mayInstall);
        // Version 2 differs from the version the check reports (appVersion=1), so the update
        // dialog appears.
        MainActivity screen = main(2, 1);
        server.enqueue(new MockResponse().setBody(new Buffer().write(APK)));
        clickDialog("确定");
        // The first request was taken in main(); this second one is the download, its path built
        // from upUrl "v2.apk".
        assertEquals("/upload/AppVersion/v2.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(this::finishedNotification);
        assertEquals("updata.apk", String.valueOf(finishedNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(dialogText().contains("正在下载..."));
        // The progress dialog is still showing after all bytes are written, with its bar at 100.
        assertEquals(100, ((ProgressBar) dialogViews().stream().filter(ProgressBar.class::isInstance).findFirst().get()).getProgress());
        assertArrayEquals(APK, Files.readAllBytes(new File(AppUtils.getDownloadDir(screen), "updata.apk").toPath()));
        return screen;
    }

    @Test
    public void updateDownloadsWithProgressAndNotificationThenInstalls() throws Exception {
        // Registers an activity for ACTION_VIEW of the APK type, so the install intent has
        // something to resolve to.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "Installer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer,
                new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive"));
        MainActivity screen = downloadUpdate(true);

        assertInstaller(await(() -> shadowOf(app).getNextStartedActivity()), APK);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownSourcesNotAllowedOpensTheirSettingsForResult2000() throws Exception {
        MainActivity screen = downloadUpdate(false);

        ShadowActivity.IntentForResult settings = await(() -> shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(2000, settings.requestCode);
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.intent.getAction());
        assertEquals("package:com.ektianxia.common", settings.intent.getDataString());
    }

    @Test
    public void cancelWhenVersionStoppedShowsMessageAndClosesAfter1500ms() throws Exception {
        MainActivity screen = main(2, 0);
        clickDialog("取消");

        assertTrue(dialogText().contains("当前版本已停止使用，请更新到最新版本"));
        // Idling to 1499 ms and then one more millisecond pins the close to exactly 1500 ms after
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(screen.isFinishing());
        // One request means cancelling never started a download.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void ownVersionShowsNoDialog() throws Exception {
        main(AppUtils.getVersionCode(app), 0);

        // await treats false as not ready, so this waits until OkHttp has no call left running;
        // idling then runs whatever its callback posted before the check that no dialog was made.
        await(() -> LoginRequester.instance.client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void brokenDownloadShowsErrorAndCloses() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity screen = main(2, 1);
        // The server cuts the socket partway through the body, so the download fails after it has
        // begun.
        server.enqueue(new MockResponse().setBody(new Buffer().write(APK))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        clickDialog("确定");

        await(() -> dialogText().contains("下载失败，请稍后再试"));
        await(screen::isFinishing);
        assertNull(finishedNotification());
    }
}
