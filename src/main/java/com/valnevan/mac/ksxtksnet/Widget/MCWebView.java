/*
 * Stacks a RelativeLayout of four layers: a coloured strip at the top, a WebView below it, a thin
 * progress bar, and a full-size error image. setOnChromeListener installs ChromeClient, which
 * drives the bar and shows JavaScript dialogs. setOnLoadListener installs a WebViewClient that
 * toggles progress, touch and strip colour around each load and redirects logout, error and
 * test-record URLs. That client reaches MainActivity through the listener, so the listener must be
 * a MainActivityLoadListener.
 */
package com.valnevan.mac.ksxtksnet.Widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.util.AppUtils;

import com.bigkoo.alertview.AlertView;
import com.ektianxia.common.R;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivityLoadListener;
import com.valnevan.mac.ksxtksnet.Pages.Other.KaoshiLianxiJilu;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.cookie.DownloadStartHandler;
import app.cookie.TbsMarker;
import app.main.LogoutDialogListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * 自定义 webView  加载地址 加载进度 加载失败处理
 */

public class MCWebView extends RelativeLayout {
    /**
     * Every load goes through this WebView; getWebView and getUrl expose it directly.
     */
    public WebView webView;
    public String label = "自定义的webview";
    public ProgressBar progressBar;
    public ImageView errorImage;
    /**
     * True from onPageFinished until the next onPageStarted. Only the client installed by
     * setOnLoadListener changes it, so without that call it stays false.
     */
    public boolean pageFinished;
    /**
     * Each constructor assigns this before initViews runs, because every child view is built from
     * it.
     */
    public Context context;
    public interface ChromeListener{

    }
    public interface DownloadListener2{
        void onDownloadStart(String url, String contentDisposition, long contentLength);
    }

    /**
     * Wraps a DownloadListener2 in the TbsMarker type so it can be handed to DownloadStartHandler.
     */
    public static class DownloadTarget implements TbsMarker {
        public final DownloadListener2 listener;

        public DownloadTarget(DownloadListener2 listener) {
            this.listener = listener;
        }
    }

    /**
     * Declares no methods. setOnLoadListener casts the instance to MainActivityLoadListener inside
     * its callbacks, so any other implementation throws ClassCastException at the first page
     * event.
     */
    public interface LoadListener{

    }

    /**
     * The top strip that setStatusBarColor paints; onPageFinished chooses its colour per page.
     */
    public ImageView statusBar;
    public void setStatusBarColor(int color){
        statusBar.setBackgroundColor(color);
    }

    public MCWebView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MCWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    public MCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public MCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }



    public String getUrl(){
        return webView.getUrl();
    }

    public WebView getWebView(){
        return webView;
    }


    /**
     * Children are added in drawing order: status strip, WebView, progress layer, then error
     * layer. Where they overlap, later layers draw over earlier ones.
     */
    public final void initViews() {
        //状态栏颜色
        RelativeLayout statusBarLayout = new RelativeLayout(context);
        // The strip height is dip2px(context, 20), the same value used as the WebView's top
        // margin, so the WebView begins exactly where the strip ends.
        RelativeLayout.LayoutParams statusBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,AppUtils.dip2px(context,20));
        statusBarLayout.setLayoutParams(statusBarLayoutParams);
        this.addView(statusBarLayout);
        statusBar =  new ImageView(context);
        RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        statusBar.setLayoutParams(statusBarParams);
        statusBarLayout.addView(statusBar);



        //webview
       webView = new WebView(context);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        webViewParams.setMargins(0,AppUtils.dip2px(context,20),0,0);
        webView.setLayoutParams(webViewParams);
        this.addView(webView);


        // JavaScript, DOM storage and database are on. The app cache is off and the cache mode is
        // LOAD_NO_CACHE, so pages are fetched from the network each time. File access and zoom are
        // off. Wide viewport with overview mode fits pages to the view width.
        com.tencent.smtt.sdk.WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName ( "utf-8" );
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
        webSetting.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setGeolocationEnabled(false);
        webSetting.setSaveFormData(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setDatabaseEnabled(true);


        webSetting.setBlockNetworkImage(false);

        webSetting.setMediaPlaybackRequiresUserGesture(false);

        // This later call overrides the earlier true, so scripts cannot open windows on their own.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);

        webSetting.setNeedInitialFocus(true);

        webSetting.setAllowContentAccess(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);





        //进度条
        RelativeLayout progressBarLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        progressBarLayout.setLayoutParams(progressBarLayoutParams);
        this.addView(progressBarLayout);



        // A ProgressBar built from a context alone gets the default style, which can be
        // indeterminate-only. The private mOnlyIndeterminate flag is found by walking up the class
        // chain from the runtime class toward Object. Setting it to false lets
        // setIndeterminate(false) below switch the bar to determinate mode, which the setProgress
        // calls from ChromeClient rely on.
        progressBar = new ProgressBar(context);
        Boolean mOnlyIndeterminate = new Boolean(false);
        Class<?> clazz=progressBar.getClass();
        Field field = null;
        while (clazz != Object.class) {
            try {
                field = clazz.getDeclaredField("mOnlyIndeterminate");
                break;
            }catch (NoSuchFieldException ex) {
                clazz = clazz.getSuperclass();
            }
        }
        // If the field is not found, the exception escapes the constructor. An
        // IllegalAccessException is swallowed, which leaves the flag unchanged.
        if (field == null) {
            throw new IllegalArgumentException("Could not find field [" + "mOnlyIndeterminate" + "] on target [" + progressBar + "]");
        } else {
            if(!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
                field.setAccessible(true);
            }
            try {
                field.set(progressBar, mOnlyIndeterminate);
            } catch (IllegalAccessException e) {
            }
        }
        // The bar is dip2px(context, 2) high and has no position rule, so it sits at the top edge
        // over the status strip.
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,AppUtils.dip2px(context,2));
        progressBar.setLayoutParams(progressBarParams);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.style_progress));
        progressBar.setIndeterminate(false);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        progressBar.setMinimumHeight(20);
        progressBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_progress));
        progressBarLayout.addView(progressBar);




        //错误信息
        RelativeLayout errorImageLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams errorImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        errorImageLayout.setLayoutParams(errorImageLayoutParams);
        this.addView(errorImageLayout);

        // Added last and filling the view, this image covers the WebView whenever it is visible;
        // onPageStarted hides it at every load.
        errorImage = new ImageView(context);
          RelativeLayout.LayoutParams errorImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
          errorImage.setLayoutParams(errorImageParams);
          errorImage.setScaleType(ImageView.ScaleType.FIT_XY);
          errorImageLayout.addView(errorImage);
         //失败后点击刷新
          errorImage.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The image is hidden before reloading, and the reload fires onPageStarted
                  // again, which shows the progress bar.
                  errorImage.setVisibility(GONE);
                  webView.reload();
              }
          });




    }

    /**
     * Installs a ChromeClient bound to this view. Its onProgressChanged writes to progressBar,
     * which initViews has already created.
     */
    public void setOnChromeListener(ChromeListener changeListener){
        webView.setWebChromeClient(new ChromeClient(this));//触发 jsalert等
    }

    //加载webveiw 回调
    public void setOnLoadListener(final LoadListener changeListener){

        webView.setWebViewClient(new WebViewClient(){
            //页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
               // Marks the load done, hides the bar, and lets the activity accept touches again.
               // The strip of the activity's MCWebView turns black when the URL contains
               // stuhome.aspx and takes the primary colour otherwise.
               pageFinished = true;
                progressBar.setVisibility(GONE);
                MainActivity activity = ((MainActivityLoadListener) changeListener).activity;
                activity.touchEnabled = true;
                if (url.contains("stuhome.aspx")) {
                    activity.webView.setStatusBarColor(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    activity.webView.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
                }
            }

            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Undoes onPageFinished for the new load: touches in the activity stay blocked
                // until the page finishes.
                errorImage.setVisibility(GONE);
                pageFinished = false;
                progressBar.setVisibility(VISIBLE);
                ((MainActivityLoadListener) changeListener).activity.touchEnabled = false;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; returning true means the
                // load was handled here. The checks run in order, the first matching substring
                // wins, and matching is case-sensitive apart from the two spellings tested for
                // each logout page.
                MainActivityLoadListener listener = (MainActivityLoadListener) changeListener;
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) listener.activity.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                //无网络时不拦截
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                    // With no active or available network, nothing is intercepted, not even
                    // logout, and the WebView attempts the load itself.
                    return false;
                }
                MainActivity activity = listener.activity;
                if (url.contains("logout.aspx") || url.contains("Logout.aspx")) {
                    // For example, url x/logout.aspx with userName s1 becomes
                    // x/logout.aspx?stu_no=s1&nowurl=x%2Flogout.aspx, and that new address is
                    // loaded instead of the original.
                    String logoutUrl = url + "?stu_no=" + activity.userName + "&nowurl=" + URLEncoder.encode(url);
                    activity.webView.loadFlash(logoutUrl);
                    return true;
                }
                if (url.contains("Logout1.aspx") || url.contains("logout1.aspx")) {
                    //退出确认
                    AlertView.Builder builder = new AlertView.Builder();
                    // Instead of loading the page, a 取消/确定 confirmation is shown, and
                    // LogoutDialogListener, given the same load listener, acts on the choice.
                    builder.context = activity.webView.getContext();
                    builder.style = AlertView.Style.Alert;
                    builder.title = "温馨提示";
                    builder.msg = "确定要退出吗？";
                    builder.cancel = "取消";
                    builder.others = new String[]{"确定"};
                    builder.onItemClickListener = new LogoutDialogListener(listener);
                    new AlertView(builder).show();
                    return true;
                }
                if (url.contains("GenericErrorPage")) {
                    // Any URL containing GenericErrorPage is replaced by a load of the home URL.
                    activity.webView.loadFlash(activity.homeUrl);
                    return true;
                }
                // Any remaining URL without mytestinfo loads normally in the WebView.
                if (!url.contains("mytestinfo")) {
                    return false;
                }
                // The main WebView is stopped and sent back home first. KaoshiLianxiJilu then
                // opens with the URL in the urlStr extra, and its result returns to the activity
                // under request code 1000.
                WebView mainWebView = activity.webView.webView;
                mainWebView.stopLoading();
                activity.webView.loadFlash(activity.homeUrl);
                Intent intent = new Intent();
                intent.setClass(activity, KaoshiLianxiJilu.class);
                intent.putExtra("urlStr", url);
                activity.startActivityForResult(intent, 1000);
                return true;
            }

            //加载出错时不做处理
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
    }

    public void setOnDownloadListener(DownloadListener2 downloadListener){
        // The caller's listener is wrapped in DownloadTarget and passed, together with the
        // WebView, to DownloadStartHandler, which becomes the WebView's download listener.
        webView.setDownloadListener(new DownloadStartHandler(webView, new DownloadTarget(downloadListener)));
    }

   //加载flash
    public void loadFlash(String url){
        // htmlEncode escapes quotes and ampersands, so the URL cannot break out of the src
        // attribute. The black placeholder page with the embed is loaded first, then loadUrl
        // navigates to the same URL directly.
        String content = "<html><body bgcolor=\"black\"> <br/><embed src=\""+TextUtils.htmlEncode(url)+"\" width=\"100%\" height=\"90%\" scale=\"noscale\" type=\"application/x-shockwave-flash\"> </embed></body></html>";
        webView.loadDataWithBaseURL("null", content, "text/html", "utf-8", "");
        webView.loadUrl(url);
    }




    //能后退时后退一页
    public void goBack(){

            // Does nothing when there is no history.
            if (webView.canGoBack()){
                webView.goBack();
            }




        }

}
