package e.s.a.h.action.boss;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.syreno.truckmarket.ui.model.DriverDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EmployDriverRegisterAction extends AroundClosure{


    public EmployDriverRegisterAction(Object[] param) {
        super(param);
    }

    /**
     * Uses this.state, not param; slots must be Context, DriverDataBean, JoinPoint, in that order, or the
     * casts throw ClassCastException.
     */
    @Override
    public Object run(Object[] param) {
        Object[] state = this.state;
        EmployDriverRegisterActivity.launch((Context)state[0],(DriverDataBean)state[1],(JoinPoint)state[2]);
        return null;
    }
}
