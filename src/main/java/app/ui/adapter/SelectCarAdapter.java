/*
 * Lists SelectCarListBean cars in accept_car_item with load-more paging, as a plate label next to
 * a RadioButton used purely as an indicator. The car's status decides the label, the icon and
 * whether the row counts as selectable. isCheck then drives the highlight and checked state.
 * convert writes isCanCheck back into the item, so any code reading that flag sees a value only
 * after the row has been bound.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.SelectCarListBean;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;

public class SelectCarAdapter extends BaseQuickAdapter<SelectCarListBean, BaseViewHolder>
        implements LoadMoreModule {

    public SelectCarAdapter() {
        super(R.layout.accept_car_item);
    }

    /**
     * Default library load-more module bound to this adapter.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder helper, SelectCarListBean item) {
        // The button is made unfocusable and disabled so it only mirrors state. Its text and
        // drawable are reset on every bind because holders are recycled.
        RadioButton radioButton = helper.getView(R.id.rb_car_select);
        radioButton.setVisibility(View.VISIBLE);
        radioButton.setFocusable(false);
        radioButton.setEnabled(false);
        radioButton.setText("");
        radioButton.setButtonDrawable(R.drawable.sel_rbtn_cirle);
        TextView textView = helper.getView(R.id.tv_car_select);
        textView.setTextColor(0xFF3C3C3C);
        textView.setBackgroundResource(dev.utils.R.color.transparent);

        // Status 4 shows the bare plate, and status 3 adds the driver name (default "未知司机") in
        // blue with a different icon. Any other status appends "[不可接]" and shows icon_forbid. This
        // method only ever sets isCanCheck to true, never to false.
        if (item.status == 4){
            //可接
            textView.setText(item.plateNum);
            item.isCanCheck = true;
        } else if (item.status == 3){
            //显示当前司机
            textView.setText(item.plateNum + "[" + StringUtils.getString(item.curDriverName, "未知司机") + "]");
            textView.setTextColor(getContext().getResources().getColor(R.color.blue_207ae1));
            radioButton.setButtonDrawable(R.mipmap.qstd_icon_jie);
            item.isCanCheck = true;
        } else {
            //禁接
            textView.setText(item.plateNum  + "[不可接]");
            radioButton.setButtonDrawable(R.drawable.icon_forbid);
        }

        // Highlight and checked state follow item.isCheck only for selectable cars; other rows are reset.
        if (item.isCanCheck){
            helper.setBackgroundColor(R.id.ll_car_select,
                    getContext().getResources().getColor(item.isCheck ?R.color.blue_d9eefd: dev.utils.R.color.white ));
            radioButton.setChecked(item.isCheck);
        } else {
            helper.setBackgroundColor(R.id.ll_car_select, getContext().getResources().getColor(dev.utils.R.color.white));
            radioButton.setChecked(false);
        }

    }
}
