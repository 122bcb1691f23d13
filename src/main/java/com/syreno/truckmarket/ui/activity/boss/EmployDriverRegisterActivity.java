/*
 * Displays a driver record's name and account. The two-argument launch is marked with
 * LogExecution: it builds a join point from its arguments and passes an EmployDriverRegisterAction
 * closure to LogExecutionAspect's around advice. The three-argument overload builds and starts the
 * intent carrying the bean, and initData reads the bean back under KEY_DRIVER.
 */
package com.syreno.truckmarket.ui.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.LogExecutionAspect;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.model.DriverDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Modifier;

import e.s.a.h.action.boss.EmployDriverRegisterAction;
import dev.utils.common.StringUtils;

/**
 *    desc   : 雇佣司机注册
 */
public final class EmployDriverRegisterActivity extends AppActivity {

    private static final String KEY_DRIVER = "driver_data";

    /**
     * Describes the public static two-argument launch for the aspect. The parameter types and
     * names must be kept in step with that method's signature.
     */
    private static final JoinPoint.StaticPart LAUNCH_PART;

    static {
        Factory factory = new Factory("EmployDriverRegisterActivity.java", EmployDriverRegisterActivity.class);
        LAUNCH_PART = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(Modifier.PUBLIC | Modifier.STATIC,
                "launch", EmployDriverRegisterActivity.class, new Class[]{Context.class, DriverDataBean.class},
                new String[]{"context", "bean"}, new Class[0], void.class), 37);
    }

    @LogExecution
    public static void launch(Context context, DriverDataBean bean) {
        // this and target are null because launch is static.
        JoinPoint joinPoint = Factory.makeJP(LAUNCH_PART, null, null, context, bean);
        LogExecutionAspect.aspectOf().aroundJoinPoint(
                new EmployDriverRegisterAction(new Object[]{context, bean, joinPoint}).linkClosureAndJoinPoint(65536));
    }

    public static void launch(Context context, DriverDataBean bean, JoinPoint joinPoint) {
        Intent starter = new Intent(context, EmployDriverRegisterActivity.class);
        starter.putExtra(KEY_DRIVER, bean);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.employ_driver_register_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The bean must be present. A missing name or account falls back to the empty default
        // given to StringUtils.getString.
        DriverDataBean bean = getSerializable(KEY_DRIVER);
        ((TextView) findViewById(R.id.tv_employ_driver_name)).setText("姓名：" + StringUtils.getString(bean.userName, ""));
        ((TextView) findViewById(R.id.tv_employ_driver_account)).setText("账号：" + StringUtils.getString(bean.account, ""));
    }
}
