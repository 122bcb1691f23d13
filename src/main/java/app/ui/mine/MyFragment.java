/*
 * Runs the "mine" tab for a driver: it shows the cached avatar, name and plate, shows the driver's
 * registration state, checks for app updates and routes taps to other screens. Profile fields come
 * from the "cache_user" MMKV store. onResume repaints them and calls fetchDriverDetails(0), which
 * maps the server's audit fields to an in-memory driverStatus and to a separate cached status
 * code. That cached code decides in onClick whether the registered-only entries may open. When
 * checkStatus is 1, fetchUserInfo rewrites the cached profile for the next repaint. Logout clears
 * that store and returns to the login screen.
 */
package app.ui.mine;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.http.api.GetDriverDetailsApi;
import com.syreno.truckmarket.http.api.LogoutApi;
import com.syreno.truckmarket.http.api.UpdateAppApi;
import com.syreno.truckmarket.http.api.UserInfoApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.activity.AccountSafetyActivity;
import com.syreno.truckmarket.ui.activity.BrowserActivity;
import com.syreno.truckmarket.ui.activity.ContactUsActivity;
import com.syreno.truckmarket.ui.activity.DriverRegisterActivity;
import com.syreno.truckmarket.ui.activity.EmptyCarManagementActivity;
import com.syreno.truckmarket.ui.activity.FuelCardListActivity;
import com.syreno.truckmarket.ui.activity.HomeActivity;
import com.syreno.truckmarket.ui.activity.ImagePreviewActivity;
import com.syreno.truckmarket.ui.activity.LawClauseAndPlatformRulesActivity;
import com.syreno.truckmarket.ui.activity.LoginActivity;
import com.syreno.truckmarket.ui.activity.MineCarActivity;
import com.syreno.truckmarket.ui.activity.MyContractActivity;
import com.syreno.truckmarket.ui.activity.MyJoinSourcesActivity;
import com.syreno.truckmarket.ui.activity.MyMotorcadeListActivity;
import com.syreno.truckmarket.ui.activity.MyStatementMainActivity;
import com.syreno.truckmarket.ui.activity.MyWalletListActivity;
import com.syreno.truckmarket.ui.model.DriverDataBean;
import com.syreno.truckmarket.ui.model.LoginBean;
import com.syreno.truckmarket.ui.model.UpdateBean;

import com.syreno.truckmarket.aop.SingleClick;
import app.base.BaseFragment;
import com.syreno.truckmarket.http.glide.GlideApp;
import common.support.app.manager.ActivityStack;
import com.example.app.common.CoordinateUtils;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import okhttp3.Call;

import dev.utils.app.info.AppInfoUtils;
import dev.utils.common.StringUtils;

import timber.log.Timber;

/**
 * 我的
 */
public final class MyFragment extends BaseFragment<HomeActivity> {

    /**
     * View references are filled in initView; every other method here reads them, so those methods
     * must run only after initView has assigned them.
     */
    private AppCompatImageView avatarView;
    private AppCompatTextView nameText, carText, contractText, accountText;
    private LinearLayoutCompat versionLayout;
    /**
     * The new-version badge and versionText are toggled as a pair by checkAppUpdate, so exactly
     * one of them is visible after a successful check that returns data.
     */
    private ShapeTextView newVersionBadge;
    private AppCompatTextView versionText;
    private LinearLayoutCompat contactUsLayout;
    private AppCompatTextView logoutText;
    private AppCompatTextView agreementText, privacyText;
    private LinearLayoutCompat driverRegisterLayout;
    private AppCompatTextView driverRegisterProgressText;
    private AppCompatTextView joinText, insuranceText;
    private LinearLayoutCompat carRegisterLayout;
    private AppCompatTextView carRegisterProgressText;
    private LinearLayoutCompat accountSafetyLayout;
    private AppCompatTextView fuelCardText;
    private LinearLayoutCompat reconciliationLayout;
    /**
     * Badge showing the pending reconciliation count; fetchUserInfo sets its text and visibility.
     */
    private ShapeTextView reconciliationNumView;
    private LinearLayoutCompat emptyCarLayout;
    private ShapeTextView emptyCarBadge;
    private LinearLayoutCompat motorcadeLayout;
    private ShapeTextView motorcadeBadge;
    private LinearLayoutCompat clauseLayout;

    /**
     * The default store supplies "fileVisitPrefix", the prefix joined to the relative avatar path,
     * and also receives the server's own driver status in fetchUserInfo.
     */
    private MMKV defaultMmkv;
    /**
     * The "cache_user" store holds the profile fields and the cached driver status code that
     * onClick gates on; sendLogout clears only this store.
     */
    private MMKV cacheMmkv;
    /**
     * 司机状态 0 未注册 1 审核不通过或资料需修改 2 已注册 3 审核中 4 获取失败
     */
    private int driverStatus;
    /**
     * 头像相对路径
     */
    private String avatarPath;
    /**
     * 司机信息实体
     */
    private DriverDataBean driverData;


    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_fragment;
    }

    @Override
    public void initData() {
        // Both stores are opened here before any read, because onResume and the click handlers use
        // these fields without null checks.
        defaultMmkv = MMKV.defaultMMKV();
        cacheMmkv = MMKV.mmkvWithID("cache_user");

        //显示版本号
        versionText.setText(AppInfoUtils.getAppInfoBean().getVersionName());

        // Missing keys are turned into empty strings, so the avatar click sees an empty path and
        // shows the upload hint instead of previewing.
        avatarPath = StringUtils.getString(cacheMmkv.decodeString("cache_avatar"), "");
        nameText.setText(StringUtils.getString(cacheMmkv.decodeString("cache_user_name"), ""));
        carText.setText(StringUtils.getString(cacheMmkv.decodeString("cache_plate_num"), ""));

        //检测版本更新
        checkAppUpdate(false);

        // The observer is bound to the host activity's lifecycle, so it stops when the activity is
        // destroyed rather than when this fragment's view goes away.
        LiveEventBus.get("refresh_driver_status", Integer.class)
                .observe(requireActivity(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer refresh) {
                        if (null != refresh) {
                            Timber.d("EVENT_REFRESH_DRIVER_STATUS===" + refresh + "===司机状态接口通知刷新");
                            // While the fragment is resumed the event is ignored; otherwise a
                            // status-only refresh (action 0) runs so the cached status code is
                            // current before the user comes back.
                            if (!isResumed()) fetchDriverDetails(0);
                        }
                    }
                });
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.iv_my_avatar);
        nameText = findViewById(R.id.tv_my_name);
        carText = findViewById(R.id.tv_my_car);
        contractText = findViewById(R.id.tv_my_contract);
        accountText = findViewById(R.id.tv_my_account);

        versionLayout = findViewById(R.id.ll_my_version);
        newVersionBadge = findViewById(R.id.tv_version_new);
        versionText = findViewById(R.id.tv_my_version);
        contactUsLayout = findViewById(R.id.ll_my_contact_us);
        logoutText = findViewById(R.id.tv_my_logout);
        agreementText = findViewById(R.id.tv_agreement);
        privacyText = findViewById(R.id.tv_privacy);

        // These two lookups repeat earlier ones with the same ids and leave the fields unchanged.
        accountText = findViewById(R.id.tv_my_account);
        contractText = findViewById(R.id.tv_my_contract);

        driverRegisterLayout = findViewById(R.id.ll_my_driver_register);
        driverRegisterProgressText = findViewById(R.id.tv_driver_register_progress);
        joinText = findViewById(R.id.tv_my_join);
        insuranceText = findViewById(R.id.tv_my_insurance);
        carRegisterLayout = findViewById(R.id.ll_my_car_register);
        carRegisterProgressText = findViewById(R.id.tv_car_register_progress);
        accountSafetyLayout = findViewById(R.id.ll_my_account_safety);
        fuelCardText = findViewById(R.id.tv_my_fuel_card);
        reconciliationLayout = findViewById(R.id.ll_my_reconciliation);
        reconciliationNumView = findViewById(R.id.tv_reconciliation_num);
        emptyCarLayout = findViewById(R.id.ll_my_empty_car);
        emptyCarBadge = findViewById(R.id.tv_empty_car);
        motorcadeLayout = findViewById(R.id.ll_my_motorcade);
        motorcadeBadge = findViewById(R.id.tv_my_motorcade);
        clauseLayout = findViewById(R.id.ll_my_clause);

        // Each view passed here is routed to onClick; onClick tells them apart by identity
        // comparison, so a view missing from this list never reaches it.
        setOnClickListener(clauseLayout, motorcadeLayout, emptyCarLayout, reconciliationLayout, fuelCardText,
                fuelCardText, accountSafetyLayout, carRegisterLayout, insuranceText, accountText,
                contractText, joinText, agreementText, privacyText, avatarView,
                driverRegisterLayout, contractText, accountText, versionLayout, contactUsLayout,
                logoutText);
    }

    /**
     * Taps fall into two groups. Everything before the cached-status check works for any user.
     * Everything after it needs the cached status 1 (registered) written by fetchDriverDetails.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == avatarView) {
            if (!TextUtils.isEmpty(avatarPath)) {
                // The preview URL is the stored prefix plus the relative path, the same
                // combination onResume loads into the avatar view.
                String visitPrefix = MMKV.defaultMMKV().decodeString("fileVisitPrefix");
                ImagePreviewActivity.start(getAttachActivity(), visitPrefix + avatarPath);
            } else {
                toast("请去个人信息界面上传头像");
            }
            return;
        }

        if (view == driverRegisterLayout) {
            // Registration taps do not use the cached state; they fetch fresh details and let
            // onEnd decide, with 1 meaning the driver form and 2 meaning the car screen.
            fetchDriverDetails(1);
            return;
        }
        if (view == carRegisterLayout) {
            fetchDriverDetails(2);
            return;
        }

        if (view == privacyText) {
            BrowserActivity.start(getAttachActivity(), "http://www.truckapp.example/privacy_kl.html", "隐私政策");
            return;
        }
        if (view == agreementText) {
            BrowserActivity.start(getAttachActivity(), "http://www.truckapp.example/agreement_kl.html", "用户协议");
            return;
        }
        if (view == versionLayout) {
            // Passing true makes the check report "already latest" and open the dialog for any
            // newer version, not just forced ones.
            checkAppUpdate(true);
            return;
        }
        if (view == contactUsLayout) {
            ContactUsActivity.start(requireActivity(), "400-000-0000", "http://site.truckapp.example");
            return;
        }

        if (view == clauseLayout) {
            startActivity(LawClauseAndPlatformRulesActivity.class);
            return;
        }

        if (view == accountSafetyLayout) {
            startActivity(AccountSafetyActivity.class);
            return;
        }

        if (view == logoutText) {
            // The confirm listener is a static nested class holding this fragment; confirming
            // calls sendLogout.
            new XPopup.Builder(requireActivity()).asConfirm("提示", "是否退出当前账号？", new LogoutCallback(this)).show();
            return;
        }

        //其它需要司机注册通过才能操作
        int cacheStatus = cacheMmkv.decodeInt("cache_driver_status");
        // Cached codes are 1 registered, 2 rejected, 3 under review, 9 unregistered and -1 fetch
        // failed. Only the shown fetchDriverDetails writes them. A code of 0, which those writes
        // never produce, gets the same under-review message as 3. For example, after a failed
        // fetch the code is -1, so tapping the wallet shows the response-failure string and opens
        // nothing.
        if (cacheStatus != 1) {
            int messageRes;
            if (9 == cacheStatus) {
                //未注册
                messageRes = R.string.toast_no_register_driver;
            } else if (0 == cacheStatus || 3 == cacheStatus) {
                //审核中
                messageRes = R.string.toast_register_driver_in;
            } else if (-1 == cacheStatus) {
                //司机信息获取失败
                messageRes = R.string.http_response_null_body;
            } else {
                //审核不通过
                messageRes = R.string.toast_no_pass_register_driver;
            }
            toast(getString(messageRes));
            return;
        }
        if (view == accountText) {
            startActivity(MyWalletListActivity.class);
            return;
        }
        if (view == reconciliationLayout) {
            startActivity(MyStatementMainActivity.class);
            return;
        }
        if (view == contractText) {
            startActivity(MyContractActivity.class);
            return;
        }
        if (view == joinText) {
            startActivity(MyJoinSourcesActivity.class);
            return;
        }
        // The insurance entry returns here without opening any screen.
        if (view == insuranceText) {
            return;
        }

        if (view == emptyCarLayout) {
            startActivity(EmptyCarManagementActivity.class);
            return;
        }
        if (view == motorcadeLayout) {
            startActivity(MyMotorcadeListActivity.class);
            return;
        }
        // Fuel cards need the cached "cache_is_add_fuel" flag from fetchUserInfo; 0 shows the
        // contact-operations toast instead of the list.
        if (view == fuelCardText) {
            //当前用户是否开通了油卡
            if (0 == cacheMmkv.decodeInt("cache_is_add_fuel")) {
                toast("尚未开通油卡，如需开通请与运营人员联系！");
                return;
            }
            startActivity(FuelCardListActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新显示头像名称车牌
        avatarPath = StringUtils.getString(cacheMmkv.decodeString("cache_avatar"), "");
        // Placeholder and error both use the logged-out icon, so an empty path or a failed load
        // still shows a round default. CenterCrop runs before CircleCrop so the circle is cut from
        // a square-filled image.
        GlideApp.with(requireActivity()).load(defaultMmkv.decodeString("fileVisitPrefix") + avatarPath)
                .placeholder(R.mipmap.icon_unlogin_avatar).error(R.mipmap.icon_unlogin_avatar)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarView);
        nameText.setText(StringUtils.getString(cacheMmkv.decodeString("cache_user_name"), ""));
        carText.setText(StringUtils.getString(cacheMmkv.decodeString("cache_plate_num"), ""));

        //刷新司机状态
        fetchDriverDetails(0);
    }

    /**
     * 检测版本更新
     *
     * @param showToast 是否显示toast
     */
    private void checkAppUpdate(boolean showToast) {
        // Type 4 and app code "demo" are fixed request parameters. onStart hides any dialog
        // instead of showing a loading one, so the check runs without a visible progress
        // indicator.
        EasyHttp.get(this).api(new UpdateAppApi().setType(4).setAppCode("demo")).request(new HttpCallback<HttpData<UpdateBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onStart(Call call) {
                hideDialog();
            }

            @Override
            public void onSucceed(HttpData<UpdateBean> result) {
                // When data is null, neither the badge nor versionText is changed.
                if (null != result.getData()) {
                    // The server version is compared as text against the local versionCode. For
                    // example, server "12" and versionCode 12 match, so the badge hides. Server
                    // "13" leaves them unequal, so the badge shows even if the server value is
                    // actually lower.
                    boolean isLatestVersion = result.getData().version.equals(String.valueOf(AppInfoUtils.getAppInfoBean().getVersionCode()));
                    if (isLatestVersion) {
                        newVersionBadge.setVisibility(View.GONE);
                        versionText.setVisibility(View.VISIBLE);
                        if (showToast) toast("当前已是最新版本!");
                        return;
                    }
                    newVersionBadge.setVisibility(View.VISIBLE);
                    versionText.setVisibility(View.GONE);
                    // A forced update (isUpdate 1) opens the dialog even on the silent check from
                    // initData. Otherwise the dialog opens only when the user taps the version row.
                    if (result.getData().isUpdate == 1 || showToast) {
                        showUpdateDialog(result.getData());
                    }
                }
            }
        });
    }

    /**
     * 显示升级弹框
     *
     * @param updateBean 版本更新信息
     */
    private void showUpdateDialog(UpdateBean updateBean) {
        // Forced upgrade mirrors isUpdate == 1, the same test checkAppUpdate uses to open this
        // dialog without a tap.
        UpdateConfiguration config = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogImage(-1)
                .setShowNotification(true)
                .setShowBgdToast(true)
                .setForcedUpgrade(updateBean.isUpdate == 1);
        DownloadManager.getInstance(getContext())
                .setApkName(AppInfoUtils.getAppInfoBean().getAppName() + ".apk")
                .setApkUrl(updateBean.downloadUrl2)
                .setSmallIcon(R.mipmap.hykl_app_launcher)
                .setShowNewerToast(false)
                .setConfiguration(config)
                .setApkVersionCode(Integer.parseInt(updateBean.version))
                .setApkVersionName(updateBean.versionName)
                .setApkSize(StringUtils.checkValue("", CoordinateUtils.formatSize(updateBean.apkSize)))
                .setApkDescription(updateBean.modifyContent)
                .setApkMD5(updateBean.apkHash)
                .download();
    }

    /**
     * 获取司机详情
     */
    private void fetchDriverDetails(int nextAction) {
        // onSucceed or onFail sets driverStatus, driverData and the cached code, then onEnd acts
        // on nextAction using those values.
        EasyHttp.get(this).api(new GetDriverDetailsApi()).request(new HttpCallback<HttpData<DriverDataBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed fetch sets the same label whatever nextAction was, so the row shows the
                // failure even on a silent refresh.
                driverRegisterProgressText.setText("获取数据失败，稍后重试！");
                // driverData is rebuilt here so that onEnd still has a non-null bean after a failed
                // request.
                driverData = new DriverDataBean(cacheMmkv.decodeString("cache_user_name"),
                        cacheMmkv.decodeString("cache_account"),
                        4);
                // In-memory status 4 pairs with cached code -1, so the action in onEnd and later
                // gated taps both report the failure.
                driverStatus = 4;
                cacheMmkv.encode("cache_driver_status", -1);
            }

            @Override
            public void onEnd(Call call) {
                // nextAction 0 only refreshes the status, 1 opens driver registration and 2 opens
                // car registration. It reads driverStatus and driverData, so it relies on this
                // callback running after onSucceed or onFail has set them.
                if (nextAction == 1) {
                    // Status 0 falls through with the bean built in onSucceed, which carries status 0.
                    // Status 2 is opened with intentType 2, and status 1 with intentType 1 after
                    // the dialog.
                    if (driverStatus != 0) {
                        if (driverStatus == 1) {
                            // auditmemo carries the rejection reason shown in the dialog;
                            // confirming "修改" reopens the form with intentType 1. The false
                            // argument is passed through to XPopup with the two buttons and
                            // listeners.
                            String reason = StringUtils.getString(driverData.auditmemo);
                            //审核不通过
                            new XPopup.Builder(requireActivity())
                                    .asConfirm("提示", reason, "取消", "修改", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            driverData.intentType = 1;
                                            DriverRegisterActivity.start(requireActivity(), driverData);
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                        }
                                    }, false)
                                    .show();
                            return;
                        }
                        if (driverStatus != 2) {
                            if (driverStatus == 3)
                                toast("您的注册申请正在审核中，请耐心等待！");
                            else
                                toast("获取数据失败，请稍后重试！");
                            return;
                        }
                        // intentType tells DriverRegisterActivity how to open the bean; only
                        // statuses 1 and 2 set it in this method.
                        driverData.intentType = 2;
                    }
                    //未注册或已注册
                    DriverRegisterActivity.start(requireActivity(), driverData);
                } else if (nextAction == 2) {
                    // The car screen opens for statuses 1, 2 and 3; only unregistered (0) and
                    // fetch failure (4) are stopped here. Under review therefore still opens it.
                    if (driverStatus == 0) {
                        toast("请先注册司机！");
                        return;
                    }
                    if (driverStatus == 4) {
                        toast("获取数据失败，请稍后重试！");
                        return;
                    }
                    MineCarActivity.start(requireActivity(), false);
                }
            }

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(HttpData<DriverDataBean> result) {
                driverData = result.getData();
                //缓存的司机状态 1 已注册 2 审核不通过 3 审核中 9 未注册
                int cacheStatus = 2;
                if (null != driverData) {
                    carRegisterProgressText.setText(StringUtils.getString(driverData.carAuditmemo, ""));
                    // Pending (0) and 3 both map to in-memory 3 and cached 3.
                    if (driverData.checkStatus == 0 || driverData.checkStatus == 3) {
                        //待审核
                        driverRegisterProgressText.setText("审核中");
                        driverStatus = 3;
                        cacheStatus = 3;
                    } else if (driverData.checkStatus == 1) {
                        //审核已通过
                        driverRegisterProgressText.setText("已注册");
                        driverStatus = 2;
                        // An approved driver with actualCheckStatus 2 ends as in-memory 1 but
                        // cached 1. For example, checkStatus 1 with actualCheckStatus 2 shows
                        // "资料需修改", the registration tap opens the modify dialog, and the gated
                        // entries still open because the cached code is 1.
                        if (driverData.actualCheckStatus == 2) {
                            driverRegisterProgressText.setText("资料需修改");
                            driverStatus = 1;
                        }
                        //刷新用户信息
                        fetchUserInfo();
                        cacheStatus = 1;
                    } else {
                        //审核不通过
                        driverRegisterProgressText.setText("未通过,请修改");
                        driverStatus = 1;
                    }
                } else {
                    //未注册
                    driverRegisterProgressText.setText("未注册");
                    // With no server record, a bean is built from the cached name and account with
                    // status 0. The registration action opens the form with this bean.
                    driverData = new DriverDataBean(cacheMmkv.decodeString("cache_user_name"),
                            cacheMmkv.decodeString("cache_account"),
                            0);
                    driverStatus = 0;
                    cacheStatus = 9;
                }
                //更新司机状态
                cacheMmkv.encode("cache_driver_status", cacheStatus);
            }
        });
    }

    /**
     * 刷新用户信息
     */
    private void fetchUserInfo() {
        EasyHttp.get(this).api(new UserInfoApi()).request(new HttpCallback<HttpData<LoginBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(HttpData<LoginBean> result) {
                // A positive count shows the badge with that number, e.g. 3 shows "3"; zero or
                // negative hides it.
                if (result.getData().reconciliationNum > 0) {
                    reconciliationNumView.setText(StringUtils.getString(result.getData().reconciliationNum));
                    reconciliationNumView.setVisibility(View.VISIBLE);
                } else {
                    reconciliationNumView.setVisibility(View.GONE);
                }

                // These keys are what initData, onResume and onClick read back, so a name or plate
                // change appears on the next resume.
                cacheMmkv.encode("cache_enterprise_id", StringUtils.getString(result.getData().enterpriseId, null));
                cacheMmkv.encode("cache_avatar", StringUtils.getString(result.getData().avatar, null));
                cacheMmkv.encode("cache_user_name", StringUtils.getString(result.getData().userName, null));
                cacheMmkv.encode("cache_account", StringUtils.getString(result.getData().loginAccount, null));
                cacheMmkv.encode("cache_plate_num", StringUtils.getString(result.getData().plateNum, null));
                cacheMmkv.encode("cache_truck_id", StringUtils.getString(result.getData().truckId, null));
                cacheMmkv.encode("cache_driver_id", StringUtils.getString(result.getData().driverId, null));
                cacheMmkv.encode("cache_transition", StringUtils.getString(result.getData().transitionId, null));
                cacheMmkv.encode("cache_truck_team_id", StringUtils.getString(result.getData().truckteamid, null));
                cacheMmkv.encode("cache_meet_mileage", StringUtils.getString(result.getData().meetmileage, null));
                // The cache_driver_status written here is the server's value, separate from the code
                // cached in fetchDriverDetails.
                defaultMmkv.encode("cache_driver_status", result.getData().driverStatus);
                cacheMmkv.encode("cache_is_add_fuel", result.getData().isAddFuel);
                // Boolean flags are stored from integer fields compared with 1; any other value
                // stores false.
                cacheMmkv.encode("is_goods_source_listen", result.getData().isOpenListen == 1);
                cacheMmkv.encode("cache_role", result.getData().userType);

                cacheMmkv.encode("cache_has_bank_account", result.getData().isHaveBankAccount == 1);
                cacheMmkv.encode("cache_id_card", StringUtils.getString(result.getData().idCard, null));
            }
        });
    }

    /**
     * 退出登录
     */
    private void sendLogout() {
        // The logout response carries no data, so nothing is read from it.
        EasyHttp.get(this).api(new LogoutApi()).request(new HttpCallback<HttpData<Void>>(this) {

            @Override
            public void onSucceed(HttpData<Void> result) {
            }

            // Cleanup sits in onEnd rather than in the empty onSucceed handler.
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // The token is removed as both a parameter and a header of the global request
                // config, so requests after logout carry neither.
                EasyConfig.getInstance().removeParam("token");
                EasyConfig.getInstance().removeHeader("token");
                cacheMmkv.clearAll();
                // The login screen is started before the finish call, and that call exempts
                // LoginActivity, so the login screen is the activity kept.
                startActivity(LoginActivity.class);
                ActivityStack.getInstance().finishAllActivitiesExcept(LoginActivity.class);
            }
        });
    }

    /**
     * Holds a strong reference to the fragment for as long as the confirm popup keeps this
     * listener.
     */
    private static class LogoutCallback implements OnConfirmListener {
        private final MyFragment fragment;

        public LogoutCallback(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm() {
            // The popup only starts the request; all session cleanup happens in sendLogout's
            // onEnd.
            fragment.sendLogout();
        }
    }

}
