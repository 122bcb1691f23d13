/*
 * Driver management screen whose only behaviour is in the title bar: the left action goes back,
 * and the right action opens EmployDriverRegisterActivity with a new DriverDataBean.
 */
package com.syreno.truckmarket.ui.activity.boss;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.ui.model.DriverDataBean;

/**
 * desc   : 司机管理
 */
public final class DriverManagementActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.driver_management_activity;
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(TitleBar titleBar) {
                // Goes through onBackPressed, so the activity's normal back handling applies.
                onBackPressed();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // 添加司机：新的司机资料，首次提交
                EmployDriverRegisterActivity.launch(getContext(), new DriverDataBean(null, null, 0));
            }
        });
    }

    /**
     * No data is loaded here; the layout alone supplies the content.
     */
    @Override
    public void initData() {
    }
}
