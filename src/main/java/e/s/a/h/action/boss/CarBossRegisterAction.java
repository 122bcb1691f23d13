package e.s.a.h.action.boss;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.syreno.truckmarket.ui.model.CarBossBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 *    desc   : 老板车辆
 */
public class CarBossRegisterAction extends AroundClosure{

    public CarBossRegisterAction(Object[] param) {
        super(param);
    }

    /**
     * Uses this.state, not param; slots must be Context, CarBossBean, JoinPoint, in that order, or the
     * casts throw ClassCastException.
     */
    @Override
    public Object run(Object[] param) {
        Object[] state = this.state;
        CarBossRegisterActivity.launch((Context)state[0],(CarBossBean)state[1],(JoinPoint)state[2]);
        return null;
    }
}
