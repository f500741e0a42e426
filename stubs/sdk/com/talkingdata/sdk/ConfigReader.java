// Stand-in for TalkingData's config reader (com.talkingdata.sdk), which no public registry serves.
// Reads the "channel" (or "td_channel_id") value of a JSON file in the app's assets; null when the
// file or the value is missing.
package com.talkingdata.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ConfigReader {

    public static String readChannel(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            String channel = json.optString("channel", null);
            return channel != null ? channel : json.optString("td_channel_id", null);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
