/*
 * Mixin for screens that own a StatusLayout: implementers supply only getStatusLayout. Every
 * default show method ends in showLayout(Drawable, CharSequence, listener), which hands icon, text
 * and retry listener to the layout, while showComplete hides it. Overriding that last method
 * changes all the show variants at once.
 */
package com.syreno.truckmarket.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.widget.StatusLayout;

/**
 *    desc   : 状态布局意图
 */
public interface StatusAction {

    /**
     * 获取状态布局
     */
    StatusLayout getStatusLayout();

    /**
     * 显示加载中
     */
    default void showLoading() {
        showLoading(R.drawable.ic_progress);
    }

    default void showLoading(int iconId) {
        // The listener is null, so the loading layout offers no retry.
        showLayout(iconId, R.string.status_layout_loading, null);
    }

    /**
     * 显示加载完成
     */
    default void showComplete() {
        getStatusLayout().hide();
    }

    /**
     * 显示空提示
     */
    default void showEmpty() {
        showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, null);
    }

    /**
     * 显示错误提示
     */
    default void showError(StatusLayout.OnRetryListener listener) {
        showLayout(R.drawable.ic_warning, R.string.status_layout_error_request, listener);
    }

    /**
     * 显示自定义提示
     */
    default void showLayout(int iconId, int textId, StatusLayout.OnRetryListener listener) {
        Context context = getStatusLayout().getContext();
        // Resolves the ids through the status layout's own context; they must be a drawable and a
        // string resource.
        showLayout(context.getDrawable(iconId), context.getString(textId), listener);
    }

    default void showLayout(Drawable icon, CharSequence hint, StatusLayout.OnRetryListener listener) {
        getStatusLayout().show(icon, hint, listener);
    }
}
