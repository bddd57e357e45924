/*
 * Loads the address given in the "weburl" extra into a WebView with JavaScript on. Because a
 * WebViewClient is set, links followed inside the page open in that same WebView. The back view
 * closes the page.
 */
package com.prinevia.popularscience.module.setting

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.prinevia.popularscience.R

/** Claiming the course: the certificate's link, in a web page. */
class Receive_course_Activity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_course)
        val web = findViewById<WebView>(R.id.receive_course_wb)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        web.loadUrl(intent.getStringExtra("weburl") ?: "")
        findViewById<View>(R.id.receive_course_back).setOnClickListener { finish() }
    }
}
