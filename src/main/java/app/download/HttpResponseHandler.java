/*
 * Passes an OkHttp result to a RequestCallback. Any response, whatever its status code, is read
 * fully as text and given to onSuccess. A transport failure calls onFailure without passing on the
 * exception.
 */
package app.download;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// 读取响应正文为文本并交给请求回调
public class HttpResponseHandler implements Callback {
    public final LoginRequester.RequestCallback callback;
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result;
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        try {
            MediaType contentType = body.contentType();
            // Falls back to UTF-8 when there is no content type, no charset parameter, or a
            // name Charset.forName rejects.
            Charset charset;
            if (contentType != null) {
                charset = StandardCharsets.UTF_8;
                try {
                    if (contentType.parameter("charset") != null) {
                        charset = Charset.forName(contentType.parameter("charset"));
                    }
                } catch (IllegalArgumentException e) {
                }
                if (charset == null) {
                    charset = StandardCharsets.UTF_8;
                }
            } else {
                charset = StandardCharsets.UTF_8;
            }
            // readBomAsCharset consumes a leading byte order mark and returns its charset if there
            // is one, otherwise the charset chosen above.
            result = source.readString(Util.readBomAsCharset(source, charset));

        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                source.close();
            }
        }
        // The source is closed before the callback runs, so onSuccess only ever receives the
        // finished string.
        source.close();
        callback.onSuccess(result);
    }

    public HttpResponseHandler(LoginRequester loginRequester, LoginRequester.RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure();
    }
}
