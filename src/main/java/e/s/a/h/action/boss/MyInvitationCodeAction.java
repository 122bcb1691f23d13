package e.s.a.h.action.boss;

import android.graphics.Bitmap;

import com.syreno.truckmarket.ui.activity.boss.MyInvitationCodeActivity;

import l.b.b.c_2;
import l.b.c.b.a_2;

public class MyInvitationCodeAction extends a_2{


    public MyInvitationCodeAction(Object[] param) {
        super(param);
    }

    /**
     * Reads four slots of this.a_5: the activity, a String, a Bitmap and a c_2; other types throw
     * ClassCastException.
     */
    @Override
    public Object g(Object[] param) {
        Object[] state = this.a_5;
        MyInvitationCodeActivity.saveImage((MyInvitationCodeActivity)state[0],(String)state[1],(Bitmap)state[2],(c_2)state[3]);
        return null;
    }

}
