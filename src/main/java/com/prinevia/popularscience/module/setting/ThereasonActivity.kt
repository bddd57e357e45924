/*
 * Takes the user's consent to a risk agreement and an optional typed reason, then passes the
 * reason on to AccountPasswordActivity. The checkbox sets both the completion view's visibility
 * and the flag that gates the next button. The text box updates a live character counter, and both
 * next and back finish this screen.
 */
package com.prinevia.popularscience.module.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.common.util.ToastUtil
import com.prinevia.popularscience.R
import kotlinx.android.synthetic.main.activity_thereason.*

//风险协议
class ThereasonActivity: AppCompatActivity() {
    // Mirrors the checkbox and is read by the next button, so it stays false until the box is
    // ticked.
    private var flag = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thereason)
        initOnClick()

    }

    private fun initOnClick() {

        thereason_check.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
            {//同意协议
                thereason_complete.visibility=View.VISIBLE
            }
            else
            {//不同意协议
                thereason_complete.visibility=View.GONE
            }
            flag = isChecked
            HTAutoTrackHelper.trackViewOnClick(buttonView)
        }

        thereason_desc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val desc = thereason_desc.text.toString()
                // The counter shows the raw length against 200, so 45 characters gives 45/200;
                // this code does not clamp the count.
                thereason_tv4.text = desc.length.toString()+"/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        thereason_next.setOnClickListener {
            val desc = thereason_desc.text.toString()
            if (flag)
            {//点击成功
                val intent = Intent(this,AccountPasswordActivity::class.java)
                val bundle=Bundle()
                // Sent under the key desc even when the text is empty.
                bundle.putString("desc",desc)
                intent.putExtras(bundle)
                startActivity(intent)
                // Finishing removes this screen from the back stack, so going back from the next
                // screen skips it.
                finish()
            }else
            {
                ToastUtil.showToast("请您勾选我已了解风险同意协议")
            }
            HTAutoTrackHelper.trackViewOnClick(it)
        }

        thereason_back.setOnClickListener {
            finish()
            HTAutoTrackHelper.trackViewOnClick(it)
        }
    }


}
