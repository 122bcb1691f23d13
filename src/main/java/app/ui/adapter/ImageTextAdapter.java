package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.ImgAndTxtBean;

import e.d.a.b.a.r;
import f.b.g.p0;

public class ImageTextAdapter extends r<ImgAndTxtBean, BaseViewHolder> {

    public ImageTextAdapter() {
        super(R.layout.img_txt_item);
    }

    @Override
    public void m0(@l.d.a.e_2 BaseViewHolder helper, ImgAndTxtBean item) {
        // category 1 gets the platform-rule icon; every other value, 0 included, falls back to the
        // law-clause icon.
        int res = R.drawable.ic_law_clause;
        if (item.category == 1) res = R.drawable.ic_platform_rule;
        helper.setText(R.id.tv_txt, p0.j(item.name))
                .setImageResource(R.id.iv_top_img, res)
        ;
    }

}
