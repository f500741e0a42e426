/*
 * Extends the image loader's connection setup by adding a Cookie header built from the SNS login's
 * cookie store. Each cookie whose domain covers the request host is added as a name=value pair,
 * and the pairs are joined with "; ". With no store, no cookies or no matching cookie, the
 * connection goes out without the header.
 */
package com.talnetra.www.common.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.talnetra.www.manager.SnsLoadDataManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * The image loader's downloader: pictures on the SNS server (/getfile/...) are fetched with the
 * session cookies of the SNS login, as the app's other SNS requests are.
 */
public class FaFaImageDownloader extends BaseImageDownloader {

    public FaFaImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        CookieStore store = SnsLoadDataManager.getInstance().getCookieStore();
        if (store != null && !store.getCookies().isEmpty()) {
            StringBuilder cookies = new StringBuilder();
            String host = conn.getURL().getHost();
            for (Cookie cookie : store.getCookies()) {
                if (!domainMatches(host, cookie.getDomain())) {
                    continue;
                }
                if (cookies.length() > 0) {
                    cookies.append("; ");
                }
                cookies.append(cookie.getName()).append('=').append(cookie.getValue());
            }
            if (cookies.length() > 0) {
                conn.setRequestProperty("Cookie", cookies.toString());
            }
        }
        return conn;
    }

    private static boolean domainMatches(String host, String domain) {
        if (host == null || domain == null) {
            return false;
        }
        // Lowercasing with a fixed locale makes the match case-insensitive whatever the device
        // language.
        host = host.toLowerCase(Locale.US);
        domain = domain.toLowerCase(Locale.US);
        // Dropping a leading dot makes ".example.com" and "example.com" match the same hosts.
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        // Matches the domain itself or a subdomain: for the domain "b.com", the host "a.b.com"
        // matches but "ab.com" does not, because the dot is required.
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
