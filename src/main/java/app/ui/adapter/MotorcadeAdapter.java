/*
 * Binds fleet membership records into my_motorcade_item rows with load-more paging, showing the
 * team name, join type and join time.
 */
package app.ui.adapter;

import dev.utils.common.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.MotorcadeDataBean;

import org.jetbrains.annotations.NotNull;

import com.example.app.common.CoordinateUtils;

public class MotorcadeAdapter extends BaseQuickAdapter<MotorcadeDataBean, BaseViewHolder> implements LoadMoreModule {

    public MotorcadeAdapter() {
        super(R.layout.my_motorcade_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MotorcadeDataBean item) {
        String joinType = "";
        // The join type code is turned into a label from the appJoinTeamType dictionary only when
        // it is present. Otherwise the text after the prefix stays empty.
        if(StringUtils.isNotEmpty(item.joinType)){
            joinType = CoordinateUtils.getDictLabel(item.joinType,"appJoinTeamType");
        }
        // The join time is formatted through CoordinateUtils.formatTime rather than a fixed
        // pattern.
        helper.setText(R.id.tv_name,"车队名称："+StringUtils.checkValue(item.teamName))
                .setText(R.id.tv_type,"加盟方式："+joinType)
                .setText(R.id.tv_time,"加盟时间："+CoordinateUtils.formatTime(item.joinTime));

    }
}
