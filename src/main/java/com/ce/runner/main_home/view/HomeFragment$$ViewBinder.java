/*
 * ButterKnife binder that looks up HomeFragment's views in the inflated layout, casts them into
 * the fragment's fields, and wires the header click to goClick; unbind clears the same fields.
 */
package com.ce.runner.main_home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent and names the field in its message, so every id
    // used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.refreshLayout_Home, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout_Home, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.homeReView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.homeReView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.img_Home_NoData, "field 'imgNoData'");
    target.imgNoData = finder.castView(view, R.id.img_Home_NoData, "field 'imgNoData'");
    view = finder.findRequiredView(source, R.id.tv_Home_Top_Number, "field 'tvTodayOrders'");
    target.tvTodayOrders = finder.castView(view, R.id.tv_Home_Top_Number, "field 'tvTodayOrders'");
    view = finder.findRequiredView(source, R.id.tv_Home_Top_Amount, "field 'tvTodayAmount'");
    target.tvTodayAmount = finder.castView(view, R.id.tv_Home_Top_Amount, "field 'tvTodayAmount'");
    // The header view is not stored in a field; it only receives a click listener.
    view = finder.findRequiredView(source, R.id.header, "method 'goClick'");
    // DebouncingOnClickListener ignores a click that comes in before the previous one has been
    // processed, so rapid taps call goClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the header's listener stays attached to its view.
    target.ntb = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.imgNoData = null;
    target.tvTodayOrders = null;
    target.tvTodayAmount = null;
  }
}
