package com.syreno.truckmarket.ui.activity.boss;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetCarManagementListApi;
import com.syreno.truckmarket.http.model.HttpDataList;
import com.syreno.truckmarket.ui.activity.CarRegisterActivity;
import com.syreno.truckmarket.ui.model.CarDataBean;
import com.syreno.truckmarket.widget.StatusLayout;

import app.ui.adapter.CarManageAdapter;
import e.j.d.h_2;
import e.j.d.r.a_2;

/**
 * desc   : 车辆管理
 */
public final class CarManagementActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private CarManageAdapter adapter;

    private final StatusLayout.OnRetryListener retryListener = layout -> loadList();

    @Override
    public int getLayoutId() {
        return R.layout.list_host_activity;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        adapter = new CarManageAdapter();
        adapter.addChildClickViewIds(R.id.btn_one, R.id.btn_two);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> openCar(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> openCar(adapter.getItem(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle("车辆管理");
        loadList();
    }

    /**
     * 审核通过的车辆只查看（2），其余修改资料（4）
     */
    private void openCar(CarDataBean car) {
        car.intentType = car.status == 1 && car.actualCheckStatus != 2 ? 2 : 4;
        CarRegisterActivity.start(getContext(), car);
    }

    private void loadList() {
        h_2.g(this)
                .e(new GetCarManagementListApi())
                .H(new a_2<HttpDataList<CarDataBean>>(this) {

                    @Override
                    public void O(HttpDataList<CarDataBean> data) {
                        if (data.getData() == null || data.getData().isEmpty()) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                            return;
                        }
                        showComplete();
                        adapter.setList(data.getData());
                    }

                    @Override
                    public void O0(Exception e) {
                        super.O0(e);
                        showError(retryListener);
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
