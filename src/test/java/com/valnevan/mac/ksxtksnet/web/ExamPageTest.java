/*
 * Drives the exam screen KaoshiLianxiJilu, opened with an exam page as urlStr, through its X5 web
 * view's clients. Exam pages load in place, the home page closes the screen with result 1001, and
 * any other page closes it with 1002 plus backUrl. vedio.aspx turns the next file chooser into a
 * video capture for result 120, and back and menu are refused. Every activity result is checked as
 * the value the page's file-path callback receives. start builds the screen and keeps its web view
 * and client for the tests.
 */
package com.valnevan.mac.ksxtksnet.web;

import static com.valnevan.mac.ksxtksnet.web.Web.BASE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valnevan.mac.ksxtksnet.Pages.Other.KaoshiLianxiJilu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamPageTest {
    static final String EXAM = BASE + "webmb/mytestinfo.aspx?id=3";
    KaoshiLianxiJilu exam;
    WebView x5;
    WebViewClient client;

    @Before
    public void start() {
        Intent intent = new Intent(Web.app(), KaoshiLianxiJilu.class).putExtra("urlStr", EXAM);
        exam = Robolectric.buildActivity(KaoshiLianxiJilu.class, intent).setup().get();
        x5 = exam.webView;
        client = x5.getWebViewClient();
    }

    @Test
    public void loadsGivenPageAndKeepsExamPagesInPlace() {
        assertEquals(EXAM, Web.platform(x5).getLastLoadedUrl());
        // false means the X5 view loads the URL itself, and the screen must stay open for each
        // page.
        for (String page : new String[]{"myJudge.aspx", "mytestinfo.aspx?id=4", "psaveN.aspx"}) {
            assertFalse(client.shouldOverrideUrlLoading(x5, BASE + "webmb/" + page));
        }
        assertFalse(exam.isFinishing());
    }

    @Test
    public void homePageFinishesWith1001() {
        assertTrue(client.shouldOverrideUrlLoading(x5, BASE + "webmb/stuhome.aspx?myJudge=1"));
        assertTrue(exam.isFinishing());
        assertEquals(1001, shadowOf(exam).getResultCode());
    }

    @Test
    public void foreignPageFinishesWith1002AndBackUrl() {
        String other = BASE + "webmb/news.aspx";
        assertTrue(client.shouldOverrideUrlLoading(x5, other));
        assertTrue(exam.isFinishing());
        assertEquals(1002, shadowOf(exam).getResultCode());
        assertEquals(other, shadowOf(exam).getResultIntent().getStringExtra("backUrl"));
    }

    @Test
    public void vedioTurnsOnVideoCaptureForNextChooserOnly() {
        assertTrue(client.shouldOverrideUrlLoading(x5, BASE + "webmb/vedio.aspx"));
        assertFalse(exam.isFinishing());
        Got got = new Got();
        // true means the screen took the chooser; right after vedio.aspx it starts a video capture
        // instead of showing its chooser dialog.
        assertTrue(x5.getWebChromeClient().onShowFileChooser(x5, got, null));
        ShadowActivity.IntentForResult started = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.intent.getAction());
        assertEquals(120, started.requestCode);
        // After a further move to myJudge.aspx, the next chooser starts nothing and shows
        // chooserDialog again.
        client.shouldOverrideUrlLoading(x5, BASE + "webmb/myJudge.aspx");
        x5.getWebChromeClient().onShowFileChooser(x5, got, null);
        assertNull(shadowOf(exam).getNextStartedActivityForResult());
        assertTrue(exam.chooserDialog.isShowing());
    }

    @Test
    public void backAndMenuKeysAreRefusedWithToast() {
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU}) {
            // Reset for each key, so the toast checked is the one this key raised.
            ShadowToast.reset();
            assertTrue(exam.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            assertEquals("考试过程中不可返回", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(exam.isFinishing());
    }

    @Test
    public void chooserResultsReachThePage() {
        Uri a = Uri.parse("content://x/a"), b = Uri.parse("content://x/b");
        Intent one = new Intent().setData(a);
        Intent clip = new Intent();
        clip.setClipData(ClipData.newRawUri("", a));
        clip.getClipData().addItem(new ClipData.Item(b));
        // photoUri is what results without usable data fall back to.
        exam.photoUri = b;
        // Request 100: clip items a and b give [a,b]; data a wins over the clip, giving [a]; no
        // intent or an empty one falls back to photoUri [b]; cancel sends null. Request 120: OK
        // gives the data [a], cancel an empty array. Request 130: OK gives [data], so [null] with
        // no intent, and cancel gives an empty array.
        int ok = Activity.RESULT_OK, no = Activity.RESULT_CANCELED;
        assertArrayEquals(new Uri[]{a, b}, answer(100, ok, clip));
        assertArrayEquals(new Uri[]{a}, answer(100, ok, clip.setData(a)));
        assertArrayEquals(new Uri[]{b}, answer(100, ok, null));
        assertArrayEquals(new Uri[]{b}, answer(100, ok, new Intent()));
        Uri[] single = new Uri[1];
        // The previous answer already cleared filePathCallback, so with only the single-uri
        // uploadCallback set, request 100 with no data delivers photoUri b to it.
        exam.uploadCallback = uri -> single[0] = uri;
        exam.onActivityResult(100, ok, null);
        assertEquals(b, single[0]);
        assertNull(answer(100, no, one));
        assertArrayEquals(new Uri[]{a}, answer(120, ok, one));
        assertArrayEquals(new Uri[0], answer(120, no, one));
        assertArrayEquals(new Uri[]{a}, answer(130, ok, one));
        assertArrayEquals(new Uri[]{null}, answer(130, ok, null));
        assertArrayEquals(new Uri[0], answer(130, no, null));
    }

    /**
     * Opens a chooser so got becomes filePathCallback, then delivers one result. It requires that
     * got was called and filePathCallback was cleared, so each case starts fresh.
     */
    private Uri[] answer(int request, int result, Intent data) {
        Got got = new Got();
        x5.getWebChromeClient().onShowFileChooser(x5, got, null);
        exam.onActivityResult(request, result, data);
        assertTrue(got.called);
        assertNull(exam.filePathCallback);
        return got.value;
    }

    @Test
    public void jsAlertAndConfirmShowAlertView() {
        Web.jsDialogs(x5);
    }

    /**
     * Records that the page's callback ran and with which array, since null is itself a checked
     * answer.
     */
    static final class Got implements ValueCallback<Uri[]> {
        boolean called;
        Uri[] value;

        public void onReceiveValue(Uri[] value) {
            called = true;
            this.value = value;
        }
    }
}
