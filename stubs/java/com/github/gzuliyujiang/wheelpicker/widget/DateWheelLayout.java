// Stand-in for AndroidPicker's DateWheelLayout: year, month and day wheels (framework NumberPickers) kept within a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.GregorianCalendar;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity start;
    private DateEntity end;

    public DateWheelLayout(Context context) {
        super(context);
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
    }

    private NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> limitMonthAndDay());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** 0 year-month-day, 1 year-month, 2 month-day */
    public void setDateMode(int mode) {
        yearWheel.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        dayWheel.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity selected) {
        this.start = start;
        this.end = end;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        yearWheel.setValue(selected.getYear());
        monthWheel.setMaxValue(12);
        monthWheel.setValue(selected.getMonth());
        dayWheel.setMaxValue(31);
        dayWheel.setValue(selected.getDay());
        limitMonthAndDay();
    }

    public void setDateLabel(String year, String month, String day) {
        yearWheel.setFormatter(value -> value + year);
        monthWheel.setFormatter(value -> value + month);
        dayWheel.setFormatter(value -> value + day);
    }

    private void limitMonthAndDay() {
        int year = yearWheel.getValue();
        boolean startYear = year == start.getYear();
        boolean endYear = year == end.getYear();
        monthWheel.setMinValue(startYear ? start.getMonth() : 1);
        monthWheel.setMaxValue(endYear ? end.getMonth() : 12);
        int month = monthWheel.getValue();
        boolean startMonth = startYear && month == start.getMonth();
        boolean endMonth = endYear && month == end.getMonth();
        dayWheel.setMinValue(startMonth ? start.getDay() : 1);
        dayWheel.setMaxValue(endMonth ? end.getDay()
                : new GregorianCalendar(year, month - 1, 1).getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}
