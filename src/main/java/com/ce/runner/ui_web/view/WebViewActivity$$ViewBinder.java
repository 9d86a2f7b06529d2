/*
 * Binds WebViewActivity's title bar and web view from the layout by id into its fields, failing
 * with the quoted field name if either view is missing, and nulls both fields on unbind.
 */
package com.ce.runner.ui_web.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ce.runner.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.mWebView = null;
  }
}
