package stubs.xmpp;

/*
 * Stand-in for the IM server's file proxy: the SOCKS5 bytestream proxy (XEP-0065) that the media
 * server names for querymediaserver type "fileproxy" and that the app's FileTransfer offers as a
 * stream host (JID proxy.<domain>). Not the real service: a small proxy on the JDK's sockets.
 * Each client greets with no authentication and CONNECTs to a domain name (the SHA-1 of SID,
 * initiator JID and target JID; port 0) and is answered at once; the first connection with a hash
 * is the target's, the second the initiator's. Once the initiator's activate IQ reaches the
 * proxy's JID (XmppServer), the pair's bytes are relayed both ways until each side closes.
 * Listens on 127.0.0.1 at the port of the system property talnetra.xmpp.proxyport (0 or unset: a
 * free port).
 */

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class Socks5Proxy {

    public static final String PORT_PROPERTY = "talnetra.xmpp.proxyport";

    /** The connections that asked for one hash: the target's, then the initiator's. */
    private static final class Pair {
        Socket target;
        Socket initiator;
        boolean active;
        int ended;
    }

    private final Map<String, Pair> pairs = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;

    public Socks5Proxy start(int port) throws IOException {
        serverSocket = listen(port, "socks5", this::greet);
        return this;
    }

    /** Listens on 127.0.0.1 at port (0: a free one) and serves each client on its own daemon thread until closed. */
    static ServerSocket listen(int port, String name, Consumer<Socket> serve) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve.accept(s), name + "-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        }, name + "-accept");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        for (Pair p : pairs.values()) {
            close(p.target);
            close(p.initiator);
        }
        pairs.clear();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The SOCKS5 greeting and CONNECT of one client; it is then kept under its hash. */
    private void greet(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            if (in.readUnsignedByte() != 5) {
                throw new IOException("not SOCKS5");
            }
            byte[] methods = new byte[in.readUnsignedByte()];
            in.readFully(methods);
            boolean noAuth = false;
            for (byte m : methods) {
                noAuth |= m == 0;
            }
            out.write(new byte[]{5, (byte) (noAuth ? 0 : 0xFF)});
            out.flush();
            if (!noAuth) {
                throw new IOException("no acceptable method");
            }
            byte[] head = new byte[4];
            in.readFully(head);
            if (head[0] != 5 || head[1] != 1 || head[3] != 3) {
                // only CONNECT to a domain name
                out.write(new byte[]{5, (byte) (head[1] != 1 ? 7 : 8), 0, 1, 0, 0, 0, 0, 0, 0});
                out.flush();
                throw new IOException("not a CONNECT by domain name");
            }
            byte[] host = new byte[in.readUnsignedByte()];
            in.readFully(host);
            int port = in.readUnsignedShort();
            String hash = new String(host, StandardCharsets.US_ASCII).toLowerCase();
            Pair pair = pairs.computeIfAbsent(hash, h -> new Pair());
            synchronized (pair) {
                if (port != 0 || pair.initiator != null) {
                    out.write(new byte[]{5, 2, 0, 1, 0, 0, 0, 0, 0, 0});
                    out.flush();
                    throw new IOException("port not 0, or the hash is taken");
                }
                if (pair.target == null) {
                    pair.target = s;
                } else {
                    pair.initiator = s;
                }
            }
            byte[] reply = new byte[host.length + 7];
            reply[0] = 5;
            reply[3] = 3;
            reply[4] = (byte) host.length;
            System.arraycopy(host, 0, reply, 5, host.length);
            out.write(reply);
            out.flush();
        } catch (IOException e) {
            close(s);
        }
    }

    /**
     * The initiator's activate: relays the pair of SHA-1(sid + initiator + target); false when
     * both sides have not connected with that hash, or it is active already.
     */
    public boolean activate(String sid, String initiator, String target) {
        String hash = sha1(sid + initiator + target);
        Pair pair = pairs.get(hash);
        if (pair == null) {
            return false;
        }
        synchronized (pair) {
            if (pair.target == null || pair.initiator == null || pair.active) {
                return false;
            }
            pair.active = true;
        }
        relay(hash, pair, pair.initiator, pair.target);
        relay(hash, pair, pair.target, pair.initiator);
        return true;
    }

    /** Copies from one side to the other; at its end the other side's sending half closes. */
    private void relay(String hash, Pair pair, Socket from, Socket to) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
                to.shutdownOutput();
            } catch (IOException e) {
                close(to);
            }
            synchronized (pair) {
                if (++pair.ended == 2) {
                    // both ways ended: the pair is done
                    pairs.remove(hash);
                    close(from);
                    close(to);
                }
            }
        }, "socks5-relay");
        t.setDaemon(true);
        t.start();
    }

    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
