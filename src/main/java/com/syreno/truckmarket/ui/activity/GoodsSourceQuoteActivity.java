/*
 * Shows one goods source's name and customer, an auto-grab marker when the screen was opened for
 * an auto-grabbed source, and the list of offers for that source. start stores the source and the
 * flag in the intent. initData reads the source, fills the header, builds the OfferAdapter and
 * then loads the offers. loadOffers queries GetOfferListApi by the source's id and hands the
 * results to ListCallback. goodsSource is shared by the header and every request, so initData must
 * run before any load.
 */
package com.syreno.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.action.ListCallback;
import com.syreno.truckmarket.action.StatusAction;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.GetOfferListApi;
import com.syreno.truckmarket.ui.model.GoodsSourceListBean;
import com.syreno.truckmarket.ui.model.OfferListBean;
import com.syreno.truckmarket.widget.StatusLayout;

import app.ui.adapter.OfferAdapter;
import dev.utils.common.StringUtils;

/**
 *    desc   : 货源报价，列出该货源的报价
 */
public final class GoodsSourceQuoteActivity extends AppActivity implements StatusAction {

    private static final String INTENT_KEY_SOURCE = "goods_source";
    private static final String INTENT_KEY_AUTO_GRAB = "auto_grab";

    private AppCompatTextView nameText;
    private AppCompatTextView autoGrabText;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private OfferAdapter adapter;
    private GoodsSourceListBean goodsSource;

    public static void start(Activity activity, GoodsSourceListBean goodsSource) {
        // The short form is the ordinary case, with the auto-grab marker hidden.
        start(activity, false, goodsSource);
    }

    /**
     * @param autoGrab 是否为监听到的抢单货源（自动抢单）
     */
    public static void start(Activity activity, boolean autoGrab, GoodsSourceListBean goodsSource) {
        Intent intent = new Intent(activity, GoodsSourceQuoteActivity.class);
        intent.putExtra(INTENT_KEY_SOURCE, goodsSource);
        intent.putExtra(INTENT_KEY_AUTO_GRAB, autoGrab);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_source_quote_activity;
    }

    @Override
    public void initView() {
        nameText = findViewById(R.id.tv_goods_quote_name);
        autoGrabText = findViewById(R.id.tv_goods_quote_grab);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        goodsSource = getSerializable(INTENT_KEY_SOURCE);
        // Goods name and customer name joined by two spaces, each passed through
        // StringUtils.getString with an empty default.
        nameText.setText(StringUtils.getString(goodsSource.goodsName, "") + "  " + StringUtils.getString(goodsSource.customerName, ""));
        // A missing flag defaults to false, so the marker shows only when start passed true.
        autoGrabText.setVisibility(getIntent().getBooleanExtra(INTENT_KEY_AUTO_GRAB, false) ? View.VISIBLE : View.GONE);
        // The adapter is created here, after the source is read, rather than in initView;
        // loadOffers must follow it because it hands adapter to ListCallback.
        adapter = new OfferAdapter(R.layout.offer_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadOffers();
    }

    /**
     * 获取报价列表
     */
    private void loadOffers() {
        EasyHttp.get(this)
                .api(new GetOfferListApi().setId(goodsSource.id))
                .request(new ListCallback<>(this, adapter, layout -> loadOffers()) {});
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
