/*
 * Keeps a process-wide registry of packet listeners, each paired with an optional filter in a
 * ListenerWrapper. Incoming packets passed to notifyListener are offered to every registered
 * wrapper, and each forwards only the packets its filter accepts. registerXmppListener replaces
 * the whole set with three listeners filtered by packet class (Message, Presence, IQ). clearup
 * empties the map and drops the singleton, so the next getInstance builds a fresh manager with the
 * context it is given.
 */
package com.talnetra.www.xmpp.listener;

import android.content.Context;

import com.talnetra.www.IFaFaMainService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class PacketListenerManager {

	private static PacketListenerManager sPacketListenerManager = null;
	/**
	 * Keyed by listener, so adding the same listener again replaces its wrapper and filter. The
	 * concurrent map lets packets be dispatched while listeners are added or removed.
	 */
	private Map<PacketListener,ListenerWrapper> recvListeners;
	private Context mContext;

	/**
	 * The context is used only when the instance is first created; on later calls the argument is
	 * ignored.
	 */
	public static PacketListenerManager getInstance(Context context){
		if(sPacketListenerManager==null){
			synchronized (PacketListenerManager.class) {
				if(sPacketListenerManager==null){
					sPacketListenerManager = new PacketListenerManager(context);
				}
			}
		}
		return sPacketListenerManager;
	}

	private PacketListenerManager(Context context){
		mContext = context;
		recvListeners = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
	}

	public void notifyListener(final Packet packet){
		// Map iteration order is not defined, so listeners are not called in registration order.
		for (ListenerWrapper listenerWrapper : recvListeners.values()) {
			listenerWrapper.notifyListener(packet);
		}
	}

	public void addPacketListener(PacketListener packetListener, PacketFilter packetFilter) {
		if (packetListener == null) {
			throw new NullPointerException("Packet listener is null.");
		}
		ListenerWrapper wrapper = new ListenerWrapper(packetListener, packetFilter);
		recvListeners.put(packetListener, wrapper);
	}

	public void removePacketListener(PacketListener packetListener) {
		recvListeners.remove(packetListener);
	}

	protected static class ListenerWrapper {

		private PacketListener packetListener;
		private PacketFilter packetFilter;

		public ListenerWrapper(PacketListener packetListener, PacketFilter packetFilter) {
			this.packetListener = packetListener;
			this.packetFilter = packetFilter;
		}

		public void notifyListener(Packet packet) {
			// A null filter passes every packet.
			if (packetFilter == null || packetFilter.accept(packet)) {
				packetListener.processPacket(packet);
			}
		}
	}

	public void clearup(){
		recvListeners.clear();
		sPacketListenerManager = null;
	}

	public void registerXmppListener(IFaFaMainService service){
		// Clearing first also removes any listener added through addPacketListener before this
		// call.
		recvListeners.clear();
		addPacketListener(new XmppMessageListenter(mContext,service), new PacketTypeFilter(Message.class));
		addPacketListener(new XmppPresenceListener(mContext,service), new PacketTypeFilter(Presence.class));
		addPacketListener(new XmppIQListener(mContext,service), new PacketTypeFilter(IQ.class));
	}
}
