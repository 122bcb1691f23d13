/*
 * Hosts the main screen, which shows three pages in a ViewPager with a matching bottom navigation
 * bar; the page set depends on the role cached in the "cache_user" store (0 gives the driver set,
 * any other value the boss set). Each onResume fetches the account's authentication status and
 * redraws the banner. While the account is verified, that refresh starts certificate expiry
 * checks, personal first and then vehicle, and per-instance flags stop a resolved check from
 * running again. Start-up also checks for an app update, asks to ignore battery optimization and
 * subscribes to bus events that switch pages and start or stop location reporting. Every intent,
 * first or re-delivered, goes through onNewIntent for its page extra and any deep link id.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.hjq.shape.view.ShapeButton;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetAuthenticationStatusApi;
import com.syreno.truckmarket.http.api.GetCertificateExpireWarningApi;
import com.syreno.truckmarket.http.api.GetGoodsSourceDetailApi;
import com.syreno.truckmarket.http.api.LogoutApi;
import com.syreno.truckmarket.http.api.UpdateAppApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.syreno.truckmarket.ui.model.AuthenticationBean;
import com.syreno.truckmarket.ui.model.CarBossBean;
import com.syreno.truckmarket.ui.model.DriverDataBean;
import com.syreno.truckmarket.ui.model.ExpireWarningBean;
import com.syreno.truckmarket.ui.model.GoodsSourceListBean;
import com.syreno.truckmarket.ui.model.SendJobBean;
import com.syreno.truckmarket.ui.model.UpdateBean;
import com.syreno.truckmarket.ui.service.SendLocationService;

import com.syreno.truckmarket.aop.SingleClick;
import app.base.BaseFragment;
import common.support.app.manager.ActivityStack;
import app.ui.adapter.HomeNavigationAdapter;
import common.support.app.ui.fragment.DriverHomeFragment;
import common.support.app.ui.fragment.HomeFragment;
import common.support.app.ui.fragment.MineDriverFragment;
import app.ui.mine.MyFragment;
import common.support.app.ui.fragment.boss.BossInfoFragment;
import app.mine.boss.HomeBossFragment;
import app.mine.boss.MineBossFragment;
import com.example.app.common.ClickThrottle;
import com.example.app.common.CoordinateUtils;
import common.support.app.util.power.BatteryHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import dev.utils.app.info.AppInfoUtils;
import dev.utils.common.StringUtils;

import timber.log.Timber;

import okhttp3.Call;

/**
 *    desc   : 主页界面
 */
public final class HomeActivity extends AppActivity
        implements HomeNavigationAdapter.SelectInterceptor {

    /**
     * Intent extra key under which startHomeWithFragment stores the Class of the page to show;
     * onNewIntent reads it back and maps it to a pager index.
     */
    private static final String FRAGMENT_CLASS_KEY = "fragmentClass";

    /**
     * Bundle key for the pager's current item, written in onSaveInstanceState and read in
     * onRestoreInstanceState.
     */
    private static final String FRAGMENT_INDEX_KEY = "fragmentIndex";

    private ViewPager viewPager;
    private RecyclerView navigationList;
    private HomeNavigationAdapter navigationAdapter;

    private FragmentPagerAdapter<BaseFragment<?>> fragmentAdapter;
    /**
     * defaultMmkv holds the two values that gate deep link routing; userStore is the "cache_user"
     * store with role, name, account, token and truck id, which is wiped by clearAll when the user
     * leaves through onBackPressed.
     */
    private MMKV defaultMmkv, userStore;
    /**
     * Id taken from the last deep link; it is also persisted under "scanData" in userStore.
     */
    private String scanData;
    private BatteryHelper batteryHelper;

    /**
     * Shortcut that asks for HomeFragment; if the adapter's getFragmentIndex yields -1 for that
     * class, switchFragment ignores it and the pager stays where it is.
     */
    public static void startHome(Context context) {
        startHomeWithFragment(context, HomeFragment.class);
    }

    /**
     * A Class is Serializable, so it can be passed as an intent extra and later read back through
     * getSerializable.
     */
    public static void startHomeWithFragment(Context context, Class<? extends BaseFragment<?>> launchFragment) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(FRAGMENT_CLASS_KEY, launchFragment);
        // 如果不是 Activity 的上下文，需要加入新任务栈标记
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context without NEW_TASK is refused by the
            // platform, so this flag is needed for callers such as services or the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 认证信息相关
    public boolean authenticated = false; // 默认未认证
    /**
     * Set by updateAuthenticationView together with authenticated (which is true only when
     * checkStatus is 1 and actualCheckStatus is not 2); it is assigned for statuses 9, 2, 0, 3 and
     * the rejected case of 1, and left unchanged for any other status.
     */
    public String authMessage;
    private LinearLayoutCompat authenticationLayout;
    private AppCompatImageView authenticationCloseButton;
    private AppCompatTextView authenticationText;
    private ShapeButton authenticationButton;
    /**
     * Null until the first fetch returns data; onClick dereferences it, and the action button is
     * only made visible by updateAuthenticationView, which runs after this field is assigned.
     */
    public AuthenticationBean authentication;
    /**
     * Read once in initData; MMKV's decodeInt returns 0 for a missing key, so an empty cache falls
     * into the driver branch everywhere this is tested.
     */
    private int userRole;

    // 证件到期状态
    private int personalCertificateStatus = -1;
    /**
     * -1 marks a status not fetched yet; because the chaining tests "!= 0", both -1 and any
     * warning status start a fetch, and only a reported 0 stops it.
     */
    private int vehicleCertificateStatus = -1;

    // 是否已经处理过证件预警
    private boolean personalWarningShown = false;
    /**
     * Set true when a check reports 0 or the user presses ignore; pressing the confirm button
     * leaves the flag false, so the same dialog is requested again on the next resume.
     */
    private boolean vehicleWarningShown = false;


    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initData() {
        // 初始化 MMkv 默认存储
        defaultMmkv = MMKV.defaultMMKV();
        // The role is taken once per instance; a role change in the cache has no effect on the
        // page set until a new HomeActivity is created.
        userStore = MMKV.mmkvWithID("cache_user");
        userRole = userStore.decodeInt("cache_role");
        batteryHelper = new BatteryHelper(this);

        // The order of addFragment fixes indices 0, 1 and 2, which the navigation items, the
        // go_fragment event, switchFragment and the saved index all rely on.
        fragmentAdapter = new FragmentPagerAdapter<>(this);
        if (userRole == 0) {
            fragmentAdapter.addFragment(MineDriverFragment.newInstance());
            fragmentAdapter.addFragment(DriverHomeFragment.newInstance());
            fragmentAdapter.addFragment(MyFragment.newInstance());
        } else {
            fragmentAdapter.addFragment(HomeBossFragment.newInstance());
            fragmentAdapter.addFragment(BossInfoFragment.newInstance());
            fragmentAdapter.addFragment(MineBossFragment.newInstance());
        }
        // viewPager is assigned in initView, so this method depends on initView having run first.
        viewPager.setAdapter(fragmentAdapter);

        // Routes the launch intent through onNewIntent so that a cold start and a re-delivered
        // intent apply the page extra and the deep link in the same way.
        onNewIntent(getIntent());

        checkAppUpdate();
        requestIgnoreBatteryOptimization();

        // Plain observe, so only events posted while this activity is alive arrive; an index
        // outside 0 to 3 is dropped by switchFragment.
        LiveEventBus.get("go_fragment", Integer.class).observe(this, index -> {
            if (index != null) {
                Timber.d("EVENT_GO_FRAGMENT===" + index + "===跳转去指定页面");
                switchFragment(index);
            }
        });

        // observeSticky also delivers the last event posted before this subscription, so a refresh
        // request sent before the home screen existed still switches to page 1; the payload is
        // ignored.
        LiveEventBus.get("goods_source_refresh_go", String.class).observeSticky(
                this,
                payload -> switchFragment(1)
        );

        // 发车后开始定位上报，结束后停止
        LiveEventBus.get("event_start_location_sdk", SendJobBean.class).observe(this, job -> SendLocationService.start(this, job));
        // The start event hands the job to SendLocationService; the stop event ignores its job and
        // simply stops the service, which onDestroy also does.
        LiveEventBus.get("event_stop_location_sdk", SendJobBean.class).observe(this, job -> stopService(new Intent(getActivity(), SendLocationService.class)));

    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        navigationList = findViewById(R.id.rv_home_navigation);
        authenticationLayout = findViewById(R.id.ll_authentication);
        authenticationCloseButton = findViewById(R.id.btn_authentication_close);
        authenticationText = findViewById(R.id.tv_authentication);
        authenticationButton = findViewById(R.id.btn_authentication);
        // Both views route to onClick, where any view other than the close button is handled as
        // the action button.
        setOnClickListener(authenticationCloseButton, authenticationButton);

        // Three navigation items whose positions line up with the three fragments added in
        // initData.
        navigationAdapter = new HomeNavigationAdapter(this);
        navigationAdapter.addItem(new HomeNavigationAdapter.NavItem(getString(R.string.home_nav_index), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        navigationAdapter.addItem(new HomeNavigationAdapter.NavItem(getString(R.string.home_nav_patrol), ContextCompat.getDrawable(this, R.drawable.home_found_selector)));
        navigationAdapter.addItem(new HomeNavigationAdapter.NavItem(getString(R.string.home_nav_me), ContextCompat.getDrawable(this, R.drawable.home_me_selector)));
        // The adapter consults canSelect before changing selection, which lets this activity move
        // the pager in the same step.
        navigationAdapter.setSelectInterceptor(this); // 设置导航栏按钮选项拦截
        navigationList.setAdapter(navigationAdapter);


    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // Keeps the base status bar settings and only sets the bar colour to white.
        return super.createStatusBarConfig()
                .statusBarColor(R.color.white);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because both the page lookup below and handleDeepLinkIntent read
        // getIntent(); without it they would keep seeing the first launch intent.
        setIntent(intent);
        // 切换到指定的 Fragment
        switchFragment(fragmentAdapter.getFragmentIndex((Class) getSerializable(FRAGMENT_CLASS_KEY)));
        handleDeepLinkIntent();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the pager's current item so a recreated activity can return to the same page.
        super.onSaveInstanceState(outState);
        // 保存当前 Fragment 索引位置
        outState.putInt(FRAGMENT_INDEX_KEY, viewPager.getCurrentItem());
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Restoring through switchFragment keeps the navigation bar selection in step with the
        // pager; a missing key reads as 0.
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复当前 Fragment 索引位置
        switchFragment(savedInstanceState.getInt(FRAGMENT_INDEX_KEY));

    }

    @Override
    public void onBackPressed() {
        // When ClickThrottle.isFastClick() reports false the press only shows the exit hint; only
        // a press for which it reports true logs out and leaves.
        if (!ClickThrottle.isFastClick()) {
            toast(R.string.home_exit_hint);
            return;
        }

        // The logout response is ignored; all cleanup sits in onEnd, so it runs whether the
        // request succeeds or fails.
        EasyHttp.get(this)
                .api(new LogoutApi())
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // 退出登录成功
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // The task goes to the background first; 300 ms later the token is removed
                        // from EasyHttp's global params and headers, the user cache is cleared and
                        // every activity in ActivityStack is finished.
                        moveTaskToBack(false);
                        postDelayed(() -> {
                            EasyConfig.getInstance().removeParam("token");
                            EasyConfig.getInstance().removeHeader("token");
                            MMKV.mmkvWithID("cache_user").clearAll();
                            ActivityStack.getInstance().finishAllActivities();
                        }, 300L);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches both adapters and the interceptor so the views and adapter drop their
        // references to this activity, and stops location reporting so it does not outlive the
        // home screen.
        viewPager.setAdapter(null);
        navigationList.setAdapter(null);
        navigationAdapter.setSelectInterceptor(null);
        stopService(new Intent(getActivity(), SendLocationService.class));
    }

    @Override
    public void onResume() {
        // Called on every resume, so coming back from a registration screen refreshes the banner
        // and may start the certificate checks.
        fetchAuthenticationStatus(); // 刷新认证信息
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Hiding only lasts until the next updateAuthenticationView, which runs after the next
        // resume and can show the banner again.
        if (view == authenticationCloseButton) {
            authenticationLayout.setVisibility(View.GONE);
        } else {
            if (userRole == 0) {
                // Built with 1 as its third argument; only the unverified case 9 changes
                // intentType to 0 before opening registration.
                DriverDataBean driverDataBean = new DriverDataBean(userStore.decodeString("cache_user_name"), userStore.decodeString("cache_account"), 1);

                // Case 1 acts only when actualCheckStatus is 2 and then, like case 2, offers a
                // dialog with auditmemo or the default text; 9 opens registration directly; 0, 3
                // and any other status do nothing.
                switch (authentication.checkStatus) {
                    case 1: // 已认证
                        if (authentication.actualCheckStatus != 2) {
                            return;
                        }
                        // The final false passed to asConfirm keeps the cancel button; cancelling
                        // does nothing, and confirming opens registration with driverDataBean
                        // unchanged.
                        new XPopup.Builder(getActivity())
                                .asConfirm("提示",
                                        StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                        "取消",
                                        "修改",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                DriverRegisterActivity.start(getActivity(), driverDataBean);
                                            }
                                        }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false)
                                .show();

                        break;
                    case 9: // 未认证
                        driverDataBean.intentType = 0;
                        DriverRegisterActivity.start(getActivity(), driverDataBean);
                        break;
                    case 2: // 未通过认证
                        new XPopup.Builder(getActivity())
                                .asConfirm("提示",
                                        StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                        "取消",
                                        "修改",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                DriverRegisterActivity.start(getActivity(), driverDataBean);
                                            }
                                        }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false)
                                .show();
                        break;
                    case 0: // 审核中
                    case 3:
                        break;
                }
            } else {
                // Boss branch with the same status handling as the driver branch, but it builds a
                // CarBossBean and opens CarBossRegisterActivity.
                CarBossBean carBossBean = new CarBossBean(userStore.decodeString("cache_user_name"), userStore.decodeString("cache_account"), 1);

                switch (authentication.checkStatus) {
                    case 1: // 已认证
                        if (authentication.actualCheckStatus != 2) {
                            return;
                        }
                        new XPopup.Builder(getActivity())
                                .asConfirm("提示",
                                        StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                        "取消",
                                        "修改",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                CarBossRegisterActivity.launch(getActivity(), carBossBean);
                                            }
                                        }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false)
                                .show();
                        break;
                    case 9: // 未认证
                        carBossBean.intentType = 0;
                        CarBossRegisterActivity.launch(getActivity(), carBossBean);
                        break;
                    case 2: // 未通过认证
                        new XPopup.Builder(getActivity())
                                .asConfirm("提示",
                                        StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                        "取消",
                                        "修改",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                CarBossRegisterActivity.launch(getActivity(), carBossBean);
                                            }
                                        }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false)
                                .show();
                        break;
                    case 0: // 审核中
                    case 3:
                        break;
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the page the adapter reports as shown, so only that fragment
        // receives it.
        fragmentAdapter.getShowFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean canSelect(int position) {
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                viewPager.setCurrentItem(position);
                return true;
            default:
                return false;
        }

    }

    /**
     * 检查应用新版本
     */
    private void checkAppUpdate() {
        // Result handling: null data does nothing; a server version string equal to the installed
        // versionCode as text does nothing (for example "12" against 12); otherwise the dialog
        // opens only when isUpdate is 1.
        EasyHttp.get(this)
                .api(new UpdateAppApi()
                        .setType(4)
                        .setAppCode("acme"))
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateBean> data) {
                        if (data.getData() == null) {
                            return;
                        }
                        // 已是最新版本号
                        if (data.getData().version.equals(String.valueOf(AppInfoUtils.getAppInfoBean().getVersionCode()))) {
                            return;
                        }

                        if (data.getData().isUpdate == 1) {
                            showUpdateDialog(data.getData());
                        }

                    }

                    @Override
                    public void onFail(Exception exception) {
                        super.onFail(exception);
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {
                        // Overriding onStart and onEnd without calling super keeps the callback's
                        // default start and end handling from running, and onStart also hides any
                        // open dialog.
                        hideDialog();
                    }
                });
    }

    /**
     * 获取当前登录账号的认证状态
     */
    private void fetchAuthenticationStatus() {
        // Null data keeps the previous authentication and leaves the banner as it was; the start
        // and end overrides mirror checkAppUpdate.
        EasyHttp.get(this)
                .api(new GetAuthenticationStatusApi())
                .request(new HttpCallback<HttpData<AuthenticationBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AuthenticationBean> data) {
                        if (data.getData() != null) {
                            authentication = data.getData();
                            updateAuthenticationView();
                        }
                    }

                    @Override
                    public void onFail(Exception exception) {
                        super.onFail(exception);
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {
                        hideDialog();
                    }
                });
    }

    /**
     * 获取证件到期预警数据
     *
     * @param type 证件类型 0：个人证件 1：车辆证件
     */
    private void fetchCertificateExpireWarning(int type) {
        // A vehicle check without a cached truck id returns before any request, so
        // vehicleWarningShown stays false and later refreshes try again.
        if (type == 1 && (StringUtils.isEmpty(userStore.decodeString("cache_truck_id")))) {
            return;
        }
        // checkValue(null, …) turns an empty truck id into null, which is what a personal check
        // sends when no truck is cached.
        EasyHttp.get(this)
                .api(new GetCertificateExpireWarningApi()
                        .setType("" + type)
                        .setTruckId(StringUtils.checkValue(null, userStore.decodeString("cache_truck_id"))))
                .request(new HttpCallback<HttpData<ExpireWarningBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ExpireWarningBean> data) {
                        if (data.getData() != null) {
                            // Personal trace: status 0 marks it shown and, if the vehicle is
                            // unresolved, starts the vehicle check right away; 1 shows the dialog
                            // with ignore; any other non-zero status reaches the last line with
                            // hideIgnore true.
                            if (type == 0) {
                                // 处理个人证件到期预警
                                personalCertificateStatus = data.getData().certificateStatus;
                                if (personalCertificateStatus == 0) {
                                    // 证件正常，继续检查车辆证件
                                    personalWarningShown = true;
                                    if (!vehicleWarningShown && vehicleCertificateStatus != 0) {
                                        fetchCertificateExpireWarning(1);
                                    }
                                    return;
                                }

                                // Status 1 shows the dialog with hideIgnore false. Any other
                                // non-zero status falls through to the dialog with hideIgnore true.
                                if (personalCertificateStatus == 1) {
                                    // 有证件即将到期，显示提示框
                                    showExpireWarningDialog(data.getData(), type, false);
                                    return;
                                }
                            } else {
                                // 处理车辆证件到期预警
                                vehicleCertificateStatus = data.getData().certificateStatus;
                                // Vehicle trace: 0 marks it shown; 1 shows the dialog; any other
                                // value reaches the last line with hideIgnore true, but the dialog
                                // only hides ignore for type 0, so vehicle dialogs always keep it.
                                if (vehicleCertificateStatus == 0) {
                                    // 证件正常，不需要额外操作
                                    vehicleWarningShown = true;
                                    return;
                                }

                                if (vehicleCertificateStatus == 1) {
                                    // 有证件即将到期，显示提示框
                                    showExpireWarningDialog(data.getData(), type, false);
                                    return;
                                }
                            }

                            // 其他证件状态
                            showExpireWarningDialog(data.getData(), type, true);
                        }
                    }

                    // Empty start and end overrides skip the callback's default handling for this
                    // request.
                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * 获取货源详情，开启货源监听时自动进入报价界面
     */
    private void fetchGoodsSourceDetail(String id) {
        // Builds the request for one goods source by id; the result is acted on only if the listen
        // flag is on when the reply arrives.
        GetGoodsSourceDetailApi api = new GetGoodsSourceDetailApi();
        api.setId(id);
        EasyHttp.get(this)
                .api(api)
                .request(new HttpCallback<HttpData<GoodsSourceListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GoodsSourceListBean> data) {
                        // decodeBool returns false for a missing key, so without
                        // "is_goods_source_listen" set to true the reply is dropped.
                        if (data.getData() != null && userStore.decodeBool("is_goods_source_listen")) {
                            // Model "2" opens the quote screen with the extra true argument and
                            // the grab-order toast; any other model, including null, opens it
                            // plainly.
                            if ("2".equals(data.getData().model)) {
                                HomeActivity.this.toast("监听到1条新的抢单任务,正在帮您自动抢单！");
                                GoodsSourceQuoteActivity.start(HomeActivity.this.getActivity(), true, data.getData());
                            } else {
                                HomeActivity.this.toast("监听到1条新的货源订单,自动进入查看！");
                                GoodsSourceQuoteActivity.start(HomeActivity.this.getActivity(), data.getData());
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }

    /**
     * 显示证件到期预警提示框
     *
     * @param expireWarning 证件到期预警数据
     * @param type          证件类型 0：个人证件 1：车辆证件
     * @param hideIgnore    是否为即将到期以外的证件状态
     */
    private void showExpireWarningDialog(ExpireWarningBean expireWarning, int type, boolean hideIgnore) {
        // The dialog is destroyed on dismiss and closes on back press or outside touch; its final
        // argument hides the ignore button only for a personal warning whose status is not 1.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(Boolean.TRUE)
                .dismissOnTouchOutside(Boolean.TRUE)
                .asConfirm("证件到期预警",
                        StringUtils.checkValue(expireWarning.txt),
                        "忽略",
                        "去修改",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirm opens the personal registration screen matching the
                                // role, or MineCarActivity for a vehicle warning, without setting
                                // a shown flag.
                                if (type == 0) {
                                    if (userRole == 0) {
                                        DriverDataBean driverDataBean = new DriverDataBean(
                                                userStore.decodeString("cache_user_name"),
                                                userStore.decodeString("cache_account"),
                                                1);
                                        DriverRegisterActivity.start(getActivity(), driverDataBean);
                                    } else {
                                        CarBossBean carBossBean = new CarBossBean(
                                                userStore.decodeString("cache_user_name"),
                                                userStore.decodeString("cache_account"),
                                                1);
                                        CarBossRegisterActivity.launch(getActivity(), carBossBean);
                                    }

                                } else {
                                    MineCarActivity.start(HomeActivity.this, false);
                                }
                            }
                        }, new OnCancelListener() {
                    // Ignoring a personal warning starts the vehicle check, so the two warnings
                    // appear one after the other and never together.
                    @Override
                    public void onCancel() {
                        // 用户点击忽略，记录已处理状态
                        if (type == 0) {
                            personalWarningShown = true;

                            // 查询车辆证件是否过期
                            if (!vehicleWarningShown && vehicleCertificateStatus != 0) {
                                fetchCertificateExpireWarning(1);
                            }
                        } else {
                            vehicleWarningShown = true;
                        }
                    }
                }, type == 0 && hideIgnore)
                .show();
    }

    /**
     * 更新认证信息视图
     */
    private void updateAuthenticationView() {
        // Defaults hide the banner and clear both texts; the default case leaves authenticated and
        // authMessage from the previous call.
        boolean isVisible = false;
        String statusText = "";
        String buttonText = "";

        // 根据审核状态设置显示内容
        switch (authentication.checkStatus) {
            case 1: // 已认证
                // actualCheckStatus 2 under status 1 is treated as rejected; otherwise the account
                // is verified and at most one check starts, personal before vehicle: on a first
                // resume both are -1, so personal is fetched, and a personal 0 then chains to
                // vehicle.
                if (authentication.actualCheckStatus == 2) {
                    // 身份认证未通过
                    isVisible = true;
                    statusText = "身份认证未通过审核!";
                    authenticated = false;
                    authMessage = "身份认证未通过审核!";
                    buttonText = "立即修改";
                } else {
                    // 认证通过，不需要显示认证提示
                    authenticated = true;
                    // 认证通过后，检查证件是否过期
                    if (!personalWarningShown && personalCertificateStatus != 0) {
                        // 未处理过个人证件预警且状态非正常
                        fetchCertificateExpireWarning(0);
                    } else if (!vehicleWarningShown && vehicleCertificateStatus != 0) {
                        // 未处理过车辆证件预警且状态非正常
                        fetchCertificateExpireWarning(1);
                    }
                }
                break;
            case 9: // 未认证
                isVisible = true;
                // The prompt text depends on the cached role, in the same way the page set does.
                statusText = userRole == 0 ? "请先认证司机身份！" : "请先认证车老板身份！";
                authenticated = false;
                authMessage = statusText;
                buttonText = "立即认证";
                break;
            case 2: // 未通过认证
                isVisible = true;
                authenticated = false;
                // The banner shows a fixed short text while authMessage carries the server's audit
                // memo, or the default text when the memo is empty.
                authMessage = StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo);
                statusText = "认证未通过审核!";
                buttonText = "立即修改";
                break;
            case 0: // 审核中
            case 3:
                // 认证中，不能进行某些操作
                authenticated = false;
                // Under review the banner is hidden, but authenticated is still false and
                // authMessage explains why.
                authMessage = "认证正在审核中，请联系运营人员！";
                isVisible = false;
                break;
            default:
                // 其他状态，不显示认证提示
                isVisible = false;
                break;
        }

        // Applied in every case, so hiding the banner also clears its texts.
        authenticationLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        authenticationText.setText(statusText);
        authenticationButton.setText(buttonText);
    }

    /**
     * 跳转到指定 Fragment 界面
     *
     * @param fragmentIndex Fragment 索引位置
     */
    private void switchFragment(int fragmentIndex) {
        // -1 is skipped before the range check.
        if (fragmentIndex == -1) {
            return;
        }
        // Only 0 to 3 move the pager; updating the navigation adapter keeps the bar in step with
        // the page, since setCurrentItem alone does not touch it.
        switch (fragmentIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                viewPager.setCurrentItem(fragmentIndex);
                navigationAdapter.setSelectedPosition(fragmentIndex);
                break;
            default:
                break;
        }
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(UpdateBean versionInfo) {

        // The only caller runs this when isUpdate is 1, so forced upgrade is always switched on
        // here.
        UpdateConfiguration updateConfig = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogImage(-1)
                .setShowNotification(true)
                .setShowBgdToast(false)
                .setForcedUpgrade(versionInfo.isUpdate == 1);

        // version must be an integer string, as Integer.parseInt throws NumberFormatException
        // otherwise; the APK is named after the app, and an empty formatted size becomes "".
        DownloadManager.getInstance(getActivity())
                .setApkName(AppInfoUtils.getAppInfoBean().getAppName() + ".apk")
                .setApkUrl(versionInfo.downloadUrl2)
                .setSmallIcon(R.mipmap.hykl_app_launcher)
                .setShowNewerToast(false)
                .setConfiguration(updateConfig)
                .setApkVersionCode(Integer.parseInt(versionInfo.version))
                .setApkVersionName(versionInfo.versionName)
                .setApkSize(StringUtils.checkValue("", CoordinateUtils.formatSize(versionInfo.apkSize.intValue())))
                .setApkDescription(versionInfo.modifyContent)
                .setApkMD5(versionInfo.apkHash).download();
    }

    /**
     * 请求忽略电池优化
     */
    private void requestIgnoreBatteryOptimization() {
        // 主动请求加入白名单
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isIgnoringBatteryOptimizations exists from API 23, so older devices skip the whole
            // check.
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            boolean ignoring = powerManager.isIgnoringBatteryOptimizations(getActivity().getPackageName());

            if (!ignoring) {
                // Only a device not yet exempt is asked through BatteryHelper; an exempt one is
                // just logged.
                batteryHelper.requestIgnoreBatteryOptimizations();
            } else {
                Timber.d("  =======================> 已开启忽略电池优化");
            }
        }
    }

    /**
     * Reads the current intent's URI; only a non-empty "id" query parameter leads to any action,
     * and the other parts are only logged.
     */
    private void handleDeepLinkIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            Timber.d("SplashActivity==onNewIntent==uri=%s", uri);

            String scheme = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String query = uri.getQuery();
            String id = uri.getQueryParameter("id");

            Timber.d("SplashActivity==onNewIntent==scheme=" + scheme + "," +
                    "host=" + host + "," +
                    "port=" + port + "," +
                    "path=" + path + "," +
                    "query=" + query + "," +
                    "id=" + id);

            // 链接中带有 id 时处理
            if (StringUtils.isNotEmpty(id)) {
                Timber.d("SplashActivity==onNewIntent===id===%s", id);
                // 存储 id
                scanData = id;
                // 本地存储
                userStore.encode("scanData", scanData);
                // 检测是否已登录
                Class<? extends Activity> targetClass;
                // Routing trace: truckUseStatus or settleAccording empty goes to SplashActivity;
                // both present but no token goes to LoginActivity; both of these clear the stack.
                if (StringUtils.isNotEmpty(defaultMmkv.decodeString("truckUseStatus")) &&
                        StringUtils.isNotEmpty(defaultMmkv.decodeString("settleAccording"))) {
                    if (StringUtils.isNotEmpty(userStore.decodeString("cache_token"))) {
                        // With a token, cached truck id and transition post the id on
                        // "set_scan_data" and stay here; if either is missing, AcceptCarActivity
                        // is opened without clearing the stack.
                        if (StringUtils.isNotEmpty(userStore.decodeString("cache_truck_id")) &&
                                StringUtils.isNotEmpty(userStore.decodeString("cache_transition"))) {
                            LiveEventBus.get("set_scan_data", String.class).post(id);
                            return;
                        }
                        startActivity(AcceptCarActivity.class);
                        return;
                    }
                    targetClass = LoginActivity.class;
                } else {
                    targetClass = SplashActivity.class;
                }
                launchAndClearStack(targetClass);
            }
        }
    }

    /**
     * Starts the target, then finishes every activity except those of the target class, which also
     * closes this home screen.
     */
    private void launchAndClearStack(Class<? extends Activity> clazz) {
        startActivity(clazz);
        ActivityStack.getInstance().finishAllActivitiesExcept(clazz);
    }

}
