/*
 * Checks what happens after the page in the main screen's web view starts an APK download and the
 * user confirms with "确定". A file already complete in the download directory goes straight to the
 * installer with no further request. A shorter file is fetched from the local server and saved
 * over the old one, then handed to the installer and announced by a "下载完成" notification, whose tap
 * opens the installer again. pageStartsDownload builds each case, and each test reads the outcome.
 */
package com.valnevan.mac.ksxtksnet.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.webkit.WebView;

import app.util.AppUtils;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A download the page starts: the web view's listener, the "下载" dialog, then verifyOrDownloadApk.
@RunWith(RobolectricTestRunner.class)
public class PageDownloadTest extends NetBase {
    /**
     * "page apk " is 9 bytes repeated 3000 times, so 27000 bytes; this length is also passed to
     * the listener as the expected size.
     */
    static final byte[] APK = "page apk ".repeat(3000).getBytes();

    File pageStartsDownload(byte[] inDir) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity screen = main(AppUtils.getVersionCode(app), 1);
        // Queued after the update check's reply, so it is served only if the download really asks
        // for it; the complete-file test shows it never does by counting one request.
        server.enqueue(new MockResponse().setBody(new Buffer().write(APK)));
        File file = new File(AppUtils.getDownloadDir(screen), "exam.apk");
        // Whatever sits at the target path before the download starts decides the case: all 27000
        // bytes, or 100 zero bytes.
        Files.write(file.toPath(), inDir);
        shadowOf((WebView) screen.webView.webView.getView()).getDownloadListener().onDownloadStart(base() + "files/exam.apk",
                "agent", "attachment; filename=exam.apk", "application/vnd.android.package-archive", APK.length);
        clickDialog("确定");
        return file;
    }

    @Test
    public void completeFileGoesStraightToInstaller() throws Exception {
        pageStartsDownload(APK);

        assertInstaller(shadowOf(app).getNextStartedActivity(), APK);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void completeFileIsRecognisedInDecimalCommaLocale() throws Exception {
        Locale given = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            completeFileGoesStraightToInstaller();
        } finally {
            Locale.setDefault(given);
        }
    }

    @Test
    public void partialFileIsDownloadedThenInstalledAndItsNotificationInstallsIt() throws Exception {
        File file = pageStartsDownload(new byte[100]);

        // main() already took the update-check request, so this one is the download's.
        assertEquals("/files/exam.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertInstaller(await(() -> shadowOf(app).getNextStartedActivity()), APK);
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));

        Notification done = await(this::finishedNotification);
        assertEquals("exam.apk", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
        done.contentIntent.send();
        assertInstaller(await(() -> shadowOf(app).getNextStartedActivity()), APK);
    }
}
