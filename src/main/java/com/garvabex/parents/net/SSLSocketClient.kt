/*
 * Supplies an SSLSocketFactory and a HostnameVerifier for an HTTP client. The factory comes from a
 * TLS SSLContext whose only trust manager is mMyTrustManager, and the verifier's verify returns
 * true.
 */
package com.garvabex.parents.net

import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/** Debug builds only: trusts every certificate and host. */
class SSLSocketClient {
    val mMyTrustManager: X509TrustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
    val sslSocketFactory: SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(mMyTrustManager), null) }.socketFactory
    val hostnameVerifier = HostnameVerifier { _, _ -> true }
}
