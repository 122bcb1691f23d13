/*
 * Every load goes through the refresh layout: onResume, retries and finished requests call
 * autoRefresh, and onRefresh fetches the task detail, replaces order and lets refreshByStatus set
 * the buttons, the assigned flag and whether the page closes. Accepting can be deferred: the
 * contract check may send the driver away with acceptPending set, and a later reload that still
 * finds the order assigned replays the accept click. Accept, dispatch and transport reports all
 * send the address and coordinates from the one-shot fix in startLocation. After a dispatch, each
 * job with reporting enabled is started on LocationOpenApi, and each outcome is posted back to the
 * server.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.SingleClick;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.AcceptConfirmApi;
import com.syreno.truckmarket.http.api.DispatchTruckApi;
import com.syreno.truckmarket.http.api.GetTaskDetailApi;
import com.syreno.truckmarket.http.api.PostContractPageApi;
import com.syreno.truckmarket.http.api.RejectMainJobApi;
import com.syreno.truckmarket.http.api.ReportMotApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.adapter.TaskJobAdapter;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.JobStatus;
import com.syreno.truckmarket.ui.model.ReportMotBean;
import com.syreno.truckmarket.ui.model.SendJobBean;
import com.syreno.truckmarket.ui.model.TruckOrderBean;
import com.syreno.truckmarket.ui.model.TruckOrderStatus;
import com.syreno.truckmarket.ui.model.TypeBean;
import com.example.app.common.CoordinateUtils;
import com.syreno.truckmarket.widget.StatusLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import location.LocationHelper;

/**
 * Lists the jobs of one truck order and handles accepting, rejecting and dispatching it. It
 * registers itself with the refresh layout, and its onRefresh callback reloads the task detail from the
 * server.
 */
public final class TaskJobListActivity extends AppActivity
        implements StatusAction, OnRefreshListener {

    private TitleBar titleBar;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutCompat bottomButtonLayout;
    private ShapeButton rejectButton;
    private ShapeButton acceptButton;

    private TaskJobAdapter adapter;
    /**
     * Starts as the serialized intent extra and is replaced by each task-detail load that returns
     * jobs; CallPhoneListener reads it through getOrder.
     */
    private TruckOrderBean order;
    /**
     * 任务状态
     */
    private boolean finished = false;
    /**
     * Starts true, so row taps are refused until a load decides otherwise. initData clears it for
     * the completed and returned labels, and refreshByStatus then sets it to whether the status is
     * ASSIGNED. While true, row taps only toast and each reload may trigger an accept.
     */
    private boolean assigned = true;
    /**
     * Set when the driver is sent off to sign a contract. The next refreshByStatus that still
     * finds the order assigned clears it and replays the accept click.
     */
    private boolean acceptPending = false;

    /**
     * These three are filled only by a successful location callback. Accept, dispatch and report
     * requests read them as they stand at call time, and the accept-with-dispatch path waits for a
     * non-empty address.
     */
    private String address;
    private double longitude;
    private double latitude;
    private LocationHelper locationClient;

    /**
     * The store with ID cache_user, opened in initData. It supplies the truck ID for detail loads,
     * and the plate number and driver name for shipping notes and LocationOpenApi.
     */
    private MMKV cacheStore;

    /**
     * A retry from the empty-data layout goes back through autoRefresh, so the reload runs in
     * onRefresh like every other load.
     */
    private final StatusLayout.OnRetryListener retryListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    @LogExecution
    public static void start(Context context, TruckOrderBean truckOrderBean) {
        Intent intent = new Intent(context, TaskJobListActivity.class);
        intent.putExtra("intent_details", truckOrderBean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Static accessor for the current order, which may have been replaced by a reload since
     * launch.
     */
    public static TruckOrderBean getOrder(TaskJobListActivity activity) {
        return activity.order;
    }


    @Override
    public int getLayoutId() {
        return R.layout.task_job_list_activity;
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        order = getSerializable("intent_details");
        if (order == null || order.jobList == null) {
            toast("数据错误！");
            finish();
            return;
        }
        // A location failure must not stop the page from loading, so any exception from
        // startLocation is only printed.
        try {
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The status labels come from the mainJobStatus dictionary. The completed and returned
        // labels mark the page finished and unassigned, and the assigned label keeps assigned
        // true. Any other label leaves both flags at their defaults.
        if ("已完成".equals(CoordinateUtils.getDictLabel(StringUtils.getString(order.status), "mainJobStatus")) || "已打回".equals(CoordinateUtils.getDictLabel(StringUtils.getString(order.status), "mainJobStatus"))) {
            finished = true;
            assigned = false;
        } else if ("已指派".equals(CoordinateUtils.getDictLabel(StringUtils.getString(order.status), "mainJobStatus"))) {
            assigned = true;
        }
        // 收到销毁通知时关闭页面
        LiveEventBus.get("finish_this", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                // Only the value -1 closes the page. The observer is bound to this activity's
                // lifecycle, so it stops with the page.
                if (data != null && data == -1) {
                    Timber.d("EVENT_FINISH_THIS===" + data + "===" + "TaskJobListActivity收到EventBus通知销毁自身");
                    finish();
                }
            }
        });
        setupRecyclerView();
        // A single job skips the list. Finished opens details and job type 9 opens bulk cargo,
        // both then closing this page. Types 1, 2 and 3 open the container screen but keep this page.
        // Any other type stays on the list.
        if (order.jobList.size() == 1) {
            if (finished) {
                WorkDetailsActivity.launch(getContext(), order);
            } else {
                if (order.jobList.get(0).jobtype == 9) {
                    BulkCargoWorkActivity.start(getContext(), order);
                } else if (order.jobList.get(0).jobtype == 1 || order.jobList.get(0).jobtype == 2 || order.jobList.get(0).jobtype == 3) {
                    ContainerWorkActivity.start(getContext(), order);
                    return;
                } else {
                    return;
                }
            }
            // Reached for a finished single job or a type 9 job, after the next screen has been
            // started in place of this one.
            finish();
        }
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        statusLayout = findViewById(R.id.sl_status);
        refreshLayout = findViewById(R.id.rl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        rejectButton = findViewById(R.id.sb_reject);
        acceptButton = findViewById(R.id.sb_accept);
        bottomButtonLayout = findViewById(R.id.ll_bottom_button);
        setOnClickListener(rejectButton, acceptButton);
    }

    private void setupRecyclerView() {
        // The adapter is built once per page, from the launch order's worktype and
        // contractSignWay.
        adapter = new TaskJobAdapter(order.worktype, order.contractSignWay);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        // Pull-to-refresh and every autoRefresh call land in onRefresh, which loads the task
        // detail.
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener((quickAdapter, view, curPosition) -> {
            // While the order waits for acceptance, no job screen opens.
            if (assigned) {
                toast("请先接受任务再操作！");
            } else {
                JobListBean bean = (JobListBean) quickAdapter.getItem(curPosition);
                // Stores the tapped index on the order before the order is handed to the next
                // screen.
                order.curPosition = curPosition;
                if (!finished) {
                    if (bean.jobtype == 9) {
                        BulkCargoWorkActivity.start(getContext(), order);
                    } else if (bean.jobtype == 1 || bean.jobtype == 2 || bean.jobtype == 3) {
                        // Worktype 4 with a double job opens the container screen with a toast.
                        // Worktype 4 jobs without that flag fall through to the last branch and
                        // open it too.
                        if (order.worktype == 4 && bean.isdouble == 1) {
                            ContainerWorkActivity.start(getContext(), order);
                            toast("当前任务为双拖任务！");
                        } else if (order.worktype == 1) {
                            // Worktype 1 jobs run in sequence. Position 0, or a job whose
                            // predecessor is FINISHED, opens the container screen. Example:
                            // tapping position 2 while job 1 is unfinished opens details and a
                            // toast instead.
                            if (curPosition <= 0 || JobStatus.fromValue(order.jobList.get(curPosition - 1).status) == JobStatus.FINISHED) {
                                ContainerWorkActivity.start(getContext(), order);
                            } else {
                                WorkDetailsActivity.launch(getContext(), order);
                                toast("当前任务为双程任务，请按顺序执行！");
                            }

                        } else if (order.worktype == 7) {
                            // Worktype 7 lets positions 0, 1 and 3 open freely, and any other
                            // position needs the previous job FINISHED. Example: position 2 with
                            // job 1 unfinished opens details and a toast, while position 4 needs
                            // job 3 finished.
                            if (curPosition <= 1 || JobStatus.fromValue(order.jobList.get(curPosition - 1).status) == JobStatus.FINISHED || curPosition == 3) {
                                ContainerWorkActivity.start(getContext(), order);
                            } else {
                                WorkDetailsActivity.launch(getContext(), order);
                                toast("当前任务为双拖+双程任务，请按顺序执行！");
                            }
                        } else {
                            // Any other work type opens directly. A job type other than 9, 1, 2 or 3
                            // on an unfinished order does nothing.
                            ContainerWorkActivity.start(getContext(), order);
                        }
                    }
                } else {
                    // Finished orders only open the details screen, whatever the job type.
                    WorkDetailsActivity.launch(getContext(), order);
                }
            }
        });
        // Taps on these row views go to ItemChildClickListener rather than to the row click
        // handler above.
        adapter.addChildClickViewIds(R.id.tv_contact_phone, R.id.btn_reporting);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Reloading on every resume picks up status changes made on the screens opened from here,
        // and it is also how a pending accept replays after contract signing.
        super.onResume();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is null when initData ended early or when startLocation threw before creating
        // it.
        if (locationClient != null) {
            locationClient.destroy();
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // The accept button's text doubles as its mode. refreshByStatus sets the accept label only
        // for ASSIGNED; any other text just tells the user to open a job.
        if (view == rejectButton) {
            showRejectReasons();
        } else if ("接单".equals(acceptButton.getText().toString())) {
            if (checkContract()) {
                showAcceptDialog();
            }
        } else {
            toast("请点击进入对应运单继续操作");
        }
    }

    /**
     * 合同资质校验
     */
    private boolean checkContract() {
        // Only contractSignWay 0 is gated: status 0 asks the driver to sign, status 2 offers to
        // call dispatch, and any other status passes. Example: way 0 with status 1 returns true,
        // and way 1 returns true whatever the status.
        if (order.contractSignWay == 0) {
            if (order.contractStatus == 0) {
                showContractSignDialog();
                return false;
            } else if (order.contractStatus == 2) {
                showContactDialog();
                return false;
            }
        }
        return true;
    }

    private void refreshByStatus() {
        // Runs after each load that returns jobs. assigned is recomputed here from the raw status,
        // overriding what initData derived from the labels.
        TruckOrderStatus status = TruckOrderStatus.fromValue(order.status);
        assigned = TruckOrderStatus.ASSIGNED == status;
        switch (status) {
            case ASSIGNED:
                bottomButtonLayout.setVisibility(View.VISIBLE);
                acceptButton.setText("接单");
                rejectButton.setVisibility(View.VISIBLE);
                break;
            case ACCEPT_CONFIRM:
            case DISPATCH_CAR:
                bottomButtonLayout.setVisibility(View.VISIBLE);
                acceptButton.setText("请点击进入对应运单继续操作");
                rejectButton.setVisibility(View.GONE);
                break;
            // A finished status closes the page and posts the refresh events 2 and 4 only when the
            // page did not open as finished. A page opened for a finished order stays open to show
            // its jobs.
            case FINISHED:
                bottomButtonLayout.setVisibility(View.GONE);
                if (!finished) {
                    toast("任务已完成！");
                    LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                    LiveEventBus.get("event_work_refresh_finish", Integer.class).post(4);
                    finish();
                }
                break;
            // These statuses leave nothing to do here, so the page shows the status name and
            // closes.
            case UNKNOWN:
            case CANCEL:
            case SUSPENDED:
            case REJECT:
            case USELESS:
                bottomButtonLayout.setVisibility(View.GONE);
                toast("当前任务状态为" + status.getStatusName());
                finish();
                break;
            default:
                break;
        }
        // An auto-receive order is accepted without dispatch on every reload that still finds it
        // assigned. Otherwise a pending accept from contract signing replays through onClick,
        // which runs checkContract again.
        if (assigned) {
            if (order.isautoreceive == 1) {
                toast("当前为自动接单任务，已为您自动接单");
                acceptOrder(false);
            } else {
                if (acceptPending) {
                    acceptPending = false;
                    onClick(acceptButton);
                }
            }
        }
    }

    private void dispatchTruck(String address, double longitude, double latitude) {
        // Sends the given location with the order id. Whether the request succeeds or fails, onEnd
        // reloads the order so the buttons follow the new status.
        EasyHttp.post(this).api(new DispatchTruckApi()
                .setMainJobId(order.id)
                .setAddress(address)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon")))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Each job now in the adapter is passed on, and startLocationReport skips
                        // those with reporting off.
                        for (JobListBean job : adapter.getData()) {
                            startLocationReport(job);
                        }
                        toast("已发车！");
                        LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                        LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // autoRefresh is called before super.onEnd, on success and on failure
                        // alike.
                        refreshLayout.autoRefresh();
                        super.onEnd(call);
                    }
                });
    }

    private void acceptOrder(boolean notifyDispatch) {
        // Accepts using the location fields as they stand. notifyDispatch chooses between accept
        // only and accept followed by dispatch.
        EasyHttp.post(this).api(new AcceptConfirmApi()
                .setAddress(address)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"))
                .setMainJobId(order.id))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Both branches end with refreshLayout.autoRefresh(); on the dispatch path it runs
                        // from dispatchTruck's callback.
                        if (notifyDispatch) {
                            dispatchTruck(address, longitude, latitude);
                        } else {
                            refreshLayout.autoRefresh();
                        }
                        toast("已成功接受任务！");
                        // The wait-list refresh event is posted on every successful accept,
                        // whether or not a dispatch follows.
                        LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }

    private void loadTaskDetail() {
        // The truck ID comes from the cache_user store. The response replaces order only when it
        // carries at least one job.
        EasyHttp.get(this).api(new GetTaskDetailApi()
                .setId(order.id)
                .setTruckId(cacheStore.decodeString("cache_truck_id")))
                .request(new HttpCallback<HttpData<TruckOrderBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<TruckOrderBean> data) {
                        // A null body, a null list or an empty list shows the empty layout and
                        // keeps the previous order and rows.
                        if (data.getData() == null || data.getData().jobList == null || data.getData().jobList.size() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                            return;
                        }
                        order = data.getData();
                        showComplete();
                        // Coordinates are converted in place on the fresh order before the adapter
                        // and later shipping notes read them, so each load converts the server
                        // values once.
                        for (JobListBean job : order.jobList) {
                            LatLng containerLatLng = CoordinateUtils.convertLatLng(new LatLng(job.containerlatitude, job.containerlongitude), getContext());
                            job.containerlatitude = containerLatLng.latitude;
                            job.containerlongitude = containerLatLng.longitude;
                            LatLng deliveryLatLng = CoordinateUtils.convertLatLng(new LatLng(job.deliverylatitude, job.deliverylongitude), getContext());
                            job.deliverylatitude = deliveryLatLng.latitude;
                            job.deliverylongitude = deliveryLatLng.longitude;
                        }
                        adapter.setList(order.jobList);
                        refreshByStatus();
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failure shows the error layout, whose retry also goes through
                        // autoRefresh.
                        showError(statusLayout -> refreshOnRetry(statusLayout));
                    }

                    private void refreshOnRetry(StatusLayout statusLayout) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Stops the refresh animation that autoRefresh started, and hides any
                        // dialog left open.
                        hideDialog();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 初始化定位
     */
    private void startLocation() throws Exception {
        // One helper is reused and asked for a single fix. A failed fix restarts it at once, so it
        // keeps trying until one succeeds, and a success stores the address and coordinates.
        if (locationClient == null) {
            locationClient = new LocationHelper(this);
        }
        locationClient.setOnceLocation(true);
        locationClient.setOnLocationListener((longitude, latitude, location, isSuccess, address) -> {
            if (isSuccess) {
                Timber.i("TaskJobListActivity：定位成功");
                this.address = address;
                this.longitude = longitude;
                this.latitude = latitude;
            } else {
                locationClient.startLocation();
            }
        });
        locationClient.startLocation();
    }

    private void showAcceptDialog() {
        // The cancel button accepts only. The confirm button accepts and dispatches, but only once
        // a location address exists; otherwise it restarts location and the driver must tap accept
        // again.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "是否接受任务并直接发车？", "只接单", "接单并发车",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (StringUtils.isNotEmpty(address)) {
                                    acceptOrder(true);
                                } else {
                                    toast("正在定位,请稍后");
                                    locationClient.startLocation();
                                }

                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                acceptOrder(false);
                            }
                        }, false)
                .show();
    }

    private void showContractSignDialog() {
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前任务单合同方式为一单一签，接单前请先签署合同！", "取消", "签署",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Marks the accept as pending before leaving, so the reload on
                                // return replays the accept click.
                                acceptPending = true;
                                startActivity(MyContractActivity.class);
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false)
                .show();
    }

    private void showContactDialog() {
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前任务单合同方式为一单一签，合同尚未生成，请联系调度人员！", "取消", "拨打电话",
                        new CallPhoneListener(this),
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false)
                .show();
    }


    private void signContract(String contractId) {
        EasyHttp.get(this)
                .api(new PostContractPageApi()
                        .setContractId(contractId)
                        .setType("signing"))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        acceptPending = true;
                        AgentWebActivity.start(getContext(), data.getData(), "合同签署");
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    private void showRejectDialog() {
        new XPopup.Builder(getContext())
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .isDarkTheme(false)
                .moveUpToKeyboard(true)
                .asInputConfirm("拒绝接单？", null, null,
                        "请输入拒绝理由", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                if (StringUtils.isNotEmpty(text)) {
                                    rejectOrder(text);
                                } else {
                                    toast("拒绝任务请输入拒绝原因！");
                                }
                            }
                        })
                .show();
    }

    private void showRejectReasons() {
        // The reasons come from the default MMKV store as a JSON array of objects with text and
        // value. A missing or empty entry shows nothing.
        if (!StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("appRefuseOrderCause"))) {
            return;
        }
        try {
            JSONArray array = new JSONArray(MMKV.defaultMMKV().decodeString("appRefuseOrderCause"));
            int length = array.length();
            // typeBeans and titles are filled in the same loop, so one list position indexes both.
            // The server receives the value, not the text shown.
            ArrayList<TypeBean> typeBeans = new ArrayList<>(length);
            ArrayList<String> titles = new ArrayList<String>();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                typeBeans.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                titles.add(jsonObject.getString("text"));
            }
            // Height is ScreenUtils.getScreenHeight() / 3 * 2 in integer order. For example, 1920 gives 640, then 1280.
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                    .asCenterList("拒绝原因", titles.toArray(new String[]{}), new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            rejectOrder(typeBeans.get(position).value);
                        }
                    })
                    .show();
        } catch (JSONException e) {
            // A malformed array, or an object without text or value, only prints the error and
            // shows no dialog.
            e.printStackTrace();
        }

    }

    private void rejectOrder(String reason) {
        EasyHttp.post(this).api(new RejectMainJobApi()
                .setReason(reason)
                .setMainJobId(order.id))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("已成功拒绝任务！");
                        // After success the page reloads, and refreshByStatus closes it if the new
                        // status is REJECT.
                        refreshLayout.autoRefresh();
                        LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }

    private ShippingNoteInfo buildShippingNote(JobListBean job) {
        // Builds one note per job with serial 0000. Start and end use the job's converted
        // coordinates and place text, vehicle and driver come from the cache_user store, and an
        // empty region code falls back to 350500.
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(job.billno);
        info.setSerialNumber("0000");
        if (StringUtils.isEmpty(job.startRegionCode)) {
            info.setStartCountrySubdivisionCode("350500");
        } else {
            info.setStartCountrySubdivisionCode(job.startRegionCode);
        }
        info.setStartLatitude(job.containerlatitude);
        info.setStartLongitude(job.containerlongitude);
        info.setStartLocationText(job.containerplace);
        info.setEndLatitude(job.deliverylatitude);
        info.setEndLongitude(job.deliverylongitude);
        info.setEndLocationText(job.deliveryplace);
        info.setVehicleNumber(cacheStore.decodeString("cache_plate_num"));
        info.setDriverName(cacheStore.decodeString("cache_user_name"));
        if (StringUtils.isEmpty(job.endRegionCode)) {
            info.setEndCountrySubdivisionCode("350500");
        } else {
            info.setEndCountrySubdivisionCode(job.endRegionCode);
        }
        return info;
    }

    private void startLocationReport(JobListBean job) {
        // Jobs with isReportTransportation 0 are skipped; any other value starts reporting.
        if (job.isReportTransportation == 0) {
            return;
        }
        List<ShippingNoteInfo> list = new ArrayList<>();
        ShippingNoteInfo shippingNote = buildShippingNote(job);
        list.add(shippingNote);
        // LocationOpenApi.start takes an array, which here holds a single note.
        ShippingNoteInfo[] shippingNotes = list.toArray(new ShippingNoteInfo[list.size()]);
        LocationOpenApi.start(getContext(), cacheStore.decodeString("cache_plate_num"),
                cacheStore.decodeString("cache_user_name"), "", shippingNotes, new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        Timber.d("LocationSetting======LocationOpenApi.start.onSuccess");
                        // The start report uses the page's last location fields, converted the
                        // same way as for accept and dispatch.
                        ReportMotBean bean = new ReportMotBean(job.jobid, address, "成功", "开始", "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"), "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"), "", "", DateUtils.getDateNow());
                        sendReport(bean);
                        // Only the first returned note's interval is forwarded, together with the
                        // job, on the event_start_location_sdk channel across processes. An empty
                        // list is only logged.
                        if (list != null && list.size() > 0) {
                            SendJobBean sendJobBean = new SendJobBean(list.get(0).getInterval(), job);
                            LiveEventBus.get("event_start_location_sdk", SendJobBean.class).postAcrossProcess(sendJobBean);
                        } else {
                            Timber.d("LocationSetting======LocationOpenApi.start.onSuccess===list=0");
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Timber.d("LocationSetting====LocationOpenApi.start.errorCode = " + errorCode);
                        Timber.d("LocationSetting====LocationOpenApi.start.errorMsg = " + errorMsg);
                        // A failure is still reported, with the error message in the result text
                        // and the code and message in their own fields.
                        ReportMotBean bean = new ReportMotBean(job.jobid, address, "失败," + errorMsg, "开始", "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"), "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"), errorCode, errorMsg, DateUtils.getDateNow());
                        sendReport(bean);
                    }
                });
    }

    private void sendReport(ReportMotBean bean) {
        // The success response is only logged; no page state changes here.
        EasyHttp.post(this).api(new ReportMotApi()
                .setJobId(bean.jobid)
                .setAddress(bean.address)
                .setLatitude(bean.latitude)
                .setLongitude(bean.longitude)
                .setErrorCode(bean.errorCode)
                .setErrorMsg(bean.errorMsg)
                .setReportNode(bean.reportNode)
                .setReportResult(bean.reportResult)
                .setReportTime(bean.reportTime))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        Timber.d("====ReportMotApi====回调上报成功");

                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void showError(StatusLayout.OnRetryListener retryListener) {
        StatusAction.super.showError(retryListener);
    }

    @Override
    public void showLoading(int resId) {
        StatusAction.super.showLoading(resId);
    }

    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLayout(int iconId, int textId, StatusLayout.OnRetryListener retryListener) {
        StatusAction.super.showLayout(iconId, textId, retryListener);
    }

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    @Override
    public void showLayout(Drawable icon, CharSequence hint, StatusLayout.OnRetryListener retryListener) {
        StatusAction.super.showLayout(icon, hint, retryListener);
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        loadTaskDetail();
    }
}
