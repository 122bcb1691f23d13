// Stand-in for the hjq base library's BaseActivity: sets the layout, runs initView then initData, and starts activities for a result with a callback.
package com.hjq.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    private final SparseArray<OnActivityCallback> activityCallbacks = new SparseArray<>();
    private int lastRequestCode;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // Codes count up from 1 here; the library draws a random request code below 2^16 instead.
        int requestCode = ++lastRequestCode;
        activityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OnActivityCallback callback = activityCallbacks.get(requestCode);
        if (callback != null) {
            activityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnActivityCallback {

        void onActivityResult(int resultCode, Intent data);
    }
}
