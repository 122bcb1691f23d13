package app.base;

import com.syreno.truckmarket.app.AppActivity;

/**
 *    desc   : 带标题栏的 Fragment 基类
 */
public abstract class TitleBarFragment<A extends AppActivity> extends BaseFragment<A> {
}
