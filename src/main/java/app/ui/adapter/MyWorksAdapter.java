/*
 * Renders TruckOrderBean orders into my_works_item with load-more paging. Each row is summarised
 * from the first entry of jobList, but the price is summed over all entries.
 * CoordinateUtils.getDictLabel converts the status, work type, contract and settlement codes to
 * labels. An order whose jobList is null or empty is not bound at all, so its holder keeps
 * whatever the previous bind set.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.JobListBean;
import com.syreno.truckmarket.ui.model.TruckOrderBean;

import com.example.app.common.CoordinateUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.util.List;

public class MyWorksAdapter extends BaseQuickAdapter<TruckOrderBean, BaseViewHolder>
        implements LoadMoreModule {

    public MyWorksAdapter() {
        super(R.layout.my_works_item);
    }

    /**
     * Supplies the library's default BaseLoadMoreModule so the host can drive paging and the
     * footer state.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, TruckOrderBean truckOrderBean) {
        // Only the first job feeds the goods, places, job type and time fields; the full list is
        // used for the price sum and the multi-job badge.
        List<JobListBean> jobListBeans = truckOrderBean.jobList;
        if (jobListBeans != null && jobListBeans.size() > 0) {
            JobListBean jobListBean = truckOrderBean.jobList.get(0);
            StringBuilder sb = new StringBuilder();
            String gongzuofangshi = CoordinateUtils.getDictLabel(truckOrderBean.worktype + "", "workType");
            String qiandanfangshi = CoordinateUtils.getDictLabel(truckOrderBean.contractSignWay + "", "contractSignWay");
            // Carriage is summed across all jobs: 1200 and 800 give 2000, shown as
            // formatNumber(2000) + "元". A total of 0 or less shows "待定".
            double price = 0;
            for (JobListBean job : truckOrderBean.jobList) {
                price += job.carriage;
            }

            // The goods type is appended as "/type" only when StringUtils.isNotEmpty accepts it.
            String typestr = StringUtils.isNotEmpty(jobListBean.goodstype) ? "/" + jobListBean.goodstype : "";
            // Example: goodsname "钢材", empty goodstype, count "10", unit "件" and weight 25 give
            // "钢材  10件  " + formatNumber(25) + "吨". A non-empty goodstype such as "板" inserts "/板"
            // after the name.
            sb.append(jobListBean.goodsname)
                    .append(typestr)
                    .append("  ")
                    .append(StringUtils.getString(jobListBean.goodscount, ""))
                    .append(StringUtils.getString(jobListBean.goodsunit, ""))
                    .append("  ")
                    .append(CoordinateUtils.formatNumber(jobListBean.goodsweight) )
                    .append("吨");

            holder.setText(R.id.txt_mainjob_code, "单号：" + StringUtils.getString(truckOrderBean.mainjobcode))
                    .setText(R.id.txt_price,price > 0 ? (CoordinateUtils.formatNumber(price) + "元") : "待定")
                    .setText(R.id.txt_place_container,StringUtils.getString(jobListBean.containerplace))
                    .setText(R.id.txt_place_delivery,StringUtils.getString(jobListBean.deliveryplace))
                    .setText(R.id.txt_goods_detail,sb.toString())
                    .setText(R.id.tv_work_type, gongzuofangshi)
                    .setText(R.id.tv_work_contract, qiandanfangshi)
                    .setText(R.id.txt_status, CoordinateUtils.getDictLabel(StringUtils.getString(truckOrderBean.status), "mainJobStatus"))
            ;

            // The status label is resolved again here. Only the exact label "已完成" hides txt_status
            // and the two dispatch views; any other label shows them. setVisible(false) keeps the
            // views' space in the layout.
            if (CoordinateUtils.getDictLabel(StringUtils.getString(truckOrderBean.status), "mainJobStatus").equals("已完成")) {
                holder.setGone(R.id.txt_status, true)
                        .setVisible(R.id.img_diaodu, false)
                        .setVisible(R.id.txt_diaodu, false)
                ;
            } else {
                holder.setGone(R.id.txt_status, false)
                        .setVisible(R.id.img_diaodu, true)
                        .setVisible(R.id.txt_diaodu, true);
            }

            // The jobtype picks the settlement text, type icon and time prefix. A time field equal
            // to 0 leaves only the prefix, with no formatted time appended.
            if (jobListBean.jobtype == 9) {
                String time = "要求装货时间：";
                if (jobListBean.containertime != 0){
                    time += DateUtils.formatTime(jobListBean.containertime, "yyyy-MM-dd HH:mm");
                }

                // For jobtype 9 the settlement text comes from the settleAccording dictionary and
                // falls back to "" when the label is null.
                holder.setText(R.id.txt_duihuakuang, StringUtils.getString(CoordinateUtils.getDictLabel(StringUtils.getString(jobListBean.settleAccording), "settleAccording"), ""))
                          .setImageResource(R.id.img_job_type,R.mipmap.icon_sanhuo)
                        .setText(R.id.txt_time, time)
                ;
            } else if (jobListBean.jobtype == 2){
                String time = "要求卸货时间：";

                if (jobListBean.deliverytime != 0){
                    time += DateUtils.formatTime(jobListBean.deliverytime, "yyyy-MM-dd HH:mm");
                }

                holder.setText(R.id.txt_duihuakuang, "按签收单结算")
                        .setImageResource(R.id.img_job_type,R.mipmap.icon_jika)
                        .setText(R.id.txt_time,time)
                ;
            } else {
                String time = "要求装货时间：";
                if (jobListBean.deliverytime != 0){
                    time += DateUtils.formatTime(jobListBean.deliverytime, "yyyy-MM-dd HH:mm");
                }

                holder.setText(R.id.txt_duihuakuang, "按装箱单结算")
                        .setImageResource(R.id.img_job_type,R.mipmap.icon_jika)
                        .setText(R.id.txt_time,time)
                ;
            }

            // The text is written only for two or more jobs, and visibility follows the same test.
            // Single-job rows therefore hide it but keep its space.
            if (truckOrderBean.jobList.size() >= 2) {
                holder.setText(R.id.txt_job_num, "多运单");
            }
            holder.setVisible(R.id.txt_job_num,truckOrderBean.jobList.size() >= 2);

        }
    }

}
