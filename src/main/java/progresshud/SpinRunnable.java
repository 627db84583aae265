/*
 * Animation step for a SpinView: each run turns it 30 degrees, redraws it, and reposts itself
 * after mFrameTime while mNeedToUpdateView stays true.
 */
package progresshud;

import com.kaopiz.kprogresshud.SpinView;

public class SpinRunnable implements Runnable {
    public final SpinView spinView;

    public SpinRunnable(SpinView spinView) {
        this.spinView = spinView;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.spinView.mRotateDegrees += 30.0f;
        // Keeps the angle below 360, so 330 plus 30 wraps to 0.
        spinView.mRotateDegrees = spinView.mRotateDegrees < 360.0f ? this.spinView.mRotateDegrees : this.spinView.mRotateDegrees - 360.0f;
        this.spinView.invalidate();
        if (this.spinView.mNeedToUpdateView) {
            this.spinView.postDelayed(this, this.spinView.mFrameTime);
        }
    }
}
