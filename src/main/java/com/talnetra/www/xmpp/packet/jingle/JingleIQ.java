package com.talnetra.www.xmpp.packet.jingle;

import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.Node;

import java.util.Locale;

import org.jivesoftware.smack.packet.IQ;

/**
 * A Jingle IQ of the voice chat (XEP-0166 in the app's stub profile): the IQ carries one "jingle"
 * element as its extension, so that an IQ sent by JingleManager and one read by CommonIQProvider
 * answer getExtension("jingle", NAMESPACE) alike. The nested classes are the elements that
 * ElementFactory maps, each made by its tag and namespace.
 */
public class JingleIQ extends IQ {
	/**
	 * The jingle, content, reason and condition elements all use this namespace. getJingle looks
	 * the extension up by it, so a jingle element built under another namespace would not be
	 * found.
	 */
	public static final String NAMESPACE = "urn:xmpp:jingle:1";
	public static final String NAMESPACE_DESCRIPTION = "urn:xmpp:jingle:apps:stub:0";
	public static final String NAMESPACE_TRANSPORT = "urn:xmpp:jingle:transports:stub:0";

	/**
	 * With no jingle added, getJingle finds no extension; Smack's getExtension then returns null.
	 */
	public JingleIQ() {
	}

	public JingleIQ(Jingle jingle) {
		addExtension(jingle);
	}

	public Jingle getJingle() {
		return (Jingle) getExtension("jingle", NAMESPACE);
	}

	@Override
	public String getChildElementXML() {
		// The IQ's child XML is its extensions' XML, so the jingle is written as the only child.
		// Any other extension added would be written beside it.
		return getExtensionsXML();
	}

	/**
	 * 会话: the action ("session-initiate", "session-accept", ...), who started it, its content and
	 * the reason that ends it.
	 */
	public static class Jingle extends Element {
		public Jingle() {
			setTagName("jingle");
			setNamespace(NAMESPACE);
		}

		/**
		 * The action attribute as JingleManager names it ("session-accept" is session_accept); null
		 * when absent or unknown.
		 */
		public JingleManager.ActionAttribute getAction() {
			String action = GetAttribute("action");
			if (action == null) {
				return null;
			}
			try {
				// "session-accept" becomes "session_accept", which is a constant's name. Lowering
				// the case with Locale.US keeps the mapping the same on any default locale, and
				// "SESSION-ACCEPT" maps too. A name with no constant throws
				// IllegalArgumentException, which is turned into null.
				return JingleManager.ActionAttribute.valueOf(action.replace('-', '_').toLowerCase(Locale.US));
			} catch (IllegalArgumentException e) {
				return null;
			}
		}

		public void setAction(JingleManager.ActionAttribute action) {
			// ActionAttribute.toString writes '_' back as '-', so setAction and getAction
			// round-trip.
			SetAttribute("action", action == null ? null : action.toString());
		}

		public String getInitiator() {
			return GetAttribute("initiator");
		}

		public void setInitiator(String value) {
			SetAttribute("initiator", value);
		}

		public String getResponder() {
			return GetAttribute("responder");
		}

		public void setResponder(String value) {
			SetAttribute("responder", value);
		}

		public String getSid() {
			return GetAttribute("sid");
		}

		public void setSid(String value) {
			SetAttribute("sid", value);
		}

		public Content getContent() {
			return (Content) SelectSingleElement(Content.class);
		}

		public void setContent(Content value) {
			// Any existing content child is removed first. A null value only removes it.
			replaceChild(this, Content.class, value);
		}

		public Reason getReason() {
			return (Reason) SelectSingleElement(Reason.class);
		}

		public void setReason(Reason value) {
			replaceChild(this, Reason.class, value);
		}
	}

	/**
	 * 内容: what the session carries (its description) and how (its transport).
	 */
	public static class Content extends Element {
		public Content() {
			setTagName("content");
			setNamespace(NAMESPACE);
		}

		public String getCreator() {
			return GetAttribute("creator");
		}

		public void setCreator(String value) {
			SetAttribute("creator", value);
		}

		public String getName() {
			return GetAttribute("name");
		}

		public void setName(String value) {
			SetAttribute("name", value);
		}

		public Description getDescription() {
			return (Description) SelectSingleElement(Description.class);
		}

		public void setDescription(Description value) {
			replaceChild(this, Description.class, value);
		}

		public Transport getTransport() {
			return (Transport) SelectSingleElement(Transport.class);
		}

		public void setTransport(Transport value) {
			replaceChild(this, Transport.class, value);
		}
	}

	/**
	 * 媒体描述: the media ("audio" or "audiovideo") and its payload types.
	 */
	public static class Description extends Element {
		public Description() {
			setTagName("description");
			setNamespace(NAMESPACE_DESCRIPTION);
		}

		public String getMedia() {
			return GetAttribute("media");
		}

		public void setMedia(String value) {
			SetAttribute("media", value);
		}

		/**
		 * Builds a new array on each call; it is empty when there is no payload type. The cast
		 * holds because only PayloadType nodes are selected.
		 */
		public PayloadType[] GetPayloadTypes() {
			Node[] nodes = SelectElements(PayloadType.class).ToArray();
			PayloadType[] result = new PayloadType[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				result[i] = (PayloadType) nodes[i];
			}
			return result;
		}

		public void AddPayloadType(PayloadType value) {
			AddChild(value);
		}
	}

	/**
	 * 编码: one codec the sender offers.
	 */
	public static class PayloadType extends Element {
		public PayloadType() {
			setTagName("payload-type");
			setNamespace(NAMESPACE_DESCRIPTION);
		}

		public String getId() {
			return GetAttribute("id");
		}

		public void setId(String value) {
			SetAttribute("id", value);
		}

		public String getName() {
			return GetAttribute("name");
		}

		public void setName(String value) {
			SetAttribute("name", value);
		}
	}

	/**
	 * 传输: the addresses the peer can be reached at, one candidate each.
	 */
	public static class Transport extends Element {
		public Transport() {
			setTagName("transport");
			setNamespace(NAMESPACE_TRANSPORT);
		}

		/**
		 * Builds a new array on each call; it is empty when there is no candidate.
		 */
		public Candidate[] GetCandidates() {
			Node[] nodes = SelectElements(Candidate.class).ToArray();
			Candidate[] result = new Candidate[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				result[i] = (Candidate) nodes[i];
			}
			return result;
		}

		public void AddCandidate(Candidate value) {
			AddChild(value);
		}
	}

	/**
	 * 候选地址: "direct" (the local address), "direct-udphole" or "proxy" (the address seen outside,
	 * through the proxy at proxyaddr:proxyport).
	 */
	public static class Candidate extends Element {
		public Candidate() {
			setTagName("candidate");
			setNamespace(NAMESPACE_TRANSPORT);
		}

		public String getType() {
			return GetAttribute("type");
		}

		public void setType(String value) {
			SetAttribute("type", value);
		}

		public String getAddress() {
			return GetAttribute("address");
		}

		public void setAddress(String value) {
			SetAttribute("address", value);
		}

		public String getPort() {
			return GetAttribute("port");
		}

		public void setPort(String value) {
			SetAttribute("port", value);
		}

		public String getProxyAddr() {
			return GetAttribute("proxyaddr");
		}

		public void setProxyAddr(String value) {
			SetAttribute("proxyaddr", value);
		}

		public String getProxyPort() {
			return GetAttribute("proxyport");
		}

		public void setProxyPort(String value) {
			SetAttribute("proxyport", value);
		}
	}

	/**
	 * 结束原因: one of decline, success, busy or cancel, with the words the peer gave as its text.
	 */
	public static class Reason extends Element {
		public Reason() {
			setTagName("reason");
			setNamespace(NAMESPACE);
		}

		/**
		 * Each condition getter returns null when that condition is absent. terminate adds exactly
		 * one condition to a reason.
		 */
		public Decline getDecline() {
			return (Decline) SelectSingleElement(Decline.class);
		}

		public Success getSuccess() {
			return (Success) SelectSingleElement(Success.class);
		}

		public Busy getBusy() {
			return (Busy) SelectSingleElement(Busy.class);
		}

		public Cancel getCancel() {
			return (Cancel) SelectSingleElement(Cancel.class);
		}
	}

	public static class Decline extends Element {
		public Decline() {
			setTagName("decline");
			setNamespace(NAMESPACE);
		}
	}

	public static class Success extends Element {
		public Success() {
			setTagName("success");
			setNamespace(NAMESPACE);
		}
	}

	public static class Busy extends Element {
		public Busy() {
			setTagName("busy");
			setNamespace(NAMESPACE);
		}
	}

	public static class Cancel extends Element {
		public Cancel() {
			setTagName("cancel");
			setNamespace(NAMESPACE);
		}
	}

	/**
	 * The old child is removed by its tag name, not as a node. The new one is appended after the
	 * parent's other children.
	 */
	private static void replaceChild(Element parent, Class<?> type, Element value) {
		Element old = parent.SelectSingleElement(type);
		if (old != null) {
			parent.RemoveTag(old.getTagName());
		}
		if (value != null) {
			parent.AddChild(value);
		}
	}
}
