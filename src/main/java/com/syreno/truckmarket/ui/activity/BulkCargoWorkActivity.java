/*
 * Runs one bulk-cargo job on the driver's side: it takes an order from the launching intent, shows
 * the current job's details, and turns the job's status into the action on the submit button. Each
 * action that needs a position sets nextStep and requests a one-shot fix, and the fix result then
 * sends the matching dispatch, depart, arrive or finish report with the located address and
 * coordinates. Loading and unloading open other screens, behind a check of the tracked drive
 * distance against a cached threshold, while a route tracker keeps refreshing that distance.
 * Accepting is gated by face verification and contract checks, and dispatch and finish start and
 * stop trajectory reporting through the location SDK. Each successful report, accept or reject
 * reloads the job detail, which redraws the views and re-derives the button.
 */
package com.syreno.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.SingleClick;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.AcceptConfirmApi;
import com.syreno.truckmarket.http.api.ArriveApi;
import com.syreno.truckmarket.http.api.DepartApi;
import com.syreno.truckmarket.http.api.DispatchTruckApi;
import com.syreno.truckmarket.http.api.FinishJobApi;
import com.syreno.truckmarket.http.api.GetDataCollectionListApi;
import com.syreno.truckmarket.http.api.GetFaceRecognitionApi;
import com.syreno.truckmarket.http.api.GetIsOpenFaceApi;
import com.syreno.truckmarket.http.api.GetJobDetailApi;
import com.syreno.truckmarket.http.api.GetTaskDetailApi;
import com.syreno.truckmarket.http.api.PostContractPageApi;
import com.syreno.truckmarket.http.api.RejectMainJobApi;
import com.syreno.truckmarket.http.api.ReportMotApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.model.CommonStringBean;
import com.syreno.truckmarket.ui.model.DataCollectBean;
import com.syreno.truckmarket.ui.model.DataCollectListBean;
import com.syreno.truckmarket.ui.model.FaceResultBean;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.JobStatus;
import com.syreno.truckmarket.ui.model.ReportMotBean;
import com.syreno.truckmarket.ui.model.SendJobBean;
import com.syreno.truckmarket.ui.model.TruckOrderBean;
import com.syreno.truckmarket.ui.model.TypeBean;
import com.example.app.common.CoordinateUtils;
import com.hjq.bar.OnTitleBarListener;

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
import java.math.RoundingMode;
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
import location.RouteTracker;
import location.TrackPoint;

/**
 * 大宗运单作业
 */
public final class BulkCargoWorkActivity extends AppActivity {

    /**
     * Bound in initView and given its listener in initData, so initView has to run before initData
     * for the title bar clicks to work.
     */
    private TitleBar titleBar;

    /**
     * The order passed in under "work_detail"; its id is sent as the main job id in the accept,
     * dispatch, reject, face-check, task-detail and job-detail requests, and loadTaskDetail
     * refreshes its contractStatus.
     */
    private TruckOrderBean truckOrder;
    /**
     * Starts as the job at curPosition and is then replaced by each loadJobDetail result, whose
     * coordinates have already been converted; the button text, the submit switch and the distance
     * target are all read from its status.
     */
    private JobListBean currentJob;

    private TextView priceText;
    private TextView goodsDetailText;
    private TextView goodsCountText;
    private TextView goodsWeightText;
    private LinearLayout destAddressLayout;
    private TextView destAddressText;
    private TextView distanceTimeText;
    private  LinearLayout addressLookLayout;
    private TextView containerPlaceText;//装货地
    private TextView containerTimeText;
    private TextView deliveryPlaceText;//卸货地
    private TextView deliveryTimeText;
    private TextView fenceText;
    private ShapeTextView operateExceptionView;
    private ShapeTextView contactCallView;
    private ShapeTextView operateView;
    private AppCompatImageView priceWarningImage;
    private ShapeTextView priceChangeView;

    private TextView statusText;
    private TextView plateNumText;
    private TextView trailerNumText;
    private LinearLayoutCompat fuelLayout;
    private TextView discountWayText;
    private TextView discountValueTitleText;
    private TextView discountValueText;
    private LinearLayout jobCodeLayout;
    private TextView jobCodeText;
    private LinearLayout billNoLayout;
    private TextView billNoText;
    private TextView containerText;
    private TextView goodsNameText;
    private TextView goodsTypeText;
    private TextView goodsWeightValueText;
    private TextView goodsCountValueText;
    private TextView carriageText;
    private TextView remarkText;
    private TextView materialRemarkText;
    private TextView submitText;
    private TextView submitTypeText;
    private TextView submitTypeValueText;
    private TextView contractTypeText;

    /**
     * 是否为待接单
     */
    private boolean isAssignable = true;
    /**
     * 签署合同
     */
    private boolean contractSigning = false;
    /**
     * 定位地址
     */
    private String locateAddress = "";
    /**
     * 经纬度-高德
     */
    private double longitude;
    /**
     * Set together with longitude by each fix that has an address and zeroed by markLocateFailed;
     * requests pass the pair through CoordinateUtils.convertCoordinate and read the "lat" and
     * "lon" keys of the returned map.
     */
    private double latitude;
    /**
     * 定位成功操作项
     */
    private NextStep nextStep;
    /**
     * 默认开启人脸认证
     */
    private boolean needsFaceCheck = true;
    /**
     * 是否已发起人脸认证
     */
    private boolean faceVerifyPending = false;

    /**
     * 是否开始上报位置
     */
    private boolean locationReporting = false;
    /**
     * Driving distance in meters to the next place, from the latest successful distance search. It
     * stays 0 until a search succeeds and keeps its last value when a search fails, so before the
     * first result the distance checks in onClick let the driver through.
     */
    private float distanceMeters = 0;
    /**
     * 高德定位-是否正在定位
     */
    private boolean locating = false;

    /**
     * The "cache_user" store. The truck id, driver id, plate number and user name are read from
     * it, and checkFaceOpen writes the face-check flag to it.
     */
    private MMKV cacheStore;

    /**
     * One listener instance is handed to every drive-distance search the route tracker starts; it
     * writes distanceMeters and the distance text.
     */
    private RouteDistanceListener distanceListener;

    /**
     * Created and started in initData with 10 * 1000 and false as its last arguments and stopped
     * in onDestroy; each point it reports starts a drive-distance search from that point.
     */
    private RouteTracker routeTracker;

    /**
     * Which report onLocationResult sends once a fix with an address arrives. Each caller sets it
     * just before calling startLocating, and while it is null a fix is only stored.
     */
    public enum NextStep {
        DISPATCH_TRUCK, DEPART, ARRIVE, FINISH_JOB
    }

    /**
     * 定位失败次数
     */
    private int locateFailCount = 0;
    /**
     * 高德定位
     */
    private LocationHelper locationHelper;


    @Override
    public int getLayoutId() {
        return R.layout.bulk_cargo_work_activity;
    }

    @Override
    public void initData() {
        // Opened first because later steps read cached ids and names from it: loadTaskDetail uses
        // the truck id, openTallying the driver id, and the location-report code the plate number
        // and user name.
        cacheStore = MMKV.mmkvWithID("cache_user");
        truckOrder = getSerializable("work_detail");
        // An order without jobs cannot be worked, so the screen closes. When the list is
        // non-empty, curPosition must be a valid index, or the get below throws.
        if (truckOrder.jobList == null || truckOrder.jobList.size() == 0) {
            toast("数据错误！");
            finish();
            return;
        }

        currentJob = truckOrder.jobList.get(truckOrder.curPosition);

        // Starts the first fix at once while nextStep is still null, so its result only fills
        // locateAddress and the coordinates that requestAcceptJob later sends without locating
        // again.
        initLocationHelper();

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(TitleBar titleBar) {
                onBackPressed();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // The tallying-photo flag is kept on the order, so it is copied onto the job
                // before the job is handed to the record screen.
                currentJob.isAddTallyingPhoto = truckOrder.isAddTallyingPhoto;
                OperatingRecordActivity.start(BulkCargoWorkActivity.this, currentJob);
            }
        });
        distanceListener = new RouteDistanceListener();

        // Each reported point starts a drive-distance search to the job's next place, so
        // distanceMeters and the distance text follow the truck while the screen is open.
        routeTracker = new RouteTracker(this, new RouteTracker.OnTrackListener() {
            @Override
            public void onError(String errInfo, int errorCode) {
            }

            @Override
            public void onPoint(TrackPoint point) {
                double endLatitude;
                double endLongitude;
                final JobStatus jobStatus = JobStatus.fromValue(currentJob.status);
                // Until loading is confirmed, the distance is measured to the loading place; for
                // every other status it is measured to the delivery place. refreshDetailViews uses
                // the same four statuses to pick the label shown beside the distance.
                if (jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.DISPATCH_CAR || jobStatus == JobStatus.LOADING_TALLYING) {
                    endLatitude = currentJob.containerlatitude;
                    endLongitude = currentJob.containerlongitude;
                } else {
                    endLatitude = currentJob.deliverylatitude;
                    endLongitude = currentJob.deliverylongitude;
                }
                // The result comes back asynchronously to distanceListener rather than to this
                // callback.
                DistanceUtils.searchDriveDistance(getActivity(), point.latitude, point.longitude, endLatitude, endLongitude, distanceListener);
            }


            @Override
            public void onFinish(String[] warnings, List<TrackPoint> list) {
            }


        }, 10 * 1000, false);
        routeTracker.start();

    }

    /**
     * 距离搜索结果
     */
    public class RouteDistanceListener implements DistanceSearch.OnDistanceSearchListener {
        /**
         * Turns the first distance result into the "distance/time" text and stores the distance
         * for the loading and unloading checks in onClick.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
            // 1000 is the code the AMap search service reports for success; any other code only
            // changes the text, and distanceMeters keeps its previous value.
            if (errorCode == 1000) {

                // Only the first result entry is used. The distance is in meters and the duration
                // in seconds, which is what the divisions below assume.
                distanceMeters = distanceResult.getDistanceResults().get(0).getDistance();
                long totalDuration = (long) distanceResult.getDistanceResults().get(0).getDuration();

                // Splits the seconds into days, hours and minutes. For example, 93784 s gives day
                // 1, hour 7384 / 3600 = 2 and minutes 184 / 60 = 3, so the text is "1天2小时3分钟";
                // 3000 s gives "50分钟".
                long day = totalDuration / (24 * 60 * 60);
                long hour = (totalDuration % (24 * 60 * 60)) / 3600;
                long minutes = (totalDuration % 3600) / 60;
                long seconds = totalDuration % 60;
                String strTime;
                if (day > 0) {
                    strTime = day + "天" + hour + "小时" + minutes + "分钟";
                } else if (hour > 0) {
                    strTime = hour + "小时" + minutes + "分钟";
                } else {
                    strTime = minutes + "分钟";
                }
                String strDistance;
                // Above 1000 m the value is shown in kilometers rounded half-up to one decimal, so
                // 12345 m becomes "12.3公里"; exactly 1000 m stays "1000米", and fractions of a meter
                // are cut off by the int cast.
                if (distanceMeters > 1000) {
                    float fKm = BigDecimal.valueOf(distanceMeters / 1000).setScale(1, RoundingMode.HALF_UP).floatValue();
                    strDistance = fKm + "公里";

                } else {
                    int meters = (int) distanceMeters;
                    strDistance = meters + "米";

                }
                distanceTimeText.setText(strDistance + "/" + strTime);
            } else {
                // Also shown when no route could be computed; the stored distance is left as it
                // was.
                distanceTimeText.setText("暂无定位信息");
            }
        }
    }

    /**
     * Receives every one-shot fix from the location helper. On success it stores the address and
     * coordinates and runs the report chosen by nextStep; on failure it retries or gives up
     * according to the fail counter.
     */
    private void onLocationResult(double lng, double lat, AMapLocation location, boolean isSuccess, String locationAddress) {
        //定位成功返回的结果信息
        hideDialog();
        // Cleared before branching so the retry below can start a new fix instead of being stopped
        // by the guard in startLocating.
        locating = false;
        // A fix without an address counts as a failure, so it is retried within the same limit.
        if (isSuccess && StringUtils.isNotEmpty(locationAddress)) {
            // A good fix resets the counter, so each later action again gets its full set of
            // retries.
            locateFailCount = 0;
            Timber.i("%s：定位成功==address=%s===poiName=%s==locationDetails=%s", this.getActivity().getLocalClassName(),
                    locationAddress, location.getPoiName(), location.getLocationDetail());
            this.locateAddress = locationAddress;
            this.longitude = lng;
            this.latitude = lat;
            Timber.d("locationAddress = " + locateAddress + ", latitude = " + latitude + ", longitude = " + longitude);
            // The fix started from initData arrives here with no step pending, so the result is
            // only kept for later requests.
            if (nextStep == null) {
                return;
            }
            switch (nextStep) {
                case DISPATCH_TRUCK:
                    requestDispatchTruck();
                    break;
                case DEPART:
                    reportDepart();
                    break;
                case ARRIVE:
                    reportArrive();
                    break;
                case FINISH_JOB:
                    // The finish request takes the position as arguments, while the other three
                    // reports read locateAddress, longitude and latitude from the fields.
                    requestFinishJob(longitude, latitude, locateAddress);
                    break;
            }
        } else {
            Timber.i("%s：定位失败", this.getActivity().getLocalClassName());
            locateFailCount += 1;
            // Locating is retried twice and gives up on the third consecutive failure; nextStep is
            // not run then and the submit button is enabled again. The counter is reset only on
            // success, so once it has reached 3, each further failure gives up at once until a fix
            // succeeds.
            if (locateFailCount >= 3) {
                markLocateFailed("定位失败,请检查GPS开关是否开启！");
                // The submit button was disabled before locating for the finish step, so it is
                // enabled again here to let the driver retry by hand.
                submitText.setEnabled(true);
            } else {
                markLocateFailed("定位失败,正在重新定位！");
                // The failure values written by markLocateFailed stay in the fields until this
                // retry succeeds.
                startLocating();
            }
        }
    }

    /**
     * Creates the helper once, wires its results into onLocationResult and starts a fix.
     * startLocating calls back into this method when the helper is missing, so both entry points
     * end in a started fix.
     */
    private void initLocationHelper() {
        if (locationHelper == null) {
            this.locationHelper = new LocationHelper(this);
            try {
                // One-shot mode makes each startLocation produce a single result, which is why
                // each action calls startLocating again instead of reading a running stream.
                locationHelper.setOnceLocation(true);
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
            locationHelper.setOnLocationListener(new LocationHelper.OnLocationListener() {
                @Override
                public void onLocation(double lng, double lat, AMapLocation location, boolean isSuccess, String locationAddress) {
                    onLocationResult(lng, lat, location, isSuccess, locationAddress);
                }
            });
        }
        // Runs on every call, so the first call from initData starts a fix right away.
        startLocating();
    }

    private void startLocating() {
        // A fix is already running; its result will serve the nextStep set by the caller, because
        // onLocationResult reads the field when the result arrives.
        if (locating) {
            return;
        }
        // initLocationHelper creates the helper and calls back into this method, which then
        // passes this check, so the recursion ends after one round.
        if(locationHelper == null) {

            initLocationHelper();
            return;
        }
        // The dialog is closed by hideDialog at the top of onLocationResult, whether the fix
        // succeeded or not.
        showDialog("正在定位");
        locating = true;
        locationHelper.startLocation();
    }

    /**
     * Replaces the stored position with a failure marker and zero coordinates. Code that reads
     * these fields without a new fix, such as requestAcceptJob, sends these values.
     */
    private void markLocateFailed(String message) {
        locateAddress = "定位失败";
        longitude = 0;
        latitude = 0;
        toast(message);
    }


    @Override
    public void initView() {

        // Only binds views; they are filled by refreshDetailViews once loadJobDetail returns,
        // which first happens from onResume.
        priceText = findViewById(R.id.txt_price);
        goodsDetailText = findViewById(R.id.txt_goods_detail);
        goodsCountText = findViewById(R.id.txt_goods_n);
        goodsWeightText = findViewById(R.id.txt_goods_w);
        destAddressLayout = findViewById(R.id.ll_dest_address);
        destAddressText = findViewById(R.id.txt_dest_address);
        distanceTimeText = findViewById(R.id.txt_distance_time);
        addressLookLayout = findViewById(R.id.ll_address_look);
        containerPlaceText = findViewById(R.id.txt_place_container);
        containerTimeText = findViewById(R.id.txt_time_container);
        deliveryPlaceText = findViewById(R.id.txt_place_delivery);
        deliveryTimeText = findViewById(R.id.txt_time_delivery);
        operateExceptionView = findViewById(R.id.txt_operate_exception);
        contactCallView = findViewById(R.id.txt_contact_call);
        operateView = findViewById(R.id.txt_operate);

        statusText = findViewById(R.id.txt_status);
        plateNumText = findViewById(R.id.txt_platenum);
        trailerNumText = findViewById(R.id.txt_trailernum);
        jobCodeLayout = findViewById(R.id.ll_jobcode);
        jobCodeText = findViewById(R.id.txt_jobcode);
        billNoLayout = findViewById(R.id.ll_bill_no);
        billNoText = findViewById(R.id.txt_billno);
        containerText = findViewById(R.id.txt_container);
        goodsNameText = findViewById(R.id.txt_goodsname);
        goodsTypeText = findViewById(R.id.txt_goodstype);
        goodsWeightValueText = findViewById(R.id.txt_goodsweight);
        goodsCountValueText = findViewById(R.id.txt_goodscount);
        carriageText = findViewById(R.id.txt_carriage);
        remarkText = findViewById(R.id.txt_remark);
        materialRemarkText = findViewById(R.id.txt_material_remark);
        submitText = findViewById(R.id.txt_submit);
        submitTypeText = findViewById(R.id.txt_submit_type);
        submitTypeValueText = findViewById(R.id.txt_submit_type_value);
        titleBar = findViewById(R.id.tb_title);
        fuelLayout = findViewById(R.id.ll_fuel);
        discountWayText = findViewById(R.id.txt_discounts_way);
        discountValueTitleText = findViewById(R.id.tv_discounts_value_title);
        discountValueText = findViewById(R.id.txt_discounts_value);
        contractTypeText = findViewById(R.id.txt_contract_type_value);
        priceWarningImage = findViewById(R.id.iv_price_warning);
        priceChangeView = findViewById(R.id.txt_price_change);
        fenceText = findViewById(R.id.txt_fence);

        // Each of these views is handled by a branch in onClick; the view identity decides the
        // branch.
        setOnClickListener(priceWarningImage, priceChangeView, addressLookLayout, operateExceptionView, contactCallView,
                operateView, submitText, jobCodeLayout, billNoLayout);

    }


    @SuppressLint("SetTextI18n")
    private void refreshDetailViews() {
        Timber.d("刷新详情数据");
        containerPlaceText.setText(currentJob.containerplace);
        // A fence value of 1 also makes showFenceWarnDialog block the loading and unloading
        // actions instead of only warning.
        fenceText.setText(currentJob.loadingAndUnloadingFence == 1?"已开启":"未开启");

        // A time of 0 means none was set, so only the label is shown instead of a formatted 1970
        // date.
        if (currentJob.containertime == 0)
            containerTimeText.setText("要求装货时间：");
        else
            containerTimeText.setText("要求装货时间：" + DateUtils.formatTime(currentJob.containertime, "yyyy-MM-dd HH:mm"));
        if (currentJob.deliverytime == 0)
            deliveryTimeText.setText("要求到达时间：");
        else
            deliveryTimeText.setText("要求到达时间：" + DateUtils.formatTime(currentJob.deliverytime, "yyyy-MM-dd HH:mm"));
        fuelLayout.setVisibility(View.VISIBLE);
        discountWayText.setText(StringUtils.getString(CoordinateUtils.getDictLabel(currentJob.discountRefuelingWay + "", "discountRefuelingWay"), ""));
        // Refueling details are shown only when the discount is enabled. Way 0 shows an amount,
        // for example "￥ 200"; any other way shows a percentage, so a value of 30 reads "30%".
        if (currentJob.isDiscountRefueling ==1) {
            fuelLayout.setVisibility(View.VISIBLE);
            discountWayText.setText(StringUtils.getString(CoordinateUtils.getDictLabel(currentJob.discountRefuelingWay + "", "discountRefuelingWay"), ""));
            if (currentJob.discountRefuelingWay == 0) {
                discountValueTitleText.setText("兑换油品金额");
                discountValueText.setText("￥ " + currentJob.discountRefuelingValue);
            } else {
                discountValueTitleText.setText("兑换油品比例");
                discountValueText.setText("" + currentJob.discountRefuelingValue + "%");
            }
        } else {
            fuelLayout.setVisibility(View.GONE);
        }

        deliveryPlaceText.setText(currentJob.deliveryplace);
        plateNumText.setText(truckOrder.platenum);
        trailerNumText.setText(currentJob.trailernumber);
        contractTypeText.setText(CoordinateUtils.getDictLabel(truckOrder.contractSignWay+"", "contractSignWay"));
        priceText.setText(CoordinateUtils.formatMoney(currentJob.carriage));
        jobCodeText.setText(currentJob.jobcode);
        billNoText.setText(currentJob.billno);
        String goodsType= "";
        // The type is appended after a slash only when present, giving "name/type" or just "name".
        if(currentJob.goodstype!=null && !currentJob.goodstype.equals("")) {
            goodsType = "/" + currentJob.goodstype;
        }
        goodsDetailText.setText(currentJob.goodsname+ goodsType);
        // The count line is made visible only with a unit and a non-zero count; otherwise its
        // visibility stays as the layout set it.
        if(!StringUtils.isEmpty(currentJob.goodsunit) && currentJob.goodscount!=0) {
            goodsCountText.setText(currentJob.goodscount + currentJob.goodsunit);
            goodsCountText.setVisibility(View.VISIBLE);
        }
        goodsWeightText.setText(CoordinateUtils.formatNumber(currentJob.goodsweight) + "吨");

        String containerNum = currentJob.goodscount + "";
        if(!StringUtils.isEmpty(currentJob.goodsunit)) {
            containerNum += " (" + CoordinateUtils.getUnitName(currentJob.goodsunit)+")";
        }
        String remarkTxt = "要求上报轨迹至交通部";
        // Only isReportTransportation 1 keeps the "report" wording; any other value shows the "no
        // report" wording, and the memo, when present, is put in front with a slash.
        if(currentJob.isReportTransportation ==1){
            remarkTxt = "要求上报轨迹至交通部";
        }else{
            remarkTxt = "不上报轨迹至交通部";
        }
        remarkText.setText(!CoordinateUtils.isEmpty(currentJob.memo)?currentJob.memo + "/" + remarkTxt:remarkTxt);

        submitTypeText.setText(currentJob.isallprocess ==1?"全流程":"简要流程");
        // Combines the flow mode and the tallying mode. For example, isallprocess 0, issignmust 0
        // and istallying 2 give "全程无感/专业理货"; an isallprocess other than 0 or 1 leaves only the
        // tallying part.
        String processType = currentJob.isallprocess ==1?"逐点上报":currentJob.isallprocess ==0?(currentJob.issignmust ==1?"签收有感":"全程无感"):"";
        processType +=currentJob.istallying ==1?"/随车理货":currentJob.istallying ==2?"/专业理货":"";
        submitTypeValueText.setText(processType);

        final JobStatus jobStatus = JobStatus.fromValue(currentJob.status);
        statusText.setText(jobStatus.getStatusName());
        String addressLabel = "距离卸货点";
        // The label follows the same status split as the distance target in onPoint, so the text
        // and the number refer to the same place.
        if (jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.DISPATCH_CAR ||jobStatus == JobStatus.LOADING_TALLYING) {
            addressLabel = "距离装货地";
        }
        destAddressText.setText(addressLabel);

        // Also triggers loadTaskDetail, so each job-detail refresh re-fetches the task and may
        // continue the accept flow.
        updateSubmitButton();

        // A signed job is finished without a tap: the button is disabled and a fix is requested,
        // and the finish report goes out when the fix arrives. Because onResume reloads the
        // detail, reopening a signed job starts this again.
        if (currentJob.status == JobStatus.SIGNED.getValue()) {
            submitText.setEnabled(false);
            nextStep = NextStep.FINISH_JOB;
            startLocating();
        }

    }


    @SuppressLint("SetTextI18n")
    private void updateSubmitButton() {
        // In the simplified flow the operate button offers data supplementing; the ASSIGNED case
        // below overrides it with the reject action.
        if (currentJob.isallprocess == 0) {
            operateView.setVisibility(View.VISIBLE);
            operateView.setText("资料补录");
        } else {
            operateView.setVisibility(View.INVISIBLE);
        }

        JobStatus jobStatus = JobStatus.fromValue(currentJob.status);
        // Read by loadTaskDetail to decide whether to auto-accept or to continue after contract
        // signing.
        isAssignable = jobStatus == JobStatus.ASSIGNED;
        switch (jobStatus) {
            case ASSIGNED:
                operateView.setVisibility(View.VISIBLE);
                operateView.setText("拒绝接单");
                submitText.setText("接受订单");
                break;
            case ACCEPT_CONFIRM:
                submitText.setText("发车");
                break;
            // In the full flow the text depends on tallying. In the simplified flow control falls
            // through every later case down to ARRIVED, which decides the final text.
            case DISPATCH_CAR:
                if (currentJob.isallprocess == 0) {
                    operateView.setVisibility(View.VISIBLE);
                    operateView.setText("资料补录");
                } else {
                    operateView.setVisibility(View.INVISIBLE);
                }
                if (currentJob.isallprocess != 0) {
                    if (currentJob.istallying != 0){
                        submitText.setText("装货理货");
                    }else {
                        submitText.setText("装货确认");
                    }
                    break;
                }
                // 简要流程沿用后续状态的按钮文字
            case LOADING_TALLYING:
                if (currentJob.isallprocess != 0) {
                    submitText.setText("装货确认");
                    break;
                }
            case PICK_GOODS_COMMIT:
                if (currentJob.isallprocess != 0) {
                    submitText.setText("出发");
                    break;
                }
            case START_OFF:
                if(currentJob.isallprocess != 0){
                    submitText.setText("到达");
                    break;
                }
            case ARRIVED:
                if(currentJob.isallprocess != 0){
                    submitText.setText(currentJob.istallying != 0 ? "卸货理货" : "卸货签收");
                    break;
                }
                // Simplified flow at ARRIVED or earlier: with a required signature the driver next
                // signs for unloading; without one, control falls through to UNLOADING_TALLYING,
                // skips its check and ends at "完成任务".
                if (currentJob.issignmust != 0) {
                    submitText.setText("卸货签收");
                    break;
                }
            case UNLOADING_TALLYING:
                // Reached in the simplified flow either at this status or by fall-through; when
                // neither the full flow nor a signature applies, the text falls to the finish
                // action below.
                if(currentJob.isallprocess != 0 || currentJob.issignmust != 0){
                    submitText.setText("卸货签收");
                    break;
                }
            case SIGNED:
                submitText.setText("完成任务");
                break;
            // Statuses after signing, or ones the switch does not list, hide the distance row, the
            // navigation row and the submit button and leave only the exception entry.
            default:
                findViewById(R.id.ll_dest_address).setVisibility(View.GONE);
                findViewById(R.id.ll_address_look).setVisibility(View.GONE);
                submitText.setVisibility(View.GONE);
                operateExceptionView.setText("异常补录");
                break;
        }
        // Fetches the task after each button refresh so contractStatus stays current for the
        // accept checks.
        loadTaskDetail();
    }
    /**
     * Handles a truck farther from the place than the threshold. isUnload 1 means unloading, any
     * other value loading. With the fence on, the action is refused with a message; with it off,
     * the driver may confirm and continue to the same screen the normal path opens.
     */
    private void showFenceWarnDialog(int isUnload) {
        String msg;
        String rightButton;
        String fenceMessage;
        if (isUnload == 1) {
            msg = "当前位置不在卸货规定位置附近，请注意!";
            rightButton = "卸货签收";
            fenceMessage = "本次任务已开启装卸货地围栏，当前位置不在卸货地围栏内，请务必前往卸货地附近进行卸货操作！";
        }else {
            msg = "当前位置不在装货规定位置附近，请注意!";
            rightButton = "装货确认";
            fenceMessage = "本次任务已开启装卸货地围栏，当前位置不在装货地围栏内，请务必前往装货地附近进行装货操作！";
        }
        // With the fence enabled there is no confirm path: the method returns after the message,
        // so the loading or unloading screen is not opened.
        if(currentJob.loadingAndUnloadingFence == 1){
            showMessage(fenceMessage);
            return;
        }
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true).asConfirm("提示", msg, "取消", rightButton, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Continues to the same screens and the same mode 1 as the in-range paths
                        // in onClick, and reloads the detail afterwards.
                        if (isUnload == 1) {
                            DataSupplementActivity.start(BulkCargoWorkActivity.this,1,truckOrder.isAddTallyingPhoto == 1,currentJob,new DataSupplementActivity.OnSupplementListener(){

                                @Override
                                public void onSucceed(boolean cancel) {
                                    loadJobDetail();
                                }
                            });
                        } else {
                            BulkCargoLoadActivity.start(BulkCargoWorkActivity.this,1,truckOrder.isAddTallyingPhoto == 1,currentJob,new BulkCargoLoadActivity.OnLoadListener() {
                                @Override
                                public void onSucceed(CommonStringBean data) {
                                    // A null result means nothing was submitted, so the detail is
                                    // not reloaded.
                                    if (data == null)
                                        return;
                                    loadJobDetail();
                                }
                            });
                        }
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();

    }

    /**
     * 获取任务单详情
     */
    private void loadTaskDetail() {
        // Fetches the task for the order and the cached truck id. Only contractStatus is taken
        // from the result; it also drives the auto-accept and the resume of the accept flow after
        // signing.
        EasyHttp.get(this).api(new GetTaskDetailApi()
                .setId(truckOrder.id)
                .setTruckId(cacheStore.decodeString("cache_truck_id")))
                .request(new HttpCallback<HttpData<TruckOrderBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<TruckOrderBean> data) {
                        // A missing task or an empty job list closes the screen, since the job can
                        // no longer be resolved.
                        if (data.getData() != null && data.getData().jobList != null && data.getData().jobList.size() != 0) {
                            truckOrder.contractStatus = data.getData().contractStatus;
                            // Acting only while the job is still waiting for acceptance keeps
                            // later refreshes from accepting again once the status has moved on.
                            if (isAssignable) {
                                if (truckOrder.isautoreceive == 1) {
                                    toast("当前为自动接单任务，已为您自动接单");
                                    requestAcceptJob(false);
                                } else if (contractSigning) {
                                    contractSigning = false;
                                    onClick(submitText);
                                }
                            }
                        } else {
                            toast("任务单数据错误！");
                            finish();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    private void showAcceptDispatchDialog() {
        // Both answers accept the job: the confirm button also dispatches the truck, and the
        // cancel button, labelled accept-only, accepts without dispatching.
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true).asConfirm("提示", "是否接受任务并直接发车？", "只接单", "接单并发车", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestAcceptJob(true);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        requestAcceptJob(false);
                    }
                }, false).show();
    }

    /**
     * 资料补录-选择
     */
    private void showDataCollectDialog(List<DataCollectListBean> dataCollectListBeanList) {
        // The names are shown in the list order returned by the server, and the position maps back
        // to the same list.
        List<String> nameArr = new ArrayList<>();
        for (int i = 0; i < dataCollectListBeanList.size(); i++)
            nameArr.add(dataCollectListBeanList.get(i).text);
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asCenterList("请选择资料补录", nameArr.toArray(new String[0]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Only the first item can be opened, so supplements are done in list
                        // order; other choices only show a hint.
                        if (position == 0) {
                            String value = dataCollectListBeanList.get(position).value;
                            // The item's value chooses the screen: "26" opens the loading screen
                            // in mode 0, "5" the supplement screen in mode 0, and "32" and "33"
                            // open tallying with receive order 1 and 2; any other value does
                            // nothing.
                            switch (value){
                                case "26":
                                    BulkCargoLoadActivity.start(BulkCargoWorkActivity.this,0,truckOrder.isAddTallyingPhoto == 1,currentJob,new BulkCargoLoadActivity.OnLoadListener() {
                                        @Override
                                        public void onSucceed(CommonStringBean data) {
                                            // After a submitted supplement the detail is reloaded
                                            // and the list fetched again with its dialog, so the
                                            // next item comes up in first position.
                                            if (data != null) {
                                                loadJobDetail();
                                                loadDataCollection(true);
                                            }
                                        }
                                    });
                                    break;
                                case "5":
                                    DataSupplementActivity.start(BulkCargoWorkActivity.this,0,truckOrder.isAddTallyingPhoto == 1,currentJob,new DataSupplementActivity.OnSupplementListener(){

                                        @Override
                                        public void onSucceed(boolean cancel) {
                                            loadJobDetail();
                                            loadDataCollection(true);
                                        }
                                    });
                                    break;
                                case "32":
                                    openTallying(true,0,1);
                                    break;
                                case "33":
                                    openTallying(true,0,2);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            toast("请先完成第一条资料补录！");
                        }
                    }
                }).show();
    }

    private void showRejectReasonDialog() {
        new XPopup.Builder(getActivity())
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true).autoOpenSoftInput(true)
                .isDarkTheme(false)
                .moveUpToKeyboard(true)
                .asInputConfirm("拒绝接单？", null, null, "请输入拒绝理由", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        if (StringUtils.isNotEmpty(text)) {
                            requestRejectJob(text);
                        } else {
                            toast("拒绝任务请输入拒绝原因！");
                        }
                    }
                }).show();
    }

    /**
     * 联系人拨打电话
     */
    private void showContactDialog() {
        // Offers three contacts; each choice checks its own phone number and shows a toast when it
        // is empty, so a choice with no number does nothing else.
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true).asBottomList("请选择联系人", new String[]
                        {"联系人", "发货联系人", "收货联系人"}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            if (StringUtils.isEmpty(currentJob.contactphone)) {
                                toast("暂无联系人电话！");
                            } else {
                                String name = "";
                                // The name is padded with spaces so that it sits between the
                                // Chinese words of the prompt; without a name the prompt reads
                                // without it.
                                if (StringUtils.isNotEmpty(currentJob.contactman)) {
                                    name = " " + currentJob.contactman + " ";
                                }
                                showCallConfirm("是否拨打联系人" + name + "电话", currentJob.contactphone);
                            }
                        } else if (position == 1) {
                            if (StringUtils.isEmpty(currentJob.despatchMobile)) {
                                toast("暂无发货联系人电话！");
                            } else {
                                String name = "";
                                if (StringUtils.isNotEmpty(currentJob.despatchName)) {
                                    name = " " + currentJob.despatchName + " ";
                                }
                                showCallConfirm("是否拨打发货联系人" + name + "电话", currentJob.despatchMobile);
                            }
                        } else {
                            if (StringUtils.isEmpty(currentJob.deliverMobile)) {
                                toast("暂无收货联系人电话！");
                            } else {
                                String name = "";
                                if (StringUtils.isNotEmpty(currentJob.deliverName)) {
                                    name = " " + currentJob.deliverName + " ";
                                }
                                showCallConfirm("是否拨打收货联系人" + name + "电话", currentJob.deliverMobile);
                            }
                        }
                    }
                }).show();
    }

    private void showCallConfirm(String msg, String phoneNumber) {
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asConfirm("提示", msg,
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // ACTION_DIAL only opens the dialer with the number filled in; the driver
                        // still places the call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                    }
                }).show();
    }

    private void showRejectOptions() {
        // Reasons come from a JSON array of {"text", "value"} objects kept in the default store;
        // with no stored value nothing is shown.
        String cause = MMKV.defaultMMKV().decodeString("appRefuseOrderCause");
        if (StringUtils.isNotEmpty(cause)) {
            try {
                // Parsing happens before the dialog is built, so a malformed entry or missing key
                // prints the exception and no dialog appears.
                JSONArray jsonArray = new JSONArray(cause);
                int jsonArrayLength = jsonArray.length();
                List<TypeBean> list = new ArrayList<>(jsonArrayLength);
                JSONObject itemObject;
                List<String> nameArr = new ArrayList<>();
                for (int i = 0; i < jsonArrayLength; i++) {
                    itemObject = jsonArray.getJSONObject(i);
                    list.add(new TypeBean(itemObject.getString("text"), itemObject.getString("value")));
                    nameArr.add(itemObject.getString("text"));
                }
                // Limits the list to two thirds of the screen height using integer division; for a
                // 2400 px screen that is 2400 / 3 * 2 = 1600.
                new XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asCenterList("拒绝原因", nameArr.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The reason's value, not its text, is sent to the reject request.
                                requestRejectJob(list.get(position).value);
                            }
                        }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showContractSignDialog() {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true).asConfirm("提示", "当前任务单合同方式为一单一签，接单前请先签署合同！", "取消", "签署", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The flag makes the task refresh that follows the return to this screen
                        // call onClick(submitText) again, which re-checks the contract before
                        // accepting.
                        contractSigning = true;
                        startActivity(MyContractActivity.class);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    private void showContractNotReadyDialog() {
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true).asConfirm("提示", "当前任务单合同方式为一单一签，合同尚未生成，请联系调度人员！", "取消", "拨打电话", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The confirm button, labelled as a phone call, goes to the shared
                        // customer-service handler.
                        CoordinateUtils.handleCustomerServiceClick(BulkCargoWorkActivity.this);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    private void openContractSigning(String contractId) {
        EasyHttp.get(this).api(new PostContractPageApi().setContractId(contractId).setType("signing"))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        contractSigning = true;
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
     * 检查人脸认证及合同签署状态
     */
    private boolean checkContractStatus() {
        // Returns true only when acceptance may go on. While face verification is still needed it
        // starts the face check and returns false; that check, once it clears, runs this method
        // again and shows the accept dialog.
        if (needsFaceCheck) {
            checkFaceOpen(true);
            return false;
        }
        // Only contractSignWay 0, the per-order contract, is checked here: contractStatus 0 asks
        // the driver to sign and 2 reports that the contract is not ready yet; any other
        // combination passes.
        if (truckOrder.contractSignWay == 0) {
            if (truckOrder.contractStatus == 0) {
                showContractSignDialog();
                return false;
            } else if (truckOrder.contractStatus == 2) {
                showContractNotReadyDialog();
                return false;
            }
        }
        return true;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Opens the route page to the delivery place. Before loading is confirmed, up to
        // PICK_GOODS_COMMIT, the loading place is added as an intermediate point when its name and
        // positive coordinates exist.
        if (view == addressLookLayout) {
            final JobStatus jobStatus = JobStatus.fromValue(currentJob.status);
            List<Poi> startPoiList = new ArrayList<>();

            if (jobStatus == JobStatus.ASSIGNED || jobStatus == JobStatus.ACCEPT_CONFIRM || jobStatus == JobStatus.DISPATCH_CAR || jobStatus == JobStatus.LOADING_TALLYING || jobStatus == JobStatus.PICK_GOODS_COMMIT) {
                // Coordinates that are zero or negative are treated as missing; the toast appears,
                // but the route can still open to the delivery place.
                if (StringUtils.isNotEmpty(currentJob.containerplace) && currentJob.containerlatitude > 0 && currentJob.containerlongitude > 0) {
                    Poi startPoi = new Poi(currentJob.containerplace, new LatLng(currentJob.containerlatitude, currentJob.containerlongitude), "");
                    startPoiList.add(startPoi);
                } else {
                    toast("装货地点数据错误！");
                }
            }

            if (StringUtils.isNotEmpty(currentJob.deliveryplace) && currentJob.deliverylatitude > 0 && currentJob.deliverylongitude > 0) {
                Poi endPoi = new Poi(currentJob.deliveryplace, new LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), "");
                // The truck profile sent to navigation uses fixed dimensions, weight and axle
                // values; only the plate number comes from the order.
                AMapCarInfo aMapCarInfo = new AMapCarInfo();
                aMapCarInfo.setCarNumber(truckOrder.platenum);
                aMapCarInfo.setCarType("1");
                aMapCarInfo.setVehicleAxis("6");
                aMapCarInfo.setVehicleHeight("3.56");
                aMapCarInfo.setVehicleLength("7.3");
                aMapCarInfo.setVehicleWidth("2.5");
                aMapCarInfo.setVehicleSize("4");
                aMapCarInfo.setVehicleLoad("25.99");
                aMapCarInfo.setVehicleWeight("20");
                aMapCarInfo.setRestriction(true);
                aMapCarInfo.setVehicleLoadSwitch(true);

                // The start point is null and the loading place list is passed as the way points,
                // so the route runs through the loading place, when present, to the delivery
                // place.
                AmapNaviParams params = new AmapNaviParams(null,
                        startPoiList, endPoi, AmapNaviType.DRIVER, AmapPageType.ROUTE);
                params.setCarInfo(aMapCarInfo);
                AmapNaviPage.getInstance().showRouteActivity(this, params, null);
            } else {
                toast("卸货地点数据错误！");
            }
        } else if (view == jobCodeLayout) {
            // Type 0 shows the order's main job code and type 1 the job's bill number.
            GenerateCodeActivity.start(getActivity(), 0, truckOrder.mainjobcode);
        } else if (view == billNoLayout) {
            GenerateCodeActivity.start(getActivity(), 1, currentJob.billno);
        } else if (view == operateExceptionView) {
            ExceptionListActivity.start(getActivity(), currentJob);
        } else if (view == contactCallView) {
            // The contact list opens only when at least one of the three numbers is present.
            if (StringUtils.isNotEmpty(currentJob.contactphone) || StringUtils.isNotEmpty(currentJob.despatchMobile) || StringUtils.isNotEmpty(currentJob.deliverMobile)) {
                showContactDialog();
            }
        } else if (view == operateView) {
            // The same button rejects a job that is waiting for acceptance and opens data
            // supplementing in any other status.
            if (JobStatus.fromValue(currentJob.status) == JobStatus.ASSIGNED) {
                showRejectOptions();
            } else {
                loadDataCollection(true);
            }
        } else if (view == priceWarningImage || view == priceChangeView) {
            // Both the warning icon and the change text only hide the icon.
            priceWarningImage.setVisibility(View.GONE);
        } else if (view == submitText) {
            // Chooses the action for the submit button by status, with the same fall-through as
            // updateSubmitButton. Steps that open another screen return at once, and steps that
            // need a position set nextStep and start a fix at the end.
            final JobStatus jobStatus = JobStatus.fromValue(currentJob.status);
            NextStep step;
            switch (jobStatus) {
                case ASSIGNED:
                    // The accept dialog appears only after the face and contract checks pass; if
                    // they do not, the checks show their own dialogs and may call back into the
                    // accept flow.
                    if (checkContractStatus())
                        showAcceptDispatchDialog();
                    return;
                case ACCEPT_CONFIRM:
                    step = NextStep.DISPATCH_TRUCK;
                    break;
                case DISPATCH_CAR:
                    // In the full flow, tallying opens the tallying screen with job type 1 and
                    // receive order 1 and skips the distance check; without tallying, the distance
                    // check runs before the loading screen.
                    if (currentJob.isallprocess != 0) {
                        if (currentJob.istallying != 0){
                            openTallying(false,1,1);
                            return;
                        }
                        // The threshold is an integer string cached under "fenceWarnDistanceApp",
                        // "10000" when absent. For example, with no cached value and a distance of
                        // 12000 m, 12000 > 10000 and the fence dialog appears instead of the
                        // loading screen.
                        if(distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp","10000")))){
                            showFenceWarnDialog(0);
                            return;
                        }
                        BulkCargoLoadActivity.start(BulkCargoWorkActivity.this,1,truckOrder.isAddTallyingPhoto == 1,currentJob,new BulkCargoLoadActivity.OnLoadListener() {
                            @Override
                            public void onSucceed(CommonStringBean data) {
                                if (data == null)
                                    return;
                                loadJobDetail();
                            }
                        });
                        return;
                    }
                    // 简要流程按后续状态处理
                case LOADING_TALLYING:
                    // In the full flow, loading confirmation after tallying goes through the same
                    // distance check and loading screen as the no-tallying case above.
                    if (currentJob.isallprocess != 0) {
                        if(distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp","10000")))){
                            showFenceWarnDialog(0);
                            return;
                        }
                        BulkCargoLoadActivity.start(BulkCargoWorkActivity.this,1,truckOrder.isAddTallyingPhoto == 1,currentJob,new BulkCargoLoadActivity.OnLoadListener() {
                            @Override
                            public void onSucceed(CommonStringBean data) {
                                if (data == null)
                                    return;
                                loadJobDetail();
                            }
                        });
                        return;
                    }
                // Departing and arriving need a position, so these steps only set nextStep and let
                // the fix send the report.
                case PICK_GOODS_COMMIT:
                    if (currentJob.isallprocess != 0) {
                        step = NextStep.DEPART;
                        break;
                    }
                case START_OFF:
                    if(currentJob.isallprocess != 0){
                        step = NextStep.ARRIVE;
                        break;
                    }
                case ARRIVED:
                    if((currentJob.isallprocess != 0)){
                        // Full flow: tallying opens unloading tallying with receive order 2 and
                        // skips the distance check, otherwise the distance check guards the
                        // unloading supplement screen.
                        if (currentJob.istallying != 0) {
                            openTallying(false,1,2);
                            return;
                        }
                        if(distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp","10000")))){
                            showFenceWarnDialog(1);
                            return;
                        }
                        DataSupplementActivity.start(BulkCargoWorkActivity.this,1,truckOrder.isAddTallyingPhoto == 1,currentJob,new DataSupplementActivity.OnSupplementListener(){

                            @Override
                            public void onSucceed(boolean cancel) {
                                loadJobDetail();

                            }
                        });
                        return;
                    }
                    // Simplified flow with a required signature: the same distance check and
                    // supplement screen as the full flow; without a signature control falls
                    // through to UNLOADING_TALLYING, whose check also fails, and then to SIGNED.
                    if (currentJob.issignmust != 0) {
                        if(distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp","10000")))){
                            showFenceWarnDialog(1);
                            return;
                        }
                        DataSupplementActivity.start(BulkCargoWorkActivity.this,1,truckOrder.isAddTallyingPhoto == 1,currentJob,new DataSupplementActivity.OnSupplementListener(){

                            @Override
                            public void onSucceed(boolean cancel) {
                                loadJobDetail();
                            }
                        });
                        return;
                    }
                case UNLOADING_TALLYING:
                    // The condition matches the button text in updateSubmitButton, so the action
                    // shown as unloading sign-off opens the supplement screen after the distance
                    // check.
                    if ((currentJob.isallprocess != 0) || currentJob.issignmust != 0) {
                        if(distanceMeters > Integer.parseInt(Objects.requireNonNull(MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp","10000")))){
                            showFenceWarnDialog(1);
                            return;
                        }
                        DataSupplementActivity.start(BulkCargoWorkActivity.this,1,truckOrder.isAddTallyingPhoto == 1,currentJob,new DataSupplementActivity.OnSupplementListener(){

                            @Override
                            public void onSucceed(boolean cancel) {
                                loadJobDetail();
                            }
                        });
                        return;
                    }
                case SIGNED:
                    // The button stays disabled through the fix and the finish request; onEnd of
                    // the request or a final locating failure enables it again.
                    submitText.setEnabled(false);
                    step = NextStep.FINISH_JOB;
                    break;
                default:
                    toast("未知任务操作");
                    return;
            }

            // Reached only from DISPATCH_TRUCK, DEPART, ARRIVE and FINISH_JOB; onLocationResult
            // runs the matching request once the fix has an address.
            nextStep = step;
            startLocating();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location helper and stops the tracker so neither calls back into a
        // destroyed screen.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        if (routeTracker != null) {
            routeTracker.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The face page was opened by requestFaceRecognition; on return the status is checked
        // again with checkNext false, so a passed check does not reopen the accept dialog by
        // itself.
        if (needsFaceCheck && faceVerifyPending) {
            faceVerifyPending = false;
            checkFaceOpen(false);
        }
        // Runs on the first resume too, which is what fills the views after initData; the data
        // list is fetched without showing its dialog.
        loadJobDetail();
        loadDataCollection(false);

    }

    /**
     * 加载运单详情
     */
    private void loadJobDetail() {
        // Fetches the current job and replaces currentJob with it. Each result is a new object, so
        // the coordinate conversion below runs once per fetched copy before refreshDetailViews and
        // the other readers see it.
        EasyHttp.get(this).api(new GetJobDetailApi()
                .setJobId(currentJob.jobid)
                .setMainJobId(truckOrder.id))
                .request(new HttpCallback<HttpData<JobListBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<JobListBean> data) {
                        // Only a null wrapper is checked here; data.getData() is used as the new
                        // job directly.
                        if (data == null) {
                            return;
                        }
                        currentJob = data.getData();
                        //发货地经纬度转换
                        LatLng latLng = CoordinateUtils.convertLatLng(new com.amap.api.maps.model.LatLng(currentJob.containerlatitude, currentJob.containerlongitude), getActivity());
                        currentJob.containerlatitude = latLng.latitude;
                        currentJob.containerlongitude = latLng.longitude;
                        //收货地经纬度转换
                        LatLng  deliveryLatLng = CoordinateUtils.convertLatLng(new com.amap.api.maps.model.LatLng(currentJob.deliverylatitude, currentJob.deliverylongitude), getActivity());
                        currentJob.deliverylatitude = deliveryLatLng.latitude;
                        currentJob.deliverylongitude = deliveryLatLng.longitude;
                        //目的地经纬度转换
                        LatLng  destinationLatLng = CoordinateUtils.convertLatLng(new com.amap.api.maps.model.LatLng(currentJob.destinationlatitude, currentJob.destinationlongitude), getActivity());
                        currentJob.destinationlatitude = destinationLatLng.latitude;
                        currentJob.destinationlongitude = destinationLatLng.longitude;
                        // The picture flag is taken from the order and copied onto each newly
                        // fetched job.
                        currentJob.isallowpicture = truckOrder.isallowpicture;

                        refreshDetailViews();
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
     * 开启理货
     */
    private void openTallying(boolean isRefresh,int jobType, int receiveOrder) {
        // istallying 2 hands tallying to an external app through an explicit component; any other
        // value uses the in-app tallying screen, which reports back through its listener.
        if(currentJob.istallying==2){
            try {
                // The external app has to be installed; otherwise only a toast appears and nothing
                // is opened.
                if(isPackageInstalled(getActivity(),"com.rjkj.fingertiptally")){
                    ComponentName componentName = new ComponentName("com.rjkj.fingertiptally", "com.rjkj.fingertiptally.ui.activity.WorkDetailsActivity");
                    Intent intent = new Intent();
                    // The extras carry the cached driver id, the job id, the job type and the
                    // receive order. No result comes back on this path, so the status is refreshed
                    // by loadJobDetail in onResume.
                    intent.putExtra("didiId", cacheStore.decodeString("cache_driver_id"));
                    intent.putExtra("didiTallyingId", currentJob.jobid);
                    intent.putExtra("didiType", jobType);
                    intent.putExtra("didiTallyingType", receiveOrder);
                    intent.setComponent(componentName);
                    startActivity(intent);
                }else {
                    Toaster.showLong("请先安装理货APP");
                }
            } catch (Exception e) {
                // Covers failures from startActivity, such as a missing or non-exported target
                // activity, by showing a toast instead of crashing.
                Toaster.showLong("跳转异常，请检查跳转配置、包名及Activity访问权限");

            }
        }else {
            SubmitTallyingActivity.start(this, jobType, receiveOrder,currentJob, new SubmitTallyingActivity.OnTallyingListener() {
                @Override
                public void onSucceed(boolean cancel) {
                    // The detail is reloaded after each submit, and the supplement list is shown
                    // again only when tallying was started from the supplement dialog.
                    loadJobDetail();
                    if(isRefresh) {
                        loadDataCollection(true);
                    }
                }
            });
        }

    }

    private boolean isPackageInstalled(Context context, String packageName) {
        try {
            // 获取PackageManager对象
            PackageManager packageManager = context.getPackageManager();
            // 根据包名获取应用信息，未安装时抛出异常
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // getPackageInfo throws when the package is not found, so the catch turns that case
            // into false.
            return (packageInfo != null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fetches the face-verification page address; a non-null address opens the page and marks the
     * check pending, so onResume re-checks the face status on return.
     */
    private void requestFaceRecognition() {
        EasyHttp.get(this).api(new GetFaceRecognitionApi())
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data.getData() != null) {
                            BrowserFaceH5Activity.start(getActivity(), data.getData(), "人脸验证");
                            faceVerifyPending = true;
                        } else {
                            faceVerifyPending = false;
                            // With no address the flag is cleared and a message is shown, built
                            // from the fixed text and the server message.
                            showMessage(StringUtils.checkValue("获取人脸验证H5地址失败，请与运营人员联系！", data.getMessage()));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request clears the flag too, so onResume does not re-check for
                        // a page that never opened.
                        faceVerifyPending = false;
                        super.onFail(e);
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
     * Asks the server whether face verification still blocks this order. checkNext true comes from
     * the accept flow and lets a passed check go on to the contract check; onResume passes false.
     */
    private void checkFaceOpen(boolean checkNext) {
        EasyHttp.get(this).api(new GetIsOpenFaceApi()
                .setMainJobId(truckOrder.id))
                .request(new HttpCallback<HttpData<FaceResultBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FaceResultBean> data) {
                        // Without data the flags stay as they were, so needsFaceCheck remains true
                        // and the next accept tap asks again.
                        if (data.getData() == null) {
                            return;
                        }
                        // Any isOperate other than 1 keeps verification required; the result also
                        // decides the branch below.
                        needsFaceCheck = data.getData().isOperate != 1;
                        // faceStatus 2 stores false under "is_check_face_recognition" in the user
                        // cache; other statuses leave that entry untouched.
                        if (data.getData().faceStatus == 2) {
                            cacheStore.encode("is_check_face_recognition", false);
                        }
                        if (needsFaceCheck) {
                            showFaceVerifyDialog();
                        } else if (checkNext) {
                            if (checkContractStatus())
                                showAcceptDispatchDialog();
                        }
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

    /***
     * 人脸验证
     */
    private void showFaceVerifyDialog() {
        // The confirm button fetches the verification page; cancelling leaves needsFaceCheck set,
        // so the next accept tap starts the face check again.
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asConfirm("提示", "系统检测到您尚未通过人脸实名验证,请先通过人脸实名验证方可接单操作！",
                "取消", "去认证", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestFaceRecognition();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false).show();
    }

    /**
     * 数据收集-获取数据列表
     */
    private void loadDataCollection(boolean needCallCollect) {
        // Fetches the data-supplement list for the job. With needCallCollect false, as from
        // onResume, the result is ignored beyond the null check; with true, the list dialog opens
        // or a toast says nothing is due.
        EasyHttp.get(this).api(new GetDataCollectionListApi()
                .setMainJobId(truckOrder.id)
                .setJobId(currentJob.jobid))
                .request(new HttpCallback<HttpData<DataCollectBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DataCollectBean> data) {
                        if (data.getData() == null)
                            return;
                        if (needCallCollect) {
                            if (data.getData().detailList != null && data.getData().detailList.size() > 0) {
                                showDataCollectDialog(data.getData().detailList);
                            } else {
                                toast("当前运单暂无资料需补录！");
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
     * 接受任务
     */
    private void requestAcceptJob(boolean startDispatch) {
        // Accepts with the position stored from the last fix, which is the one started in initData
        // unless a later action located again. Each coordinate is converted separately by calling
        // convertCoordinate twice.
        EasyHttp.post(this).api(new AcceptConfirmApi().setAddress(locateAddress)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"))
                .setMainJobId(truckOrder.id))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        loadJobDetail();
                        toast("已接受任务！");
                        // Tells other screens to refresh their waiting list; the integer payload
                        // is passed on as given.
                        LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);

                        // For accept-and-dispatch, the dispatch waits for a fresh fix: the button
                        // is disabled and onLocationResult sends the dispatch report.
                        if (startDispatch) {
                            submitText.setEnabled(false);
                            nextStep = NextStep.DISPATCH_TRUCK;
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
     * 发车上报
     */
    private void requestDispatchTruck() {
        // Sends the dispatch report with the fresh fix. The button is disabled in onStart and
        // enabled in onEnd, so it is usable again whatever the outcome.
        EasyHttp.post(this).api(new DispatchTruckApi()
                .setMainJobId(truckOrder.id)
                .setAddress(locateAddress)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon")))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        //开始位置上报
                        startLocationReport(currentJob);
                        // Dispatch starts trajectory reporting first, then reloads the detail and
                        // tells the waiting and in-progress lists to refresh.
                        loadJobDetail();
                        LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                        LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                        toast("已发车！");

                    }

                    @Override
                    public void onEnd(Call call) {
                        submitText.setEnabled(true);
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        submitText.setEnabled(false);
                        super.onStart(call);
                    }
                });
    }

    /**
     * 完成任务
     */
    private void requestFinishJob(double longitude, double latitude, String address) {
        // Sends the finish report with the position passed in by onLocationResult.
        EasyHttp.post(this).api(new FinishJobApi()
                .setJobId(currentJob.jobid)
                .setAddress(address)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"))
        )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        loadJobDetail();
                        toast("已完成！");
                        LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                        LiveEventBus.get("event_work_refresh_ing", Integer.class).post(2);
                        LiveEventBus.get("event_work_refresh_finish", Integer.class).post(4);
                        // Stopping the trajectory report also ends this screen: at once when
                        // reporting is off, or after the stop result has been reported to the
                        // server.
                        stopLocationReport(currentJob);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Re-enables the button that the finish step disabled before locating,
                        // whether the request succeeded or failed.
                        submitText.setEnabled(true);
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * 拒绝任务
     */
    private void requestRejectJob(String reason) {
        EasyHttp.post(this).api(new RejectMainJobApi().setReason(reason)
                .setMainJobId(truckOrder.id))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        loadJobDetail();
                        toast("已拒绝任务！");
                        // The screen closes right after the reject, so the detail reload started
                        // just before has no view to refresh.
                        finish();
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
     * 到达上报
     */
    private void reportArrive() {
        // Sends the arrival report with the fresh fix; the button is disabled while the request
        // runs.
        EasyHttp.post(this).api(new ArriveApi()
                .setJobId(currentJob.jobid)
                .setAddress(locateAddress)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon")))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        loadJobDetail();
                        toast("已到达！");
                    }

                    @Override
                    public void onEnd(Call call) {
                        submitText.setEnabled(true);
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        submitText.setEnabled(false);
                        super.onStart(call);
                    }
                });
    }

    /**
     * 出发上报
     */
    private void reportDepart() {
        // Sends the departure report with the fresh fix; the button is disabled while the request
        // runs.
        EasyHttp.post(this).api(new DepartApi()
                .setJobId(currentJob.jobid)
                .setAddress(locateAddress)
                .setLatitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                .setLongitude("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon")))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        loadJobDetail();
                        toast("已出发！");
                    }

                    @Override
                    public void onEnd(Call call) {
                        submitText.setEnabled(true);
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        submitText.setEnabled(false);
                        super.onStart(call);
                    }
                });
    }

    /**
     * 开始位置上报
     */

    private void startLocationReport(JobListBean item) {
        Timber.d("locationOpenApiStart===发车成功！开始调用sdk接口===job.isReportTransportation=%s",currentJob.isReportTransportation);
        // Jobs marked 0 do not report trajectories, so the SDK is not started; the check reads
        // currentJob, while the shipping note is built from item.
        if(currentJob.isReportTransportation ==0){//不上报轨迹至交通部
            return;
        }
        List<ShippingNoteInfo> shippingNoteList = new ArrayList<>();
        shippingNoteList.add(buildShippingNote(item));
        ShippingNoteInfo[] shippingNotes = shippingNoteList.toArray(new ShippingNoteInfo[0]);
        // Starts SDK trajectory reporting for a one-note array built from the job, with the cached
        // plate number and driver name.
        LocationOpenApi.start(getActivity(), cacheStore.decodeString("cache_plate_num"), cacheStore.decodeString("cache_user_name"), "",
                shippingNotes, new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        // locationReporting is set here and cleared in the stop callback.
                        locationReporting = true;
                            Timber.d("LocationSetting======LocationOpenApi.start.onSuccess");
                            // Logs the SDK start to the server as the "开始" node with the last
                            // fix's address and converted coordinates; isFinish false keeps the
                            // screen open.
                            ReportMotBean bean = new ReportMotBean(
                                    currentJob.jobid,
                                    locateAddress,
                                    "成功",
                                    "开始",
                                    ""+String.valueOf(CoordinateUtils.convertCoordinate(longitude, latitude).get("lat")),
                                    ""+String.valueOf(CoordinateUtils.convertCoordinate(longitude, latitude).get("lon")),
                                    "",
                                    "",
                                    DateUtils.getDateNow()
                            );
                            reportMot(bean,false);
                            // The interval returned in the first note is broadcast across
                            // processes together with the job; with no notes nothing is broadcast.
                            if (list != null && list.size() > 0) {
                                SendJobBean sendJobBean = new SendJobBean(list.get(0).getInterval(),currentJob);
                                LiveEventBus.get("event_start_location_sdk", SendJobBean.class).postAcrossProcess(sendJobBean);
                            }else {
                                Timber.d("LocationSetting======LocationOpenApi.start.onSuccess===list=0");
                            }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Timber.d("LocationSetting====LocationOpenApi.start.errorCode = %s", errorCode);
                        Timber.d("LocationSetting====LocationOpenApi.start.errorMsg = %s", errorMsg);
                        // A failed start is reported to the server too, with the SDK's error code
                        // and message in both the result text and the error fields.
                        ReportMotBean bean = new ReportMotBean(
                                currentJob.jobid,
                                locateAddress,
                                "失败,"+errorMsg,
                                "开始",
                                ""+String.valueOf(CoordinateUtils.convertCoordinate(longitude, latitude).get("lat")),
                                ""+String.valueOf(CoordinateUtils.convertCoordinate(longitude, latitude).get("lon")),
                                errorCode,
                                errorMsg,
                                DateUtils.getDateNow()
                        );
                        reportMot(bean,false);
                    }
                });
    }

    //关闭位置上报
    private void stopLocationReport(JobListBean item) {
        // With reporting off there is nothing to stop, so the screen closes at once.
        if(currentJob.isReportTransportation ==0){//不上报轨迹至交通部
            finish();
            return;
        }
        List<ShippingNoteInfo> shippingNoteList = new ArrayList<>();
        shippingNoteList.add(buildShippingNote(item));
        ShippingNoteInfo[] shippingNotes = shippingNoteList.toArray(new ShippingNoteInfo[0]);
        // Stops SDK reporting for the same shipping note that startLocationReport built, with the
        // same plate number and driver name.
        LocationOpenApi.stop(this, cacheStore.decodeString("cache_plate_num"), cacheStore.decodeString("cache_user_name"), "",
                shippingNotes, new OnResultListener() {

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        locationReporting = false;
                        ReportMotBean bean = new ReportMotBean(
                                currentJob.jobid,
                                locateAddress,
                                "成功",
                                "结束",
                                ""+String.valueOf(CoordinateUtils.convertCoordinate(longitude, latitude).get("lat")),
                                ""+String.valueOf(CoordinateUtils.convertCoordinate(longitude, latitude).get("lon")),
                                "",
                                "",
                                DateUtils.getDateNow()
                        );
                        // Reports the "结束" node with isFinish true, so the screen closes when that
                        // request ends.
                        reportMot(bean,true);
                        // Broadcasts the stop across processes with the job and a fixed interval
                        // of 1L.
                        SendJobBean sendJobBean = new SendJobBean(1L,currentJob);
                        LiveEventBus.get("event_stop_location_sdk", SendJobBean.class).postAcrossProcess(sendJobBean);
                        Timber.d("LocationSetting======LocationOpenApi.stop.onSuccess===list=%s", list.size());
                        if (list.size() > 0) {
                            Timber.d("LocationSetting======LocationOpenApi.stop.onSuccess===list=%s", list.toString());
                        }

                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        Timber.d("LocationSetting===LocationOpenApi.stop.errorCode = " + errorCode);
                        Timber.d("LocationSetting===LocationOpenApi.stop.errorMsg = " + errorMsg);
                        ReportMotBean bean = new ReportMotBean(
                                currentJob.jobid,
                                locateAddress,
                                "失败,"+errorMsg,
                                "结束",
                                ""+String.valueOf(CoordinateUtils.convertCoordinate(longitude, latitude).get("lat")),
                                ""+String.valueOf(CoordinateUtils.convertCoordinate(longitude, latitude).get("lon")),
                                errorCode,
                                errorMsg,
                                DateUtils.getDateNow()
                        );
                        // A failed stop is reported too, and isFinish true still closes the screen
                        // after that request.
                        reportMot(bean,true);
                    }
                });
    }

    /**
     * Posts one SDK start or stop result to the server along with the app's version name. With
     * isFinish true the screen is closed in onEnd, whether the request succeeded or failed.
     */
    private void reportMot(ReportMotBean bean, boolean isFinish) {
        EasyHttp.post(this).api(new ReportMotApi()
                .setJobId(bean.jobid)
                .setAddress(bean.address)
                .setLatitude(bean.latitude)
                .setLongitude(bean.longitude)
                .setErrorCode(bean.errorCode)
                .setErrorMsg(bean.errorMsg)
                .setReportNode(bean.reportNode)
                .setVersion(AppInfoUtils.getAppInfoBean().getVersionName())
                .setReportResult(bean.reportResult)
                .setReportTime(bean.reportTime))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        Timber.d("====ReportMotApi====回调上报成功");
                    }

                    @Override
                    public void onEnd(Call call) {
                        if(isFinish){
                            finish();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * 组装上报的运单信息
     */
    private ShippingNoteInfo buildShippingNote(JobListBean item) {
        // Builds the shipping note for the SDK from the job's bill number, converted coordinates
        // and places and from the cached plate number and driver name; the serial number is the
        // fixed "0000".
        ShippingNoteInfo info = new ShippingNoteInfo();
        //电子运单号
        info.setShippingNoteNumber(item.billno);
        //子运单编号
        info.setSerialNumber("0000");
        //运单起点的地区码
        if (StringUtils.isEmpty(item.startRegionCode)) {
            // When StringUtils.isEmpty holds for the job's start region code, this fixed code is used instead.
            // The end code below follows the same rule.
            info.setStartCountrySubdivisionCode("350500");
        } else {
            // A non-empty region code from the job is used as is.
            info.setStartCountrySubdivisionCode(item.startRegionCode);
        }
        //运单起点坐标点
        info.setStartLatitude(item.containerlatitude);
        // These coordinates are the converted ones that loadJobDetail wrote into the job.
        info.setStartLongitude(item.containerlongitude);
        //运单起点地址
        info.setStartLocationText(item.containerplace);
        //运单终点坐标点
        info.setEndLatitude(item.deliverylatitude);
        info.setEndLongitude(item.deliverylongitude);
        //运单终点地址
        info.setEndLocationText(item.deliveryplace);
        //车牌号
        info.setVehicleNumber(cacheStore.decodeString("cache_plate_num"));
        //驾驶员姓名
        info.setDriverName(cacheStore.decodeString("cache_user_name"));
        //终点地的地区码
        if (StringUtils.isEmpty(item.endRegionCode)) {
            // Fallback for the end region code, matching the start region rule above.
            info.setEndCountrySubdivisionCode("350500");
        } else {
            info.setEndCountrySubdivisionCode(item.endRegionCode);
        }
        return info;
    }

    @LogExecution
    public static void start(Context context, TruckOrderBean bean) {
        // Puts the order under "work_detail", the key initData reads with getSerializable; the
        // order must have a non-empty job list or the screen closes at once.
        context.startActivity(new Intent(context, BulkCargoWorkActivity.class).putExtra("work_detail", bean));
    }

}
