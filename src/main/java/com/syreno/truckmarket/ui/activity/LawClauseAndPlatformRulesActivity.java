/*
 * Lists law clauses and platform rules, and opens a tapped entry's url in BrowserActivity with its
 * name as the title. initView builds the ImageTextAdapter and its click handler. initData sets the
 * title and calls loadList, which sends GetLawClauseListApi and passes the response to
 * ListCallback with the adapter and the retry listener. getStatusLayout returns the layout bound
 * in initView for StatusAction.
 */
package com.syreno.truckmarket.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetLawClauseListApi;
import com.syreno.truckmarket.ui.model.ImgAndTxtBean;
import com.syreno.truckmarket.widget.StatusLayout;

import app.ui.adapter.ImageTextAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 法律条款与平台规则
 */
public final class LawClauseAndPlatformRulesActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private ImageTextAdapter adapter;

    /**
     * Shared by every load, so a retry repeats the same unparameterised list request.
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
        adapter = new ImageTextAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The item is read at click time, so the url and name come from the list currently
            // shown.
            ImgAndTxtBean item = adapter.getItem(position);
            BrowserActivity.start(getActivity(), item.url, item.name);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle("法律条款与平台规则");
        loadList();
    }

    private void loadList() {
        // The empty braces make an anonymous subclass, so ListCallback's type argument stays
        // readable by reflection.
        EasyHttp.get(this).api(new GetLawClauseListApi()).request(new ListCallback<>(this, adapter, retryListener) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
