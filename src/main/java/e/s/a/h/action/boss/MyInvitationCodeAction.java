package e.s.a.h.action.boss;

import android.graphics.Bitmap;

import com.syreno.truckmarket.ui.activity.boss.MyInvitationCodeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyInvitationCodeAction extends AroundClosure{


    public MyInvitationCodeAction(Object[] param) {
        super(param);
    }

    /**
     * Reads four slots of this.state: the activity, a String, a Bitmap and a JoinPoint; other types throw
     * ClassCastException.
     */
    @Override
    public Object run(Object[] param) {
        Object[] state = this.state;
        MyInvitationCodeActivity.saveImage((MyInvitationCodeActivity)state[0],(String)state[1],(Bitmap)state[2],(JoinPoint)state[3]);
        return null;
    }

}
