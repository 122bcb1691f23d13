/*
 * Walks a driver through one job of a dispatch order, reporting each workflow step to the server
 * and then moving to another of its jobs or closing. initData reads the order and job index from
 * the intent, starts a route tracker that feeds drive-distance searches, and asks for a first
 * location fix. refreshButtons labels the main button from job type and status, and onClick maps
 * the same pair to an action; steps that need a position set workStep and call startLocating,
 * whose listener sends the request. After an action, loadJobDetail reloads the job,
 * checkDoubleStep mirrors the step onto a related job, and loadTaskDetail picks what follows.
 */
package com.syreno.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.SingleClick;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.AcceptConfirmApi;
import com.syreno.truckmarket.http.api.ArriveApi;
import com.syreno.truckmarket.http.api.DispatchTruckApi;
import com.syreno.truckmarket.http.api.FinishJobApi;
import com.syreno.truckmarket.http.api.GetDataCollectionListApi;
import com.syreno.truckmarket.http.api.GetEirNoApi;
import com.syreno.truckmarket.http.api.GetJobDetailApi;
import com.syreno.truckmarket.http.api.GetTallyingStatusApi;
import com.syreno.truckmarket.http.api.GetTaskDetailApi;
import com.syreno.truckmarket.http.api.PostContractPageApi;
import com.syreno.truckmarket.http.api.RejectMainJobApi;
import com.syreno.truckmarket.http.api.ReportMotApi;
import com.syreno.truckmarket.http.api.SetAllReportApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.model.CommonStringBean;
import com.syreno.truckmarket.ui.model.DataCollectBean;
import com.syreno.truckmarket.ui.model.DataCollectListBean;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.JobStatus;
import com.syreno.truckmarket.ui.model.JobType;
import com.syreno.truckmarket.ui.model.ReportMotBean;
import com.syreno.truckmarket.ui.model.SendJobBean;
import com.syreno.truckmarket.ui.model.TruckOrderBean;
import com.syreno.truckmarket.ui.model.TypeBean;
import com.example.app.common.CoordinateUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import dev.utils.app.ScreenUtils;
import dev.utils.app.info.AppInfoUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import location.DistanceUtils;
import location.LocationHelper;
import location.LonLatPoint;
import location.RouteTracker;
import location.TrackPoint;

/**
 * All state for the shown job lives in instance fields. Network callbacks, location callbacks and
 * dialog listeners all read and replace job, relatedJob and truckOrder, so any method sees
 * whatever copy the most recently completed request left there, not the copy that was current when
 * it was started.
 */
public final class ContainerWorkActivity extends AppActivity {

    /**
     * Names the server action that the next successful location fix runs in startLocating's
     * listener. Nothing ever resets the field, so every later fix requested through startLocating
     * repeats the last chosen step until a tap chooses another.
     */
    public enum WorkStep {
        DISPATCH_TRUCK,
        ARRIVE,
        FINISH_JOB
    }

    /**
     * Last successful fix, written by the location listener and zeroed by showLocationError.
     * Requests never send it raw: they pass both values through CoordinateUtils.convertCoordinate
     * and send its "lat" and "lon" entries as strings.
     */
    private double longitude;
    private double latitude;
    /**
     * Address text of the last fix. After a failed fix it holds the failure text set by
     * showLocationError, and requests still send that text as the address.
     */
    private String locationAddress = "";
    /**
     * Job on screen. initData takes it from truckOrder.jobList, loadJobDetail replaces it with the
     * server copy, and checkDoubleStep swaps in relatedJob, after which every step and every
     * reload acts on the related job.
     */
    private JobListBean job;
    /**
     * Partner of a double-haul job, taken from job.relatedJobInfo. It is null for single jobs and
     * is replaced on every loadJobDetail by whatever relatedJobInfo the new copy carries.
     */
    private JobListBean relatedJob = null;
    /**
     * Set once in initData, true only when isdouble is 1 and relatedJobInfo is present. Reloads do
     * not recompute it, and the related-job branches of finishJob, reportArrive and
     * checkDoubleStep depend on it.
     */
    private boolean isDouble = false;
    private boolean stopping = false;
    /**
     * Id handed to ConfirmContainerActivity. It starts as the job's own id, becomes the related
     * job's id for double jobs, and on later legs points at an earlier job of the order, as worked
     * out in initData.
     */
    private String jobId;
    /**
     * Per-user store from which requests and location reporting read the truck id, plate number,
     * user name and driver id.
     */
    private MMKV cacheMmkv;
    /**
     * Whether the job was in ASSIGNED status when refreshButtons last ran; refreshTaskStatus only
     * auto-accepts or replays a tap while it is true.
     */
    private boolean assigned = true;
    /**
     * Marks a later leg of a multi-leg order; it switches the mode passed to
     * ConfirmContainerActivity from 0 or 1 to 4.
     */
    private boolean isSecondStep = false;
    /**
     * True while a location request is outstanding, so repeated taps on the main button do not
     * start a second request before the first answers.
     */
    private boolean locating = false;
    private WorkStep workStep;
    private TruckOrderBean truckOrder;
    /**
     * Reusable next-job prompt. It is built with isDestroyOnDismiss(false) so that isShow() can
     * still be asked after it closes, which is why onDestroy destroys it explicitly.
     */
    private BasePopupView popupView;
    /**
     * Index into truckOrder.jobList chosen by loadTaskDetail; showNextOrderDialog and finishJob
     * copy it into curPosition before restarting this activity. -1 means no next job has been
     * chosen.
     */
    private int nextPosition = -1;
    private boolean loadingDetail = false;
    /**
     * Created by the first startLocating call and reused afterwards; its listener is registered
     * only at creation, so the same callback serves every later request.
     */
    private LocationHelper locationHelper;
    /**
     * Reports track points while the page is open; each point starts a drive-distance search to
     * the target chosen from job type and status.
     */
    private RouteTracker routeTracker;
    /**
     * Consecutive failed fixes, reset to 0 only on success. Below 3 the listener retries by
     * itself; from the third failure on it stops retrying and asks the user to check GPS.
     */
    private int locateFailCount;
    /**
     * One listener instance shared by every distance search; it writes distanceToTarget and the
     * distance/time text.
     */
    private DistanceListener distanceListener;
    /**
     * Drive distance in metres from the latest successful search, compared with the
     * fenceWarnDistanceApp setting before container, packing-list and receipt steps. It starts at
     * 0, so until the first search succeeds every such check passes; a failed search keeps the
     * previous value.
     */
    private float distanceToTarget = 0;

    @Override
    public int getLayoutId() {
        return R.layout.container_work_activity;
    }

    /**
     * Builds the page state from the order passed by start(). An empty or missing job list toasts
     * and closes without starting tracking; otherwise it selects the job, works out the ids, fills
     * gaps in the return point, and starts the tracker, the first fix and the first render.
     */
    @Override
    public void initData() {
        cacheMmkv = MMKV.mmkvWithID("cache_user");

        // The key must match the one start() writes.
        truckOrder = getSerializable("work_detail");
        if (truckOrder.jobList == null || truckOrder.jobList.size() == 0) {
            toast("数据错误！");
            finish();
        } else {
            // curPosition must be a valid index into jobList; it names the job this page works on.
            job = truckOrder.jobList.get(truckOrder.curPosition);
            isDouble = job.isdouble == 1 && job.relatedJobInfo != null;
            jobId = job.jobid;
            // For a double job, jobId switches to the related job's id; the later-leg rules below
            // can override it again.
            if (isDouble) {
                relatedJob = job.relatedJobInfo;
                jobId = relatedJob.jobid;
            }
            // Later legs use an earlier job's id. Worktype 1 at position 1 uses job 0; worktype 7
            // at positions 2 and 3 subtracts 2, so position 3 uses job 1 and position 2 uses job
            // 0. Both cases also set isSecondStep.
            if (truckOrder.worktype == 1 && truckOrder.curPosition == 1) {
                isSecondStep = true;
                jobId = truckOrder.jobList.get(0).jobid;
                Timber.d("第一程的查询id===" + jobId + "当前的jobId===" + job.jobid);
            } else if (truckOrder.worktype == 7 && (truckOrder.curPosition == 2 || truckOrder.curPosition == 3)) {
                isSecondStep = true;
                jobId = truckOrder.jobList.get(truckOrder.curPosition - 2).jobid;
            }

            // Without its own return point the job returns to the container pickup point; place,
            // latitude and longitude fall back independently. refreshView repeats this because
            // loadJobDetail replaces job with a fresh copy that lacks these fallbacks.
            if (StringUtils.isEmpty(job.destinationplace)) {
                job.destinationplace = job.containerplace;
            }
            if (job.destinationlatitude == 0d) {
                job.destinationlatitude = job.containerlatitude;
            }
            if (job.destinationlongitude == 0d) {
                job.destinationlongitude = job.containerlongitude;
            }

            distanceListener = new DistanceListener();
            // Errors and the end-of-track call are ignored; only onPoint acts.
            routeTracker = new RouteTracker(this, new RouteTracker.OnTrackListener() {
                @Override
                public void onError(String errInfo, int errorCode) {
                }

                @Override
                public void onPoint(TrackPoint point) {
                    // The target follows the job's stage and matches the label refreshView writes.
                    // For PICK_GOODS it is the container point in ACCEPT_CONFIRM, ASSIGNED,
                    // DISPATCH_CAR and ARRIVED, the delivery point in SUBMIT_CONTAINER_NO, and the
                    // destination otherwise. Other types already target delivery in ARRIVED.
                    // Example: an import job in ARRIVED measures to deliverylatitude and
                    // deliverylongitude.
                    JobStatus jobStatus = JobStatus.fromValue(job.status);
                    JobType jobType = JobType.fromValue(job.jobtype);
                    double lat = 0;
                    double lon = 0;
                    if (jobType == JobType.PICK_GOODS) {
                        if (jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.DISPATCH_CAR || jobStatus == JobStatus.ARRIVED) {
                            lat = job.containerlatitude;
                            lon = job.containerlongitude;
                        } else if (jobStatus == JobStatus.SUBMIT_CONTAINER_NO) {
                            lat = job.deliverylatitude;
                            lon = job.deliverylongitude;
                        } else {
                            lat = job.destinationlatitude;
                            lon = job.destinationlongitude;
                        }
                    } else {
                        if (jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.DISPATCH_CAR) {
                            lat = job.containerlatitude;
                            lon = job.containerlongitude;
                        } else if (jobStatus == JobStatus.ARRIVED) {
                            lat = job.deliverylatitude;
                            lon = job.deliverylongitude;
                        } else {
                            lat = job.destinationlatitude;
                            lon = job.destinationlongitude;
                        }
                    }
                    // Asynchronous: the result reaches DistanceListener, which updates
                    // distanceToTarget and the distance/time text.
                    DistanceUtils.searchDriveDistance(getActivity(), point.latitude, point.longitude, lat, lon, distanceListener);
                }

                @Override
                public void onFinish(String[] warnings, List<TrackPoint> list) {

                }
            }, 10 * 1000, false);
            routeTracker.start();

            // workStep is still null here, so this first fix only stores position and address for
            // later requests.
            startLocating();
            // Both paths end in refreshView, because loadEirNo calls it when its request ends,
            // whether or not the request succeeded.
            if (StringUtils.isEmpty(job.equipmentInOrderNo)) {
                loadEirNo();
            } else {
                refreshView();
            }
        }
    }

    @Override
    public void initView() {

        txtPrice = findViewById(R.id.txt_price);
        txtGoodsDetail = findViewById(R.id.txt_goods_detail);
        txtGoodsNum = findViewById(R.id.txt_goods_n);
        txtGoodsWeight = findViewById(R.id.txt_goods_w);
        txtBoxNo = findViewById(R.id.txt_box_no);
        llDestAddress = findViewById(R.id.ll_dest_address);
        txtDestAddress = findViewById(R.id.txt_dest_address);
        txtDistanceTime = findViewById(R.id.txt_distance_time);
        llAddressLook = findViewById(R.id.ll_address_look);
        txtPlaceContainer = findViewById(R.id.txt_place_container);
        txtTimeContainer = findViewById(R.id.txt_time_container);
        txtPlaceDelivery = findViewById(R.id.txt_place_delivery);
        txtTimeDelivery = findViewById(R.id.txt_time_delivery);
        txtOperateException = findViewById(R.id.txt_operate_exception);
        txtContactCall = findViewById(R.id.txt_contact_call);
        txtOperate = findViewById(R.id.txt_operate);
        txtStatus = findViewById(R.id.txt_status);
        txtPlatenum = findViewById(R.id.txt_platenum);
        txtTrailernum = findViewById(R.id.txt_trailernum);
        llJobcode = findViewById(R.id.ll_jobcode);
        txtJobcode = findViewById(R.id.txt_jobcode);
        llBillNo = findViewById(R.id.ll_bill_no);
        txtBillno = findViewById(R.id.txt_billno);
        txtContainer = findViewById(R.id.txt_container);
        txtGoodsname = findViewById(R.id.txt_goodsname);
        txtGoodstype = findViewById(R.id.txt_goodstype);
        txtGoodsweightText = findViewById(R.id.txt_goodsweight);
        txtGoodscount = findViewById(R.id.txt_goodscount);
        txtCarriage = findViewById(R.id.txt_carriage);
        txtRemark = findViewById(R.id.txt_remark);
        txtMaterialRemark = findViewById(R.id.txt_material_remark);
        txtSubmit = findViewById(R.id.txt_submit);
        txtPlaceDestination = findViewById(R.id.txt_place_destination);
        txtTimeDestination = findViewById(R.id.txt_time_destination);
        txtJobType = findViewById(R.id.txt_job_type);
        txtSubmitType = findViewById(R.id.txt_submit_type);
        txtSubmitTypeValue = findViewById(R.id.txt_submit_type_value);
        txtWorkType = findViewById(R.id.txt_work_type);
        btnAllReported = findViewById(R.id.btn_all_reported);
        llEirNo = findViewById(R.id.ll_eir_no);
        txtEirNo = findViewById(R.id.txt_eir_no);
        llFuel = findViewById(R.id.ll_fuel);
        txtDiscountsWay = findViewById(R.id.txt_discounts_way);
        tvDiscountsValueTitle = findViewById(R.id.tv_discounts_value_title);
        txtDiscountsValue = findViewById(R.id.txt_discounts_value);
        txtContractTypeValue = findViewById(R.id.txt_contract_type_value);
        txtFence = findViewById(R.id.txt_fence);

        // These nine views are exactly the ones onClick distinguishes; a view bound above but not
        // listed here never reaches onClick.
        setOnClickListener(btnAllReported, llAddressLook, txtOperateException, txtContactCall, txtOperate, txtSubmit, llJobcode, llBillNo, llEirNo);
    }

    /**
     * Runs on first show and on each return from the screens this page opens, so changes made
     * there are pulled back in.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Fetch only: with false the answer is not used.
        loadDataCollection(false);
        loadJobDetail();
        // The main button reads "理货" while tallying is pending. With istallying 2 the work happens
        // in an external app that returns no result, so the status is queried on return and
        // loadJobDetail redraws from it.
        if (txtSubmit.getText().toString().equals("理货") && job.istallying == 2) {
            checkTallyingStatus();
        }
    }

    private TextView txtBillno;
    private LinearLayout llBillNo;

    /**
     * Fetches the EIR number for job.jobid into job.equipmentInOrderNo. refreshView runs in onEnd,
     * so the page renders after success and failure alike; on failure the field stays empty and
     * refreshEirNo hides its row.
     */
    private void loadEirNo() {
        GetEirNoApi api = new GetEirNoApi().setJobId(job.jobid);
        EasyHttp.get(this).api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        job.equipmentInOrderNo = data.getData();
                    }

                    @Override
                    public void onEnd(Call call) {
                        refreshView();
                        super.onEnd(call);
                    }
                });
    }

    private TextView txtEirNo;
    private LinearLayout llEirNo;

    /**
     * The row appears only when equipmentInOrderNo is non-empty; tapping it opens
     * GenerateCodeActivity in mode 2 with that number.
     */
    private void refreshEirNo() {
        if (StringUtils.isEmpty(job.equipmentInOrderNo)) {
            llEirNo.setVisibility(View.GONE);
        } else {
            llEirNo.setVisibility(View.VISIBLE);
            txtEirNo.setText(job.equipmentInOrderNo);
        }
    }

    /**
     * Reloads the whole order and decides what follows the current job. With compareId true,
     * called after a finish, it either prompts a jump to an unfinished job or posts -1 on
     * "finish_this" and closes. With false, called from refreshView for SIGNED or LOADED jobs, it
     * only offers to finish this job and move on and never closes. Worktype 1 needs at least two
     * jobs and worktype 7 at least four, because fixed indexes up to 3 are read.
     */
    private void loadTaskDetail(boolean compareId) {
        GetTaskDetailApi api = new GetTaskDetailApi()
                .setId(truckOrder.id)
                .setTruckId(cacheMmkv.decodeString("cache_truck_id"));
        EasyHttp.get(this).api(api)
                .request(new HttpCallback<HttpData<TruckOrderBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<TruckOrderBean> data) {
                        if (data.getData() == null || data.getData().jobList == null || data.getData().jobList.size() == 0) {
                            toast("当前派车单数据错误！");
                        } else {
                            // The server copy carries no local position, so the current index is
                            // copied over before the order is replaced.
                            int saveCurrentPosition = truckOrder.curPosition;
                            data.getData().curPosition = saveCurrentPosition;
                            truckOrder = data.getData();

                            // The loop variable shadows the field job; only entries of the new
                            // jobList change, and only their container and delivery points, not
                            // their destinations.
                            for (JobListBean job : truckOrder.jobList) {
                                LatLng latLng = CoordinateUtils.convertLatLng(new LatLng(job.containerlatitude, job.containerlongitude), getActivity());
                                job.containerlatitude = latLng.latitude;
                                job.containerlongitude = latLng.longitude;

                                latLng = CoordinateUtils.convertLatLng(new LatLng(job.deliverylatitude, job.deliverylongitude), getActivity());
                                job.deliverylatitude = latLng.latitude;
                                job.deliverylongitude = latLng.longitude;
                            }
                            // Single-job orders and worktypes other than 1, 7 and 4 go straight to
                            // the generic close at the end.
                            if (truckOrder.jobList.size() > 1) {
                                // Worktype 1 runs job 0 then job 1. Finishing job 0 while job 1 is
                                // unfinished prompts a jump to 1; every other case with compareId
                                // closes. Example: after finishing at position 1, "finish_this" is
                                // posted and the page closes.
                                if (truckOrder.worktype == 1) {
                                    if (compareId) {
                                        if (truckOrder.curPosition == 0 && truckOrder.jobList.get(1).status != JobStatus.FINISHED.getValue()) {
                                            nextPosition = 1;
                                            showNextOrderDialog("双程(提重返重)", true);
                                        } else {
                                            LiveEventBus.get("finish_this", Integer.class).post(-1);
                                            finish();
                                        }
                                    } else {
                                        if (truckOrder.curPosition == 0 && truckOrder.jobList.get(1).status != JobStatus.FINISHED.getValue()) {
                                            nextPosition = 1;
                                            showNextOrderDialog("双程(提重返重)", false);
                                        }
                                    }
                                    // Returning here, as the other two worktype branches also do,
                                    // keeps them away from the generic close, so with compareId
                                    // false they never close the page.
                                    return;
                                } else if (truckOrder.worktype == 7) {
                                    if (compareId) {
                                        if (truckOrder.curPosition == 0) {
                                            if (truckOrder.jobList.get(1).status != JobStatus.FINISHED.getValue()) {
                                                nextPosition = 1;
                                            } else if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue()) {
                                                nextPosition = 2;
                                            } else {
                                                LiveEventBus.get("finish_this", Integer.class).post(-1);
                                                finish();
                                                return;
                                            }
                                            showNextOrderDialog("双拖+双程(提重返重)", true);
                                        } else if (truckOrder.curPosition == 1) {
                                            if (truckOrder.jobList.get(0).status != JobStatus.FINISHED.getValue()) {
                                                nextPosition = 0;
                                            } else if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue()) {
                                                nextPosition = 2;
                                            } else {
                                                LiveEventBus.get("finish_this", Integer.class).post(-1);
                                                finish();
                                                return;
                                            }
                                            showNextOrderDialog("双拖+双程(提重返重)", true);
                                        } else if (truckOrder.curPosition == 2) {
                                            if (truckOrder.jobList.get(3).status != JobStatus.FINISHED.getValue()) {
                                                nextPosition = 3;
                                                showNextOrderDialog("双拖+双程(提重返重)", true);
                                            } else {
                                                LiveEventBus.get("finish_this", Integer.class).post(-1);
                                                finish();
                                            }
                                        } else {
                                            if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue()) {
                                                nextPosition = 2;
                                                showNextOrderDialog("双拖+双程(提重返重)", true);
                                            } else {
                                                LiveEventBus.get("finish_this", Integer.class).post(-1);
                                                finish();
                                            }
                                        }
                                    } else {
                                        // Without compareId only positions 0 and 1 offer to finish
                                        // and jump to job 2; positions 2 and 3 get no prompt here.
                                        if (truckOrder.curPosition == 0) {
                                            if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue()) {
                                                nextPosition = 2;
                                                showNextOrderDialog("双拖+双程(提重返重)", false);
                                            }
                                        } else if (truckOrder.curPosition == 1) {
                                            if (truckOrder.jobList.get(2).status != JobStatus.FINISHED.getValue()) {
                                                nextPosition = 2;
                                                showNextOrderDialog("双拖+双程(提重返重)", false);
                                            }
                                        }
                                    }
                                    return;
                                } else if (truckOrder.worktype == 4) {
                                    if (compareId) {
                                        if (truckOrder.curPosition == 0 && truckOrder.jobList.get(1).status != JobStatus.FINISHED.getValue()) {

                                            nextPosition = 1;
                                            showNextOrderDialog("双拖", true);
                                        } else if (truckOrder.curPosition == 1 && truckOrder.jobList.get(0).status != JobStatus.FINISHED.getValue()) {
                                            nextPosition = 0;
                                            showNextOrderDialog("双拖", true);
                                        } else {
                                            LiveEventBus.get("finish_this", Integer.class).post(-1);
                                            finish();
                                        }
                                    }
                                    return;
                                }
                            }
                            // In the remaining cases the page closes only after a finish.
                            if (compareId) {
                                LiveEventBus.get("finish_this", Integer.class).post(-1);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * loadingDetail is set in onStart and cleared in onEnd. While it is set, further calls return without
     * a request.
     */
    private void loadJobDetail() {
        if (loadingDetail) {
            return;
        }
        GetJobDetailApi api = new GetJobDetailApi()
                .setJobId(job.jobid)
                .setMainJobId(truckOrder.id);
        EasyHttp.get(this).api(api)
                .request(new HttpCallback<HttpData<JobListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<JobListBean> data) {
                        if (data != null) {
                            // The server copy replaces job, and relatedJob is taken from it on
                            // every load, null when it has no relatedJobInfo.
                            job = data.getData();
                            relatedJob = job.relatedJobInfo;
                            // Each coordinate pair of the fresh copy is converted with
                            // CoordinateUtils.convertLatLng exactly once; because every load
                            // brings a new copy, no point is converted twice.
                            LatLng latLng = CoordinateUtils.convertLatLng(new LatLng(job.containerlatitude, job.containerlongitude), getActivity());
                            job.containerlatitude = latLng.latitude;
                            job.containerlongitude = latLng.longitude;

                            latLng = CoordinateUtils.convertLatLng(new LatLng(job.deliverylatitude, job.deliverylongitude), getActivity());
                            job.deliverylatitude = latLng.latitude;
                            job.deliverylongitude = latLng.longitude;

                            latLng = CoordinateUtils.convertLatLng(new LatLng(job.destinationlatitude, job.destinationlongitude), getActivity());
                            job.destinationlatitude = latLng.latitude;
                            job.destinationlongitude = latLng.longitude;

                            // The picture flag comes from the order, not from the job, and is
                            // applied to both jobs.
                            job.isallowpicture = truckOrder.isallowpicture;
                            if (relatedJob != null) {
                                relatedJob.isallowpicture = truckOrder.isallowpicture;

                                latLng = CoordinateUtils.convertLatLng(new LatLng(relatedJob.containerlatitude, relatedJob.containerlongitude), getActivity());
                                relatedJob.containerlatitude = latLng.latitude;
                                relatedJob.containerlongitude = latLng.longitude;

                                latLng = CoordinateUtils.convertLatLng(new LatLng(relatedJob.deliverylatitude, relatedJob.deliverylongitude), getActivity());
                                relatedJob.deliverylatitude = latLng.latitude;
                                relatedJob.deliverylongitude = latLng.longitude;

                                latLng = CoordinateUtils.convertLatLng(new LatLng(relatedJob.destinationlatitude, relatedJob.destinationlongitude), getActivity());
                                relatedJob.destinationlatitude = latLng.latitude;
                                relatedJob.destinationlongitude = latLng.longitude;
                            }
                            refreshView();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        loadingDetail = false;
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        loadingDetail = true;
                    }
                });
    }

    /**
     * The returned value is not inspected; any successful answer triggers loadJobDetail, which
     * redraws the buttons from the job's current status.
     */
    private void checkTallyingStatus() {
        GetTallyingStatusApi api = new GetTallyingStatusApi();
        api.setJobId(job.jobid);
        EasyHttp.get(this).api(api)
                .request(new HttpCallback<HttpData<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Integer> data) {
                        loadJobDetail();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * Requests a single fix and runs the pending workStep when it arrives. The wait dialog is
     * shown per call and hidden on every callback, success or failure.
     */
    private void startLocating() {
        if (locating) {
            return;
        }
        showDialog("正在定位");
        if (locationHelper == null) {
            locationHelper = new LocationHelper(this);
            // A failure to switch to one-shot mode is only printed; locating continues in whatever
            // mode the helper then has.
            try {
                locationHelper.setOnceLocation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            locationHelper.setOnLocationListener(new LocationHelper.OnLocationListener() {
                @Override
                public void onLocation(double longitude, double latitude, AMapLocation aMapLocation, boolean isSuccess, String detail) {
                    // Both are reset before branching, so a retry below or a new tap can start
                    // another request.
                    hideDialog();
                    locating = false;
                    // A fix without an address counts as a failure, so it is retried within the same limit.
                    if (isSuccess && StringUtils.isNotEmpty(detail)) {
                        locateFailCount = 0;
                        Timber.i("%s：定位成功==address=%s===poiName=%s==locationDetails=%s", getActivity().getLocalClassName(), detail, aMapLocation.getPoiName(), aMapLocation.getLocationDetail());
                        locationAddress = detail;
                        ContainerWorkActivity.this.longitude = longitude;
                        ContainerWorkActivity.this.latitude = latitude;
                        Timber.d("locationAddress = " + locationAddress + ", latitude = " + ContainerWorkActivity.this.latitude + ", longitude = " + ContainerWorkActivity.this.longitude);
                        // Null only for the first fix requested by initData, which just stores the
                        // position.
                        if (workStep == null) {
                            return;
                        }
                        switch (workStep) {
                            // Every step sends the stored position; DISPATCH_TRUCK and ARRIVE send
                            // at once, while FINISH_JOB first checks the distance to the return
                            // point.
                            case DISPATCH_TRUCK:
                                dispatchTruck();
                                break;
                            case ARRIVE:
                                reportArrive(false);
                                break;
                            case FINISH_JOB:
                                // Straight-line distance from the fix to the destination is
                                // compared with the fenceWarnDistanceApp setting, default "10000",
                                // which must be an integer string. Either way the user confirms in
                                // showReturnDialog; only the text differs. Example: a distance of
                                // 12500 exceeds 10000 and gives the warning text.
                                if (job.destinationplace != null && job.destinationlatitude > 0 && job.destinationlongitude > 0) {
                                    double distance = DistanceUtils.calculateLineDistance(new LonLatPoint(longitude, latitude), new LonLatPoint(job.destinationlongitude, job.destinationlatitude));
                                    String distanceString = MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000");
                                    double returnDistance = Integer.parseInt(Objects.requireNonNull(distanceString));
                                    if (distance > returnDistance) {
                                        showReturnDialog("当前位置不在返场规定位置附近，请注意!返场前请确认已还箱！");
                                    } else {
                                        showReturnDialog("返场前请确认已还箱！");
                                    }
                                } else {
                                    // With no usable return point the job is finished at once,
                                    // without a confirmation dialog.
                                    finishJob(false, false, longitude, latitude, locationAddress);
                                }
                                break;
                        }
                    } else {
                        Timber.i("%s：定位失败", getActivity().getLocalClassName());
                        // Retries call startLocation directly, so the dialog is not shown again
                        // and workStep stays pending for the retry. Example: failures 1 and 2
                        // retry, failure 3 stops; a later tap that fails again reaches 4 and stops
                        // at once, because only a success resets the count.
                        locateFailCount++;
                        if (locateFailCount >= 3) {
                            showLocationError("定位失败,请检查GPS开关是否开启！");
                        } else {
                            showLocationError("定位失败,正在重新定位！");
                            locationHelper.startLocation();
                            locating = true;
                        }
                    }
                }
            });
        }
        locationHelper.startLocation();
        locating = true;
    }

    /**
     * Clears the stored position, so later requests send zeros and the failure text instead of an
     * older fix.
     */
    private void showLocationError(String error) {
        locationAddress = "定位失败";
        longitude = 0;
        latitude = 0;
        toast(error);
    }

    /**
     * Builds the note LocationOpenApi takes for one job: bill number, container point as start,
     * delivery point as end, plus plate and driver name from cacheMmkv. The serial number is the
     * fixed "0000".
     */
    private ShippingNoteInfo buildShippingNote(JobListBean job) {
        ShippingNoteInfo info = new ShippingNoteInfo();

        // 运输单编号
        info.setShippingNoteNumber(job.billno);
        // 流水号
        info.setSerialNumber("0000");
        // "350500" is used in place of startRegionCode depending on StringUtils.isEmpty. endRegionCode below
        // follows the same rule.
        if (StringUtils.isEmpty(job.startRegionCode)) {
            info.setStartCountrySubdivisionCode("350500");
        } else {
            info.setStartCountrySubdivisionCode(job.startRegionCode);
        }
        // 起始地点纬度
        info.setStartLatitude(job.containerlatitude);
        // 起始地点经度
        info.setStartLongitude(job.containerlongitude);
        // 起始地点描述
        info.setStartLocationText(job.containerplace);
        // 目的地点纬度
        info.setEndLatitude(job.deliverylatitude);
        // 目的地点经度
        info.setEndLongitude(job.deliverylongitude);
        // 目的地点
        info.setEndLocationText(job.deliveryplace);
        // 车牌号
        info.setVehicleNumber(cacheMmkv.decodeString("cache_plate_num"));
        // 司机姓名
        info.setDriverName(cacheMmkv.decodeString("cache_user_name"));
        // 行政区划代码(目的地)
        if (StringUtils.isEmpty(job.endRegionCode)) {
            info.setEndCountrySubdivisionCode("350500");
        } else {
            info.setEndCountrySubdivisionCode(job.endRegionCode);
        }
        return info;
    }

    /**
     * Starts trajectory reporting through LocationOpenApi for one job, unless
     * isReportTransportation is 0. Success and failure are both sent back with reportMot under
     * node "开始"; on success the interval of the first returned note is posted across processes on
     * "event_start_location_sdk" together with the job.
     */
    private void startLocationReport(JobListBean job) {
        if (job.isReportTransportation == 0) {
            return;
        }
        List<ShippingNoteInfo> info = new ArrayList<>();
        info.add(buildShippingNote(job));

        LocationOpenApi.start(getActivity(), cacheMmkv.decodeString("cache_plate_num"), cacheMmkv.decodeString("cache_user_name"), "", info.toArray(new ShippingNoteInfo[0]), new OnResultListener() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Timber.d("LocationSetting====LocationOpenApi.start.errorCode = " + errorCode);
                Timber.d("LocationSetting====LocationOpenApi.start.errorMsg = " + errorMsg);
                // Position fields are read when the callback fires, so the record carries the
                // latest fix, not the one current when reporting started.
                ReportMotBean bean = new ReportMotBean(job.jobid, locationAddress, "失败," + errorMsg, "开始", "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"), "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"), errorCode, errorMsg, DateUtils.getDateNow());
                reportMot(bean);
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                Timber.d("LocationSetting======LocationOpenApi.start.onSuccess");
                ReportMotBean bean = new ReportMotBean(job.jobid, locationAddress, "成功", "开始", "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"), "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"), "", "", DateUtils.getDateNow());
                reportMot(bean);
                // A null or empty result list posts no start event.
                if (list != null && list.size() > 0) {
                    long interval = list.get(0).getInterval();
                    // 通知开始上报定位
                    SendJobBean sendJobBean = new SendJobBean(interval, job);
                    LiveEventBus.get("event_start_location_sdk", SendJobBean.class).postAcrossProcess(sendJobBean);
                } else {
                    Timber.d("LocationSetting======LocationOpenApi.start.onSuccess===list=0");
                }
            }
        });
    }

    /**
     * Counterpart of startLocationReport with node "结束": success posts a SendJobBean with interval
     * 1 on "event_stop_location_sdk". finishJob calls it for each job whose finish succeeds.
     */
    private void stopLocationReport(JobListBean job) {
        if (job.isReportTransportation == 0) {
            return;
        }
        List<ShippingNoteInfo> info = new ArrayList<>();
        info.add(buildShippingNote(job));
        LocationOpenApi.stop(this, cacheMmkv.decodeString("cache_plate_num"), cacheMmkv.decodeString("cache_user_name"), "", info.toArray(new ShippingNoteInfo[0]), new OnResultListener() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Timber.d("LocationSetting===LocationOpenApi.stop.errorCode = %s", errorCode);
                Timber.d("LocationSetting===LocationOpenApi.stop.errorMsg = %s", errorMsg);
                ReportMotBean bean = new ReportMotBean(job.jobid, locationAddress, "失败," + errorMsg, "结束", "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"), "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"), errorCode, errorMsg, DateUtils.getDateNow());
                reportMot(bean);
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                stopping = false;
                ReportMotBean bean = new ReportMotBean(job.jobid, locationAddress, "成功", "结束", "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"), "" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"), "", "", DateUtils.getDateNow());
                reportMot(bean);
                SendJobBean sendJobBean = new SendJobBean(1L, job);
                // 通知结束上报定位
                LiveEventBus.get("event_stop_location_sdk", SendJobBean.class).postAcrossProcess(sendJobBean);
                Timber.d("LocationSetting======LocationOpenApi.stop.onSuccess===list=%s", list.size());
                if (list.size() > 0) {
                    Timber.d("LocationSetting======LocationOpenApi.stop.onSuccess===list=%s", list.toString());
                }
            }
        });
    }

    /**
     * Writes the fields of job and truckOrder into the views and then runs refreshButtons; for
     * SIGNED or LOADED jobs it also reloads the order to offer the next job. Many callbacks call
     * it, so it has to give the same result when run again on unchanged data.
     */
    @SuppressLint("SetTextI18n")
    private void refreshView() {
        Timber.d("刷新详情数据==%s", job.toString());
        // 提箱地点
        txtPlaceContainer.setText(StringUtils.getString(job.containerplace, ""));
        // 提箱时间
        if (job.containertime == 0) {
            txtTimeContainer.setText("要求提箱时间：");
        } else {
            txtTimeContainer.setText("要求提箱时间：" + DateUtils.formatTime(job.containertime, "yyyy-MM-dd HH:mm"));
        }
        // 装/卸货地点
        txtPlaceDelivery.setText(StringUtils.getString(job.deliveryplace, ""));
        // 装/卸货时间
        if (job.deliverytime == 0) {
            // jobtype 2 is labelled as unloading time, any other value as loading time.
            txtTimeDelivery.setText(job.jobtype == 2 ? "要求卸货时间：" : "要求装货时间：");
        } else {
            txtTimeDelivery.setText((job.jobtype == 2 ? "要求卸货时间：" : "要求装货时间：") + DateUtils.formatTime(job.deliverytime, "yyyy-MM-dd HH:mm"));
        }
        // Repeats the fallback from initData because loadJobDetail brings a copy without it;
        // onPoint, onClick's route and the return check all read these fields.
        if (StringUtils.isEmpty(job.destinationplace)) {
            job.destinationplace = job.containerplace;
        }
        if (job.destinationlatitude == 0d) {
            job.destinationlatitude = job.containerlatitude;
        }
        if (job.destinationlongitude == 0d) {
            job.destinationlongitude = job.containerlongitude;
        }
        // 返场目的地
        txtPlaceDestination.setText(StringUtils.getString(job.destinationplace, ""));
        // 还箱时间
        if (job.destinationtime == 0) {
            txtTimeDestination.setText("要求还箱时间：");
        } else {
            txtTimeDestination.setText("要求还箱时间：" + DateUtils.formatTime(job.destinationtime, "yyyy-MM-dd HH:mm"));
        }
        // 车牌号
        txtPlatenum.setText(truckOrder.platenum);
        // 挂车号
        txtTrailernum.setText(job.trailernumber);
        // 围栏状态
        txtFence.setText(job.loadingAndUnloadingFence == 1 ? "已开启" : "未开启");
        // 价格
        txtPrice.setText(CoordinateUtils.formatMoney(job.carriage));
        // 运单号
        txtJobcode.setText(job.jobcode);

        txtBillno.setText(job.billno);
        refreshEirNo();
        // 集装箱号
        txtBoxNo.setText(StringUtils.getString(job.containerno, ""));
        // 货物信息
        String type = "";
        // Example: goodsname "A" with goodstype "B" shows "A/B"; an empty or null type shows just
        // "A".
        if (job.goodstype != null && !job.goodstype.equals("")) {
            type = "/" + job.goodstype;
        }
        txtGoodsDetail.setText(job.goodsname + type);
        if (!StringUtils.isEmpty(job.goodsunit) && job.goodscount != 0) {
            txtGoodsNum.setText(job.goodscount + job.goodsunit);
            txtGoodsNum.setVisibility(View.VISIBLE);
        }
        txtGoodsWeight.setText(CoordinateUtils.formatNumber(job.goodsweight) + "吨");
        // 作业类型
        txtWorkType.setText(CoordinateUtils.getDictLabel(truckOrder.worktype + "", "workType"));
        // isallprocess 1 is point-by-point reporting; 0 shows btnAllReported so the user can
        // switch to it, and the text then depends on issignmust. Any other value leaves the mode
        // text empty before the tallying suffix, which follows istallying 1 or 2.
        txtSubmitType.setText(job.isallprocess == 1 ? "全流程" : "简要流程");
        String submitTypeValue = "";
        if (job.isallprocess == 1) {
            submitTypeValue = "逐点上报";
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            btnAllReported.setVisibility(View.INVISIBLE);
        } else if (job.isallprocess == 0) {
            btnAllReported.setVisibility(View.VISIBLE);
            submitTypeValue = job.issignmust == 1 ? "签收有感" : "全程无感";
        }
        if (job.istallying == 1) {
            submitTypeValue += "/随车理货";
        } else if (job.istallying == 2) {
            submitTypeValue += "/专业理货";
        }
        txtSubmitTypeValue.setText(submitTypeValue);
        // 货物数量显示
        String goodsNs = job.goodscount + "";
        if (!StringUtils.isEmpty(job.goodsunit)) {
            goodsNs += " (" + CoordinateUtils.getUnitName(job.goodsunit) + ")";
        }
        // 货物备注
        String remarkTxt = "不上报轨迹至交通部";
        if (job.isReportTransportation == 1) {
            remarkTxt = "要求上报轨迹至交通部";
        }
        String remark = "";
        if (!CoordinateUtils.isEmpty(job.memo)) {
            remark += job.memo + "/";
        }
        remark += remarkTxt;
        txtRemark.setText(remark);
        JobStatus jobStatus = JobStatus.fromValue(job.status);
        JobType jobType = JobType.fromValue(job.jobtype);

        // The label must name the same target onPoint measures to; change both together.
        txtStatus.setText(jobStatus.getStatusName());
        if (jobType == JobType.PICK_GOODS) {
            if (jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.DISPATCH_CAR || jobStatus == JobStatus.ARRIVED) {
                txtDestAddress.setText("距离提箱地");
            } else if (jobStatus == JobStatus.SUBMIT_CONTAINER_NO) {
                txtDestAddress.setText("距离装货地");
            } else {
                txtDestAddress.setText("距离还箱地");
            }
        } else {
            if (jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.DISPATCH_CAR) {
                txtDestAddress.setText("距离提箱地");
            } else if (jobStatus == JobStatus.ARRIVED) {
                txtDestAddress.setText("距离卸货地");
            } else {
                txtDestAddress.setText("距离还箱地");
            }
        }
        // Any type other than PICK_GOODS and WATER_BULK_CARGO is labelled as import delivery.
        txtJobType.setText(jobType == JobType.PICK_GOODS ? "出口装货" : (jobType == JobType.WATER_BULK_CARGO ? "水运干散货" : "进口送货"));

        // 优惠加油信息
        if (job.isDiscountRefueling == 1) {
            llFuel.setVisibility(View.VISIBLE);
            txtDiscountsWay.setText(StringUtils.getString(CoordinateUtils.getDictLabel(job.discountRefuelingWay + "", "discountRefuelingWay"), ""));
            // discountRefuelingWay 0 shows an amount with a currency sign; any other value shows a
            // percentage.
            if (job.discountRefuelingWay == 0) {
                tvDiscountsValueTitle.setText("兑换油品金额");
                txtDiscountsValue.setText("￥ " + job.discountRefuelingValue);
            } else {
                tvDiscountsValueTitle.setText("兑换油品比例");
                txtDiscountsValue.setText(job.discountRefuelingValue + "%");
            }
        } else {
            llFuel.setVisibility(View.GONE);
        }

        // 合同类型
        txtContractTypeValue.setText(CoordinateUtils.getDictLabel(truckOrder.contractSignWay + "", "contractSignWay"));

        // refreshButtons ends with a refreshTaskStatus request, so each redraw also reloads the
        // order.
        refreshButtons();
        // Once the job is SIGNED or LOADED the order is reloaded with compareId false, which may
        // offer to finish this job and go on to another.
        if (job.status == JobStatus.SIGNED.getValue() || job.status == JobStatus.LOADED.getValue()) {
            loadTaskDetail(false);
        }
    }

    /**
     * 提箱地点
     */
    private TextView txtPlaceContainer;
    /**
     * 要求提箱时间
     */
    private TextView txtTimeContainer;
    /**
     * 装/卸货地点
     */
    private TextView txtPlaceDelivery;
    /**
     * 要求装/卸货时间
     */
    private TextView txtTimeDelivery;
    /**
     * 返场目的地
     */
    private TextView txtPlaceDestination;
    /**
     * 要求还箱时间
     */
    private TextView txtTimeDestination;
    /**
     * 车牌号
     */
    private TextView txtPlatenum;
    /**
     * 挂车号
     */
    private TextView txtTrailernum;
    /**
     * 集装箱号
     */
    private TextView txtBoxNo;
    /**
     * 货物名称
     */
    private TextView txtGoodsname;
    /**
     * 货物箱号
     */
    private TextView txtContainer;
    /**
     * 货物种类
     */
    private TextView txtGoodstype;
    /**
     * 货物吨位
     */
    private TextView txtGoodsweightText;
    /**
     * 货物数量
     */
    private TextView txtGoodscount;
    /**
     * 作业类型
     */
    private TextView txtWorkType;
    private TextView txtCarriage;
    /**
     * 备注
     */
    private TextView txtRemark;
    /**
     * 物料备注
     */
    private TextView txtMaterialRemark;
    /**
     * 运单状态
     */
    private TextView txtStatus;
    /**
     * 运输类别
     */
    private TextView txtJobType;
    /**
     * 上报类型
     */
    private TextView txtSubmitType;
    /**
     * 上报类型值
     */
    private TextView txtSubmitTypeValue;
    /**
     * 切换逐点上报
     */
    private ShapeTextView btnAllReported;

    /**
     * Fuel-discount block, shown by refreshView only when isDiscountRefueling is 1, with its way,
     * value title and value.
     */
    private LinearLayoutCompat llFuel;
    private TextView txtDiscountsWay;
    private TextView tvDiscountsValueTitle;
    private TextView txtDiscountsValue;
    /**
     * Contract type label from contractSignWay, and the fence state, shown as on only when
     * loadingAndUnloadingFence is 1.
     */
    private TextView txtContractTypeValue;
    private TextView txtFence;

    /**
     * 查看路线
     */
    private LinearLayout llAddressLook;

    /**
     * 距离提箱地/装卸货地/还箱地
     */
    private TextView txtDestAddress;
    /**
     * 距离和时间
     */
    private TextView txtDistanceTime;
    /**
     * 价格
     */
    private TextView txtPrice;
    /**
     * 货物详情
     */
    private TextView txtGoodsDetail;
    /**
     * 货物数量
     */
    private TextView txtGoodsNum;
    /**
     * 货物重量
     */
    private TextView txtGoodsWeight;
    /**
     * 异常补录
     */
    private ShapeTextView txtOperateException;
    /**
     * 联系电话
     */
    private ShapeTextView txtContactCall;
    /**
     * 拒绝接单、资料补录
     */
    private ShapeTextView txtOperate;
    private LinearLayout llDestAddress;
    /**
     * 运单编号操作
     */
    private LinearLayout llJobcode;
    /**
     * 运单编号
     */
    private TextView txtJobcode;
    /**
     * 主操作：接单、发车、到达、报箱号、签收、理货、返场确认等
     */
    private TextView txtSubmit;

    /**
     * 接单
     */
    private void acceptJob(boolean callDispatch) {
        // Repeats the rule of checkContractSigned because the auto-accept path in
        // refreshTaskStatus and the import branch of onClick reach here without it.
        // contractSignWay 0 with contractStatus 0 asks to sign, with 2 asks to call; in both cases
        // nothing is sent.
        if (truckOrder.contractSignWay == 0) {
            if (truckOrder.contractStatus == 0) {
                showUnsignedContractDialog();
                return;
            } else if (truckOrder.contractStatus == 2) {
                showCallContractDialog();
                return;
            }
        }
        // Sends whatever position is stored: the first fix, or zeros and the failure text after a
        // failed one.
        AcceptConfirmApi api = new AcceptConfirmApi()
                .setAddress(locationAddress)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"))
                .setMainJobId(truckOrder.id);
        EasyHttp.post(this).api(api)
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        loadJobDetail();
                        toast("已接受任务！");
                        LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                        // Dispatch waits for a fresh fix: workStep is set and the location
                        // listener then calls dispatchTruck.
                        if (callDispatch) {
                            workStep = WorkStep.DISPATCH_TRUCK;
                            startLocating();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * Completes job, or relatedJob when callRelated is true, at the given position. For a double
     * job the main success chains a second call for the related job, and only that last success
     * posts the refresh events and decides what follows: with callNext it restarts this page at
     * nextPosition, otherwise loadTaskDetail(true) picks the next job or closes.
     */
    private void finishJob(boolean callNext, boolean callRelated, double longitude, double latitude, String locationAddress) {
        FinishJobApi api = new FinishJobApi()
                .setJobId((callRelated ? relatedJob : job).jobid)
                .setAddress(locationAddress)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"));
        EasyHttp.post(this).api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // If the related finish fails while the main job already reads FINISHED, a
                        // toast appears and loadTaskDetail(true) still runs, so the page moves on
                        // from the finished job.
                        if (callRelated && job.status == JobStatus.FINISHED.getValue()) {
                            toast("关联的双拖任务返场失败！");
                            loadTaskDetail(true);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (callRelated) {
                            loadJobDetail();
                            // Trajectory reporting stops for each job as its own finish succeeds.
                            stopLocationReport(relatedJob);
                            LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                            LiveEventBus.get("event_work_refresh_finish", Integer.class).post(4);
                            toast("已完成！");
                            if (callNext) {
                                // Copies nextPosition into the order, opens a new instance with it
                                // and closes this one, so the next job starts from fresh state.
                                truckOrder.curPosition = nextPosition;
                                start(getActivity(), truckOrder);
                                finish();
                            } else {
                                loadTaskDetail(true);
                            }
                        } else {
                            loadJobDetail();
                            stopLocationReport(job);
                            // Example: a double job whose partner is unfinished. This success
                            // stops reporting for job and returns early; the chained call finishes
                            // relatedJob and then posts the events and runs the next-step logic
                            // once.
                            if (isDouble && relatedJob.status != JobStatus.FINISHED.getValue()) {
                                finishJob(callNext, true, longitude, latitude, locationAddress);
                                return;
                            } else {
                                LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                                LiveEventBus.get("event_work_refresh_finish", Integer.class).post(4);
                                toast("已完成！");
                            }
                            if (callNext) {
                                truckOrder.curPosition = nextPosition;
                                start(getActivity(), truckOrder);
                                finish();
                            } else {
                                loadTaskDetail(true);
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 上报到达
     */
    private void reportArrive(boolean callRelated) {
        // Reports arrival for job, or relatedJob when callRelated is true. The main success chains
        // the related arrival when the partner is not yet ARRIVED; the related success only
        // reloads, so the toast appears once.
        ArriveApi api = new ArriveApi()
                .setJobId((callRelated ? relatedJob : job).jobid)
                .setAddress(locationAddress)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"));
        EasyHttp.post(this).api(api)
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (callRelated) {
                            loadJobDetail();
                        } else {
                            loadJobDetail();
                            toast("已到达！");
                            if (isDouble && relatedJob.status != JobStatus.ARRIVED.getValue()) {
                                reportArrive(true);
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 报发车
     */
    private void dispatchTruck() {
        // Dispatch is per order: it carries truckOrder.id rather than a job id, so one request
        // covers every job. On success trajectory reporting starts for each job in jobList, each
        // skipped when isReportTransportation is 0, and refresh events 1 and 2 are posted.
        DispatchTruckApi api = new DispatchTruckApi()
                .setMainJobId(truckOrder.id)
                .setAddress(locationAddress)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"));
        EasyHttp.post(this).api(api)
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        for (JobListBean jobObj : truckOrder.jobList) {
                            startLocationReport(jobObj);
                        }
                        loadJobDetail();
                        LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                        LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                        toast("已发车！");
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 资料收集
     */
    private void loadDataCollection(boolean showDialog) {
        // With showDialog false the answer is discarded. With true, a non-empty detailList opens
        // the picker, while an empty one toasts a hint that depends on whether the job is still in
        // ACCEPT_CONFIRM or ASSIGNED.
        GetDataCollectionListApi api = new GetDataCollectionListApi().setMainJobId(truckOrder.id).setJobId(job.jobid);
        EasyHttp.get(this)
                .api(api)
                .request(new HttpCallback<HttpData<DataCollectBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DataCollectBean> httpData) {
                        if (httpData.getData() != null) {
                            if (showDialog) {
                                if (httpData.getData().detailList != null && httpData.getData().detailList.size() > 0) {
                                    showDataCollectDialog(httpData.getData().detailList);
                                } else {
                                    if (job.status == JobStatus.ACCEPT_CONFIRM.getValue() || job.status == JobStatus.ASSIGNED.getValue()) {
                                        toast("请在车辆到达目的地后进行操作！");
                                    } else {
                                        toast("当前运单暂无资料需补录！");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * Lists the pending items by their text; only the first can be acted on and the others just
     * toast, so items are filled in the order the server returns them.
     */
    private void showDataCollectDialog(List<DataCollectListBean> items) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            strings.add(items.get(i).text);
        }
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asCenterList("请选择资料补录", strings.toArray(new String[0]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            // The first item's value picks the screen: "3" container confirmation,
                            // allowed only once ARRIVED; "5" receipt; "23" packing list; "25"
                            // tallying; any other value does nothing. Each screen's callback
                            // reloads and calls checkDoubleStep with the item's text and
                            // callRefresh true, so for single jobs the picker reopens with what is
                            // left.
                            switch (items.get(position).value) {
                                case "3":
                                    if (job.status == JobStatus.ARRIVED.getValue()) {
                                        ConfirmContainerActivity.start(ContainerWorkActivity.this, isSecondStep ? 4 : 0, jobId, job, new ConfirmContainerActivity.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(CommonStringBean obj) {
                                                loadJobDetail();
                                                checkDoubleStep(text, true);
                                            }
                                        });
                                    } else {
                                        toast("请在车辆到达之后进行资料补录操作！");
                                    }
                                    break;
                                case "5":
                                    SubmitReceiptActivity.start(ContainerWorkActivity.this, 0, job, new SubmitReceiptActivity.OnSubmitListener() {
                                        @Override
                                        public void onSubmit(boolean success) {
                                            loadJobDetail();
                                            checkDoubleStep(text, true);
                                        }
                                    });
                                    break;
                                case "23":
                                    SubmitPickingActivity.start(ContainerWorkActivity.this, 0, job, new SubmitPickingActivity.OnSubmitListener() {
                                        @Override
                                        public void onSubmit(boolean success) {
                                            loadJobDetail();
                                            checkDoubleStep(text, true);
                                        }
                                    });
                                    break;
                                case "25":
                                    submitTallying(true, 0, 0);
                                    break;
                            }
                        } else {
                            toast("请先完成第一条资料补录！");
                        }
                    }
                })
                .show();
    }

    /**
     * Asks for a typed reason; empty input is not sent and only toasts.
     */
    private void showRejectDialog() {
        new XPopup.Builder(getActivity())
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .isDarkTheme(false)
                .moveUpToKeyboard(true)
                .asInputConfirm("拒绝接单？", null, null, "请输入拒绝理由",
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String content) {
                                if (StringUtils.isNotEmpty(content)) {
                                    rejectMainJob(content);
                                } else {
                                    toast("拒绝任务请输入拒绝原因！");
                                }
                            }
                        })
                .show();
    }

    /**
     * Offers the reasons stored under "appRefuseOrderCause" in the default MMKV, a JSON array of
     * objects with "text" and "value". The texts are listed and the matching value, not the text,
     * is sent as the reason. A missing setting shows nothing; bad JSON or a missing key prints the
     * exception and no dialog opens.
     */
    private void showRejectReasonDialog() {
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("appRefuseOrderCause"))) {
            try {
                JSONArray array = new JSONArray(MMKV.defaultMMKV().decodeString("appRefuseOrderCause"));
                int length = array.length();
                List<TypeBean> reasons = new ArrayList<>(length);
                List<String> texts = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    reasons.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    texts.add(jsonObject.getString("text"));
                }
                // The height cap divides before multiplying: a 2000-pixel screen gives 2000 / 3 *
                // 2 = 666 * 2 = 1332.
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asCenterList("拒绝原因", texts.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                rejectMainJob(reasons.get(position).value);
                            }
                        })
                        .show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rejects the whole order. On success the status becomes REJECT locally instead of being
     * reloaded; refreshButtons has no case for it, so the default branch hides the main button.
     */
    private void rejectMainJob(String content) {
        RejectMainJobApi api = new RejectMainJobApi()
                .setReason(content)
                .setMainJobId(truckOrder.id);
        EasyHttp.post(this).api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        job.status = JobStatus.REJECT.getValue();
                        refreshView();
                        toast("已拒绝任务！");
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * Confirming sets autoSubmit and opens MyContractActivity. On return onResume reloads the job,
     * refreshView runs refreshButtons and then refreshTaskStatus, and if the job is still ASSIGNED
     * the flag replays a tap on the main button.
     */
    private void showUnsignedContractDialog() {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前任务单合同方式为一单一签，接单前请先签署合同！", "取消", "签署", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        autoSubmit = true;
                        startActivity(MyContractActivity.class);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }

    /**
     * Requests the signing page for the given contract with type "signing" and opens the returned
     * address in AgentWebActivity; autoSubmit makes the return replay the main button as above.
     * hideDialog runs when the request ends, on success or failure.
     */
    private void openContract(String id) {
        PostContractPageApi api = new PostContractPageApi()
                .setContractId(id)
                .setType("signing");
        EasyHttp.get(this).api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        autoSubmit = true;
                        AgentWebActivity.start(getActivity(), data.getData(), "合同签署");
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 返场确认
     */
    private void showReturnDialog(String content) {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", content, "取消", "确认返场", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Reads the position fields at confirm time, which hold the fix that
                        // opened the dialog unless another has arrived since.
                        finishJob(false, false, longitude, latitude, locationAddress);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }

    /**
     * Used when distanceToTarget exceeds the warning distance at a loading step; flag 1 is the
     * packing-list step, any other value the container-number step. With the fence on
     * (loadingAndUnloadingFence 1) only a message appears and the step is blocked; otherwise the
     * user may go ahead from the dialog.
     */
    private void showLoadFenceDialog(int flag) {
        String fenceMessage;
        String dialogString;
        final String btnString;
        if (flag == 1) {
            dialogString = "当前位置不在装货地规定位置附近，请注意!";
            btnString = "报装箱单";
            fenceMessage = "本次任务已开启电子围栏，当前位置不在装货地围栏内，请务必前往装货地附近进行报装箱单操作！";
        } else {
            dialogString = "当前位置不在提箱地规定位置附近，请注意!";
            btnString = "报箱号";
            fenceMessage = "本次任务已开启电子围栏，当前位置不在提箱地围栏内，请务必前往提箱地附近进行报箱号操作！";
        }
        if (job.loadingAndUnloadingFence == 1) {
            showMessage(fenceMessage);
            return;
        }
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", dialogString, "取消", btnString, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (flag == 1) {
                            SubmitPickingActivity.start(ContainerWorkActivity.this, 1, job, new SubmitPickingActivity.OnSubmitListener() {
                                @Override
                                public void onSubmit(boolean success) {
                                    loadJobDetail();
                                    checkDoubleStep("报装箱单", false);
                                }
                            });
                        } else {
                            // Same mode rule as the direct path in onClick: 4 on later legs,
                            // otherwise 1.
                            ConfirmContainerActivity.start(ContainerWorkActivity.this, isSecondStep ? 4 : 1, jobId, job, new ConfirmContainerActivity.OnConfirmListener() {
                                @Override
                                public void onConfirm(CommonStringBean obj) {
                                    loadJobDetail();
                                    checkDoubleStep("报箱号", false);
                                }
                            });
                        }

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }

    /**
     * Unloading counterpart of showLoadFenceDialog: flag 1 is receipt signing, any other value
     * container confirmation, and the fence rule is the same.
     */
    private void showUnloadFenceDialog(int flag) {
        String fenceMessage;
        String dialogString;
        final String btnString;
        if (flag == 1) {
            dialogString = "当前位置不在卸货地规定位置附近，请注意!";
            btnString = "签收";
            fenceMessage = "本次任务已开启电子围栏，当前位置不在卸货地围栏内，请务必前往卸货地附近进行签收操作！";
        } else {
            dialogString = "当前位置不在提箱地规定位置附近，请注意!";
            btnString = "确认箱号";
            fenceMessage = "本次任务已开启电子围栏，当前位置不在提箱地围栏内，请务必前往提箱地附近进行确认箱号操作！";
        }
        if (job.loadingAndUnloadingFence == 1) {
            showMessage(fenceMessage);
            return;
        }
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", dialogString, "取消", btnString, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (flag == 1) {
                            SubmitReceiptActivity.start(ContainerWorkActivity.this, 1, job, new SubmitReceiptActivity.OnSubmitListener() {
                                @Override
                                public void onSubmit(boolean success) {
                                    loadJobDetail();
                                    checkDoubleStep("签收", false);
                                }
                            });
                        } else {
                            ConfirmContainerActivity.start(ContainerWorkActivity.this, isSecondStep ? 4 : 1, jobId, job, new ConfirmContainerActivity.OnConfirmListener() {
                                @Override
                                public void onConfirm(CommonStringBean obj) {
                                    loadJobDetail();
                                    checkDoubleStep("确认箱号", false);
                                }
                            });
                        }

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }

    /**
     * After a step on a double job, offers to repeat it on relatedJob. reportState is 2 when the
     * related job's flag for that step is already 1, and then nothing is shown; otherwise the
     * prompt appears. A text matching no step gives 0, so the prompt still appears, but confirming
     * only swaps the job. For single jobs callRefresh true reopens the data-collection picker.
     */
    private void checkDoubleStep(String content, boolean callRefresh) {
        if (isDouble) {
            int reportState;
            if ("签收".equals(content)) {
                if (relatedJob.isReportSign == 1) {
                    reportState = 2;
                } else {
                    reportState = 1;
                }
            } else if ("确认箱号".equals(content) || "报箱号".equals(content)) {
                if (relatedJob.isReportContainer == 1) {
                    reportState = 2;
                } else {
                    reportState = 1;
                }

            } else if ("报装箱单".equals(content)) {
                if (relatedJob.isReportCont == 1) {
                    reportState = 2;
                } else {
                    reportState = 1;
                }

            } else if ("理货".equals(content)) {
                if (relatedJob.isReportTallying == 1) {
                    reportState = 2;
                } else {
                    reportState = 1;
                }
            } else {
                reportState = 0;
            }
            // 关联任务已上报该流程时不再提示
            if (reportState != 2) {
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "当前任务为双拖任务，请同步完成对应流程！", "取消", content, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The swap is not undone: from here job and jobId are the related
                                // job's, so loadJobDetail and every later step act on it. Screens
                                // opened below use mode 0, or 4 for container screens on later
                                // legs, and their callbacks call this method again with the same
                                // text.
                                job = relatedJob;
                                jobId = relatedJob.jobid;
                                switch (content) {
                                    case "签收":
                                        SubmitReceiptActivity.start(ContainerWorkActivity.this, 0, job, new SubmitReceiptActivity.OnSubmitListener() {
                                            @Override
                                            public void onSubmit(boolean success) {
                                                loadJobDetail();
                                                checkDoubleStep(content, true);
                                            }
                                        });
                                        break;
                                    case "理货":
                                        // The tallying callback runs checkDoubleStep("理货", false),
                                        // which for a double job prompts again only if that job's
                                        // tallying flag is not yet 1.
                                        submitTallying(false, 0, 0);
                                        break;
                                    case "确认箱号":
                                        ConfirmContainerActivity.start(ContainerWorkActivity.this, isSecondStep ? 4 : 0, jobId, job, new ConfirmContainerActivity.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(CommonStringBean obj) {
                                                loadJobDetail();
                                                checkDoubleStep(content, true);
                                            }
                                        });
                                        break;
                                    case "报装箱单":
                                        SubmitPickingActivity.start(ContainerWorkActivity.this, 0, job, new SubmitPickingActivity.OnSubmitListener() {
                                            @Override
                                            public void onSubmit(boolean success) {
                                                loadJobDetail();
                                                checkDoubleStep(content, true);
                                            }
                                        });
                                        break;
                                    case "报箱号":
                                        ConfirmContainerActivity.start(ContainerWorkActivity.this, isSecondStep ? 4 : 0, jobId, job, new ConfirmContainerActivity.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(CommonStringBean obj) {
                                                loadJobDetail();
                                                checkDoubleStep(content, true);
                                            }
                                        });
                                        break;
                                }
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false)
                        .show();
            }
        } else {
            // Single jobs have nothing to mirror; with callRefresh true the picker reopens so the
            // next pending item can be filled.
            if (callRefresh) {
                loadDataCollection(true);
            }
        }
    }


    /**
     * isShow true comes from a finished job: confirm jumps to nextPosition and cancel closes the
     * page. isShow false comes from a SIGNED or LOADED job: confirm finishes it with callNext,
     * which jumps only after the finish succeeds, and cancel leaves the page as it is.
     */
    private void showNextOrderDialog(String extra, boolean isShow) {
        String dialog = "当前任务是" + extra + "任务,是否";
        if (isShow) {
            dialog += "直接执行下一单?";
        } else {
            dialog += "直接完成当前运单并执行下一单?";
        }
        // A new dialog is built on each call when none is showing, with this call's text and isShow.
        if (popupView == null || !popupView.isShow()) {
            popupView = new XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(false)
                    .asConfirm("提示", dialog, "取消", "继续下一单", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (isShow) {
                                truckOrder.curPosition = nextPosition;
                                start(getActivity(), truckOrder);
                                finish();
                            } else {
                                finishJob(true, false, longitude, latitude, locationAddress);
                            }
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (isShow) {
                                finish();
                            }
                        }
                    }, false);
            popupView.show();
        }
    }

    /**
     * 理货
     */
    private void submitTallying(boolean callCheckDouble, int type, int tallyingType) {
        // istallying 2 hands off to an external tallying app by explicit component, passing driver
        // id, job id, type and tallyingType as extras; no result comes back, so the status check
        // in onResume picks up the change. Any other value opens SubmitTallyingActivity, whose
        // callback reloads and calls checkDoubleStep("理货", callCheckDouble).
        if (job.istallying == 2) {
            String packRj = "com.rjkj.fingertiptally";
            String classNameRj = "com.rjkj.fingertiptally.ui.activity.WorkDetailsActivity";
            String msg = "跳转异常，请检查跳转配置、包名及Activity访问权限";
            // If the package is missing a toast asks to install it; if the launch throws, msg is
            // shown instead.
            if (isPackageInstalled(getActivity(), packRj)) {
                try {
                    ComponentName componentName = new ComponentName(packRj, classNameRj);
                    Intent intent = new Intent();
                    intent.putExtra("didiId", cacheMmkv.decodeString("cache_driver_id"));
                    intent.putExtra("didiTallyingId", job.jobid);
                    intent.putExtra("didiType", type);
                    intent.putExtra("didiTallyingType", tallyingType);
                    intent.setComponent(componentName);
                    startActivity(intent);
                } catch (Exception e) {
                    Toaster.showLong(msg);
                }
            } else {
                Toaster.showLong("请先安装理货APP");
            }
        } else {
            SubmitTallyingActivity.start(this, type, tallyingType, job, new SubmitTallyingActivity.OnTallyingListener() {
                @Override
                public void onSubmit(boolean success) {
                    loadJobDetail();
                    checkDoubleStep("理货", callCheckDouble);
                }
            });
        }
    }

    /**
     * 切换为全流程上报
     */
    private void setAllReport() {
        // Switches the job to point-by-point reporting. Success sets isallprocess to 1 locally
        // without redrawing, so the buttons change at the next refreshView; the data-collection
        // fetch discards its answer.
        SetAllReportApi api = new SetAllReportApi()
                .setJobId(job.jobid)
                .setId(truckOrder.id);
        EasyHttp.post(this).api(api)
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // 修改为全流程上报
                        job.isallprocess = 1;
                        LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                        loadDataCollection(false);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * Confirmation reached from btnAllReported; only the confirm button calls setAllReport.
     */
    private void showManualReportDialog() {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "是否将任务切换至逐点上报模式人工操作？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        setAllReport();
                    }
                })
                .show();
    }

    /**
     * Sends one location-reporting result record, stamped with the app's version name, for
     * startLocationReport and stopLocationReport; only success is logged here.
     */
    private void reportMot(ReportMotBean bean) {
        ReportMotApi api = new ReportMotApi()
                .setJobId(bean.jobid)
                .setAddress(bean.address)
                .setLatitude(bean.latitude)
                .setLongitude(bean.longitude)
                .setErrorCode(bean.errorCode)
                .setErrorMsg(bean.errorMsg)
                .setReportNode(bean.reportNode)
                .setVersion(AppInfoUtils.getAppInfoBean().getVersionName())
                .setReportResult(bean.reportResult)
                .setReportTime(bean.reportTime);
        EasyHttp.post(this).api(api)
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        Timber.d("====ReportMotApi====回调上报成功");
                    }

                    // Unlike the other requests here, onEnd and onStart do not call super.
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * Set before the user leaves to sign a contract; refreshTaskStatus clears it and replays the
     * main-button tap once, and only while the job is still ASSIGNED.
     */
    private boolean autoSubmit = false;


    /**
     * Opens this page for the order, with curPosition already naming the job to show; initData
     * reads the extra back under the same key. finishJob and showNextOrderDialog use it to restart
     * on another job.
     */
    @LogExecution
    public static void start(Context context, TruckOrderBean orders) {
        Intent intent = new Intent(context, ContainerWorkActivity.class);
        intent.putExtra("work_detail", orders);
        context.startActivity(intent);
    }

    /**
     * Routes taps on the nine registered views. For txtSubmit the switches must stay aligned with
     * refreshButtons: both fall through between the same cases in the same order, so a button's
     * label and its action come from the same path.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        // Opens AMap route planning ending at the destination, with waypoints by stage: container
        // and delivery points early, only the delivery point once the container number
        // (PICK_GOODS) or arrival (other types) is reported, and none later.
        if (v == llAddressLook) {
            JobStatus jobStatus = JobStatus.fromValue(job.status);
            JobType jobType = JobType.fromValue(job.jobtype);

            List<Poi> waypointPoiList = new ArrayList<>();
            if (jobType == JobType.PICK_GOODS) {
                // 出口装货
                if (jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.DISPATCH_CAR || jobStatus == JobStatus.ARRIVED) {
                    Poi start = new Poi(job.containerplace, new LatLng(job.containerlatitude, job.containerlongitude), "");
                    waypointPoiList.add(start);
                    Poi end = new Poi(job.deliveryplace, new LatLng(job.deliverylatitude, job.deliverylongitude), "");
                    waypointPoiList.add(end);
                } else if (jobStatus == JobStatus.SUBMIT_CONTAINER_NO) {
                    Poi start = new Poi(job.deliveryplace, new LatLng(job.deliverylatitude, job.deliverylongitude), "");
                    waypointPoiList.add(start);
                }
            } else {
                if (jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.DISPATCH_CAR) {
                    Poi start = new Poi(job.containerplace, new LatLng(job.containerlatitude, job.containerlongitude), "");
                    waypointPoiList.add(start);
                    Poi end = new Poi(job.deliveryplace, new LatLng(job.deliverylatitude, job.deliverylongitude), "");
                    waypointPoiList.add(end);
                } else if (jobStatus == JobStatus.ARRIVED) {
                    Poi end = new Poi(job.deliveryplace, new LatLng(job.deliverylatitude, job.deliverylongitude), "");
                    waypointPoiList.add(end);
                }
            }
            Poi end = new Poi(job.destinationplace, new LatLng(job.destinationlatitude, job.destinationlongitude), "");

            // Truck parameters are fixed values; only the plate number comes from the order.
            AMapCarInfo carInfo = new AMapCarInfo();
            carInfo.setCarNumber(truckOrder.platenum);
            carInfo.setCarType("1");
            carInfo.setVehicleAxis("6");
            carInfo.setVehicleHeight("3.56");
            carInfo.setVehicleLength("7.3");
            carInfo.setVehicleWidth("2.5");
            carInfo.setVehicleSize("4");
            carInfo.setVehicleLoad("25.99");
            carInfo.setVehicleWeight("20");
            carInfo.setRestriction(true);
            carInfo.setVehicleLoadSwitch(true);
            AmapNaviParams params = new AmapNaviParams(null, waypointPoiList,
                    end, AmapNaviType.DRIVER, AmapPageType.ROUTE);
            params.setCarInfo(carInfo);
            AmapNaviPage.getInstance().showRouteActivity(this, params, null);
        } else if (v == llJobcode) {
            // GenerateCodeActivity modes: 0 for the order code, 1 for the bill number, 2 for the
            // EIR number.
            GenerateCodeActivity.start(this, 0, truckOrder.mainjobcode);
        } else if (v == btnAllReported) {
            showManualReportDialog();
        } else if (v == llBillNo) {
            GenerateCodeActivity.start(this, 1, job.billno);
        } else if (v == llEirNo) {
            GenerateCodeActivity.start(this, 2, job.equipmentInOrderNo);
        } else if (v == txtOperateException) {
            ExceptionListActivity.start(getActivity(), job);
        } else if (v == txtContactCall) {
            if (StringUtils.isNotEmpty(job.contactphone)) {
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系人员？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + job.contactphone));
                                startActivity(intent);
                            }
                        }).show();
            } else {
                toast("没有联系方式！");
            }
        } else if (v == txtOperate) {
            // The label written by refreshButtons decides the action: reject reasons while
            // ASSIGNED, otherwise the data-collection picker.
            if ("拒绝接单".equals(txtOperate.getText().toString())) {
                showRejectReasonDialog();
            } else {
                loadDataCollection(true);
            }
        } else if (v == txtSubmit) {
            JobStatus jobStatus = JobStatus.fromValue(job.status);
            JobType jobType = JobType.fromValue(job.jobtype);
            if (jobType == JobType.PICK_GOODS) {
                // 出口装货
                switch (jobStatus) {
                    // Dispatch waits for a fresh fix: workStep is set and the location listener
                    // sends the request.
                    case ACCEPT_CONFIRM:
                        workStep = WorkStep.DISPATCH_TRUCK;
                        startLocating();
                        break;
                    case ASSIGNED:
                        if (checkContractSigned()) {
                            showAcceptDialog();
                        }
                        break;
                    // With isallprocess 0, DISPATCH_CAR and ARRIVED fall through to the
                    // simple-flow branch of SUBMIT_CONTAINER_NO. With issignmust set, a job not
                    // yet in SUBMIT_CONTAINER_NO gets a toast and the picker; without it the fall
                    // continues to TALLYING, whose else branch finishes the job. Example: simple
                    // flow with issignmust 0 in DISPATCH_CAR goes straight to return confirmation.
                    case DISPATCH_CAR:
                        if (job.isallprocess != 0) {
                            workStep = WorkStep.ARRIVE;
                            startLocating();
                            break;
                        }
                    case ARRIVED:
                        if (job.isallprocess != 0) {
                            // Fence check: distanceToTarget above the fenceWarnDistanceApp
                            // setting, default "10000", hands the step to the fence dialog; at or
                            // below it the step opens directly.
                            if (distanceToTarget > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                showLoadFenceDialog(0);
                            } else {
                                // Mode 1 for the first leg, 4 on later legs, as in the fence
                                // dialogs.
                                int type = 1;
                                if (isSecondStep) {
                                    type = 4;
                                }
                                // 确认提箱号
                                ConfirmContainerActivity.start(this, type, jobId, job, new ConfirmContainerActivity.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(CommonStringBean obj) {
                                        loadJobDetail();
                                        checkDoubleStep("报箱号", false);
                                    }
                                });
                            }
                            break;
                        }
                    case SUBMIT_CONTAINER_NO:
                        if (job.isallprocess != 0) {
                            // When tallying is required it comes before the packing list; it
                            // starts with type 1 and tallyingType 0.
                            if (job.istallying != 0) {
                                submitTallying(false, 1, 0);
                            } else {
                                if (distanceToTarget > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                    showLoadFenceDialog(1);
                                } else {
                                    // 报装箱单
                                    SubmitPickingActivity.start(this, 1, job, new SubmitPickingActivity.OnSubmitListener() {
                                        @Override
                                        public void onSubmit(boolean success) {
                                            loadJobDetail();
                                            checkDoubleStep("报装箱单", false);

                                        }
                                    });
                                }
                            }
                            break;
                        } else {
                            if (job.issignmust != 0) {
                                if (job.status == JobStatus.SUBMIT_CONTAINER_NO.getValue()) {
                                    if (distanceToTarget > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                        showLoadFenceDialog(1);
                                    } else {
                                        // 报装箱单
                                        SubmitPickingActivity.start(this, 1, job, new SubmitPickingActivity.OnSubmitListener() {
                                            @Override
                                            public void onSubmit(boolean success) {
                                                loadJobDetail();
                                                checkDoubleStep("报装箱单", false);
                                            }
                                        });
                                    }
                                } else {
                                    toast("请先完成报箱号操作！");
                                    loadDataCollection(true);
                                }
                                break;
                            }
                        }
                    // In TALLYING the packing list is still due when the flow is full or a
                    // signature is required; its callback passes "理货" to checkDoubleStep.
                    // Otherwise the job goes to return confirmation.
                    case TALLYING:
                        if (job.isallprocess != 0 || job.issignmust != 0) {
                            if (distanceToTarget > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                showLoadFenceDialog(1);
                            } else {
                                // 报装箱单
                                SubmitPickingActivity.start(this, 1, job, new SubmitPickingActivity.OnSubmitListener() {
                                    @Override
                                    public void onSubmit(boolean success) {
                                        loadJobDetail();
                                        checkDoubleStep("理货", false);
                                    }
                                });
                            }
                        } else {
                            workStep = WorkStep.FINISH_JOB;
                            startLocating();
                        }
                        break;
                    case SIGNED:
                    case LOADED:
                        workStep = WorkStep.FINISH_JOB;
                        startLocating();
                        break;
                    default:
                        toast("未知任务操作");
                }
            } else if (jobType == JobType.WATER_BULK_CARGO) {
                // 水运干散货
                switch (jobStatus) {
                    // Water bulk cargo skips dispatch and arrival: after acceptance tallying
                    // starts directly, and in TALLYING the job is finished.
                    case ACCEPT_CONFIRM:
                        submitTallying(false, 1, 0);
                        break;
                    case TALLYING:
                        workStep = WorkStep.FINISH_JOB;
                        startLocating();
                        break;
                    case ASSIGNED:
                        if (checkContractSigned()) {
                            showAcceptDialog();
                        }
                        break;
                    default:
                        toast("未知任务操作");
                }
            } else {
                // Import delivery mirrors PICK_GOODS with container confirmation and receipt
                // signing in place of container number and packing list. ASSIGNED skips
                // checkContractSigned here, but acceptJob applies the same rule before sending.
                // Only SIGNED, not LOADED, leads to return confirmation; LOADED reaches the
                // default toast.
                switch (jobStatus) {
                    case ACCEPT_CONFIRM:
                        workStep = WorkStep.DISPATCH_TRUCK;
                        startLocating();
                        break;
                    case ASSIGNED:
                        showAcceptDialog();
                        break;
                    case DISPATCH_CAR:
                        if (job.isallprocess != 0) {
                            workStep = WorkStep.ARRIVE;
                            startLocating();
                            break;
                        }
                    case ARRIVED:
                        if (job.isallprocess != 0) {
                            if (distanceToTarget > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                showUnloadFenceDialog(0);
                            } else {
                                int type = 1;
                                if (isSecondStep) {
                                    type = 4;
                                }
                                // 确认箱号
                                ConfirmContainerActivity.start(this, type, jobId, job, new ConfirmContainerActivity.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(CommonStringBean obj) {
                                        loadJobDetail();
                                        checkDoubleStep("确认箱号", false);
                                    }
                                });
                            }
                            break;
                        }
                    case SUBMIT_CONTAINER_NO:
                        if (job.isallprocess != 0) {
                            if (job.istallying != 0) {
                                submitTallying(false, 1, 0);
                            } else {
                                if (distanceToTarget > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                    showUnloadFenceDialog(1);
                                } else {
                                    // 签收
                                    SubmitReceiptActivity.start(this, 1, job, new SubmitReceiptActivity.OnSubmitListener() {
                                        @Override
                                        public void onSubmit(boolean success) {
                                            loadJobDetail();
                                            checkDoubleStep("签收", false);
                                        }
                                    });
                                }
                            }
                            break;
                        } else {
                            if (job.issignmust != 0) {
                                if (job.status == JobStatus.SUBMIT_CONTAINER_NO.getValue()) {
                                    if (distanceToTarget > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                        showUnloadFenceDialog(1);
                                    } else {
                                        // 签收
                                        SubmitReceiptActivity.start(this, 1, job, new SubmitReceiptActivity.OnSubmitListener() {
                                            @Override
                                            public void onSubmit(boolean success) {
                                                loadJobDetail();
                                                checkDoubleStep("签收", false);
                                            }
                                        });
                                    }
                                } else {
                                    toast("请先完成确认箱号操作！");
                                    loadDataCollection(true);
                                }
                                break;
                            }
                        }
                    case TALLYING:
                        if (job.isallprocess != 0 || job.issignmust != 0) {
                            if (distanceToTarget > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp", "10000")))) {
                                showUnloadFenceDialog(1);
                            } else {
                                // 签收
                                SubmitReceiptActivity.start(this, 1, job, new SubmitReceiptActivity.OnSubmitListener() {
                                    @Override
                                    public void onSubmit(boolean success) {
                                        loadJobDetail();
                                        checkDoubleStep("签收", false);
                                    }
                                });
                            }
                        } else {
                            workStep = WorkStep.FINISH_JOB;
                            startLocating();
                        }
                        break;
                    case SIGNED:
                        workStep = WorkStep.FINISH_JOB;
                        startLocating();
                        break;
                    default:
                        toast("未知任务操作");
                }
            }
        }
    }

    /**
     * Both buttons send the accept request: the cancel listener ("只接单") accepts without dispatch,
     * the confirm button accepts and then dispatches after a fresh fix.
     */
    private void showAcceptDialog() {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "是否接受任务并直接发车？", "只接单", "接单并发车", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        acceptJob(true);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        acceptJob(false);
                    }
                }, false)
                .show();
    }

    /**
     * Returns false and shows a dialog when contractSignWay is 0 and contractStatus is 0 (sign
     * first) or 2 (call dispatch); every other combination passes.
     */
    private boolean checkContractSigned() {
        if (truckOrder.contractSignWay == 0) {
            if (truckOrder.contractStatus == 0) {
                showUnsignedContractDialog();
                return false;
            } else if (truckOrder.contractStatus == 2) {
                showCallContractDialog();
                return false;
            }
        }
        return true;
    }

    /**
     * Confirm opens the dialer prefilled with job.contactphone.
     */
    private void showCallContractDialog() {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "当前任务单合同方式为一单一签，合同尚未生成，请联系调度人员！", "取消", "拨打电话", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + job.contactphone));
                        startActivity(intent);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }

    /**
     * Releases the location helper, stops the tracker and destroys the reusable popup, which
     * isDestroyOnDismiss(false) keeps alive after it closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        if (routeTracker != null) {
            routeTracker.stop();
        }
        if (popupView != null) {
            popupView.destroy();
        }
    }

    /**
     * Sets the main button's label and the secondary button for the job's type and status, in the
     * same fall-through order as onClick. Labels matter beyond display: onResume tests for "理货"
     * and onClick tests for "拒绝接单".
     */
    @SuppressLint("SetTextI18n")
    private void refreshButtons() {
        JobStatus jobStatus = JobStatus.fromValue(job.status);
        JobType jobType = JobType.fromValue(job.jobtype);
        assigned = JobStatus.ASSIGNED == jobStatus;
        // Default for the secondary button; individual cases below may override it.
        if (job.isallprocess == 0) {
            txtOperate.setVisibility(View.VISIBLE);
            txtOperate.setText("资料补录");
        } else {
            txtOperate.setVisibility(View.INVISIBLE);
        }
        if (jobType == JobType.PICK_GOODS) {
            // Example, full flow: ACCEPT_CONFIRM "发车", DISPATCH_CAR "到达", ARRIVED "报箱号",
            // SUBMIT_CONTAINER_NO "理货" or "报装箱单", SIGNED and LOADED "返场确认". With isallprocess 0,
            // DISPATCH_CAR falls through to "报装箱单" when issignmust is set, else to "返场确认".
            switch (jobStatus) {
                case ACCEPT_CONFIRM:
                    txtSubmit.setText("发车");
                    break;
                case ASSIGNED:
                    txtOperate.setVisibility(View.VISIBLE);
                    txtOperate.setText("拒绝接单");
                    txtSubmit.setText("接受订单");
                    break;
                case DISPATCH_CAR:
                    if (job.isallprocess == 0) {
                        txtOperate.setVisibility(View.VISIBLE);
                        txtOperate.setText("资料补录");
                    } else {
                        txtOperate.setVisibility(View.INVISIBLE);
                    }
                    if (job.isallprocess != 0) {
                        txtSubmit.setText("到达");
                        break;
                    }
                case ARRIVED:
                    if (job.isallprocess != 0) {
                        txtSubmit.setText("报箱号");
                        break;
                    }
                case SUBMIT_CONTAINER_NO:
                    if (job.isallprocess != 0) {
                        if (job.istallying != 0) {
                            txtSubmit.setText("理货");
                        } else {
                            txtSubmit.setText("报装箱单");
                        }
                        break;
                    } else {
                        if (job.issignmust != 0) {
                            txtSubmit.setText("报装箱单");
                            break;
                        }
                    }
                case TALLYING:
                    if (job.isallprocess != 0 || job.issignmust != 0) {
                        txtSubmit.setText("报装箱单");
                    } else {
                        txtSubmit.setText("返场确认");
                    }
                    break;
                case SIGNED:
                case LOADED:
                    txtSubmit.setText("返场确认");
                    break;
                // Statuses with no case, such as REJECT set by rejectMainJob, hide the main button
                // and relabel the exception button.
                default:
                    txtSubmit.setVisibility(View.GONE);
                    txtOperateException.setText("异常补录");
            }
        } else if (jobType == JobType.WATER_BULK_CARGO) {
            // Water bulk cargo hides the secondary button in every status.
            txtOperate.setVisibility(View.GONE);
            switch (jobStatus) {
                case ACCEPT_CONFIRM:
                    txtSubmit.setText("理货");
                    break;
                case TALLYING:
                    txtSubmit.setText("完成");
                    break;
                case ASSIGNED:
                    txtOperate.setText("拒绝接单");
                    txtSubmit.setText("接受订单");
                    break;
                default:
                    txtSubmit.setVisibility(View.GONE);
                    txtOperateException.setText("异常补录");
            }
        } else {
            // Same structure as PICK_GOODS with import labels: "确认箱号" after arrival and "签收" in
            // place of the packing list.
            switch (jobStatus) {
                case ACCEPT_CONFIRM:
                    txtSubmit.setText("发车");
                    break;
                case ASSIGNED:
                    txtOperate.setVisibility(View.VISIBLE);
                    txtOperate.setText("拒绝接单");
                    txtSubmit.setText("接受订单");
                    break;
                case DISPATCH_CAR:
                    if (job.isallprocess == 0) {
                        txtOperate.setVisibility(View.VISIBLE);
                        txtOperate.setText("资料补录");
                    } else {
                        txtOperate.setVisibility(View.INVISIBLE);
                    }
                    if (job.isallprocess != 0) {
                        txtSubmit.setText("到达");
                        break;
                    }
                case ARRIVED:
                    if (job.isallprocess != 0) {
                        txtSubmit.setText("确认箱号");
                        break;
                    }
                case SUBMIT_CONTAINER_NO:
                    if (job.isallprocess != 0) {
                        if (job.istallying != 0) {
                            txtSubmit.setText("理货");
                        } else {
                            txtSubmit.setText("签收");
                        }
                        break;
                    } else {
                        if (job.issignmust != 0) {
                            txtSubmit.setText("签收");
                            break;
                        }
                    }
                case TALLYING:
                    if (job.isallprocess != 0 || job.issignmust != 0) {
                        txtSubmit.setText("签收");
                    } else {
                        txtSubmit.setText("返场确认");
                    }
                    break;
                case SIGNED:
                    txtSubmit.setText("返场确认");
                    break;
                default:
                    txtSubmit.setVisibility(View.GONE);
                    txtOperateException.setText("异常补录");
            }
        }
        // Every redraw ends with an order request that may trigger the automatic actions.
        refreshTaskStatus();
    }

    /**
     * Reloads the order only to update contractStatus and run the automatic actions; an empty job
     * list toasts and closes. While the job is ASSIGNED, isautoreceive 1 accepts without dispatch;
     * otherwise a pending autoSubmit is consumed and replays a main-button tap. Once a reload
     * shows another status, assigned turns false and neither runs again.
     */
    private void refreshTaskStatus() {
        GetTaskDetailApi api = new GetTaskDetailApi()
                .setId(truckOrder.id)
                .setTruckId(cacheMmkv.decodeString("cache_truck_id"));
        EasyHttp.get(this).api(api)
                .request(new HttpCallback<HttpData<TruckOrderBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<TruckOrderBean> data) {
                        if (data.getData() == null || data.getData().jobList == null || data.getData().jobList.size() == 0) {
                            toast("任务单数据错误！");
                            finish();
                        } else {
                            truckOrder.contractStatus = data.getData().contractStatus;
                            if (assigned) {
                                if (truckOrder.isautoreceive == 1) {
                                    toast("当前为自动接单任务，已为您自动接单");
                                    acceptJob(false);
                                } else if (autoSubmit) {
                                    autoSubmit = false;
                                    // The replayed tap goes through the contract check again with
                                    // the contractStatus just copied, so an order still unsigned
                                    // shows its dialog again.
                                    onClick(txtSubmit);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Takes the first result's distance and duration; errorCode 1000 is the success path, and any
     * other code shows "暂无定位信息" and leaves distanceToTarget unchanged.
     */
    public class DistanceListener implements DistanceSearch.OnDistanceSearchListener {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {

            if (errorCode == 1000) {
                distanceToTarget = distanceResult.getDistanceResults().get(0).getDistance();

                // The duration is split as seconds. Example: 90061 gives 1 day, 1 hour and 1
                // minute, shown as "1天1小时1分钟"; under an hour only minutes appear, so 59 shows
                // "0分钟".
                long time = (long) distanceResult.getDistanceResults().get(0).getDuration();
                long day = time / (24 * 60 * 60);
                long hour = (time % (24 * 60 * 60)) / (60 * 60);
                long minute = (time % (60 * 60)) / (60);
                long second = (time % (60));
                String timeString = "";
                if (day > 0) {
                    timeString = day + "天" + hour + "小时" + minute + "分钟";
                } else {
                    if (hour > 0) {
                        timeString = hour + "小时" + minute + "分钟";
                    } else {
                        timeString = minute + "分钟";
                    }
                }
                String distanceString = "";
                // Above 1000 the distance is shown in kilometres rounded half-up to one decimal,
                // e.g. 12345 becomes 12.3公里; otherwise as truncated metres, e.g. 856.7 becomes
                // 856米.
                if (distanceToTarget > 1000) {
                    BigDecimal b = BigDecimal.valueOf(distanceToTarget / 1000);
                    float km = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    distanceString = km + "公里";
                } else {
                    distanceString = (int) distanceToTarget + "米";
                }
                txtDistanceTime.setText(distanceString + "/" + timeString);
            } else {
                txtDistanceTime.setText("暂无定位信息");
            }

        }
    }

    // 检查是否安装了某个指定包名的app
    private boolean isPackageInstalled(Context context, String packageName) {
        // getPackageInfo throws when the package is unknown; any exception is printed and counts
        // as not installed.
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
