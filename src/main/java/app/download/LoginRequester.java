/*
 * Sends GET requests through an OkHttp client with very long timeouts. Each request is enqueued
 * asynchronously, and its text or failure goes to the given RequestCallback through
 * HttpResponseHandler on OkHttp's callback thread.
 */
package app.download;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

// GET请求工具类，结果以文本回调
public class LoginRequester {
    public static Call currentCall;
    public final OkHttpClient client;
    public static LoginRequester instance;

    // 请求回调接口
    public interface RequestCallback {
        void onSuccess(String response);
        void onFailure();
    }

    public LoginRequester() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 三项超时均为1000分钟
        builder.connectTimeout(1000L, TimeUnit.MINUTES);
        builder.readTimeout(1000L, TimeUnit.MINUTES);
        builder.writeTimeout(1000L, TimeUnit.MINUTES);
        this.client = builder.build();
    }

    // 执行GET请求
    public void fetchText(String url, RequestCallback callback) {
        Request.Builder builder = new Request.Builder();
        builder.method("GET", null);
        builder.url(url);
        Request request = builder.build();
        Call call = this.client.newCall(request);
        // Static, so it points at the latest call made by any instance.
        currentCall = call;
        call.enqueue(new HttpResponseHandler(this, callback));
    }

    public static LoginRequester getInstance() {
        // Builds a new requester, with its own client, on every call and overwrites instance, so
        // repeated calls never share a client.
        instance = new LoginRequester();
        return instance;
    }

}
