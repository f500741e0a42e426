// Stands in for the app's own build of Smack's Packet: a plain packet may be made, and every packet crosses a Parcel.
package org.jivesoftware.smack.packet;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.util.StringUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A stanza: its id, addresses, error and extensions. The served parser marks a stanza that came
 * without an id with {@link #ID_NOT_AVAILABLE}; such a stanza answers no id. Any other stanza is
 * given one the first time it is asked for.
 *
 * In a Parcel a packet goes as its class name first, then its fields; {@link #CREATOR} makes the
 * named class (its no-argument constructor) and has it read itself.
 */
public class Packet implements Parcelable {

    public static final String ID_NOT_AVAILABLE = "ID_NOT_AVAILABLE";

    private static final String ID_PREFIX = StringUtils.randomString(5) + "-";
    private static final AtomicLong ID_COUNT = new AtomicLong();

    private String packetID;
    private String to;
    private String from;
    private XMPPError error;
    private final List<PacketExtension> extensions = new CopyOnWriteArrayList<PacketExtension>();
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
    }

    public String getPacketID() {
        if (ID_NOT_AVAILABLE.equals(packetID)) {
            return null;
        }
        if (packetID == null) {
            packetID = ID_PREFIX + ID_COUNT.getAndIncrement();
        }
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public XMPPError getError() {
        return error;
    }

    public void setError(XMPPError error) {
        this.error = error;
    }

    public Collection<PacketExtension> getExtensions() {
        return Collections.unmodifiableList(new ArrayList<PacketExtension>(extensions));
    }

    public PacketExtension getExtension(String namespace) {
        return getExtension(null, namespace);
    }

    /** The first extension of that namespace, and of that element name unless it is null. */
    public PacketExtension getExtension(String elementName, String namespace) {
        for (PacketExtension extension : extensions) {
            if (namespace != null && namespace.equals(extension.getNamespace())
                    && (elementName == null || elementName.equals(extension.getElementName()))) {
                return extension;
            }
        }
        return null;
    }

    public void addExtension(PacketExtension extension) {
        extensions.add(extension);
    }

    /** What the served parser read from a stanza's properties element; kept with the packet. */
    public synchronized void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /** A plain packet writes its extensions only (nothing, when it has none). */
    public String toXML() {
        // Smack's Packet.toXML is abstract; in this stub a plain packet's XML is just its
        // extensions.
        return getExtensionsXML();
    }

    protected String getExtensionsXML() {
        // Properties given to setProperty are never written here. Smack appends them in a
        // properties element after the extensions.
        StringBuilder xml = new StringBuilder();
        for (PacketExtension extension : extensions) {
            xml.append(extension.toXML());
        }
        return xml.toString();
    }

    public static final Parcelable.Creator<Packet> CREATOR = new Parcelable.Creator<Packet>() {
        public Packet createFromParcel(Parcel in) {
            int start = in.dataPosition();
            String className = in.readString();
            in.setDataPosition(start);
            try {
                Constructor<?> make = Class.forName(className).getDeclaredConstructor();
                make.setAccessible(true);
                Packet packet = (Packet) make.newInstance();
                packet.readFromParcel(in);
                return packet;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public Packet[] newArray(int size) {
            return new Packet[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /** The class name, id, addresses, the extensions that are Parcelable, and the error. */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        getPacketID();
        dest.writeString(packetID);
        dest.writeString(to);
        dest.writeString(from);
        List<PacketExtension> parcelable = new ArrayList<PacketExtension>();
        for (PacketExtension extension : extensions) {
            if (extension instanceof Parcelable) {
                parcelable.add(extension);
            }
        }
        dest.writeInt(parcelable.size());
        for (PacketExtension extension : parcelable) {
            dest.writeParcelable((Parcelable) extension, flags);
        }
        dest.writeInt(error == null ? 0 : 1);
        if (error != null) {
            dest.writeInt(error.getCode());
            dest.writeString(error.getType() == null ? null : error.getType().name());
            dest.writeString(error.getCondition());
            dest.writeString(error.getMessage());
        }
    }

    /** Reads what {@link #writeToParcel} wrote, the class name included. */
    public void readFromParcel(Parcel in) {
        in.readString();
        packetID = in.readString();
        to = in.readString();
        from = in.readString();
        for (int n = in.readInt(); n > 0; n--) {
            Object extension = in.readParcelable(getClass().getClassLoader());
            if (extension instanceof PacketExtension) {
                extensions.add((PacketExtension) extension);
            }
        }
        if (in.readInt() == 1) {
            int code = in.readInt();
            String type = in.readString();
            String condition = in.readString();
            String message = in.readString();
            error = new XMPPError(code, type == null ? null : XMPPError.Type.valueOf(type), condition, message, null);
        }
    }
}
