/*
 * Binds WelcomeGuideActivity's ViewPager, dot LinearLayout and start ImageView by id into its
 * fields, failing with the quoted field name when a view is absent, and unbind nulls all three.
 */
package com.ce.runner.ui_welcome.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ce.runner.R;

public class WelcomeGuideActivity$$ViewBinder<T extends WelcomeGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.WelcomeGuide_viewpager, "field 'welcomeGuideViewPager'");
    // castView casts the found view to the field's declared type, reporting the field name if the
    // view has another class.
    target.welcomeGuideViewPager = finder.castView(view, R.id.WelcomeGuide_viewpager, "field 'welcomeGuideViewPager'");
    view = finder.findRequiredView(source, R.id.WelcomeGuide_Dot_Layout, "field 'welcomeGuideDotLayout'");
    target.welcomeGuideDotLayout = finder.castView(view, R.id.WelcomeGuide_Dot_Layout, "field 'welcomeGuideDotLayout'");
    view = finder.findRequiredView(source, R.id.WelcomeGuide_Start_Btn, "field 'welcomeGuideStartBtn'");
    target.welcomeGuideStartBtn = finder.castView(view, R.id.WelcomeGuide_Start_Btn, "field 'welcomeGuideStartBtn'");
  }

  @Override
  public void unbind(T target) {
    target.welcomeGuideViewPager = null;
    target.welcomeGuideDotLayout = null;
    target.welcomeGuideStartBtn = null;
  }
}
