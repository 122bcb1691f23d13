/*
 * Renders each GoodsSourceListBean into goods_source_item as a list row, and supports paging
 * through the library's load-more module. convert turns raw codes into text through
 * CoordinateUtils dictionary lookups for the model tag, source type, assignment requirement and
 * weight unit. It builds the price and description strings and runs a countdown from validTime.
 * The numeric source type then picks one of four layout variants. Holders are recycled, so convert
 * first resets the views it may toggle, and each branch then shows or hides its own sections.
 */
package app.ui.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.ui.model.GoodsSourceListBean;
import com.syreno.truckmarket.ui.model.TypeBean;

import com.example.app.common.AppConstants;
import com.example.app.common.CoordinateUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;
import ir.samanjafari.easycountdowntimer.CountDownInterface;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

/**
 *    desc   : 货源适配器
 */
public class GoodsSourceAdapter extends BaseQuickAdapter<GoodsSourceListBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Every row inflates R.layout.goods_source_item, and BaseQuickAdapter then calls convert once
     * per bound item.
     */
    public GoodsSourceAdapter() {
        super(R.layout.goods_source_item);
    }

    /**
     * LoadMoreModule requires this method; it returns the library's default BaseLoadMoreModule
     * bound to the adapter, which supplies paging callbacks and footer state.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Runs on every bind, including recycled holders. Views whose visibility depends on the item
     * are set to a default first, and the item's data then overrides that default.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, GoodsSourceListBean item) {
        ShapeTextView shapeTextView = helper.getView(R.id.tv_goods_item_type);
        // item.model becomes "" when null before the lookup. When no TypeBean matches, the tag's
        // text and color are not touched in this call.
        TypeBean typeBean = CoordinateUtils.getModelType(StringUtils.getString(item.model
                , ""));
        // The offer summary starts hidden, and only the bargaining branch below shows it again.
        helper.setGone(R.id.ll_goods_item_offer, true);
        if (typeBean != null) {
            // colorId is a color resource id resolved through the context. intoBackground applies
            // the rebuilt shape drawable to the tag.
            shapeTextView.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(typeBean.colorId)).intoBackground();
            shapeTextView.setText(typeBean.text);
            //报价进行中
            if (typeBean.text.equals("议价") && StringUtils.isNotEmpty(item.totalQuotation) && !item.totalQuotation.equals("0")) {
                // The quote summary is shown only for the 议价 model, when totalQuotation passes
                // StringUtils.isNotEmpty and is not "0".
                helper.setGone(R.id.ll_goods_item_offer, false);
                helper.setText(R.id.tv_goods_item_number_offer, StringUtils.getString(item.totalQuotation, "0"))
                        .setText(R.id.tv_goods_item_newest_offer, "最新：￥" + StringUtils.getString(item.newPrice, ""))
                        .setText(R.id.tv_goods_item_minimum_offer, "最低：￥" + StringUtils.getString(item.lowPrice, ""));
            }
        }

        // intType stays 0 when the type lookup finds no entry, so an unmatched type renders the
        // intType 0 layout further down.
        String newType = "";//发货源类型
        int intType = 0;
        TypeBean sourceType = CoordinateUtils.getTypeBean(StringUtils.getString(item.type, ""), "publishedSourcesType");
        if (sourceType != null) {
            newType = sourceType.text;
            // Integer.parseInt throws NumberFormatException if the dictionary value is not an
            // integer string.
            intType = Integer.parseInt(sourceType.value);
            helper.setText(R.id.tv_goods_item_goods_type, newType);
        }

        String newContainsTax = "";//含税
        // Only an exact match with AppConstants.FLAG_ENABLED gives "/含税"; null or any other value
        // gives "/不含税".
        newContainsTax = AppConstants.FLAG_ENABLED.equals(item.isTaxInclusive) ? "/含税" : "/不含税";

        String newAssign = "";//指定要求
        // The result is "指定" for dictionary text "是" and "暂无" for any other matched entry. It
        // stays "" when nothing matches, and the intType 1 layout is the only one that displays
        // it.
        TypeBean assign = CoordinateUtils.getTypeBean(StringUtils.getString(item.isAssignShipRequirement, ""), "yesOrNo");
        if (assign != null) {
            newAssign = assign.text.equals("是") ? "指定" : "暂无";
        }

        String newPrice = "";//物品单价
        // An empty expectedPrice shows "电议", while "300" becomes "￥300".
        newPrice = StringUtils.isNotEmpty(item.expectedPrice) ? ("￥" + item.expectedPrice) : "电议";

        String newWeight = "";//货源重量
        // When no unit entry matches, the price label is not set in this call and newWeight stays
        // "", which also drops the unit from the description.
        TypeBean weight = CoordinateUtils.getTypeBean(StringUtils.getString(item.goodsUnit, ""), "publishedSourcesGoodsWeight");
        if (weight != null) {
            // The default label is price/unit. calculationMethod "0" writes the same text again,
            // and "1" replaces the unit with "/车": "￥300" with unit "吨" and method "1" shows
            // "￥300/车". Other methods keep the default.
            helper.setText(R.id.tv_goods_item_price, newPrice + "/" + weight.text);
            newWeight = weight.text;
            //计价方式  --- 按重量,按车
            if ("0".equals(item.calculationMethod)) {//按重量
                helper.setText(R.id.tv_goods_item_price, newPrice + "/" + weight.text);
            } else if ("1".equals(item.calculationMethod)) {//按车
                helper.setText(R.id.tv_goods_item_price, newPrice + "/车");
            }
        }

        //倒计时时间
        EasyCountDownTextview textview = helper.getView(R.id.tv_countdown_time);
        // Countdown shown and disabled text hidden as the baseline, because a recycled holder may
        // carry the expired state of another item.
        textview.setVisibility(View.VISIBLE);
        helper.setGone(R.id.tv_time_disabled, true);
        if (StringUtils.isNotEmpty(item.validTime)) {
            // Long.parseLong throws on a non-numeric validTime. A getTimeDiffByCurrent result of 0 or less shows
            // tv_time_disabled instead of the countdown.
            long timeLeft = DateUtils.getTimeDiffByCurrent(Long.parseLong(item.validTime));
            if (timeLeft > 0) {
                // The remaining milliseconds are split into four ints, passed to setTime in array
                // order.
                int[] result = DateUtils.millisToTimeArrays(timeLeft);
                textview.setTime(result[0], result[1], result[2], result[3]);
                textview.startTimer();
            } else {
                textview.setVisibility(View.GONE);
                helper.setVisible(R.id.tv_time_disabled, true);
            }
        } else {
            textview.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_time_disabled, true);
        }

        // Set on every bind, replacing the previous listener. When the timer ends, onFinish swaps
        // the countdown for tv_time_disabled using the helper captured in this bind.
        textview.setOnTick(new CountDownInterface() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                textview.setVisibility(View.GONE);
                helper.setVisible(R.id.tv_time_disabled, true);
            }

        });

        // Worked example: goodsWeight "20", unit "吨", not tax-inclusive and customerName null give
        // "20吨/不含税/".
        String newLegalUnit = StringUtils.getString(item.goodsWeight, "0") + newWeight + newContainsTax + "/" + StringUtils.getString(item.customerName, "");

        // intType 1 shows ll_item_ship and hides rl_item_car, and every other type does the
        // reverse. The third row is hidden for types 0 and 1, and only branches 2 and 3 show it
        // again.
        boolean isHall = intType == 1;

        helper.setGone(R.id.ll_item_ship, !isHall)
                .setGone(R.id.rl_item_car, isHall)
                .setGone(R.id.tv_ignore_goods_item_three,
                        intType == 0 || intType == 1)
                .setGone(R.id.tv_goods_item_three_one,
                        intType == 0 || intType == 1)
                .setGone(R.id.tv_goods_item_three_two,
                        intType == 0 || intType == 1);

        // The three badges are relabelled and recolored only in the intType 2 and 3 branches.
        ShapeTextView one = helper.getView(R.id.tv_ignore_goods_item_one);
        ShapeTextView two = helper.getView(R.id.tv_ignore_goods_item_two);
        ShapeTextView three = helper.getView(R.id.tv_ignore_goods_item_three);
        String time = "";
        // Timestamps are parsed with Long.parseLong and formatted with pattern yyyyMMddHHmmss. An
        // empty field yields "".
        if (isHall) {
            //装货时间
            time = StringUtils.isNotEmpty(item.loadingStartTime) ? (DateUtils.formatTime(Long.parseLong(item.loadingStartTime), "yyyyMMddHHmmss")) : "";
            // The load date reads as the formatted start time + "+" + loadingDays; a loadingDays
            // of "3" appends "+3".
            helper.setGone(R.id.ll_goods_item_require, true)
                    .setText(R.id.tv_goods_item_load_port, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_load_city, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_port, StringUtils.getString(item.destination, ""))
                    .setText(R.id.tv_goods_item_upload_city, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_ship_require, StringUtils.getString(newAssign, ""))
                    .setText(R.id.tv_goods_item_weight_require, StringUtils.getString(item.goodsWeight, "") + newWeight)
                    .setText(R.id.tv_goods_item_load_date, time + "+" + StringUtils.getString(item.loadingDays, ""));
        } else if (intType == 0) {
            //到货时间
            time = StringUtils.isNotEmpty(item.deliveryTime) ? (DateUtils.formatTime(Long.parseLong(item.deliveryTime), "yyyyMMddHHmmss")) : "";
            // The load time shows the raw loadingStartTime string, while the unload time shows the
            // formatted deliveryTime.
            helper.setGone(R.id.tv_ignore_goods_item_three, true)
                    .setGone(R.id.tv_goods_item_three_one, true)
                    .setGone(R.id.tv_goods_item_three_two, true)
                    .setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.pointOfOrigin, ""))
                    .setGone(R.id.tv_goods_item_load_time, false)
                    .setGone(R.id.tv_goods_item_upload_time, false)
                    .setText(R.id.tv_goods_item_load_time, StringUtils.getString(item.loadingStartTime, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.destination, ""))
                    .setText(R.id.tv_goods_item_upload_time, time);
        } else if (intType == 2) {
            // Types 2 and 3 bind identically except for the third badge, "装" here versus "卸". Both
            // branches hide the time views and put port and endPort in the area fields, the
            // provinces in the address fields, and pointOfOrigin plus the formatted
            // loadingStartTime in the third row.
            time = StringUtils.isNotEmpty(item.loadingStartTime) ? (DateUtils.formatTime(Long.parseLong(item.loadingStartTime), "yyyyMMddHHmmss")) : "";
            one.setText("起");
            one.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();

            two.setText("终");
            two.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(dev.utils.R.color.green)).intoBackground();

            three.setText("装");
            three.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();

            helper.setGone(R.id.tv_goods_item_load_time, true)
                    .setGone(R.id.tv_goods_item_upload_time, true)
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false)
                    .setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.port, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.endPort, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_three_two, time)
            ;
        } else if (intType == 3) {
            time = StringUtils.isNotEmpty(item.loadingStartTime) ? (DateUtils.formatTime(Long.parseLong(item.loadingStartTime), "yyyyMMddHHmmss")) : "";

            one.setText("起");
            one.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();

            two.setText("终");
            two.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(dev.utils.R.color.green)).intoBackground();

            three.setText("卸");
            three.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();

            helper.setGone(R.id.tv_goods_item_load_time, true)
                    .setGone(R.id.tv_goods_item_upload_time, true)
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false)
                    .setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.port, ""))
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.provincesStart, ""))
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.endPort, ""))
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.provincesEnd, ""))
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(item.pointOfOrigin, ""))
                    .setText(R.id.tv_goods_item_three_two, time);
        }

        // Name and description are set for every item, whatever its type.
        helper.setText(R.id.tv_goods_item_name, StringUtils.getString(item.goodsName, ""))
                .setText(R.id.tv_goods_item_description, newLegalUnit)
        ;
    }
}
