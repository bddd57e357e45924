/*
 * Receives JSON messages from page JavaScript through postMessage, reads a method name and a
 * params object, and routes each method to HybirdInterface, ViewController, LoginManager,
 * LoadHybirdController or an ACTION_VIEW intent. The activity and WebView passed in are used for
 * UI-thread posting, image saving and calls back into the page.
 */
package com.prinevia.popularscience.module.main.hybird

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.base.user.LoginManager

import org.json.JSONObject

class ParamsObject(val activity: AppCompatActivity,val webView: WebView,val hbirdInterface: HybirdInterface) {
     /**
      * Callable from page JavaScript once this object is registered with addJavascriptInterface;
      * WebView invokes it on a background thread, not the UI thread.
      */
     @JavascriptInterface
    fun postMessage(content:String){
        LogUtils.e("btoc-message_get  $content")
        // Parsed on the calling thread, so malformed JSON throws JSONException here and nothing is
        // dispatched. The expected shape is {"method": ..., "params": {...}}.
        val data= JSONObject(content)
        // All the work below touches the activity or the WebView, so it runs on the UI thread.
        activity.runOnUiThread{
          val method= if (data.has("method")) data.getString("method") else ""
          val params= if (data.has("params")) data.getJSONObject("params") else JSONObject()
            // Missing keys default to 0 or an empty string. getInt also accepts numeric strings,
            // so "unitId":"7" gives 7, but a non-numeric value throws.
            val unitId= if (params.has("unitId")) params.getInt("unitId") else 0
            val subjectId= if (params.has("subjectId")) params.getInt("subjectId") else 0
            val classId= if (params.has("classId")) params.getInt("classId") else 0
            val unitSequence= if (params.has("unitSequence")) params.getInt("unitSequence") else 0
            val unitName= if (params.has("unitName")) params.getString("unitName") else ""
            val couserId= if (params.has("courseId")) params.getInt("courseId") else 0
            val couserLevel= if (params.has("courseLevel")) params.getInt("courseLevel") else 0
            val couserName= if (params.has("courseName")) params.getString("courseName") else ""
            // Holds the source field and is passed as gotoIde's source argument.
            val courseName= if (params.has("source")) params.getString("source") else ""
            // Method names must match exactly. An unknown or missing method matches no branch, and
            // the message is ignored.
            when(method){
                "lookHomeWork"->{  //去修改
                    val homeworkProjectUrl= if (params.has("homeworkProjectUrl")) params.getString("homeworkProjectUrl") else ""
                    hbirdInterface.gotoIde(subjectId,unitId,classId,unitSequence,unitName,couserId,couserLevel,couserName,courseName,homeworkProjectUrl,"lookHomeWork") }
                "saveImg"->{
                    var imageBase64= if(params.has("imageBase64")) params.getString("imageBase64") else ""
                    ViewController.saveImage(activity,webView,imageBase64)
                }
                "gotoClass"->{
                    // gotoClass and reviewClass leave homeworkProjectUrl at its empty default and
                    // differ only in label.
                    hbirdInterface.gotoIde(subjectId,unitId,classId,unitSequence,unitName,couserId,couserLevel,couserName,courseName,label="gotoClass")
                }
                "reviewClass"->{  //回顾课程
                    hbirdInterface.gotoIde(subjectId,unitId,classId,unitSequence,unitName,couserId,couserLevel,couserName,courseName,label="reviewClass")
                }
                "signIn"->{  //签到回传参数
                    // Stores the whole raw message string, method and params included, not just
                    // params.
                    LoginManager.instance.saveLoginInfo(content)
                }
                "userInfo"->{
                    LoadHybirdController.loadUserInfo(webView)
                }
                "loginOut"->{
                    hbirdInterface.logOut()
                }
                "openPage"->{
                    // An absent url becomes an empty string, which openPage ignores.
                    var url= if (params.has("url")) params.getString("url") else ""
                    openPage(url)
                }

            }
        }
    }
    /**
     * Opens the URL with an ACTION_VIEW intent; if no app can handle it, startActivity throws
     * ActivityNotFoundException.
     */
    fun openPage(pageUrl:String){
        if(!TextUtils.isEmpty(pageUrl)){
            var intent= Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(pageUrl)
            activity.startActivity(intent)
        }
    }
}
