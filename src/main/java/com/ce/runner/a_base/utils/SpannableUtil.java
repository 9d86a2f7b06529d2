/*
 * Builds a SpannableString of pre followed by msg in which only the msg part gets the app's main
 * blue and, when isClick is true, a click span. A prefix or message that is null, empty or
 * whitespace gives null instead. The first overload uses the built-in span that shows a toast; the
 * second attaches the caller's span.
 */
package com.ce.runner.a_base.utils;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ce.runner.R;
import com.ce.runner.a_base.app.App;

import org.apache.commons.lang3.StringUtils;

public class SpannableUtil {
  public static SpannableString ruleName(String pre,String msg,boolean isClick){
    if(StringUtils.isBlank(pre)||StringUtils.isBlank(msg)){
      return null;
    }
    SpannableString ss=new SpannableString(pre+msg);
    if(isClick){
      // The range from pre.length() to the end covers exactly msg; e.g. "Read " + "Terms" spans 5
      // to 10.
      ss.setSpan(new MySpannableClick(),pre.length(),ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getAppContext(),R.color.colorBlue_Main)),pre.length(),ss.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return ss;
  }

  public static SpannableString ruleName(String pre,String msg,boolean isClick,ClickableSpan listener){
    if(StringUtils.isBlank(pre)||StringUtils.isBlank(msg)){
      return null;
    }
    SpannableString ss=new SpannableString(pre+msg);
    if(isClick){
      ss.setSpan(listener,pre.length(),ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getAppContext(),R.color.colorBlue_Main)),pre.length(),ss.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return ss;
  }

  static class MySpannableClick extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
      // Keeps the superclass's link styling and then turns off only the underline.
      super.updateDrawState(ds);

      ds.setUnderlineText(false);//不显示下划线
    }

    @Override
    public void onClick(View widget) {
      ToastUitl.showShort("查看协议");
    }
  }
}
