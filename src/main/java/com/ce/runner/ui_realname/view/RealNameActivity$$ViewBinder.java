/*
 * Connects the activity's view fields and its click handler to its layout. bind looks up each view
 * by id in source, casts it to the field's type and stores it on target. For the three photo
 * images, the submit button and the city and site rows, it also adds a debouncing listener that
 * hands the tap to goClick. unbind sets to null each field that bind filled, so it must follow
 * bind, and the target must not touch those fields afterward.
 */
package com.ce.runner.ui_realname.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;

public class RealNameActivity$$ViewBinder<T extends RealNameActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails, naming the quoted field or method, when source has no view with that
     * id, so every id used here must exist in the activity's layout. castView fails in the same
     * way when the view is not of the field's type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ntb = finder.castView(finder.findRequiredView(source, R.id.ntb, "field 'ntb'"), R.id.ntb, "field 'ntb'");
        target.llRealNameToReal = finder.castView(finder.findRequiredView(source, R.id.ll_RealName_ToReal, "field 'llRealNameToReal'"), R.id.ll_RealName_ToReal, "field 'llRealNameToReal'");
        target.llRealNameRealInfo = finder.castView(finder.findRequiredView(source, R.id.ll_RealName_RealInfo, "field 'llRealNameRealInfo'"), R.id.ll_RealName_RealInfo, "field 'llRealNameRealInfo'");
        target.tvRealNameInfoName = finder.castView(finder.findRequiredView(source, R.id.tv_RealName_RealNameInfo_Name, "field 'tvRealNameInfoName'"), R.id.tv_RealName_RealNameInfo_Name, "field 'tvRealNameInfoName'");
        target.tvRealNameInfoIDCard = finder.castView(finder.findRequiredView(source, R.id.tv_RealName_RealNameInfo_IDCard, "field 'tvRealNameInfoIDCard'"), R.id.tv_RealName_RealNameInfo_IDCard, "field 'tvRealNameInfoIDCard'");
        // One variable serves the six views that take a listener. Each view is found once, stored
        // in its field where it has one, and given its listener on that same object.
        View view;
        view = finder.findRequiredView(source, R.id.img_RealName_Hand, "field 'imgRealNameHand' and method 'goClick'");
        target.imgRealNameHand = finder.castView(view, R.id.img_RealName_Hand, "field 'imgRealNameHand'");
        // DebouncingOnClickListener drops a tap that arrives before the previous one has been
        // handled, so a fast double tap reaches goClick once. All six listeners call the same
        // goClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_RealName_Front, "field 'imgRealNameFront' and method 'goClick'");
        target.imgRealNameFront = finder.castView(view, R.id.img_RealName_Front, "field 'imgRealNameFront'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_RealName_Back, "field 'imgRealNameBack' and method 'goClick'");
        target.imgRealNameBack = finder.castView(view, R.id.img_RealName_Back, "field 'imgRealNameBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goClick(p0);
            }
        });
        target.etRealNameName = finder.castView(finder.findRequiredView(source, R.id.et_RealName_Name, "field 'etRealNameName'"), R.id.et_RealName_Name, "field 'etRealNameName'");
        target.etRealNameIDCard = finder.castView(finder.findRequiredView(source, R.id.et_RealName_IDCard, "field 'etRealNameIDCard'"), R.id.et_RealName_IDCard, "field 'etRealNameIDCard'");
        target.tvRealNameCity = finder.castView(finder.findRequiredView(source, R.id.tv_RealName_City, "field 'tvRealNameCity'"), R.id.tv_RealName_City, "field 'tvRealNameCity'");
        target.etRealNameContactName = finder.castView(finder.findRequiredView(source, R.id.et_RealName_ContactName, "field 'etRealNameContactName'"), R.id.et_RealName_ContactName, "field 'etRealNameContactName'");
        target.etRealNameContactPhone = finder.castView(finder.findRequiredView(source, R.id.et_RealName_ContactPhone, "field 'etRealNameContactPhone'"), R.id.et_RealName_ContactPhone, "field 'etRealNameContactPhone'");
        target.tvRealNameFailReason = finder.castView(finder.findRequiredView(source, R.id.tv_RealName_FailReason, "field 'tvRealNameFailReason'"), R.id.tv_RealName_FailReason, "field 'tvRealNameFailReason'");
        target.tvRealNameSite = finder.castView(finder.findRequiredView(source, R.id.tv_RealName_Site, "field 'tvRealNameSite'"), R.id.tv_RealName_Site, "field 'tvRealNameSite'");
        // The submit button and the two rows after it are found only to add listeners. No field
        // keeps them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_RealName_SubMit, "method 'goClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_RealNameCity, "method 'goClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_RealNameSite, "method 'goClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here. The listeners stay on the views and still call goClick on
     * the target if a view is tapped later.
     */
    @Override
    public void unbind(T target) {
        target.ntb = null;
        target.llRealNameToReal = null;
        target.llRealNameRealInfo = null;
        target.tvRealNameInfoName = null;
        target.tvRealNameInfoIDCard = null;
        target.imgRealNameHand = null;
        target.imgRealNameFront = null;
        target.imgRealNameBack = null;
        target.etRealNameName = null;
        target.etRealNameIDCard = null;
        target.tvRealNameCity = null;
        target.etRealNameContactName = null;
        target.etRealNameContactPhone = null;
        target.tvRealNameFailReason = null;
        target.tvRealNameSite = null;
    }
}
