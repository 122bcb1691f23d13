/*
 * Binds refuelling records into oil_record_item rows with load-more paging. Each row shows the gas
 * type label, time, amounts, station, mileage, driver and plate. Missing text values fall back to
 * a placeholder.
 */
package app.ui.adapter;

import dev.utils.common.StringUtils;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.OilBean;

import org.jetbrains.annotations.NotNull;

import com.example.app.common.CoordinateUtils;
import dev.utils.common.DateUtils;

public class OilRecordAdapter extends BaseQuickAdapter<OilBean, BaseViewHolder> implements LoadMoreModule {


    public OilRecordAdapter() {
        super(R.layout.oil_record_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder helper, OilBean item) {
        // The gas type code is appended to an empty string to form the dictionary key. It is then
        // looked up in the gasType dictionary, with an empty default.
        AppCompatTextView appCompatTextView = helper.getView(R.id.tv_oil_type);
        appCompatTextView.setText(StringUtils.checkValue("", CoordinateUtils.getDictLabel(item.gastype+"","gasType")));

        // addDate is unboxed to a long before formatting, so each record is expected to carry a
        // value.
        helper
                .setText(R.id.tv_create_time,"加油时间："+StringUtils.checkValue(DateUtils.formatTime(item.addDate.longValue(),"yyyy-MM-dd HH:mm:ss")))
                .setText(R.id.tv_oil_amount, "￥ "+StringUtils.checkValue("暂无",item.totalPrice))
                .setText(R.id.tv_oil_add_num, StringUtils.checkValue("暂无",item.gaslitre)+"L")
                .setText(R.id.tv_oil_unit_price, "￥ "+StringUtils.checkValue("暂无",item.price)+"/L")
                .setText(R.id.tv_oil_station,"加油站："+StringUtils.checkValue("暂无",item.gasstation))
                .setText(R.id.tv_oil_mileage,"加油时里程数："+StringUtils.checkValue("暂无",item.distance)+" 公里")
                .setText(R.id.tv_driver_name,StringUtils.checkValue("暂无",item.driverName))
                .setText(R.id.tv_plate_number,StringUtils.checkValue("暂无",item.platenumber))

        ;

    }
}
