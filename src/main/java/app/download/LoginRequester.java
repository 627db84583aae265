package app.download;

import g.a0;
import g.f_2;
import g.x;
import g.y;

import java.util.concurrent.TimeUnit;

// GET请求工具类，结果以文本回调
public class LoginRequester {
    /**
     * Static and overwritten by every fetchText, so it holds only the latest call.
     */
    public static f_2 currentCall;
    public final x client;
    public static LoginRequester instance;

    // 请求回调接口
    public interface RequestCallback {
        void onSuccess(String response);
        void onFailure();
    }

    public LoginRequester() {
        x.a_2 builder = new x.a_2();
        // 三项超时均为1000分钟
        builder.ᴵ = g.f0.c_2.ʻ("timeout", 1000L, TimeUnit.MINUTES);
        builder.ᵎ = g.f0.c_2.ʻ("timeout", 1000L, TimeUnit.MINUTES);
        builder.ᵔ = g.f0.c_2.ʻ("timeout", 1000L, TimeUnit.MINUTES);
        this.client = new x(builder);
    }

    // 执行GET请求
    public void fetchText(String url, RequestCallback callback) {
        y.a_2 builder = new y.a_2();
        builder.ʻ("GET", (a0) null);
        builder.ʼ(url);
        y request = builder.ʻ();
        f_2 call = new g.f0.f.e_2(this.client, request, false);
        currentCall = call;
        call.ʻ(new HttpResponseHandler(this, callback));
    }

    /**
     * Always builds a new requester with its own client and replaces instance, so nothing is
     * reused.
     */
    public static LoginRequester getInstance() {
        LoginRequester tmp;
        tmp = new LoginRequester();
        instance = tmp;
        return tmp;
    }

}
