package app.download;

import c.p.f0;

import g.b0;
import g.d0;
import g.f_2;
import g.g_2;
import g.w;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

// 读取响应正文为文本并交给请求回调
public class HttpResponseHandler implements g_2 {
    public final LoginRequester.RequestCallback callback;
    @Override
    public void ʻ(f_2 call, b0 response) throws IOException {
        String result;
        d0 body = response.ˉ;
        h.g_2 source = body.ˆ();
        try {
            w contentType = body.ʽ();
            // Falls back to e.k.a_2.ʻ when there is no content type, no charset parameter, or a
            // name Charset.forName rejects.
            Charset charset;
            if (contentType != null) {
                charset = e.k.a_2.ʻ;
                try {
                    if (contentType.ʼ != null) {
                        charset = Charset.forName(contentType.ʼ);
                    }
                } catch (IllegalArgumentException e) {
                }
                if (charset == null) {
                    charset = e.k.a_2.ʻ;
                }
            } else {
                charset = e.k.a_2.ʻ;
            }
            result = source.ʻ(g.f0.c_2.ʻ(source, charset));

        } catch (Throwable t) {
            // A read failure closes the source and is rethrown, and neither callback method runs.
            try {
                throw t;
            } finally {
                f0.ʻ(source, t);
            }
        }
        // The source is closed before onSuccess, which may block, so the body is released first.
        f0.ʻ((Closeable) source, (Throwable) null);
        callback.onSuccess(result);
    }

    public HttpResponseHandler(LoginRequester loginRequester, LoginRequester.RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void ʻ(f_2 call, IOException e) {
        callback.onFailure();
    }
}
