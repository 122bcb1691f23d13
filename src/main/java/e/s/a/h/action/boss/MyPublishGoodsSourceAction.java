package e.s.a.h.action.boss;

import android.content.Context;

import com.syreno.truckmarket.ui.activity.boss.MyPublishGoodsSourceActivity;
import com.syreno.truckmarket.ui.model.GoodsSourceListBean;

import l.b.b.c_2;
import l.b.c.b.a_2;
import l.b.c.b.e_2;

/**
 *    desc   : 老板货源
 */
public class MyPublishGoodsSourceAction extends a_2{

    public MyPublishGoodsSourceAction(Object[] param) {
        super(param);
    }

    /**
     * Four slots of this.a_5: Context, a value passed through e_2.l, GoodsSourceListBean, c_2;
     * other types throw ClassCastException.
     */
    @Override
    public Object g(Object[] param) {
        Object[] state = this.a_5;
        MyPublishGoodsSourceActivity.launch((Context)state[0],e_2.l(state[1]),(GoodsSourceListBean)state[2],(c_2)state[3]);
        return null;
    }
}
