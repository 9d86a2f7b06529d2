/*
 * Links MyTaskActivity's title bar, tab layout and ViewPager fields to their layout views. bind
 * finds each required id in the source and casts it into the field. unbind resets all three fields
 * to null.
 */
package com.ce.runner.ui_mytask.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ce.runner.R;
import com.ce.runner.a_base.widget.NormalTitleBar;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

public class MyTaskActivity$$ViewBinder<T extends MyTaskActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id in each findRequiredView/castView pair must match the @Bind id on the
        // corresponding activity field.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.expressCTabLayout, "field 'cTabLayout'");
        target.cTabLayout = finder.castView(view, R.id.expressCTabLayout, "field 'cTabLayout'");
        view = finder.findRequiredView(source, R.id.expressOrderVPager, "field 'mViewPagerContent'");
        target.mViewPagerContent = finder.castView(view, R.id.expressOrderVPager, "field 'mViewPagerContent'");
    }

    @Override
    public void unbind(T target) {
        // unbind mirrors bind field by field, so a field added to bind needs its own null reset
        // here.
        target.ntb = null;
        target.cTabLayout = null;
        target.mViewPagerContent = null;
    }
}
