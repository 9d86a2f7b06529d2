/*
 * Wires MineFragment's layout to its fields and click handler through ButterKnife's finder. bind
 * looks up each required view in source, casts it into the target's field, and attaches debouncing
 * listeners to the five entry rows that forward clicks to goClick. unbind clears only the field
 * references, and the listeners stay on the views. Because every lookup uses findRequiredView, a
 * layout missing any of these IDs fails during bind rather than at first use.
 */
package com.ce.runner.main_mine.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method being bound, so a failed lookup or cast
    // reports which binding broke.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.img_Mine_Head, "field 'imgMineHead'");
    target.imgMineHead = finder.castView(view, R.id.img_Mine_Head, "field 'imgMineHead'");
    view = finder.findRequiredView(source, R.id.tv_Mine_IDNumber, "field 'tvMineIDNumber'");
    target.tvMineIDNumber = finder.castView(view, R.id.tv_Mine_IDNumber, "field 'tvMineIDNumber'");
    view = finder.findRequiredView(source, R.id.view_Mine1, "field 'idNumberDivider'");
    // idNumberDivider is declared as a plain View, so no cast is needed.
    target.idNumberDivider = view;
    view = finder.findRequiredView(source, R.id.ll_Mine_RealName, "field 'llMineRealName'");
    target.llMineRealName = finder.castView(view, R.id.ll_Mine_RealName, "field 'llMineRealName'");
    view = finder.findRequiredView(source, R.id.tv_Mine_NickName, "field 'tvMineNickName'");
    target.tvMineNickName = finder.castView(view, R.id.tv_Mine_NickName, "field 'tvMineNickName'");
    view = finder.findRequiredView(source, R.id.tv_Mine_RealStatus, "field 'tvMineRealStatus'");
    target.tvMineRealStatus = finder.castView(view, R.id.tv_Mine_RealStatus, "field 'tvMineRealStatus'");
    view = finder.findRequiredView(source, R.id.al_Mine_Info, "method 'goClick'");
    // DebouncingOnClickListener ignores repeat clicks until the main thread runs again, so a
    // double tap on a row calls goClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    // Each row gets its own listener instance, and all of them forward to the same goClick, which
    // tells them apart by view ID.
    view = finder.findRequiredView(source, R.id.rl_Mine_Balance, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Mine_Mess, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Mine_Address, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Mine_More, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClick(p0);
      }
    });
  }

  /**
   * Nulling the fields releases the fragment's references to its old view hierarchy while the
   * fragment itself stays alive, so these fields must not be used after this call.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.imgMineHead = null;
    target.tvMineIDNumber = null;
    target.idNumberDivider = null;
    target.llMineRealName = null;
    target.tvMineNickName = null;
    target.tvMineRealStatus = null;
  }
}
