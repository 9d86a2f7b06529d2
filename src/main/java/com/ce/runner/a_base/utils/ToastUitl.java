/*
 * Shows toasts through one shared Toast built on the application context. Each call rewrites its
 * text and duration and shows it again, so a new message replaces the one on screen instead of
 * queuing behind it. Null or empty text shows an empty toast.
 */
package com.ce.runner.a_base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ce.runner.R;
import com.ce.runner.a_base.app.App;

public class ToastUitl {
  private static Toast toast;

  private static Toast initToast(final CharSequence text,final int duration) {
    CharSequence mText=text;
    if(TextUtils.isEmpty(text)){
      mText="";
    }
        if(toast==null) {
          toast= Toast.makeText(App.getAppContext(),mText, duration);
        }
        else {
          toast.setText(mText);
          toast.setDuration(duration);
        }
    return toast;
  }

  public static void showShort(CharSequence text) {initToast(text, Toast.LENGTH_SHORT).show();}

  public static void showShort(int resId) {
    initToast(App.getAppContext().getResources().getText(resId), Toast.LENGTH_SHORT).show();}

  public static void showLong(CharSequence text) {initToast(text, Toast.LENGTH_LONG).show();}

  public static void showLong(int resId) {
    initToast(App.getAppContext().getResources().getText(resId), Toast.LENGTH_LONG).show();}

  public static void show(CharSequence text,int duration) {initToast(text, duration).show();}

  public static void show(Context context,int resId, int duration) {

    // Only the text comes from the given context; the shared toast keeps the application context.
    initToast(context.getResources().getText(resId), duration).show();}

  public static void showNetError() {
    showNetError("");
  }

  public static void showNetError(String s) {
    // The resource text comes first, so s works as a suffix added after the network-error message.
    showLong(App.getAppContext().getResources().getString(R.string._net_error)+s);
  }
}
