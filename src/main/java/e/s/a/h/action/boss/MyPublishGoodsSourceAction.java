package e.s.a.h.action.boss;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.boss.MyPublishGoodsSourceActivity;
import com.syreno.truckmarket.ui.model.GoodsSourceListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 *    desc   : 老板货源
 */
public class MyPublishGoodsSourceAction extends AroundClosure{

    public MyPublishGoodsSourceAction(Object[] param) {
        super(param);
    }

    /**
     * Four slots of this.state: Context, a value passed through Conversions.intValue, GoodsSourceListBean, JoinPoint;
     * other types throw ClassCastException.
     */
    @Override
    public Object run(Object[] param) {
        Object[] state = this.state;
        MyPublishGoodsSourceActivity.launch((Context)state[0],Conversions.intValue(state[1]),(GoodsSourceListBean)state[2],(JoinPoint)state[3]);
        return null;
    }
}
