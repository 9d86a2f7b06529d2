/*
 * Connects AppMoreActivity's view fields and click handling to the inflated layout. bind looks up
 * each required view by resource id, casts it into the matching target field, and gives five rows
 * a click listener that forwards to the target's goClick. unbind clears the three fields again.
 * Because every row calls the same goClick with the clicked view, goClick has to tell the rows
 * apart by their id.
 */
package com.ce.runner.ui_appmore.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;

public class AppMoreActivity$$ViewBinder<T extends AppMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field or method in that failure.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // The log-out row is both stored in a field and wired for clicks, so the one lookup serves
    // both purposes.
    view = finder.findRequiredView(source, R.id.rl_Setting_OutLogin, "field 'rlSettingOutLogin' and method 'goClick'");
    target.rlSettingOutLogin = finder.castView(view, R.id.rl_Setting_OutLogin, "field 'rlSettingOutLogin'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a quick double tap runs goClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Setting_Version, "field 'tvSettingVersion'");
    target.tvSettingVersion = finder.castView(view, R.id.tv_Setting_Version, "field 'tvSettingVersion'");
    view = finder.findRequiredView(source, R.id.rl_Setting_AppUpdate, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Setting_UserRule, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Setting_FAQ, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Setting_ClearCache, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.rlSettingOutLogin = null;
    target.tvSettingVersion = null;
  }
}
