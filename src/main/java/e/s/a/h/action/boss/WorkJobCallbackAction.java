package e.s.a.h.action.boss;

import com.syreno.truckmarket.ui.activity.boss.WorkJobDetailsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkJobCallbackAction extends AroundClosure{


    public WorkJobCallbackAction(Object[] param) {
        super(param);
    }

    /**
     * Two slots of this.state: the JobCallback, then a JoinPoint; the param of run is ignored.
     */
    @Override
    public Object run(Object[] param) {
        Object[] state = this.state;
        WorkJobDetailsActivity.JobCallback.handle((WorkJobDetailsActivity.JobCallback)state[0],(JoinPoint)state[1]);
        return null;
    }
}
