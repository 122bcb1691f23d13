package e.s.a.h.action.boss;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.boss.WorkJobDetailsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 *    desc   : 老板工单详情
 */
public class OpenWorkJobDetailsAction extends AroundClosure{

    public OpenWorkJobDetailsAction(Object[] param) {
        super(param);
    }

    /**
     * Uses this.state, not param; slots must be Context, String, JoinPoint, in that order, or the casts
     * throw ClassCastException.
     */
    @Override
    public Object run(Object[] param) {
        Object[] state = this.state;
        WorkJobDetailsActivity.launch((Context)state[0],(String)state[1],(JoinPoint)state[2]);
        return null;
    }
}
