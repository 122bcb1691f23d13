/*
 * Lists the refuelling records of one fuel card whose id arrives through start. initData reads the
 * id into fuelId before the first loadList. Every load, retries from the status layout included,
 * sends GetOilRecordListApi with that id and passes the response to ListCallback with the
 * OilRecordAdapter. The StatusLayout bound in initView is returned by getStatusLayout to satisfy
 * StatusAction.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetOilRecordListApi;
import com.syreno.truckmarket.ui.model.OilBean;
import com.syreno.truckmarket.widget.StatusLayout;

import app.ui.adapter.OilRecordAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 加油记录
 */
public final class FuelCardRecordActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private OilRecordAdapter adapter;
    /**
     * 加油卡id
     */
    private String fuelId;

    /**
     * Retries read fuelId again, so they repeat the same card's query.
     */
    private final StatusLayout.OnRetryListener retryListener = layout -> loadList();

    public static void start(Activity activity, String fuelId) {
        Intent intent = new Intent(activity, FuelCardRecordActivity.class);
        intent.putExtra("intent_fuel_id", fuelId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_host_activity;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        adapter = new OilRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle("加油记录");
        // Must be set before loadList, since the request is built from this field; a missing extra
        // leaves it null.
        fuelId = getIntent().getStringExtra("intent_fuel_id");
        loadList();
    }

    private void loadList() {
        EasyHttp.get(this).api(new GetOilRecordListApi().setFuelId(fuelId)).request(new ListCallback<>(this, adapter, retryListener) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
