// Stand-in for the X5 engine's internal video player (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import android.app.Activity;
import android.content.Context;
import android.widget.VideoView;

public class VideoPlayer {
    public VideoView videoView;
    public Activity activity;
    public PlayerReflector reflector = new PlayerReflector();
    /** The core's player proxy; none without an X5 core, so the local VideoView plays. */
    public Object proxyTarget;

    public VideoPlayer(Context context) {
        videoView = new VideoView(context);
    }

    public boolean usesProxy() {
        return proxyTarget != null;
    }
}
