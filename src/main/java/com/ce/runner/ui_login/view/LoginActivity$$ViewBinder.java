package com.ce.runner.ui_login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;
import com.zhy.autolayout.AutoFrameLayout;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, rather than leaving the
    // field null.
    view = (View) finder.findRequiredView(source, R.id.aFl_loginTopBg, "field 'aflLoginTopBg'");
    target.aflLoginTopBg = (AutoFrameLayout) finder.castView(view, R.id.aFl_loginTopBg, "field 'aflLoginTopBg'");
    view = (View) finder.findRequiredView(source, R.id.et_loginPhone, "field 'etLoginPhone'");
    target.etLoginPhone = (EditText) finder.castView(view, R.id.et_loginPhone, "field 'etLoginPhone'");
    view = (View) finder.findRequiredView(source, R.id.et_loginCode, "field 'etLoginCode'");
    target.etLoginCode = (EditText) finder.castView(view, R.id.et_loginCode, "field 'etLoginCode'");
    view = (View) finder.findRequiredView(source, R.id.btn_login_smsCode, "field 'btnLoginSmsCode' and method 'goClick'");
    target.btnLoginSmsCode = (Button) finder.castView(view, R.id.btn_login_smsCode, "field 'btnLoginSmsCode'");
    // Both buttons route to goClick, which tells them apart by view id; the debouncing listener
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_login_go, "field 'btnLoginGo' and method 'goClick'");
    target.btnLoginGo = (Button) finder.castView(view, R.id.btn_login_go, "field 'btnLoginGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cb_login_agreeRule, "field 'cbLoginAgreeRule'");
    target.cbLoginAgreeRule = (CheckBox) finder.castView(view, R.id.cb_login_agreeRule, "field 'cbLoginAgreeRule'");
    view = (View) finder.findRequiredView(source, R.id.tv_login_agreeRule, "field 'tvLoginAgreeRule'");
    target.tvLoginAgreeRule = (TextView) finder.castView(view, R.id.tv_login_agreeRule, "field 'tvLoginAgreeRule'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null, so nothing may touch these views afterwards.
    target.aflLoginTopBg = null;
    target.etLoginPhone = null;
    target.etLoginCode = null;
    target.btnLoginSmsCode = null;
    target.btnLoginGo = null;
    target.cbLoginAgreeRule = null;
    target.tvLoginAgreeRule = null;
  }
}
