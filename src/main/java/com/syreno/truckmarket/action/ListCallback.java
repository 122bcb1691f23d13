/*
 * Request callback that drives a host's status layout and a BaseQuickAdapter. On start it may show
 * the host's loading dialog. On success it either shows the empty layout or hides the status
 * layout and replaces the adapter's list. On failure it toasts through the host and shows the
 * error layout. The host must be both an OnHttpListener and a StatusAction, so one object is both
 * listener and status view, and the same retry listener goes on the empty and error layouts.
 */
package com.syreno.truckmarket.action;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.http.model.HttpDataList;
import com.syreno.truckmarket.widget.StatusLayout;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.HttpCallback;
import okhttp3.Call;

/**
 *    desc   : 列表请求回调：无数据显示空布局，有数据填充列表，失败显示错误布局，均可重试
 *             （以匿名子类创建，请求据此读出列表项类型）
 */
public abstract class ListCallback<T> extends HttpCallback<HttpDataList<T>> {

    private final StatusAction status;
    private final BaseQuickAdapter<T, ?> adapter;
    private final StatusLayout.OnRetryListener retry;
    /**
     * 是否显示加载对话框
     */
    private final boolean loading;

    public <H extends OnHttpListener<?> & StatusAction> ListCallback(H host, BaseQuickAdapter<T, ?> adapter,
                                                                     StatusLayout.OnRetryListener retry) {
        // Shows the loading dialog by default.
        this(host, adapter, retry, true);
    }

    /**
     * @param loading 是否显示加载对话框（首页各页刷新时不显示）
     */
    public <H extends OnHttpListener<?> & StatusAction> ListCallback(H host, BaseQuickAdapter<T, ?> adapter,
                                                                     StatusLayout.OnRetryListener retry, boolean loading) {
        // super(host) makes the host receive the start, fail and end callbacks. With an
        // AppActivity or BaseFragment host, the end callback still calls hideDialog when loading
        // is false, and that only dismisses a dialog that is showing.
        super(host);
        this.status = host;
        this.adapter = adapter;
        this.retry = retry;
        this.loading = loading;
    }

    @Override
    public void onStart(Call call) {
        if (loading) {
            // Skipping super.onStart means the host's onHttpStart, which shows the loading dialog,
            // is not called.
            super.onStart(call);
        }
    }

    @Override
    public void onSucceed(HttpDataList<T> data) {
        // A null or empty list shows the empty layout and does not touch the adapter.
        if (data.getData() == null || data.getData().isEmpty()) {
            status.showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retry);
            return;
        }
        status.showComplete();
        adapter.setList(data.getData());
    }

    @Override
    public void onFail(Exception e) {
        // The host toasts the exception message first, then the error layout covers the list.
        super.onFail(e);
        status.showError(retry);
    }
}
