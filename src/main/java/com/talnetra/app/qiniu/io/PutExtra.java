/*
 * Options for one upload: an optional MIME type, extra string parameters in a map created by the
 * constructor, and a CRC32 mode that starts as UNUSE_CRC32, plus a crc32 field for a checksum.
 */
package com.talnetra.app.qiniu.io;

import java.util.HashMap;

public class PutExtra {
    public static final int UNUSE_CRC32 = 0;
    public static final int AUTO_CRC32 = 1;
    public static final int SPECIFY_CRC32 = 2;

    public String mimeType;
    public HashMap<String, String> params;
    public int checkCrc;
    public long crc32;

    public PutExtra() {
        params = new HashMap<String, String>();
        checkCrc = UNUSE_CRC32;
    }
}
