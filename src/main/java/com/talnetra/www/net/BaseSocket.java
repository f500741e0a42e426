package com.talnetra.www.net;

import com.talnetra.www.listener.CommonEventHandler;

/**
 * What the app's sockets share: the address and port to connect to, how long a connect may take,
 * and the events a socket fires (connected, disconnected, an error, data sent, data received).
 */
public abstract class BaseSocket {

	/**
	 * Public fields, so any caller may add listeners; subclasses fire them.
	 */
	public CommonEventHandler OnConnect = new CommonEventHandler();
	public CommonEventHandler OnDisconnect = new CommonEventHandler();
	public CommonEventHandler OnError = new CommonEventHandler();
	public CommonEventHandler OnSend = new CommonEventHandler();
	public CommonEventHandler OnReceive = new CommonEventHandler();

	private String address;
	private int port;
	/**
	 * 10 000 ms, 10 seconds, unless changed before connecting.
	 */
	private long connectTimeout = 10000;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * In milliseconds.
	 */
	public long getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(long connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	/**
	 * Does nothing here; a socket that connects or disconnects overrides these.
	 */
	public void Connect() {
	}

	public void Disconnect() {
	}

	/**
	 * Each socket must report its own state and send both text and raw bytes.
	 */
	public abstract boolean isConnected();

	public abstract void Send(String data);

	public abstract void Send(byte[] bData);
}
