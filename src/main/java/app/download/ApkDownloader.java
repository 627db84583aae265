/*
 * Downloads a file with OkHttp while showing progress in a pie-style HUD and the notification bar.
 * download stores the context, target name and listener, shows the HUD, prepares a notification
 * builder, then runs a DownloadTask. The task's background step only enqueues the call with a
 * DownloadResponseHandler and returns. Progress passed to postProgress reaches onProgressUpdate on
 * the main thread, which updates the listener and HUD. At exactly 100 it posts a completion
 * notification whose tap broadcasts the decoded file name.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import app.util.AppUtils;

import com.ektianxia.common.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valnevan.mac.ksxtksnet.Receiver.NotificationBroadcastReceiverks;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

/**
 * Holds the state of the latest download. download overwrites the context, listener, HUD and
 * notification builder of any earlier one.
 */
public class ApkDownloader {
    public static ApkDownloader instance;
    /**
     * Static, so it always refers to the most recently enqueued download call from any instance.
     */
    public static Call currentCall;
    public final OkHttpClient client;
    public Context context;
    public String downloadUrl;
    /**
     * Holds the path argument of download; it is shown as notification text and, URL-decoded, sent
     * as the download extra.
     */
    public String fileName;
    public DownloadCallback listener;
    public DownloadTask downloadTask;
    public NotificationManager notObj;
    public NotificationCompat.Builder notBuilder;
    public KProgressHUD hud;
    public Notification notification;

    // 下载回调接口
    public interface DownloadCallback {
        void onDownloadComplete();
        void onDownloadProgress(int progress);
        void onDownloadFailed();
    }

    // 后台发起下载请求，并在主线程更新进度与通知栏
    public class DownloadTask extends AsyncTask<String, Integer, Integer> {
        public final ApkDownloader downloader = ApkDownloader.this;

        public DownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(String... params) {
            Request.Builder requestBuilder = new Request.Builder();
            String url = params[0];
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            // The directory is resolved from the context stored by download and is passed to the
            // response handler along with the task.
            final String path = AppUtils.getDownloadDir(context);
            ApkDownloader.currentCall = client.newCall(request);

            // 异步处理下载请求
            currentCall.enqueue(new DownloadResponseHandler(this, path));
            // Returns as soon as the call is queued; the transfer continues on OkHttp's thread, so
            // onPostExecute does not mean the download has ended.
            return 100;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Only values[0] is read; it goes to the listener first, then to the HUD, whose
            // maximum is 100.
            listener.onDownloadProgress(values[0]);

            hud.setProgress(values[0]);
            // Only exactly 100 finishes. A repeated 100 reposts the notification and calls
            // onDownloadComplete again.
            boolean finished = values[0] == 100;
            if (finished) {
                Intent intent = new Intent(context, NotificationBroadcastReceiverks.class);
                intent.setAction("notification_clicked");
                intent.putExtra("download", URLDecoder.decode(fileName));
                // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only
                // once.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                notBuilder.setContentTitle("下载完成");
                notBuilder.setContentText(fileName);
                notBuilder.setContentIntent(pendingIntent);
                notBuilder.setProgress(100, 100, false);
                notification = notBuilder.build();
                // Notification id 0 is reused, so each completion replaces the previous
                // notification rather than adding one.
                notObj.notify(0, notification);
                listener.onDownloadComplete();
            }


        }

        // 供下载回调从后台线程发布进度
        public void postProgress(Integer[] values) {
            // publishProgress may be called from any thread and delivers the values to
            // onProgressUpdate on the main thread.
            publishProgress(values);
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }
    }

    public ApkDownloader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 三项超时均为1000分钟
        builder.connectTimeout(1000L, TimeUnit.MINUTES);
        builder.readTimeout(1000L, TimeUnit.MINUTES);
        builder.writeTimeout(1000L, TimeUnit.MINUTES);
        this.client = builder.build();
    }

    // 开始下载
    public void download(Context context, String url, String path, DownloadCallback listener) {
        this.context = context;
        this.downloadUrl = url;
        this.fileName = path;
        this.listener = listener;
        hud = new KProgressHUD(context);
        hud.setStyle(KProgressHUD.Style.PIE_DETERMINATE);
        hud.setDimAmount(0.5f);
        hud.setLabel("正在下载...");
        // A maximum of 100 matches the 0 to 100 range that onProgressUpdate compares against 100.
        hud.mMaxProgress = 100;
        hud.show();
        hud.setProgress(0);
        notObj = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知栏设置
        NotificationCompat.Builder not_builer = new NotificationCompat.Builder(context);
        not_builer.setSmallIcon(R.mipmap.ic_launcher);
        notBuilder = not_builer;
        // A fresh task is created each time because an AsyncTask instance can be executed only
        // once.
        downloadTask = new DownloadTask();
        downloadTask.execute(downloadUrl);
    }

}
