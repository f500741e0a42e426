/*
 * Asks the media server for information through an XMPP GET request, optionally scoped to a group.
 * Each call builds a QueryMediaServerIQ sent from the current JID, hands it to the main service's
 * sendPacketWithResult, and returns the reply cast back to QueryMediaServerIQ.
 */
package com.talnetra.www.xmpp;

import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.xmpp.packet.QueryMediaServerIQ;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 多媒体信息管理类：查询多媒体服务器
 * 
 */
public class QueryMediaManager {

	private IFaFaMainService mService;

	public QueryMediaManager(IFaFaMainService service) {
		this.mService = service;
	}

	/**
	 * 查询多媒体服务器
	 */
	public QueryMediaServerIQ queryMediaServer(QueryMediaServerIQ.QueryType queryType)
			throws XMPPException {
		QueryMediaServerIQ tracker = new QueryMediaServerIQ();
		tracker.setFrom(FaFa.getCurrentJid());
		tracker.setType(IQ.Type.GET);
		tracker.setQueryType(queryType);
		Packet packet = null;
		try {
			// A RemoteException from the service is only printed, which leaves packet null, so the
			// caller gets null rather than an exception.
			packet = mService.sendPacketWithResult(tracker);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		packet = packet == null ? null : (QueryMediaServerIQ) packet;
		return (QueryMediaServerIQ) packet;
	}
	
	/**
	 * 按群组查询多媒体服务器
	 */
	public QueryMediaServerIQ queryMediaServer(QueryMediaServerIQ.QueryType queryType,String groupid)
			throws XMPPException {
		QueryMediaServerIQ tracker = new QueryMediaServerIQ();
		tracker.setFrom(FaFa.getCurrentJid());
		tracker.setType(IQ.Type.GET);
		tracker.setQueryType(queryType);
		// The only difference from the one-argument overload is this group id on the request.
		tracker.setGroupid(groupid);
		Packet packet = null;
		try {
			packet = mService.sendPacketWithResult(tracker);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		packet = packet == null ? null : (QueryMediaServerIQ) packet;
		return (QueryMediaServerIQ) packet;
	}

}
