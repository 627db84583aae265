/*
 * Robolectric tests that call SDK support classes through their own entry points and check what
 * they leave behind: cookies, stored interrupt codes and locks, the published core version, file
 * and system readers, a folder comparator, message handlers and a video player's lifecycle.
 * ReportShadow replaces TbsLogReport.setInstallErrorCode so the codes it receives can be asserted.
 * Before each test, MyApp.appContext is set to the test application because helpers such as
 * AppUtils read that static field.
 */
package app.cookie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.widget.VideoView;

import app.tbs.support.*;
import com.tencent.smtt.sdk.TbsLogReport;
import com.valnevan.mac.ksxtksnet.Widget.MyApp;

import java.io.*;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The X5 SDK pieces run from their own entry points against the engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = X5PiecesTest.ReportShadow.class)
public class X5PiecesTest {
    /** Records the install error codes the real TbsLogReport is given. */
    @Implements(TbsLogReport.class)
    public static class ReportShadow {
        /**
         * Static, so its contents outlive a test; clear it before relying on it, as the install
         * test does.
         */
        static final List<Integer> codes = new ArrayList<>();

        @Implementation
        protected void setInstallErrorCode(int code, String detail) {
            codes.add(code);
        }
    }

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyApp.appContext = app;
    }

    @Test
    public void cookieBridgeQueuesUntilFlushThenWritesDirectly() {
        CookieBridge bridge = new CookieBridge();
        CookieManager cookies = CookieManager.getInstance();
        bridge.setCookie2("http://x5.test/", "a=1");
        bridge.setCookieWithCallback("http://x5.test/", "b=2", null);
        // Before a flush, both setter forms only queue their cookie, so the cookie manager still
        // has none for the URL.
        assertNull(cookies.getCookie("http://x5.test/"));
        bridge.flushPendingCookies();
        String flushed = cookies.getCookie("http://x5.test/");
        assertTrue(flushed.contains("a=1") && flushed.contains("b=2"));
        // A flush writes the queued cookies and empties the queue; after that, setCookie2 writes
        // straight through.
        assertTrue(bridge.pendingCookies.isEmpty());
        bridge.setCookie2("http://x5.test/", "c=3");
        assertTrue(cookies.getCookie("http://x5.test/").contains("c=3"));
    }

    @Test
    public void installHandlerRecordsInterruptCodesAndFreesLocks() throws Exception {
        InstallHandler handler = new InstallHandler(TbsInstaller.getInstance(), Looper.getMainLooper());
        File apk = new File(app.getCacheDir(), "core.apk");
        // Plain text, so the install attempt on this file cannot succeed.
        Files.write(apk.toPath(), "not an apk".getBytes());
        ReportShadow.codes.clear();
        handler.handleMessage(Message.obtain(null, 1, new Object[] {app, apk.getPath(), 46000}));
        // The failed run must store its interrupt code in preferences, report install error 203,
        // and release both locks.
        assertEquals(-512, interruptCode());
        assertEquals(List.of(203), ReportShadow.codes);
        assertFalse(TbsInstaller.installLock.isLocked() || TbsInstaller.coreLock.isLocked());

        // Stores the precheck-disable entry for the version used in the next message; with it set,
        // the handler stores a different interrupt code and again frees both locks.
        app.getSharedPreferences("tbs_preloadx5_check_cfg_file", 4).edit().putInt("tbs_precheck_disable_version", 46001).commit();
        handler.handleMessage(Message.obtain(null, 1, new Object[] {app, apk.getPath(), 46001}));
        assertEquals(-503, interruptCode());
        assertFalse(TbsInstaller.installLock.isLocked() || TbsInstaller.coreLock.isLocked());
    }

    private int interruptCode() {
        // Default 0, so 0 means no code was stored.
        return DownloadConfig.getInstance(app).preferences.getInt("tbs_install_interrupt_code", 0);
    }

    @Test
    public void coreVersionCheckPublishesInstalledThenCopiedVersion() {
        TbsInstallConfig config = TbsInstallConfig.getInstance(app);
        // With copy_status 1 and a copy_core_ver set, install state 2 publishes the installed
        // version while state 1 publishes the copied one.
        config.setInstallState(45001, 2);
        config.setInt("copy_status", 1);
        config.setInt("copy_core_ver", 45002);
        // Reset before each run; the last assertion shows the thread sets it again.
        CoreVersionState.versionReady = false;
        new CoreVersionCheckThread().run();
        assertEquals("45001", CoreVersionState.coreVersion);

        config.setInstallState(45001, 1);
        CoreVersionState.versionReady = false;
        new CoreVersionCheckThread().run();
        assertEquals("45002", CoreVersionState.coreVersion);
        assertTrue(CoreVersionState.versionReady);
    }

    @Test
    public void fileAndSystemReaders() throws Exception {
        int expected = 0;
        // The expected value is MemTotal with non-digits stripped, in kB, divided by 1024 for MB,
        // e.g. 16384000 kB gives 16000; the file is read from the host, so the test needs a Linux
        // host.
        for (String line : Files.readAllLines(new File("/proc/meminfo").toPath()))
            if (line.startsWith("MemTotal:")) expected = Integer.parseInt(line.replaceAll("\\D", "")) / 1024;
        // Reset before the call so a value from an earlier read cannot satisfy the assertion.
        MemInfo.cachedMemTotal = 0;
        assertTrue(expected > 0);
        assertEquals(expected, MemInfo.getTotalMemoryMb());

        // An empty key yields the given default.
        assertEquals("fallback", SystemPropertyReader.getProperty("", "fallback"));

        // The writer needs mounted external storage and its static context; it stores the package
        // name with writeUTF in ins.dat under StorageUtil's folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InstallerFlagWriter.context = app;
        new InstallerFlagWriter().saveInstallerFlag("com.example.browser");
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(StorageUtil.getStorageDir(), "ins.dat")))) {
            assertEquals("com.example.browser", in.readUTF());
        }
    }

    @Test
    public void snapshotComparatorTellsEqualAndChangedFolders() throws Exception {
        File first = Files.createTempDirectory("snap1").toFile(), second = Files.createTempDirectory("snap2").toFile();
        File a = new File(first, "a.txt"), b = new File(second, "a.txt");
        Files.write(a.toPath(), "same".getBytes());
        Files.write(b.toPath(), "same".getBytes());
        // Matching modification times leave content as the only difference once b is rewritten.
        b.setLastModified(a.lastModified());
        SnapshotComparator comparator = new SnapshotComparator();
        comparator.setFirstSnapshot(first);
        comparator.setSecondSnapshot(second);
        assertTrue(comparator.hasSameContent());

        Files.write(b.toPath(), "changed".getBytes());
        b.setLastModified(a.lastModified());
        comparator.setSecondSnapshot(second);
        assertFalse(comparator.hasSameContent());
    }

    @Test
    public void handlersActOnTheirMessages() throws Exception {
        // Message 2 carrying a context and a URL makes the handler start an ACTION_VIEW activity
        // for that URL.
        new ActionHandler(new SdkController(), Looper.getMainLooper())
                .handleMessage(Message.obtain(null, 2, new Object[] {app, "http://x5.test/page"}));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://x5.test/page", started.getDataString());

        File dir = Files.createTempDirectory("clean").toFile(), junk = new File(dir, "junk");
        Files.write(junk.toPath(), "x".getBytes());
        CallbackHandler cleaner = new CallbackHandler(new TbsCleaner(dir), Looper.getMainLooper());
        // Message 149 leaves the file in place and 150 deletes it, so only 150 runs the cleaner.
        cleaner.handleMessage(Message.obtain(null, 149));
        assertTrue(junk.exists());
        cleaner.handleMessage(Message.obtain(null, 150));
        assertFalse(junk.exists());
    }

    @Test
    public void videoPlayerManagerAttachesPausesAndReleasesLocalVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerManager manager = new VideoPlayerManager(app);
        VideoView video = manager.player.videoView;
        // Lifecycle codes 2, 3 and 4 attach the video to the decor view and start it, pause it,
        // then stop it and drop the view.
        manager.onActivityLifecycle(activity, 2);
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        manager.onActivityLifecycle(activity, 3);
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        manager.onActivityLifecycle(activity, 4);
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        assertNull(manager.player.videoView);
    }
}
