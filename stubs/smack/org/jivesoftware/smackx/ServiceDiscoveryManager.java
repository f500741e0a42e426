// Stands in for the app's own build of smackx's ServiceDiscoveryManager: a dropped connection's manager may be forgotten (removeForInstances).
package org.jivesoftware.smackx;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.packet.DiscoverInfo;
import org.jivesoftware.smackx.packet.DiscoverItems;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Service discovery (XEP-0030) for one connection: made for each connection as it is created,
 * it answers the info and items asked of this client (its identity and features, and the nodes
 * that a provider serves) and asks other entities for theirs.
 */
public class ServiceDiscoveryManager {

    private static final Map<Connection, ServiceDiscoveryManager> MANAGERS =
            new ConcurrentHashMap<Connection, ServiceDiscoveryManager>();
    private static String identityName = "Smack";
    private static String identityType = "pc";

    static {
        Connection.addConnectionCreationListener(new ConnectionCreationListener() {
            public void connectionCreated(Connection connection) {
                new ServiceDiscoveryManager(connection);
            }
        });
    }

    private final Connection connection;
    private final Set<String> features = new CopyOnWriteArraySet<String>();
    private final Map<String, NodeInformationProvider> nodes = new ConcurrentHashMap<String, NodeInformationProvider>();

    private ServiceDiscoveryManager(final Connection connection) {
        this.connection = connection;
        MANAGERS.put(connection, this);
        connection.addConnectionListener(new ConnectionListener() {
            public void connectionClosed() {
                MANAGERS.remove(connection);
            }

            public void connectionClosedOnError(Exception e) {
            }

            public void reconnectingIn(int seconds) {
            }

            public void reconnectionSuccessful() {
            }

            public void reconnectionFailed(Exception e) {
            }
        });
        connection.addPacketListener(new PacketListener() {
            public void processPacket(Packet packet) {
                answerInfo((DiscoverInfo) packet);
            }
        }, new PacketTypeFilter(DiscoverInfo.class));
        connection.addPacketListener(new PacketListener() {
            public void processPacket(Packet packet) {
                answerItems((DiscoverItems) packet);
            }
        }, new PacketTypeFilter(DiscoverItems.class));
    }

    public static ServiceDiscoveryManager getInstanceFor(Connection connection) {
        return MANAGERS.get(connection);
    }

    /** Forgets the manager of a connection that the app drops. */
    public static void removeForInstances(Connection connection) {
        if (connection != null) {
            MANAGERS.remove(connection);
        }
    }

    /** The name this client gives in its identity. */
    public static void setIdentityName(String name) {
        identityName = name;
    }

    /** The type of client this one says it is. */
    public static void setIdentityType(String type) {
        identityType = type;
    }

    public void addFeature(String feature) {
        features.add(feature);
    }

    public void removeFeature(String feature) {
        features.remove(feature);
    }

    public boolean includesFeature(String feature) {
        return features.contains(feature);
    }

    /** Who answers for that node of this client. */
    public void setNodeInformationProvider(String node, NodeInformationProvider provider) {
        // A provider stays registered for its node, because this stub has no way to remove one,
        // unlike Smack's removeNodeInformationProvider.
        nodes.put(node, provider);
    }

    private void answerInfo(DiscoverInfo asked) {
        if (asked.getType() != IQ.Type.GET) {
            return;
        }
        DiscoverInfo answer = new DiscoverInfo();
        address(asked, answer);
        if (asked.getNode() == null) {
            DiscoverInfo.Identity identity = new DiscoverInfo.Identity("client", identityName);
            identity.setType(identityType);
            answer.addIdentity(identity);
            for (String feature : features) {
                answer.addFeature(feature);
            }
        } else if (nodes.containsKey(asked.getNode())) {
            NodeInformationProvider provider = nodes.get(asked.getNode());
            if (provider.getNodeFeatures() != null) {
                for (String feature : provider.getNodeFeatures()) {
                    answer.addFeature(feature);
                }
            }
            if (provider.getNodeIdentities() != null) {
                for (DiscoverInfo.Identity identity : provider.getNodeIdentities()) {
                    answer.addIdentity(identity);
                }
            }
        } else {
            notFound(answer);
        }
        connection.sendPacket(answer);
    }

    private void answerItems(DiscoverItems asked) {
        if (asked.getType() != IQ.Type.GET) {
            return;
        }
        DiscoverItems answer = new DiscoverItems();
        address(asked, answer);
        NodeInformationProvider provider = asked.getNode() == null ? null : nodes.get(asked.getNode());
        if (provider != null && provider.getNodeItems() != null) {
            for (DiscoverItems.Item item : provider.getNodeItems()) {
                answer.addItem(item);
            }
        } else if (asked.getNode() != null && provider == null) {
            notFound(answer);
        }
        connection.sendPacket(answer);
    }

    private static void address(IQ asked, IQ answer) {
        answer.setType(IQ.Type.RESULT);
        answer.setTo(asked.getFrom());
        answer.setPacketID(asked.getPacketID());
        if (asked instanceof DiscoverInfo) {
            ((DiscoverInfo) answer).setNode(((DiscoverInfo) asked).getNode());
        } else {
            ((DiscoverItems) answer).setNode(((DiscoverItems) asked).getNode());
        }
    }

    private static void notFound(IQ answer) {
        answer.setType(IQ.Type.ERROR);
        answer.setError(new XMPPError(XMPPError.Condition.item_not_found));
    }

    public DiscoverInfo discoverInfo(String entityID) throws XMPPException {
        return discoverInfo(entityID, null);
    }

    public DiscoverInfo discoverInfo(String entityID, String node) throws XMPPException {
        DiscoverInfo ask = new DiscoverInfo();
        ask.setNode(node);
        return (DiscoverInfo) exchange(ask, IQ.Type.GET, entityID);
    }

    public DiscoverItems discoverItems(String entityID) throws XMPPException {
        return discoverItems(entityID, null);
    }

    public DiscoverItems discoverItems(String entityID, String node) throws XMPPException {
        DiscoverItems ask = new DiscoverItems();
        ask.setNode(node);
        return (DiscoverItems) exchange(ask, IQ.Type.GET, entityID);
    }

    /** Sets that entity's node to these items. */
    public void publishItems(String entityID, String node, DiscoverItems items) throws XMPPException {
        items.setNode(node);
        exchange(items, IQ.Type.SET, entityID);
    }

    /** Sends the request and waits for its answer; none in time, or an error, throws. */
    private IQ exchange(IQ request, IQ.Type type, String to) throws XMPPException {
        request.setType(type);
        request.setTo(to);
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        connection.sendPacket(request);
        IQ answer = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        collector.cancel();
        if (answer == null) {
            throw new XMPPException("No answer from " + to);
        }
        if (answer.getType() == IQ.Type.ERROR) {
            throw new XMPPException(answer.getError());
        }
        return answer;
    }
}
