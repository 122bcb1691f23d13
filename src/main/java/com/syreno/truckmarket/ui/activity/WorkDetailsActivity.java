/*
 * Shows one job of a truck order and opens its follow-up screens. launch puts the order into the
 * intent. initData picks the job at curPosition, fills a blank destination from the container
 * point and shows the operating-record fragment. Every onResume fetches the job again, converts
 * its three coordinate pairs and redraws every view in refreshDetail, which runs in onEnd and so
 * follows both success and failure. truckOrder and currentJob are the shared state: click handlers
 * read them, and the three submit callbacks change currentJob's status through the static
 * accessors before calling reloadDetail.
 */
package com.syreno.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.SimpleRatingBar;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.LogExecutionAspect;
import com.syreno.truckmarket.aop.SingleClick;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetJobDetailApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.fragment.OperatingRecordFragment;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.JobStatus;
import com.syreno.truckmarket.ui.model.JobType;
import com.syreno.truckmarket.ui.model.TruckOrderBean;
import com.example.app.common.CoordinateUtils;

import com.hjq.http.EasyHttp;
import e.s.a.h.action.OpenWorkDetailsAction;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.XPopup;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * desc   : 作业详情
 */
public final class WorkDetailsActivity extends AppActivity {

    /**
     * Extra key shared by launch and initData. The extra must hold an order whose jobList is
     * non-empty and whose curPosition indexes into it.
     */
    private static final String KEY_WORK_DETAIL = "work_detail";

    /** @LogExecution launch 的连接点静态部分（织入形式） */
    private static final JoinPoint.StaticPart LAUNCH_STATIC_PART;

    static {
        // Builds the method-execution join point description for the two-argument launch once,
        // when the class loads, so that each launch call can reuse it instead of building the
        // signature again.
        Factory factory = new Factory("WorkDetailsActivity.java", WorkDetailsActivity.class);
        LAUNCH_STATIC_PART = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "launch",
                "com.syreno.truckmarket.ui.activity.WorkDetailsActivity",
                "android.content.Context:com.syreno.truckmarket.ui.model.TruckOrderBean", "context:bean", "", "void"), 138);
    }

    private LinearLayout addressLookLayout;
    private TextView containerPlaceText;
    private TextView containerTimeText;
    private TextView deliveryPlaceText;
    private TextView deliveryTimeText;
    private TextView destinationPlaceText;
    private TextView destinationTimeText;
    private ShapeTextView exceptionButton;
    private ShapeTextView contactCallButton;
    private ShapeTextView operateButton;

    private TextView statusText;
    private TextView jobTypeText;
    private TextView plateNumText;
    private TextView trailerNumText;
    private LinearLayout jobCodeLayout;
    private TextView jobCodeText;
    private LinearLayout billNoLayout;
    private TextView billNoText;
    private TextView containerText;
    private TextView goodsNameText;
    private TextView goodsTypeText;
    private TextView goodsWeightText;
    private TextView goodsCountText;
    private TextView carriageText;
    private TextView remarkText;
    private TextView materialRemarkText;
    private LinearLayoutCompat fuelLayout;//油卡布局
    private TextView discountWayText;//兑换方式
    private TextView discountValueTitleText;//中间文字
    private TextView discountValueText;//数量比例
    private TextView contractTypeText;//合同类型

    private LinearLayout driverEvalLayout;//司机评价布局
    private TextView driverEvalText;
    private SimpleRatingBar driverRatingBar;
    private LinearLayout clientEvalLayout;//客户评价布局
    private TextView clientEvalText;
    private TextView fenceText;   //装卸电子围栏
    private SimpleRatingBar clientRatingBar;
    private LinearLayout goodsDetailLayout;//货物详情布局
    private TextView goodsDetailText;
    private TextView goodsNumberText;
    private TextView goodsWeightView;

    private LinearLayout boxNoLayout;//箱号布局
    private TextView boxNoText;
    private TextView priceText;//运费

    /**
     * The order taken from the intent. It supplies the plate number, contract type, main job id
     * and main job code, and the flags that are copied onto the job.
     */
    private TruckOrderBean truckOrder;
    /**
     * The job on display. It starts as jobList[curPosition] from the intent and is replaced by the
     * server copy after each successful detail request. The submit callbacks overwrite its status
     * in place.
     */
    private JobListBean currentJob;
    private MMKV cacheStore;

    /**
     * 作业状态操作记录
     */
    private OperatingRecordFragment operatingRecordFragment;

    @LogExecution
    public static void launch(Context context, TruckOrderBean bean) {
        // Packs the call's arguments into a join point for the LogExecution aspect, with no this
        // or target because launch is static.
        JoinPoint joinPoint = Factory.makeJP(LAUNCH_STATIC_PART, null, null, context, bean);
        // The around advice runs in place of the body here. The screen opens only if
        // LogExecutionAspect proceeds with the closure, which carries context, bean and this join
        // point.
        LogExecutionAspect.aspectOf().aroundJoinPoint(new OpenWorkDetailsAction(new Object[]{context, bean, joinPoint}).linkClosureAndJoinPoint(65536));
    }

    /**
     * launch 的原方法体，由 OpenWorkDetailsAction 在切面放行时调用
     */
    public static void launch(Context context, TruckOrderBean bean, JoinPoint joinPoint) {
        // The joinPoint argument is ignored. The order goes under KEY_WORK_DETAIL, and initData
        // reads it back with getSerializable.
        Intent starter = new Intent(context, WorkDetailsActivity.class);
        starter.putExtra(KEY_WORK_DETAIL, bean);//运单
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_details_activity;
    }

    /**
     * Each view is looked up once here. Only the views passed to setOnClickListener reach
     * onClick, so a new clickable row must be added to that call too.
     */
    @Override
    public void initView() {
        this.priceText = findViewById(R.id.txt_price);
        this.goodsDetailLayout = findViewById(R.id.ll_goods_detail);
        this.goodsDetailText = findViewById(R.id.txt_goods_detail);
        this.goodsNumberText = findViewById(R.id.txt_goods_n);
        this.goodsWeightView = findViewById(R.id.txt_goods_w);

        this.boxNoLayout = findViewById(R.id.ll_box_no);
        this.boxNoText = findViewById(R.id.txt_box_no);
        this.addressLookLayout = findViewById(R.id.ll_address_look);
        containerPlaceText = findViewById(R.id.txt_place_container);
        containerTimeText = findViewById(R.id.txt_time_container);
        deliveryPlaceText = findViewById(R.id.txt_place_delivery);
        deliveryTimeText = findViewById(R.id.txt_time_delivery);
        destinationPlaceText = findViewById(R.id.txt_place_destination);
        destinationTimeText = findViewById(R.id.txt_time_destination);

        this.exceptionButton = findViewById(R.id.txt_operate_exception);
        this.contactCallButton = findViewById(R.id.txt_contact_call);
        this.operateButton = findViewById(R.id.txt_operate);

        this.statusText = findViewById(R.id.txt_status);
        this.jobTypeText = findViewById(R.id.txt_job_type);
        this.plateNumText = findViewById(R.id.txt_platenum);
        this.trailerNumText = findViewById(R.id.txt_trailernum);
        this.jobCodeLayout = findViewById(R.id.ll_jobcode);
        this.jobCodeText = findViewById(R.id.txt_jobcode);
        this.billNoLayout = findViewById(R.id.ll_bill_no);
        this.billNoText = findViewById(R.id.txt_billno);
        this.containerText = findViewById(R.id.txt_container);
        this.goodsNameText = findViewById(R.id.txt_goodsname);
        this.goodsTypeText = findViewById(R.id.txt_goodstype);
        this.goodsWeightText = findViewById(R.id.txt_goodsweight);
        this.goodsCountText = findViewById(R.id.txt_goodscount);
        this.carriageText = findViewById(R.id.txt_carriage);
        this.remarkText = findViewById(R.id.txt_remark);
        this.materialRemarkText = findViewById(R.id.txt_material_remark);//装卸注意事项
        //加油
        this.fuelLayout = findViewById(R.id.ll_fuel);
        this.discountWayText = findViewById(R.id.txt_discounts_way);
        this.discountValueTitleText = findViewById(R.id.tv_discounts_value_title);
        this.discountValueText = findViewById(R.id.txt_discounts_value);
        this.contractTypeText = findViewById(R.id.txt_contract_type_value);

        //driver
        this.driverEvalLayout = findViewById(R.id.ll_driver_evaluation);
        this.driverEvalText = findViewById(R.id.tv_driver_evaluation);
        this.driverRatingBar = findViewById(R.id.srb_driver_overall_evaluation);
        //client
        this.clientEvalLayout = findViewById(R.id.ll_client_evaluation);
        this.clientEvalText = findViewById(R.id.tv_client_evaluation);
        //装卸电子围栏
        this.fenceText = findViewById(R.id.txt_fence);
        this.clientRatingBar = findViewById(R.id.srb_client_overall_evaluation);

        setOnClickListener(driverEvalLayout, clientEvalLayout, addressLookLayout, exceptionButton, contactCallButton, operateButton, jobCodeLayout, billNoLayout);
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        truckOrder = getSerializable(KEY_WORK_DETAIL);
        List<JobListBean> jobList = truckOrder.jobList;
        // An order with no jobs cannot be shown, so the screen closes at once. The return keeps
        // the steps below from indexing an empty list.
        if (jobList == null || jobList.size() == 0) {
            toast("数据错误！");
            finish();
            return;
        }
        // The job at curPosition is used as the working copy. The flag and fallbacks below change
        // this same object, so the entry inside truckOrder.jobList changes too.
        currentJob = truckOrder.jobList.get(truckOrder.curPosition);
        // isAddTallyingPhoto belongs to the order, so it is copied onto the job object that is
        // later passed to the submit and exception screens.
        currentJob.isAddTallyingPhoto = truckOrder.isAddTallyingPhoto;
        // A blank destination falls back to the container point. The place, the latitude and the
        // longitude are checked separately. Example: destinationlatitude 0 with containerlatitude
        // 31.23 leaves destinationlatitude at 31.23.
        if (StringUtils.isEmpty(currentJob.destinationplace)) {
            currentJob.destinationplace = currentJob.containerplace;
        }
        if (currentJob.destinationlatitude == 0)
            currentJob.destinationlatitude = currentJob.containerlatitude;
        if (currentJob.destinationlongitude == 0)
            currentJob.destinationlongitude = currentJob.containerlongitude;

        // The fragment is built only from this initial job. Later refreshes replace currentJob but
        // do not rebuild the fragment.
        showOperatingRecord();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // For navigation, pointList collects the waypoints still ahead for the current status, and
        // point ends up as the final stop. A status not listed in a branch adds no waypoints, so
        // the route goes straight to the end point.
        if (view == addressLookLayout) {
            JobStatus jobStatus = JobStatus.fromValue(currentJob.status);
            JobType type = JobType.fromValue(currentJob.jobtype);
            Poi point;
            List<Poi> pointList = new ArrayList<>();
            // For export picking, the route passes the container place and then the delivery place
            // up to ARRIVED. After SUBMIT_CONTAINER_NO only the delivery place is left. In this
            // branch the end point is always the destination.
            if (type == JobType.PICK_GOODS) {
                //出口装货
                if (jobStatus == JobStatus.ACCEPT_CONFIRM ||
                        jobStatus == JobStatus.ASSIGNED ||
                        jobStatus == JobStatus.DISPATCH_CAR ||
                        jobStatus == JobStatus.ARRIVED
                ) {
                    point = new Poi(currentJob.containerplace, new LatLng(currentJob.containerlatitude, currentJob.containerlongitude), "");
                    pointList.add(point);
                    point = new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), "");
                    pointList.add(point);
                } else if (jobStatus == JobStatus.SUBMIT_CONTAINER_NO) {
                    point = new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), "");
                    pointList.add(point);
                }
                point = new Poi(currentJob.destinationplace, new LatLng(currentJob.destinationlatitude, currentJob.destinationlongitude), "");
            } else if (type == JobType.BULK_CARGO) {
                //公路散货
                if (jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.PICK_GOODS_COMMIT) {
                    point = new Poi(currentJob.containerplace, new LatLng(currentJob.containerlatitude, currentJob.containerlongitude), "");
                    pointList.add(point);
                }
                // Bulk cargo ends at the delivery place, so the destination fields play no part in
                // this route. The container place is a waypoint only in the three statuses checked
                // above.
                point = new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), "");
            } else {
                //进口送货等其他类型
                if (jobStatus == JobStatus.ACCEPT_CONFIRM ||
                        jobStatus == JobStatus.ASSIGNED ||
                        jobStatus == JobStatus.DISPATCH_CAR) {
                    // Import delivery and every other type have container and delivery as
                    // waypoints up to DISPATCH_CAR, and only delivery at ARRIVED. The route ends
                    // at the destination. Example: status ARRIVED gives the waypoints [delivery]
                    // and the end point destination.
                    point = new Poi(currentJob.containerplace, new LatLng(currentJob.containerlatitude, currentJob.containerlongitude), "");
                    pointList.add(point);
                    point = new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), "");
                    pointList.add(point);
                } else if (jobStatus == JobStatus.ARRIVED) {
                    point = new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), "");
                    pointList.add(point);
                }
                point = new Poi(currentJob.destinationplace, new LatLng(currentJob.destinationlatitude, currentJob.destinationlongitude), "");
            }
            //车辆信息
            AMapCarInfo carInfo = new AMapCarInfo();
            // The truck profile lets the route planner apply truck limits and restrictions. Every
            // value except the plate number is fixed and none is read from the order or the job.
            carInfo.setCarNumber(truckOrder.platenum);//设置车牌号码
            carInfo.setCarType("1");//车辆类型
            carInfo.setVehicleAxis("6");//车轴数目设置为6
            carInfo.setVehicleHeight("3.56");//车高设置为3.56m
            carInfo.setVehicleLength("7.3");//车长设置为7.3m
            carInfo.setVehicleWidth("2.5");//车宽设置为2.5m
            carInfo.setVehicleSize("4");//车辆排放标准
            carInfo.setVehicleLoad("25.99");//车辆总质量设置为25.99吨
            carInfo.setVehicleWeight("20");//车辆核定载质量设置为20吨
            carInfo.setRestriction(true);//开启限行算路
            carInfo.setVehicleLoadSwitch(true);//载货状态
            // The start point is passed as null and the waypoints come before the end point.
            // AmapPageType.ROUTE selects the route page for a driver.
            AmapNaviParams params = new AmapNaviParams(null, pointList, point, AmapNaviType.DRIVER, AmapPageType.ROUTE);
            params.setCarInfo(carInfo);
            AmapNaviPage.getInstance().showRouteActivity(this, params, null);
        } else if (view == jobCodeLayout) {
            // Type 0 shows the order's main job code. The bill number branch below uses type 1
            // with the job's own bill number.
            GenerateCodeActivity.start(this, 0, truckOrder.mainjobcode);//主作业号
        } else if (view == driverEvalLayout) {
            // Type 1 is the driver evaluation. An existing driverEvalId opens it with false for
            // viewing; otherwise it opens with true and an empty id so the driver can evaluate.
            if (StringUtils.isNotEmpty(currentJob.driverEvalId))//已有司机评价，查看
                EvaluateActivity.start(getActivity(), false, 1, currentJob, currentJob.driverEvalId);
            else//尚未评价，去评价
                EvaluateActivity.start(getActivity(), true, 1, currentJob, "");
        } else if (view == clientEvalLayout) {
            // Type 2 is the customer evaluation, which can only be viewed here. Without an id,
            // only a toast appears.
            if (StringUtils.isNotEmpty(currentJob.customerEvalId))//有评价
                EvaluateActivity.start(getActivity(), false, 2, currentJob, currentJob.customerEvalId);
            else//没有评价
                toast("暂无评价！");

        } else if (view == billNoLayout) {
            GenerateCodeActivity.start(this, 1, currentJob.billno);//提单号
        } else if (view == exceptionButton) {
            ExceptionListActivity.start(getActivity(), currentJob);
        } else if (view == contactCallButton) {
            // Without a phone passing StringUtils.isNotEmpty the click does nothing. The number is read again when
            // the call is confirmed.
            if (StringUtils.isNotEmpty(currentJob.contactphone))
                new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系人员？", new CallPhoneListener(this))
                        .show();
        } else if (view == operateButton) {
            String action = operateButton.getText().toString();
            // jobtype picks the submit screen: 1 is picking, 9 is supplement, anything else is
            // receipt. The picking callback marks the job LOADED, the other two SIGNED, and each redraws.
            if (currentJob.jobtype == 1) {
                // Each submit screen gets a new callback bound to this activity, and request code
                // 0 is passed to all three.
                SubmitPickingActivity.start(this, 0, currentJob, new PickingSubmitCallback(this));//提交装货资料
            } else if (currentJob.jobtype == 9) {
                // The boolean is true only when the order's isAddTallyingPhoto equals 1.
                DataSupplementActivity.start(this, 0, truckOrder.isAddTallyingPhoto == 1, currentJob, new DataSupplementCallback(this)); //补录资料
            } else {
                SubmitReceiptActivity.start(this, 0, currentJob, new ReceiptSubmitCallback(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is fetched again each time the screen resumes, starting with the first resume
        // after initData. currentJob and truckOrder must therefore already be set.
        getJobDetail();
    }

    /**
     * 获取作业详情，结束后刷新界面
     */
    private void getJobDetail() {
        // The request needs both the job id and the order id. EasyHttp.get(this) ties the request
        // to this activity.
        EasyHttp.get(this)
                .api(new GetJobDetailApi().setJobId(currentJob.jobid).setMainJobId(truckOrder.id))
                .request(new HttpCallback<HttpData<JobListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<JobListBean> data) {
                        // On null data the previous currentJob stays, and onEnd still redraws it.
                        if (data == null)
                            return;
                        // The server copy replaces the local job completely, so the order-level
                        // flags must be copied onto it again.
                        currentJob = data.getData();
                        currentJob.isAddTallyingPhoto = truckOrder.isAddTallyingPhoto;
                        // The fallback runs before the conversion. A destination copied from the
                        // container takes the raw container coordinates and is then converted
                        // once, like every other pair. Reversing the order would convert the
                        // copied values twice.
                        if (StringUtils.isEmpty(currentJob.destinationplace)) {
                            currentJob.destinationplace = currentJob.containerplace;
                        }
                        if (currentJob.destinationlatitude == 0)
                            currentJob.destinationlatitude = currentJob.containerlatitude;
                        if (currentJob.destinationlongitude == 0)
                            currentJob.destinationlongitude = currentJob.containerlongitude;

                        //转换坐标
                        LatLng latLng = CoordinateUtils.convertLatLng(
                                new LatLng(currentJob.containerlatitude, currentJob.containerlongitude),
                                getActivity());
                        // Each pair is converted by CoordinateUtils, with the activity as context,
                        // and written back. After a successful fetch the job holds converted
                        // values, while the initial job from the intent kept its originals.
                        currentJob.containerlatitude = latLng.latitude;
                        currentJob.containerlongitude = latLng.longitude;
                        latLng = CoordinateUtils.convertLatLng(
                                new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude),
                                getActivity());
                        currentJob.deliverylatitude = latLng.latitude;
                        currentJob.deliverylongitude = latLng.longitude;
                        latLng = CoordinateUtils.convertLatLng(
                                new LatLng(currentJob.destinationlatitude, currentJob.destinationlongitude),
                                getActivity());
                        currentJob.destinationlatitude = latLng.latitude;
                        currentJob.destinationlongitude = latLng.longitude;
                        // isallowpicture also belongs to the order and has to be copied again onto
                        // each fresh server copy.
                        currentJob.isallowpicture=truckOrder.isallowpicture;
                    }
                    @Override
                    public void onEnd(Call call) {
                        // onEnd follows success and failure alike, so the screen is redrawn even
                        // when the request failed. In that case the previous currentJob is shown.
                        refreshDetail();
                        super.onEnd(call);
                    }
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void refreshDetail() {
        // Reads only truckOrder and currentJob, so it can run again at any time without a network
        // request, as reloadDetail does.
        Timber.d("刷新详情数据==%s", currentJob.toString());
        this.plateNumText.setText(truckOrder.platenum);
        this.trailerNumText.setText(currentJob.trailernumber);
        // A value of 1 shows the loading and unloading fence as on; any other value shows it as
        // off.
        this.fenceText.setText(currentJob.loadingAndUnloadingFence == 1 ? "已开启" : "未开启");//装卸电子围栏
        this.priceText.setText(CoordinateUtils.formatMoney(currentJob.carriage));//运费

        this.jobCodeText.setText(currentJob.jobcode);//作业码

        this.billNoText.setText(currentJob.billno);//提单号码

        boxNoText.setText(StringUtils.getString(currentJob.containerno, null));//箱号

        // The goods detail is the name, then a slash and the type if there is one. Name steel with
        // type coil gives steel/coil; with an empty type it gives just steel.
        String goodsType = currentJob.goodstype;
        if (goodsType != null && !goodsType.equals("")) {
            goodsType = "/" + currentJob.goodstype;
        } else goodsType = "";
        goodsDetailText.setText(currentJob.goodsname + goodsType);//货物明细
        // The count line becomes visible only when a unit exists and the count is non-zero, for
        // example 20 with unit pcs giving 20pcs. Nothing in this method hides it again.
        if (!StringUtils.isEmpty(currentJob.goodsunit) && currentJob.goodscount != 0) {
            goodsNumberText.setText(currentJob.goodscount + currentJob.goodsunit);//货物数量+单位
            goodsNumberText.setVisibility(View.VISIBLE);
        }
        // The weight is always shown, formatted by CoordinateUtils.formatNumber and followed by
        // the tonne unit.
        goodsWeightView.setText(CoordinateUtils.formatNumber(currentJob.goodsweight) + "吨");//货物重量(吨)

        String goodscount = currentJob.goodscount + "";
        if (!StringUtils.isEmpty(currentJob.goodsunit)) {
            goodscount = currentJob.goodscount + " (" + CoordinateUtils.getUnitName(currentJob.goodsunit) + ")";//数量
        }

        // A memo that CoordinateUtils.isEmpty treats as empty is shown as the placeholder meaning
        // none.
        this.remarkText.setText(CoordinateUtils.isEmpty(currentJob.memo) ? "无" : currentJob.memo);//备注
        //加油
        if (currentJob.isDiscountRefueling == 1) {//需要加油
            // The fuel row is shown only when isDiscountRefueling is 1. The label for the method
            // comes from the discountRefuelingWay dictionary, with an empty fallback.
            fuelLayout.setVisibility(View.VISIBLE);
            discountWayText.setText(StringUtils.getString(CoordinateUtils.getDictLabel(currentJob.discountRefuelingWay + "", "discountRefuelingWay"), ""));
            // Way 0 is a fixed amount and any other way is a percentage. A value of 50 shows as ￥
            // 50 for way 0 and as 50% otherwise.
            if (currentJob.discountRefuelingWay == 0) {//金额
                discountValueTitleText.setText("兑换油品金额");
                discountValueText.setText("￥ " + currentJob.discountRefuelingValue);
            } else {//比例
                discountValueTitleText.setText("兑换油品比例");
                discountValueText.setText(currentJob.discountRefuelingValue + "%");
            }
        } else {//不需要加油
            fuelLayout.setVisibility(View.GONE);
        }
        // The contract type is looked up in the contractSignWay dictionary, using the order's
        // value as a string.
        contractTypeText.setText(CoordinateUtils.getDictLabel(truckOrder.contractSignWay + "", "contractSignWay"));//合同类型
        JobStatus jobStatus = JobStatus.fromValue(currentJob.status);
        JobType type = JobType.fromValue(currentJob.jobtype);

        this.statusText.setText(jobStatus.getStatusName());

        // Bulk cargo uses the container and delivery rows for loading and arrival and hides both
        // destination rows. Other types fill all three rows.
        if (type == JobType.BULK_CARGO) {
            this.containerPlaceText.setText(currentJob.containerplace);
            // A time of 0 means none, so only the label is shown. Otherwise the label is followed
            // by the time formatted as yyyy-MM-dd HH:mm.
            if (currentJob.containertime == 0) this.containerTimeText.setText("要求装货时间：");
            else
                this.containerTimeText.setText("要求装货时间：" + DateUtils.formatTime(currentJob.containertime, "yyyy-MM-dd HH:mm"));
            if (currentJob.deliverytime == 0) this.deliveryTimeText.setText("要求到达时间：");
            else
                this.deliveryTimeText.setText("要求到达时间：" + DateUtils.formatTime(currentJob.deliverytime, "yyyy-MM-dd HH:mm"));
            this.deliveryPlaceText.setText(currentJob.deliveryplace);
            this.destinationPlaceText.setVisibility(View.GONE);
            this.destinationTimeText.setVisibility(View.GONE);

            this.setTitle("散货任务");//标题
            this.jobTypeText.setText("公路运输散货");
        } else {
            // PICK_GOODS is labelled export loading and WATER_BULK_CARGO water-borne dry bulk. Any
            // other type is labelled import delivery.
            if (type == JobType.PICK_GOODS) {
                this.jobTypeText.setText("出口装货");
            } else if (type == JobType.WATER_BULK_CARGO) {
                this.jobTypeText.setText("水运干散货");
            } else {
                this.jobTypeText.setText("进口送货");
            }
            this.containerPlaceText.setText(StringUtils.getString(currentJob.containerplace));
            if (currentJob.containertime == 0) this.containerTimeText.setText("要求提箱时间：");
            else
                this.containerTimeText.setText("要求提箱时间：" + DateUtils.formatTime(currentJob.containertime, "yyyy-MM-dd HH:mm"));
            // For jobtype 2 the delivery time is labelled as unloading; for every other type it is
            // labelled as loading, whether or not a time exists.
            if (currentJob.deliverytime == 0) {
                if (currentJob.jobtype == 2) {
                    this.deliveryTimeText.setText("要求卸货时间：");
                } else {
                    this.deliveryTimeText.setText("要求装货时间：");
                }
            } else {
                if (currentJob.jobtype == 2)
                    this.deliveryTimeText.setText("要求卸货时间：" + DateUtils.formatTime(currentJob.deliverytime, "yyyy-MM-dd HH:mm"));
                else
                    this.deliveryTimeText.setText("要求装货时间：" + DateUtils.formatTime(currentJob.deliverytime, "yyyy-MM-dd HH:mm"));
            }
            this.deliveryPlaceText.setText(StringUtils.getString(currentJob.deliveryplace));
            this.destinationPlaceText.setText(StringUtils.getString(currentJob.destinationplace));
            if (currentJob.destinationtime == 0) this.destinationTimeText.setText("要求还箱时间：");
            else
                this.destinationTimeText.setText("要求还箱时间：" + DateUtils.formatTime(currentJob.destinationtime, "yyyy-MM-dd HH:mm"));
            // The title is set again on every refresh, so it follows the current job type.
            this.setTitle("集卡任务");
        }
        // Both bars are display-only. Each is shown only when its evaluation id passes StringUtils.isNotEmpty;
        // otherwise the text placeholder takes its place.
        clientRatingBar.setEnabled(false);//不可编辑
        driverRatingBar.setEnabled(false); //不可编辑

        if (StringUtils.isNotEmpty(currentJob.customerEvalId)) {    //客户评价控制
            clientEvalText.setVisibility(View.GONE);
            clientRatingBar.setVisibility(View.VISIBLE);
            clientRatingBar.setGrade(currentJob.customerTotalEval);
        } else {
            clientEvalText.setVisibility(View.VISIBLE);
            clientEvalText.setText("暂无评价");
            clientRatingBar.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(currentJob.driverEvalId)) {
            driverEvalText.setVisibility(View.GONE);
            driverRatingBar.setVisibility(View.VISIBLE);
            driverRatingBar.setGrade(currentJob.driverTotalEval);
        } else {
            driverEvalText.setVisibility(View.VISIBLE);
            driverEvalText.setText("尚未评价,去评价");
            driverRatingBar.setVisibility(View.GONE);
        }

        //刷新操作按钮
        refreshOperateButton();
    }

    @SuppressLint("SetTextI18n")
    private void refreshOperateButton() {
        // The button is hidden on every refresh and only its label changes. It reads view
        // documents when isReportSign is 1 and supplement documents otherwise.
        operateButton.setVisibility(View.GONE);
        operateButton.setText("资料补录");
        if (currentJob.isReportSign == 1) { //已上报签收
            operateButton.setText("查看资料");
        }
    }

    private void showOperatingRecord() {
        // replace swaps in the fragment at fcv_operating_record, so calling this again would not
        // stack a second copy.
        operatingRecordFragment = OperatingRecordFragment.newInstance(currentJob);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fcv_operating_record, operatingRecordFragment);
        fragmentTransaction.commit();
    }

    /**
     * These static accessors let the submit callbacks read and change the private job and order of
     * one given activity.
     */
    public static JobListBean getCurrentJob(WorkDetailsActivity activity) {
        return activity.currentJob;
    }

    /**
     * Returns the job that was just assigned.
     */
    public static JobListBean setCurrentJob(WorkDetailsActivity activity, JobListBean job) {
        return activity.currentJob = job;
    }

    public static TruckOrderBean getTruckOrder(WorkDetailsActivity activity) {
        return activity.truckOrder;
    }

    /**
     * Redraws from memory only. The next onResume still fetches fresh data.
     */
    public static void reloadDetail(WorkDetailsActivity activity) {
        activity.refreshDetail();
    }
}
