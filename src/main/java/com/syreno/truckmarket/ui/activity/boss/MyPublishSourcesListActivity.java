/*
 * Shows the current user's published goods sources as a list and opens the tapped one. initView
 * builds the adapter and wires it to the RecyclerView. initData sets the title and calls loadList.
 * ListCallback fills the adapter from the response and drives the StatusLayout returned by
 * getStatusLayout, and the retry listener calls loadList again so a failed load can be repeated
 * from the status view.
 */
package com.syreno.truckmarket.ui.activity.boss;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetPublishSourcesListApi;
import com.syreno.truckmarket.ui.model.GoodsSourceListBean;
import com.syreno.truckmarket.widget.StatusLayout;

import app.ui.adapter.GoodsSourceAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import dev.utils.common.StringUtils;

/**
 * desc   : 我发布的货源
 */
public final class MyPublishSourcesListActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private GoodsSourceAdapter adapter;

    /**
     * Kept as a field so every ListCallback gets the same retry action, which reruns the request.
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
        adapter = new GoodsSourceAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            GoodsSourceListBean source = adapter.getItem(position);
            // The source's type string is parsed into the int mode passed to
            // MyPublishGoodsSourceActivity, with "0" as the fallback when the type is missing.
            MyPublishGoodsSourceActivity.launch(getContext(), Integer.parseInt(StringUtils.getString(source.type, "0")), source);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle("我发布的货源");
        loadList();
    }

    private void loadList() {
        EasyHttp.get(this).api(new GetPublishSourcesListApi()).request(new ListCallback<>(this, adapter, retryListener) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
