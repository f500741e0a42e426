// Stands in for the app's own build of Smack's StringUtils: Base64 of a string in a given charset, and an address's enterprise number.
package org.jivesoftware.smack.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * Address parts, XML escaping, XEP-0082 dates, hex, SHA-1 and Base64 (the served jar's
 * {@link Base64} does the coding). An address reads {@code name@server/resource}; the app's
 * names end in {@code -<enterprise number>}.
 */
public class StringUtils {

    /** Time stamps in UTC with milliseconds; lock it while using it. */
    public static final DateFormat XEP_0082_UTC_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    static {
        XEP_0082_UTC_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private static final String LETTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new SecureRandom();

    private StringUtils() {
    }

    public static Date parseXEP0082Date(String date) throws ParseException {
        synchronized (XEP_0082_UTC_FORMAT) {
            return XEP_0082_UTC_FORMAT.parse(date);
        }
    }

    public static String formatXEP0082Date(Date date) {
        synchronized (XEP_0082_UTC_FORMAT) {
            return XEP_0082_UTC_FORMAT.format(date);
        }
    }

    /** What stands before the last '@'; "" when there is none. */
    public static String parseName(String address) {
        if (address == null) {
            return null;
        }
        int at = address.lastIndexOf('@');
        return at <= 0 ? "" : address.substring(0, at);
    }

    /** What follows the last '@' up to a '/' after it. */
    public static String parseServer(String address) {
        if (address == null) {
            return null;
        }
        int at = address.lastIndexOf('@');
        int slash = address.indexOf('/');
        return slash > at ? address.substring(at + 1, slash) : address.substring(at + 1);
    }

    /** The enterprise number: what follows the last '-' of the name; "" when there is none. */
    public static String parseEno(String address) {
        String name = parseName(address);
        if (name == null) {
            return null;
        }
        int dash = name.lastIndexOf('-');
        return dash < 0 ? "" : name.substring(dash + 1);
    }

    /** What follows the first '/'; "" when there is none. */
    public static String parseResource(String address) {
        if (address == null) {
            return null;
        }
        int slash = address.indexOf('/');
        return slash < 0 ? "" : address.substring(slash + 1);
    }

    /** The address without its resource. */
    public static String parseBareAddress(String address) {
        if (address == null) {
            return null;
        }
        int slash = address.indexOf('/');
        return slash < 0 ? address : address.substring(0, slash);
    }

    /** The text with &amp;, &lt;, &gt;, quotes and apostrophes as entities. */
    public static String escapeForXML(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /** The SHA-1 of the text's UTF-8 bytes, in lower-case hex. */
    public static String hash(String text) {
        try {
            return encodeHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    /** The text's ISO-8859-1 bytes in Base64. */
    public static String encodeBase64(String text) {
        return encodeBase64(text, "ISO-8859-1");
    }

    /** The text's bytes in that charset, in Base64. */
    public static String encodeBase64(String text, String charset) {
        return encodeBase64(text.getBytes(Charset.forName(charset)));
    }

    public static String encodeBase64(byte[] data) {
        return encodeBase64(data, 0, data.length, false);
    }

    public static String encodeBase64(byte[] data, int offset, int length, boolean lineBreaks) {
        return Base64.encodeBytes(data, offset, length, lineBreaks ? Base64.NO_OPTIONS : Base64.DONT_BREAK_LINES);
    }

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data);
    }

    /** Letters and digits, that many; null below one. */
    public static String randomString(int length) {
        if (length < 1) {
            return null;
        }
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = LETTERS.charAt(RANDOM.nextInt(LETTERS.length()));
        }
        return new String(out);
    }
}
