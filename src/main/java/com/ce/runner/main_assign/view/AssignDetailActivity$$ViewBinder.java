/*
 * Connects AssignDetailActivity's annotated view fields and its click handler to the inflated
 * layout. bind looks up each id in the source, casts the view to the field's type and stores it on
 * the target. It then wires the operate button to goClick. unbind later sets the same thirteen
 * fields back to null. bind has to run before any of those fields is read, and the fields must not
 * be used after unbind.
 */
package com.ce.runner.main_assign.view;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ce.runner.R;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Typed on T so the same binder also fills subclasses of AssignDetailActivity.
 */
public class AssignDetailActivity$$ViewBinder<T extends AssignDetailActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and castView throws when the
    // view is not of the field's type. A layout change that drops or retypes a view therefore
    // fails inside bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.sl_AssignDetail_Main, "field 'slAssignDetailMain'");
    target.slAssignDetailMain = finder.castView(view, R.id.sl_AssignDetail_Main, "field 'slAssignDetailMain'");
    view = finder.findRequiredView(source, R.id.refreshLayout_AssignDetail, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout_AssignDetail, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_AssignDetail_ServiceTime, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.tv_AssignDetail_ServiceTime, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_AssignDetail_Send_Address, "field 'tvSendAddress'");
    target.tvSendAddress = finder.castView(view, R.id.tv_AssignDetail_Send_Address, "field 'tvSendAddress'");
    view = finder.findRequiredView(source, R.id.tv_AssignDetail_Send_Phone, "field 'tvSendPhone'");
    target.tvSendPhone = finder.castView(view, R.id.tv_AssignDetail_Send_Phone, "field 'tvSendPhone'");
    view = finder.findRequiredView(source, R.id.tv_AssignDetail_Get_Address, "field 'tvGetAddress'");
    target.tvGetAddress = finder.castView(view, R.id.tv_AssignDetail_Get_Address, "field 'tvGetAddress'");
    view = finder.findRequiredView(source, R.id.tv_AssignDetail_Get_Phone, "field 'tvGetPhone'");
    target.tvGetPhone = finder.castView(view, R.id.tv_AssignDetail_Get_Phone, "field 'tvGetPhone'");
    view = finder.findRequiredView(source, R.id.tv_AssignDetail_OrderContent, "field 'tvOrderContent'");
    target.tvOrderContent = finder.castView(view, R.id.tv_AssignDetail_OrderContent, "field 'tvOrderContent'");
    view = finder.findRequiredView(source, R.id.tv_AssignDetail_OrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_AssignDetail_OrderNo, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_AssignDetail_Rance, "field 'tvOrderRance'");
    target.tvOrderRance = finder.castView(view, R.id.tv_AssignDetail_Rance, "field 'tvOrderRance'");
    view = finder.findRequiredView(source, R.id.tv_AssignDetail_OrderAmount, "field 'tvOrderAmount'");
    target.tvOrderAmount = finder.castView(view, R.id.tv_AssignDetail_OrderAmount, "field 'tvOrderAmount'");
    view = finder.findRequiredView(source, R.id.ll_AssignDetail_Send_Address, "field 'llAssignDetailSendAddress'");
    target.llAssignDetailSendAddress = finder.castView(view, R.id.ll_AssignDetail_Send_Address, "field 'llAssignDetailSendAddress'");
    // The operate button gets no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.btn_AssignDetail_Operate, "method 'goClick'");
    // DebouncingOnClickListener drops taps made before its re-enable, which is posted to the main
    // thread after each click, has run. A fast double tap therefore calls goClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.goClick(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the button's click listener stays attached to its view.
   */
  public void unbind(T target) {
    target.ntb = null;
    target.slAssignDetailMain = null;
    target.mRefreshLayout = null;
    target.tvServiceTime = null;
    target.tvSendAddress = null;
    target.tvSendPhone = null;
    target.tvGetAddress = null;
    target.tvGetPhone = null;
    target.tvOrderContent = null;
    target.tvOrderNo = null;
    target.tvOrderRance = null;
    target.tvOrderAmount = null;
    target.llAssignDetailSendAddress = null;
  }
}
