// Stand-in for cn.iwgang.countdownview.CountdownView (CountdownView library): a text view that
// counts down from the time given to start(), showing hours:minutes:seconds and updating each
// second, and tells its listener when it reaches zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** SystemClock.elapsedRealtime() at which the count reaches zero. */
    private long mEndTime;
    private boolean mRunning;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long remain = mEndTime - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                mRunning = false;
                showTime(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            showTime(remain);
            // Next tick when the shown second changes.
            long next = remain % 1000;
            mHandler.postDelayed(this, next == 0 ? 1000 : next);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTime(0);
    }

    /**
     * Starts counting down the given milliseconds, replacing any running count. Zero or less only
     * shows zeros.
     */
    public void start(long millisecond) {
        mHandler.removeCallbacks(mTick);
        if (millisecond <= 0) {
            mRunning = false;
            showTime(0);
            return;
        }
        mRunning = true;
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mTick.run();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    private void showTime(long millisecond) {
        long totalSeconds = millisecond / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d",
                totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mTick.run();
        }
    }

    /**
     * Ticking pauses while the view is off the window; the end time stays, so it catches up on
     * return.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
