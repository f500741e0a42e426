package stubs.xmpp;

/*
 * The app's own IQs, for the XMPP stand-in (see XmppServer): the elements that
 * com.talnetra.www.xmpp.packet's IQs send and com.talnetra.www.xmpp.provider's providers parse,
 * answered from XmppStore and keeping what they change.
 * - employee namespace: requestfriend / agreefriend / rejectfriend / deletefriend (an IQ to the
 *   friend's bare JID; the friend gets a message with <friend action="..."/>, kept while offline;
 *   agree makes both friends and pushes both rosters, delete removes both), queryfriendgroup /
 *   addfriendgroup / delfriendgroup / renamefriendgroup, queryemployeerole (the roles of a user's "role");
 * - group namespace: querygroup (<groupinfo>), querygroupmember (<groupmember>), creategroup,
 *   deletegroup, invitegroupmember and feedbackinvite (the invitee gets <invitegroupmember> and joins
 *   when it accepts), removegroupmember, updategroup, applygroupmember and feedbackapply (the
 *   group's owner and managers get <applygroupmember> where the group asks for approval), searchgroup (<searchgroupresult>), querygroupclasses, groupchat (sent on to the
 *   other members as a message carrying the <groupchat> element, kept while offline), the group
 *   share files (querygroupsharefile answered with <sharefile>, takesharefile, delsharefile), and the
 *   meeting IQs (startmeeting, inmeeting, quitmeeting, applytalk, maytalk, stoptalk, querymeetingmember,
 *   querymeeting);
 * - the organisation: query in the dept namespace (the departments, with their employee counts)
 *   and in the employee namespace (a department's employees);
 * - offlinefile namespace: querymediaserver (type fileproxy: the file proxy, Socks5Proxy; other
 *   types: the media server named in the data file's "mediaserver"), takeofflinefile (the recipient gets a presence with <hasofflinefile>, kept
 *   while offline), delofflinefile (the recipient drops it);
 * - userstate namespace: kill (signs out another of the user's own resources);
 * - vcard-temp: Smack's <vCard/> (get and set) and the app's <vCardSearch attrs="fn,..."/>, from
 *   each user's fields in the data file (nickname, fn, xsex, bday, orgname, orgunit, photo, desc,
 *   photourl), kept as a vCard set changes them.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppIqs {

    static final String NS_EMPLOYEE = "http://im.fafacn.com/namespace/employee";
    static final String NS_GROUP = "http://im.fafacn.com/namespace/group";

    private final XmppServer server;
    private final XmppStore store;
    /** Requests not yet answered ("from>to" for friends, "from>group:id" for groups), with the
     *  friend group the requester asked for. */
    private final Map<String, String> requests = new HashMap<>();
    /** Each user's friend groups, beside the groups their roster items name. */
    private final Map<String, Set<String>> friendGroups = new HashMap<>();
    /** Members in each group's meeting, with whether each may talk. */
    private final Map<String, Map<String, Boolean>> meetings = new LinkedHashMap<>();

    AppIqs(XmppServer server, XmppStore store) {
        this.server = server;
        this.store = store;
    }

    /** Whether the namespace is one the server answers itself even when the IQ names a user. */
    static boolean handles(String ns) {
        return ns != null && (ns.startsWith("http://im.fafacn.com/namespace/") || "vcard-temp".equals(ns)
                || ns.startsWith("http://im.teamchat.example/namespace/"));
    }

    static String user(String id) {
        if (id == null) {
            return null;
        }
        String bare = XmppServer.bare(id);
        int at = bare.indexOf('@');
        return at < 0 ? bare : bare.substring(0, at);
    }

    boolean answer(XmppServer.Session s, El iq, El q) {
        if (q == null || !handles(q.ns)) {
            return false;
        }
        String me = s.user;
        synchronized (store) {
            switch (q.name) {
                case "vCard":
                case "vCardSearch":
                    return vcard(s, iq, q);
                case "query":
                    return organisation(s, iq, q);
                case "kill": {
                    // signs out one of the user's own devices (resources)
                    String res = q.attr("res");
                    for (XmppServer.Session other : server.sessionsOf(me)) {
                        if (other != s && other.resource.equals(res)) {
                            other.sendRaw("<stream:error><conflict xmlns=\"urn:ietf:params:xml:ns:xmpp-streams\"/>"
                                    + "</stream:error></stream:stream>");
                            other.close();
                            s.send(s.result(iq));
                            return true;
                        }
                    }
                    s.send(s.error(iq, "cancel", "item-not-found"));
                    return true;
                }
                case "querymediaserver":
                case "takeofflinefile":
                case "delofflinefile":
                    return offlineFiles(s, iq, q);
                case "requestfriend":
                case "agreefriend":
                case "rejectfriend":
                case "deletefriend":
                    return friend(s, iq, q);
                case "queryfriendgroup":
                case "addfriendgroup":
                case "delfriendgroup":
                case "renamefriendgroup":
                    return friendGroup(s, iq, q);
                case "queryemployeerole": {
                    El res = new El("queryemployeerole", q.ns);
                    // one item per role of the user's "role" (a comma list)
                    for (String role : roleOf(me).split(",")) {
                        res.add(new El("employeeroleitem").attr("employeeid", server.jidOf(me)).attr("roleid", role));
                    }
                    s.send(s.result(iq).add(res));
                    return true;
                }
                case "querygroup":
                case "creategroup":
                    return groups(s, iq, q);
                case "searchgroup":
                    return search(s, iq, q);
                case "querygroupclasses": {
                    El res = new El("querygroupclasses", q.ns);
                    for (JsonElement e : XmppStore.arr(store.extra, "groupclasses")) {
                        JsonObject o = e.getAsJsonObject();
                        res.add(new El("groupclassitem").attr("typeid", XmppStore.str(o, "typeid"))
                                .attr("typename", XmppStore.str(o, "typename")).attr("pid", XmppStore.str(o, "pid"))
                                .attr("remark", XmppStore.str(o, "remark")));
                    }
                    s.send(s.result(iq).add(res));
                    return true;
                }
                case "querygroupmember":
                    return members(s, iq, q);
                case "deletegroup":
                case "invitegroupmember":
                case "removegroupmember":
                case "updategroup":
                case "applygroupmember":
                case "feedbackapply":
                case "feedbackinvite":
                    return changeGroup(s, iq, q);
                case "groupchat":
                    return groupChat(s, iq, q);
                case "querygroupsharefile":
                case "takesharefile":
                case "delsharefile":
                    return shareFiles(s, iq, q);
                case "startmeeting":
                case "inmeeting":
                case "quitmeeting":
                case "applytalk":
                case "maytalk":
                case "stoptalk":
                case "querymeetingmember":
                case "querymeeting":
                    return meeting(s, iq, q);
                default:
                    return false;
            }
        }
    }

    // ---- departments and their employees ----

    private boolean organisation(XmppServer.Session s, El iq, El q) {
        El res = new El("query", q.ns).attr("ver", q.attr("ver"));
        if ("http://im.fafacn.com/namespace/dept".equals(q.ns)) {
            res.attr("scope", q.attr("scope"));
            for (JsonElement e : XmppStore.arr(store.extra, "depts")) {
                JsonObject d = e.getAsJsonObject();
                String id = XmppStore.str(d, "deptid");
                int count = 0;
                for (XmppStore.User u : store.users.values()) {
                    if (id.equals(XmppStore.str(u.info, "dept"))) {
                        count++;
                    }
                }
                res.add(new El("item").attr("deptid", id).attr("deptname", XmppStore.str(d, "deptname"))
                        .attr("pid", XmppStore.str(d, "pid")).attr("noorder", XmppStore.str(d, "noorder"))
                        .attr("empcount", count));
            }
        } else if (NS_EMPLOYEE.equals(q.ns)) {
            String dept = q.attr("deptid");
            for (XmppStore.User u : store.users.values()) {
                if (dept == null || dept.isEmpty() || dept.equals(XmppStore.str(u.info, "dept"))) {
                    res.add(new El("item").attr("deptid", XmppStore.str(u.info, "dept"))
                            .attr("employeeid", server.jidOf(u.name)).attr("loginname", server.jidOf(u.name))
                            .attr("employeename", u.nick));
                }
            }
        } else {
            return false;
        }
        s.send(s.result(iq).add(res));
        return true;
    }

    // ---- offline files and the media server ----

    /** Files handed over for each offline recipient: file hash to the presence that tells of it. */
    private final Map<String, Map<String, El>> offlineFiles = new HashMap<>();

    private boolean offlineFiles(XmppServer.Session s, El iq, El q) {
        if ("querymediaserver".equals(q.name)) {
            JsonObject media = store.extra.has("mediaserver") ? store.extra.getAsJsonObject("mediaserver") : new JsonObject();
            boolean proxy = "fileproxy".equals(q.attr("type"));
            s.send(s.result(iq).add(new El("querymediaserver", q.ns).attr("type", q.attr("type"))
                    .attr("groupid", q.attr("groupid")).attr("server", proxy ? "127.0.0.1" : XmppStore.str(media, "server"))
                    .attr("port", proxy ? String.valueOf(server.proxy().port())
                            : "tcp".equals(q.attr("type")) ? String.valueOf(server.media().port()) : XmppStore.str(media, "port"))));
            return true;
        }
        String hash = q.attr("filehashvalue");
        if ("takeofflinefile".equals(q.name)) {
            String to = user(q.attr("sendto"));
            if (store.user(to) == null || hash == null) {
                s.send(s.error(iq, "cancel", "item-not-found"));
                return true;
            }
            El told = new El("presence").attr("from", s.fullJid()).attr("to", server.jidOf(to));
            told.add(new El("hasofflinefile", q.ns).attr("filehashvalue", hash).attr("filename", q.attr("filename"))
                    .attr("senddate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
            offlineFiles.computeIfAbsent(to, k -> new LinkedHashMap<>()).put(hash, told);
            if (!server.deliver(to, told)) {
                store.user(to).offline.add(told);
            }
        } else if (offlineFiles.getOrDefault(s.user, new HashMap<>()).remove(hash) == null) {
            s.send(s.error(iq, "cancel", "item-not-found"));
            return true;
        }
        s.send(s.result(iq));
        return true;
    }

    // ---- vCards ----

    static final String[] VCARD_FIELDS = {"nickname", "fn", "xsex", "bday", "orgname", "orgunit", "photo", "desc", "photourl"};

    private String field(XmppStore.User u, String f) {
        String v = XmppStore.str(u.info, f);
        return v == null && "nickname".equals(f) ? u.nick : v;
    }

    private boolean vcard(XmppServer.Session s, El iq, El q) {
        String whose = iq.attr("to") == null || XmppServer.local(iq.attr("to")) == null ? s.user : user(iq.attr("to"));
        XmppStore.User u = store.user(whose);
        if (u == null) {
            s.send(s.error(iq, "cancel", "item-not-found"));
            return true;
        }
        if ("set".equals(iq.attr("type"))) {
            if (!whose.equals(s.user)) {
                s.send(s.error(iq, "auth", "forbidden"));
                return true;
            }
            // Only NICKNAME, FN, DESC, BDAY, ORGNAME and ORGUNIT from a vCard set are kept here,
            // and every other element (PHOTO, EMAIL, TEL and so on) is dropped. A vcard-temp
            // server as XEP-0054 describes it stores the whole vCard the user sets and returns
            // that same vCard on a later get.
            El org = q.first("ORG");
            String[][] from = {{"nickname", q.textOf("NICKNAME")}, {"fn", q.textOf("FN")}, {"desc", q.textOf("DESC")},
                    {"bday", q.textOf("BDAY")}, {"orgname", org == null ? null : org.textOf("ORGNAME")},
                    {"orgunit", org == null ? null : org.textOf("ORGUNIT")}};
            for (String[] f : from) {
                if (f[1] != null) {
                    u.info.addProperty(f[0], f[1]);
                }
            }
            if (q.textOf("NICKNAME") != null) {
                u.nick = q.textOf("NICKNAME");
            }
            s.send(s.result(iq));
            return true;
        }
        El res;
        if ("vCardSearch".equals(q.name)) {
            res = new El("vCardSearch", q.ns);
            String attrs = q.attr("attrs");
            for (String f : VCARD_FIELDS) {
                if ((attrs == null || attrs.isEmpty() || ("," + attrs + ",").contains("," + f + ",")) && field(u, f) != null) {
                    res.leaf(f, field(u, f));
                }
            }
        } else {
            res = new El("vCard", q.ns);
            res.leaf("NICKNAME", field(u, "nickname")).leaf("FN", field(u, "fn") == null ? u.nick : field(u, "fn"));
            res.add(new El("ORG").leaf("ORGNAME", field(u, "orgname")).leaf("ORGUNIT",
                    field(u, "orgunit") == null ? XmppStore.str(u.info, "deptname") : field(u, "orgunit")));
            if (field(u, "desc") != null) {
                res.leaf("DESC", field(u, "desc"));
            }
            if (field(u, "bday") != null) {
                res.leaf("BDAY", field(u, "bday"));
            }
            if (XmppStore.str(u.info, "email") != null) {
                res.add(new El("EMAIL").add(new El("INTERNET")).leaf("USERID", XmppStore.str(u.info, "email")));
            }
            if (XmppStore.str(u.info, "mobile") != null) {
                res.add(new El("TEL").add(new El("CELL")).leaf("NUMBER", XmppStore.str(u.info, "mobile")));
            }
        }
        s.send(new El("iq").attr("type", "result").attr("id", iq.attr("id")).attr("from", iq.attr("to"))
                .attr("to", s.fullJid()).add(res));
        return true;
    }

    // ---- friends ----

    private boolean friend(XmppServer.Session s, El iq, El q) {
        String me = s.user;
        String other = user(iq.attr("to"));
        XmppStore.User u = store.user(other);
        if (u == null || other.equals(me)) {
            s.send(s.error(iq, "cancel", "item-not-found"));
            return true;
        }
        String action = q.name.substring(0, q.name.length() - "friend".length());
        if ("request".equals(action)) {
            requests.put(me + ">" + other, q.attr("groupname"));
        } else if ("agree".equals(action) || "reject".equals(action)) {
            if (!requests.containsKey(other + ">" + me)) {
                s.send(s.error(iq, "cancel", "item-not-found"));
                return true;
            }
            String asked = requests.remove(other + ">" + me);
            if ("agree".equals(action)) {
                store.befriend(me, other, q.attr("groupname"), asked);
                server.pushRoster(me, store.user(me).roster.get(other));
                server.pushRoster(other, u.roster.get(me));
            }
        } else {
            XmppStore.Item mine = store.user(me).roster.remove(other);
            XmppStore.Item theirs = u.roster.remove(me);
            for (XmppStore.Item it : new XmppStore.Item[]{mine, theirs}) {
                if (it != null) {
                    it.subscription = "remove";
                    server.pushRoster(it == mine ? me : other, it);
                }
            }
        }
        s.send(new El("iq").attr("type", "result").attr("id", iq.attr("id")).attr("from", server.jidOf(other))
                .attr("to", s.fullJid()));
        El note = new El("message").attr("id", server.nextId()).attr("type", "normal")
                .attr("from", server.jidOf(me)).attr("to", server.jidOf(other));
        note.add(new El("friend", NS_EMPLOYEE).attr("action", action)
                .attr("desc", "request".equals(action) ? q.attr("auth_desc") : null));
        server.deliverOrKeep(other, note);
        return true;
    }

    private boolean friendGroup(XmppServer.Session s, El iq, El q) {
        XmppStore.User me = store.user(s.user);
        Set<String> names = friendGroups.computeIfAbsent(s.user, k -> new LinkedHashSet<>());
        for (XmppStore.Item it : me.roster.values()) {
            if (it.group != null && !it.group.isEmpty()) {
                names.add(it.group);
            }
        }
        String name = q.attr("groupname");
        switch (q.name) {
            case "addfriendgroup":
                if (name == null || name.isEmpty() || !names.add(name)) {
                    s.send(s.error(iq, "cancel", "conflict"));
                    return true;
                }
                break;
            case "delfriendgroup":
                if (!names.remove(name)) {
                    s.send(s.error(iq, "cancel", "item-not-found"));
                    return true;
                }
                for (XmppStore.Item it : me.roster.values()) {
                    if (name.equals(it.group)) {
                        it.group = null;
                        server.pushRoster(s.user, it);
                    }
                }
                break;
            case "renamefriendgroup": {
                String old = q.attr("oldgroupname");
                if (!names.remove(old)) {
                    s.send(s.error(iq, "cancel", "item-not-found"));
                    return true;
                }
                names.add(name);
                for (XmppStore.Item it : me.roster.values()) {
                    if (old.equals(it.group)) {
                        it.group = name;
                        server.pushRoster(s.user, it);
                    }
                }
                break;
            }
            default: {
                El res = new El("queryfriendgroup", q.ns);
                for (String n : names) {
                    res.add(new El("friendgroupitem").attr("loginname", server.jidOf(s.user)).attr("groupname", n));
                }
                s.send(s.result(iq).add(res));
                return true;
            }
        }
        s.send(s.result(iq));
        return true;
    }

    private String roleOf(String user) {
        XmppStore.User u = store.user(user);
        String role = u == null ? null : XmppStore.str(u.info, "role");
        return role == null ? "0" : role;
    }

    // ---- groups ----

    El groupItem(XmppStore.Group g) {
        return new El("item").attr("groupid", g.id).attr("groupname", g.name).attr("groupclass", g.groupClass)
                .attr("groupdesc", g.desc).attr("grouppost", XmppStore.str(g.info, "post"))
                .attr("add_member_method", XmppStore.str(g.info, "add_member_method") == null ? "1"
                        : XmppStore.str(g.info, "add_member_method"))
                .attr("creator", g.owner == null ? null : server.jidOf(g.owner));
    }

    private boolean groups(XmppServer.Session s, El iq, El q) {
        El res = new El("groupinfo", NS_GROUP).attr("ver", String.valueOf(store.groups.size()));
        if ("creategroup".equals(q.name)) {
            for (El it : q.all("item")) {
                XmppStore.Group g = new XmppStore.Group(store.newId());
                g.name = it.attr("groupname");
                g.groupClass = it.attr("groupclass");
                g.desc = it.attr("groupdesc");
                g.owner = s.user;
                g.info = new JsonObject();
                g.info.addProperty("post", it.attr("grouppost"));
                g.info.addProperty("add_member_method", it.attr("add_member_method"));
                g.members.put(s.user, "owner");
                store.groups.put(g.id, g);
                res.add(groupItem(g));
            }
        } else {
            for (XmppStore.Group g : store.groups.values()) {
                if (g.members.containsKey(s.user)) {
                    res.add(groupItem(g));
                }
            }
        }
        s.send(s.result(iq).add(res));
        return true;
    }

    private boolean search(XmppServer.Session s, El iq, El q) {
        String id = q.attr("groupid");
        String name = q.attr("groupname");
        String cls = q.attr("groupclass");
        List<XmppStore.Group> found = new ArrayList<>();
        for (XmppStore.Group g : store.groups.values()) {
            boolean hit = id != null && !id.isEmpty() ? id.equals(g.id)
                    : (name == null || name.isEmpty() || (g.name != null && g.name.contains(name)))
                    && (cls == null || cls.isEmpty() || cls.equals(g.groupClass));
            if (hit) {
                found.add(g);
            }
        }
        int start = parse(q.attr("start"), 0);
        int count = parse(q.attr("count"), found.size());
        El res = new El("searchgroupresult", NS_GROUP).attr("hasmore", start + count < found.size() ? "1" : "0");
        for (int i = start; i < Math.min(found.size(), start + count); i++) {
            res.add(groupItem(found.get(i)));
        }
        s.send(s.result(iq).add(res));
        return true;
    }

    private boolean members(XmppServer.Session s, El iq, El q) {
        XmppStore.Group g = store.groups.get(q.attr("groupid"));
        if (g == null) {
            s.send(s.error(iq, "cancel", "item-not-found"));
            return true;
        }
        El res = new El("groupmember", NS_GROUP).attr("ver", String.valueOf(g.members.size()));
        for (Map.Entry<String, String> m : g.members.entrySet()) {
            XmppStore.User u = store.user(m.getKey());
            res.add(new El("item").attr("groupid", g.id).attr("employeeid", server.jidOf(m.getKey()))
                    .attr("grouprole", m.getValue()).attr("employeenick", u == null ? m.getKey() : u.nick)
                    .attr("employeenote", ""));
        }
        s.send(s.result(iq).add(res));
        return true;
    }

    private boolean changeGroup(XmppServer.Session s, El iq, El q) {
        El item = q.first("item");
        String id = q.attr("groupid") != null ? q.attr("groupid") : item == null ? null : item.attr("groupid");
        XmppStore.Group g = store.groups.get(id);
        if (g == null) {
            s.send(s.error(iq, "cancel", "item-not-found"));
            return true;
        }
        String role = g.members.get(s.user);
        boolean manages = "owner".equals(role) || "manager".equals(role);
        String member = user(q.attr("employeeid"));
        switch (q.name) {
            case "deletegroup":
                if (!"owner".equals(role)) {
                    s.send(s.error(iq, "auth", "forbidden"));
                    return true;
                }
                store.groups.remove(g.id);
                for (String each : g.members.keySet()) {
                    if (!each.equals(s.user)) {
                        El gone = new El("presence").attr("from", store.domain).attr("to", server.jidOf(each));
                        gone.add(new El("deletegroup", NS_GROUP).add(new El("item").attr("groupid", g.id)));
                        server.deliver(each, gone);
                    }
                }
                break;
            case "invitegroupmember":
                if (role == null || store.user(member) == null) {
                    s.send(s.error(iq, "cancel", role == null ? "forbidden" : "item-not-found"));
                    return true;
                }
                // the invitee joins when it answers with feedbackinvite accept="1"
                requests.put(member + ">invite:" + g.id, s.user);
                notify(member, new El("invitegroupmember", NS_GROUP).attr("groupid", g.id).attr("groupname", g.name)
                        .attr("groupclass", g.groupClass).attr("employeeid", server.jidOf(s.user))
                        .attr("employeename", store.user(s.user).nick));
                break;
            case "feedbackinvite":
                if (!requests.containsKey(s.user + ">invite:" + g.id)) {
                    s.send(s.error(iq, "cancel", "item-not-found"));
                    return true;
                }
                requests.remove(s.user + ">invite:" + g.id);
                if ("1".equals(q.attr("accept"))) {
                    g.members.putIfAbsent(s.user, "normal");
                }
                break;
            case "removegroupmember":
                if (!manages && !s.user.equals(member)) {
                    s.send(s.error(iq, "auth", "forbidden"));
                    return true;
                }
                g.members.remove(member);
                break;
            case "updategroup":
                if (!manages) {
                    s.send(s.error(iq, "auth", "forbidden"));
                    return true;
                }
                g.name = item.attr("groupname");
                g.groupClass = item.attr("groupclass");
                g.desc = item.attr("groupdesc");
                g.info.addProperty("post", item.attr("grouppost"));
                g.info.addProperty("add_member_method", item.attr("add_member_method"));
                break;
            case "applygroupmember":
                // joins at once where the group lets anyone in (add_member_method 0), else waits
                if ("0".equals(XmppStore.str(g.info, "add_member_method"))) {
                    g.members.putIfAbsent(s.user, "normal");
                } else {
                    requests.put(s.user + ">group:" + g.id, null);
                    for (Map.Entry<String, String> m : g.members.entrySet()) {
                        if (!"normal".equals(m.getValue())) {
                            notify(m.getKey(), new El("applygroupmember", NS_GROUP).attr("groupid", g.id)
                                    .attr("employeeid", server.jidOf(s.user))
                                    .attr("employeename", q.attr("employeename") != null ? q.attr("employeename")
                                            : store.user(s.user).nick)
                                    .attr("verification", q.attr("verification")));
                        }
                    }
                }
                break;
            default: // feedbackapply: a manager answers an application
                if (!manages || !requests.containsKey(member + ">group:" + g.id)) {
                    s.send(s.error(iq, "cancel", "item-not-found"));
                    return true;
                }
                requests.remove(member + ">group:" + g.id);
                if ("1".equals(q.attr("accept"))) {
                    g.members.putIfAbsent(member, "normal");
                }
                break;
        }
        s.send(s.result(iq));
        return true;
    }

    private boolean groupChat(XmppServer.Session s, El iq, El q) {
        XmppStore.Group g = store.groups.get(q.attr("groupid"));
        if (g == null || !g.members.containsKey(s.user)) {
            s.send(s.error(iq, "cancel", g == null ? "item-not-found" : "forbidden"));
            return true;
        }
        s.send(s.result(iq));
        for (String member : g.members.keySet()) {
            if (!member.equals(s.user)) {
                El m = new El("message").attr("id", server.nextId()).attr("type", "normal")
                        .attr("from", s.fullJid()).attr("to", server.jidOf(member));
                m.add(q.copy());
                server.deliverOrKeep(member, m);
            }
        }
        return true;
    }

    /** A message from the server carrying one of the group namespace's notices, kept while offline. */
    private void notify(String user, El notice) {
        El m = new El("message").attr("id", server.nextId()).attr("type", "normal")
                .attr("from", server.store().domain).attr("to", server.jidOf(user));
        server.deliverOrKeep(user, m.add(notice));
    }

    // ---- group share files ----

    private boolean shareFiles(XmppServer.Session s, El iq, El q) {
        XmppStore.Group g = store.groups.get(q.attr("groupid"));
        if (g == null || !g.members.containsKey(s.user)) {
            s.send(s.error(iq, "cancel", g == null ? "item-not-found" : "forbidden"));
            return true;
        }
        if (!g.info.has("files")) {
            g.info.add("files", new com.google.gson.JsonArray());
        }
        com.google.gson.JsonArray files = g.info.getAsJsonArray("files");
        String hash = q.attr("filehashvalue");
        if ("takesharefile".equals(q.name)) {
            JsonObject f = new JsonObject();
            f.addProperty("fileid", hash);
            f.addProperty("filename", q.attr("filename"));
            f.addProperty("addstaff", server.jidOf(s.user));
            f.addProperty("adddate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            f.addProperty("filesize", "0");
            files.add(f);
        } else if ("delsharefile".equals(q.name)) {
            boolean gone = false;
            for (int i = 0; i < files.size(); i++) {
                JsonObject f = files.get(i).getAsJsonObject();
                if (f.get("fileid").getAsString().equals(hash)
                        && (g.members.get(s.user).matches("owner|manager") || server.jidOf(s.user).equals(XmppStore.str(f, "addstaff")))) {
                    files.remove(i);
                    gone = true;
                    break;
                }
            }
            if (!gone) {
                s.send(s.error(iq, "cancel", "item-not-found"));
                return true;
            }
        } else {
            int size = parse(q.attr("pagesize"), 20);
            // pages count from 0, as the share screen asks for its first page
            int index = parse(q.attr("pageindex"), 0);
            El res = new El("sharefile", NS_GROUP).attr("recordcount", files.size()).attr("pageindex", index);
            for (int i = Math.max(0, index * size); i < Math.min(files.size(), (index + 1) * size); i++) {
                JsonObject f = files.get(i).getAsJsonObject();
                res.add(new El("sharefileitem").attr("groupid", g.id).attr("fileid", XmppStore.str(f, "fileid"))
                        .attr("filename", XmppStore.str(f, "filename")).attr("addstaff", XmppStore.str(f, "addstaff"))
                        .attr("adddate", XmppStore.str(f, "adddate")).attr("filesize", XmppStore.str(f, "filesize")));
            }
            s.send(s.result(iq).add(res));
            return true;
        }
        s.send(s.result(iq));
        return true;
    }

    // ---- meetings ----

    private boolean meeting(XmppServer.Session s, El iq, El q) {
        if ("querymeeting".equals(q.name)) {
            El res = new El("querymeeting", NS_GROUP);
            for (Map.Entry<String, Map<String, Boolean>> m : meetings.entrySet()) {
                XmppStore.Group g = store.groups.get(m.getKey());
                if (g != null && g.members.containsKey(s.user)) {
                    res.add(new El("item").attr("groupid", g.id).attr("groupname", g.name));
                }
            }
            s.send(s.result(iq).add(res));
            return true;
        }
        XmppStore.Group g = store.groups.get(q.attr("groupid"));
        if (g == null || !g.members.containsKey(s.user)) {
            s.send(s.error(iq, "cancel", g == null ? "item-not-found" : "forbidden"));
            return true;
        }
        Map<String, Boolean> in = meetings.get(g.id);
        switch (q.name) {
            case "startmeeting":
                in = meetings.computeIfAbsent(g.id, k -> new LinkedHashMap<>());
                in.put(s.user, true);
                break;
            case "inmeeting":
            case "applytalk":
                if (in == null) {
                    s.send(s.error(iq, "cancel", "item-not-found"));
                    return true;
                }
                in.putIfAbsent(s.user, false);
                break;
            case "maytalk":
                if (in == null || !in.containsKey(user(q.attr("member")))) {
                    s.send(s.error(iq, "cancel", "item-not-found"));
                    return true;
                }
                in.put(user(q.attr("member")), true);
                break;
            case "stoptalk":
                if (in == null || !in.containsKey(user(q.attr("member")))) {
                    s.send(s.error(iq, "cancel", "item-not-found"));
                    return true;
                }
                in.put(user(q.attr("member")), false);
                break;
            case "quitmeeting":
                if (in != null) {
                    in.remove(s.user);
                    if (in.isEmpty()) {
                        meetings.remove(g.id);
                    }
                }
                break;
            default: { // querymeetingmember
                El res = new El("querymeetingmember", NS_GROUP);
                if (in != null) {
                    for (Map.Entry<String, Boolean> m : in.entrySet()) {
                        res.add(new El("item").attr("meetingid", g.id).attr("employee", server.jidOf(m.getKey()))
                                .attr("state", m.getValue() ? "1" : "0").attr("emprole", g.members.get(m.getKey()))
                                .attr("add_member_method", XmppStore.str(g.info, "add_member_method")));
                    }
                }
                s.send(s.result(iq).add(res));
                return true;
            }
        }
        s.send(s.result(iq));
        return true;
    }

    private static int parse(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
