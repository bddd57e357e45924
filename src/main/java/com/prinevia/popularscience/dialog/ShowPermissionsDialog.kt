/*
 * Builds a blocking permission-explanation dialog from the permissions that are still missing,
 * then requests them and reports the outcome through acceptAction or refuseAction. Callers first
 * pass the needed permissions to isAllGranted, which fills refusePermissions. They may then call
 * setUploadHaiBao, and finally call check. check either accepts at once when nothing is missing or
 * shows the dialog. When the dialog shows, initView fills its texts from refusePermissions and
 * isUploadHaiBao, so both must be set before show. The confirm button runs the RxPermissions
 * request, and the cancel button refuses without requesting.
 */
package com.prinevia.popularscience.dialog

import android.Manifest
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.base.BaseAlertDialog
import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.net.bean.data.PermissionBean
import com.prinevia.popularscience.CustomApplication
import com.prinevia.popularscience.R
import com.prinevia.popularscience.extention.gone
import com.prinevia.popularscience.extention.visible
import com.prinevia.popularscience.widget.JustifyTextView
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * acceptAction runs only when every missing permission ends up granted. refuseAction runs on
 * cancel, on a denied request, or when the dialog is built with nothing to explain.
 */
class ShowPermissionsDialog(
    private val activity: FragmentActivity,
    private val acceptAction: () -> Unit,
    private val refuseAction: () -> Unit
) : BaseAlertDialog(activity) {
    /**
     * Read and write storage map to the same title and description, so either key yields identical
     * text when only storage is missing.
     */
    private var permissionsMap = hashMapOf<String, PermissionBean>(
        Manifest.permission.CAMERA to PermissionBean(
            CustomApplication.context.getString(R.string.dialog_single_tips_permission_camera),
            CustomApplication.context.getString(R.string.dialog_single_tips_camera_desc)
        ),
        Manifest.permission.READ_EXTERNAL_STORAGE to PermissionBean(
            CustomApplication.context.getString(R.string.dialog_single_tips_permission_read_write),
            CustomApplication.context.getString(R.string.dialog_single_tips_read_write_desc)
        ),
        Manifest.permission.WRITE_EXTERNAL_STORAGE to PermissionBean(
            CustomApplication.context.getString(R.string.dialog_single_tips_permission_read_write),
            CustomApplication.context.getString(R.string.dialog_single_tips_read_write_desc)
        ),
        Manifest.permission.CALL_PHONE to PermissionBean(
            CustomApplication.context.getString(R.string.dialog_single_tips_permission_call_phone),
            CustomApplication.context.getString(R.string.dialog_single_tips_call_phone_desc)
        ),
        Manifest.permission.READ_PHONE_STATE to PermissionBean(
            CustomApplication.context.getString(R.string.dialog_single_tips_permission_read_phone),
            CustomApplication.context.getString(R.string.dialog_single_tips_read_phone_desc)
        )
    )

    /**
     * Filled only by isAllGranted, and read by getPermissionTitleDesc, requestPermissions and
     * check; it stays empty until isAllGranted is called with at least one permission.
     */
    private var refusePermissions = mutableListOf<String>()
    /**
     * Defaults to true; false replaces the multi-permission title and phone description with the
     * fixed texts set in getPermissionTitleDesc.
     */
    private var isUploadHaiBao = true

    override fun initView() {
        getPermissionTitleDesc()
        //取消操作
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { view ->
            dismiss()
            refuseAction.invoke()
            HTAutoTrackHelper.trackViewOnClick(view)
        }

        //确定操作
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { view ->
            requestPermissions()
            // The request is subscribed before this dismiss, so its result still reaches
            // acceptAction or refuseAction after the dialog closes.
            dismiss()
            HTAutoTrackHelper.trackViewOnClick(view)
        }

        // With both flags off, neither an outside tap nor the back key closes the dialog, so one
        // of the two buttons always decides the outcome.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        LogUtils.e("dialog initview")
    }

    /**
     * Returns this so it can be chained between isAllGranted and check; it only takes effect if
     * called before the dialog is shown.
     */
    fun setUploadHaiBao(isUploadHaiBao: Boolean): ShowPermissionsDialog {
        this.isUploadHaiBao = isUploadHaiBao;
        return this
    }

    private fun getPermissionTitleDesc() {
        activity ?: run {
            dismiss()
            refuseAction.invoke()
            return
        }
        // Showing the dialog with no missing permissions closes it straight away and counts as a
        // refusal, so check should be used instead of calling show directly.
        if (refusePermissions.isEmpty()) {
            dismiss()
            refuseAction.invoke()
            return
        }
        refusePermissions.forEach {
            // The branch depends only on the list size, which is the same on every pass. For the
            // multi-row branches, each pass repeats the same view changes, and the loop element
            // matters only where a single permission is shown.
            when (refusePermissions.size) {
                1 -> {
                    val permissionBean = permissionsMap[it]
                    findViewById<TextView>(R.id.tv_permission_single_name).text =
                        permissionBean?.title.toString()
                    findViewById<TextView>(R.id.tv_permission_single_desc).text =
                        permissionBean?.desc.toString()
                }
                // Two missing permissions that are exactly read and write storage share one map
                // entry, so the single layout shows that entry. Any other pair shows the camera
                // and phone rows.
                2 -> {
                    //只缺读写存储权限时，展现单个权限的弹框
                    if (refusePermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && refusePermissions.contains(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        val permissionBean = permissionsMap[it]
                        findViewById<TextView>(R.id.tv_permission_single_name).text =
                            permissionBean?.title.toString()
                        findViewById<TextView>(R.id.tv_permission_single_desc).text =
                            permissionBean?.desc.toString()
                        return@forEach  //跳过当前元素，继续下一个
                    }
                    findViewById<LinearLayout>(R.id.ll_single_permission).gone()
                    findViewById<LinearLayout>(R.id.ll_multi_permission).visible()
                    if (!isUploadHaiBao) {
                        //非上传海报时，标题文字不一致
                        findViewById<JustifyTextView>(R.id.tv_multi_permission_title).text = "为了向您提供上传截图和分享功能，“科普编程”需要获取您的下列权限："
                        //非上传海报时，手机说明文字
                        findViewById<TextView>(R.id.tv_phone_desc).text = "为了在上传截图分享时识别您的设备，并根据规则给您发放相应的奖励"
                    }
                    findViewById<LinearLayout>(R.id.ll_permission_camera).visible()
                    findViewById<LinearLayout>(R.id.ll_permission_phone).visible()
                }
                // Three missing permissions change the views only when both storage permissions
                // are among them. With phone state as the third, the read/write and phone rows
                // show. Otherwise the third is taken as camera, so the camera and read/write rows
                // show.
                3 -> {
                    findViewById<LinearLayout>(R.id.ll_single_permission).gone()
                    findViewById<LinearLayout>(R.id.ll_multi_permission).visible()
                    if (refusePermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && refusePermissions.contains(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        if (refusePermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                            if (!isUploadHaiBao) {
                                //非上传海报时，标题文字不一致
                                findViewById<JustifyTextView>(R.id.tv_multi_permission_title).text =
                                    "为了向您提供上传截图和分享功能，“科普编程”需要获取您的下列权限："
                                //非上传海报时，手机说明文字
                                findViewById<TextView>(R.id.tv_phone_desc).text =
                                    "为了在上传截图分享时识别您的设备，并根据规则给您发放相应的奖励"
                            }
                            findViewById<LinearLayout>(R.id.ll_permission_read_write).visible()
                            findViewById<LinearLayout>(R.id.ll_permission_phone).visible()
                        } else {
                            if (!isUploadHaiBao) {
                                //非上传海报时，标题文字不一致
                                findViewById<JustifyTextView>(R.id.tv_multi_permission_title).text =
                                    "为了向您提供上传截图和分享功能，“科普编程”需要获取您的下列权限："
                            }
                            findViewById<LinearLayout>(R.id.ll_permission_camera).visible()
                            findViewById<LinearLayout>(R.id.ll_permission_read_write).visible()
                        }
                    }
                }
                // Four missing permissions show the camera, read/write and phone rows together.
                4 -> {
                    findViewById<LinearLayout>(R.id.ll_single_permission).gone()
                    findViewById<LinearLayout>(R.id.ll_multi_permission).visible()
                    if (!isUploadHaiBao) {
                        //非上传海报时，标题文字不一致
                        findViewById<JustifyTextView>(R.id.tv_multi_permission_title).text =
                            "为了向您提供上传截图和分享功能，“科普编程”需要获取您的下列权限："
                        //非上传海报时，手机说明文字
                        findViewById<TextView>(R.id.tv_phone_desc).text =
                            "为了在上传截图分享时识别您的设备，并根据规则给您发放相应的奖励"
                    }
                    findViewById<LinearLayout>(R.id.ll_permission_camera).visible()
                    findViewById<LinearLayout>(R.id.ll_permission_read_write).visible()
                    findViewById<LinearLayout>(R.id.ll_permission_phone).visible()
                }
            }
        }
    }

    /**
     * 检查权限
     */
    fun isAllGranted(vararg permissions: String): ShowPermissionsDialog {
        activity ?: return this
        if (permissions.isEmpty()) return this
        // Each call replaces the earlier result. For example, asking for CAMERA and CALL_PHONE
        // with only CAMERA granted leaves just CALL_PHONE in the list. An empty argument list
        // returns before this and keeps the previous list.
        refusePermissions.clear()
        permissions.forEach {
            if (!RxPermissions(activity).isGranted(activity, it)) {
                refusePermissions.add(it)
            }
        }
        return this
    }

    /**
     * 申请权限
     */
    private fun requestPermissions() {
        activity ?: run {
            refuseAction.invoke()
            return
        }
        // RxPermissions emits a single boolean for the whole batch: true only if every listed
        // permission was granted, otherwise false.
        RxPermissions(activity).request(*refusePermissions.toTypedArray())
            .subscribe(
                {
                    when (it) {
                        true -> {
                            acceptAction.invoke()
                            dismiss()
                        }
                        false -> {
                            refuseAction.invoke()
                        }
                    }
                }
            )
    }

    /**
     * 用来前置判断，直接执行下一步逻辑，无需用户点击
     */
    fun check() {
        // This is the step that follows isAllGranted. With nothing missing, the accept path runs
        // without any user click, and the dialog is never shown.
        if (refusePermissions.isEmpty()) {
            acceptAction.invoke()
            dismiss()
        } else {
            show()
        }
    }

    /**
     * The layout must contain every view id looked up in initView and getPermissionTitleDesc.
     */
    override fun getLayoutId() = R.layout.dialog_single_tips

    override fun isCancelOnTouchOutSide() = false
}
