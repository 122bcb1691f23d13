/*
 * Goods source list screen: initView finds the status layout and list, initData attaches a
 * GoodsSourceAdapter, loads the list and listens for refresh events, and loadGoodsSources fetches
 * GetGoodsSourceListApi into the adapter through ListCallback. Tapping a row opens
 * GoodsSourceQuoteActivity with that item, and getStatusLayout exposes the status layout through
 * StatusAction.
 */
package common.support.app.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.http.api.GetGoodsSourceListApi;
import com.syreno.truckmarket.ui.activity.GoodsSourceQuoteActivity;
import com.syreno.truckmarket.ui.activity.HomeActivity;
import com.syreno.truckmarket.ui.model.GoodsSourceListBean;
import com.syreno.truckmarket.widget.StatusLayout;

import app.base.BaseFragment;
import app.ui.adapter.GoodsSourceAdapter;

/**
 *    desc   : 货源大厅，点击货源进入报价
 */
public final class DriverHomeFragment extends BaseFragment<HomeActivity> implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private GoodsSourceAdapter adapter;

    public static DriverHomeFragment newInstance() {
        return new DriverHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_home_fragment;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        adapter = new GoodsSourceAdapter();
        // The item is looked up when the row is tapped, so it is the one at that position in the
        // adapter's current list.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                GoodsSourceQuoteActivity.start(getAttachActivity(), adapter.getItem(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadGoodsSources();

        // 有新货源时刷新列表
        LiveEventBus.get("goods_source_refresh_go", String.class).observe(this, data -> loadGoodsSources());
    }

    /**
     * 获取货源列表
     */
    private void loadGoodsSources() {
        EasyHttp.get(this)
                .api(new GetGoodsSourceListApi())
                .request(new ListCallback<>(this, adapter, layout -> loadGoodsSources(), false) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
