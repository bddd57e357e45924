/*
 * Builds an SSLContext for TLS and returns its socket factory together with the matching trust
 * manager. With certificates given, trust is limited to them; with null or an empty array, the
 * TrustManagerFactory is initialised with null and uses the platform's default trust store.
 */
package com.garvabex.data_track.net;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** An SSL factory trusting the given certificates, or the system's when none are given. */
public class HttpsUtils {
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) throws Exception {
        KeyStore trusted = null;
        if (certificates != null && certificates.length > 0) {
            trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) makes an empty store, so only the certificates added below are trusted;
            // each stream must hold one X.509 certificate, stored as cert0, cert1 and so on, and a
            // malformed one throws.
            trusted.load(null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < certificates.length; i++) {
                Certificate certificate = factory.generateCertificate(certificates[i]);
                trusted.setCertificateEntry("cert" + i, certificate);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        TrustManager[] trustManagers = tmf.getTrustManagers();
        // No key managers, so the client presents no certificate of its own.
        context.init(null, trustManagers, null);
        SSLParams params = new SSLParams();
        params.sSLSocketFactory = context.getSocketFactory();
        params.trustManager = (X509TrustManager) trustManagers[0];
        return params;
    }
}
