/*
 * Turns connectivity broadcasts into listener calls. startWatch registers a receiver, every
 * broadcast reruns check, and check compares the active network with the type and outage flag kept
 * from its last run. NetConnectedListener hears a loss once per outage and every connected check.
 * NetChangeListener hears every disconnected check and each direct switch between Wi-Fi and
 * mobile.
 */
package com.garvabex.parents.pattern

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/** Watches connectivity broadcasts: lost, back, and Wi-Fi to mobile and back. */
class NetWatchdog(private val context: Context) {

    interface NetConnectedListener {
        fun onReNetConnected(isReconnect: Boolean)
        fun onNetUnConnected()
    }

    interface NetChangeListener {
        fun onWifiTo4G()
        fun on4GToWifi()
        fun onNetDisconnected()
    }

    private var connectedListener: NetConnectedListener? = null
    private var changeListener: NetChangeListener? = null
    private var lastType: Int? = null
    private var disconnected = false
    private var watching = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = check()
    }

    fun setNetConnectedListener(listener: NetConnectedListener) {
        connectedListener = listener
    }

    fun setNetChangeListener(listener: NetChangeListener) {
        changeListener = listener
    }

    fun startWatch() {
        // The watching flag keeps start and stop paired, so repeated calls neither register the
        // receiver twice nor unregister it when it is not registered.
        if (watching) return
        watching = true
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun stopWatch() {
        if (!watching) return
        watching = false
        context.unregisterReceiver(receiver)
    }

    private fun check() {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (info == null || !info.isConnected) {
            // Clearing the type means a switch counts only when no disconnected broadcast came
            // between: Wi-Fi, then lost, then mobile gives no onWifiTo4G.
            lastType = null
            changeListener?.onNetDisconnected()
            if (!disconnected) {
                disconnected = true
                connectedListener?.onNetUnConnected()
            }
            return
        }
        if (lastType == ConnectivityManager.TYPE_WIFI && info.type == ConnectivityManager.TYPE_MOBILE) changeListener?.onWifiTo4G()
        if (lastType == ConnectivityManager.TYPE_MOBILE && info.type == ConnectivityManager.TYPE_WIFI) changeListener?.on4GToWifi()
        lastType = info.type
        // True only on the first connected check after a reported loss; later broadcasts on the
        // same network pass false.
        connectedListener?.onReNetConnected(disconnected)
        disconnected = false
    }

    companion object {
        @JvmStatic
        fun hasNet(context: Context): Boolean =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
    }
}
