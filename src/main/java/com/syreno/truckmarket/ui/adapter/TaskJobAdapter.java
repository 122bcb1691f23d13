package com.syreno.truckmarket.ui.adapter;

import android.annotation.SuppressLint;

import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.app.common.CoordinateUtils;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.JobListBean;

import f.b.g.p0;
import f.b.g.x;

/**
 * desc   : 任务单运单列表（一行一个运单，工作方式与签约方式取自所属任务单）
 */
public class TaskJobAdapter extends BaseQuickAdapter<JobListBean, BaseViewHolder> {

    /** 工作方式 */
    private final int worktype;
    /** 合同签约方式 */
    private final int contractSignWay;

    public TaskJobAdapter(int worktype, int contractSignWay) {
        super(R.layout.task_job_item);
        this.worktype = worktype;
        this.contractSignWay = contractSignWay;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, JobListBean job) {
        // 货物明细：名称[/类型]  数量单位  重量吨
        String typestr = p0.j0(job.goodstype) ? "/" + job.goodstype : "";
        StringBuilder sb = new StringBuilder();
        sb.append(job.goodsname)
                .append(typestr)
                .append("  ")
                .append(p0.U(job.goodscount, ""))
                .append(p0.W(job.goodsunit, ""))
                .append("  ")
                .append(CoordinateUtils.formatNumber(job.goodsweight))
                .append("吨");

        holder.setText(R.id.txt_mainjob_code, "运单号：" + p0.V(job.billno))
                .setText(R.id.txt_price, job.carriage > 0 ? (CoordinateUtils.formatNumber(job.carriage) + "元") : "待定")
                .setText(R.id.txt_place_container, p0.V(job.containerplace))
                .setText(R.id.txt_place_delivery, p0.V(job.deliveryplace))
                .setText(R.id.txt_goods_detail, sb.toString())
                .setText(R.id.tv_work_type, p0.W(CoordinateUtils.getDictLabel(worktype + "", "workType"), ""))
                .setText(R.id.tv_work_contract, p0.W(CoordinateUtils.getDictLabel(contractSignWay + "", "contractSignWay"), ""))
                .setText(R.id.txt_status, p0.W(CoordinateUtils.getDictLabel(p0.T(job.status), "jobStatus"), ""))
                .setText(R.id.tv_contact_phone, "联系电话：" + p0.V(job.contactphone));

        // 散货按装货时间与结算依据，进口送货按卸货时间与签收单，其余按装货时间与装箱单；时间为 0 只显示标签
        if (job.jobtype == 9) {
            String time = "要求装货时间：";
            if (job.containertime != 0) {
                time += x.e(job.containertime, "yyyy-MM-dd HH:mm");
            }
            holder.setText(R.id.txt_duihuakuang, p0.W(CoordinateUtils.getDictLabel(p0.T(job.settleAccording), "settleAccording"), ""))
                    .setImageResource(R.id.img_job_type, R.mipmap.icon_sanhuo)
                    .setText(R.id.txt_time, time);
        } else if (job.jobtype == 2) {
            String time = "要求卸货时间：";
            if (job.deliverytime != 0) {
                time += x.e(job.deliverytime, "yyyy-MM-dd HH:mm");
            }
            holder.setText(R.id.txt_duihuakuang, "按签收单结算")
                    .setImageResource(R.id.img_job_type, R.mipmap.icon_jika)
                    .setText(R.id.txt_time, time);
        } else {
            String time = "要求装货时间：";
            if (job.deliverytime != 0) {
                time += x.e(job.deliverytime, "yyyy-MM-dd HH:mm");
            }
            holder.setText(R.id.txt_duihuakuang, "按装箱单结算")
                    .setImageResource(R.id.img_job_type, R.mipmap.icon_jika)
                    .setText(R.id.txt_time, time);
        }
    }
}
