/*
 * Binds LoginActivity's seven view fields by resource id and hooks its two buttons to their click
 * handler. Each field is looked up with findRequiredView and then cast to the field's type. Both
 * the SMS-code button and the login button get a debounced listener that forwards to goClick, so
 * goClick has to tell them apart by view id. unbind clears the same seven fields, so the activity
 * stops holding these view references once it is unbound.
 */
package com.ce.runner.ui_login.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; the listener is set on this uncast view after
    // the field has been assigned.
    View view;
    view = finder.findRequiredView(source, R.id.aFl_loginTopBg, "field 'aflLoginTopBg'");
    target.aflLoginTopBg = finder.castView(view, R.id.aFl_loginTopBg, "field 'aflLoginTopBg'");
    view = finder.findRequiredView(source, R.id.et_loginPhone, "field 'etLoginPhone'");
    target.etLoginPhone = finder.castView(view, R.id.et_loginPhone, "field 'etLoginPhone'");
    view = finder.findRequiredView(source, R.id.et_loginCode, "field 'etLoginCode'");
    target.etLoginCode = finder.castView(view, R.id.et_loginCode, "field 'etLoginCode'");
    // The description names both the field and goClick, so a failed lookup reports both uses of
    // this view.
    view = finder.findRequiredView(source, R.id.btn_login_smsCode, "field 'btnLoginSmsCode' and method 'goClick'");
    target.btnLoginSmsCode = finder.castView(view, R.id.btn_login_smsCode, "field 'btnLoginSmsCode'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two SMS-code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goClick(clicked);
      }
    });
    // The login button follows the same pattern and calls the same goClick; goClick picks the
    // branch from the clicked view's id.
    view = finder.findRequiredView(source, R.id.btn_login_go, "field 'btnLoginGo' and method 'goClick'");
    target.btnLoginGo = finder.castView(view, R.id.btn_login_go, "field 'btnLoginGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_login_agreeRule, "field 'cbLoginAgreeRule'");
    target.cbLoginAgreeRule = finder.castView(view, R.id.cb_login_agreeRule, "field 'cbLoginAgreeRule'");
    view = finder.findRequiredView(source, R.id.tv_login_agreeRule, "field 'tvLoginAgreeRule'");
    target.tvLoginAgreeRule = finder.castView(view, R.id.tv_login_agreeRule, "field 'tvLoginAgreeRule'");
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.aflLoginTopBg = null;
    target.etLoginPhone = null;
    target.etLoginCode = null;
    target.btnLoginSmsCode = null;
    target.btnLoginGo = null;
    target.cbLoginAgreeRule = null;
    target.tvLoginAgreeRule = null;
  }
}
