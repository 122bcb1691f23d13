/*
 * Shows the cars that can be chosen, lets the user pick at most one, and passes that car on.
 * initData loads the list through GetSelectCarListApi into the adapter via ListCallback, which
 * also gets the status layout and retryListener. Item taps keep the single selection in the
 * isCheck flags of the adapter data, and the submit button reads those flags back.
 */
package com.syreno.truckmarket.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetSelectCarListApi;
import com.syreno.truckmarket.ui.model.SelectCarListBean;
import com.syreno.truckmarket.widget.StatusLayout;

import app.ui.adapter.SelectCarAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 接车：选择可接的车辆
 */
public final class AcceptCarActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private SelectCarAdapter adapter;

    /**
     * Retrying from the status layout reruns the same request as initData.
     */
    private final StatusLayout.OnRetryListener retryListener = layout -> loadList();

    @Override
    public int getLayoutId() {
        return R.layout.accept_car_activity;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        adapter = new SelectCarAdapter();
        // 只有可接的车辆能选中，且只选一辆
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            SelectCarListBean car = adapter.getItem(position);
            // Taps on a car whose isCanCheck is false are ignored and leave any existing selection
            // unchanged.
            if (!car.isCanCheck) {
                return;
            }
            for (SelectCarListBean item : adapter.getData()) {
                // Clears every other flag in the same pass, so at most one item is checked;
                // tapping the checked car again keeps it checked.
                item.isCheck = item == car;
            }
            // Every row is redrawn, because any previously checked row may have changed.
            adapter.notifyDataSetChanged();
        });
        setOnClickListener(findViewById(R.id.btn_accept_car_submit));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle("选择车辆");
        loadList();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_accept_car_submit) {
            // Takes the first checked car; if none is checked, the loop falls through to the
            // toast.
            for (SelectCarListBean car : adapter.getData()) {
                if (car.isCheck) {
                    SubmitCarActivity.start(getActivity(), false, 1, car);
                    return;
                }
            }
            toast("请选择车辆！");
        }
    }

    private void loadList() {
        EasyHttp.get(this).api(new GetSelectCarListApi()).request(new ListCallback<>(this, adapter, retryListener) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
