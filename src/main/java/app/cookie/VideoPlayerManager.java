/*
 * Keeps one process-wide VideoPlayer on the application context and routes activity lifecycle
 * events to it. getInstance lazily creates the single manager, and the constructor builds its
 * player. Without a proxy, onActivityLifecycle drives the player's local VideoView directly: it
 * pauses it, releases it, or attaches it fullscreen to the activity's decor view and starts it.
 * With a proxy, it forwards the activity and event code by reflection to the proxy's onActivity
 * method.
 */
package app.cookie;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import app.tbs.external.ProxyHost;

public class VideoPlayerManager {
	/**
	 * Set lazily by getInstance and shared by every caller in the process.
	 */
	public static VideoPlayerManager instance;
	public VideoPlayer player = null;
	public Context appContext;
	public ProxyHost playerProxy;
	
	// Event 3 pauses the local video, 4 releases it, 2 attaches it fullscreen and starts it.
	public void onActivityLifecycle(Activity activity, int lifecycleEvent) {
		VideoPlayer player = this.player;
	    if (lifecycleEvent == 3 && !player.usesProxy()) {
	      VideoView videoView = player.videoView;
	      if (videoView != null)
	        videoView.pause();
	    }
	    // Release clears the activity reference whether or not a proxy is used, before any
	    // forwarding below.
	    if (lifecycleEvent == 4) {
	      player.activity = null;
	      if (!player.usesProxy()) {
	        VideoView videoView = player.videoView;
	        if (videoView != null) {
	          videoView.stopPlayback();
	          // With the view nulled, a later event 2 finds nothing to attach or start.
	          player.videoView = null;
	        }
	      }
	    }
	    if (lifecycleEvent == 2 && !player.usesProxy()) {
	      player.activity = activity;
	      if (!player.usesProxy()) {
	        VideoView videoView = player.videoView;
	        if (videoView != null) {
	          // The view is attached only once; adding a view that already has a parent throws
	          // IllegalStateException, so an attached view is just restarted.
	          if (videoView.getParent() == null) {
	            Window window = activity.getWindow();
	            // The cast relies on the decor view being a FrameLayout.
	            FrameLayout decorView = (FrameLayout)window.getDecorView();
	            // Playback hides the status bar and keeps the screen awake.
	            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	            decorView.setBackgroundColor(Color.BLACK);
	            MediaController mediaCtr = new MediaController(activity);
	            mediaCtr.setMediaPlayer(player.videoView);
	            player.videoView.setMediaController(mediaCtr);
	            // Matching the parent in both dimensions and centering makes the video cover the
	            // whole window.
	            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	            params.gravity = Gravity.CENTER;
	            decorView.addView(player.videoView, params);
	          }
	          player.videoView.start();
	        }
	      }
	    }
	    // Forward the event to the proxied player when one is in use
	    if (player.usesProxy()) {
	      PlayerReflector reflector = player.reflector;
	      Object proxy = player.proxyTarget;
	      // These types must match onActivity(Activity, int) exactly, and Integer.TYPE is the
	      // primitive int class.
	      Class[] params = {Activity.class, Integer.TYPE};
	      Object[] args = {activity, Integer.valueOf(lifecycleEvent)};
	      reflector.invoker.invoke(proxy, "com.tencent.tbs.player.TbsPlayerProxy", "onActivity", params, args);
	    }
	}
	
	public VideoPlayerManager(Context context) {
	    // Storing the application context keeps the long-lived singleton from holding on to an
	    // Activity.
	    this.appContext = context.getApplicationContext();
	    this.player = new VideoPlayer(this.appContext);
	}
	  
	/**
	 * Synchronizing stops two threads from building separate managers, and after the first call
	 * the context argument is ignored.
	 */
	public static synchronized VideoPlayerManager getInstance(Context context) {
	    if (instance == null)
	        instance = new VideoPlayerManager(context);
	    return instance;
	}
}
