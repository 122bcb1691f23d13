/*
 * Banner-pager adapter that inflates one image layout per page and sets each item's imageRes on it
 * as an image resource. The context argument is not stored.
 */
package app.ui.adapter;

import android.content.Context;

import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.BannerListBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 *    desc   : 首页轮播图适配器，每张图片一页
 */
public final class HomeBannerAdapter extends BaseBannerAdapter<BannerListBean> {

    public HomeBannerAdapter(Context context) {
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_banner_item;
    }

    @Override
    protected void bindData(BaseViewHolder<BannerListBean> holder, BannerListBean data, int position, int pageSize) {
        holder.setImageResource(R.id.iv_banner, data.imageRes);
    }
}
