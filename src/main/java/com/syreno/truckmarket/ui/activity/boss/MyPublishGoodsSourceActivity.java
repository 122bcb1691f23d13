/*
 * Shows one published goods source: its numeric type, the goods name and the route from origin to
 * destination. The three-argument launch is marked with LogExecution and passes its arguments and
 * a join point to LogExecutionAspect inside a MyPublishGoodsSourceAction closure. The
 * four-argument overload builds the intent with KEY_TYPE and KEY_GOODS_SOURCE.
 */
package com.syreno.truckmarket.ui.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.LogExecutionAspect;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.model.GoodsSourceListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Modifier;

import e.s.a.h.action.boss.MyPublishGoodsSourceAction;
import dev.utils.common.StringUtils;

/**
 *    desc   : 我发布的货源
 */
public final class MyPublishGoodsSourceActivity extends AppActivity {

    private static final String KEY_TYPE = "type";
    private static final String KEY_GOODS_SOURCE = "goods_source";

    /**
     * Describes the public static launch(Context, int, GoodsSourceListBean) for the aspect. The
     * parameter types and names must match that method.
     */
    private static final JoinPoint.StaticPart LAUNCH_PART;

    static {
        Factory factory = new Factory("MyPublishGoodsSourceActivity.java", MyPublishGoodsSourceActivity.class);
        LAUNCH_PART = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(Modifier.PUBLIC | Modifier.STATIC,
                "launch", MyPublishGoodsSourceActivity.class, new Class[]{Context.class, int.class, GoodsSourceListBean.class},
                new String[]{"context", "type", "bean"}, new Class[0], void.class), 40);
    }

    @LogExecution
    public static void launch(Context context, int type, GoodsSourceListBean bean) {
        // The primitive type has to be boxed through Conversions.intObject before it can go into
        // the Object arrays, both for the join point's arguments and for the closure's state.
        JoinPoint joinPoint = Factory.makeJP(LAUNCH_PART, null, null, new Object[]{context, Conversions.intObject(type), bean});
        LogExecutionAspect.aspectOf().aroundJoinPoint(new MyPublishGoodsSourceAction(
                new Object[]{context, Conversions.intObject(type), bean, joinPoint}).linkClosureAndJoinPoint(65536));
    }

    public static void launch(Context context, int type, GoodsSourceListBean bean, JoinPoint joinPoint) {
        Intent starter = new Intent(context, MyPublishGoodsSourceActivity.class);
        // type goes in as an int extra, and initData reads it back with 0 as the default.
        starter.putExtra(KEY_TYPE, type);
        starter.putExtra(KEY_GOODS_SOURCE, bean);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_publish_goods_source_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The bean must be present. The type is shown as a bare number, so type 2 appears as the
        // label followed by 2. A missing name, origin or destination falls back to the empty
        // default given to StringUtils.getString.
        GoodsSourceListBean bean = getSerializable(KEY_GOODS_SOURCE);
        ((TextView) findViewById(R.id.tv_goods_source_type)).setText("类型：" + getIntent().getIntExtra(KEY_TYPE, 0));
        ((TextView) findViewById(R.id.tv_goods_source_name)).setText("货物：" + StringUtils.getString(bean.goodsName, ""));
        ((TextView) findViewById(R.id.tv_goods_source_route)).setText(StringUtils.getString(bean.pointOfOrigin, "") + " → " + StringUtils.getString(bean.destination, ""));
    }
}
