/*
 * Static helpers that read facts about the running app and device from PackageManager,
 * ActivityManager, Runtime and Build. No call depends on another or on shared state. Most take a
 * Context only to reach the package manager or a system service. Package lookups catch
 * NameNotFoundException, print it, and return -1, an empty string or null. getSign passes the
 * first signing certificate to the private hexDigest, which turns its MD5 digest into 32 lowercase
 * hex characters.
 */
package com.prinevia.popularscience.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import java.security.MessageDigest

class AppHelper private constructor() {
    /**
     * Throwing from init makes every instantiation fail, even one that reaches the private
     * constructor through reflection, so all members are used through the companion object.
     */
    init {
        throw Error("Do not need instantiate!")
    }

    companion object {
        /**
         * Returns the versionCode of this app's own package, or -1 if the lookup throws.
         */
        fun getVerCode(context: Context): Int {
            var verCode = -1
            try {
                val packageName = context.packageName
                verCode = context.packageManager.getPackageInfo(packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return verCode
        }

        /**
         * Resolves the application's label resource id through this context's resources; null
         * comes back only when the package lookup throws.
         */
        fun getAppName(
            context: Context
        ): String? {
            try {
                val packManager: PackageManager = context.packageManager
                val packInfo = packManager.getPackageInfo(context.packageName, 0)
                val labelRes = packInfo.applicationInfo.labelRes
                return context.resources.getString(labelRes)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return null
        }

        fun getPackageName(
            context: Context
        ): String? {
            var packageVersionName: String? = null
            try {
                val packManager: PackageManager = context.packageManager
                val packInfo = packManager.getPackageInfo(context.packageName, 0)
                packageVersionName = packInfo.packageName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return packageVersionName
        }

        /**
         * Gives the VM heap limit in kilobytes by integer division; for example, 268435456 bytes
         * gives 262144.
         */
        fun getMaxMemory(): Long {
            return Runtime.getRuntime().maxMemory() / 1024
        }

        /**
         * Starts from an empty string, so a failed lookup returns "" rather than null.
         */
        fun getVerName(context: Context): String {
            var verName = ""
            try {
                val packageName = context.packageName
                verName = context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return verName
        }

        /**
         * Fingerprints the first signature of pkgName with hexDigest, and returns null if that
         * package is not installed.
         */
        fun getSign(context: Context, pkgName: String): String? {
            try {
                val pis: PackageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES)
                return hexDigest(pis.signatures.get(0).toByteArray())
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Writes two hex characters per digest byte, high nibble first, into a fixed 32-char
         * buffer, which fits the 16-byte MD5 result. Any exception yields an empty string.
         */
        private fun hexDigest(bytes: ByteArray): String {
            val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5',
                    '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
            try {
                val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(bytes)
                val digest: ByteArray = messageDigest.digest()
                val hexChars = CharArray(32)
                var i = 0
                var j = 0
                while (true) {
                    if (i >= 16) {
                        return String(hexChars)
                    }
                    // toInt sign-extends, so byte 0xAB becomes -85. After ushr 4, masking with 0xF
                    // still gives 0xA, and the low nibble gives 0xB, producing "ab".
                    val byteValue = digest.get(i).toInt()
                    // next is the slot for the low nibble. j then moves past both slots, so each
                    // pass advances j by two.
                    val next = j + 1
                    hexChars[j] = hexDigits[byteValue ushr 4 and 0xF]
                    j = next + 1
                    hexChars[next] = hexDigits[byteValue and 0xF]
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Returns available RAM in whole megabytes, truncated; for example, 3221225472 bytes gives
         * 3072.
         */
        fun getDeviceUsableMemory(context: Context): Int {
            val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            // 返回当前系统的可用内存
            return (mi.availMem / (1024 * 1024)).toInt()
        }

        //获取设备总运行内存，单位是MB
        fun getDeviceTotalMemory(context: Context): Double {
            val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            // 返回当前系统的总内存
            return mi.totalMem.toDouble() / (1024 * 1024)
        }

        fun getUid(context: Context): Int {
            return context.applicationInfo.uid
        }

        fun getSdkVersion(): Int {
            return android.os.Build.VERSION.SDK_INT
        }


        /**
         * Reads the current process name from the hidden ActivityThread through reflection and
         * compares it with the package name, ignoring case. Any Throwable, such as the hidden
         * methods being absent or blocked, counts as the main process.
         */
        fun isMainProcess(context: Context): Boolean {
            return try {
                val activityThread = Class.forName("android.app.ActivityThread")
                val m = activityThread.getDeclaredMethod("currentActivityThread")
                m.isAccessible = true
                val currentActivityThread = m.invoke(null)
                val methodName = activityThread.getDeclaredMethod("getProcessName")
                methodName.isAccessible = true
                val currentProcessName = methodName.invoke(currentActivityThread) as String
                val result = context.packageName.equals(currentProcessName, ignoreCase = true)
                Log.d("AppHelper","isMainProcess $result")
                result

            } catch (e: Throwable) {
                true
            }
        }

        //获取当前进程名
        fun getProcessName(context: Context): String? {
            // Scans the running processes for this pid and returns its name, or null when no entry
            // matches.
            val pid = android.os.Process.myPid()
            val mActivityManager = context.getSystemService(
                    Context.ACTIVITY_SERVICE) as ActivityManager
            for (appProcess: ActivityManager.RunningAppProcessInfo in mActivityManager.runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
            return null
        }

        fun getDeviceBrand(): String {
            return Build.BRAND
        }

    }
}
