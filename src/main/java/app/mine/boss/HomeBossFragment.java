/*
 * Home screen for a vehicle-owner user, with a two-image banner, a badge showing the count of jobs
 * in execution, and tiles for vehicle, job and driver management. Every click goes through
 * handleNavigation. When the cached isApproved and isServiceStarted flags are both true, it opens
 * a screen at once. Otherwise it requests the authentication status, stores the result and the two
 * flags in onEnd, and then navigates, shows a toast or offers registration according to
 * checkStatus. initData fills the flags without navigating, and onResume reloads the badge count.
 * initData uses bannerView, so initView must already have bound it.
 */
package app.mine.boss;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.http.EasyHttp;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.http.api.GetAuthenticationStatusApi;
import com.syreno.truckmarket.http.api.GetMyWorkTotalApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.activity.HomeActivity;
import com.syreno.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.syreno.truckmarket.ui.activity.boss.CarManagementActivity;
import com.syreno.truckmarket.ui.activity.boss.DriverManagementActivity;
import com.syreno.truckmarket.ui.activity.boss.WorkManagementActivity;
import com.syreno.truckmarket.ui.model.AuthenticationBean;
import com.syreno.truckmarket.ui.model.BannerListBean;
import com.syreno.truckmarket.ui.model.CarBossBean;
import com.syreno.truckmarket.ui.model.WorkManagementTotalBean;
import com.zhpan.bannerview.BannerViewPager;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.syreno.truckmarket.aop.SingleClick;
import app.base.BaseFragment;

import app.ui.adapter.HomeBannerAdapter;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 描述:首页
 */
public final class HomeBossFragment extends BaseFragment<HomeActivity> {

    /**
     * Factory that builds the fragment with no arguments or saved state.
     */
    public static HomeBossFragment newInstance() {
        return new HomeBossFragment();
    }

    /**
     * Opened in initData under the id "cache_user"; its cached name and account are read only when
     * a CarBossBean is built for registration.
     */
    private MMKV cacheStore;//本地SP


    private BannerViewPager bannerView;
    private HomeBannerAdapter bannerAdapter;
    /**
     * Shows inExecution from the job-total request; it is set INVISIBLE, keeping its layout space,
     * whenever there is no positive count.
     */
    private ShapeTextView myWorksBadge;
    private AppCompatTextView submitCarText;
    private AppCompatTextView locationText;
    private RelativeLayout carManagementLayout;//车辆管理
    private RelativeLayout workManagementLayout;//作业管理
    private RelativeLayout  driverManagementLayout;//司机管理


    /**
     * Last non-null status from the server, kept between requests because onSucceed only replaces
     * it when the response carries data.
     */
    private AuthenticationBean authentication;
    /**
     * Both this flag and isServiceStarted are set only in onEnd, from checkStatus == 1 and
     * isStartService == 1; until then every click goes through the network request.
     */
    private boolean isApproved = false;//车老板用户是否已审核
    private boolean isServiceStarted = false;//车老板是否已开始承包服务

    @Override
    public int getLayoutId() {
        return R.layout.home_boss_fragment;
    }

    @Override
    public void initData() {
        // Must be opened before any click can reach the registration branch, which reads the
        // cached name and account from it.
        cacheStore = MMKV.mmkvWithID("cache_user");
        //Banner
        bannerAdapter = new HomeBannerAdapter(requireActivity());
        // The banner is tied to the fragment lifecycle, and create() comes last so that it applies
        // the page style, margins, adapter and indicator colors set before it.
        bannerView.setLifecycleRegistry(getLifecycle())
                .setPageStyle(8)
                .setPageMargin(getResources().getDimensionPixelOffset(com.hjq.base.R.dimen.dp_10))
                .setRevealWidth(getResources().getDimensionPixelOffset(com.hjq.base.R.dimen.dp_10))
                .setAdapter(bannerAdapter)
                .setIndicatorSliderColor(getResources().getColor(com.hjq.base.R.color.white60), getResources().getColor(dev.utils.R.color.white))
                .create();
        // The banner pages are two local drawables, so its content never depends on the network.
        List<BannerListBean> bannerListBeanList = new ArrayList<>();
        bannerListBeanList.add(new BannerListBean(R.mipmap.banner));
        bannerListBeanList.add(new BannerListBean(R.mipmap.banner3));
        bannerView.refreshData(bannerListBeanList);
        // 监听扫码事件
        LiveEventBus.get("set_scan_data", String.class).observe(requireActivity(), this::onScanData);

        //获取车老板审核状态
        handleNavigation(false, null);

    }

    /**
     * Scan events with null or empty text are dropped. Otherwise the scanned text is only logged,
     * and the event is used to force the badge refresh that onResume performs. The observer is
     * bound to the activity's lifecycle, not the fragment's.
     */
    private void onScanData(String data) {
        if (StringUtils.isNotEmpty(data)) {
            Timber.d("EVENT_SET_SCAN_DATA===" + data + "===获取扫码数据");
            //未处于resume状态时手动触发刷新
            if (!isResumed()) {
                // A resumed fragment has already refreshed, so onResume is invoked directly only
                // when a scan arrives while the fragment is not resumed.
                onResume();
            }
        }

    }

    @Override
    public void initView() {
        bannerView = findViewById(R.id.banner_view);
        submitCarText = findViewById(R.id.tv_submit_car);
        myWorksBadge = findViewById(R.id.tv_badge_my_works);
        locationText = findViewById(R.id.tv_location);
        carManagementLayout = findViewById(R.id.rl_car_management);
        workManagementLayout = findViewById(R.id.rl_works_management);
        driverManagementLayout = findViewById(R.id.rl_driver_management);
        // locationText shares this listener, so before approval a tap on it also sends the status
        // request and can lead to a toast or the registration screen, just like the tiles.
        setOnClickListener(locationText,carManagementLayout,workManagementLayout,driverManagementLayout);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        handleNavigation(true,v);//如果车老板已审核的是直接跳转进其他页面的，
    }

    /**
     * 根据车老板的审核状态跳转页面
     * @param isNavigation 是否需要跳转页面
     * @param view 被点击的控件
     */
    private void handleNavigation(boolean isNavigation ,View view) {
        if (isNavigation && isApproved && isServiceStarted) {//车老板已审核并且服务已开始
            // A click on any other view passed to handleNavigation, such as locationText, matches none of these
            // and just returns.
            if (view == carManagementLayout){
                startActivity(CarManagementActivity.class);
            }else if (view == workManagementLayout){
                startActivity(WorkManagementActivity.class);
            }else if (view == driverManagementLayout){
                startActivity(DriverManagementActivity.class);
            }
            return;
        }
        //获取车老板审核状态
        EasyHttp.get(this)
                .api(new GetAuthenticationStatusApi())
                .request(new HttpCallback<HttpData<AuthenticationBean>>(this){
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<AuthenticationBean> auditResult) {
                        // A response with null data leaves the previous authentication in place,
                        // so onEnd then decides from that older result.
                        if (auditResult.getData() != null) {
                            authentication = auditResult.getData();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after both success and failure. After a failed request, a
                        // previously cached status still drives navigation; with no cached status,
                        // the click has no visible effect.
                        if (authentication != null){
                            isServiceStarted = authentication.isStartService == 1;//是否开通承包服务
                            isApproved = authentication.checkStatus == 1;//车老板是否已审核
                            // When called from initData with isNavigation false, only the flags are
                            // refreshed, so a later click can take the fast path without a
                            // request.
                            if (isNavigation){//需要页面跳转
                                // For example, checkStatus 1 with isStartService 0 gives
                                // isApproved true and isServiceStarted false. The user gets the
                                // toast chosen by checkValue from the server's toast text and the
                                // built-in message, and no screen opens.
                                if (isApproved){//已审核页面直接跳转
                                    if (isServiceStarted){//开通了承包服务则直接跳转页面
                                        if (view == carManagementLayout){
                                            startActivity(CarManagementActivity.class);
                                        }else if (view == workManagementLayout){
                                            startActivity(WorkManagementActivity.class);
                                        }else if (view == driverManagementLayout){
                                            startActivity(DriverManagementActivity.class);
                                        }
                                    }else {//未开通承包服务直接提示
                                        toast(StringUtils.checkValue("车老板业务权限尚未开通,请与运营人员联系！", authentication.toast));
                                    }
                                    // Returning here keeps approved users away from the
                                    // registration switch below, whose cases cover only unapproved
                                    // statuses.
                                    return;
                                }

                                //用缓存的用户名和账号构建提交资料
                                CarBossBean carBoss = new CarBossBean(cacheStore.decodeString("cache_user_name"), cacheStore.decodeString("cache_account"),
                                        1);
                                // The outcome depends on checkStatus. A 9 opens registration, and
                                // 0 or 3 only show the pending toast. A 2 shows a dialog with the
                                // server's audit memo, whose confirm button reopens registration
                                // with the same bean. Any other value does nothing.
                                switch (authentication.checkStatus) {
                                    case 9:
                                        //未提交
                                        toast(getString(R.string.toast_no_register_boss));
                                        // intentType is set to 0 only for first-time registration;
                                        // the rejection dialog passes the bean with the value it
                                        // was built with.
                                        carBoss.intentType = 0;
                                        CarBossRegisterActivity.launch(getAttachActivity(),carBoss);
                                        break;
                                    case 0:
                                    case 3://审核中
                                        toast(getString(R.string.toast_register_boss_in));
                                        break;
                                    case 2://审核失败
                                        toast(getString(R.string.toast_no_pass_register_boss));
                                        // The confirm callback captures carBoss, so the
                                        // registration screen gets the cached name and account as
                                        // they were read at the moment of the click.
                                        new XPopup.Builder(getAttachActivity())
                                                .asConfirm("提示",
                                                        StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                                        "取消", "修改", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //修改提交
                                                        CarBossRegisterActivity.launch(getAttachActivity(),carBoss);
                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                }, false).show();
                                        break;
                                }
                            }
                        }

                    }

                    @Override
                    public void onStart(Call call) {
                        hideDialog();
                    }
                });
    }

    /**
     * Runs on every resume, including the manual call from onScanData, so the badge
     * count is reloaded each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新数据
        refreshData();
    }

    /**
     * Refresh entry point used by onResume. It currently reloads only the job total.
     */
    private void refreshData() {
        //1. 我的作业数量
        loadWorkTotal();
    }

    /**
     *1. 获取作业总数
     */
    private void loadWorkTotal(){
        // Each call sends a new request. With no cached value, the badge always reflects the
        // latest response.
        EasyHttp.get(this).api(new GetMyWorkTotalApi()
                .setType(0)
        ).request(new HttpCallback<HttpData<WorkManagementTotalBean>>(this){
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Hiding the badge on failure keeps an earlier count from staying on screen after
                // the data could no longer be loaded.
                myWorksBadge.setVisibility(View.INVISIBLE);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSucceed(HttpData<WorkManagementTotalBean> data) {
                // For example, inExecution 3 shows "3", while 0, a negative count or null data
                // hides the badge. Appending "" turns the int into text, because setText(int)
                // would treat the number as a string resource id.
                if (data.getData() != null && data.getData().inExecution > 0) {
                    myWorksBadge.setText(data.getData().inExecution+"");
                    myWorksBadge.setVisibility(View.VISIBLE);
                }else {
                    myWorksBadge.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onEnd(Call call) {
                // Runs after both success and failure, so any loading dialog is closed whatever
                // the request's outcome.
                hideDialog();
            }

            @Override
            public void onStart(Call call) {

            }
        });
    }
}
