/*
 * Binds MainActivity's view pager and bottom bar fields to views found by resource id, and clears
 * both fields on unbind.
 */
package com.ce.runner.main.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ce.runner.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing from the
    // layout. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.mViewPagerContent, "field 'mViewPagerContent'");
    target.mViewPagerContent = finder.castView(view, R.id.mViewPagerContent, "field 'mViewPagerContent'");
    view = finder.findRequiredView(source, R.id.mBottomBarLayout, "field 'mBottomBarLayout'");
    target.mBottomBarLayout = finder.castView(view, R.id.mBottomBarLayout, "field 'mBottomBarLayout'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the bound views.
    target.mViewPagerContent = null;
    target.mBottomBarLayout = null;
  }
}
