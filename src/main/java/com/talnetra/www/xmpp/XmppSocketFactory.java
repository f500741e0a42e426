package com.talnetra.www.xmpp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * The sockets of the IM connection (XmppManager sets it on the connection's configuration): plain
 * TCP sockets that ask the system to keep the idle connection alive and send small packets at once.
 */
public class XmppSocketFactory extends SocketFactory {

	@Override
	public Socket createSocket() throws IOException {
		// Options are set before connecting, so they apply from the start of the connection.
		Socket socket = new Socket();
		socket.setKeepAlive(true);
		socket.setTcpNoDelay(true);
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		Socket socket = createSocket();
		// connect without a timeout blocks until the system gives up.
		socket.connect(new InetSocketAddress(host, port));
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		Socket socket = createSocket();
		// Binding before connecting fixes the local address and port; port 0 lets the system
		// choose one.
		socket.bind(new InetSocketAddress(localHost, localPort));
		socket.connect(new InetSocketAddress(host, port));
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		Socket socket = createSocket();
		socket.connect(new InetSocketAddress(host, port));
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		Socket socket = createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(address, port));
		return socket;
	}
}
