/*
 * Saves a Base64 image from the page to storage behind a permission check, then reports the
 * outcome to the page and to the user.
 */
package com.prinevia.popularscience.module.main.hybird

import android.Manifest
import android.text.TextUtils
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import com.garvabex.parents.common.util.ToastUtil
import com.prinevia.popularscience.CustomApplication
import com.prinevia.popularscience.R
import com.prinevia.popularscience.dialog.ShowPermissionsDialog
import com.prinevia.popularscience.module.main.WebPageHelper
import com.prinevia.popularscience.utils.ImageSaveHelper

class ViewController {
    companion object{
        fun saveImage(activity: FragmentActivity, webview: WebView, iamgeBase64:String) {
            // An empty string does nothing: no dialog and no toast.
            if (!TextUtils.isEmpty(iamgeBase64)) {
                ShowPermissionsDialog(activity,{
                    // Decodes the bitmap, then maps it to saveBitmap's Boolean, so the subscriber
                    // receives true, false, or an error from decoding or saving.
                    WebPageHelper.getBitmapObservable(iamgeBase64).map {
                        ImageSaveHelper.saveBitmap(it)
                    }.subscribe({
                        // Only a true result calls back into the page with
                        // window.receiveMessage(); a false result and an error show the same
                        // failure toast.
                        if (it) {
                            LoadHybirdController.callbackSaveImgSuccess(activity, webview)
                            ToastUtil.showToast(CustomApplication.context.getString(R.string.toast_qrcode_save_success))
                        } else ToastUtil.showToast("图片保存失败")
                    }, { ToastUtil.showToast("图片保存失败") })
                },{ ToastUtil.showToast("保存图片需要授权读取权限才能操作") })
                    .isAllGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check()
            }
        }
    }
}
