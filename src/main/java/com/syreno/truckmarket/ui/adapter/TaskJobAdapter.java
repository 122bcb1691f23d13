/*
 * Binds one JobListBean to each row of a task's job list. Work type and contract signing way come
 * from the constructor and are the same for every row. Goods, price, places, status and phone come
 * from each job, and dictionary codes are turned into labels with CoordinateUtils.getDictLabel.
 * The job type then picks the icon, the settlement text and which required time is shown.
 */
package com.syreno.truckmarket.ui.adapter;

import android.annotation.SuppressLint;

import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.app.common.CoordinateUtils;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.JobListBean;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * desc   : 任务单运单列表（一行一个运单，工作方式与签约方式取自所属任务单）
 */
public class TaskJobAdapter extends BaseQuickAdapter<JobListBean, BaseViewHolder> {

    /** 工作方式 */
    private final int worktype;
    /** 合同签约方式 */
    private final int contractSignWay;

    /**
     * Both codes are final, so they stay fixed for the adapter's lifetime and a different task
     * needs a new adapter.
     */
    public TaskJobAdapter(int worktype, int contractSignWay) {
        super(R.layout.task_job_item);
        this.worktype = worktype;
        this.contractSignWay = contractSignWay;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, JobListBean job) {
        // 货物明细：名称[/类型]  数量单位  重量吨
        String typestr = StringUtils.isNotEmpty(job.goodstype) ? "/" + job.goodstype : "";
        // With name Steel, type Coil, count 10 and unit 件, the text starts "Steel/Coil  10件  " and
        // ends with the weight from CoordinateUtils.formatNumber plus 吨; an empty goodstype drops
        // the slash part.
        StringBuilder sb = new StringBuilder();
        sb.append(job.goodsname)
                .append(typestr)
                .append("  ")
                .append(StringUtils.getString(job.goodscount, ""))
                .append(StringUtils.getString(job.goodsunit, ""))
                .append("  ")
                .append(CoordinateUtils.formatNumber(job.goodsweight))
                .append("吨");

        // A carriage of 0 or less shows 待定 instead of a price; int codes are turned into strings
        // before the dictionary lookup, and a null label leaves the view empty.
        holder.setText(R.id.txt_mainjob_code, "运单号：" + StringUtils.getString(job.billno))
                .setText(R.id.txt_price, job.carriage > 0 ? (CoordinateUtils.formatNumber(job.carriage) + "元") : "待定")
                .setText(R.id.txt_place_container, StringUtils.getString(job.containerplace))
                .setText(R.id.txt_place_delivery, StringUtils.getString(job.deliveryplace))
                .setText(R.id.txt_goods_detail, sb.toString())
                .setText(R.id.tv_work_type, StringUtils.getString(CoordinateUtils.getDictLabel(worktype + "", "workType"), ""))
                .setText(R.id.tv_work_contract, StringUtils.getString(CoordinateUtils.getDictLabel(contractSignWay + "", "contractSignWay"), ""))
                .setText(R.id.txt_status, StringUtils.getString(CoordinateUtils.getDictLabel(StringUtils.getString(job.status), "jobStatus"), ""))
                .setText(R.id.tv_contact_phone, "联系电话：" + StringUtils.getString(job.contactphone));

        // 散货按装货时间与结算依据，进口送货按卸货时间与签收单，其余按装货时间与装箱单；时间为 0 只显示标签
        if (job.jobtype == 9) {
            String time = "要求装货时间：";
            if (job.containertime != 0) {
                time += DateUtils.formatTime(job.containertime, "yyyy-MM-dd HH:mm");
            }
            // Bulk cargo reads its settlement text from the settleAccording dictionary, while the
            // other two branches use fixed text.
            holder.setText(R.id.txt_duihuakuang, StringUtils.getString(CoordinateUtils.getDictLabel(StringUtils.getString(job.settleAccording), "settleAccording"), ""))
                    .setImageResource(R.id.img_job_type, R.mipmap.icon_sanhuo)
                    .setText(R.id.txt_time, time);
        } else if (job.jobtype == 2) {
            String time = "要求卸货时间：";
            if (job.deliverytime != 0) {
                time += DateUtils.formatTime(job.deliverytime, "yyyy-MM-dd HH:mm");
            }
            // Type 2 and all other types share the icon_jika image; only type 9 gets icon_sanhuo.
            holder.setText(R.id.txt_duihuakuang, "按签收单结算")
                    .setImageResource(R.id.img_job_type, R.mipmap.icon_jika)
                    .setText(R.id.txt_time, time);
        } else {
            String time = "要求装货时间：";
            if (job.deliverytime != 0) {
                time += DateUtils.formatTime(job.deliverytime, "yyyy-MM-dd HH:mm");
            }
            holder.setText(R.id.txt_duihuakuang, "按装箱单结算")
                    .setImageResource(R.id.img_job_type, R.mipmap.icon_jika)
                    .setText(R.id.txt_time, time);
        }
    }
}
