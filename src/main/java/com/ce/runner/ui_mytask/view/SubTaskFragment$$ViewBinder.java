/*
 * Connects a SubTaskFragment to its layout through ButterKnife: bind finds each of the three
 * required views in the source by id and casts it into the matching fragment field, and unbind
 * sets those same fields back to null so the fragment stops holding the views.
 */
package com.ce.runner.ui_mytask.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ce.runner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubTaskFragment$$ViewBinder<T extends com.ce.runner.ui_mytask.view.SubTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is not in the source,
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.refreshLayout_ExSubOrder, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout_ExSubOrder, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.exSubOrderReView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.exSubOrderReView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.img_ExpressOrderList_NoData, "field 'imgNoData'");
    target.imgNoData = finder.castView(view, R.id.img_ExpressOrderList_NoData, "field 'imgNoData'");
  }

  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.imgNoData = null;
  }
}
