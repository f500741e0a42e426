/*
 * Accepts loopback connections and gives each one a Session on its own daemon thread, which builds
 * every top-level stanza from the StAX events into an El tree and hands it to handle(). Sessions
 * share the sessions list, the XmppStore (roster and offline lists are changed under a lock on the
 * store), the AppIqs answerer, the proxy and the media server; start() sets these up in that order
 * before it opens the socket, so a client never meets a missing part. Login runs SASL or
 * jabber:iq:auth, and after the stream restart openStream offers bind and session, because
 * authenticated is then true. A stanza only reaches presence or message handling once a resource
 * is bound. Writes are serialized per session by sendRaw.
 */
package stubs.xmpp;

/*
 * Stand-in for the IM server (XMPP) that the IM side (com.talnetra.www.xmpp.XmppManager,
 * FaFaCoreService and the managers, with Smack 3.2.1 and the app's own IQs in
 * com.talnetra.www.xmpp.packet) and the customer-service chat (app.xmpp.XmppClient) log in to.
 * Not the real service: a small server on the JDK's sockets and its StAX parser that speaks what
 * Smack 3.2.1 sends, on loopback:
 * - the stream, without TLS (no starttls offered, so Smack's security modes "disabled" and
 *   "enabled" both go on in plain text);
 * - SASL DIGEST-MD5 (the JDK's SaslServer) and PLAIN, the non-SASL jabber:iq:auth login too. A
 *   wrong password is refused with a SASL <failure>: under PLAIN with <not-authorized/>, under
 *   DIGEST-MD5 (which Smack prefers) with no condition, so that Smack says "SASL authentication
 *   failed using mechanism DIGEST-MD5", the text XmppManager tells a wrong password by;
 * - resource binding and session, roster get/set/push, presence (subscriptions, broadcast to the
 *   contacts and to the user's own resources, the sender's too, probes on login), message routing between the users it knows, offline messages kept
 *   and delivered with a delay stamp at the next login, ping (urn:xmpp:ping), receipts (routed as
 *   they come), disco#info;
 * - the app's own IQs (AppIqs): friends, friend requests, groups and members, circles, notices,
 *   micro accounts, file transfer offers, meetings, answered from XmppStore;
 * - the file proxy (Socks5Proxy, JID proxy.<domain>): a bytestreams get answers its stream host,
 *   a set with <activate> starts the relay of the initiator's stream to the target named;
 * - the media server (MediaServer), which querymediaserver of type tcp names: offline and group
 *   share files uploaded and downloaded over the app's TCP file frames.
 *
 * Listens on 127.0.0.1 at the port of the system property talnetra.xmpp.port (0 or unset: a free
 * port; port() tells it), its file proxy at talnetra.xmpp.proxyport (likewise; proxy().port()), its media server at talnetra.xmpp.mediaport (likewise; media().port()). The data file is the system property talnetra.xmpp.store, else
 * stubs/xmpp/xmpp-store.json from the working directory. Run it with main(), or start()/stop() in
 * process.
 */

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.AuthorizeCallback;
import javax.security.sasl.RealmCallback;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslException;
import javax.security.sasl.SaslServer;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class XmppServer {

    public static final String PORT_PROPERTY = "talnetra.xmpp.port";
    public static final String STORE_PROPERTY = "talnetra.xmpp.store";

    static final String NS_STREAM = "http://etherx.jabber.org/streams";
    static final String NS_SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    static final String NS_BIND = "urn:ietf:params:xml:ns:xmpp-bind";
    static final String NS_SESSION = "urn:ietf:params:xml:ns:xmpp-session";
    static final String NS_STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";
    static final String NS_ROSTER = "jabber:iq:roster";
    static final String NS_BYTESTREAMS = "http://jabber.org/protocol/bytestreams";

    private ServerSocket serverSocket;
    private XmppStore store;
    private AppIqs appIqs;
    private Socks5Proxy proxy;
    private MediaServer media;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();
    private volatile boolean running;

    /** The servers running in this process, by port: the SNS stand-in (ShopIm) sends its users' shares through one. */
    private static final Map<Integer, XmppServer> RUNNING = new java.util.concurrent.ConcurrentHashMap<>();

    public XmppServer start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, 0));
    }

    public synchronized XmppServer start(int port) throws IOException {
        return start(XmppStore.load(System.getProperty(STORE_PROPERTY, "stubs/xmpp/xmpp-store.json")), port);
    }

    public synchronized XmppServer start(XmppStore seeded, int port) throws IOException {
        store = seeded;
        appIqs = new AppIqs(this, store);
        proxy = new Socks5Proxy().start(Integer.getInteger(Socks5Proxy.PORT_PROPERTY, 0));
        media = new MediaServer().start(Integer.getInteger(MediaServer.PORT_PROPERTY, 0));
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        RUNNING.put(port(), this);
        Thread accept = new Thread(() -> {
            while (running) {
                try {
                    Socket s = serverSocket.accept();
                    Session session = new Session(s);
                    sessions.add(session);
                    Thread t = new Thread(session::run, "xmpp-session-" + ids.incrementAndGet());
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    if (running) {
                        e.printStackTrace();
                    }
                }
            }
        }, "xmpp-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public synchronized void stop() {
        running = false;
        if (serverSocket != null) {
            RUNNING.remove(port(), this);
        }
        if (proxy != null) {
            proxy.stop();
        }
        if (media != null) {
            media.stop();
        }
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
        sessions.clear();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public XmppStore store() {
        return store;
    }

    /** The server running in this process on that port, or null. */
    public static XmppServer at(int port) {
        return RUNNING.get(port);
    }

    /** A message from the user to another carrying the element: sent now, or kept for the next login as chat messages are. */
    public void sendFrom(String user, String to, El element) {
        deliverOrKeep(to, new El("message").attr("id", nextId()).attr("type", "normal")
                .attr("from", jidOf(user)).attr("to", jidOf(to)).add(element.copy()));
    }

    /** The file proxy (XEP-0065) that this server names as proxy.<domain>. */
    public Socks5Proxy proxy() {
        return proxy;
    }

    /** The media server (TCP file service) that querymediaserver of type tcp names. */
    public MediaServer media() {
        return media;
    }

    String proxyJid() {
        return "proxy." + store.domain;
    }

    /** The sessions of that user that have bound a resource. */
    List<Session> sessionsOf(String user) {
        List<Session> out = new ArrayList<>();
        for (Session s : sessions) {
            if (s.user != null && s.user.equals(user) && s.resource != null) {
                out.add(s);
            }
        }
        return out;
    }

    String nextId() {
        return "s" + ids.incrementAndGet();
    }

    static String local(String jid) {
        if (jid == null) {
            return null;
        }
        int at = jid.indexOf('@');
        return at < 0 ? null : jid.substring(0, at);
    }

    static String resourceOf(String jid) {
        int slash = jid == null ? -1 : jid.indexOf('/');
        return slash < 0 ? null : jid.substring(slash + 1);
    }

    static String bare(String jid) {
        int slash = jid == null ? -1 : jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    String jidOf(String user) {
        return user + "@" + store.domain;
    }

    /** Sends the stanza to each available session of the user; false when none is online. */
    boolean deliver(String user, El stanza) {
        boolean sent = false;
        for (Session s : sessionsOf(user)) {
            // The presence priority is never read, so a chat message goes to every available
            // resource, where RFC 6121 keeps messages addressed to a bare JID from resources with
            // a negative priority.
            if (s.available || !"message".equals(stanza.name)) {
                s.send(stanza);
                sent = true;
            }
        }
        return sent;
    }

    /** Sends a message to the user now, or keeps it for the next login. */
    void deliverOrKeep(String user, El stanza) {
        if (!deliver(user, stanza)) {
            XmppStore.User u = store.user(user);
            if (u != null) {
                synchronized (store) {
                    u.offline.add(stamped(stanza));
                }
            }
        }
    }

    private El stamped(El stanza) {
        El kept = stanza.copy();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        kept.add(new El("delay", "urn:xmpp:delay").attr("from", store.domain).attr("stamp", iso.format(new Date())));
        return kept;
    }

    void pushRoster(String user, XmppStore.Item item) {
        for (Session s : sessionsOf(user)) {
            El iq = new El("iq").attr("type", "set").attr("id", nextId()).attr("to", s.fullJid());
            iq.add(new El("query", NS_ROSTER).add(itemEl(item)));
            s.send(iq);
        }
    }

    El itemEl(XmppStore.Item it) {
        El e = new El("item").attr("jid", jidOf(it.contact)).attr("name", it.name)
                .attr("subscription", it.subscription).attr("ask", it.ask);
        if (it.group != null && !it.group.isEmpty()) {
            e.leaf("group", it.group);
        }
        return e;
    }

    /** One client connection: its stream, login state and bound resource. */
    class Session {
        final Socket socket;
        final OutputStream out;
        String user;
        String resource;
        boolean authenticated;
        boolean available;
        boolean closing;
        El presence;
        SaslServer sasl;

        Session(Socket socket) {
            this.socket = socket;
            OutputStream o = null;
            try {
                o = socket.getOutputStream();
            } catch (IOException ignored) {
            }
            this.out = o;
        }

        String fullJid() {
            return user + "@" + store.domain + "/" + resource;
        }

        void run() {
            try (InputStream in = socket.getInputStream()) {
                XMLInputFactory f = XMLInputFactory.newFactory();
                f.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                f.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, true);
                XMLStreamReader r = f.createXMLStreamReader(in, "UTF-8");
                Deque<El> open = new ArrayDeque<>();
                while (r.hasNext()) {
                    int ev = r.next();
                    if (ev == XMLStreamConstants.START_ELEMENT) {
                        if ("stream".equals(r.getLocalName()) && NS_STREAM.equals(r.getNamespaceURI())) {
                            open.clear();
                            openStream(r.getAttributeValue(null, "to"));
                            continue;
                        }
                        El e = new El(r.getLocalName(), r.getNamespaceURI());
                        for (int i = 0; i < r.getAttributeCount(); i++) {
                            String prefix = r.getAttributePrefix(i);
                            String name = r.getAttributeLocalName(i);
                            e.attrs.put(prefix == null || prefix.isEmpty() ? name : prefix + ":" + name,
                                    r.getAttributeValue(i));
                        }
                        if (!open.isEmpty()) {
                            open.peek().add(e);
                        }
                        open.push(e);
                    } else if (ev == XMLStreamConstants.CHARACTERS || ev == XMLStreamConstants.CDATA) {
                        if (!open.isEmpty()) {
                            open.peek().text.append(r.getText());
                        }
                    } else if (ev == XMLStreamConstants.END_ELEMENT) {
                        if (open.isEmpty()) {
                            // </stream:stream>
                            sendRaw("</stream:stream>");
                            break;
                        }
                        El e = open.pop();
                        if (open.isEmpty()) {
                            handle(e);
                        }
                    }
                }
            } catch (Exception e) {
                // the client went away or sent what is no XML: the session ends
            } finally {
                close();
            }
        }

        /** Answers a stream header; Smack takes the "from" as the service name. */
        void openStream(String to) {
            sendRaw("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns=\"jabber:client\""
                    + " xmlns:stream=\"" + NS_STREAM + "\" from=\"" + El.esc(store.domain) + "\" id=\""
                    + nextId() + "\" version=\"1.0\">");
            El features = new El("stream:features");
            if (!authenticated) {
                El mechs = new El("mechanisms", NS_SASL);
                mechs.leaf("mechanism", "DIGEST-MD5").leaf("mechanism", "PLAIN");
                features.add(mechs);
                features.add(new El("auth", "http://jabber.org/features/iq-auth"));
            } else {
                features.add(new El("bind", NS_BIND));
                features.add(new El("session", NS_SESSION));
            }
            sendRaw(features.toXml());
        }

        void handle(El e) {
            switch (e.name) {
                case "auth":
                    saslAuth(e);
                    break;
                case "response":
                    saslResponse(e);
                    break;
                case "abort":
                    sasl = null;
                    sendRaw(new El("failure", NS_SASL).add(new El("aborted")).toXml());
                    break;
                case "iq":
                    iq(e);
                    break;
                case "presence":
                    if (resource != null) {
                        presence(e);
                    }
                    break;
                case "message":
                    if (resource != null) {
                        message(e);
                    }
                    break;
                default:
                    break;
            }
        }

        // ---- login ----

        void saslAuth(El e) {
            String mech = e.attr("mechanism");
            byte[] initial = decode(e.text());
            if ("PLAIN".equals(mech)) {
                String[] parts = new String(initial, StandardCharsets.UTF_8).split("\0", -1);
                // The authorization identity in parts[0] is ignored, and the login is always as
                // the authentication identity, whereas under SASL PLAIN a server checks a
                // requested authzid or refuses it.
                if (parts.length == 3 && store.checkPassword(parts[1], parts[2])) {
                    saslSuccess(parts[1], null);
                } else {
                    saslFailure();
                }
            } else if ("DIGEST-MD5".equals(mech)) {
                try {
                    Map<String, Object> props = new HashMap<>();
                    props.put(Sasl.QOP, "auth");
                    props.put("com.sun.security.sasl.digest.realm", store.domain);
                    final String[] who = new String[1];
                    sasl = Sasl.createSaslServer("DIGEST-MD5", "xmpp", null, props, callbacks -> {
                        for (Callback cb : callbacks) {
                            if (cb instanceof NameCallback) {
                                who[0] = ((NameCallback) cb).getDefaultName();
                            } else if (cb instanceof PasswordCallback) {
                                XmppStore.User u = store.user(who[0]);
                                if (u != null && u.password != null) {
                                    ((PasswordCallback) cb).setPassword(u.password.toCharArray());
                                }
                            } else if (cb instanceof AuthorizeCallback) {
                                AuthorizeCallback ac = (AuthorizeCallback) cb;
                                ac.setAuthorized(ac.getAuthenticationID().equals(ac.getAuthorizationID()));
                            } else if (cb instanceof RealmCallback) {
                                RealmCallback rc = (RealmCallback) cb;
                                rc.setText(rc.getDefaultText());
                            }
                        }
                    });
                    challenge(sasl.evaluateResponse(initial));
                } catch (SaslException ex) {
                    sasl = null;
                    sendRaw(new El("failure", NS_SASL).toXml());
                }
            } else {
                sendRaw(new El("failure", NS_SASL).add(new El("invalid-mechanism")).toXml());
            }
        }

        void saslResponse(El e) {
            if (sasl == null) {
                saslFailure();
                return;
            }
            try {
                byte[] next = sasl.evaluateResponse(decode(e.text()));
                if (sasl.isComplete()) {
                    String who = sasl.getAuthorizationID();
                    sasl.dispose();
                    sasl = null;
                    saslSuccess(who, next);
                } else {
                    challenge(next);
                }
            } catch (SaslException ex) {
                sasl = null;
                sendRaw(new El("failure", NS_SASL).toXml());
            }
        }

        void challenge(byte[] data) {
            sendRaw("<challenge xmlns=\"" + NS_SASL + "\">"
                    + Base64.getEncoder().encodeToString(data == null ? new byte[0] : data) + "</challenge>");
        }

        void saslSuccess(String who, byte[] data) {
            user = who;
            authenticated = true;
            sendRaw("<success xmlns=\"" + NS_SASL + "\">"
                    + (data == null || data.length == 0 ? "" : Base64.getEncoder().encodeToString(data)) + "</success>");
        }

        void saslFailure() {
            sendRaw(new El("failure", NS_SASL).add(new El("not-authorized")).toXml());
        }

        byte[] decode(String text) {
            String t = text == null ? "" : text.trim();
            if (t.isEmpty() || t.equals("=")) {
                return new byte[0];
            }
            return Base64.getMimeDecoder().decode(t);
        }

        // ---- iq ----

        void iq(El iq) {
            String type = iq.attr("type");
            El q = iq.first();
            String ns = q == null ? null : q.ns;
            String to = iq.attr("to");
            if ("result".equals(type) || "error".equals(type)) {
                if (to != null && local(to) != null && resource != null) {
                    route(iq);
                }
                return;
            }
            if (!authenticated) {
                if ("jabber:iq:auth".equals(ns)) {
                    iqAuth(iq, q);
                } else {
                    send(error(iq, "auth", "not-authorized"));
                }
                return;
            }
            if (NS_BIND.equals(ns)) {
                String wanted = q.textOf("resource");
                resource = wanted == null || wanted.isEmpty() ? "r" + nextId() : wanted;
                for (Session old : sessionsOf(user)) {
                    if (old != this && resource.equals(old.resource)) {
                        old.close();
                    }
                }
                El res = result(iq);
                res.add(new El("bind", NS_BIND).leaf("jid", fullJid()));
                send(res);
                return;
            }
            if (resource == null) {
                send(error(iq, "auth", "not-authorized"));
                return;
            }
            // to another user's resource: routed as it is (file offers, jingle, pings between clients);
            // a file request or offer (si) to a user's bare jid goes to that user's sessions
            if (to != null && local(to) != null && (resourceOf(to) != null || "http://jabber.org/protocol/si".equals(ns))
                    && store.user(local(to)) != null
                    && !AppIqs.handles(ns)) {
                route(iq);
                return;
            }
            if (proxyJid().equals(to) && NS_BYTESTREAMS.equals(ns)) {
                proxyIq(iq, q);
            } else if (NS_SESSION.equals(ns) || "urn:xmpp:ping".equals(ns)) {
                send(result(iq));
            } else if (NS_ROSTER.equals(ns)) {
                roster(iq, q);
            } else if ("http://jabber.org/protocol/disco#info".equals(ns)) {
                El res = result(iq);
                El query = new El("query", ns).attr("node", q.attr("node"));
                query.add(new El("identity").attr("category", "server").attr("type", "im").attr("name", "talnetra"));
                for (String feature : new String[]{ns, "urn:xmpp:ping", "urn:xmpp:receipts",
                        "http://jabber.org/protocol/disco#items", "jabber:iq:roster", "msgoffline"}) {
                    query.add(new El("feature").attr("var", feature));
                }
                send(res.add(query));
            } else if ("http://jabber.org/protocol/disco#items".equals(ns)) {
                send(result(iq).add(new El("query", ns)));
            } else if (!appIqs.answer(this, iq, q)) {
                send(error(iq, "cancel", "service-unavailable"));
            }
        }

        /** To the file proxy: get answers its stream host; set activates the initiator's stream to the target named. */
        void proxyIq(El iq, El q) {
            if ("get".equals(iq.attr("type"))) {
                El query = new El("query", NS_BYTESTREAMS);
                query.add(new El("streamhost").attr("jid", proxyJid()).attr("host", "127.0.0.1").attr("port", proxy.port()));
                send(result(iq).add(query));
            } else if (q.textOf("activate") == null || q.attr("sid") == null) {
                send(error(iq, "modify", "bad-request"));
            } else if (proxy.activate(q.attr("sid"), fullJid(), q.textOf("activate").trim())) {
                send(result(iq));
            } else {
                // the target and this initiator have not both connected with that session's hash
                send(error(iq, "cancel", "not-allowed"));
            }
        }

        void iqAuth(El iq, El q) {
            if ("get".equals(iq.attr("type"))) {
                El query = new El("query", "jabber:iq:auth").leaf("username", q.textOf("username"));
                query.add(new El("password")).add(new El("resource"));
                send(result(iq).add(query));
                return;
            }
            String name = q.textOf("username");
            if (store.checkPassword(name, q.textOf("password"))) {
                user = name;
                authenticated = true;
                String wanted = q.textOf("resource");
                resource = wanted == null || wanted.isEmpty() ? "r" + nextId() : wanted;
                send(result(iq));
            } else {
                send(error(iq, "auth", "not-authorized"));
            }
        }

        void roster(El iq, El q) {
            XmppStore.User me = store.user(user);
            if ("get".equals(iq.attr("type"))) {
                El query = new El("query", NS_ROSTER);
                synchronized (store) {
                    for (XmppStore.Item it : me.roster.values()) {
                        query.add(itemEl(it));
                    }
                }
                send(result(iq).add(query));
                return;
            }
            send(result(iq));
            // Every item in a roster set is applied one after another, where RFC 6121 has the
            // server refuse with bad-request any roster set that does not hold exactly one item.
            for (El item : q.all("item")) {
                String contact = local(item.attr("jid"));
                if (contact == null) {
                    continue;
                }
                XmppStore.Item it;
                synchronized (store) {
                    // A removal only sets the contact's item back to none and pushes it. Under RFC
                    // 6121 the server also sends the contact unsubscribe and unsubscribed
                    // presence, and that never happens here.
                    if ("remove".equals(item.attr("subscription"))) {
                        it = me.roster.remove(contact);
                        if (it == null) {
                            continue;
                        }
                        it.subscription = "remove";
                        it.ask = null;
                        XmppStore.User other = store.user(contact);
                        if (other != null && other.roster.containsKey(user)) {
                            XmppStore.Item back = other.roster.get(user);
                            back.subscription = "none";
                            back.ask = null;
                            pushRoster(contact, back);
                        }
                    } else {
                        it = store.item(me, contact);
                        if (item.attr("name") != null) {
                            it.name = item.attr("name");
                        }
                        String group = item.textOf("group");
                        if (group != null) {
                            it.group = group;
                        }
                    }
                }
                pushRoster(user, it);
            }
        }

        // ---- presence ----

        void presence(El p) {
            String type = p.attr("type");
            String to = p.attr("to");
            p.attr("from", fullJid());
            if (to == null && (type == null || "unavailable".equals(type))) {
                boolean initial = !available && type == null;
                available = type == null;
                presence = available ? p : null;
                broadcast(p);
                if (initial) {
                    probeContacts();
                    deliverOffline();
                }
                return;
            }
            String contact = local(to);
            XmppStore.User other = store.user(contact);
            if (other == null) {
                return;
            }
            XmppStore.User me = store.user(user);
            p.attr("from", "subscribe".equals(type) || "subscribed".equals(type) || "unsubscribe".equals(type)
                    || "unsubscribed".equals(type) ? jidOf(user) : fullJid());
            if ("subscribe".equals(type)) {
                XmppStore.Item mine = store.item(me, contact);
                if (!"both".equals(mine.subscription) && !"to".equals(mine.subscription)) {
                    mine.ask = "subscribe";
                    pushRoster(user, mine);
                }
                deliverPresenceOrKeep(contact, p);
            } else if ("subscribed".equals(type)) {
                XmppStore.Item mine = store.item(me, contact);
                // The approval is stored and delivered even if no subscribe request is pending.
                // RFC 6121 has the server neither route nor apply a subscribed without a pending
                // request, unless it supports pre-approval.
                mine.subscription = "to".equals(mine.subscription) || "both".equals(mine.subscription) ? "both" : "from";
                XmppStore.Item theirs = store.item(other, user);
                theirs.subscription = "from".equals(theirs.subscription) || "both".equals(theirs.subscription) ? "both" : "to";
                theirs.ask = null;
                pushRoster(user, mine);
                pushRoster(contact, theirs);
                deliverPresenceOrKeep(contact, p);
                if (presence != null) {
                    deliver(contact, presence.copy().attr("to", jidOf(contact)));
                }
            } else if ("unsubscribe".equals(type) || "unsubscribed".equals(type)) {
                boolean dropTo = "unsubscribe".equals(type);
                XmppStore.Item mine = store.item(me, contact);
                mine.subscription = cut(mine.subscription, dropTo ? "to" : "from");
                mine.ask = null;
                XmppStore.Item theirs = store.item(other, user);
                theirs.subscription = cut(theirs.subscription, dropTo ? "from" : "to");
                pushRoster(user, mine);
                pushRoster(contact, theirs);
                deliver(contact, p);
            } else {
                // directed presence or a probe answer: to that user's sessions
                String res = resourceOf(to);
                for (Session s : sessionsOf(contact)) {
                    if (res == null || res.equals(s.resource)) {
                        s.send(p);
                    }
                }
            }
        }

        String cut(String subscription, String part) {
            if ("both".equals(subscription)) {
                return "to".equals(part) ? "from" : "to";
            }
            return part.equals(subscription) ? "none" : subscription;
        }

        void deliverPresenceOrKeep(String contact, El p) {
            if (!deliver(contact, p)) {
                XmppStore.User u = store.user(contact);
                synchronized (store) {
                    u.offline.add(p.copy());
                }
            }
        }

        /** To the contacts subscribed to this user (from or both) and to this user's other sessions. */
        void broadcast(El p) {
            XmppStore.User me = store.user(user);
            List<XmppStore.Item> items;
            synchronized (store) {
                items = new ArrayList<>(me.roster.values());
            }
            for (XmppStore.Item it : items) {
                if ("from".equals(it.subscription) || "both".equals(it.subscription)) {
                    for (Session s : sessionsOf(it.contact)) {
                        s.send(p.copy().attr("to", s.fullJid()));
                    }
                }
            }
            // each of the user's available resources, the sending one too (RFC 6121 4.2.2, 4.5.2)
            for (Session s : sessionsOf(user)) {
                if (s != this || !closing) {
                    s.send(p.copy().attr("to", s.fullJid()));
                }
            }
        }

        /** The current presence of each contact this user is subscribed to. */
        void probeContacts() {
            XmppStore.User me = store.user(user);
            List<XmppStore.Item> items;
            synchronized (store) {
                items = new ArrayList<>(me.roster.values());
            }
            for (XmppStore.Item it : items) {
                if ("to".equals(it.subscription) || "both".equals(it.subscription)) {
                    for (Session s : sessionsOf(it.contact)) {
                        if (s.presence != null) {
                            send(s.presence.copy().attr("to", fullJid()));
                        }
                    }
                }
            }
        }

        void deliverOffline() {
            XmppStore.User me = store.user(user);
            List<El> kept;
            synchronized (store) {
                kept = new ArrayList<>(me.offline);
                me.offline.clear();
            }
            for (El e : kept) {
                send(e);
            }
        }

        // ---- message ----

        void message(El m) {
            m.attr("from", fullJid());
            String to = m.attr("to");
            String contact = local(to);
            if (contact == null) {
                // to the server itself: nothing to route
                return;
            }
            if (store.user(contact) == null) {
                send(error(m, "cancel", "item-not-found"));
                return;
            }
            route(m);
        }

        /** A stanza to a user: to the named resource, else every session, else kept (messages). */
        void route(El stanza) {
            String to = stanza.attr("to");
            String contact = local(to);
            String res = resourceOf(to);
            stanza.attr("from", fullJid());
            if (res != null) {
                for (Session s : sessionsOf(contact)) {
                    if (res.equals(s.resource)) {
                        s.send(stanza);
                        return;
                    }
                }
            }
            if ("message".equals(stanza.name)) {
                String type = stanza.attr("type");
                if ("error".equals(type) || "groupchat".equals(type)) {
                    deliver(contact, stanza);
                } else {
                    deliverOrKeep(contact, stanza);
                }
            } else if (!deliver(contact, stanza) && "iq".equals(stanza.name)
                    && ("get".equals(stanza.attr("type")) || "set".equals(stanza.attr("type")))) {
                stanza.attr("from", to);
                stanza.attr("to", fullJid());
                send(error(stanza, "cancel", "service-unavailable"));
            }
        }

        // ---- replies ----

        El result(El iq) {
            return new El("iq").attr("type", "result").attr("id", iq.attr("id"))
                    .attr("from", iq.attr("to") != null ? iq.attr("to") : store.domain)
                    .attr("to", resource != null ? fullJid() : null);
        }

        El error(El stanza, String type, String condition) {
            El e = new El(stanza.name).attr("type", "error").attr("id", stanza.attr("id"))
                    .attr("from", stanza.attr("to") != null ? stanza.attr("to") : store.domain)
                    .attr("to", resource != null ? fullJid() : null);
            for (El c : stanza.children) {
                e.add(c.copy());
            }
            // Only three legacy codes are produced: bad-request and not-allowed also get 503 here,
            // where the usual XEP-0086 mapping gives them 400 and 405.
            String code = "not-authorized".equals(condition) ? "401"
                    : "item-not-found".equals(condition) ? "404" : "503";
            e.add(new El("error").attr("code", code).attr("type", type).add(new El(condition, NS_STANZAS)));
            return e;
        }

        void send(El stanza) {
            El top = stanza.copy();
            top.ns = null;
            sendRaw(top.toXml());
        }

        synchronized void sendRaw(String xml) {
            if (out == null) {
                return;
            }
            try {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // the reading thread sees the socket closed and ends the session
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        void close() {
            closing = true;
            if (sessions.remove(this) && user != null && resource != null && available) {
                available = false;
                El gone = new El("presence").attr("type", "unavailable").attr("from", fullJid());
                broadcast(gone);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        XmppServer server = new XmppServer().start();
        System.out.println("XMPP stand-in on 127.0.0.1 port " + server.port() + " (domain " + server.store().domain
                + "), file proxy on port " + server.proxy().port() + ", media server on port " + server.media().port());
        Thread.currentThread().join();
    }
}
