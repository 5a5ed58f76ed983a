package unnamed;

import android.os.CountDownTimer;

/** A countdown that Back stops. */
public abstract class BackHandler extends CountDownTimer {
    public BackHandler(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
