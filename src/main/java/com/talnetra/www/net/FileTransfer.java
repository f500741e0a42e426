/*
 * Drives one transfer through the shared over flag: every ending path (completion, refusal,
 * cancel, failure) sets it and calls Dispose, and the send loop, the stream-host loop and onData
 * stop once they see it. Sending runs on one worker thread that offers the file, sends the
 * stream-host list, then either activates the proxy or waits for the peer to reach the local host,
 * and finally writes the file in chunks. Receiving registers a one-shot listener for the sender's
 * host list and then accepts the offer. A worker thread then connects to the first reachable host,
 * and onData writes what arrives until the offered size is reached.
 */
package com.talnetra.www.net;

import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.CommonEventHandler;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.xmpp.QueryMediaManager;
import com.talnetra.www.xmpp.listener.PacketListenerManager;
import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.QueryMediaServerIQ;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.bytestreams.socks5.packet.Bytestream;
import org.jivesoftware.smackx.packet.DataForm;

/**
 * One file sent to or received from another user: the offer by stream initiation (XEP-0096), then
 * the file over a SOCKS5 bytestream (XEP-0065, JEP65Socket). The stream hosts offered are the file
 * proxy (PROXY and PROXY_PORT, as the media server names it; asked for when a file goes through
 * the server and none is set) and, unless the file goes through the server, this device itself.
 * A peer's cancel comes as an
 * error IQ whose text is "SID|Cancel" ("SID|OfflineFile" when the sender turned to an offline
 * transfer). The events give: OnProgress the bytes so far (Long); OnComplete and OnFailed an
 * Object[] of the text, the session id and the file name.
 */
public class FileTransfer {

	/**
	 * The only stream method the offer lists and the accept picks.
	 */
	private static final String NS_BYTESTREAMS = "http://jabber.org/protocol/bytestreams";
	/**
	 * Chunk size for file reads; each chunk is one socket Send and one OnProgress.
	 */
	private static final int BUFFER_SIZE = 4096;
	/**
	 * How long the sender waits for the peer to reach this device's own stream host before
	 * failing.
	 */
	private static final int CONNECT_WAIT_SECONDS = 30;

	/**
	 * Ties the offer, the host list, the activation, the sockets and the cancel texts together; a
	 * sending transfer makes "s5b_" plus the hex of a random int, a receiving one takes the
	 * offer's id.
	 */
	public String SID;
	/**
	 * If PROXY is set before SendFile, the media server is not asked; the proxy is offered as a
	 * host whenever both PROXY and PROXY_PORT are present.
	 */
	public String PROXY;
	public Integer PROXY_PORT;

	/**
	 * Fired on the sending side with the JID of the host the peer chose.
	 */
	public CommonEventHandler OnOffer_GetStreamHostUsed = new CommonEventHandler();
	public CommonEventHandler OnOffer_Refused = new CommonEventHandler();
	public CommonEventHandler OnRecv_SendStreamHostUsed = new CommonEventHandler();
	/**
	 * Fired with this transfer once bytes can flow: after proxy activation or the peer's connect
	 * on the sending side, after reporting the used host on the receiving side.
	 */
	public CommonEventHandler OnStartTransmit = new CommonEventHandler();
	public CommonEventHandler OnProgress = new CommonEventHandler();
	public CommonEventHandler OnComplete = new CommonEventHandler();
	public CommonEventHandler OnFailed = new CommonEventHandler();

	private final IFaFaMainService service;
	/**
	 * Null marks a sending transfer; RecvFile and RefuseRecvFile then do nothing.
	 */
	private final StreamInitiation siiq;
	private String peer;
	private String fileName;
	/**
	 * On the sending side first the listening socket, replaced by a proxy connection if the peer
	 * picked the proxy.
	 */
	private JEP65Socket socket;
	/**
	 * Written and closed only while holding this object's lock, in onData and Dispose.
	 */
	private FileOutputStream out;
	private long received;
	/**
	 * Volatile because worker threads, socket callbacks and the packet listener all read it.
	 */
	private volatile boolean over = false;
	/**
	 * The cancel listener from listenForPeer; Dispose removes it and clears the field, so a second
	 * Dispose skips it.
	 */
	private PacketListener listener;

	/**
	 * A transfer that sends a file.
	 */
	public FileTransfer(IFaFaMainService service) {
		this.service = service;
		this.siiq = null;
		this.SID = "s5b_" + Integer.toHexString(new Random().nextInt());
	}

	/**
	 * A transfer that receives the file this offer brings.
	 */
	public FileTransfer(IFaFaMainService service, StreamInitiation siiq) {
		this.service = service;
		this.siiq = siiq;
		this.SID = siiq.getSessionID();
		this.peer = siiq.getFrom();
		// An offer without a file element leaves fileName null, and null then appears in the event
		// payloads.
		if (siiq.getFile() != null) {
			this.fileName = siiq.getFile().getName();
		}
	}

	/**
	 * Offers the file at path to jidTo and sends it once accepted; byServer sends it through the
	 * file proxy only, not a stream host of this device. Runs on its own thread.
	 */
	public void SendFile(final String path, final String jidTo, final boolean byServer) {
		// Set before the thread starts so the cancel filter can match the peer.
		peer = jidTo;
		Thread t = new Thread() {
			public void run() {
				try {
					send(path, byServer);
				} catch (Exception e) {
					// Any exception from send, such as an I/O error while listening or reading,
					// ends in OnFailed unless the transfer is already over.
					e.printStackTrace();
					fail("文件发送失败");
				}
			}
		};
		t.setName("FileTransfer发送线程");
		t.start();
	}

	private void send(String path, boolean byServer) throws Exception {
		java.io.File f = new java.io.File(path);
		fileName = f.getName();
		if (!f.isFile()) {
			fail("文件不存在");
			return;
		}
		// Registered before the offer goes out so a cancel arriving during the blocking waits
		// below is caught.
		listenForPeer();
		String me = FaFa.getCurrentJid();

		StreamInitiation offer = new StreamInitiation();
		offer.setType(IQ.Type.SET);
		offer.setTo(peer);
		offer.setSesssionID(SID);
		offer.setFile(new File(fileName, f.length()));
		DataForm df = new DataForm("form");
		FormField field = new FormField("stream-method");
		field.setType(FormField.TYPE_LIST_SINGLE);
		field.addOption(new FormField.Option(NS_BYTESTREAMS));
		df.addField(field);
		offer.setFeatureNegotiationForm(df);
		// Blocks for the peer's answer; null means none came.
		Packet answer = service.sendPacketWithResult(offer);
		// A cancel during the wait has already set over and fired its own event, so nothing more
		// is reported.
		if (over) {
			return;
		}
		if (answer == null) {
			fail("没有响应");
			return;
		}
		// Any error answer counts as a refusal and fires OnOffer_Refused, not OnFailed.
		if (answer.getError() != null) {
			over = true;
			Dispose();
			OnOffer_Refused.fire("拒绝接收文件" + fileName);
			return;
		}

		// Counted down by the listening socket's OnConnect when the peer connects to it.
		final CountDownLatch connected = new CountDownLatch(1);
		Bytestream hosts = new Bytestream(SID);
		hosts.setType(IQ.Type.SET);
		hosts.setTo(peer);
		// The media server is queried only when the file must go through the server and no proxy
		// is set yet.
		if (byServer && Utils.stringIsNull(PROXY)) {
			QueryMediaServerIQ media = new QueryMediaManager(service)
					.queryMediaServer(QueryMediaServerIQ.QueryType.FILEPROXY);
			if (media == null || Utils.stringIsNull(media.getServer())) {
				fail("服务器不能转发文件");
				return;
			}
			PROXY = media.getServer();
			PROXY_PORT = Integer.valueOf(media.getPort());
		}
		// The proxy's JID is "proxy." plus the server part of this user's JID, e.g. "proxy.host"
		// for "user@host/res"; it tells the peer's choice apart from this device.
		String proxyJid = "proxy." + StringUtils.parseServer(me);
		if (!Utils.stringIsNull(PROXY) && PROXY_PORT != null) {
			hosts.addStreamHost(proxyJid, PROXY, PROXY_PORT);
		}
		// Unless byServer, a socket listens on a free port and this device's local IP is offered,
		// listed after the proxy.
		if (!byServer) {
			int port = freePort();
			socket = newSocket(me, peer);
			socket.OnConnect.addListener(new CommonEventListener() {
				@Override
				public void onEvent(Object eventPara) {
					connected.countDown();
				}
			});
			socket.Listen(port);
			hosts.addStreamHost(me, Utils.getLocalIpAddress(), port);
		}
		Packet used = service.sendPacketWithResult(hosts);
		if (over) {
			return;
		}
		// A null answer, an error or a result without a used host all mean the peer reached no
		// host.
		if (!(used instanceof Bytestream) || ((Bytestream) used).getUsedHost() == null) {
			fail("对方未能连接");
			return;
		}
		String usedJid = ((Bytestream) used).getUsedHost().getJID();
		OnOffer_GetStreamHostUsed.fire(usedJid);

		// When the peer picked the proxy, the listening socket is dropped, a new socket connects
		// to the proxy, and the proxy is asked to activate the stream toward the peer; otherwise
		// the sender waits for the peer's connect to the local host.
		if (proxyJid.equals(usedJid)) {
			if (socket != null) {
				socket.Disconnect();
			}
			socket = newSocket(me, peer);
			socket.setAddress(PROXY);
			socket.setPort(PROXY_PORT);
			if (!socket.SyncConnect()) {
				fail("连接服务器失败");
				return;
			}
			Bytestream activate = new Bytestream(SID);
			activate.setType(IQ.Type.SET);
			activate.setTo(proxyJid);
			activate.setToActivate(peer);
			Packet activated = service.sendPacketWithResult(activate);
			if (activated == null || activated.getError() != null) {
				fail("服务器不能转发文件");
				return;
			}
		} else if (!connected.await(CONNECT_WAIT_SECONDS, TimeUnit.SECONDS)) {
			fail("对方未能连接");
			return;
		}

		OnStartTransmit.fire(this);
		FileInputStream in = new FileInputStream(f);
		long sent = 0;
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			// Stops at end of file or when a cancel sets over; copying to exactly n bytes keeps
			// the last, shorter chunk free of stale bytes.
			while (!over && (n = in.read(buffer)) > 0) {
				socket.Send(Arrays.copyOf(buffer, n));
				sent += n;
				OnProgress.fire(sent);
			}
		} finally {
			in.close();
		}
		// A cancel during the loop has already reported itself.
		if (over) {
			return;
		}
		over = true;
		Dispose();
		OnComplete.fire(new Object[] { "文件" + fileName + "发送完毕", SID, fileName });
	}

	/**
	 * Accepts the offer and saves the file at savePath once the sender's stream host is reached.
	 */
	public void RecvFile(final String savePath) {
		// Only a transfer built from an offer can receive.
		if (siiq == null) {
			return;
		}
		// The receiver's own JID is the offer's to address, or the current user's if the offer has
		// none.
		final String me = siiq.getTo() != null ? siiq.getTo() : FaFa.getCurrentJid();
		// An offer without a file element counts as 0 bytes, which completes as soon as a host
		// connects.
		final long size = siiq.getFile() == null ? 0 : siiq.getFile().getSize();
		listenForPeer();
		// Registered before the accept is sent so the host list that follows it cannot be missed;
		// it removes itself on the first match and connects on a new thread, off the listener's
		// call.
		PacketListenerManager.getInstance(FaFa.getApp()).addPacketListener(new PacketListener() {
			@Override
			public void processPacket(final Packet packet) {
				PacketListenerManager.getInstance(FaFa.getApp()).removePacketListener(this);
				Thread t = new Thread() {
					public void run() {
						recv((Bytestream) packet, me, savePath, size);
					}
				};
				t.setName("FileTransfer接收线程");
				t.start();
			}
		}, new PacketFilter() {
			@Override
			public boolean accept(Packet packet) {
				// Matches only a SET Bytestream carrying this session's id.
				return packet instanceof Bytestream && ((Bytestream) packet).getType() == IQ.Type.SET
						&& SID != null && SID.equals(((Bytestream) packet).getSessionID());
			}
		});

		// The accept reuses the offer's packet id so it answers that offer, and submits the
		// bytestreams method as the chosen value.
		StreamInitiation accept = new StreamInitiation();
		accept.setType(IQ.Type.RESULT);
		accept.setTo(peer);
		accept.setPacketID(siiq.getPacketID());
		DataForm df = new DataForm("submit");
		FormField field = new FormField("stream-method");
		field.addValue(NS_BYTESTREAMS);
		df.addField(field);
		accept.setFeatureNegotiationForm(df);
		send(accept);
	}

	private void recv(Bytestream hosts, String me, String savePath, long size) {
		try {
			java.io.File file = new java.io.File(savePath);
			// Missing parent directories are created; a path without a parent is used as given.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
		} catch (IOException e) {
			e.printStackTrace();
			fail("文件不能保存");
			return;
		}
		final long total = size;
		// Hosts are tried in the sender's order and the first that connects is kept.
		for (Bytestream.StreamHost host : hosts.getStreamHosts()) {
			if (over) {
				return;
			}
			// Here the sender is the initiator, so initiator and target are swapped compared with
			// the sending side.
			JEP65Socket s = newSocket(peer, me);
			s.setAddress(host.getAddress());
			s.setPort(host.getPort());
			s.OnReceive.addListener(new CommonEventListener() {
				@Override
				public void onEvent(Object eventPara) {
					Object[] paras = (Object[]) eventPara;
					// The receive payload is an array whose second item is the buffer and third
					// the count of valid bytes.
					onData((byte[]) paras[1], (Integer) paras[2], total);
				}
			});
			s.OnDisconnect.addListener(new CommonEventListener() {
				@Override
				public void onEvent(Object eventPara) {
					// A drop before the end fails the transfer; after completion or cancel, over
					// is set and the drop is ignored.
					if (!over) {
						fail("文件传输中断");
					}
				}
			});
			if (s.SyncConnect()) {
				socket = s;
				Bytestream used = new Bytestream(SID);
				used.setType(IQ.Type.RESULT);
				used.setTo(peer);
				// Reusing the host list's packet id makes this the answer the sender's
				// sendPacketWithResult waits for.
				used.setPacketID(hosts.getPacketID());
				used.setUsedHost(host.getJID());
				send(used);
				OnRecv_SendStreamHostUsed.fire(host.getJID());
				OnStartTransmit.fire(this);
				if (total == 0) {
					complete();
				}
				return;
			}
		}
		// No host connected: the host list is answered with item-not-found, then OnFailed fires.
		IQ error = new IQ();
		error.setType(IQ.Type.ERROR);
		error.setTo(peer);
		error.setPacketID(hosts.getPacketID());
		error.setError(new XMPPError(XMPPError.Condition.item_not_found));
		send(error);
		fail("无法连接对方");
	}

	/**
	 * Synchronized with Dispose's close so a write never meets a stream being closed; data
	 * arriving after over or after out is cleared is dropped.
	 */
	private synchronized void onData(byte[] data, int length, long total) {
		if (over || out == null) {
			return;
		}
		try {
			out.write(data, 0, length);
		} catch (IOException e) {
			e.printStackTrace();
			fail("文件不能保存");
			return;
		}
		received += length;
		OnProgress.fire(received);
		// Completes once the count reaches the offered size, e.g. 10000 bytes arriving as 4096,
		// 4096 and 1808 complete on the third call.
		if (received >= total) {
			complete();
		}
	}

	private void complete() {
		over = true;
		Dispose();
		OnComplete.fire(new Object[] { "文件" + fileName + "接收完毕", SID, fileName });
	}

	/**
	 * Declines the offer.
	 */
	public void RefuseRecvFile() {
		if (siiq == null) {
			return;
		}
		// Set first so any later socket or listener event is ignored.
		over = true;
		IQ refuse = new IQ();
		refuse.setType(IQ.Type.ERROR);
		refuse.setTo(peer);
		refuse.setPacketID(siiq.getPacketID());
		// The sender treats any error answer to its offer as a refusal.
		refuse.setError(new XMPPError(403, XMPPError.Type.CANCEL,
				XMPPError.Condition.forbidden.toString(), "Offer Declined", null));
		send(refuse);
		Dispose();
	}

	/**
	 * Stops the transfer on this side; the caller tells the peer.
	 */
	public void Cancel() {
		// Fires no event and sends nothing to the peer.
		over = true;
		Dispose();
	}

	/**
	 * Lets go of the socket, the file being written and the packet listener.
	 */
	public void Dispose() {
		if (listener != null) {
			PacketListenerManager.getInstance(FaFa.getApp()).removePacketListener(listener);
			listener = null;
		}
		if (socket != null) {
			socket.Disconnect();
		}
		// Takes the same lock as onData, so out cannot close in the middle of a write.
		synchronized (this) {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
				out = null;
			}
		}
	}

	/**
	 * Listens for the peer's cancel of this session.
	 */
	private void listenForPeer() {
		listener = new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				// The filter guarantees the error and its text are present here.
				String text = packet.getError().getMessage();
				boolean toOffline = text.endsWith("|OfflineFile");
				if (siiq != null) {
					// A receiver reports the cancel kind itself as the reason, a sender its own
					// text; byPeer makes the event fire even if over is already set.
					fail(toOffline ? "OfflineFile" : "Cancel", true);
				} else {
					fail("取消了文件传输", true);
				}
			}
		};
		PacketListenerManager.getInstance(FaFa.getApp()).addPacketListener(listener, new PacketFilter() {
			@Override
			public boolean accept(Packet packet) {
				// Accepts only an ERROR IQ from the peer's bare JID, so any of its resources,
				// whose text is exactly this SID plus "|Cancel" or "|OfflineFile".
				if (!(packet instanceof IQ) || ((IQ) packet).getType() != IQ.Type.ERROR
						|| packet.getError() == null || packet.getError().getMessage() == null
						|| peer == null || packet.getFrom() == null) {
					return false;
				}
				String text = packet.getError().getMessage();
				return StringUtils.parseBareAddress(peer).equals(StringUtils.parseBareAddress(packet.getFrom()))
						&& (text.equals(SID + "|Cancel") || text.equals(SID + "|OfflineFile"));
			}
		});
	}

	private JEP65Socket newSocket(String initiator, String target) {
		JEP65Socket s = new JEP65Socket();
		s.setSID(SID);
		s.setInitiator(initiator);
		s.setTarget(target);
		return s;
	}

	private static int freePort() throws IOException {
		// Binding port 0 lets the system pick a free port; the probe is closed so the socket can
		// listen there.
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		return port;
	}

	/**
	 * Sends without waiting for an answer; a failed remote call is only printed.
	 */
	private void send(Packet packet) {
		try {
			service.sendPacket(packet);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void fail(String reason) {
		fail(reason, false);
	}

	/**
	 * Failures after the end are dropped unless they come from the peer's cancel; each accepted
	 * one sets over, disposes and fires OnFailed with reason, SID and file name.
	 */
	private void fail(String reason, boolean byPeer) {
		if (over && !byPeer) {
			return;
		}
		over = true;
		Dispose();
		OnFailed.fire(new Object[] { reason, SID, fileName });
	}
}
