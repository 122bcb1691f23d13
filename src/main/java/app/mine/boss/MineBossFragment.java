/*
 * Drives the vehicle-owner "mine" tab: it shows the cached avatar and name, checks for app
 * updates, and gates a group of menu entries behind a server-side certification query. initView
 * binds the views and routes their clicks to onClick, and it must run before initData, which
 * writes to versionText. initData opens the MMKV stores, runs a silent update check and a silent
 * certification query, and subscribes to the driver-status refresh event. Gated clicks go through
 * handleMineItemClick, which uses the registered and bossPermitted flags left by the last query
 * either to navigate at once or to query again and decide in onEnd. The "cache_user" store is
 * shared state: it is read for the name and avatar and wiped on logout.
 */
package app.mine.boss;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.http.api.GetAuthenticationStatusApi;
import com.syreno.truckmarket.http.api.GetBossMyWalletListApi;
import com.syreno.truckmarket.http.api.LogoutApi;
import com.syreno.truckmarket.http.api.UpdateAppApi;
import com.syreno.truckmarket.http.api.UserInfoApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.http.model.HttpDataList;
import com.syreno.truckmarket.ui.activity.AccountSafetyActivity;
import com.syreno.truckmarket.ui.activity.BrowserActivity;
import com.syreno.truckmarket.ui.activity.ContactUsActivity;
import com.syreno.truckmarket.ui.activity.HomeActivity;
import com.syreno.truckmarket.ui.activity.ImagePreviewActivity;
import com.syreno.truckmarket.ui.activity.LoginActivity;
import com.syreno.truckmarket.ui.activity.MyContractActivity;
import com.syreno.truckmarket.ui.activity.MyStatementMainActivity;
import com.syreno.truckmarket.ui.activity.boss.BossMyAccountActivity;
import com.syreno.truckmarket.ui.activity.boss.BossMyWalletListActivity;
import com.syreno.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.syreno.truckmarket.ui.activity.boss.MyInvitationCodeActivity;
import com.syreno.truckmarket.ui.activity.boss.MyPublishSourcesListActivity;
import com.syreno.truckmarket.ui.model.AuthenticationBean;
import com.syreno.truckmarket.ui.model.CarBossBean;
import com.syreno.truckmarket.ui.model.DriverDataBean;
import com.syreno.truckmarket.ui.model.LoginBean;
import com.syreno.truckmarket.ui.model.UpdateBean;
import com.syreno.truckmarket.ui.model.WalletDetailsBean;

import com.syreno.truckmarket.aop.SingleClick;
import app.base.TitleBarFragment;
import com.syreno.truckmarket.http.glide.GlideApp;
import common.support.app.manager.ActivityStack;
import com.example.app.common.CoordinateUtils;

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

import dev.utils.app.info.AppInfoUtils;
import dev.utils.common.StringUtils;

import okhttp3.Call;

import timber.log.Timber;

public final class MineBossFragment extends TitleBarFragment<HomeActivity> {

    public static MineBossFragment newInstance() {
        return new MineBossFragment();
    }

    /**
     * defaultCache is the default MMKV store, used for the file URL prefix and driver status;
     * userCache is the "cache_user" store with per-login profile values. Both stay null until
     * initData runs, so onResume and the callbacks that read them depend on initData having run
     * first.
     */
    private MMKV defaultCache, userCache;

    private AppCompatImageView avatarView;
    private AppCompatTextView nameText;
    private AppCompatTextView contractText;
    private AppCompatTextView accountText;
    private LinearLayoutCompat versionLayout;
    private ShapeTextView newVersionBadge;
    private AppCompatTextView versionText;
    private LinearLayoutCompat contactUsLayout;
    private AppCompatTextView logoutText;
    private AppCompatTextView agreementText;
    private AppCompatTextView privacyText;
    private AppCompatTextView insuranceText;
    private LinearLayoutCompat bossRegisterLayout;
    private AppCompatTextView bossRegisterProgressText;
    private AppCompatTextView joinText;
    private LinearLayoutCompat accountSafetyLayout;
    private LinearLayoutCompat reconciliationLayout;
    private ShapeTextView reconciliationNumText;
    private LinearLayoutCompat invitationCodeLayout;
    /**
     * Relative avatar path; the full URL is built by prefixing the "fileVisitPrefix" value from
     * the default store. An empty value makes an avatar click show a toast instead of the preview.
     */
    private String avatarUrl;


    /**
     * Last non-null certification payload. It is only replaced when a response carries data, so
     * onEnd may act on an earlier query's result.
     */
    private AuthenticationBean authInfo;
    private DriverDataBean driverData;
    /**
     * Both flags change only in onEnd of the certification query, so until one query has finished,
     * every gated click sends a new query instead of navigating.
     */
    private boolean registered = false;   // 车老板认证是否已通过（默认未通过）
    private boolean bossPermitted = false;   // 车主业务入口是否开放

    @Override
    public int getLayoutId() {
        return R.layout.mine_boss_fragment;
    }

    @Override
    public void initData() {
        defaultCache = MMKV.defaultMMKV();
        userCache = MMKV.mmkvWithID("cache_user");
        // Needs versionText to be bound already, which is why initView must have run before this.
        versionText.setText(AppInfoUtils.getAppInfoBean().getVersionName());

        // A missing key falls back to the empty string, so both avatarUrl and the name label are
        // never null here.
        avatarUrl = StringUtils.getString(userCache.decodeString("cache_avatar"), "");
        nameText.setText(StringUtils.getString(userCache.decodeString("cache_user_name"), ""));
        // 检查 App 更新
        checkAppUpdate(false);

        // The startup query passes jump=false, so it only updates the progress label and the two
        // flags and never navigates.
        handleMineItemClick(false, null);

        // 刷新获取状态
        LiveEventBus
                .get("refresh_driver_status", Integer.class)
                .observe(requireActivity(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer refresh) {
                        if (refresh != null) {
                            Timber.d("EVENT_REFRESH_DRIVER_STATUS===" + refresh + "===司机状态接口通知刷新");
                            // The status is re-queried only while this fragment is not resumed; an
                            // event that arrives while it is resumed is logged and otherwise
                            // dropped.
                            if (!isResumed()) {
                                handleMineItemClick(false, null);
                            }
                        }
                    }
                });
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.iv_my_avatar);
        nameText = findViewById(R.id.tv_my_name);
        contractText = findViewById(R.id.tv_my_contract);
        accountText = findViewById(R.id.tv_my_account);
        versionLayout = findViewById(R.id.ll_my_version);
        newVersionBadge = findViewById(R.id.tv_version_new);
        versionText = findViewById(R.id.tv_my_version);
        contactUsLayout = findViewById(R.id.ll_my_contact_us);
        logoutText = findViewById(R.id.tv_my_logout);
        agreementText = findViewById(R.id.tv_agreement);
        privacyText = findViewById(R.id.tv_privacy);
        accountText = findViewById(R.id.tv_my_account);
        contractText = findViewById(R.id.tv_my_contract);
        bossRegisterLayout = findViewById(R.id.ll_my_boss_register);
        bossRegisterProgressText = findViewById(R.id.tv_boss_register_progress);
        joinText = findViewById(R.id.tv_my_join);
        insuranceText = findViewById(R.id.tv_my_insurance);
        accountSafetyLayout = findViewById(R.id.ll_my_account_safety);
        reconciliationLayout = findViewById(R.id.ll_my_reconciliation);
        reconciliationNumText = findViewById(R.id.tv_reconciliation_num);
        invitationCodeLayout = findViewById(R.id.ll_my_invitation_code);
        // Every listed view reports to onClick; a view listed twice still ends up with one
        // listener for this fragment.
        setOnClickListener(invitationCodeLayout, reconciliationLayout, accountSafetyLayout, insuranceText, accountText, contractText, joinText,
                agreementText, privacyText, avatarView, bossRegisterLayout, contractText, accountText,
                versionLayout, contactUsLayout, logoutText);
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        if (view == avatarView) {
            if (!TextUtils.isEmpty(avatarUrl)) {
                // MMKV.defaultMMKV() returns the same store as defaultCache, so the preview URL
                // uses the same prefix that onResume uses for the thumbnail.
                ImagePreviewActivity.start(getAttachActivity(), MMKV.defaultMMKV().decodeString("fileVisitPrefix") + avatarUrl);
            } else {
                toast("请去个人信息界面上传头像");
            }
        } else if (view == bossRegisterLayout) {
            // 点击车业务
            handleMineItemClick(true, bossRegisterLayout);
        } else if (view == privacyText) {
            // The privacy and agreement pages open in the in-app browser with a fixed URL and
            // title and need no certification.
            BrowserActivity.start(getAttachActivity(), "http://www.company.example/privacy_kl.html", "隐私政策");
        } else if (view == agreementText) {
            BrowserActivity.start(getAttachActivity(), "http://www.company.example/agreement_kl.html", "用户协议");
        } else if (view == versionLayout) {
            // 检查 App 更新
            checkAppUpdate(true);
        } else if (view == contactUsLayout) {
            // 联系我们
            ContactUsActivity.start(MineBossFragment.this.requireActivity(), "400-000-0000", "http://portal.company.example");
        } else if (view == accountSafetyLayout) {
            // 账号与安全
            startActivity(AccountSafetyActivity.class);
        } else if (view == logoutText) {
            // 退出
            new XPopup.Builder(requireActivity())
                    .asConfirm("提示", "是否退出当前账号？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            logout();
                        }
                    })
                    .show();
        } else {
            // The remaining entries are routed with jump=true, so the handler either navigates at
            // once or queries first and navigates in onEnd.
            handleMineItemClick(true, view);
        }
    }


    /**
     * 条目点击：已认证且业务已开通时直接跳转，否则先查询车老板认证状态
     *
     * @param jump 是否跳转
     * @param view 被点击的 view
     */
    private void handleMineItemClick(boolean jump, View view) {
        // Fast path: with both flags already true no request is made. For example, a second tap on
        // contractText after a successful query opens MyContractActivity at once.
        if (jump && registered && bossPermitted) {
            if (view == accountText) {
                // 我的账户
                openWalletPage();
            } else if (view == reconciliationLayout) {
                // 对账单
                startActivity(MyStatementMainActivity.class);
            } else if (view == contractText) {
                // 合同
                startActivity(MyContractActivity.class);
            } else if (view == joinText) {
                // 我的发布
                startActivity(MyPublishSourcesListActivity.class);

            } else if (view == invitationCodeLayout) {
                // 我的邀请码
                startActivity(MyInvitationCodeActivity.class);
            } else if (view == bossRegisterLayout) {
                // 车老板注册
                CarBossBean carBossBean = new CarBossBean(userCache.decodeString("cache_user_name"), userCache.decodeString("cache_account"), 2);
                CarBossRegisterActivity.launch(getAttachActivity(), carBossBean);
            }

            // Returning here skips the network query entirely.
            return;
        }

        // The loading dialog is shown in onStart and hidden in onEnd, so even the silent startup
        // query briefly shows it.
        EasyHttp.get(this)
                .api(new GetAuthenticationStatusApi())
                .request(new HttpCallback<HttpData<AuthenticationBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AuthenticationBean> data) {
                        // Null data leaves both the label and authInfo untouched, so onEnd reuses
                        // whatever authInfo held before.
                        if (data.getData() != null) {
                            authInfo = data.getData();
                            String strStatus;
                            // Statuses map to labels: 0 and 3 mean under review, 9 not certified,
                            // and 2 rejected. Status 1 has a sub-case: with actualCheckStatus 2
                            // the label asks for edits, yet registered still becomes true in
                            // onEnd, because only checkStatus is checked there.
                            if (authInfo.checkStatus == 0 || authInfo.checkStatus == 3) {
                                strStatus = "审核中";
                            } else if (authInfo.checkStatus == 9) {
                                strStatus = "未认证";
                            } else if (authInfo.checkStatus == 1) {
                                strStatus = (authInfo.actualCheckStatus != 2) ? "已认证" : "认证资料需修改";
                            } else if (authInfo.checkStatus == 2) {
                                strStatus = "未通过,请修改";
                            } else {
                                // Any other status value blanks the label.
                                strStatus = "";
                            }
                            bossRegisterProgressText.setText(strStatus);

                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The flags are derived from authInfo rather than from this response, so a
                        // request that brought no new data keeps the previous decision. A null
                        // authInfo, as before any data has arrived, means no flags, no navigation
                        // and no toast.
                        hideDialog();
                        if (authInfo != null) {
                            bossPermitted = authInfo.isStartService == 1;
                            registered = authInfo.checkStatus == 1;
                            if (jump) {
                                // For a certified user, the registration entry opens its page even
                                // when the service is not started. Example: tapping
                                // bossRegisterLayout with isStartService 0 launches
                                // CarBossRegisterActivity and then shows the permission toast.
                                if (registered) {
                                    // 点击车老板业务
                                    if (view == bossRegisterLayout) {
                                        // 车老板注册
                                        CarBossBean carBossBean = new CarBossBean(userCache.decodeString("cache_user_name"), userCache.decodeString("cache_account"), 2);
                                        CarBossRegisterActivity.launch(getAttachActivity(), carBossBean);
                                    }

                                    // Without the permission flag, every gated entry stops at this
                                    // toast.
                                    if (!bossPermitted) {
                                        toast(StringUtils.checkValue("车老板业务权限尚未开通,请与运营人员联系！", authInfo.toast));
                                        return;
                                    }

                                    // Same dispatch as the fast path. bossRegisterLayout is absent
                                    // here because it was handled above.
                                    if (view == accountText) {
                                        // 我的账户
                                        openWalletPage();
                                    } else if (view == reconciliationLayout) {
                                        // 对账单
                                        startActivity(MyStatementMainActivity.class);
                                    } else if (view == contractText) {
                                        // 合同
                                        startActivity(MyContractActivity.class);
                                    } else if (view == joinText) {
                                        // 我的发布
                                        startActivity(MyPublishSourcesListActivity.class);
                                    } else if (view == invitationCodeLayout) {
                                        // 我的邀请码
                                        startActivity(MyInvitationCodeActivity.class);
                                    }
                                } else {
                                    // Not certified: the bean starts with type 1, which the
                                    // rejected-status dialog reuses; status 9 overrides intentType
                                    // to 0 before launching.
                                    CarBossBean carBossBean = new CarBossBean(userCache.decodeString("cache_user_name"), userCache.decodeString("cache_account"), 1);
                                    // Only status 9 opens the registration page directly; statuses
                                    // 0 and 3 only toast, and any other value does nothing.
                                    if (authInfo.checkStatus == 9) {
                                        // 未认证
                                        toast(getString(R.string.toast_no_register_boss));
                                        carBossBean.intentType = 0;
                                        CarBossRegisterActivity.launch(getAttachActivity(), carBossBean);
                                    } else if (authInfo.checkStatus == 0 || authInfo.checkStatus == 3) {
                                        // 注册审核中
                                        toast(getString(R.string.toast_register_boss_in));
                                    } else if (authInfo.checkStatus == 2) {
                                        // 未通过
                                        toast(getString(R.string.toast_no_pass_register_boss));
                                        // Rejected users see the server's audit memo, or a
                                        // built-in message, in a confirm dialog. "Modify" reopens
                                        // registration with the type-1 bean, and "Cancel" does
                                        // nothing.
                                        new XPopup.Builder(getAttachActivity())
                                                .asConfirm("提示",
                                                        StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authInfo.auditmemo),
                                                        "取消",
                                                        "修改",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                CarBossRegisterActivity.launch(getAttachActivity(), carBossBean);
                                                            }
                                                        },
                                                        new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {
                                                            }
                                                        },
                                                        false)
                                                .show();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {
                        // Paired with hideDialog in onEnd.
                        showDialog();
                    }
                });

    }


    @Override
    public void onResume() {
        // Runs on every return to the tab, so a changed avatar or name in the cache shows without
        // restarting the fragment.
        super.onResume();
        avatarUrl = StringUtils.getString(userCache.decodeString("cache_avatar"), "");
        // With an empty avatarUrl the URL is just the prefix; the placeholder shows while loading
        // and the same image shows on error. The image is center-cropped and then cut to a circle.
        GlideApp.with(requireActivity()).load(defaultCache.decodeString("fileVisitPrefix") + avatarUrl)
                .placeholder(R.mipmap.icon_unlogin_avatar)
                .error(R.mipmap.icon_unlogin_avatar)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarView);
        nameText.setText(StringUtils.getString(userCache.decodeString("cache_user_name"), ""));
    }


    /**
     * 获取用户信息并写入缓存
     */
    private void loadUserInfo() {
        // Fetches the profile, refreshes the reconciliation badge and overwrites the cached
        // profile keys. onStart is empty, so no loading dialog is shown from here.
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        // This assumes the response carries data; a null payload would throw when
                        // its fields are read.
                        int reconciliationNum = data.getData().reconciliationNum;
                        // Example: a count of 3 shows "3" on the badge, while 0 or a negative
                        // count hides it.
                        if (reconciliationNum > 0) {
                            reconciliationNumText.setText(StringUtils.getString(Integer.valueOf(data.getData().reconciliationNum)));
                            reconciliationNumText.setVisibility(View.VISIBLE);
                        } else {
                            reconciliationNumText.setVisibility(View.GONE);
                        }
                        // String fields use a null fallback, so a missing field is stored as null
                        // rather than an empty string.
                        userCache.encode("cache_enterprise_id", StringUtils.getString(data.getData().enterpriseId, null));
                        userCache.encode("cache_avatar", StringUtils.getString(data.getData().avatar, null));
                        userCache.encode("cache_user_name", StringUtils.getString(data.getData().userName, null));
                        userCache.encode("cache_account", StringUtils.getString(data.getData().loginAccount, null));
                        userCache.encode("cache_plate_num", StringUtils.getString(data.getData().plateNum, null));
                        userCache.encode("cache_truck_id", StringUtils.getString(data.getData().truckId, null));
                        userCache.encode("cache_driver_id", StringUtils.getString(data.getData().driverId, null));
                        userCache.encode("cache_transition", StringUtils.getString(data.getData().transitionId, null));
                        userCache.encode("cache_truck_team_id", StringUtils.getString(data.getData().truckteamid, null));
                        userCache.encode("cache_meet_mileage", StringUtils.getString(data.getData().meetmileage, null));
                        // Driver status goes to the default store rather than "cache_user", so it
                        // is not cleared by userCache.clearAll on logout.
                        defaultCache.encode("cache_driver_status", data.getData().driverStatus);
                        userCache.encode("cache_is_add_fuel", data.getData().isAddFuel);
                        userCache.encode("is_goods_source_listen", data.getData().isOpenListen == 1);
                        userCache.encode("cache_role", data.getData().userType);
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }


    /**
     * 注销登录
     */
    private void logout() {
        // The local sign-out runs in onEnd rather than onSucceed, so it does not depend on the
        // response body, which is ignored.
        EasyHttp.get(this)
                .api(new LogoutApi())
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // 清空保存的账户信息
                        EasyConfig.getInstance().removeParam("token");
                        EasyConfig.getInstance().removeHeader("token");

                        // Only the "cache_user" store is wiped; values in the default store, such
                        // as fileVisitPrefix and cache_driver_status, remain.
                        userCache.clearAll();
                        // 跳转到登录页
                        startActivity(LoginActivity.class);
                        // The token and the cache_user store are cleared before the login screen
                        // starts, so it does not see the old session. LoginActivity is started
                        // first and then passed to finishAllActivitiesExcept.
                        ActivityStack.getInstance().finishAllActivitiesExcept(LoginActivity.class);
                    }
                });
    }

    /**
     * 检查更新
     *
     * @param update true-检查到了最新版本会弹框 false-不会弹框
     */
    private void checkAppUpdate(boolean update) {
        // The same call serves the silent startup check (update=false) and the manual check from
        // the version row (update=true). The loading dialog appears in both cases.
        EasyHttp.get(this)
                .api(new UpdateAppApi().setType(4).setAppCode("company"))
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateBean> data) {
                        if (data.getData() != null) {
                            UpdateBean updateBean = data.getData();
                            // The server version string is compared with the local versionCode as
                            // text, so any difference counts as new, including a lower number.
                            // Example: local 12 and server "13" show the badge, while server "12"
                            // is treated as the latest.
                            if (!updateBean.version
                                    .equals(String.valueOf(AppInfoUtils
                                            .getAppInfoBean()
                                            .getVersionCode()))
                            ) {

                                // The "new" badge takes the place of the version name.
                                newVersionBadge.setVisibility(View.VISIBLE);
                                versionText.setVisibility(View.GONE);

                                // A forced update (isUpdate 1) opens the dialog even on the silent
                                // startup check; a manual check opens it for any difference.
                                if (updateBean.isUpdate == 1 || update) {
                                    showUpdateDialog(updateBean);
                                }

                            } else {
                                newVersionBadge.setVisibility(View.GONE);
                                versionText.setVisibility(View.VISIBLE);
                                // Only a manual check reports that the app is already up to date;
                                // the startup check stays silent.
                                if (update) {
                                    toast("当前已是最新版本!");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Hides the dialog that onStart showed.
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }
                });
    }

    // 更新对话框
    private void showUpdateDialog(UpdateBean updateBean) {
        // 显示更新对话框
        UpdateConfiguration updateViewConfig = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogImage(-1)
                .setShowNotification(true)
                .setShowBgdToast(true)
                .setForcedUpgrade(updateBean.isUpdate == 1);   //是否是强制更新
        // Integer.parseInt throws NumberFormatException when the version string is not a plain
        // integer, and apkSize is unboxed, so both must be present and valid before this chain
        // runs. The forced flag in the configuration comes from isUpdate, matching the check in
        // checkAppUpdate.
        DownloadManager downloadManager = DownloadManager.getInstance(getContext())
                .setApkName(AppInfoUtils.getAppInfoBean().getAppName() + ".apk") //设置保存文件
                .setApkUrl(updateBean.downloadUrl2)
                .setSmallIcon(R.mipmap.hykl_app_launcher)
                .setShowNewerToast(false)
                .setConfiguration(updateViewConfig)
                .setApkVersionCode(Integer.parseInt(updateBean.version))
                .setApkVersionName(updateBean.versionName)
                .setApkSize(StringUtils.checkValue("", CoordinateUtils.formatSize(updateBean.apkSize.intValue())))
                .setApkDescription(updateBean.modifyContent)
                .setApkMD5(updateBean.apkHash);
        // Hands control to the update library, which shows its dialog and performs the download
        // using the configuration built above.
        downloadManager.download();
    }


    /**
     * Picks the wallet page based on how many wallets the server returns. Its onStart and onEnd
     * are empty, so, unlike the certification query, this request shows no loading dialog from
     * this class.
     */
    private void openWalletPage() {
        EasyHttp.get(this)
                .api(new GetBossMyWalletListApi())
                .request(new HttpCallback<HttpDataList<WalletDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataList<WalletDetailsBean> data) {
                        // A null list does nothing; an empty list shows a toast with the server
                        // message or a built-in text.
                        if (data.getData() != null) {
                            // The count is cached before branching. Example: 3 wallets store 3 and
                            // open the list page; exactly 1 caches that entry under "wallet_id"
                            // and opens its account page by walletId.
                            userCache.encode("wallet_num", data.getData().size());
                            if (data.getData().size() > 1) {
                                startActivity(BossMyWalletListActivity.class);
                            } else if (data.getData().size() == 1) {
                                userCache.encode("wallet_id", data.getData().get(0));
                                BossMyAccountActivity.launch(getContext(), data.getData().get(0).walletId);
                            } else {
                                toast(StringUtils.checkValue("无法查询到钱包！请与运营人员联系", data.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }
}
