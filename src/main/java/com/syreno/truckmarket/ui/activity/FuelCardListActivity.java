/*
 * Lists the current user's fuel cards and opens a card's detail screen when it is tapped. initView
 * builds the adapter and the list. initData sets the title and calls loadList, which sends
 * GetFuelCardListApi through EasyHttp and hands the response to ListCallback together with the
 * adapter and the retry listener. StatusAction is met by returning the StatusLayout found in
 * initView.
 */
package com.syreno.truckmarket.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetFuelCardListApi;
import com.syreno.truckmarket.ui.model.FuelCardListBean;
import com.syreno.truckmarket.widget.StatusLayout;

import org.jetbrains.annotations.NotNull;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import dev.utils.common.StringUtils;

/**
 * desc   : 我的油卡
 */
public final class FuelCardListActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private FuelCardAdapter adapter;

    /**
     * One listener shared by every request; a retry just reissues the same list request.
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
        adapter = new FuelCardAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                MyFuelCardInfoActivity.start(getContext(), adapter.getItem(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle("我的油卡");
        loadList();
    }

    /**
     * 油卡行：发卡方、卡号
     */
    private static final class FuelCardAdapter extends BaseQuickAdapter<FuelCardListBean, BaseViewHolder> {

        /**
         * Every row is inflated from fuel_card_item; convert fills the provider and the card
         * number.
         */
        private FuelCardAdapter() {
            super(R.layout.fuel_card_item);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, FuelCardListBean item) {
            helper.setText(R.id.tv_fuel_card_provider, StringUtils.checkValue(item.fuelCardProvider))
                    .setText(R.id.tv_fuel_card_no, StringUtils.checkValue(item.viceNo));
        }
    }

    private void loadList() {
        // The empty braces make an anonymous subclass, so its generic type argument is recorded in
        // the class signature where reflection can read it.
        EasyHttp.get(this).api(new GetFuelCardListApi()).request(new ListCallback<>(this, adapter, retryListener) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
