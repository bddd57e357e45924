/*
 * Reports whether the active network is connected; having no active network counts as unavailable.
 */
package com.garvabex.parents.net

import android.content.Context
import android.net.ConnectivityManager

object NetworkHelper {
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
