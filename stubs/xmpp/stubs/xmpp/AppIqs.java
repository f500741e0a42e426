package stubs.xmpp;

/*
 * The app's own IQs, for the XMPP stand-in (see XmppServer): the namespaces that
 * com.talnetra.www.xmpp.packet's IQs send and com.talnetra.www.xmpp.provider's providers parse,
 * answered from XmppStore and keeping what they change.
 */

public class AppIqs {

    static final String NS_EMPLOYEE = "http://im.fafacn.com/namespace/employee";
    static final String NS_GROUP = "http://im.fafacn.com/namespace/group";

    private final XmppServer server;
    private final XmppStore store;

    AppIqs(XmppServer server, XmppStore store) {
        this.server = server;
        this.store = store;
    }

    /** Whether the namespace is one the server answers itself even when the IQ names a user. */
    static boolean handles(String ns) {
        return ns != null && ns.startsWith("http://im.fafacn.com/namespace/");
    }

    boolean answer(XmppServer.Session s, El iq, El q) {
        return false;
    }

    /** A message to an address that is no user (a group): true when handled. */
    boolean message(XmppServer.Session s, El m) {
        return false;
    }
}
