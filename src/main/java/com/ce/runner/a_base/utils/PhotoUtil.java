/*
 * Loads the image at a content URI, downsampled by a power of two toward the given bounds and
 * turned upright by the angle read from the image, then returns it encoded as bytes, or null if
 * the URI can't be opened.
 */
package com.ce.runner.a_base.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ce.runner.a_base.app.App;

import java.io.FileNotFoundException;

public class PhotoUtil {

  public byte[] scalePhoto(Uri uri, int maxWidth, int maxHeight){
    byte[] bytes=null;
    //设置想要的大小，实现图片的压缩
    ContentResolver cr=App.getAppContext().getContentResolver();
    Bitmap bitmap= null;
    try {
      //只读取图片尺寸，不生成bitmap
      BitmapFactory.Options option=new BitmapFactory.Options();
      option.inJustDecodeBounds=true;
      int degree=BitmapUtil.readPicDegree(cr.openInputStream(uri));//读取图片角度
      // This decode only fills outWidth and outHeight; the pixel decode below opens the URI again
      // for a fresh read.
      BitmapFactory.decodeFileDescriptor(cr.openFileDescriptor(uri,"r").getFileDescriptor(),null,option);
      int scale=1;
      int w=option.outWidth;
      int h=option.outHeight;
      // Halves while a halved side still reaches its limit; e.g. 4000x3000 with limits 1000x1000
      // goes to 2000x1500, then 1000x750, so scale is 4.
      while(w/2>=maxWidth||h/2>=maxHeight){
        w=w/2;
        h=h/2;
        scale*=2;
      }
      //用新的参数decode图片
      option.inJustDecodeBounds=false;
      option.inSampleSize=scale;
      bitmap=BitmapFactory.decodeFileDescriptor(cr.openFileDescriptor(uri,"r").getFileDescriptor(),null,option);

      bitmap=BitmapUtil.rotateBitmap(bitmap,degree);
    } catch (FileNotFoundException e) {
      LogUtil.printE(e);
    } finally {
      if(bitmap!=null){
        bytes=BitmapUtil.bitmapToByteArray(bitmap,true);
        bitmap.recycle();
      }
    }
    return bytes;
  }
}
