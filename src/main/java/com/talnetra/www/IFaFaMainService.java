package com.talnetra.www;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.talnetra.www.model.Contact;

import java.util.Map;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * What FaFaMainService offers the screens once bound: sending packets over the IM connection and
 * keeping the roster, in the form the AIDL tool gives an interface. The service runs in the app's
 * process, so asInterface hands the bound Stub over as it is.
 */
public interface IFaFaMainService extends IInterface {

	void sendPacket(Packet packet) throws RemoteException;

	void sendPacketWithResponse(Packet packet, IPacketReceiver receiver) throws RemoteException;

	Packet sendPacketWithResult(Packet packet) throws RemoteException;

	void sendMessage(Packet packet, IMessageCallback receiver) throws RemoteException;

	void sendPacketInFile(Packet packet, String fileName, IPacketReceiver receiver) throws RemoteException;

	boolean isXmppConnected() throws RemoteException;

	boolean createRosterGroup(String group) throws RemoteException;

	boolean removeRosterGroup(String group) throws RemoteException;

	boolean renameRosterGroup(String oldName, String newName) throws RemoteException;

	void renameRosterEntry(String packetID, String newName) throws RemoteException;

	void removeRosterEntry(String entry) throws RemoteException;

	Contact createRosterEntry(String jid, String name, String group, Presence presence) throws RemoteException;

	boolean moveRosterEntry(String entry, String oldGroupName, String newGroupName) throws RemoteException;

	@SuppressWarnings("rawtypes")
	Map getPresenceMap() throws RemoteException;

	void reloadRoster() throws RemoteException;

	int getRosterEntryCount() throws RemoteException;

	/**
	 * No onTransact: calls arriving through a real cross-process binder are not dispatched to
	 * these methods.
	 */
	abstract class Stub extends Binder implements IFaFaMainService {
		private static final String DESCRIPTOR = "com.talnetra.www.IFaFaMainService";

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface can hand it back
			// in-process.
			attachInterface(this, DESCRIPTOR);
		}

		public static IFaFaMainService asInterface(IBinder obj) {
			// queryLocalInterface returns the Stub only when obj belongs to this process; for a
			// binder from another process it returns null, and so does this method, since no proxy
			// class is defined.
			return obj == null ? null : (IFaFaMainService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
