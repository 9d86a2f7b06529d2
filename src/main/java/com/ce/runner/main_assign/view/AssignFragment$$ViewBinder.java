/*
 * Fills the fragment's four view fields from its layout. For each id, bind calls findRequiredView,
 * which uses the given description in its error when the view is missing, and then casts the view
 * to the field's type.
 */
package com.ce.runner.main_assign.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ce.runner.R;

public class AssignFragment$$ViewBinder<T extends AssignFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.refreshLayout_Assign, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout_Assign, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.assignReView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.assignReView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.img_Assign_NoData, "field 'imgNoData'");
    target.imgNoData = finder.castView(view, R.id.img_Assign_NoData, "field 'imgNoData'");
  }

  /**
   * Clears the same four fields so the fragment holds no views once its layout is gone. Code that
   * runs later sees null, as hideRefreshLoading checks.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.imgNoData = null;
  }
}
