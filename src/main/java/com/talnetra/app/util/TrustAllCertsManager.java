/*
 * Implements X509TrustManager by delegating each check to the platform's default X509 trust
 * manager, looked up afresh on every call. Client and server checks throw CertificateException
 * when that manager rejects the chain or cannot be obtained, while getAcceptedIssuers returns an
 * empty array instead.
 */
package com.talnetra.app.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates against the platform's default trust store.
 */
class TrustAllCertsManager implements X509TrustManager {
    @SuppressWarnings("unused")
	final KeyStoreSocketFactory config;

    TrustAllCertsManager(KeyStoreSocketFactory config) {
        this.config = config;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            // getAcceptedIssuers cannot declare a checked exception, so a lookup failure yields an
            // empty array.
            return defaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore selects the system default store; the cast picks
            // the KeyStore overload over ManagerFactoryParameters.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory offers is returned.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Factory errors are rewrapped as CertificateException, the only checked type the
            // interface's check methods allow.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
