/*
 * Reads and writes app settings in the private preferences file FILE_NAME. Callers can use an
 * instance built from a Context or static helpers that lazily cache the same file from the
 * application context. Static saves use commit, which writes synchronously and returns whether it
 * succeeded. Getters without a default return 0, "" or false. Objects go to a separate file named
 * "fn", Java-serialized and kept as an uppercase hex string.
 */
package com.ce.runner.a_base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ce.runner.a_base.app.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ShareConfig {
  public static final String FILE_NAME = "TSCE_RUNNERAPP_CONFIG";
  public final static int DEFAULT_INT = 0;
  public final static String DEFAULT_STRING = "";
  public final static boolean DEFAULT_BOOLEAN = false;
  /**
   * Set on the first getInstance call and reused afterwards; it is built from the application
   * context, not the caller's.
   */
  private static SharedPreferences ins = null;
  private SharedPreferences shared;
  private Context context;

  public ShareConfig(Context context) {
    this.context = context;
    shared = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
  }

  public SharedPreferences GetConfig() {
    return shared;
  }

  public void ClearConfig() {
    // apply writes in the background and reports no result, unlike the static savers, which use
    // commit.
    shared.edit().clear().apply();
  }

  public static SharedPreferences getInstance() {
    if (ins == null) {
      ins = App.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
    return ins;
  }

  public static boolean saveString(String key, String value) {
    return getInstance()
      .edit()
      .putString(key, value)
      .commit();
  }

  public static boolean saveBoolean(String key, boolean value) {
    return getInstance()
      .edit()
      .putBoolean(key, value)
      .commit();
  }

  public static boolean saveInt(String key, int value) {
    return getInstance()
      .edit()
      .putInt(key, value)
      .commit();
  }

  public static boolean saveLong(String key, long value) {
    return getInstance()
            .edit()
            .putLong(key, value)
            .commit();
  }

  public static long getLong(String key, long defValue) {
    return getInstance().getLong(key, defValue);
  }

  public static boolean delete(String key) {
    return getInstance()
      .edit()
      .remove(key)
      .commit();
  }

  public static String getString(String key) {
    return getString(key, DEFAULT_STRING);
  }

  public static String getString(String key, String defValue) {
    return getInstance().getString(key, defValue);
  }

  public static boolean getBoolean(String key) {
    return getBoolean(key, DEFAULT_BOOLEAN);
  }

  public static boolean getBoolean(String key, boolean defValue) {
    return getInstance().getBoolean(key, defValue);
  }

  public static int getInt(String key) {
    return getInt(key, DEFAULT_INT);
  }

  public static int getInt(String key, int defValue) {
    return getInstance().getInt(key, defValue);
  }

  /**
   * 保存对象到SharedPreferences里面
   */
  public static void saveObject(Context context, String key, Object object) {
    try{
      // The object must be Serializable; otherwise writeObject throws NotSerializableException, an
      // IOException, which is logged and nothing is stored.
      SharedPreferences sp=context.getSharedPreferences("fn",Context.MODE_PRIVATE);
      SharedPreferences.Editor editor=sp.edit();
      ByteArrayOutputStream bos=new ByteArrayOutputStream();
      ObjectOutputStream oos=new ObjectOutputStream(bos);
      oos.writeObject(object);
      String hexString=bytesToHexString(bos.toByteArray());
      editor.putString(key,hexString);
      editor.apply();
      bos.close();
      oos.close();
    }catch(IOException e){
      LogUtil.printE(e);
    }
  }

  //读取字节数组并转换成十六进制的字符串
  private static String bytesToHexString(byte[] src){
    if(src==null){
      return null;
    }
    if(src.length==0){
      return "";
    }

    StringBuffer sb=new StringBuffer(src.length);
    for(int i=0;i<src.length;i++){
      // Each byte becomes exactly two uppercase digits: -1 masks to 255 and gives "FF"; 10 gives
      // "a", padded to "0A".
      String hexstr=Integer.toHexString(0xFF&src[i]);
      if(hexstr.length()<2){
        sb.append(0);
      }
      sb.append(hexstr.toUpperCase());
    }
    return sb.toString();
  }

  /**
   * 从SharedPreferences读取对象
   */
  public static Object readObject(Context context, String key) {
    try{
      Long start=System.currentTimeMillis();
      SharedPreferences sp=context.getSharedPreferences("fn",Context.MODE_PRIVATE);
      // An absent key, an empty value or a failed read or class lookup all give null, so callers
      // can't tell a stored null from a failure.
      if(sp.contains(key)){
        String hexString=sp.getString(key,"");
        if(TextUtils.isEmpty(hexString)){
          return null;
        }
        byte[] bytes=hexStringToBytes(hexString);
        ByteArrayInputStream bis=new ByteArrayInputStream(bytes);
        ObjectInputStream ois=new ObjectInputStream(bis);
        Object obj=ois.readObject();
        bis.close();
        ois.close();
        LogUtil.printD("反序列化耗时："+(System.currentTimeMillis()-start)+"ms");
        return obj;
      }
    }catch(StreamCorruptedException e){
      LogUtil.printE(e);
    }catch(IOException e){
      LogUtil.printE(e);
    }catch(ClassNotFoundException e){
      LogUtil.printE(e);
    }
    return null;
  }

  //将十六进制的字符串转换成字节数组
  private static byte[] hexStringToBytes(String hexstr){
    String tmpStr=hexstr.toUpperCase().trim();
    // Odd length or any non-hex character gives null; lowercase input passes because of
    // toUpperCase above.
    if((tmpStr.length()%2)!=0) return null;
    byte[] bytes=new byte[tmpStr.length()/2];
    int byteNum=0;
    int low;
    int high;
    // Each pass reads two characters: the i++ in the high-digit branch moves to the low digit and
    // the loop's i++ moves past it. The odd i then maps to byte index i/2; e.g. "0A" gives high 0,
    // then at i=1 low 10, stored in bytes[0].
    for(int i=0;i<tmpStr.length();i++){
      if(tmpStr.charAt(i)>='0'&&tmpStr.charAt(i)<='9'){
        // '0' is 48 and 'A' is 65, so subtracting 48 or 55 maps each digit to 0-15; the high digit
        // is weighted by 16.
        high=((int)tmpStr.charAt(i++)-48)*16;
      }else if(tmpStr.charAt(i)>='A'&&tmpStr.charAt(i)<='F'){
        high=((int)tmpStr.charAt(i++)-55)*16;
      }else{
        return null;
      }

      if(tmpStr.charAt(i)>='0'&&tmpStr.charAt(i)<='9'){
        low=((int)tmpStr.charAt(i)-48);
      }else if(tmpStr.charAt(i)>='A'&&tmpStr.charAt(i)<='F'){
        low=((int)tmpStr.charAt(i)-55);
      }else{
        return null;
      }

      byteNum=high+low;
      bytes[i/2]=(byte)byteNum;
    }
    return bytes;
  }
}
