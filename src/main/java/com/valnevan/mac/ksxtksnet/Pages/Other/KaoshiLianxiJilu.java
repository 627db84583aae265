/*
 * Hosts a web page in a full-screen WebView that keeps the screen on and reports back to its
 * caller through activity results. The page URL comes from the "urlStr" extra. Each navigation is
 * screened by URL keywords: it either loads in place, arms video mode, or finishes with result
 * 1001 or 1002. ChromeClient stores the WebView's file callback here and starts a picker. The pick
 * comes back to onActivityResult under request code 100 for photos, 120 for video and 130 for
 * files. Back and menu keys are swallowed, and the status bar is collapsed on each focus change.
 */
package com.valnevan.mac.ksxtksnet.Pages.Other;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.util.AppUtils;

import com.ektianxia.common.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.download.dialog.BottomPhotoDialog;

import java.io.File;
import java.lang.reflect.Method;

public class KaoshiLianxiJilu extends AppCompatActivity {

    public String pageUrl;
    public WebView webView;
    /**
     * Set to "0" before leaving for a "stuhome" page and to "1" when a kept page loads.
     */
    public String pageState;
    /**
     * Target of the last launchCamera capture, used when the camera returns no data URI.
     */
    public Uri photoUri;
    /**
     * Single-URI callback, answered by onActivityResult only when filePathCallback is null, then
     * cleared.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Set by ChromeClient.onShowFileChooser, answered once by onActivityResult, then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Used by ChromeClient as the single entry of its types array.
     */
    public String photoLabel = "拍照";
    /**
     * Created lazily by ChromeClient on the first photo request.
     */
    public BottomPhotoDialog chooserDialog;
    /**
     * These three names are resolved by reflection in onWindowFocusChanged.
     */
    public String statusBarService = "statusbar";//状态栏
    public String statusBarClass = "android.app.StatusBarManager";//状态栏管理类
    public String collapseMethod = "collapsePanels";
    /**
     * Makes ChromeClient start video capture instead of the photo chooser. It is reset on every
     * navigation.
     */
    public boolean isVideoMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // Hides the status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kaoshi_lianxi_jilu);
        webView = findViewById(R.id.web);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Cleared first, so only a navigation to a "vedio" URL leaves video mode on.
                isVideoMode = false;
                Intent intent = new Intent();
                // A "stuhome" URL is not loaded; result 1001 goes back to the caller and the
                // activity closes.
                if (url.contains("stuhome")) {
                    pageState = "0";
                    setResult(1001, intent);
                    finish();
                    return true;
                }
                // The non-short-circuit OR evaluates all three tests. Any match keeps the
                // navigation inside this WebView by returning false.
                boolean result = url.contains("myJudge") | url.contains("mytestinfo") | url.contains("psaveN.aspx");
                if (result) {
                    pageState = "1";
                    return false;
                } else if (url.contains("vedio")) {
                    isVideoMode = url.contains("vedio");
                    return true;
                } else {
                    // Any other URL is not loaded; it is handed back under "backUrl" with result
                    // 1002.
                    intent.putExtra("backUrl", url);
                    setResult(1002, intent);
                    finish();
                    return true;
                }
            }
        });

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras holding "urlStr".
        pageUrl = bundle.getString("urlStr");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // With the app cache off and LOAD_NO_CACHE set, loads skip the cache and go to the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSaveFormData(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setNeedInitialFocus(true);
        webSettings.setAllowContentAccess(true);
        // 编码模式
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebChromeClient(new ChromeClient(this));

        final RelativeLayout layout = findViewById(R.id.activity_kaoshi_lianxi_jilu);
        // 界面加载完成监听
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full display height, read once; the listener below subtracts the covered part from it.
        final int screenHeight = metrics.heightPixels; //屏幕高度
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Height of the window below the visible frame, such as a soft keyboard. For
                // example, a 1920 px root with visible bottom 1200 gives 720, so with screenHeight
                // 1920 the WebView gets 1920 - 720 = 1200.
                int heightDifference = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                // Setting unchanged params would ask for another layout and call this again.
                if (params.height == screenHeight - heightDifference) return;
                params.height = screenHeight - heightDifference;
                webView.setLayoutParams(params);
            }
        });
        // Loaded last, once the clients, settings and layout listener are in place.
        webView.loadUrl(pageUrl);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed with a toast, so the activity cannot be left this way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽掉手机的返回键

            AppUtils.showToast("考试过程中不可返回");

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {//屏蔽掉手机的菜单键

            AppUtils.showToast("考试过程中不可返回");

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {

            AppUtils.showToast("考试过程中不可返回");

            // Shows the toast and then ends the app's own process, so nothing after this runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on every focus change, gained or lost, to pull the status bar back up.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            //获取状态栏
            Object statusBarManager = getSystemService(statusBarService);
            //收起状态栏
            Method collapse;
            // Looks up StatusBarManager and its no-argument collapsePanels by name. Any failure,
            // such as a missing class or method or a refused call, is printed and ignored.
            Class<?> sb = Class.forName(statusBarClass);
            collapse = sb.getMethod(collapseMethod);
            collapse.invoke(statusBarManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the camera to save a JPEG in the app's external files directory. The file is named
     * from the current thread's running time in milliseconds, for example ".../files/4821.jpg".
     * The URI is kept in photoUri because the camera may return no data.
     */
    public static void launchCamera(KaoshiLianxiJilu mainAc) {
        StringBuilder sb = new StringBuilder();
        String path = sb.append(mainAc.getExternalFilesDir(null).getPath()).append("/").toString();
        File file = new File(path + SystemClock.currentThreadTimeMillis() + ".jpg");
        mainAc.photoUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            mainAc.photoUri = FileProvider.getUriForFile(mainAc, mainAc.getPackageName() + ".fileprovider", file);
        }

        Intent takePictureIntent = new Intent();
        if (Build.VERSION.SDK_INT >= 24) {
            // Grants the camera app access to that content URI.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mainAc.photoUri);
        // Request code 100 routes the result to the photo branch of onActivityResult.
        mainAc.startActivityForResult(takePictureIntent, 100);
    }

    /**
     * Opens a system chooser for any openable content of any MIME type; the result returns under
     * request code 130.
     */
    public static void openFileChooser(KaoshiLianxiJilu mainAc) {
        Intent chooseFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFileIntent.setType("*/*");
        mainAc.startActivityForResult(Intent.createChooser(chooseFileIntent, "File Browser"), 130);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (uploadCallback == null && filePathCallback == null) {
                return;
            }
            // Null when the user cancelled; a capture that returns no URI gives the saved photoUri.
            final Uri result = resultCode != RESULT_OK ? null : data == null || data.getData() == null ? photoUri : data.getData();

            if (filePathCallback != null) {
                if (requestCode == 100 && filePathCallback != null) {
                    // Stays null when the capture was not OK, which the WebView takes as a
                    // cancelled choice.
                    Uri[] results = null;
                    // Check that the response is a good one
                    if (resultCode == Activity.RESULT_OK) {
                        // A capture with EXTRA_OUTPUT may return no intent, or one with no data,
                        // so the URI saved by launchCamera stands in.
                        if (data == null || data.getDataString() == null && data.getClipData() == null) {
                            // If there is not data, then we may have taken a photo
                            results = new Uri[]{photoUri};
                        } else {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();

                            // A multiple selection arrives as clip data, one URI per item.
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }

                            // A data string, when present, replaces any clip array with its single
                            // URI. For example, three clip items plus a data string give one
                            // result.
                            if (dataString != null)
                                results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    filePathCallback.onReceiveValue(results);
                    // Cleared so a later result cannot answer a callback already used.
                    filePathCallback = null;
                }
                return;
            } else {
                if (uploadCallback == null) return;
                uploadCallback.onReceiveValue(result);
            }
            uploadCallback = null;
        } else if (requestCode == 120) {
            if (uploadCallback == null && filePathCallback == null) {
                return;
            }
            // Video branch, request 120: the URI comes from the returned intent, and only on
            // success.
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (filePathCallback != null) {
                if (resultCode == RESULT_OK) {
                    // On success the array holds that URI, which is null if the intent carried no
                    // data; any other result gives an empty array.
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallback.onReceiveValue(new Uri[]{});
                }
                filePathCallback = null;
                return;
            } else {
                if (uploadCallback == null) return;
                if (resultCode != RESULT_OK) {
                    // The single-URI callback gets Uri.EMPTY rather than null when the result was
                    // not OK.
                    result = Uri.EMPTY;
                }
                uploadCallback.onReceiveValue(result);
            }
            uploadCallback = null;
        } else if (requestCode == 130) {
            if (uploadCallback == null && filePathCallback == null) {
                return;
            }
            // File branch, request 130: handled the same way as the video branch.
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (filePathCallback != null) {
                if (resultCode == RESULT_OK) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallback.onReceiveValue(new Uri[]{});
                }
                filePathCallback = null;
                return;
            } else {
                if (uploadCallback == null) return;

                if (resultCode != RESULT_OK) {
                    result = Uri.EMPTY;
                }
                uploadCallback.onReceiveValue(result);
            }
            uploadCallback = null;
        }
    }
}
