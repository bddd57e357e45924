/*
 * Saves bitmaps to the shared gallery, creates app-private image files, fetches images over HTTP,
 * and maps between files, content URIs and paths. saveBitmap picks its route by API level. Q and
 * later insert through MediaStore in saveSignImage. Older versions write a JPEG to a DCIM path,
 * then register it with MediaStore and a media-scan broadcast. Saving uses the application context
 * from CustomApplication, while the other helpers take a Context argument.
 */
package com.prinevia.popularscience.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.garvabex.parents.base.user.UserManager
import com.prinevia.popularscience.CustomApplication
import com.prinevia.popularscience.extention.checkScheme
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

class ImageSaveHelper {
    companion object {
        fun saveBitmap(bitmap: Bitmap): Boolean {
            // The name joins the user id and the current millis; for example, user id 7 at time
            // 123456 gives "7123456.jpg".
            val name = UserManager.getInstance().userId.toString() + Date().time + ".jpg"
            var path = ""
            // The two listed brands get DCIM/Camera and every other brand gets the DCIM root;
            // brand matching ignores case.
            if (Build.BRAND.equals("xiaomi", ignoreCase = true)) { // 小米手机
                path = Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + name
            } else if (Build.BRAND.equals("huawei", ignoreCase = true)) {  //华为手机
                path = Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + name
            } else {
                // 其他手机
                path = Environment.getExternalStorageDirectory().path + "/DCIM/" + name

            }
            // On Q and later the computed path goes unused, and saveSignImage stores the image by
            // display name instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return saveSignImage(name, bitmap)
            }
            // An existing file with the same name is deleted first, so the new JPEG replaces it.
            val file = File(path)
            if (file.exists())
                file.delete()
            // Returns false only when an exception is thrown. Otherwise the path is announced to
            // the media scanner and true is returned.
            try {
                val out = FileOutputStream(file)
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    out.flush()
                    out.close()
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        MediaStore.Images.Media.insertImage(CustomApplication.context.getContentResolver(), file
                                .getAbsolutePath(), name, null)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return false
            }
            CustomApplication.context.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://$path")))
            return true
        }

        /**
         * Inserts a MediaStore row under DCIM with the given display name, then writes a
         * quality-90 JPEG to the returned URI. An exception, a null URI or a null stream gives
         * false.
         */
        private fun saveSignImage(fileName: String, bitmap: Bitmap): Boolean {
            try {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                } else {
                    values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path)
                }
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
                val uri = CustomApplication.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    val out = CustomApplication.context.getContentResolver().openOutputStream(uri)
                    if (out != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        out.flush()
                        out.close()
                        return true
                    }
                }
            } catch (e: java.lang.Exception) {
            }
            return false
        }

        /**
         * createTempFile inserts a generated string between prefix and suffix, so two calls in the
         * same millisecond still get distinct names. If getExternalFilesDir returns null, it uses
         * the default temporary directory. The result is null if creation throws.
         */
        fun createImageFile(context: Context): File? {
            val imageFileName = UserManager.getInstance().userId.toString() + Date().time
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            var image: File? = null
            try {
                image = File.createTempFile(
                        imageFileName,  /* prefix */
                        ".png",  /* suffix */
                        storageDir /* directory */
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return image
        }

        /**
         * Returns the response stream only for HTTP 200, with 30-second connect and read timeouts.
         * Any other status or any exception gives null, and the caller must close the stream.
         */
        fun getImageStream(path: String): InputStream? {
            var inputStream: InputStream? = null
            try {
                val url = URL(checkScheme(path))
                val conn = url.openConnection() as HttpURLConnection
                conn.readTimeout = 30 * 1000
                conn.connectTimeout = 30 * 1000
                conn.requestMethod = "GET"
                if (conn.responseCode == 200) {
                    inputStream = conn.inputStream
                }
            } catch (exception: Exception) {
            }
            return inputStream
        }


        /**
         * Looks up the MediaStore row whose DATA equals the file's absolute path. A hit appends
         * its _ID, say 42, to the external images base URI, ending in /42. A miss inserts a new
         * row if the file exists, and a missing file yields Uri.EMPTY.
         */
        fun getImageContentUri(context: Context, imageFile: File): Uri? {
            var contentUri: Uri? = null
            val filePath: String = imageFile.getAbsolutePath()
            val cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DATA + "=? ", arrayOf(filePath), null)
            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/images/media")
                contentUri = Uri.withAppendedPath(baseUri, "" + id)
            } else {
                if (imageFile.exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                } else {
                    contentUri = Uri.EMPTY
                }
            }
            cursor?.close()
            return contentUri
        }

        /**
         * With no scheme or a file scheme, this returns the URI path, or "" if there is none. A
         * content URI returns the DATA column of its first row, or "" when the cursor, row or
         * column is missing. Any other scheme returns "".
         */
        fun getRealFilePath(context: Context, uri: Uri): String {
            var data: String = ""
            val scheme = uri.scheme
            data = if (null == scheme) uri.path ?: return data else if (ContentResolver.SCHEME_FILE == scheme) {
                uri.path ?: return data
            } else if (ContentResolver.SCHEME_CONTENT == scheme) {
                val cursor = context.getContentResolver().query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (index > -1) {
                            data = cursor.getString(index) ?: ""
                        }
                    }
                    cursor.close()
                }
                return data
            } else {
                return data
            }
            return data
        }
    }
}
