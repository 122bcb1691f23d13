/*
 * Shows each ImgAndTxtBean as its name under an icon in img_txt_item, with the icon chosen by
 * category.
 */
package app.ui.adapter;

import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.ImgAndTxtBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;

public class ImageTextAdapter extends BaseQuickAdapter<ImgAndTxtBean, BaseViewHolder> {

    public ImageTextAdapter() {
        super(R.layout.img_txt_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ImgAndTxtBean item) {
        int res = R.drawable.ic_law_clause;
        // Category 1 selects ic_platform_rule; every other value, 0 included, keeps ic_law_clause.
        if (item.category == 1) res = R.drawable.ic_platform_rule;
        helper.setText(R.id.tv_txt, StringUtils.checkValue(item.name))
                .setImageResource(R.id.iv_top_img, res)
        ;
    }

}
