/*
 * Binds UpdateNickNameActivity's title bar and nickname input to their layout views and sends
 * submit-button clicks to goClick, dropping rapid repeats. unbind clears both fields but leaves
 * the button's listener in place.
 */
package com.ce.runner.ui_changenick.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;

public class UpdateNickNameActivity$$ViewBinder<T extends UpdateNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // Binding fails here if the layout lacks the input, and the quoted text names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.et_UPDateNick_NewNick, "field 'etNewNick'");
    target.etNewNick = finder.castView(view, R.id.et_UPDateNick_NewNick, "field 'etNewNick'");
    view = finder.findRequiredView(source, R.id.btn_UPDateNick_SubMit, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.etNewNick = null;
  }
}
