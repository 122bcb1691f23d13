package e.s.a.h.action.boss;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.syreno.truckmarket.ui.model.DriverDataBean;

import l.b.b.c_2;
import l.b.c.b.a_2;

public class EmployDriverRegisterAction extends a_2{


    public EmployDriverRegisterAction(Object[] param) {
        super(param);
    }

    /**
     * Uses this.a_5, not param; slots must be Context, DriverDataBean, c_2, in that order, or the
     * casts throw ClassCastException.
     */
    @Override
    public Object g(Object[] param) {
        Object[] state = this.a_5;
        EmployDriverRegisterActivity.launch((Context)state[0],(DriverDataBean)state[1],(c_2)state[2]);
        return null;
    }
}
