/*
 * Binds the views of the BalanceActivity layout into its fields and sends clicks on two of them to
 * its goClick method. bind looks up each required view by id in source, casts it to the field's
 * type and stores it on the target. unbind sets those fields back to null.
 */
package com.ce.runner.ui_balance.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from source, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_Balance_AllowAmount, "field 'tvBalanceAllowAmount'");
    target.tvBalanceAllowAmount = finder.castView(view, R.id.tv_Balance_AllowAmount, "field 'tvBalanceAllowAmount'");
    view = finder.findRequiredView(source, R.id.et_Balance_MaxAmount, "field 'etBalanceMaxAmount'");
    target.etBalanceMaxAmount = finder.castView(view, R.id.et_Balance_MaxAmount, "field 'etBalanceMaxAmount'");
    view = finder.findRequiredView(source, R.id.tv_Balance_Rule, "field 'tvBalanceRule'");
    target.tvBalanceRule = finder.castView(view, R.id.tv_Balance_Rule, "field 'tvBalanceRule'");
    view = finder.findRequiredView(source, R.id.btn_Balance_SubMit, "field 'btnBalanceSubMit' and method 'goClick'");
    target.btnBalanceSubMit = finder.castView(view, R.id.btn_Balance_SubMit, "field 'btnBalanceSubMit'");
    // The submit button is stored in a field and also given a listener. DebouncingOnClickListener
    // suppresses rapid repeat clicks, so a quick double tap does not call goClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Balance_Account, "field 'tvBalanceAccount'");
    target.tvBalanceAccount = finder.castView(view, R.id.tv_Balance_Account, "field 'tvBalanceAccount'");
    // The pay-choice row only gets a click listener and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_Balance_ChoicePay, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.tvBalanceAllowAmount = null;
    target.etBalanceMaxAmount = null;
    target.tvBalanceRule = null;
    target.btnBalanceSubMit = null;
    target.tvBalanceAccount = null;
  }
}
