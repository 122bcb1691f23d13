// Stand-in for EasyCountDownTimer's EasyCountDownTextview (ir.samanjafari.easycountdowntimer): a text counting down days and HH:mm:ss each second.
package ir.samanjafari.easycountdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class EasyCountDownTextview extends TextView {

    private long millis;
    private CountDownTimer timer;
    private CountDownInterface listener;

    public EasyCountDownTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops a running countdown */
    public void setTime(int days, int hours, int minutes, int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        millis = ((((days * 24L) + hours) * 60 + minutes) * 60 + seconds) * 1000;
        show(millis);
    }

    public void setOnTick(CountDownInterface listener) {
        this.listener = listener;
    }

    public void startTimer() {
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        setText(days > 0 ? days + "天 " + time : time);
    }
}
