/*
 * Fragment base whose subclasses give a layout id and two init hooks. onCreateView inflates the
 * layout, then runs initView and then initData, so both can already find views through
 * findViewById. Toasts and the loading dialog go to the host activity, which must be an
 * AppActivity of type A. As an OnHttpListener it shows that activity's dialog when a request
 * starts, hides it when the request ends, and toasts the exception message on failure.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syreno.truckmarket.app.AppActivity;

import com.hjq.http.listener.OnHttpListener;
import okhttp3.Call;

/**
 *    desc   : Fragment 业务基类（对话框和吐司交给所在的 Activity）
 */
public abstract class BaseFragment<A extends AppActivity> extends Fragment
        implements OnHttpListener<Object>, View.OnClickListener {

    /** 根布局 */
    private View rootView;

    /**
     * 获取布局 ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    /**
     * Reads rootView, which is set only in onCreateView, so calls must come after that.
     */
    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // Null while the fragment is detached, so the toast and dialog helpers below need an
        // attached fragment. The cast to A is unchecked until the caller uses the result.
        return (A) getActivity();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Sends clicks on every given view to this fragment's onClick, which subclasses override.
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public <P extends Parcelable> P getParcelable(String key) {
        // Null when the fragment was made without arguments or the key is absent.
        return getArguments() == null ? null : getArguments().getParcelable(key);
    }

    public void toast(CharSequence text) {
        getAttachActivity().toast(text);
    }

    public void toastError(CharSequence text) {
        getAttachActivity().toastError(text);
    }

    public void showDialog() {
        getAttachActivity().showDialog();
    }

    public void showDialog(String message) {
        getAttachActivity().showDialog(message);
    }

    public void hideDialog() {
        getAttachActivity().hideDialog();
    }

    @Override
    public void onHttpStart(Call call) {
        showDialog();
    }

    @Override
    public void onHttpFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onHttpEnd(Call call) {
        hideDialog();
    }
}
