package e.s.a.h.action.boss;

import com.syreno.truckmarket.ui.activity.boss.WorkJobDetailsActivity;

import l.b.b.c_2;
import l.b.c.b.a_2;

public class WorkJobCallbackAction extends a_2{


    public WorkJobCallbackAction(Object[] param) {
        super(param);
    }

    /**
     * Two slots of this.a_5: the JobCallback, then a c_2; the param of g is ignored.
     */
    @Override
    public Object g(Object[] param) {
        Object[] state = this.a_5;
        WorkJobDetailsActivity.JobCallback.handle((WorkJobDetailsActivity.JobCallback)state[0],(c_2)state[1]);
        return null;
    }
}
