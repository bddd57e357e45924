/*
 * Fills an about screen with the app version name joined to a stored H5 version, the Android
 * release string, and three links that each open a policy screen. All of the wiring happens in
 * initOnClick, which runs once from onCreate after setContentView, because findViewById needs the
 * layout already inflated. Each click performs its action first and then reports the view to
 * HTAutoTrackHelper.
 */
package com.prinevia.popularscience.module.setting

import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.base.user.PreferenceHelper
import com.prinevia.popularscience.R

import android.content.Intent
import java.util.Locale

/*
* 关于我们
* */
class Aboutus_Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aboutus)
        initOnClick()
    }

    /**
     * 控件相关事件
     */
    private fun initOnClick(){
        // The value is delegated to PreferenceHelper under "h5_version", with an empty default. It
        // is read only once, when the version text is built below.
        var h5Version: String by PreferenceHelper(
            "h5_version",
            ""
        )

        //版本号
        val packInfo: PackageInfo = packageManager.getPackageInfo(this.packageName, 0)
        val versionName: String? = packInfo.versionName
        val aboutus_tv2: TextView = findViewById(R.id.aboutus_tv2)
        // For example, versionName "2.1.0" and h5Version "ab12" give "2.1.0(IDEAB12)". A null
        // versionName prints as "null" through the string template, and an empty h5Version gives
        // "2.1.0(IDE)".
        aboutus_tv2.text="$versionName(IDE${h5Version.uppercase(Locale.getDefault())})"

        //android 版本号
        val aboutus_tv5: TextView = findViewById(R.id.aboutus_tv5)
        aboutus_tv5.text=Build.VERSION.RELEASE

        //用户服务协议
        val aboutus_user_services_agreement: TextView = findViewById(R.id.aboutus_user_services_agreement)
        aboutus_user_services_agreement.setOnClickListener {
            val intent = Intent(this, Privacy_one_Activity::class.java)
            startActivity(intent)
            HTAutoTrackHelper.trackViewOnClick(it)
        }

        //隐私政策
        val aboutus_privacy_policy: TextView = findViewById(R.id.aboutus_privacy_policy)
        aboutus_privacy_policy.setOnClickListener {
            val intent = Intent(this, Privacy_two_Activity::class.java)
            startActivity(intent)
            HTAutoTrackHelper.trackViewOnClick(it)
        }

        //儿童隐私政策
        val aboutus_childrens_rivacy_olicy: TextView = findViewById(R.id.aboutus_childrens_rivacy_olicy)
        aboutus_childrens_rivacy_olicy.setOnClickListener {
            val intent = Intent(this, Privacy_three_Activity::class.java)
            startActivity(intent)
            HTAutoTrackHelper.trackViewOnClick(it)
        }

        //返回
        val aboutus_back: ImageView = findViewById(R.id.aboutus_back)
        aboutus_back.setOnClickListener {
            // finish only schedules the activity to close, so the tracking call on the next line
            // still runs.
            finish()
            HTAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
