/*
 * Driver's order list: initView finds the views, initData attaches a MyWorksAdapter whose row tap
 * opens TaskJobListActivity with that order, and onResume fetches GetMyWorksListApi into the
 * adapter through ListCallback. Nothing is loaded in initData; every resume, including a return
 * from a task screen, reloads the list.
 */
package common.support.app.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.http.api.GetMyWorksListApi;
import com.syreno.truckmarket.ui.activity.HomeActivity;
import com.syreno.truckmarket.ui.activity.TaskJobListActivity;
import com.syreno.truckmarket.ui.model.TruckOrderBean;
import com.syreno.truckmarket.widget.StatusLayout;
import com.tencent.mmkv.MMKV;

import app.base.BaseFragment;
import app.ui.adapter.MyWorksAdapter;

/**
 *    desc   : 司机的运单列表，点击运单进入运单任务
 */
public final class MineDriverFragment extends BaseFragment<HomeActivity> implements StatusAction {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private MyWorksAdapter adapter;

    public static MineDriverFragment newInstance() {
        return new MineDriverFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_driver_fragment;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        adapter = new MyWorksAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                TaskJobListActivity.start(getAttachActivity(), adapter.getItem(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 回到本页时刷新运单状态
        loadWorks();
    }

    /**
     * 获取运单列表
     */
    private void loadWorks() {
        EasyHttp.get(this)
                .api(new GetMyWorksListApi()
                        .setTruckId(MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id")))
                .request(new ListCallback<>(this, adapter, layout -> loadWorks(), false) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
