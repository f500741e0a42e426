package com.talnetra.www.common;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 and SHA-1 digests as lowercase hex: file names and file hashes of the file transfer, and
 * the SOCKS5 bytestream address hash (XEP-0065: SHA-1 of SID + initiator + target).
 */
public class Hash {

    public static String GetMd5Hash(String text) {
        return com.talnetra.app.utils.MD5Util.stringToMD5(text);
    }

    /**
     * Reads the stream to its end.
     */
    public static String GetMd5Hash(InputStream in) throws IOException {
        MessageDigest md = digest("MD5");
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            md.update(buffer, 0, n);
        }
        return hex(md.digest());
    }

    public static String Sha1Hash(String text) {
        return hex(digest("SHA-1").digest(text.getBytes(java.nio.charset.Charset.forName("UTF-8"))));
    }

    private static MessageDigest digest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
