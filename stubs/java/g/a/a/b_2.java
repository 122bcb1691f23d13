// Stand-in for EasyCountDownTimer's CountDownInterface (obfuscated g.a.a.b_2): told of each tick and of the end of a countdown.
package g.a.a;

public interface b_2 {

    /** onTick */
    void a(long millisUntilFinished);

    void onFinish();
}
