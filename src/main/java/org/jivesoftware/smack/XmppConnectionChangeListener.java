package org.jivesoftware.smack;

/**
 * Allows a class to be alerted when the underlying XMPP connection is changed.
 *
 */
public abstract class XmppConnectionChangeListener {

    /**
     * Called when a new XMPPConnection is established.
     *
     * @param connection the new XMPPConnection.
     */
    public abstract void newConnection(XMPPConnection connection);
}
