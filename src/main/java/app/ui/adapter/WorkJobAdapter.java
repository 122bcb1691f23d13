/*
 * Binds transport job records into works_item rows with load-more paging. convert builds a goods
 * summary and resolves the status and source labels from dictionaries. It picks the time label,
 * settlement text and icon from the job type, and switches the row between a status label and a
 * selection checkbox.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.WorkJobBean;

import org.jetbrains.annotations.NotNull;

import com.example.app.common.CoordinateUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

public class WorkJobAdapter extends BaseQuickAdapter<WorkJobBean, BaseViewHolder> implements LoadMoreModule {

    public WorkJobAdapter() {
        super(R.layout.works_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder helper, WorkJobBean item) {
        StringBuilder stringBuilder = new StringBuilder();
        String typeSuffix = "";
        // The goods type is appended after a slash only when it is present.
        if (StringUtils.isNotEmpty(item.goodestype)) {
            typeSuffix = "/"+item.goodestype;
        }


        String goodscount = StringUtils.getString(item.goodscount,"");
        String jobGoodsUnit = StringUtils.getString(item.goodsunit,"");
        // The weight is truncated to an int before formatting, so 25.7 tonnes shows as 25.
        String goodsweight = CoordinateUtils.formatNumber(item.goodsweight.intValue());

        // Example: name Steel, type Coil, count 10, unit 件 and weight 25 give "Steel/Coil  10件
        // 25吨".
        stringBuilder.append(item.goodsname).append(typeSuffix).append("  ")
                .append(goodscount)
                .append(jobGoodsUnit)
                .append("  ")
                .append(goodsweight)
                .append("吨");


        String statusStr = CoordinateUtils.getDictLabel(StringUtils.getString(item.status),"jobStatus");
        // A null customer price shows 待定. Otherwise the value is followed by the unit 元.
        helper
                .setText(R.id.txt_mainjob_code,"运单号："+StringUtils.getString(item.billno))
                .setText(R.id.txt_price, item.customerPrice!=null?item.customerPrice+"元":"待定")
                .setText(R.id.txt_place_container, StringUtils.getString(item.containerplace))
                .setText(R.id.txt_place_delivery, StringUtils.getString(item.deliveryplace))
                .setText(R.id.txt_goods_detail, stringBuilder.toString())
                .setText(R.id.txt_status,statusStr);

        // A flag of 0 makes the publish label invisible while keeping its space. Any other flag is
        // shown as its jobGenGoodsSourceFlag label.
        if(item.genGoodsSourceFlag == 0){
            helper.setVisible(R.id.txt_is_publish,false);
        }else{
            helper.setVisible(R.id.txt_is_publish,true)
                    .setText(R.id.txt_is_publish,
                    CoordinateUtils.getDictLabel(""+item.genGoodsSourceFlag,"jobGenGoodsSourceFlag"));

        }

        // 已完成不能发布或调度
        if (CoordinateUtils.getDictLabel(StringUtils.getString(item.status),"jobStatus").equals("已完成")){
            // Completed jobs, whose label is 已完成, hide the dispatch icon and text. The status
            // label hidden here is set again from isCanCheck further down.
            helper
                    .setGone(R.id.txt_status,true)
                    .setVisible(R.id.img_diaodu,false)
                    .setVisible(R.id.txt_diaodu,false);
        } else {
            helper.setVisible(R.id.img_diaodu,true)
                    .setVisible(R.id.txt_diaodu,true);
        }


        String timeText = "要求装货时间：";
        // Job type 9 takes the loading time from containertime and uses a dictionary settlement
        // label with the sanhuo icon. A time of 0 leaves only the prefix.
        if (item.jobtype == 9) {
            if (item.containertime != 0) {
                timeText = "要求装货时间："+DateUtils.formatTime(item.containertime,"yyyy-MM-dd HH:mm:ss");
            }
            helper.setText(R.id.txt_duihuakuang, StringUtils.getString(CoordinateUtils.getDictLabel(StringUtils.getString(item.settleAccording),"settleAccording"),""))
                    .setImageResource(R.id.img_job_type,R.mipmap.icon_sanhuo);

        } else {
            // Type 2 shows an unloading time from deliverytime and settles by signed receipt. All
            // other types show a loading time and settle by packing list. Both use the jika icon.
            if (item.jobtype == 2) {
                if (item.deliverytime != 0) {
                    timeText = "要求卸货时间："+DateUtils.formatTime(item.deliverytime.longValue(),"yyyy-MM-dd HH:mm");
                } else {
                    timeText = "要求卸货时间："+"";
                }
                helper.setText(R.id.txt_duihuakuang, "按签收单结算");
            } else {
                if (item.deliverytime != 0) {
                    timeText = "要求装货时间："+DateUtils.formatTime(item.deliverytime,"yyyy-MM-dd HH:mm");
                }
                helper.setText(R.id.txt_duihuakuang, "按装箱单结算");
            }

            helper.setImageResource(R.id.img_job_type,R.mipmap.icon_jika);

        }

        helper.setText(R.id.txt_time, timeText);
        // Checkable rows swap the status label for the checkbox. Setting the checked state on
        // every bind stops a recycled checkbox from keeping an earlier row's tick.
        helper.setGone(R.id.txt_status, item.isCanCheck);
        helper.setGone(R.id.tv_select_checkbox,!item.isCanCheck);
        ((AppCompatCheckBox)helper.getView(R.id.tv_select_checkbox)).setChecked(item.isCheck);
    }
}
