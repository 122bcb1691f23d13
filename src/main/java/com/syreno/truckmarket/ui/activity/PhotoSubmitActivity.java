/*
 * Base for screens that collect waybill photos and submit them. A subclass supplies the layout,
 * the photo title and the request, and its static start fills the package-private intent keys.
 * initData reads the type and job, shows the bill number and mounts one AddPhotoFragment, plus a
 * tallying one when the flag is set. On submit, checkEntry validates the photos, createApi builds
 * the request, and a successful post sets RESULT_OK with createResult and finishes, which is the
 * signal the callers' result callbacks wait for.
 */
package com.syreno.truckmarket.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.model.AddPhotoBean;
import com.syreno.truckmarket.ui.model.JobListBean;

import app.ui.mine.AddPhotoFragment;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 *    desc   : 拍照提交运单资料的界面基类(照片、提交按钮，提交成功后带结果返回)
 */
public abstract class PhotoSubmitActivity extends AppActivity {

    /**
     * These keys are shared with the subclasses' start methods. If the writer and reader disagree,
     * the reader silently gets defaults, such as type 0.
     */
    static final String INTENT_KEY_TYPE = "type";
    static final String INTENT_KEY_JOB = "job";
    static final String INTENT_KEY_TALLYING_PHOTO = "addTallyingPhoto";
    static final String INTENT_KEY_RESULT = "result";

    protected int type;
    protected JobListBean job;
    protected AddPhotoFragment photoFragment;
    protected AddPhotoFragment tallyingFragment;
    private View submitView;

    /** 照片标题 */
    protected abstract String getPhotoTitle();

    /** 填好后的提交请求 */
    protected abstract IRequestApi createApi();

    @Override
    protected void initView() {
        submitView = findViewById(R.id.btn_submit);
        setOnClickListener(submitView);
    }

    @Override
    protected void initData() {
        // type falls back to 0 when the extra is absent. job must be present, because its billno
        // is read without a null check.
        type = getIntent().getIntExtra(INTENT_KEY_TYPE, 0);
        job = getSerializable(INTENT_KEY_JOB);
        ((TextView) findViewById(R.id.tv_job_code)).setText("运单号：" + job.billno);
        photoFragment = AddPhotoFragment.newInstance(createPhotoBean(getPhotoTitle()));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_photo, photoFragment).commit();
        // tallyingFragment stays null unless this flag is true, and checkEntry relies on that null
        // to skip the tallying check.
        if (getIntent().getBooleanExtra(INTENT_KEY_TALLYING_PHOTO, false)) {
            tallyingFragment = AddPhotoFragment.newInstance(createPhotoBean("理货照片"));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_tallying_photo, tallyingFragment).commit();
        }
    }

    /** 可拍照、带定位水印的照片配置 */
    protected AddPhotoBean createPhotoBean(String title) {
        AddPhotoBean bean = new AddPhotoBean();
        bean.title = title;
        bean.isEdit = true;
        bean.isNeedLocation = true;
        bean.isAddWatermark = true;
        bean.maxPhotoNum = 9;
        return bean;
    }

    /** 未填的内容给出提示并返回 false */
    protected boolean checkEntry() {
        // The main section is checked first, so when both sections are empty only the prompt for
        // getPhotoTitle is shown.
        if (photoFragment.getPhotoUrls().isEmpty()) {
            toast("请拍摄" + getPhotoTitle());
            return false;
        }
        if (tallyingFragment != null && tallyingFragment.getPhotoUrls().isEmpty()) {
            toast("请拍摄理货照片");
            return false;
        }
        return true;
    }

    /** 返回给调用方的结果 */
    protected Intent createResult() {
        return new Intent();
    }

    @Override
    public void onClick(View view) {
        // createApi runs only after checkEntry passes, so subclasses can read photo URLs knowing
        // the required sections are filled. The screen stays open unless onSucceed runs.
        if (view == submitView && checkEntry()) {
            EasyHttp.post(this).api(createApi())
                    .request(new HttpCallback<HttpData<String>>(this) {

                        @Override
                        public void onSucceed(HttpData<String> data) {
                            toast("提交成功");
                            setResult(RESULT_OK, createResult());
                            finish();
                        }
                    });
        }
    }
}
