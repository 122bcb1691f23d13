// Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout): shows its content; a refresh calls the listener once until it is finished.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import e.r.a.a.b.a.f_2;
import e.r.a.a.b.d.g_2;

public class SmartRefreshLayout extends FrameLayout implements f_2 {

    private g_2 listener;
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setOnRefreshListener */
    public SmartRefreshLayout c0(g_2 listener) {
        this.listener = listener;
        return this;
    }

    /** autoRefresh */
    public boolean D() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        if (listener != null) {
            listener.L(this);
        }
        return true;
    }

    /** finishRefresh */
    public SmartRefreshLayout T() {
        refreshing = false;
        return this;
    }
}
