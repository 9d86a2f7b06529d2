/*
 * Connects HomeOrderDetailActivity's view fields and its click method to an inflated layout. bind
 * looks up each required id in source, casts the view to the field's type and stores it in the
 * target. The operate button and the runner_call view also get a debouncing click listener that
 * forwards to target.goClick. unbind sets the same seventeen fields back to null so the activity
 * no longer references those views.
 */
package com.ce.runner.ui_home_order_detail.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;

/**
 * T is bounded by HomeOrderDetailActivity so the binder can write that class's package-visible
 * fields and call goClick directly; a subclass works as well.
 */
public class HomeOrderDetailActivity$$ViewBinder<T extends HomeOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each cast, the field and the local hold the same
    // view object.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from source, so every id here must exist in the layout; castView then casts to the
    // field's declared type and fails on a mismatch.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.sl_HomeOrderDetail_Main, "field 'slHomeOrderDetailMain'");
    target.slHomeOrderDetailMain = finder.castView(view, R.id.sl_HomeOrderDetail_Main, "field 'slHomeOrderDetailMain'");
    view = finder.findRequiredView(source, R.id.refreshLayout_HomeOrderDetail, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout_HomeOrderDetail, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mc_RunOrderDetail_Map, "field 'mapContainer'");
    target.mapContainer = finder.castView(view, R.id.mc_RunOrderDetail_Map, "field 'mapContainer'");
    view = finder.findRequiredView(source, R.id.mMap, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mMap, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.cv_RunOrderDetail_CountDown, "field 'timeCountDown'");
    target.timeCountDown = finder.castView(view, R.id.cv_RunOrderDetail_CountDown, "field 'timeCountDown'");
    view = finder.findRequiredView(source, R.id.tv_RunOrderDetail_Get_Address, "field 'tvRunOrderDetailGetAddress'");
    target.tvRunOrderDetailGetAddress = finder.castView(view, R.id.tv_RunOrderDetail_Get_Address, "field 'tvRunOrderDetailGetAddress'");
    view = finder.findRequiredView(source, R.id.tv_RunOrderDetail_Get_Phone, "field 'tvRunOrderDetailGetPhone'");
    target.tvRunOrderDetailGetPhone = finder.castView(view, R.id.tv_RunOrderDetail_Get_Phone, "field 'tvRunOrderDetailGetPhone'");
    view = finder.findRequiredView(source, R.id.tv_RunOrderDetail_Send_Address, "field 'tvRunOrderDetailSendAddress'");
    target.tvRunOrderDetailSendAddress = finder.castView(view, R.id.tv_RunOrderDetail_Send_Address, "field 'tvRunOrderDetailSendAddress'");
    view = finder.findRequiredView(source, R.id.ll_RunOrderDetail_Get_Address, "field 'llRunOrderDetailGet_Address'");
    target.llRunOrderDetailGet_Address = finder.castView(view, R.id.ll_RunOrderDetail_Get_Address, "field 'llRunOrderDetailGet_Address'");
    view = finder.findRequiredView(source, R.id.tv_RunOrderDetail_Send_Phone, "field 'tvRunOrderDetailSendPhone'");
    target.tvRunOrderDetailSendPhone = finder.castView(view, R.id.tv_RunOrderDetail_Send_Phone, "field 'tvRunOrderDetailSendPhone'");
    view = finder.findRequiredView(source, R.id.tv_RunOrderDetail_OrderContent, "field 'tvRunOrderDetailOrderContent'");
    target.tvRunOrderDetailOrderContent = finder.castView(view, R.id.tv_RunOrderDetail_OrderContent, "field 'tvRunOrderDetailOrderContent'");
    view = finder.findRequiredView(source, R.id.tv_RunOrderDetail_OrderNo, "field 'tvRunOrderDetailOrderNo'");
    target.tvRunOrderDetailOrderNo = finder.castView(view, R.id.tv_RunOrderDetail_OrderNo, "field 'tvRunOrderDetailOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_RunOrderDetail_Rance, "field 'tvRunOrderDetailRance'");
    target.tvRunOrderDetailRance = finder.castView(view, R.id.tv_RunOrderDetail_Rance, "field 'tvRunOrderDetailRance'");
    view = finder.findRequiredView(source, R.id.tv_RunOrderDetail_OrderAmount, "field 'tvRunOrderDetailOrderAmount'");
    target.tvRunOrderDetailOrderAmount = finder.castView(view, R.id.tv_RunOrderDetail_OrderAmount, "field 'tvRunOrderDetailOrderAmount'");
    view = finder.findRequiredView(source, R.id.tv_RunOrderDetail_OrderTime, "field 'tvRunOrderDetailOrderTime'");
    target.tvRunOrderDetailOrderTime = finder.castView(view, R.id.tv_RunOrderDetail_OrderTime, "field 'tvRunOrderDetailOrderTime'");
    // The description names both the field and goClick, so an error for a missing id reports every
    // binding that depends on it.
    view = finder.findRequiredView(source, R.id.btn_RunOrderDetail_Operate, "field 'btnRunOrderDetailOperate' and method 'goClick'");
    target.btnRunOrderDetailOperate = finder.castView(view, R.id.btn_RunOrderDetail_Operate, "field 'btnRunOrderDetailOperate'");
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap on the button
    // reaches goClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClick(p0);
      }
    });
    // runner_call has no field and only gets a listener, so unbind has nothing to clear for it;
    // goClick tells it apart from the button by its id.
    view = finder.findRequiredView(source, R.id.runner_call, "method 'goClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClick(p0);
      }
    });
  }

  /**
   * unbind clears the fields only; the two click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.slHomeOrderDetailMain = null;
    target.mRefreshLayout = null;
    target.mapContainer = null;
    target.mMapView = null;
    target.timeCountDown = null;
    target.tvRunOrderDetailGetAddress = null;
    target.tvRunOrderDetailGetPhone = null;
    target.tvRunOrderDetailSendAddress = null;
    target.llRunOrderDetailGet_Address = null;
    target.tvRunOrderDetailSendPhone = null;
    target.tvRunOrderDetailOrderContent = null;
    target.tvRunOrderDetailOrderNo = null;
    target.tvRunOrderDetailRance = null;
    target.tvRunOrderDetailOrderAmount = null;
    target.tvRunOrderDetailOrderTime = null;
    target.btnRunOrderDetailOperate = null;
  }
}
