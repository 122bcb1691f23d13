/*
 * Displays a car boss record's name, account and intent type. The two-argument launch is marked
 * with LogExecution: it builds a join point from its arguments and passes a CarBossRegisterAction
 * closure to LogExecutionAspect's around advice. The three-argument overload builds and starts the
 * intent carrying the bean, and initData reads the bean back under KEY_CAR_BOSS.
 */
package com.syreno.truckmarket.ui.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.LogExecutionAspect;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.model.CarBossBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Modifier;

import e.s.a.h.action.boss.CarBossRegisterAction;
import dev.utils.common.StringUtils;

/**
 *    desc   : 车老板认证
 */
public final class CarBossRegisterActivity extends AppActivity {

    private static final String KEY_CAR_BOSS = "car_boss";

    /**
     * Describes the public static two-argument launch for the aspect. The parameter types and
     * names listed in the static block must be kept in step with that method's signature.
     */
    private static final JoinPoint.StaticPart LAUNCH_PART;

    static {
        Factory factory = new Factory("CarBossRegisterActivity.java", CarBossRegisterActivity.class);
        LAUNCH_PART = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(Modifier.PUBLIC | Modifier.STATIC,
                "launch", CarBossRegisterActivity.class, new Class[]{Context.class, CarBossBean.class},
                new String[]{"context", "bean"}, new Class[0], void.class), 37);
    }

    @LogExecution
    public static void launch(Context context, CarBossBean bean) {
        // this and target are null because launch is static.
        JoinPoint joinPoint = Factory.makeJP(LAUNCH_PART, null, null, context, bean);
        LogExecutionAspect.aspectOf().aroundJoinPoint(
                new CarBossRegisterAction(new Object[]{context, bean, joinPoint}).linkClosureAndJoinPoint(65536));
    }

    public static void launch(Context context, CarBossBean bean, JoinPoint joinPoint) {
        Intent starter = new Intent(context, CarBossRegisterActivity.class);
        starter.putExtra(KEY_CAR_BOSS, bean);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_boss_register_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The bean must be present. A missing name or account falls back to the empty default
        // given to StringUtils.getString, while intentType is concatenated as it is.
        CarBossBean bean = getSerializable(KEY_CAR_BOSS);
        ((TextView) findViewById(R.id.tv_car_boss_name)).setText("姓名：" + StringUtils.getString(bean.userName, ""));
        ((TextView) findViewById(R.id.tv_car_boss_account)).setText("账号：" + StringUtils.getString(bean.account, ""));
        ((TextView) findViewById(R.id.tv_car_boss_intent_type)).setText("类型：" + bean.intentType);
    }
}
