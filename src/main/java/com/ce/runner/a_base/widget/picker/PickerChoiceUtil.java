/*
 * Builds and shows wheel pickers on the stored Activity: a one-column string chooser and a
 * three-column region chooser, each configured and shown in a single call, with the chosen value
 * delivered to the caller's listener. A blank title is shown as an empty title bar.
 */
package com.ce.runner.a_base.widget.picker;

import android.app.Activity;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.ce.runner.api_region.bean.response.OnLinkageListener;
import com.ce.runner.api_region.bean.response.RegionInfoResBean;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 选项选择封装类
 */
public class PickerChoiceUtil {

    private Activity mActivity;

    public PickerChoiceUtil(Activity activity) {
        this.mActivity = activity;
    }

    private String pickerTitle;

    public void SinglePicker(ArrayList<String> list, OnItemPickListener itemlistener, String title) {
        // Stores the raw argument, not the blank-normalized text, so getTitle can return null or
        // whitespace.
        pickerTitle = title;
        SinglePicker<String> picker = new SinglePicker<>(mActivity, list);
        picker.setTitleText(StringUtils.isBlank(title) ? "" : title);
        picker.setWheelModeEnable(false);
        picker.setItemWidth(300);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(itemlistener);
        picker.show();
    }

    /**
     * Returns the title of the most recent SinglePicker call and is null before any; Region3Picker
     * never updates it.
     */
    public String getTitle() {
        return pickerTitle;
    }

    public void Region3Picker(OnLinkageListener linkagelistener, String title, ArrayList<RegionInfoResBean> list) {
        AddressPicker picker = new AddressPicker(mActivity, list);
        picker.setCanLoop(false);
        picker.setTitleText(StringUtils.isBlank(title) ? "" : title);
        picker.setWheelModeEnable(false);
        picker.setHideProvince(false);
        picker.setHideCounty(false);
        // Weights sum to 1: the first column gets a quarter of the width, and the other two share
        // the rest equally.
        picker.setColumnWeight(0.25f, 0.375f, 0.375f);
        picker.setSelectedItem("", "", "");
        picker.setOnLinkageListener(linkagelistener);
        picker.show();
    }

}
