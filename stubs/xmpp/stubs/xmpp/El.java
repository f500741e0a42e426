package stubs.xmpp;

/*
 * One XML element of a stanza, as XmppServer reads it (with the JDK's StAX) and writes it back:
 * name, namespace, attributes, text and children, and its own serialisation. Part of the XMPP
 * stand-in (see XmppServer).
 */

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class El {

    public final String name;
    public String ns;
    public final Map<String, String> attrs = new LinkedHashMap<>();
    public final List<El> children = new ArrayList<>();
    public final StringBuilder text = new StringBuilder();

    public El(String name, String ns) {
        this.name = name;
        this.ns = ns;
    }

    public El(String name) {
        this(name, null);
    }

    public String attr(String key) {
        return attrs.get(key);
    }

    public El attr(String key, Object value) {
        if (value != null) {
            attrs.put(key, String.valueOf(value));
        }
        return this;
    }

    public El add(El child) {
        children.add(child);
        return this;
    }

    /** Adds a child and returns it. */
    public El child(String childName) {
        El c = new El(childName);
        children.add(c);
        return c;
    }

    public El text(Object value) {
        if (value != null) {
            text.append(value);
        }
        return this;
    }

    /** Adds a child element holding only text. */
    public El leaf(String childName, Object value) {
        children.add(new El(childName).text(value == null ? "" : value));
        return this;
    }

    /** First child of that name (any namespace), or null. */
    public El first(String childName) {
        for (El c : children) {
            if (c.name.equals(childName)) {
                return c;
            }
        }
        return null;
    }

    /** First child element, or null. */
    public El first() {
        return children.isEmpty() ? null : children.get(0);
    }

    public List<El> all(String childName) {
        List<El> out = new ArrayList<>();
        for (El c : children) {
            if (c.name.equals(childName)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Text of the first child of that name, or null. */
    public String textOf(String childName) {
        El c = first(childName);
        return c == null ? null : c.text.toString();
    }

    public String text() {
        return text.toString();
    }

    public El copy() {
        El c = new El(name, ns);
        c.attrs.putAll(attrs);
        c.text.append(text);
        for (El k : children) {
            c.children.add(k.copy());
        }
        return c;
    }

    public String toXml() {
        StringBuilder sb = new StringBuilder();
        write(sb, null);
        return sb.toString();
    }

    private void write(StringBuilder sb, String parentNs) {
        sb.append('<').append(name);
        if (ns != null && !ns.equals(parentNs)) {
            sb.append(" xmlns=\"").append(esc(ns)).append('"');
        }
        for (Map.Entry<String, String> a : attrs.entrySet()) {
            sb.append(' ').append(a.getKey()).append("=\"").append(esc(a.getValue())).append('"');
        }
        if (children.isEmpty() && text.length() == 0) {
            sb.append("/>");
            return;
        }
        sb.append('>').append(esc(text.toString()));
        String myNs = ns != null ? ns : parentNs;
        for (El c : children) {
            c.write(sb, myNs);
        }
        sb.append("</").append(name).append('>');
    }

    public static String esc(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toXml();
    }
}
