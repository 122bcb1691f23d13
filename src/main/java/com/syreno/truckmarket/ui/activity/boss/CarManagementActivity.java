/*
 * Lists the boss's vehicles and opens MineCarActivity when one is tapped. initView sets up the
 * adapter and its click routing before initData loads the list through a ListCallback that fills
 * that adapter. getStatusLayout gives StatusAction its layout, and retryListener runs the load
 * again.
 */
package com.syreno.truckmarket.ui.activity.boss;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetCarManagementListApi;
import com.syreno.truckmarket.ui.activity.MineCarActivity;
import com.syreno.truckmarket.widget.StatusLayout;

import app.ui.adapter.CarManageAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 车辆管理
 */
public final class CarManagementActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private CarManageAdapter adapter;

    /**
     * Calls loadList again when the status layout's retry action fires.
     */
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
        // Registers btn_one and btn_two so that taps on them reach the child listener, which also
        // passes the tapped view to openCar.
        adapter.addChildClickViewIds(R.id.btn_one, R.id.btn_two);
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                MineCarActivity.openCar(getContext(), adapter.getItem(position)));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) ->
                MineCarActivity.openCar(getContext(), adapter.getItem(position), view));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle("车辆管理");
        loadList();
    }

    private void loadList() {
        // The trailing {} creates an anonymous subclass, so the callback's concrete type arguments
        // are kept in its class.
        EasyHttp.get(this).api(new GetCarManagementListApi()).request(new ListCallback<>(this, adapter, retryListener) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
