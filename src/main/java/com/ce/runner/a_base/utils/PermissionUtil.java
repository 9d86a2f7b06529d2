/*
 * Wraps the Android runtime permission flow for activities. check only reports whether a
 * permission is held. The two checkAndAsk overloads return true at once when nothing is missing;
 * otherwise they show a help dialog or start a system request, and return false. A false result
 * means "not yet granted": the outcome of a request arrives later in the activity's permission
 * callback under REQUEST_PERMISSION_CODE.
 */
package com.ce.runner.a_base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;

public class PermissionUtil {
  /**
   * Request code passed to requestPermissions; the activity's onRequestPermissionsResult compares
   * against it to pick out these requests.
   */
  public static final int REQUEST_PERMISSION_CODE = 1001;
  public static final int REQUEST_INSTALL_UNKNOWN_CODE = 1002;

  /**
   * Chinese prompts, one per permission kind, saying the permission was refused and asking the
   * user to grant it in system settings; they are not final, so any code can replace them.
   */
  public static String NOTIFY_STORAGE = "您已拒绝了存储权限,请前往系统设置授予存储权限";
  public static String NOTIFY_CAMERA = "您已拒绝了拍照权限,请前往系统设置授予拍照权限";
  public static String NOTIFY_LOCATION = "您已拒绝了定位权限,请前往系统设置授予定位权限";
  public static String NOTIFY_PHONE_STATE = "您已拒绝了获取手机识别码权限,请前往系统设置授予获取手机识别码权限";

  /**
   * 检查单个权限
   */
  public static boolean check(Context context,String permission){
    // Below Android 6.0 permissions are granted at install time, so the check is skipped and true
    // returned.
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
      return true;
    }else{
      int result=ContextCompat.checkSelfPermission(context,permission);
      if(result== PackageManager.PERMISSION_GRANTED){
        return true;
      }else{
        return false;
      }
    }
  }

  /**
   * 单个权限校验
   * @param isNotify 是否窗口提醒
   */
  public static boolean checkAndAsk(Activity activity,final String permission,boolean isNotify,String notifyMsg){
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
      ActivityCompat.checkSelfPermission(activity, permission)!= PackageManager.PERMISSION_GRANTED) {//检查权限
      if(ActivityCompat.shouldShowRequestPermissionRationale(activity,permission)&&isNotify){//用户之前拒绝过该权限（且未选不再询问）时返回true
        // When isNotify is true and the user refused before, the user is sent to the settings
        // dialog instead of being asked by the system again.
        showMissPermissionDialog(activity,notifyMsg);
      }else{
        ActivityCompat.requestPermissions(activity,new String[]{permission},REQUEST_PERMISSION_CODE);
      }
      return false;
    }else{
      return true;
    }
  }

  /**
   * 多个权限校验
   * @param isNotify 是否窗口提醒
   */
  public static boolean checkAndAsk(Activity activity, String[] permission,boolean isNotify,String notifyMsg){
    // The first permission not yet granted decides whether to ask or show the dialog, and the
    // whole array is requested together. An empty array throws here.
    int i=0;
    while(i<permission.length-1&&ActivityCompat.checkSelfPermission(activity, permission[i])== PackageManager.PERMISSION_GRANTED)i++;
    // Here i is the first ungranted index, or the last index when all earlier entries are granted;
    // e.g. with [A, B, C] where only A is granted, i is 1, so B's rationale state picks dialog or
    // request.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ActivityCompat.checkSelfPermission(activity, permission[i])!= PackageManager.PERMISSION_GRANTED) {//检查权限
      if(ActivityCompat.shouldShowRequestPermissionRationale(activity,permission[i])&&isNotify){//用户之前拒绝过该权限（且未选不再询问）时返回true
        showMissPermissionDialog(activity,notifyMsg);
      }else{
        // Requests the full array, including entries already granted.
        ActivityCompat.requestPermissions(activity,permission,REQUEST_PERMISSION_CODE);
      }
      return false;
    }else{
      return true;
    }
  }

  public static void showMissPermissionDialog(final Activity activity, String content) {
    // A null or empty message shows nothing, so with isNotify true and no message the caller gets
    // false and the user sees no prompt.
    if(TextUtils.isEmpty(content))return;
    AlertDialog.Builder builder=new AlertDialog.Builder(activity);
    builder.setTitle("帮助");
    // The message is parsed as HTML, so tags in it are rendered and a literal '<' must be escaped.
    builder.setMessage(Html.fromHtml(content));
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        startAppSettings(activity);
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  /**
   * 启动应用的设置页面
   */
  public static void startAppSettings(Activity activity) {
    try{
      // Opens the system details screen for this app's own package; any failure to start it is
      // logged, not thrown.
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.setData(Uri.parse("package:" + activity.getPackageName()));
      activity.startActivity(intent);
    }catch (Exception e){
      LogUtil.printE(e);
    }
  }
}
