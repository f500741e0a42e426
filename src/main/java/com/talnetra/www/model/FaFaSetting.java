/*
 * Carries the server host, domain and port, the login user and password, the bare address and a
 * logged-in flag as one Parcelable value, so connection settings can be passed between Android
 * components. Values are stored as given without checks, and the port is kept as a string.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FaFaSetting implements Parcelable {
    private String serverHost;
    private String serverDomain;
    private String serverPort;
    private String user;
    private String password;
    private String bareAddr;
    private boolean isLogin;
    public FaFaSetting() {
        
    }
    
    /**
     * Sets only server and credential fields; bareAddr stays null and isLogin false.
     */
    public FaFaSetting(String serverHost, String serverDomain, String serverPort, String user, String password) {
        this.serverHost = serverHost;
        this.serverDomain = serverDomain;
        this.serverPort = serverPort;
        this.user = user;
        this.password = password;
    }
    
    /**
     * Chains to the five-argument constructor, then adds the bare address and login flag.
     */
    public FaFaSetting(String serverHost, String serverDomain, String serverPort, String user, String password, String baraddr, boolean isLogin) {
        this(serverHost, serverDomain, serverPort, user, password);
        this.bareAddr = baraddr;
        this.isLogin = isLogin;
    }
    
    /**
     * Reads the seven values in the same order writeToParcel writes them; reordering on either
     * side shifts every later field. The login flag is an int where any non-zero value means true.
     */
    public FaFaSetting(Parcel source) {
        this.serverHost = source.readString();
        this.serverDomain = source.readString();
        this.serverPort = source.readString();
        this.user = source.readString();
        this.password = source.readString();
        this.bareAddr = source.readString();
        this.isLogin = source.readInt() == 0 ? false : true;
    }
    
    public String getServerHost() {
        return serverHost;
    }
    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }
    public String getServerDomain() {
        return serverDomain;
    }
    public void setServerDomain(String serverDomain) {
        this.serverDomain = serverDomain;
    }
    public String getServerPort() {
        return serverPort;
    }
    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }
    public String getUser() {
        return user;
    }
    public void setUser(String user) {
        this.user = user;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public boolean isLogin() {
        return isLogin;
    }
    
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
    
    public String getBareAddr() {
        return bareAddr;
    }

    public void setBareAddr(String bareAddr) {
        this.bareAddr = bareAddr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serverHost);
        dest.writeString(this.serverDomain);
        dest.writeString(this.serverPort);
        dest.writeString(this.user);
        dest.writeString(this.password);
        dest.writeString(this.bareAddr);
        // Written as 1 or 0 because the parcel stores the flag as an int.
        dest.writeInt(this.isLogin ? 1 : 0);
    }
    
    public static final Creator<FaFaSetting> CREATOR = new Creator<FaFaSetting>(){

        @Override
        public FaFaSetting[] newArray(int size) {
            return new FaFaSetting[size];
        }

        @Override
        public FaFaSetting createFromParcel(Parcel source) {
            return new FaFaSetting(source);
        }
        
    };
}
