package app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

import c.p.f0;

import com.ektianxia.common.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valnevan.mac.ksxtksnet.Receiver.NotificationBroadcastReceiverks;

import g.f_2;
import g.x;
import g.y;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

/**
 * Holds the state of the latest download. startDownload overwrites the context, listener, HUD and
 * notification builder of any earlier one.
 */
public class ApkDownloader {
    public static ApkDownloader instance;
    public static f_2 currentCall;
    public final x client;
    public Context context;
    public String downloadUrl;
    public String fileName;
    public DownloadCallback listener;
    public DownloadTask downloadTask;
    public NotificationManager notObj;
    public NotificationCompat.Builder notBuilder;
    public KProgressHUD hud;
    public Notification notification;

    // 下载回调接口
    public interface DownloadCallback {
        void onComplete();
        void onProgress(int progress);
        void onStart();
    }

    // 后台发起下载请求，并在主线程更新进度与通知栏
    public class DownloadTask extends AsyncTask<String, Integer, Integer> {
        public DownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(String... params) {
            y.a_2 requestBuilder = new y.a_2();
            String url = params[0];
            requestBuilder.ʼ(url);
            y request = requestBuilder.ʻ();
            final String path = f0.ʿ(context);
            ApkDownloader.currentCall = new g.f0.f.e_2(client, request, false);

            // 异步处理下载请求
            currentCall.ʻ(new DownloadResponseHandler(this, path));
            // The fixed 100 is not a completion signal. onPostExecute ignores it, and progress
            // arrives through postProgress.
            return 100;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            DownloadCallback downloadCallback = listener;

            downloadCallback.onProgress(values[0]);

            hud.ʻ(values[0]);
            // Only exactly 100 finishes. A repeated 100 reposts the notification and calls onStart
            // again, and onComplete is never called here.
            boolean finished = values[0] == 100;
            if (finished) {
                Intent intent = new Intent(context, NotificationBroadcastReceiverks.class);
                intent.setAction("notification_clicked");
                // The receiver gets the URL-decoded name, while the notification text shows
                // fileName as given.
                intent.putExtra("download", URLDecoder.decode(fileName));
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                notBuilder.setContentTitle("下载完成");
                notBuilder.setContentText(fileName);
                notBuilder.setContentIntent(pendingIntent);
                notBuilder.setProgress(100, 100, true);
                notification = notBuilder.build();
                // Id 0 replaces any earlier notification this app posted with id 0.
                notObj.notify(0, notification);
                listener.onStart();
            }


        }

        // 供下载回调从后台线程发布进度
        public static void postProgress(DownloadTask task, Integer[] values) {
            // publishProgress is protected, so a handler outside this subclass reaches it through
            // here. It may be called from any thread.
            task.publishProgress(values);
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            result.intValue();
        }
    }

    public ApkDownloader() {
        x.a_2 builder = new x.a_2();
        // 三项超时均为1000分钟
        builder.ᴵ = g.f0.c_2.ʻ("timeout", 1000L, TimeUnit.MINUTES);
        builder.ᵎ = g.f0.c_2.ʻ("timeout", 1000L, TimeUnit.MINUTES);
        builder.ᵔ = g.f0.c_2.ʻ("timeout", 1000L, TimeUnit.MINUTES);
        this.client = new x(builder);
    }

    // 开始下载
    public void startDownload(Context context, String url, String path, DownloadCallback listener) {
        this.context = context;
        this.downloadUrl = url;
        this.fileName = path;
        this.listener = listener;
        KProgressHUD downloadHud = new KProgressHUD(context);
        hud = downloadHud;
        downloadHud.ʻ(KProgressHUD.Style.PIE_DETERMINATE);
        downloadHud.ʻ(0.5f);
        downloadHud.ʻ("正在下载...");
        downloadHud.ˈ = 100;
        downloadHud.ʽ();
        hud.ʻ(0);
        notObj = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知栏设置
        NotificationCompat.Builder not_builer = new NotificationCompat.Builder(context);
        // notify rejects a notification without a small icon.
        not_builer.mNotification.icon = R.mipmap.ic_launcher;
        notBuilder = not_builer;
        downloadTask = new DownloadTask();
        // execute must be called on the main thread, and a task runs only once, so each download
        // gets a new one.
        downloadTask.execute(downloadUrl);
    }

}
