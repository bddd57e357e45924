/*
 * Shows a consent dialog with privacy-policy and storage-permission text that the user cannot
 * dismiss. Tapping cancel only shows a toast and leaves the dialog open. Tapping confirm runs the
 * supplied callback, then closes the dialog.
 */
package com.prinevia.popularscience.dialog

import android.content.Context
import android.widget.TextView
import com.garvabex.parents.base.BaseAlertDialog
import com.garvabex.parents.common.util.ToastUtil
import com.prinevia.popularscience.R

class ProtocolDialog(context: Context, private var confirmAction: () -> Unit) :
    BaseAlertDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_protocol
    }

    override fun isCancelOnTouchOutSide(): Boolean {
        return false
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "用户隐私政策及权限说明"
        findViewById<TextView>(R.id.tv_declare_content).text = "欢迎您使用科普编程App！科普编程App是由示例科技有限公司研发和运营的在线教育平台，我们通过《示例用户协议》、《示例隐私政策》、《示例儿童隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\u000b您可以通过阅读《示例用户协议》、《示例隐私政策》、《示例儿童隐私政策》了解详细信息。\u000b如您同意，请点击“同意”开始接受我们的服务。\u000b科普编程需要获取您的SD卡读写权限，用于存放App缓存及便于您保存图片等，确保您正常使用App。"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            ToastUtil.showToast("您需要同意后才可以继续使用示例科技提供的服务")
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            confirmAction()
            dismiss()
        }
        setCanceledOnTouchOutside(false)
        // Blocks the back key as well, so confirm is the only way out.
        setCancelable(false)
    }
}
