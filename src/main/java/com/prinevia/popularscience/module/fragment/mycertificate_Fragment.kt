/*
 * Shows a user's certificate. An EventBus string starts a request through the presenter, which
 * calls back putMycertificate or its error method; these switch between two layouts, may open a
 * claim dialog and build the certificate image. The image comes from a template loaded by Glide,
 * with a QR code and the student name drawn onto it; the result list then goes to a main-looper
 * Handler that fills a ViewPager. A long press on a page or a banner tap asks for storage
 * permissions and opens a bottom popup, whose save action hands the merged bitmap to the
 * DonwloadSaveImg singleton, which writes a JPEG on a worker thread and reports back through its
 * own Handler.
 */
package com.prinevia.popularscience.module.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextPaint
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.google.gson.JsonElement
import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.base.user.UserManager
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.net.bean.response.MycertificateBean
import com.garvabex.parents.pattern.BaseMvpFragment
import com.prinevia.popularscience.R
import com.prinevia.popularscience.module.setting.Receive_course_Activity
import com.prinevia.popularscience.module.setting.contract.MycertificateContract
import com.prinevia.popularscience.module.setting.presenter.MycertificatePresenter
import com.prinevia.popularscience.pages.login.util.LoginTool
import com.prinevia.popularscience.utils.Senceutlis
import com.prinevia.popularscience.utils.ZXingUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerClickListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class mycertificate_Fragment : BaseMvpFragment<MycertificateContract.Presenter>(),
    MycertificateContract.View {

    /**
     * Last merged certificate image. It is set in the Glide callback and read by the popup's save
     * action, so a save before the template has loaded does nothing.
     */
    private var bitmap: Bitmap? = null
    /**
     * Runs on the main looper, so it can touch views. It rebuilds the adapter from the current
     * arrayList field and returns false, which lets the Handler's own handleMessage also receive
     * the message. With no fragment view yet, findViewById yields null and the adapter is dropped.
     */
    val hander =
        Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            val arrayList1 = arrayList
            val adapter = if (arrayList1 != null) ViewAdapter(arrayList1, this) else null
            val mtViewpager = view?.findViewById<ViewPager>(R.id.mt_viewpager)
            mtViewpager?.adapter = adapter
            false
        })



    override fun createPresenter(): MycertificateContract.Presenter {
        return MycertificatePresenter()
    }

    override fun getLayoutId(): Int {
        // Registration happens when the layout id is requested, and onDestroy holds the matching
        // unregister, so onMessage only receives events between these two points.
        EventBus.getDefault().register(this)//this是订阅者
        return R.layout.fragment_mycertificate;
    }

    override fun initData() {
    }

    override fun initView(layout: View?, savedInstanceState: Bundle?) {
        Senceutlis.btc_certi_mobile_btn(UserManager.getInstance().userId) //证书页面-证书查看
        val mtBanner = requireView().findViewById<Banner>(R.id.mt_banner)
        // A banner tap takes the same permission-then-popup path as a long press on a pager page.
        mtBanner.setOnBannerClickListener(object : OnBannerClickListener {
            override fun OnBannerClick(position: Int) {
                getPermissions()
        }
        })

    }

    /**
     * Pager adapter with one full-size ImageView per bitmap. The fragment reference is used only
     * to start the save flow on a long press.
     */
    class ViewAdapter(
        private val arrayList: List<Bitmap>,
        private val contexts: mycertificate_Fragment?
    ) :
        PagerAdapter() {

        override fun getCount(): Int {
            return arrayList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = ImageView(container.context)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            view.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(container.context)
                .load(arrayList[position])
                .into(view)
            container.addView(view)
            // Returning false leaves the long press unconsumed, so other handlers on the view may
            // still react.
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    contexts?.getPermissions()
                    return false
                }
            })
            // The view itself is the key object, which is why destroyItem casts it back to View
            // and isViewFromObject compares by equality.
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

    }


    /**
     * Filled with merged certificate bitmaps by the Glide callback, and replaced by a fresh list
     * on every non-empty certificate response.
     */
    internal var arrayList: MutableList<Bitmap>? = null
    /**
     * Presenter callback for the certificate list. An empty list changes nothing; otherwise only
     * the first entry drives the dialogs, the image and the claim button.
     */
    override fun putMycertificate(data: MycertificateBean) {
        var timestamp = System.currentTimeMillis()
        if (data.size > 0) {
            val mtLltOne = requireView().findViewById<ConstraintLayout>(R.id.mt_llt_one)
            mtLltOne.visibility = View.VISIBLE




            val mtLltTws = requireView().findViewById<LinearLayout>(R.id.mt_llt_two)
            mtLltTws.visibility = View.GONE
            val mtReceive = requireView().findViewById<TextView>(R.id.mt_receive)
            mtReceive.visibility = View.VISIBLE
            // Expired case: hasL1ApplyTime must be 1 and the current time past l1ApplyTime. For
            // example, l1ApplyTime 1000 and now 1500 opens the receive2 dialog; with
            // hasL1ApplyTime 0 the deadline is ignored and the flag check below decides.
            if (data[0].hasL1ApplyTime == 1 && timestamp > data[0].l1ApplyTime) {
                val dialog = AlertDialog.Builder(activity).create()
                val view =
                    LayoutInflater.from(activity).inflate(R.layout.receive2_window, null)
                val defiviewbtn = view.findViewById<TextView>(R.id.receive2_ok)
                if (dialog != null) {
                    dialog.setView(view)
                }
                if (dialog != null) {
                    dialog.setCancelable(false)
                }
                val window = dialog?.getWindow()
                if (window != null) {
                    // A color of 0 is fully transparent, so only the inflated layout's own
                    // background shows.
                    window.setBackgroundDrawable(ColorDrawable(0))
                }

                defiviewbtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        //调我的证书更新接口
                        mPresenter.getUpdataMycertificate(data[0].id)
                        dialog?.dismiss()
                    }
                })
                dialog?.show()
                Senceutlis.btc_certi_mobile_popup("overtime", UserManager.getInstance().userId); //弹窗
                Senceutlis.btc_mobile_certi_h5_pageOnload("overtime", UserManager.getInstance().userId); //h5弹窗

            } else if (data[0].flag == 0) {
                val dialog = AlertDialog.Builder(activity).create()
                val view =
                    LayoutInflater.from(activity).inflate(R.layout.receive_window, null)
                val defiviewbtn = view.findViewById<TextView>(R.id.receive_ok)
                if (dialog != null) {
                    dialog.setView(view)
                }
                if (dialog != null) {
                    dialog.setCancelable(false)
                }
                val window = dialog?.getWindow()
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(0))
                }

                defiviewbtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        //调我的证书更新接口
                        mPresenter.getUpdataMycertificate(data[0].id)
                        dialog?.dismiss()
                    }
                })
                dialog?.show()
                Senceutlis.btc_certi_mobile_popup("normal", UserManager.getInstance().userId); //弹窗
                Senceutlis.btc_mobile_certi_h5_pageOnload(
                    "normal",
                    UserManager.getInstance().userId
                ); //h5弹窗

            }
            arrayList = ArrayList()

            if (data.isNotEmpty()) {
                // Needs an attached activity when the response arrives, because activity!! throws
                // otherwise.
                Glide.with(activity!!).asBitmap()
                    .load(data[0].templateUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {

                            // The QR code encodes qrUr at 130 by 130 pixels and is drawn onto the
                            // template together with studentName by mergeBitmap.
                            var bitmap = ZXingUtils.createQRImage(
                                data[0].qrUr, 130, 130
                            )
                            //添加学生姓名到bitmap上
                            this@mycertificate_Fragment.bitmap = mergeBitmap(
                                resource,
                                bitmap,
                                data[0].studentName
                            )
                            Log.e("CertLog", "onResourceReady: " + this@mycertificate_Fragment.bitmap)
                            // Posting it sticky keeps this bitmap available to EventBus
                            // subscribers that register later.
                            EventBus.getDefault().postSticky(this@mycertificate_Fragment.bitmap)
                            this@mycertificate_Fragment.bitmap?.let {   //将合并的图片  添加到集合
                                arrayList?.add(it)
                            }
                            //通知主线程
                            val message = Message.obtain()
                            message.obj = arrayList
                            // The handler rebuilds the pager adapter from arrayList as it now
                            // stands, so the pager shows each bitmap added so far.
                            hander.sendMessage(message)
                        }
                    })
            }

            // The deadline is checked again with a fresh timestamp at click time, so a page left
            // open past l1ApplyTime shows the expired dialog here instead of opening the claim
            // page.
            mtReceive.setOnClickListener {
                //判断领证有效期
                val timestamp2 = System.currentTimeMillis()
                if (data[0].hasL1ApplyTime == 1 && timestamp2 > data[0].l1ApplyTime) {
                    val dialog = AlertDialog.Builder(activity).create()
                    val view =
                        LayoutInflater.from(activity).inflate(R.layout.receive2_window, null)
                    val defiviewbtn = view.findViewById<TextView>(R.id.receive2_ok)
                    if (dialog != null) {
                        dialog.setView(view)
                    }
                    if (dialog != null) {
                        dialog.setCancelable(false)
                    }
                    val window = dialog?.getWindow()
                    if (window != null) {
                        window.setBackgroundDrawable(ColorDrawable(0))
                    }
                    // Unlike the dialogs above, this one only dismisses and does not call the
                    // presenter.
                    defiviewbtn.setOnClickListener(DialogDismissClick(dialog))
                    dialog?.show()

                } else {
                    //去领取
                    var intent = Intent(this@mycertificate_Fragment.activity, Receive_course_Activity::class.java);
                    val bundle = Bundle()
                    // The claim page receives qrUr under the key weburl.
                    bundle.putString("weburl", data[0].qrUr)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    Senceutlis.btc_mobile_certi_h5_getcourse(UserManager.getInstance().userId)
                }
            }
        }

    }

    /**
     * Error counterpart of putMycertificate: it switches to the empty layout, hides the claim
     * button and passes the error text and code to LoginTool.loginTimeOut.
     */
    override fun putMycertificateErrpr(error: String, errorCode: Int) {
        val mtLltOne = requireView().findViewById<ConstraintLayout>(R.id.mt_llt_one)
        mtLltOne.visibility = View.GONE
        val mtLltTws = requireView().findViewById<LinearLayout>(R.id.mt_llt_two)
        mtLltTws.visibility = View.VISIBLE
        val mtReceive = requireView().findViewById<TextView>(R.id.mt_receive)
        mtReceive.visibility = View.GONE
        Senceutlis.btc_certi_mobile_popup("none", UserManager.getInstance().userId); //弹窗
        Senceutlis.btc_mobile_certi_h5_pageOnload("none", UserManager.getInstance().userId); //h5弹窗
        activity?.let { LoginTool.loginTimeOut(it, error, errorCode) }
    }

    /**
     * A successful update response causes no UI change here.
     */
    override fun putUpdataMycertificate(get: JsonElement) {
    }

    override fun putUpdataMycertificateError(error: String, errorCode: Int) {
        activity?.let { LoginTool.loginTimeOut(it, error, errorCode) }
    }

    /**
     * Delivered on the main thread. Only the string isRequestCertificate starts a request, using
     * the token stored under that key, or an empty string when none is stored. With no attached
     * activity, value is null and nothing is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(desc: String) {
        if (desc.equals("isRequestCertificate")) {

            val value = activity?.getSharedPreferences("token", Activity.MODE_PRIVATE)?.let {
                it.getString(
                    "token",
                    ""
                )
            }
            value?.let { mPresenter.getMycertificate(it) }
        }

    }

    /**
     * A process-wide singleton, so its context, bitmap, dialog and message persist between saves,
     * and each call to donwloadImg overwrites them.
     */
    object DonwloadSaveImg {
        private val TAG = "PictureActivity"
        private var context: Context? = null
        internal var filePath: Bitmap? = null
        private var mBitmap: Bitmap? = null
        internal var mSaveDialog: ProgressDialog? = null
        /**
         * Text shown in the result toast. SaveFileRunnable overwrites it on success or on an
         * IOException; any other exception leaves the previous value in place.
         */
        internal var mSaveMessage: String = "失败"
        private val saveFileRunnable: Runnable = SaveFileRunnable

        /**
         * The no-argument Handler binds to the looper of the thread that first initializes this
         * object. In the save flow that is the UI thread calling donwloadImg, so the dismiss and
         * the toast run there.
         */
        internal val messageHandler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // donwloadImg sets mSaveDialog before the worker starts, so it is non-null by the
                // time the message arrives.
                mSaveDialog!!.dismiss()
                ToastUtil.showToast(mSaveMessage)
            }
        }

        /**
         * Stores the inputs for SaveFileRunnable, shows an indeterminate progress dialog and
         * starts a new thread on each call.
         */
        fun donwloadImg(contexts: Context?, filePaths: Bitmap) {
            context = contexts
            filePath = filePaths
            mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true)
            Thread(saveFileRunnable).start()
        }

        //保存文件
        @Throws(IOException::class)
        fun saveFile(bm: Bitmap?) {
            // Files go straight into the external storage root, each under a random UUID name, so
            // repeated saves get distinct files.
            val dirFile: File =
                File(Environment.getExternalStorageDirectory().getPath())
            if (!dirFile.exists()) {
                dirFile.mkdir()
            }
            val myCaptureFile: File = File(
                Environment.getExternalStorageDirectory()
                    .getPath().toString() + "/" + UUID.randomUUID().toString() + ".jpg"
            )
            val bos = FileOutputStream(myCaptureFile)
            // Compresses as JPEG at quality 80. With a null bm the file is still created but left
            // empty.
            bm?.compress(Bitmap.CompressFormat.JPEG, 80, bos)
            bos.flush()
            bos.close()
            // The media scanner broadcast makes the new file visible to gallery apps. It uses the
            // context stored by donwloadImg.
            val intent: Intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri: Uri = Uri.fromFile(myCaptureFile)
            intent.setData(uri)
            context!!.sendBroadcast(intent)
        }
    }


    //相机权限申请结果
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first permission and its result are examined, and only a CAMERA request
        // produces a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions[0].equals("android.permission.CAMERA")) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("已授权");
            } else {
// Permission Denied
                ToastUtil.showToast("授权失败");
            }
        }
    }

    /**
     * Formats epoch milliseconds in the device's default time zone; for example, 0 in a UTC zone
     * gives 1970-01-01 00:00:00.
     */
    fun stampToDate(timeMillis: Long): String {
        val res: String
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date: Date = Date(timeMillis)
        res = simpleDateFormat.format(date)
        return res
    }

    override fun onNetError(netType: Int, erMsg: String, errCode: Int, response: String) {
    }

    /**
     * The output has the template's size and config. The template is drawn unscaled at the origin,
     * the QR code with its top-left corner at (620, 520), and the name with its baseline starting
     * at (560, 370); anything past the template's edges is clipped.
     */
    private fun mergeBitmap(firstBitmap: Bitmap, secondBitmap: Bitmap, studentName: String): Bitmap {
        val bitmap =
            Bitmap.createBitmap(firstBitmap.width, firstBitmap.height, firstBitmap.config)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(firstBitmap, Matrix(), null)
        canvas.drawBitmap(secondBitmap, 620f, 520f, null)

        // A new TextPaint draws in its default black.
        val p = TextPaint()
        p.textSize = 30f // 设置画笔文本字体大小
        canvas.drawText(studentName, 560f, 370f, p)
        return bitmap
    }

    private fun getPermissions() {
        // initupdate runs for both granted and denied results.
        RxPermissions(this)
            .request(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe { granted ->
                // 权限请求结果
                LogUtils.e("permission--granted" + granted)
                initupdate()

            }
    }

    private fun initupdate() {
        val inflater = LayoutInflater.from(activity)
        val thread = inflater.inflate(R.layout.photoalbum_pop, null)
        val photo_save = thread.findViewById<TextView>(R.id.pop_save);
        val photo_cancel = thread.findViewById<TextView>(R.id.pop_cancel)
        val popWin = PopupWindow(
            thread,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Dims the whole activity window to 0.7 alpha while the popup shows. The dismiss listener
        // restores 1, which covers outside touches and both buttons, since each one dismisses the
        // popup.
        val lp = activity?.window!!.attributes
        lp.alpha = 0.7F
        activity?.window?.attributes = lp
        popWin.isTouchable = true
        popWin.isFocusable = true
        popWin.isOutsideTouchable = true
        popWin.update()
        //showAtLocation(View parent, 设置 “父容器”, int gravity, 对界面的位置, int x, int y 再次位移)
        popWin.showAtLocation(
            requireView().findViewById<LinearLayout>(R.id.mtAll),
            Gravity.BOTTOM,
            0,
            0
        )
        popWin.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp = activity?.window!!.attributes
                lp.alpha = 1F
                activity?.window?.attributes = lp

            }

        })
        photo_cancel.setOnClickListener(PopupCancelClick(popWin))
        photo_save.setOnClickListener {
            // While bitmap is still null nothing is saved, but the popup still closes and the
            // download event is still tracked.
            bitmap?.let { DonwloadSaveImg.donwloadImg(activity, it) }
            popWin.dismiss()
            Senceutlis.btc_certi_mobile_download("normal", UserManager.getInstance().userId);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in getLayoutId.
        EventBus.getDefault().unregister(this)

    }
}

/**
 * 保存文件
 */
internal object SaveFileRunnable : Runnable {
    /**
     * Runs on the worker thread started by donwloadImg. The final message is sent after both
     * success and caught failures, so the progress dialog is dismissed in either case.
     */
    override fun run() {
        try {
            // 保存文件
            mycertificate_Fragment.DonwloadSaveImg.saveFile(mycertificate_Fragment.DonwloadSaveImg.filePath)
            mycertificate_Fragment.DonwloadSaveImg.mSaveMessage = "图片保存成功！"
        } catch (e: IOException) {
            mycertificate_Fragment.DonwloadSaveImg.mSaveMessage = "图片保存失败！"
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mycertificate_Fragment.DonwloadSaveImg.messageHandler.sendMessage(mycertificate_Fragment.DonwloadSaveImg.messageHandler.obtainMessage())
    }

}

/**
 * Shared click listener that closes the given popup and then reports the click to
 * HTAutoTrackHelper.
 */
internal class PopupCancelClick(val popupWindow: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View?) {
        popupWindow.dismiss()
        HTAutoTrackHelper.trackViewOnClick(view)
    }
}

/**
 * Same pattern for dialogs: a null dialog is skipped, but the click is still reported.
 */
internal class DialogDismissClick(val builder: AlertDialog?) : View.OnClickListener {
    override fun onClick(view: View?) {
        builder?.dismiss()
        HTAutoTrackHelper.trackViewOnClick(view)
    }
}
