/*
 * Lists the user's motorcades. initView connects the RecyclerView to a MotorcadeAdapter, and
 * initData then sets the title and sends a GET whose ListCallback fills that adapter. The activity
 * implements StatusAction and returns its StatusLayout from getStatusLayout, and retryListener
 * sends the same request again.
 */
package com.syreno.truckmarket.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetMotorcadeListApi;
import com.syreno.truckmarket.ui.model.MotorcadeDataBean;
import com.syreno.truckmarket.widget.StatusLayout;

import app.ui.adapter.MotorcadeAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 我的车队
 */
public final class MyMotorcadeListActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private MotorcadeAdapter adapter;

    /**
     * Created once per instance so that every retry goes through loadList. It reads the adapter
     * field only when it fires, which is after initView has set it.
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
        adapter = new MotorcadeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle("我的车队");
        loadList();
    }

    private void loadList() {
        // Must run after initView, because the callback receives whatever the adapter field holds
        // at this moment.
        EasyHttp.get(this).api(new GetMotorcadeListApi()).request(new ListCallback<>(this, adapter, retryListener) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
