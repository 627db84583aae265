/*
 * Receives the HTTP response for a download task and streams the body into a file. The file takes
 * the downloader's name and sits inside the given directory, and a percentage is posted to the
 * task after each chunk. A transport failure, or any exception while reading or writing, reports
 * failure to the downloader's listener; the exception path also dismisses the hud.
 */
package app.download;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadResponseHandler implements Callback {
    public final ApkDownloader.DownloadTask progressPublisher;
    public final String path;

    public DownloadResponseHandler(ApkDownloader.DownloadTask progressPublisher, String path) {
        this.progressPublisher = progressPublisher;
        this.path = path;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The listener gets no detail about the cause.
        this.progressPublisher.downloader.listener.onDownloadFailed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        FileOutputStream fio = null;
        InputStream is = null;

        try {
            // Copies in chunks of at most 2048 bytes; a read may return fewer bytes, and only len
            // bytes are written.
            byte[] buf = new byte[2048];
            int len;
            is = response.body().source().inputStream();
            long total = response.body().contentLength();
            File apkFile = new File(path, this.progressPublisher.downloader.fileName);
            fio = new FileOutputStream(apkFile);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fio.write(buf, 0, len);
                sum += len;
                // Bytes so far divided by the declared length, as a whole percentage with the
                // fraction dropped: 1024 of 4096 gives 25. If contentLength returns -1 for an
                // unknown length, the value is negative.
                int progress = (int) (sum * 1.0f / total * 100);

                this.progressPublisher.postProgress(new Integer[]{progress});
            }
            fio.flush();

        } catch (Exception e) {
            progressPublisher.downloader.hud.dismiss();
            progressPublisher.downloader.listener.onDownloadFailed();
        } finally {
            // Each stream is closed in its own try block, so a failure closing the input still
            // lets the file be closed.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fio != null)
                    fio.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
