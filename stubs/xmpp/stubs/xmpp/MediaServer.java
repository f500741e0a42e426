package stubs.xmpp;

/*
 * Stand-in for the IM server's media server: the TCP file service that querymediaserver of type
 * "tcp" names and that the app's TcpFileService uploads offline and group share files to and
 * downloads them from. Not the real service: a small server on the JDK's sockets that keeps the
 * files in memory by their MD5 hash. Each frame is a two-character command, a four-byte big-endian
 * length and the data. 40 "hash|length|name" is answered with the bytes held ("hash|held"); 41
 * "hash|offset|bytes" writes them at the offset; 42 "hash|length" is answered with the bytes held.
 * 43 "hash" is answered with the file's size (0: none); 44 "hash|offset" is answered with the
 * file from the offset in "hash|offset|bytes" frames and one with no bytes at the end; 45
 * "hash|length" is answered with the size; 99 (heartbeat) has no answer. Listens on 127.0.0.1 at
 * the port of the system property talnetra.xmpp.mediaport (0 or unset: a free port).
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaServer {

    public static final String PORT_PROPERTY = "talnetra.xmpp.mediaport";

    private static final int CHUNK = 1024;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;
    private volatile boolean running;

    public MediaServer start(int port) throws IOException {
        serverSocket = Socks5Proxy.listen(port, "media", this::serve);
        running = true;
        return this;
    }

    public void stop() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** One client's frames until it closes. */
    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            byte[] head = new byte[6];
            while (true) {
                try {
                    in.readFully(head);
                } catch (IOException closed) {
                    return;
                }
                String command = new String(head, 0, 2, StandardCharsets.US_ASCII);
                byte[] data = new byte[ByteBuffer.wrap(head, 2, 4).getInt()];
                in.readFully(data);
                int bar = indexOf(data, 0);
                String hash = new String(data, 0, bar < 0 ? data.length : bar, StandardCharsets.US_ASCII);
                switch (command) {
                    case "40":
                    case "42":
                    case "43":
                    case "45":
                        byte[] held = files.get(hash);
                        send(out, command, hash + "|" + (held == null ? 0 : held.length));
                        break;
                    case "41": {
                        int second = indexOf(data, bar + 1);
                        int offset = Integer.parseInt(new String(data, bar + 1, second - bar - 1, StandardCharsets.US_ASCII));
                        byte[] old = files.getOrDefault(hash, new byte[0]);
                        ByteArrayOutputStream joined = new ByteArrayOutputStream();
                        joined.write(old, 0, Math.min(offset, old.length));
                        joined.write(data, second + 1, data.length - second - 1);
                        files.put(hash, joined.toByteArray());
                        break;
                    }
                    case "44": {
                        byte[] file = files.getOrDefault(hash, new byte[0]);
                        int offset = (int) Math.min(file.length, Long.parseLong(new String(data, bar + 1, data.length - bar - 1, StandardCharsets.US_ASCII)));
                        do {
                            int end = Math.min(file.length, offset + CHUNK);
                            send(out, command, hash + "|" + offset + "|", Arrays.copyOfRange(file, offset, end));
                            offset = offset == end ? -1 : end;
                        } while (offset >= 0);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (IOException | RuntimeException e) {
            if (running) {
                e.printStackTrace();
            }
        }
    }

    private static int indexOf(byte[] data, int from) {
        for (int i = Math.max(0, from); i < data.length; i++) {
            if (data[i] == '|') {
                return i;
            }
        }
        return -1;
    }

    private static void send(DataOutputStream out, String command, String text) throws IOException {
        send(out, command, text, new byte[0]);
    }

    private static void send(DataOutputStream out, String command, String text, byte[] bytes) throws IOException {
        byte[] pre = text.getBytes(StandardCharsets.UTF_8);
        out.write(command.getBytes(StandardCharsets.US_ASCII), 0, 2);
        out.writeInt(pre.length + bytes.length);
        out.write(pre);
        out.write(bytes);
        out.flush();
    }
}
