// Stands in for the app's own build of Smack's XMPPConnection: keepAlive() sends the whitespace keep-alive at once, when the app's alarm asks for it.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * A client connection over a TCP socket. The served {@link PacketReader} and {@link PacketWriter}
 * read and write the stream; this class opens the socket and the streams, signs in, answers the
 * reader's STARTTLS steps (the served {@code ServerTrustManager} checks the server's certificate
 * as the configuration says) and closes it all again. Stream compression is never asked for.
 * The roster is there from the start, so that listeners may be added before connecting.
 */
public class XMPPConnection extends Connection {

    private static final String TLS_NAMESPACE = "urn:ietf:params:xml:ns:xmpp-tls";

    /** Set by the packet reader from the server's stream header. */
    String connectionID;
    PacketReader packetReader;
    PacketWriter packetWriter;

    private Socket socket;
    private final Roster roster;
    private String user;
    private volatile boolean connected;
    private boolean authenticated;
    private boolean anonymous;
    private boolean usingTLS;
    private boolean announced;

    public XMPPConnection(ConnectionConfiguration config) {
        super(config);
        roster = new Roster(this);
    }

    public String getConnectionID() {
        return connected ? connectionID : null;
    }

    public String getUser() {
        return user;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isSecureConnection() {
        return usingTLS;
    }

    public boolean isUsingTLS() {
        return usingTLS;
    }

    public boolean isUsingCompression() {
        // Always false in this stub. Smack's XMPPConnection reports true once zlib stream
        // compression is in use, which it asks for when the configuration enables it.
        return false;
    }

    public Roster getRoster() {
        return roster;
    }

    /** Opens the socket and the stream; the first time, the connection's managers are made. */
    public void connect() throws XMPPException {
        String host = config.getHost();
        int port = config.getPort();
        try {
            socket = config.getSocketFactory() == null ? new Socket(host, port)
                    : config.getSocketFactory().createSocket(host, port);
        } catch (UnknownHostException e) {
            throw failure("Unknown host " + host, XMPPError.Condition.remote_server_timeout, e);
        } catch (IOException e) {
            throw failure("Cannot reach " + host + ":" + port, XMPPError.Condition.remote_server_error, e);
        }
        try {
            openStreams();
            packetWriter = new PacketWriter(this);
            packetReader = new PacketReader(this);
            packetWriter.startup();
            packetReader.startup();
        } catch (XMPPException e) {
            closeAll();
            throw e;
        }
        // On a connect() after a signed-in connection dropped, Smack signs in again with the
        // stored login info. This stub does not, so the caller has to call login again.
        connected = true;
        packetWriter.startKeepAliveProcess();
        if (!announced) {
            announced = true;
            for (ConnectionCreationListener listener : getConnectionCreationListeners()) {
                listener.connectionCreated(this);
            }
        }
    }

    private static XMPPException failure(String text, XMPPError.Condition condition, Exception cause) {
        return new XMPPException(text, new XMPPError(condition, text), cause);
    }

    /** UTF-8 reader and writer on the socket, wrapped by the debugger when it is on. */
    private void openStreams() throws XMPPException {
        try {
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
        } catch (IOException e) {
            throw failure("Cannot open the stream", XMPPError.Condition.remote_server_error, e);
        }
        initDebugger();
    }

    public synchronized void login(String username, String password, String resource) throws XMPPException {
        checkCanSignIn();
        username = username.toLowerCase().trim();
        String jid;
        if (config.isSASLAuthenticationEnabled() && saslAuthentication.hasNonAnonymousAuthentication()) {
            jid = password != null ? saslAuthentication.authenticate(username, password, resource)
                    : saslAuthentication.authenticate(username, resource, config.getCallbackHandler());
        } else {
            jid = new NonSASLAuthentication(this).authenticate(username, password, resource);
        }
        if (jid == null) {
            jid = username + "@" + getServiceName() + (resource == null ? "" : "/" + resource);
        }
        signedIn(jid, false);
        config.setLoginInfo(username, password, resource);
    }

    public synchronized void loginAnonymously() throws XMPPException {
        checkCanSignIn();
        signedIn(saslAuthentication.hasAnonymousAuthentication() ? saslAuthentication.authenticateAnonymously()
                : new NonSASLAuthentication(this).authenticateAnonymously(), true);
    }

    private void checkCanSignIn() {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
        if (authenticated) {
            throw new IllegalStateException("Already signed in");
        }
    }

    private void signedIn(String jid, boolean asAnonymous) {
        user = jid;
        config.setServiceName(StringUtils.parseServer(jid));
        authenticated = true;
        anonymous = asAnonymous;
        if (!asAnonymous && config.isRosterLoadedAtLogin()) {
            roster.reload();
        }
        if (config.isSendPresence()) {
            packetWriter.sendPacket(new Presence(Presence.Type.available));
        }
        if (debugger != null) {
            debugger.userHasLogged(jid);
        }
    }

    public void sendPacket(Packet packet) {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
        if (packet == null) {
            throw new NullPointerException("No packet to send");
        }
        packetWriter.sendPacket(packet);
    }

    /** Sends the whitespace keep-alive now (the app's alarm asks for it); a broken stream is left to the reader. */
    public void keepAlive() {
        Writer out = writer;
        if (!connected || out == null) {
            return;
        }
        try {
            synchronized (out) {
                out.write(" ");
                out.flush();
            }
        } catch (IOException e) {
            // The packet reader notices the broken connection and reports it.
        }
    }

    public synchronized void disconnect(Presence unavailable) {
        if (packetReader != null && packetWriter != null) {
            shutdown(unavailable);
        }
    }

    /** Says goodbye with that presence, stops the reader and writer and closes the socket. */
    protected void shutdown(Presence unavailable) {
        if (packetWriter != null) {
            packetWriter.sendPacket(unavailable);
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        closeAll();
        saslAuthentication.init();
    }

    private void closeAll() {
        if (packetReader != null) {
            packetReader.shutdown();
        }
        if (packetWriter != null) {
            packetWriter.shutdown();
        }
        for (java.io.Closeable open : new java.io.Closeable[] {reader, writer, socket}) {
            try {
                if (open != null) {
                    open.close();
                }
            } catch (IOException e) {
                // Closing anyway.
            }
        }
        connected = false;
        authenticated = false;
        usingTLS = false;
    }

    /** The server offers STARTTLS: taken up unless the configuration turns TLS off. */
    void startTLSReceived(boolean required) {
        if (config.getSecurityMode() == ConnectionConfiguration.SecurityMode.disabled) {
            if (required) {
                packetReader.notifyConnectionError(new IllegalStateException(
                        "The server requires TLS, which the configuration turns off"));
            }
            return;
        }
        try {
            writer.write("<starttls xmlns=\"" + TLS_NAMESPACE + "\"/>");
            writer.flush();
        } catch (IOException e) {
            packetReader.notifyConnectionError(e);
        }
    }

    /** The server agreed to STARTTLS: the socket turns into a TLS one and the stream starts anew. */
    void proceedTLSReceived() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers are passed, so no client certificate is offered. Smack may build them
        // from the configuration's keystore.
        context.init(null, new TrustManager[] {new ServerTrustManager(getServiceName(), config)}, new SecureRandom());
        Socket plain = socket;
        socket = context.getSocketFactory().createSocket(plain, plain.getInetAddress().getHostAddress(), plain.getPort(), true);
        socket.setSoTimeout(0);
        socket.setKeepAlive(true);
        openStreams();
        ((SSLSocket) socket).startHandshake();
        usingTLS = true;
        packetWriter.setWriter(writer);
        packetWriter.openStream();
    }

    /** The compression methods the server offers; none is taken up. */
    void setAvailableCompressionMethods(Collection<String> methods) {
    }

    /** Reached only when compression was asked for, which this connection never does. */
    void startStreamCompression() throws Exception {
        // Smack wraps the socket streams for compression at this point; this stub throws instead.
        throw new IllegalStateException("Stream compression was not asked for");
    }

    void streamCompressionDenied() {
    }
}
