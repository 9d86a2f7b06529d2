/*
 * Converts bitmaps to PNG bytes and streams, reads EXIF rotation and rotates bitmaps to match,
 * decodes Base64 image data, and resolves a content, document or file Uri to a filesystem path.
 * The byte helpers chain: bitmapToOutStream compresses, bitmapToByteArray copies and closes that
 * stream, and bitmapToInStrean wraps the copy for ExifInterface. Path lookup picks a branch by Uri
 * kind and hands each query to getDataColumn.
 */
package com.ce.runner.a_base.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * PNG is lossless, so the quality value 100 does not change the output. When isRecycle is true
     * the bitmap is recycled after compression, and the caller must not draw or reuse it
     * afterwards.
     */
    public static ByteArrayOutputStream bitmapToOutStream(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        if (isRecycle) {
            bitmap.recycle(); // 自由选择是否进行回收
        }
        return os;
    }

    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream os = bitmapToOutStream(bitmap, isRecycle);
        byte[] bytes = os.toByteArray();
        try {
            os.close();
        } catch (IOException e) {
            LogUtil.printE(e);
        }
        return bytes;
    }

    public static ByteArrayInputStream bitmapToInStrean(Bitmap bitmap, boolean isRecycle) {
        return new ByteArrayInputStream(bitmapToByteArray(bitmap, isRecycle));
    }


    /**
     * Re-encodes the bitmap as PNG without recycling it and reads the orientation from those
     * bytes; an IOException is logged and 0 is returned.
     */
    public static int readPicDegree(Bitmap bitmap) {
        ByteArrayInputStream inputStream = bitmapToInStrean(bitmap, false);
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(inputStream);
            degree = exifInterface.getRotationDegrees();
        } catch (IOException e) {
            LogUtil.printE(e);
        }
        return degree;
    }

    /**
     * Reads from the caller's stream without closing it and returns 0, 90, 180 or 270 from the
     * EXIF orientation tag, or 0 when reading fails.
     */
    public static int readPicDegree(InputStream inputStream) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(inputStream);
            degree = exifInterface.getRotationDegrees();
        } catch (IOException e) {
            LogUtil.printE(e);
        }
        return degree;
    }

    public static int readPicDegree(String photoPath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(photoPath);
            degree = exifInterface.getRotationDegrees();
        } catch (IOException e) {
            LogUtil.printE(e);
        }
        return degree;
    }

    /**
     * Builds a new bitmap rotated clockwise with filtering on; for 90 or 270 the width and height
     * swap. The source bitmap is not recycled here.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The result is rotated by whatever readPicDegree(Bitmap) returns, with 0 meaning no rotation.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap) {
        int degrees = readPicDegree(bitmap);
        LogUtil.printD("-------degree" + degrees);
        return rotateBitmap(bitmap, degrees);
    }

    /**
     * Malformed Base64 input makes the decoder throw IllegalArgumentException.
     */
    public static byte[] getImageByte(String base64Code) {
        return Base64.decode(base64Code, Base64.DEFAULT);
    }


    /**
     * API19以上的用这个获取真实路径
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        // Stays null when no branch matches, including document Uris from authorities other than
        // the media and downloads providers.
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            // Media document ids have the form type:id; the part after the colon, e.g. 42 from
            // image:42, is matched against _ID in the external images table.
            if (isMediaDocument(uri)) {// MediaProvider
                // 使用':'分割
                String id = documentId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(documentId)) {// DownloadsProvider
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                filePath = getDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Reads only the DATA column of the first row; a null cursor, an empty result or any exception
     * gives null, and finally closes the cursor on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        String path = null;

        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // 查询失败时返回 null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
}
