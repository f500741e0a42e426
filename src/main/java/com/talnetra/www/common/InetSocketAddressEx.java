package com.talnetra.www.common;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The address a UDP packet came from, keeping the InetAddress it came with, so that an answer goes
 * back to it without a name lookup.
 */
public class InetSocketAddressEx extends InetSocketAddress {
	private static final long serialVersionUID = 1L;

	private final InetAddress address;

	public InetSocketAddressEx(InetAddress address, int port) {
		super(address, port);
		this.address = address;
	}

	public InetAddress get_address() {
		return address;
	}
}
