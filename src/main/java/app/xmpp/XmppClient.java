package app.xmpp;

import android.os.Handler;
import android.os.HandlerThread;

import chat.api.HttpCallback;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * The customer-service chat's XMPP connection, with the account SessionStore holds: connects and
 * logs in on its own thread, pings every 15 seconds while up, reconnects after a connection
 * error, answers a delivery receipt request, and hands each message's text to the callback.
 */
public class XmppClient implements ConnectionListener, PacketListener {
    XMPPConnection connection;
    final Handler handler;
    final Runnable pingTask = new PingRunnable(this);
    HttpCallback callback;

    public XmppClient() {
        // One thread runs connect, disconnect, reconnect and ping, so they happen in the order
        // posted and never at the same time.
        HandlerThread thread = new HandlerThread("customer service xmpp");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Messages of the chat go to this callback's onSuccess.
     */
    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    /**
     * Connects on the client's thread, after any disconnect asked for before.
     */
    public void connect(final HttpCallback result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SessionStore session = SessionStore.getInstance();
                // the XMPP port: 5222, or the setting talnetra.xmpp.port (the stand-in's port in a test)
                ConnectionConfiguration config = new ConnectionConfiguration(session.getServer(),
                        Integer.getInteger("talnetra.xmpp.port", 5222));
                config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                // Smack's own reconnection is off. connectionClosedOnError posts a
                // ReconnectRunnable instead, so reconnects also run on the client's thread.
                config.setReconnectionAllowed(false);
                connection = new XMPPConnection(config);
                // Only Message packets reach processPacket, which is what makes its cast hold.
                connection.addPacketListener(XmppClient.this, new PacketTypeFilter(Message.class));
                // Runs inline on this thread rather than being posted, so the isConnected check
                // below sees the result of the login attempt.
                new ConnectRunnable(XmppClient.this, session.getUsername(), session.getPassword(), result).run();
                // Smack takes a connection listener only once connected
                if (connection.isConnected()) {
                    connection.addConnectionListener(XmppClient.this);
                }
            }
        });
    }

    public void disconnect(HttpCallback result) {
        handler.post(new DisconnectRunnable(this, result));
    }

    void ping() {
        if (connection != null && connection.isConnected()) {
            IQ ping = new IQ() {
                @Override
                public String getChildElementXML() {
                    return "<ping xmlns=\"urn:xmpp:ping\"/>";
                }
            };
            ping.setType(IQ.Type.GET);
            // Addressed to the server's domain; no answer is waited for.
            ping.setTo(connection.getServiceName());
            connection.sendPacket(ping);
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // Holds because the listener was added with a Message type filter.
        Message message = (Message) packet;
        // A message that asks for a receipt gets one sent back to its sender, carrying that
        // message's packet id.
        if (message.getExtension("request", "urn:xmpp:receipts") != null && connection != null) {
            Message receipt = new Message(message.getFrom());
            ReceiptExtension received = new ReceiptExtension();
            received.setReceiptId(message.getPacketID());
            receipt.addExtension(received);
            connection.sendPacket(receipt);
        }
        // Called from Smack's packet thread, not the main thread. A message with no body is not
        // passed on.
        if (callback != null && message.getBody() != null) {
            callback.onSuccess(message.getBody());
        }
    }

    /**
     * A close that disconnect asked for needs no reconnect.
     */
    @Override
    public void connectionClosed() {
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // Posted rather than run here, so the reconnect waits behind anything already queued on
        // the client's thread.
        handler.post(new ReconnectRunnable(this));
    }

    /**
     * Smack's reconnection is turned off in connect, so these three have nothing to do.
     */
    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionSuccessful() {
    }

    @Override
    public void reconnectionFailed(Exception e) {
    }
}
