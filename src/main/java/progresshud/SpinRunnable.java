package progresshud;

import com.kaopiz.kprogresshud.SpinView;

public class SpinRunnable implements Runnable {
    public final SpinView spinView;

    public SpinRunnable(SpinView spinView) {
        this.spinView = spinView;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.spinView.ʼ += 30.0f;
        SpinView spinView = this.spinView;
        spinView.ʼ = spinView.ʼ < 360.0f ? this.spinView.ʼ : this.spinView.ʼ - 360.0f;
        this.spinView.invalidate();
        if (this.spinView.ʾ) {
            this.spinView.postDelayed(this, this.spinView.ʽ);
        }
    }
}
