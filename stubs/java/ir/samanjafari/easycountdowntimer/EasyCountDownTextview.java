// Stand-in for EasyCountDownTimer's EasyCountDownTextview (ir.samanjafari.easycountdowntimer): a text counting down days and HH:mm:ss each second.
package ir.samanjafari.easycountdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import g.a.a.b_2;

public class EasyCountDownTextview extends TextView {

    private long millis;
    private CountDownTimer timer;
    private b_2 listener;

    public EasyCountDownTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setTime: stops a running countdown */
    public void x(int days, int hours, int minutes, int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        millis = ((((days * 24L) + hours) * 60 + minutes) * 60 + seconds) * 1000;
        show(millis);
    }

    /** setOnTick */
    public void s(b_2 listener) {
        this.listener = listener;
    }

    /** startTimer */
    public void A() {
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (listener != null) {
                    listener.a(millisUntilFinished);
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
