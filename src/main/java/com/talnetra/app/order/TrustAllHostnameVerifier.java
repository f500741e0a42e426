/*
 * Hostname check that logs each call, rejects a null hostname, and otherwise returns the platform
 * default verifier's decision for the session.
 */
package com.talnetra.app.order;

import com.talnetra.app.util.LogUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        LogUtils.debugSkipNulls("HTTPSTrustManager", " verify ");
        return hostname != null && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
