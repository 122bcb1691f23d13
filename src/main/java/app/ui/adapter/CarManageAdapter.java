/*
 * Binds each vehicle record into a car_item row for the management list, with load-more paging.
 * convert derives the review label, icon and colour from the status fields, and resolves the
 * category and fuel codes through dictionary lookups. It also converts the licence and road
 * transport certificate day counts into coloured warnings. Button visibility is set twice: first
 * by review status, then by the update permission flag. The permission flag sets both buttons in
 * every case, so it decides what the user finally sees.
 */
package app.ui.adapter;

import dev.utils.common.StringUtils;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.CarDataBean;

import org.jetbrains.annotations.NotNull;

import com.example.app.common.CoordinateUtils;
import dev.utils.common.DateUtils;

public class CarManageAdapter extends BaseQuickAdapter<CarDataBean, BaseViewHolder> implements LoadMoreModule {

    public CarManageAdapter() {
        super(R.layout.car_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Supplies the load-more module that drives paging for this adapter.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder helper, CarDataBean item) {
        String checkStatus, category, fueltype;
        int resultTypeRes, resultColorRes, warningOneColor, warningTwoColor;
        String warningOneStr="",warningTwoStr="";
        if(item.status == 1){
            // Status 1 with actualCheckStatus 2 means approved but with corrections requested. The
            // audit memo is appended to the label.
            if(item.actualCheckStatus == 2){
                checkStatus = "资料需修改："+StringUtils.checkValue(item.auditmemo);
                resultTypeRes = R.drawable.ic_warning;
                resultColorRes = R.color.red_c0392b;
                helper.setGone(R.id.btn_two,false);
            }else {
                checkStatus = "审核通过";
                resultTypeRes = R.drawable.ic_succeed;
                resultColorRes = R.color.green_16a085;
            }
        }else if(item.status == 2){
            // Status 2 is a rejection, with the memo shown. Every other status value is treated as
            // under review.
            checkStatus = "已驳回：" + StringUtils.checkValue(item.auditmemo);
            resultTypeRes = R.drawable.ic_warning;
            resultColorRes = R.color.red_c0392b;
            helper.setGone(R.id.btn_two,false);
            helper.setGone(R.id.btn_one,true);
        }else{
            checkStatus = "审核中";
            resultTypeRes = R.drawable.ic_progress;
            resultColorRes = R.color.orange_FF6010;
        }

        //更新权限验证
        if(item.isHasUpdatePermission == 0){
            // A permission flag of 0 hides both buttons, and any other value shows both. Either
            // way this replaces the choices made in the status branches above.
            helper.setGone(R.id.btn_two,true);
            helper.setGone(R.id.btn_one,true);
        }else{
            helper.setGone(R.id.btn_two,false);
            helper.setGone(R.id.btn_one,false);
        }

        if(item.category == null){
            category = "";
        }else{
            // Codes are mapped to readable labels through the registCarType and fuelType
            // dictionaries. A null code yields an empty label.
            category = CoordinateUtils.getDictLabel(StringUtils.checkValue(item.category),"registCarType");
            category = StringUtils.checkValue(category);
        }

        if(item.fueltype == null){
            fueltype = "";
        }else{
            fueltype = CoordinateUtils.getDictLabel(StringUtils.checkValue(item.fueltype),"fuelType");
            fueltype = StringUtils.checkValue(fueltype);
        }

        // A null or empty day count is reported as expired.
        if(!StringUtils.isNotEmpty(item.vehicleLicenseDate)){
            warningOneStr = "已超期！";
            warningOneColor = R.color.toast_error_color;
        }else{
            // Parses the remaining days, so the value must be integer text. Positive values show
            // the count, for example 12 becomes " 12天" in the warning colour. Zero reads due today
            // and negative values read expired, both in the error colour.
            int day_1 = Integer.parseInt(item.vehicleLicenseDate);
            if(day_1 > 0){
                warningOneStr = " "+day_1+"天";
                warningOneColor = R.color.toast_warn_color;
            }else if(day_1 == 0){
                warningOneStr = "今日到期";
                warningOneColor = R.color.toast_error_color;
            }else{
                warningOneStr = "已超期！";
                warningOneColor = R.color.toast_error_color;
            }
        }

        // The road transport certificate count follows the same rules for the second warning line.
        if(!StringUtils.isNotEmpty(item.roadTransportCertificateDate)){
            warningTwoStr = "已超期！";
            warningTwoColor = R.color.toast_error_color;
        }else{
            int day_2 = Integer.parseInt(item.roadTransportCertificateDate);
            if(day_2 > 0){
                warningTwoStr = " "+day_2+"天";
                warningTwoColor = R.color.toast_warn_color;
            }else if(day_2 == 0){
                warningTwoStr = "今日到期";
                warningTwoColor = R.color.toast_error_color;
            }else{
                warningTwoStr = "已超期！"; //道路运输证到期时间
                warningTwoColor = R.color.toast_error_color;
            }
        }

        // All views are written in one chain, so each recycled row is fully overwritten, including
        // the result icon and both warning colours.
        helper
                .setText(R.id.tv_create_time, "注册时间: " + DateUtils.formatTime(item.createdate,"yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_plate_number, StringUtils.checkValue(item.platenum))
                .setText(R.id.tv_driver_name, "所有人："+StringUtils.checkValue(item.ownername))
                .setText(R.id.tv_car_type, "车辆类型: "+ category)
                .setText(R.id.tv_energy_type, "能源类型："+ fueltype)
                .setText(R.id.tv_ratified_load_capacity, "核定载质量: " + item.vehicletonnage +"吨")
                .setImageResource(R.id.iv_result_type,resultTypeRes)
                .setTextColorRes(R.id.tv_result_type, resultColorRes)
                .setText(R.id.tv_result_type, checkStatus)
                .setTextColorRes(R.id.tv_warning_one, warningOneColor)
                .setText(R.id.tv_warning_one, warningOneStr)
                .setTextColorRes(R.id.tv_warning_two, warningTwoColor)  //道路运输证到期时间
                .setText(R.id.tv_warning_two, warningTwoStr);

    }
}
