/*
 * Tests MainActivity's web view for user s1 on the saved server BASE. It covers the home page
 * loaded at start and how shouldOverrideUrlLoading routes logout, the error page, exam pages and
 * other URLs, online and offline. It also covers the logout question, the exam screen's results,
 * JS dialogs, the progress bar and error image, the status strip and swipe gate set when a page
 * finishes, the back key, edge swipes and the download listener. start saves mainurl and name,
 * reports a connected mobile network and keeps the platform view's shadow, which records loads,
 * reloads and goBack calls.
 */
package com.valnevan.mac.ksxtksnet.web;

import static com.valnevan.mac.ksxtksnet.web.Web.BASE;
import static com.valnevan.mac.ksxtksnet.web.Web.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.ektianxia.common.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valnevan.mac.ksxtksnet.Pages.Login.LoginActivity;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;
import com.valnevan.mac.ksxtksnet.Pages.Other.KaoshiLianxiJilu;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    /**
     * Home is BASE plus stuhome.aspx with stu_no of the user s1; several tests expect the screen
     * to return here.
     */
    static final String HOME = BASE + "webmb/stuhome.aspx?stu_no=s1";
    SharedPreferences prefs;
    MainActivity main;
    WebView x5;
    ShadowWebView view;
    WebViewClient client;

    @Before
    public void start() {
        prefs = app().getSharedPreferences("userinfo", 0);
        prefs.edit().putString("mainurl", BASE).putString("name", "s1").commit();
        // Online by default; the routing test turns it off to check the offline path.
        Web.mobile(true);
        Intent intent = new Intent(app(), MainActivity.class).putExtra("username", "s1");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        x5 = main.webView.webView;
        view = Web.platform(x5);
        client = x5.getWebViewClient();
    }

    @Test
    public void loadsHomePageOfSavedServerForUser() {
        assertEquals(HOME, view.getLastLoadedUrl());
    }

    @Test
    public void routesLogoutErrorPageAndLeavesOtherUrlsAndOfflineAlone() {
        String logout = BASE + "webmb/logout.aspx";
        assertTrue(client.shouldOverrideUrlLoading(x5, logout));
        // Logout is reloaded with stu_no=s1 and nowurl set to the URL-encoded logout URL itself.
        assertEquals(logout + "?stu_no=s1&nowurl=" + URLEncoder.encode(logout), view.getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(x5, BASE + "GenericErrorPage.htm"));
        assertEquals(HOME, view.getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(x5, BASE + "webmb/news.aspx"));
        // Offline, an exam page is left to the web view: nothing loads and no exam screen starts,
        // whereas online it opens for result 1000.
        Web.mobile(false);
        assertFalse(client.shouldOverrideUrlLoading(x5, BASE + "webmb/mytestinfo.aspx"));
        assertEquals(HOME, view.getLastLoadedUrl());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logoutAsksAndOnlyConfirmClearsNameAndOpensLogin() {
        String url = BASE + "webmb/Logout1.aspx";
        assertTrue(client.shouldOverrideUrlLoading(x5, url));
        // Web.click waits 600 ms for the AlertView; "取消" must leave name in place.
        Web.click("确定要退出吗？", "取消");
        assertEquals("s1", prefs.getString("name", null));
        assertTrue(client.shouldOverrideUrlLoading(x5, url));
        Web.click("确定要退出吗？", "确定");
        assertFalse(prefs.contains("name"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void examPageOpensForResultAndItsResultsLeadHomeOrBack() {
        String exam = BASE + "webmb/mytestinfo.aspx?id=3";
        assertTrue(client.shouldOverrideUrlLoading(x5, exam));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals(KaoshiLianxiJilu.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(exam, started.intent.getStringExtra("urlStr"));
        String back = BASE + "webmb/news.aspx";
        // Result 1002 loads the backUrl the exam screen returned, and 1001 goes back home.
        shadowOf(main).receiveResult(started.intent, 1002, new Intent().putExtra("backUrl", back));
        assertEquals(back, view.getLastLoadedUrl());
        shadowOf(main).receiveResult(started.intent, 1001, new Intent());
        assertEquals(HOME, view.getLastLoadedUrl());
    }

    @Test
    public void jsAlertAndConfirmShowAlertView() {
        Web.jsDialogs(x5);
    }

    @Test
    public void progressBarFollowsPageAndErrorImageReloads() {
        x5.getWebChromeClient().onProgressChanged(x5, 40);
        assertEquals(40, main.webView.progressBar.getProgress());
        main.webView.errorImage.setVisibility(View.VISIBLE);
        // A click on the shown error image hides it and reloads the page once.
        main.webView.errorImage.performClick();
        assertEquals(View.GONE, main.webView.errorImage.getVisibility());
        assertEquals(1, view.getReloadInvocations());
    }

    @Test
    public void finishedPageSetsStatusStripAndEnablesSwipes() {
        // Touch stays off while a page loads and turns on when it finishes; the strip is black on
        // home and the primary colour on any other page.
        client.onPageStarted(x5, HOME, null);
        assertFalse(main.touchEnabled);
        client.onPageFinished(x5, HOME);
        assertTrue(main.touchEnabled);
        assertEquals(main.getResources().getColor(R.color.colorBlack), strip());
        client.onPageFinished(x5, BASE + "webmb/news.aspx");
        assertEquals(main.getResources().getColor(R.color.colorPrimary), strip());
    }

    /**
     * Reads the strip's colour; the cast requires its background to be a ColorDrawable.
     */
    private int strip() {
        return ((ColorDrawable) main.webView.statusBar.getBackground()).getColor();
    }

    @Test
    public void backKeyGoesHomeFromJudgeBackElseAndLeavesOnSecondPressAtHome() {
        x5.loadUrl(BASE + "webmb/myJudge.aspx");
        // From myJudge.aspx back loads home; elsewhere, with history, it calls goBack once. At
        // home the first press only toasts, and the second, with no time passed, finishes.
        main.onBackPressed();
        assertEquals(HOME, view.getLastLoadedUrl());
        x5.loadUrl(BASE + "webmb/news.aspx");
        view.setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, view.getGoBackInvocations());
        x5.loadUrl(HOME);
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void edgeSwipeFurtherThanHalfGoesBackOnlyAfterPageFinished() {
        View page = x5.getView();
        // A down near the left edge installs no swipe listener until a page has finished loading.
        main.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        assertNull(shadowOf(page).getOnTouchListener());
        x5.loadUrl(BASE + "webmb/news.aspx");
        view.setCanGoBack(true);
        client.onPageFinished(x5, BASE + "webmb/news.aspx");
        main.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        View.OnTouchListener swipes = shadowOf(page).getOnTouchListener();
        // A swipe from x 100 starts off the edge, and one of 140 px from x 10 is too short, so
        // neither goes back; 190 px from x 10 does, but not once home is loaded.
        swipe(swipes, 100, 300);
        swipe(swipes, 10, 150);
        assertEquals(0, view.getGoBackInvocations());
        swipe(swipes, 10, 200);
        assertEquals(1, view.getGoBackInvocations());
        x5.loadUrl(HOME);
        swipe(swipes, 10, 200);
        assertEquals(1, view.getGoBackInvocations());
    }

    // The platform view has no size under Robolectric, so the installed listener gets the swipe.
    private void swipe(View.OnTouchListener swipes, float fromX, float toX) {
        swipes.onTouch(x5.getView(), touch(MotionEvent.ACTION_DOWN, fromX));
        swipes.onTouch(x5.getView(), touch(MotionEvent.ACTION_UP, toX));
    }

    private static MotionEvent touch(int action, float x) {
        // Down and event times are 0, y is fixed at 100 and there is no meta state; only action
        // and x vary.
        return MotionEvent.obtain(0, 0, action, x, 100, 0);
    }

    @Test
    public void pageDownloadStartReachesMainActivity() {
        String url = BASE + "files/get.aspx?id=9";
        // The quotes around the filename are dropped, giving apkName exam.apk, and 1234 is kept as
        // expectedSize.
        view.getDownloadListener().onDownloadStart(url, "agent", "attachment; filename=\"exam.apk\"",
                "application/vnd.android.package-archive", 1234L);
        assertEquals(url, main.downloadUrl);
        assertEquals("exam.apk", main.apkName);
        assertEquals(1234L, (long) main.expectedSize);
    }
}
