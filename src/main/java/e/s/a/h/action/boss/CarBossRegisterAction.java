package e.s.a.h.action.boss;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.syreno.truckmarket.ui.model.CarBossBean;

import l.b.b.c_2;
import l.b.c.b.a_2;

/**
 *    desc   : 老板车辆
 */
public class CarBossRegisterAction extends a_2{

    public CarBossRegisterAction(Object[] param) {
        super(param);
    }

    /**
     * Uses this.a_5, not param; slots must be Context, CarBossBean, c_2, in that order, or the
     * casts throw ClassCastException.
     */
    @Override
    public Object g(Object[] param) {
        Object[] state = this.a_5;
        CarBossRegisterActivity.launch((Context)state[0],(CarBossBean)state[1],(c_2)state[2]);
        return null;
    }
}
