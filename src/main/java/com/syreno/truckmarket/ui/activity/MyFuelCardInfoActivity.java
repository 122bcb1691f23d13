/*
 * Shows one fuel card's details and links to its refuel records and to an external refuel page.
 * start passes a FuelCardListBean under "intent_details". initData reads it back, loads the card
 * images and texts, and starts a one-shot location request; FuelLocationListener writes the result
 * back through the static accessors at the bottom. Each onResume refetches the balance by fuelId,
 * and the refuel button needs non-zero coordinates before it asks the server for a page URL.
 * Latitude and longitude both 0 serve as the "no location yet" marker.
 */
package com.syreno.truckmarket.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.view.ShapeImageView;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetFuelCardInfoByIdApi;
import com.syreno.truckmarket.http.api.GetFuelServerUrlApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.model.FuelCardBean;
import com.syreno.truckmarket.ui.model.FuelCardListBean;
import com.syreno.truckmarket.ui.model.FuelUrlBean;

import com.syreno.truckmarket.aop.AppPermission;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.SingleClick;
import com.syreno.truckmarket.http.glide.GlideApp;
import com.example.app.common.CoordinateUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import location.LocationHelper;

import dev.utils.common.StringUtils;

import okhttp3.Call;

/**
 * 我的加油卡详情
 */
public final class MyFuelCardInfoActivity extends AppActivity {
    /**
     * 加油记录
     */
    private LinearLayoutCompat recordLayout;
    /**
     * 去加油
     */
    private LinearLayoutCompat addFuelLayout;
    /**
     * 加油卡背景图片
     */
    private AppCompatImageView cardBgImage;
    /**
     * 加油卡图标或者logo
     */
    private ShapeImageView cardImage;
    /**
     * 名称
     */
    private AppCompatTextView nameText;
    /**
     * 卡号
     */
    private AppCompatTextView cardNoText;
    /**
     * 余额
     */
    private AppCompatTextView balanceText;

    /**
     * Parsed balance from the latest card query; it is only used to format the balance text.
     */
    private double balanceAmount;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;

    /**
     * 是否正在定位
     */
    private boolean locating = false;
    /**
     * Created lazily on the first getLocation call and released in onDestroy. FuelLocationListener
     * reaches it to restart location after a failure.
     */
    private LocationHelper locationClient;
    private String locationAddress = "";
    /**
     * Consecutive failed location attempts. It is reset to 0 on success, and at 3 the listener
     * stops retrying.
     */
    private int locateFailCount;


    private FuelCardListBean cardBean;
    /**
     * 加油卡id , 根据这个id 查询卡余额
     */
    private String fuelId;

    @Override
    public int getLayoutId() {
        return R.layout.my_fuel_card_info_activity;
    }

    @Override
    public void initView() {
        recordLayout = findViewById(R.id.ll_record);
        addFuelLayout = findViewById(R.id.ll_add_fuel);
        cardBgImage = findViewById(R.id.iv_bg_fuel_card);
        cardImage = findViewById(R.id.iv_fuel_card);
        nameText = findViewById(R.id.tv_name);
        cardNoText = findViewById(R.id.tv_fuel_card_no);
        balanceText = findViewById(R.id.tv_balance_amount);
        setOnClickListener(recordLayout, addFuelLayout);


    }

    @Override
    public void initData() {
        cardBean = getSerializable("intent_details");
        // fuelId starts as the list item's id and is replaced by the server's value after each
        // balance query.
        fuelId = cardBean.fuelId;
        // 加载背景图片
        GlideApp.with(getContext())
                .load(cardBean.bgUrl)
                .placeholder(R.mipmap.icon_jika_top)
                .error(R.mipmap.icon_jika_top)
                .into(cardBgImage);

        // 加载加油卡图标，同时应用两种变换
        GlideApp.with(getContext())
                .load(cardBean.iconUrl)
                .placeholder(R.drawable.ic_fuel_card_default)
                .error(R.drawable.ic_fuel_card_default)
                .transform(
                        new MultiTransformation<>(
                                new CenterCrop(),
                                new CircleCrop()
                        ))
                .into(cardImage);

        // Missing provider or card number shows as empty text. A missing balance shows 暂无 until
        // the query in onResume returns.
        nameText.setText(StringUtils.checkValue("", cardBean.fuelCardProvider));
        cardNoText.setText(StringUtils.checkValue("", cardBean.viceNo));
        balanceText.setText("余额：￥ " + StringUtils.checkValue("暂无", cardBean.balanceAmount));
        // Location starts as soon as the card is shown, ahead of any refuel tap.
        getLocation();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == recordLayout) {
            // Without a fuelId the record screen cannot be opened, so the user is told to contact
            // operations instead.
            if (fuelId != null) {
                FuelCardRecordActivity.start(this, fuelId);
            } else {
                toast("没有默认油卡账户,请与运营人员联系！");
            }

        } else if (view == addFuelLayout) {
            // 尚未定位时先定位
            if (latitude == 0 && longitude == 0) {
                toast("正在定位中，请稍后重试！");
                getLocation();

                return;
            }
            requestFuelServerUrl();
        }
    }


    /**
     * Sends the converted coordinates and fuelId. When the server allows a jump (isSkip 1), it
     * opens the returned URL in the in-app browser titled 加油; otherwise the server's message is
     * toasted. convertCoordinate runs twice, once per axis, reading "lat" and "lon" from its map.
     */
    private void requestFuelServerUrl() {
        EasyHttp.get(this)
                .api(new GetFuelServerUrlApi()
                        .setLat("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lat"))
                        .setLon("" + CoordinateUtils.convertCoordinate(longitude, latitude).get("lon"))
                        .setFuelId(fuelId))
                .request(new HttpCallback<HttpData<FuelUrlBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Closes any dialog left open, whether the request succeeded or failed.
                        hideDialog();

                    }

                    @Override
                    public void onSucceed(HttpData<FuelUrlBean> data) {
                        if (data.getData() != null) {

                            if (data.getData().isSkip == 1) {
                                String url = data.getData().skipUrl;
                                BrowserXiTuoH5Activity.start(getActivity(), url, "加油");
                            } else {
                                toast(data.getData().message);
                            }
                        } else {
                            // Without a data body, only a non-empty top-level message is shown, so
                            // an empty response stays silent.
                            if (StringUtils.isNotEmpty(data.getMessage())) {
                                toast(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so the balance updates after returning from the refuel page
        // or the records screen.
        requestFuelCardInfo();

    }


    /**
     * 查询加油卡余额
     */
    private void requestFuelCardInfo() {
        EasyHttp.get(this)
                .api(new GetFuelCardInfoByIdApi()
                        .setFuelId(fuelId))
                .request(new HttpCallback<HttpData<FuelCardBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSucceed(HttpData<FuelCardBean> data) {
                        if (data.getData() != null) {
                            // A missing balance parses as "0", so the text then shows the
                            // formatted value of zero rather than 暂无.
                            balanceAmount = Double.parseDouble(StringUtils.getString(data.getData().balanceAmount, "0"));
                            // Overwrites fuelId with the server's id, which later record and
                            // refuel taps use.
                            fuelId = StringUtils.getString(data.getData().fuelId);
                            balanceText.setText("余额：￥ "
                                    + StringUtils.checkValue("暂无",
                                    CoordinateUtils.formatMoney(balanceAmount)));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure the balance shows 0 instead of the value from the card list.
                        balanceText.setText("余额：￥ 0");
                    }
                });
    }


    /**
     * 申请定位权限后开始定位
     */
    @AppPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    private void getLocation() {
        // Guards against a second request while one is in flight. FuelLocationListener clears the
        // flag when a result arrives.
        if (locating) {
            return;
        }
        showDialog();

        if (locationClient == null) {
            locationClient = new LocationHelper(this);
            try {
                // One-shot mode means each startLocation yields a single result, so retries and
                // refuel taps must start it again.
                locationClient.setOnceLocation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is attached once, together with the client, so repeated calls reuse
            // both.
            locationClient.setOnLocationListener(new FuelLocationListener(this));
        }
        locationClient.startLocation();  // 启动定位
        locating = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Destroyed only if location was ever requested, since the client is created lazily.
            locationClient.destroy();
        }
    }


    /**
     * 错误回调
     *
     * @param message 错误信息
     */
    private void onLocationFailed(String message) {
        // Zeroing both coordinates makes the refuel button treat the card as not yet located and
        // request location again.
        locationAddress = "定位失败";
        longitude = 0.0;
        latitude = 0.0;
        toast(message);
    }


    /**
     * Pairs with initData, which reads the bean back under the same "intent_details" key.
     */
    @LogExecution
    public static void start(Context context, FuelCardListBean data) {
        Intent intent = new Intent(context, MyFuelCardInfoActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    /**
     * These static accessors let FuelLocationListener read and write the activity's private
     * location state. Each setter returns the value it stored.
     */
    public static boolean setLocating(MyFuelCardInfoActivity activity, boolean locating) {
        activity.locating = locating;
        return locating;
    }

    public static int getLocateFailCount(MyFuelCardInfoActivity activity) {
        return activity.locateFailCount;
    }

    public static int setLocateFailCount(MyFuelCardInfoActivity activity, int count) {
        activity.locateFailCount = count;
        return count;
    }

    public static int incrementLocateFailCount(MyFuelCardInfoActivity activity) {
        // Returns the count before the increment. Callers that need the new value read it through
        // getLocateFailCount.
        return activity.locateFailCount++;
    }

    public static String getLocationAddress(MyFuelCardInfoActivity activity) {
        return activity.locationAddress;
    }

    public static String setLocationAddress(MyFuelCardInfoActivity activity, String address) {
        activity.locationAddress = address;
        return address;
    }

    public static double getLongitude(MyFuelCardInfoActivity activity) {
        return activity.longitude;
    }

    public static double setLongitude(MyFuelCardInfoActivity activity, double longitude) {
        activity.longitude = longitude;
        return longitude;
    }

    public static double getLatitude(MyFuelCardInfoActivity activity) {
        return activity.latitude;
    }

    public static double setLatitude(MyFuelCardInfoActivity activity, double latitude) {
        activity.latitude = latitude;
        return latitude;
    }

    /**
     * Lets the listener run the private failure handler, which toasts the message and clears the
     * stored location.
     */
    public static void reportLocateError(MyFuelCardInfoActivity activity, String message) {
        activity.onLocationFailed(message);
    }

    public static LocationHelper getLocationClient(MyFuelCardInfoActivity activity) {
        return activity.locationClient;
    }
}
