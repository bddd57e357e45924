/*
 * Reads the active network from ConnectivityManager and names it NULL, WIFI, 2G, 3G, 4G or 5G.
 * isShouldFlush turns such a name into one bit and tests it against a policy mask built from the
 * TYPE_ constants.
 */
package com.garvabex.data_track.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The network type, and whether the upload policy allows it. */
public class NetworkUtils {
    /**
     * One bit per type, so a policy is an OR of them: the config default 3G|4G|5G|WIFI is 2+4+16+8
     * = 30, which leaves 2G out.
     */
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 1 << 1;
    public static final int TYPE_4G = 1 << 2;
    public static final int TYPE_WIFI = 1 << 3;
    public static final int TYPE_5G = 1 << 4;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static String networkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return "NULL";
        // Ethernet counts as WIFI.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) return "WIFI";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Every other mobile subtype, unknown ones included, is reported as 3G.
            default:
                return "3G";
        }
    }

    public static boolean isShouldFlush(String networkType, int flushNetworkPolicy) {
        int type;
        // A null name throws NullPointerException; NULL and unknown names map to 0 and never
        // flush. With policy 30, 2G gives 1 & 30 = 0, false, and WIFI gives 8 & 30 = 8, true.
        switch (networkType) {
            case "2G": type = TYPE_2G; break;
            case "3G": type = TYPE_3G; break;
            case "4G": type = TYPE_4G; break;
            case "5G": type = TYPE_5G; break;
            case "WIFI": type = TYPE_WIFI; break;
            default: type = 0;
        }
        return (type & flushNetworkPolicy) != 0;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
