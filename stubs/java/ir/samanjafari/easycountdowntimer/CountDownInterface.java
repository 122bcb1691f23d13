// Stand-in for EasyCountDownTimer's CountDownInterface: told of each tick and of the end of a countdown.
package ir.samanjafari.easycountdowntimer;

public interface CountDownInterface {

    void onTick(long millisUntilFinished);

    void onFinish();
}
