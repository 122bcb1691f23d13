/*
 * Binds offer entries into rows whose layout the caller chooses, showing each offer's creation
 * time and quoted price.
 */
package app.ui.adapter;

import dev.utils.common.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.OfferListBean;

import org.jetbrains.annotations.NotNull;

import dev.utils.common.DateUtils;

public class OfferAdapter extends BaseQuickAdapter<OfferListBean, BaseViewHolder> {


    public OfferAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OfferListBean item) {
        int color;
        //第一个的字体颜色特殊
        if(helper.getAbsoluteAdapterPosition() == 0){
            color = R.color.redED5C5C;
        }else{
            color = com.hjq.base.R.color.black65;
        }
        // createTime is text holding a long timestamp. Empty text shows a blank time; otherwise
        // the text must parse as a long.
        helper.setText(R.id.tv_create_time,
                StringUtils.isNotEmpty(item.createTime)?
                        DateUtils.formatTime(Long.parseLong(item.createTime),"yyyy-MM-dd HH:mm:ss")
                :"")
                .setText(R.id.tv_my_quote,"￥"+StringUtils.getString(item.price)).setTextColorRes(R.id.tv_my_quote,color);
    }

}
