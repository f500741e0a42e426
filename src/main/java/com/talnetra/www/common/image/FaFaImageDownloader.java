package com.talnetra.www.common.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.talnetra.www.manager.SnsLoadDataManager;

import java.io.IOException;
import java.net.HttpURLConnection;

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
        // The base class opens and sets up the connection; only the Cookie header is added here.
        HttpURLConnection conn = super.createConnection(url, extra);
        // Read on every request, so cookies from a newer SNS login take effect at once.
        CookieStore store = SnsLoadDataManager.getInstance().getCookieStore();
        // With no store or no cookies, the request goes out without a Cookie header.
        if (store != null && !store.getCookies().isEmpty()) {
            StringBuilder cookies = new StringBuilder();
            for (Cookie cookie : store.getCookies()) {
                // Pairs are joined as the Cookie header wants, "a=1; b=2". Only name and value are
                // sent.
                if (cookies.length() > 0) {
                    cookies.append("; ");
                }
                cookies.append(cookie.getName()).append('=').append(cookie.getValue());
            }
            conn.setRequestProperty("Cookie", cookies.toString());
        }
        return conn;
    }
}
