package e.s.a.h.action;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.WorkDetailsActivity;
import com.syreno.truckmarket.ui.model.TruckOrderBean;

import l.b.b.c_2;
import l.b.c.b.a_2;

public class OpenWorkDetailsAction extends a_2{

    public OpenWorkDetailsAction(Object[] param) {
        super(param);
    }

    /**
     * Uses this.a_5, not param; slots must be Context, TruckOrderBean, c_2, or the casts throw
     * ClassCastException.
     */
    @Override
    public Object g(Object[] param) {
        Object[] state = this.a_5;
        WorkDetailsActivity.launch((Context)state[0],(TruckOrderBean)state[1], (c_2)state[2]);
        return null;
    }
}
