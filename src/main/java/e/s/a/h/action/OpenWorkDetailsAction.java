package e.s.a.h.action;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.WorkDetailsActivity;
import com.syreno.truckmarket.ui.model.TruckOrderBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenWorkDetailsAction extends AroundClosure{

    public OpenWorkDetailsAction(Object[] param) {
        super(param);
    }

    /**
     * Uses this.state, not param; slots must be Context, TruckOrderBean, JoinPoint, or the casts throw
     * ClassCastException.
     */
    @Override
    public Object run(Object[] param) {
        Object[] state = this.state;
        WorkDetailsActivity.launch((Context)state[0],(TruckOrderBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
