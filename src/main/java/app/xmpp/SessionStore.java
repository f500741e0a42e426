package app.xmpp;

/**
 * The customer-service chat session the API handed out at login: the XMPP account, its server,
 * the room to talk in, and the API token.
 */
public class SessionStore {
    /**
     * One instance for the whole process. Every field stays null until login sets it, and the
     * setters take no lock.
     */
    private static final SessionStore INSTANCE = new SessionStore();

    private String username;
    private String password;
    private String server;
    private String roomJid;
    private String token;

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRoomJid() {
        return roomJid;
    }

    public void setRoomJid(String roomJid) {
        this.roomJid = roomJid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
