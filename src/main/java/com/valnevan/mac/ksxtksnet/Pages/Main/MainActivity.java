/*
 * Hosts the web pages after login and runs an app update check. onCreate sends a version request
 * whose handler receives a determinate progress hud. It then takes the user name from the
 * launching intent, builds the home URL and loads it into the web view with load and download
 * listeners attached. verifyOrDownloadApk reuses an existing APK whose size matches expectedSize,
 * or else starts the shared downloader; installation goes through openApkInstaller or installApk.
 * Back presses and edge swipes move through the web history, and a double press on the home page
 * exits.
 */
package com.valnevan.mac.ksxtksnet.Pages.Main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import app.util.AppUtils;

import com.ektianxia.common.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valnevan.mac.ksxtksnet.Widget.BaseActivity;
import com.valnevan.mac.ksxtksnet.Widget.MCWebView;

import app.download.ApkDownloader;
import app.download.InstallIntentFactory;
import app.download.LoginRequester;
import app.main.MainDownloadListener;
import app.main.UpdateResponseHandler;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String downloadUrl;
    public String apkFileName;
    public String userName;
    public String homeUrl;
    public MCWebView webView;

    /**
     * expectedSize and apkName must be set before verifyOrDownloadApk runs. expectedSize is
     * unboxed there, so it has to be non-null.
     */
    public Long expectedSize;
    public String apkName;
    public int screenWidth;
    /**
     * Off by default. While true, dispatchTouchEvent installs the edge-swipe listener on the web
     * view.
     */
    public boolean touchEnabled = false;
    public long lastBackPressTime = 0;

    /**
     * Looks for the APK at "<download dir>/<apkName>". If the file already has the expected size
     * it goes straight to installation; otherwise it downloads through the shared ApkDownloader
     * with a listener bound to this activity.
     */
    public static void verifyOrDownloadApk(MainActivity mainActivity) {
        //开始下载前先检查安装包是否存在，存在并且已下载完成就直接进行安装
        File apkFile = new File(AppUtils.getDownloadDir(mainActivity) + "/" + mainActivity.apkName);
        if (apkFile.exists()) {
            String alreadyApkFilePath = apkFile.getPath();
            File alreadyApkFile = new File(alreadyApkFilePath);
            long size = 0;
            try {
                // Any exception while measuring leaves size at 0, so the file is treated as
                // incomplete and downloaded again.
                if (alreadyApkFile.isDirectory()){
                    size = AppUtils.getDirSize(alreadyApkFile);
                }else {
                    size = AppUtils.getFileSize(alreadyApkFile);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            //直接格式化就是字符串类型，所以用Double先转化一下
            Double currentSize = Double.valueOf (new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format ((double) size));
            if (currentSize == mainActivity.expectedSize.longValue()) {
                mainActivity.openApkInstaller();
                return;
            }
        }

        // The downloader is created on first use and kept in a static field, so every later call
        // reuses the same instance.
        if (ApkDownloader.instance == null) {
            ApkDownloader.instance = new ApkDownloader();
        }
        ApkDownloader.instance.download(mainActivity, mainActivity.downloadUrl, mainActivity.apkName, new MainDownloadListener(mainActivity));
    }
    /**
     * X position of the last ACTION_DOWN on the web view, read on the matching ACTION_UP.
     */
    public int touchDownX;

    public final void installApk(String fileName) {
        File file = new File(AppUtils.getDownloadDir(this), fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String packageName = this.getApplicationInfo().packageName;
            Uri contentUri = FileProvider.getUriForFile(this, packageName + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The activity starts the installer and finishes only if some activity can handle the
        // intent. Otherwise nothing happens and this screen stays open.
        List<ResolveInfo> list = this.getPackageManager().queryIntentActivities(intent, 0);

        if (list.size() > 0) {
            this.startActivity(intent);
            this.finish();
        }
    }
    public static void launchInstaller(MainActivity owner) {
        owner.openApkInstaller();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        screenWidth = display.widthPixels;

        int versionCode = AppUtils.getVersionCode(this);
        // Example: with version code 12, the request ends in
        // "ChkAPP_PG.aspx?appVersion=12&ver_type=0" after the base URL.
        String checkUrl = AppUtils.getBaseUrl() + "SWEBMB/Ajax/ChkAPP_PG.aspx?appVersion=" + versionCode + "&ver_type=0";
        // The hud is set up as a non-cancelable bar with a maximum of 100, but it is not shown
        // here; it is handed to the update handler.
        KProgressHUD hud = new KProgressHUD(this);
        hud.setStyle(KProgressHUD.Style.BAR_DETERMINATE);
        hud.setDimAmount(0.5F);
        hud.mProgressDialog.setCancelable(false);
        hud.mWindowColor = getResources().getColor(R.color.colorBlack);
        hud.setLabel("正在下载...");
        hud.mMaxProgress = 100;
        UpdateResponseHandler handler = new UpdateResponseHandler(this, hud);
        LoginRequester.getInstance().fetchText(checkUrl, handler);

        prefs = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        Intent intent = getIntent();
        // Expects the launching intent to carry extras with "username", as LoginActivity's intent
        // does.
        Bundle bundle = intent.getExtras();
        userName = bundle.getString("username");
        homeUrl = AppUtils.buildHomeUrl(userName);

        webView = this.findViewById(R.id.webview);
        webView.setOnLoadListener(new MainActivityLoadListener(this));
        webView.setOnDownloadListener(new MainActivityDownloadListener(this));
        // Registers an anonymous chrome listener that overrides nothing.
        webView.setOnChromeListener(new MCWebView.ChromeListener() { });

        webView.loadFlash(homeUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public int versionState = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        switch (requestCode) {
            // Request 1000 has three outcomes. Result 1001 reloads the home URL for the current
            // user, and 1002 loads the "backUrl" extra. Any other result first goes back in
            // history, then loads the "url" extra, so those results need extras.
            case 1000:
                if (resultCode == 1001) {
                    String newUrl = AppUtils.buildHomeUrl(userName);
                    webView.loadFlash(newUrl);
                } else if (resultCode == 1002) {
                    String url = resultData.getExtras().getString("backUrl");
                    webView.loadFlash(url);
                } else {
                    webView.goBack();
                    String url = resultData.getExtras().getString("url");
                    webView.loadFlash(url);
                }
                break;
            // Request 2000 installs apkFileName on RESULT_OK. Otherwise, while versionState is 0,
            // it shows the error hud and finishes the activity 1500 ms later.
            case 2000:
                if (resultCode == RESULT_OK)
                    installApk(apkFileName);
                else {
                    if(versionState == 0){
                        String errorTip = "当前版本已停止使用，请更新到最新版本";
                        this.showStatusHud(errorType, errorTip);

                        // Created on the main thread, so the delayed finish runs on the main
                        // looper.
                        Handler backHandler = new Handler();
                        Runnable backAction = new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.this.finish();
                            }
                        };
                        backHandler.postDelayed(backAction, 1500);
                    }
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // A null URL or one containing "stuhome" counts as the home page and uses the two-second
        // double-press exit. A "myJudge" page reloads homeUrl instead of going back, and any other
        // page goes back in history.
        String component = webView.getUrl();
        if (component == null || component.contains("stuhome")) {
            long nowTime = System.currentTimeMillis();
            if(nowTime - lastBackPressTime > 2000) {
                AppUtils.showToast("再按一次退出程序");
                lastBackPressTime = nowTime;
            }
            else {
                this.finish();
            }
        }
        else if (component.contains("myJudge"))
            webView.loadFlash(homeUrl);
        else
            webView.goBack();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each dispatched touch installs a new listener while touchEnabled is set, replacing the
        // previous one. The event is always passed on to super afterwards.
        if (touchEnabled) {
            webView.getWebView().setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // halfWidth comes from the current display width, while the edge bounds use
                    // screenWidth as captured in onCreate.
                    int halfWidth = MainActivity.this.getWindowManager().getDefaultDisplay().getWidth() / 2;
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = (int) event.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            String webUrl = webView.getUrl();
                            int touchUpX = (int) event.getX();
                            if (!webUrl.contains("stuhome")) {
                                // Example: with screenWidth 1080, rightFrame is 1030. Down at x=20
                                // and up at x=700 moves 680 px, which is more than halfWidth 540,
                                // so the page goes back if history allows.
                                int leftFrame = 50;
                                int rightFrame = MainActivity.this.screenWidth - leftFrame;
                                // 只处理从屏幕边缘开始的滑动
                                if ((touchDownX <= leftFrame) | (touchDownX >= rightFrame)) {
                                    if (touchUpX > touchDownX) {
                                        if (webView.webView.canGoBack()) {
                                            if ((touchUpX - touchDownX) > halfWidth) {
                                                webView.goBack();
                                                return  false;
                                            }
                                        }
                                    }
                                    // A leftward edge swipe longer than half the width goes
                                    // forward, unless the current URL contains one of the three
                                    // list pages.
                                    if (touchUpX < touchDownX) {
                                        if (webView.webView.canGoForward()) {
                                            if((touchDownX - touchUpX) > halfWidth){
                                                if (!(webView.getUrl().contains("MyTestList_PG.aspx")
                                                        | webView.getUrl().contains("MyTrainList_PG.aspx")
                                                        | webView.getUrl().contains("TestHistory_PG.aspx"))) {
                                                    if (webView.webView.canGoForward()) {
                                                        webView.webView.goForward();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the WebView still handle every touch itself.
                    return false;
                }
            });
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the file from the download directory and apkName, asks InstallIntentFactory for an
     * install intent and starts it. Unlike installApk, this activity is not finished.
     */
    public final void openApkInstaller() {
        String filePath = AppUtils.getDownloadDir(this) + apkName;
        File file = new File(filePath);
        MainActivity activity = this;
        Intent intent = InstallIntentFactory.createInstallIntent(activity, file);
        activity.startActivity(intent);
    }
}
