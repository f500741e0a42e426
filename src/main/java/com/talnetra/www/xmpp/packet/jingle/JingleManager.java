package com.talnetra.www.xmpp.packet.jingle;

import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.xmpp.listener.PacketListenerManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

/**
 * Sends the Jingle IQs of a voice chat through the IM service. The invitation is a GET; every
 * answer to it (accept, decline, end) is a SET that keeps the invitation's packet id, which is how
 * both sides' listeners find it.
 */
public class JingleManager {

	/**
	 * The Jingle actions, named as on the wire with '-' written '_'.
	 */
	public enum ActionAttribute {
		session_initiate, session_accept, session_terminate, session_info;

		@Override
		public String toString() {
			return name().replace('_', '-');
		}
	}

	private final IFaFaMainService mService;

	public JingleManager(IFaFaMainService service) {
		mService = service;
	}

	/**
	 * 邀请: asks `to` for a call of the given media, offering one candidate per address (with its
	 * port, type and proxy); the listener hears every answer to it.
	 */
	public void Invite(String rawType, String to, String from, String[] addrs, int[] ports, String[] types,
			PacketListener listener, String[] proxyAddrs, String[] proxyPorts) {
		JingleIQ.Transport transport = new JingleIQ.Transport();
		// The five arrays are read at the same index, so each must be at least as long as addrs,
		// or ArrayIndexOutOfBoundsException is thrown. Empty addrs sends a transport with no
		// candidates.
		for (int i = 0; i < addrs.length; i++) {
			transport.AddCandidate(candidate(types[i], addrs[i], ports[i], proxyAddrs[i], proxyPorts[i]));
		}
		JingleIQ.Jingle jingle = jingle(ActionAttribute.session_initiate, from, rawType, transport);
		jingle.setInitiator(from);
		jingle.setResponder(to);
		JingleIQ iq = new JingleIQ(jingle);
		iq.setType(IQ.Type.GET);
		iq.setTo(to);
		iq.setFrom(from);
		// The listener is added before sending, so a quick answer is not missed. It matches by the
		// invitation's id, which answer() keeps.
		if (listener != null) {
			PacketListenerManager.getInstance(FaFa.getApp()).addPacketListener(listener,
					new PacketIDFilter(iq.getPacketID()));
		}
		send(iq);
	}

	/**
	 * 同意: takes the call, telling the caller where to send the voice.
	 */
	public void Accept(String rawType, String to, String iqId, String from, String addr, int port, String type) {
		JingleIQ.Transport transport = new JingleIQ.Transport();
		transport.AddCandidate(candidate(type, addr, port, null, null));
		send(answer(jingle(ActionAttribute.session_accept, from, rawType, transport), to, iqId, from));
	}

	/**
	 * 拒绝: turns the call down, with the words shown to the caller (may be empty).
	 */
	public void Decline(String to, String iqId, String from, String reason) {
		send(answer(terminate(from, new JingleIQ.Decline(), reason), to, iqId, from));
	}

	/**
	 * 结束: hangs up a call that was going on.
	 */
	public void End(String to, String iqId, String from, String reason) {
		send(answer(terminate(from, new JingleIQ.Success(), reason), to, iqId, from));
	}

	private static JingleIQ.Candidate candidate(String type, String addr, int port, String proxyAddr,
			String proxyPort) {
		JingleIQ.Candidate c = new JingleIQ.Candidate();
		c.setType(type);
		c.setAddress(addr);
		c.setPort(String.valueOf(port));
		// Proxy attributes are written only for a non-empty proxy address. The proxy port is then
		// written even if it is null.
		if (proxyAddr != null && proxyAddr.length() > 0) {
			c.setProxyAddr(proxyAddr);
			c.setProxyPort(proxyPort);
		}
		return c;
	}

	private static JingleIQ.Jingle jingle(ActionAttribute action, String from, String rawType,
			JingleIQ.Transport transport) {
		JingleIQ.Jingle jingle = new JingleIQ.Jingle();
		jingle.setAction(action);
		JingleIQ.Content content = new JingleIQ.Content();
		// The creator stays "initiator" in the accept too, and the content is always named
		// "voice".
		content.setCreator("initiator");
		content.setName("voice");
		JingleIQ.Description description = new JingleIQ.Description();
		description.setMedia(rawType);
		content.setDescription(description);
		content.setTransport(transport);
		jingle.setContent(content);
		return jingle;
	}

	private static JingleIQ.Jingle terminate(String from, com.talnetra.www.xml.dom.Element condition, String text) {
		JingleIQ.Jingle jingle = new JingleIQ.Jingle();
		jingle.setAction(ActionAttribute.session_terminate);
		JingleIQ.Reason reason = new JingleIQ.Reason();
		reason.AddChild(condition);
		// Null or empty text leaves the reason holding only its condition.
		if (text != null && text.length() > 0) {
			reason.setValue(text);
		}
		jingle.setReason(reason);
		return jingle;
	}

	private static JingleIQ answer(JingleIQ.Jingle jingle, String to, String iqId, String from) {
		JingleIQ iq = new JingleIQ(jingle);
		iq.setType(IQ.Type.SET);
		// Reusing the invitation's id is what lets the caller's PacketIDFilter catch this answer.
		iq.setPacketID(iqId);
		iq.setTo(to);
		iq.setFrom(from);
		return iq;
	}

	private void send(IQ iq) {
		try {
			mService.sendPacket(iq);
		} catch (RemoteException e) {
			// A failed send is only printed; the caller is not told.
			e.printStackTrace();
		}
	}
}
