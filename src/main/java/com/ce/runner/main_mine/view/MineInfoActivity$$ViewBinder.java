/*
 * Binds MineInfoActivity's title bar, avatar and three text fields through ButterKnife's finder.
 * Clicks on the avatar, real-name and nickname rows and on the phone text go to goClick through
 * debouncing listeners. unbind nulls only the five field references.
 */
package com.ce.runner.main_mine.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;

public class MineInfoActivity$$ViewBinder<T extends MineInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.img_MineInfo_Head, "field 'imgMineHead'");
    target.imgMineHead = finder.castView(view, R.id.img_MineInfo_Head, "field 'imgMineHead'");
    view = finder.findRequiredView(source, R.id.tv_MineInfo_NickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_MineInfo_NickName, "field 'tvNickName'");
    // The phone text view is both a bound field and a click target, so the one looked-up view
    // receives both the cast and the listener, and the description names both for error messages.
    view = finder.findRequiredView(source, R.id.tv_MineInfo_Phone, "field 'tvPhone' and method 'goClick'");
    target.tvPhone = finder.castView(view, R.id.tv_MineInfo_Phone, "field 'tvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_MineInfo_RealName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_MineInfo_RealName, "field 'tvRealName'");
    // The three row containers only take clicks: they get listeners but no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.al_MineInfo_Head, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.al_MineInfo_RealName, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.al_MineInfo_NickName, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.imgMineHead = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.tvRealName = null;
  }
}
