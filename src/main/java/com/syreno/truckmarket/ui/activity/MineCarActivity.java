/*
 * Lists the current driver's vehicles and routes to CarRegisterActivity in a mode chosen by
 * intentType. The title bar's right button opens registration for a new vehicle of the driver's
 * own. A row tap or a row button goes through the static openCar overloads, and loadCarList fills
 * the adapter through ListCallback, with retryListener reloading the list. openCar writes
 * intentType into the CarDataBean it is given before starting, so the adapter's own item object is
 * changed.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetMineCarListApi;
import com.syreno.truckmarket.ui.model.CarDataBean;
import com.syreno.truckmarket.widget.StatusLayout;
import com.tencent.mmkv.MMKV;

import app.ui.adapter.CarListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 我的车辆
 */
public final class MineCarActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private CarListAdapter adapter;

    /**
     * A retry reloads the whole list with the same request.
     */
    private final StatusLayout.OnRetryListener retryListener = layout -> loadCarList();

    /**
     * @param select 打开方式（调用处都传 false，本页不区分）
     */
    public static void start(Activity activity, boolean select) {
        activity.startActivity(new Intent(activity, MineCarActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_car_activity;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(TitleBar titleBar) {
                // The left title button behaves like the system back action.
                onBackPressed();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // 新增车辆：intentType 3，本司机的自有车辆，由注册页自己提交
                CarDataBean car = new CarDataBean();
                car.intentType = 3;
                // The driver id is read from the cache_user MMKV store at click time, so it
                // follows the current login; it is null if the key was never stored.
                car.driverId = MMKV.mmkvWithID("cache_user").decodeString("cache_driver_id");
                car.carOwner = 1;
                CarRegisterActivity.start(getContext(), car);
            }
        });
        adapter = new CarListAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> openCar(getContext(), adapter.getItem(position)));
        // Only these two ids are registered, so the child listener fires just for them; openCar's
        // id check can then treat anything that is not btn_two as btn_one.
        adapter.addChildClickViewIds(R.id.btn_one, R.id.btn_two);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> openCar(getContext(), adapter.getItem(position), view));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle("我的车辆");
        loadCarList();
    }

    /**
     * 审核通过的车辆只查看（2），其余修改资料（4）；车辆管理页同用
     */
    public static void openCar(Context context, CarDataBean car) {
        // Worked cases: status 1 with actualCheckStatus 0 gives 2 (view only); status 1 with
        // actualCheckStatus 2 gives 4; any other status gives 4.
        car.intentType = car.status == 1 && car.actualCheckStatus != 2 ? 2 : 4;
        CarRegisterActivity.start(context, car);
    }

    /**
     * 行内按钮：查看（btn_one）只读打开（2），修改（btn_two）打开修改（4）；车辆管理页同用
     */
    public static void openCar(Context context, CarDataBean car, View button) {
        // Any view other than btn_two, btn_one included, yields 2.
        car.intentType = button.getId() == R.id.btn_two ? 4 : 2;
        CarRegisterActivity.start(context, car);
    }

    private void loadCarList() {
        // The empty braces make an anonymous subclass, so ListCallback's type argument is kept for
        // reflection.
        EasyHttp.get(this).api(new GetMineCarListApi()).request(new ListCallback<>(this, adapter, retryListener) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
