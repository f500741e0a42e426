/*
 * Apache HttpClient SSL socket factory whose sockets come from its own TLS SSLContext rather than
 * from the truststore-based setup of the superclass. That context's only trust manager is a
 * TrustAllCertsManager given this factory, so certificate checks are whatever that class does.
 * Both createSocket overrides go through this context.
 */
package com.talnetra.app.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS 连接工厂：用 TrustAllCertsManager 校验证书的 SSLContext 建立连接。
 */
public class KeyStoreSocketFactory extends SSLSocketFactory {
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public KeyStoreSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        // Passing null for the key managers and the SecureRandom leaves those to the platform
        // defaults.
        sslContext.init(null, new TrustManager[]{new TrustAllCertsManager(this)}, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; with autoClose set, closing the TLS socket
        // also closes the inner one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Unconnected socket from the same context; HttpClient connects it afterwards.
        return sslContext.getSocketFactory().createSocket();
    }
}
