package e.s.a.h.action.boss;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.boss.WorkJobDetailsActivity;

import l.b.b.c_2;
import l.b.c.b.a_2;

/**
 *    desc   : 老板工单详情
 */
public class OpenWorkJobDetailsAction extends a_2{

    public OpenWorkJobDetailsAction(Object[] param) {
        super(param);
    }

    /**
     * Uses this.a_5, not param; slots must be Context, String, c_2, in that order, or the casts
     * throw ClassCastException.
     */
    @Override
    public Object g(Object[] param) {
        Object[] state = this.a_5;
        WorkJobDetailsActivity.launch((Context)state[0],(String)state[1],(c_2)state[2]);
        return null;
    }
}
