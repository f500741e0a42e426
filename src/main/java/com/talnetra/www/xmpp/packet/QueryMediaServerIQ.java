/*
 * IQ that queries for a media server of a chosen kind, optionally for one group, in the namespace
 * shared with OfflineFileExtension. The kind is one of a fixed set of QueryType instances compared
 * by identity. Parcelling stores the kind as its string and rebuilds it through fromString. Server
 * and port travel through the parcel and accessors but are not written into the child XML.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

public class QueryMediaServerIQ extends IQ {

    public static final String NAMESPACE = "http://im.fafacn.com/namespace/offlinefile";
    public static final String ELEMENT = "querymediaserver";

    /**
     * Closed set of kinds with a private constructor, so only the four constants exist and ==
     * comparison works.
     */
    public static class QueryType {

        public static final QueryType FILEPROXY = new QueryType("fileproxy");
        public static final QueryType UDP = new QueryType("udp");
        public static final QueryType TCP = new QueryType("tcp");
        public static final QueryType GROUP_RAW_SWAP = new QueryType("group_raw_swap");

        /**
         * Case-insensitive lookup: "UDP" gives UDP, while null or an unknown name gives null.
         */
        public static QueryType fromString(String type) {
            QueryType result = null;
            if (type != null) {
                String s = type.toLowerCase();
                if (FILEPROXY.toString().equals(s)) {
                    result = FILEPROXY;
                } else if (UDP.toString().equals(s)) {
                    result = UDP;
                } else if (TCP.toString().equals(s)) {
                    result = TCP;
                } else if (GROUP_RAW_SWAP.toString().equals(s)) {
                    result = GROUP_RAW_SWAP;
                }
            }
            return result;
        }

        private QueryType(String value) {
            this.value = value;
        }
        private String value;

        @Override
        public String toString() {
            return value;
        }
    }

    private QueryType queryType;
    private String groupid;
    private String server;
    private String port;

    public QueryMediaServerIQ() {
    }

    /**
     * Type is read last because writeToParcel writes it last; a null written type stays null.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.groupid = in.readString();
        this.server = in.readString();
        this.port = in.readString();
        String t = in.readString();
        this.queryType = t == null ? null : QueryType.fromString(t);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.groupid);
        dest.writeString(this.server);
        dest.writeString(this.port);
        dest.writeString(this.queryType == null ? null : this.queryType.toString());
    }

    public QueryType getQueryType() {
        return queryType;
    }

    public void setQueryType(QueryType queryType) {
        this.queryType = queryType;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Example: type UDP and groupid "g1" give <querymediaserver xmlns='…'  type='udp' groupid='g1'
     * > </querymediaserver>; each attribute is left out when its field is null.
     */
    @Override
    public String getChildElementXML() {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("<%s xmlns='%s' ", ELEMENT, NAMESPACE));
        if (this.queryType != null) {
            sb.append(" type='").append(this.getQueryType()).append("'");
        }

        if (this.groupid != null) {
            sb.append(" groupid='").append(getGroupid()).append("'");
        }
        sb.append(String.format(" > </%s>", ELEMENT));
        return sb.toString();
    }
}
