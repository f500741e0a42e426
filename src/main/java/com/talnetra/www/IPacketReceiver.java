package com.talnetra.www;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.jivesoftware.smack.packet.Packet;

/**
 * Receives the answer to a packet sent through IFaFaMainService.sendPacketWithResponse, in the
 * form the AIDL tool gives an interface. The service runs in the app's process, so a Stub is
 * handed over as it is.
 */
public interface IPacketReceiver extends IInterface {

	void onRecivePacket(Packet packet) throws RemoteException;

	abstract class Stub extends Binder implements IPacketReceiver {
		private static final String DESCRIPTOR = "com.talnetra.www.IPacketReceiver";

		public Stub() {
			// Needed so queryLocalInterface can return this Stub in-process.
			attachInterface(this, DESCRIPTOR);
		}

		public static IPacketReceiver asInterface(IBinder obj) {
			// Works only in-process: a binder from another process yields null here, because
			// queryLocalInterface finds no local object.
			return obj == null ? null : (IPacketReceiver) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
