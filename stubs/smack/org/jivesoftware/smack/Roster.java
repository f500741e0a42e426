// Stands in for the app's own build of Smack's Roster: entries created with a presence of the app's choosing, groups dropped and renamed, presences whole and per user, and its connection listener added when the app asks.
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's contact list on one connection: the entries and groups that the server's roster
 * pushes give, and the presences of each contact per resource (keyed by lower-case bare address).
 */
public class Roster {

    private static SubscriptionMode defaultSubscriptionMode = SubscriptionMode.accept_all;

    private final Connection connection;
    /**
     * The mode is fixed when the roster is made; Smack's Roster also has setSubscriptionMode to
     * change it later, which this stub lacks.
     */
    private final SubscriptionMode subscriptionMode = defaultSubscriptionMode;
    private final Map<String, RosterEntry> entries = new ConcurrentHashMap<String, RosterEntry>();
    private final Map<String, RosterGroup> groups = new ConcurrentHashMap<String, RosterGroup>();
    private final Map<String, Map<String, Presence>> presences = new ConcurrentHashMap<String, Map<String, Presence>>();
    private final List<RosterListener> listeners = new CopyOnWriteArrayList<RosterListener>();

    /** Once the connection closes, every presence known turns unavailable. */
    private final ConnectionListener offlineOnClose = new AbstractConnectionListener() {
        public void connectionClosed() {
            allOffline();
        }

        public void connectionClosedOnError(Exception e) {
            allOffline();
        }
    };

    /**
     * Smack's Roster listens for the connection closing from its constructor on, but this one
     * hears of it only after addConnectionListener, so a close before then leaves every presence
     * as it was.
     */
    Roster(Connection connection) {
        this.connection = connection;
        connection.addPacketListener(new PacketListener() {
            public void processPacket(Packet packet) {
                pushed((RosterPacket) packet);
            }
        }, new PacketTypeFilter(RosterPacket.class));
        connection.addPacketListener(new PacketListener() {
            public void processPacket(Packet packet) {
                presenceReceived((Presence) packet);
            }
        }, new PacketTypeFilter(Presence.class));
    }

    /** How the rosters made from now on answer subscription requests. */
    public static void setDefaultSubscriptionMode(SubscriptionMode mode) {
        defaultSubscriptionMode = mode;
    }

    /** Listens to the connection's closing (the app asks once it is connected). */
    public void addConnectionListener() {
        connection.addConnectionListener(offlineOnClose);
    }

    public void addRosterListener(RosterListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRosterListener(RosterListener listener) {
        listeners.remove(listener);
    }

    /** Asks the server for the whole roster. */
    public void reload() {
        signedIn();
        connection.sendPacket(new RosterPacket());
    }

    private void signedIn() {
        if (!connection.isAuthenticated() || connection.isAnonymous()) {
            throw new IllegalStateException("A roster needs a signed-in, named user");
        }
    }

    /** A new, empty group, held here until an entry joins it. */
    public RosterGroup createGroup(String name) {
        signedIn();
        if (groups.containsKey(name)) {
            throw new IllegalArgumentException("The group " + name + " exists");
        }
        RosterGroup group = new RosterGroup(name, connection);
        groups.put(name, group);
        return group;
    }

    /**
     * Adds the user to the roster in these groups, then sends the presence given (the app's
     * friend request), or a plain subscribe when none is.
     */
    public void createEntry(String user, String name, String[] groupNames, Presence presence) throws XMPPException {
        signedIn();
        RosterPacket.Item item = new RosterPacket.Item(user, name);
        if (groupNames != null) {
            for (String group : groupNames) {
                if (group != null && group.trim().length() > 0) {
                    item.addGroupName(group);
                }
            }
        }
        set(item);
        Presence request = presence != null ? presence : new Presence(Presence.Type.subscribe);
        request.setTo(user);
        connection.sendPacket(request);
    }

    public void removeEntry(RosterEntry entry) throws XMPPException {
        signedIn();
        if (!entries.containsKey(entry.getUser())) {
            return;
        }
        RosterPacket.Item item = new RosterPacket.Item(entry.getUser(), entry.getName());
        item.setItemType(RosterPacket.ItemType.remove);
        set(item);
    }

    /** Sends a roster set of one item and waits for the server's answer. */
    private void set(RosterPacket.Item item) throws XMPPException {
        RosterPacket change = new RosterPacket();
        change.setType(IQ.Type.SET);
        change.addRosterItem(item);
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(change.getPacketID()));
        connection.sendPacket(change);
        IQ answer = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        collector.cancel();
        if (answer == null) {
            throw new XMPPException("No answer to the roster change of " + item.getUser());
        }
        if (answer.getType() == IQ.Type.ERROR) {
            throw new XMPPException(answer.getError());
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Collection<RosterEntry> getEntries() {
        return Collections.unmodifiableCollection(new ArrayList<RosterEntry>(entries.values()));
    }

    public RosterEntry getEntry(String user) {
        return user == null ? null : entries.get(user.toLowerCase());
    }

    public RosterGroup getGroup(String name) {
        return groups.get(name);
    }

    public Collection<RosterGroup> getGroups() {
        return Collections.unmodifiableCollection(groups.values());
    }

    /** Forgets a group here (the server keeps its entries). */
    public void removeGroup(String name) {
        if (name != null) {
            groups.remove(name);
        }
    }

    /** Holds a group under a new name here. */
    public void renameGroupMap(String oldName, String newName) {
        RosterGroup group = oldName == null ? null : groups.remove(oldName);
        if (group != null && newName != null) {
            groups.put(newName, group);
        }
    }

    /** Every contact's presences: bare address to resource to presence. */
    public Map<String, Map<String, Presence>> getPresenceMap() {
        return presences;
    }

    /** The user's presences by resource; empty when none is known. */
    public Map<String, Presence> getUserPresences(String user) {
        Map<String, Presence> known = user == null ? null : presences.get(key(user));
        return known != null ? known : new HashMap<String, Presence>();
    }

    /**
     * The user's most available presence: the highest priority, then the liveliest mode; an
     * unavailable one from the user when none is available.
     */
    public Presence getPresence(String user) {
        Presence best = null;
        for (Presence presence : getUserPresences(user).values()) {
            if (presence.isAvailable() && (best == null || presence.getPriority() > best.getPriority()
                    || presence.getPriority() == best.getPriority() && mode(presence).compareTo(mode(best)) < 0)) {
                best = presence;
            }
        }
        if (best == null) {
            best = new Presence(Presence.Type.unavailable);
            best.setFrom(user);
        }
        return best;
    }

    private static Presence.Mode mode(Presence presence) {
        return presence.getMode() == null ? Presence.Mode.available : presence.getMode();
    }

    private static String key(String address) {
        return StringUtils.parseBareAddress(address).toLowerCase();
    }

    private void presenceReceived(Presence presence) {
        String from = presence.getFrom();
        String key = key(from);
        String resource = StringUtils.parseResource(from);
        switch (presence.getType()) {
            case available:
            case unavailable:
            case error:
                Map<String, Presence> known = presences.get(key);
                if (known == null) {
                    if (presence.getType() == Presence.Type.unavailable && resource.length() > 0) {
                        return;
                    }
                    known = new ConcurrentHashMap<String, Presence>();
                    presences.put(key, known);
                }
                if (presence.getType() == Presence.Type.available) {
                    known.remove("");
                } else if (presence.getType() == Presence.Type.error) {
                    if (resource.length() > 0) {
                        return;
                    }
                    known.clear();
                }
                known.put(resource, presence);
                if (entries.containsKey(key)) {
                    for (RosterListener listener : listeners) {
                        listener.presenceChanged(presence);
                    }
                }
                break;
            case subscribe:
                answer(from, subscriptionMode == SubscriptionMode.accept_all ? Presence.Type.subscribed
                        : subscriptionMode == SubscriptionMode.reject_all ? Presence.Type.unsubscribed : null);
                break;
            case unsubscribe:
                answer(from, subscriptionMode == SubscriptionMode.manual ? null : Presence.Type.unsubscribed);
                break;
            default:
        }
    }

    private void answer(String to, Presence.Type type) {
        if (type != null) {
            Presence answer = new Presence(type);
            answer.setTo(to);
            connection.sendPacket(answer);
        }
    }

    private void allOffline() {
        for (Map.Entry<String, Map<String, Presence>> user : presences.entrySet()) {
            for (String resource : user.getValue().keySet()) {
                Presence offline = new Presence(Presence.Type.unavailable);
                offline.setFrom(resource.length() == 0 ? user.getKey() : user.getKey() + "/" + resource);
                presenceReceived(offline);
            }
        }
    }

    /** A roster result or push: entries added, changed or removed, and their groups kept in step. */
    private void pushed(RosterPacket packet) {
        List<String> added = new ArrayList<String>();
        List<String> updated = new ArrayList<String>();
        List<String> deleted = new ArrayList<String>();
        for (RosterPacket.Item item : packet.getRosterItems()) {
            String user = item.getUser();
            RosterEntry entry = new RosterEntry(user, item.getName(), item.getItemType(), item.getItemStatus(), this, connection);
            boolean removed = item.getItemType() == RosterPacket.ItemType.remove;
            if (removed) {
                entries.remove(user);
                presences.remove(key(user));
                deleted.add(user);
            } else {
                (entries.put(user, entry) == null ? added : updated).add(user);
            }
            for (RosterGroup group : groups.values()) {
                if (group.contains(entry) && (removed || !item.getGroupNames().contains(group.getName()))) {
                    group.removeEntryLocal(entry);
                }
            }
            if (!removed) {
                for (String name : item.getGroupNames()) {
                    RosterGroup group = groups.get(name);
                    if (group == null) {
                        group = new RosterGroup(name, connection);
                        groups.put(name, group);
                    }
                    group.addEntryLocal(entry);
                }
            }
        }
        for (RosterGroup group : groups.values()) {
            if (group.getEntryCount() == 0) {
                groups.remove(group.getName());
            }
        }
        for (RosterListener listener : listeners) {
            if (!added.isEmpty()) {
                listener.entriesAdded(added);
            }
            if (!updated.isEmpty()) {
                listener.entriesUpdated(updated);
            }
            if (!deleted.isEmpty()) {
                listener.entriesDeleted(deleted);
            }
        }
    }

    /** How subscription requests are answered: all accepted, all refused, or left to the app. */
    public enum SubscriptionMode {
        accept_all, reject_all, manual
    }
}
