/*
 * Confirmation screen: the yes button opens ThereasonActivity and closes this one, and the back
 * button just closes it.
 */
package com.prinevia.popularscience.module.setting

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.prinevia.popularscience.R

import kotlinx.android.synthetic.main.activity_logout.*

class LogoutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout)
        initOnClick()

    }

    private fun initOnClick() {
        logout_yes.setOnClickListener {
            val intent = Intent(this, ThereasonActivity::class.java)
            startActivity(intent)
            // Finishing here means Back from ThereasonActivity skips this confirmation screen.
            finish()
        }
        logout_back.setOnClickListener {
            finish()
        }
    }
}
