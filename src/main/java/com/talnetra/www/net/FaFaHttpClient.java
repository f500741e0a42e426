/*
 * Sends the app's HTTP requests in two styles: blocking POSTs that return the response body as a
 * string, and asynchronous GETs and POSTs that report through a loopj response handler. The
 * blocking methods share one lazily built Apache DefaultHttpClient, which has a pooled,
 * thread-safe connection manager and a RetryHandler. The asynchronous methods share one
 * AsyncHttpClient created at class load. Each request method first checks Utils.has3gOrWifi, and
 * all but the versionName overload then set the cookie store from SnsLoadDataManager on the shared
 * client. Relative paths become full URLs through getAbsoluteUrl before sending.
 */
package com.talnetra.www.net;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;

import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.SnsLoadDataManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class FaFaHttpClient {

    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * Handed to RetryHandler, where it caps total attempts rather than retries: with 3, a request
     * runs at most three times, that is, with two retries.
     */
    private static final int DEFAULT_MAX_RETRIES = 3;
    private static final int DEFAULT_MAX_CONNECTIONS = 10;
    /**
     * 30 * 1000 = 30000 ms; used as the connect timeout and, through socketTimeout, as the pool
     * wait and the read timeout.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 30 * 1000;
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;

    /**
     * Built once by getDefaultHttpClient; volatile so that the unsynchronized first null check in
     * the double-checked lock sees a fully built client published by another thread.
     */
    private static volatile DefaultHttpClient httpClient = null;
    /**
     * Shared by every async method; each call resets its user agent and cookie store before
     * sending, so those settings apply to whatever request goes next on this client. The arguments
     * ask loopj to use ports 80 and 443 for http and https, with its NoHttpResponse workaround
     * off.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
    /**
     * Built once at class load, so the version string from Utils.getCurrentVersion is fixed for
     * the life of the process; both clients are given it as their User-Agent.
     */
    private static String agent = String.format("sample_android/%s (https://www.sample.example)", Utils.getCurrentVersion());
    
    /**
     * Read only while the pooled client is being built, so a later change has no effect on a
     * client that already exists.
     */
    private static int maxConnections = DEFAULT_MAX_CONNECTIONS;
    private static int socketTimeout = DEFAULT_SOCKET_TIMEOUT;
    
    /**
     * Lazily builds the shared blocking client under a class lock, checking for null both before
     * and after taking the lock, so only the first caller pays for setup and concurrent first
     * callers still get a single instance.
     */
    public static DefaultHttpClient getDefaultHttpClient() {
        if (httpClient == null) {
            synchronized (FaFaHttpClient.class) { 
                if (httpClient == null) {
                    //Set some basic http connection parameters
                    final HttpParams httpParams = new BasicHttpParams();
                    // How long, in ms, a request waits for a free pooled connection before
                    // failing; with all 10 connections leased, the next request waits up to 30 s.
                    ConnManagerParams.setTimeout(httpParams, socketTimeout);
                    ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnections));
                    ConnManagerParams.setMaxTotalConnections(httpParams, DEFAULT_MAX_CONNECTIONS);
                    
                    // Separate from the pool wait above: 30 s are allowed to open the TCP
                    // connection, then 30 s of silence on each read.
                    HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
                    HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
                    ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnections));
                    
                    // Requests that carry an entity send Expect: 100-continue and wait for the
                    // server's go-ahead before sending the body.
                    HttpProtocolParams.setUseExpectContinue(httpParams, true);
                    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                    // UTF-8 is the default content charset for request entities that do not name
                    // one.
                    HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
                    final String userAgent = agent;
                    HttpProtocolParams.setUserAgent(httpParams, userAgent);
                    
                    HttpConnectionParams.setTcpNoDelay(httpParams, true);
                    HttpConnectionParams.setSocketBufferSize(httpParams, DEFAULT_SOCKET_BUFFER_SIZE);
                    
                    // Register the http and https schemes
                    final SchemeRegistry schemeRegistry = new SchemeRegistry();
                    // Only http on 80 and https on 443 are registered, so a URL with any other
                    // scheme fails in execute and, in the post methods, ends as a null result.
                    schemeRegistry.register(new Scheme("http",
                            PlainSocketFactory.getSocketFactory(), 80));
                    schemeRegistry.register(new Scheme("https",
                            SSLSocketFactory.getSocketFactory(), 443));
                    
                    // The thread-safe pooled manager is what lets one client instance serve
                    // concurrent callers; each request leases a connection and releases it only
                    // once the response body is consumed.
                    final ClientConnectionManager manager = new ThreadSafeClientConnManager(
                            httpParams, schemeRegistry);
                    
                    httpClient = new DefaultHttpClient(manager, httpParams);
                    // Decides, after each IOException, whether DefaultHttpClient runs the request
                    // again.
                    httpClient.setHttpRequestRetryHandler(new RetryHandler(DEFAULT_MAX_RETRIES));
                }
            }
        }
        return httpClient;
    }
    
    /**
     * Applies Utils.compSnsUrl to the relative path first and then Utils.converUrl to that result;
     * every relative-URL method in this class resolves its path here.
     */
    public static String getAbsoluteUrl(String relativeUrl) { 
        return Utils.converUrl(Utils.compSnsUrl(relativeUrl));
    } 

    /**
     * Blocking form POST to a full URL. Returns the body of a 200 response, or null when there is
     * no network, when the status is anything else or when any exception is thrown, so callers
     * cannot tell these cases apart. Holds the calling thread for the request and for any retries.
     */
    public static String postAbsoluteUrl(String url, List<NameValuePair> paramsValue){
        String strResult = null;
        if (Utils.has3gOrWifi(FaFa.getApp())) {
            AbstractHttpClient mHttpClient = getDefaultHttpClient();

            // The client is shared, so this store replaces the one any earlier caller set and
            // serves every request running on the client at the moment; cookies the server sets
            // land in it.
            mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
            try {
                HttpPost post = new HttpPost(url);
                if (paramsValue != null) {
                    // Encodes the pairs as application/x-www-form-urlencoded; for example, [a=1,
                    // b=x y] becomes a=1&b=x+y. A null list sends a POST with no body.
                    post.setEntity(new UrlEncodedFormEntity(paramsValue, HTTP.UTF_8));
                }
                HttpResponse httpResponse = mHttpClient.execute(post);
                // Only a 200 status reads the entity. Other responses are consumed and discarded.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    // Reads the whole body into memory, which also releases the connection; UTF-8
                    // is used only when the response does not declare a charset.
                    strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                } else if (httpResponse.getEntity() != null) {
                    // Consuming the body returns the connection to the pool. Without this, the
                    // connection stays leased, and after 10 such responses on one route, later
                    // calls wait 30 s for a connection and then fail.
                    httpResponse.getEntity().consumeContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }

    /**
     * Same contract as the form POST above, with extra request headers.
     */
    public static String postAbsoluteUrl(String url, Header[] headers, List<NameValuePair> paramsValue){
        String strResult = null;
        if (Utils.has3gOrWifi(FaFa.getApp())) {
            AbstractHttpClient mHttpClient = getDefaultHttpClient();

            mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
            HttpPost post = null;
            try {
                post = new HttpPost(url);
                if (headers != null) {
                	// Headers are appended in array order; addHeader keeps earlier headers of the
                	// same name, so duplicates are all sent.
                	for(Header header : headers){
                		post.addHeader(header);
                	}
                }
                if (paramsValue != null) {
                    post.setEntity(new UrlEncodedFormEntity(paramsValue, HTTP.UTF_8));
                }
                HttpResponse httpResponse = mHttpClient.execute(post);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                } else if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }
    
    /**
     * Form POST with extra headers and an explicit Content-Type header.
     */
    public static String postAbsoluteUrl(String url, Header[] headers, String contentType, List<NameValuePair> paramsValue){
        String strResult = null;
        if (Utils.has3gOrWifi(FaFa.getApp())) {
            AbstractHttpClient mHttpClient = getDefaultHttpClient();

            mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
            HttpPost post = null;
            try {
                post = new HttpPost(url);
                if (headers != null) {
                	for(Header header : headers){
                		post.addHeader(header);
                	}
                }
                // HttpClient copies the entity's own content type onto the request only when no
                // Content-Type header is present. This header therefore replaces the form type
                // that the entity would otherwise add.
                if (!Utils.stringIsNull(contentType)) {
                    post.addHeader(HEADER_CONTENT_TYPE, contentType);
                }
                if (paramsValue != null) {
                    post.setEntity(new UrlEncodedFormEntity(paramsValue, HTTP.UTF_8));
                }
                HttpResponse httpResponse = mHttpClient.execute(post);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                } else if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }
    
    /**
     * Sends the caller's entity unchanged, so the body format and Content-Type come from the
     * entity; a null entity sends an empty POST.
     */
    public static String postAbsoluteUrl_HttpEntity(String url, HttpEntity entity){
        String strResult = null;
        if (Utils.has3gOrWifi(FaFa.getApp())) {
            AbstractHttpClient mHttpClient = getDefaultHttpClient();

            mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
            HttpPost post = null;
            try {
                post = new HttpPost(url);
                if (entity != null) {
                    post.setEntity(entity);
                }
                HttpResponse httpResponse = mHttpClient.execute(post);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                } else if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }
    
    /**
     * Entity POST with extra headers and an explicit Content-Type.
     */
    public static String postAbsoluteUrl_HttpEntity(String url, Header[] headers, String contentType, HttpEntity entity){
        String strResult = null;
        if (Utils.has3gOrWifi(FaFa.getApp())) {
            AbstractHttpClient mHttpClient = getDefaultHttpClient();

            mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
            HttpPost post = null;
            try {
                post = new HttpPost(url);
                if (headers != null) {
                	for(Header header : headers){
                		post.addHeader(header);
                	}
                }
                if (entity != null) {
                    post.setEntity(entity);
                }
                // Added after setEntity, but the order does not matter: the header is checked when
                // the request executes, and it wins over the entity's own type.
                if (!Utils.stringIsNull(contentType)) {
                    post.addHeader(HEADER_CONTENT_TYPE, contentType);
                }
                HttpResponse httpResponse = mHttpClient.execute(post);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                } else if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }

    /**
     * Form POST to a path resolved by getAbsoluteUrl; otherwise it has the same contract as
     * postAbsoluteUrl, returning null on any failure.
     */
    public static String postRelativeUrl(String relativeUrl, List<NameValuePair> paramsValue){
        String strResult = null;
        if (Utils.has3gOrWifi(FaFa.getApp())) {
            AbstractHttpClient mHttpClient = getDefaultHttpClient();

            mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
            HttpPost post = null;
            try {
                // The URL is resolved inside the try, so an exception from getAbsoluteUrl or from
                // parsing its result also ends in a null return.
                post = new HttpPost(getAbsoluteUrl(relativeUrl));
                if (paramsValue != null) {
                    post.setEntity(new UrlEncodedFormEntity(paramsValue, HTTP.UTF_8));
                }
                HttpResponse httpResponse = mHttpClient.execute(post);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                } else if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }

    /**
     * Relative-path form of the form POST with headers and Content-Type.
     */
    public static String postRelativeUrl(String relativeUrl, Header[] headers, String contentType, List<NameValuePair> paramsValue){
        String strResult = null;
        if (Utils.has3gOrWifi(FaFa.getApp())) {
            AbstractHttpClient mHttpClient = getDefaultHttpClient();

            mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
            HttpPost post = null;
            try {
                post = new HttpPost(getAbsoluteUrl(relativeUrl));
                if (headers != null) {
                	for(Header header : headers){
                		post.addHeader(header);
                	}
                }
                if (!Utils.stringIsNull(contentType)) {
                    post.addHeader(HEADER_CONTENT_TYPE, contentType);
                }
                if (paramsValue != null) {
                    post.setEntity(new UrlEncodedFormEntity(paramsValue, HTTP.UTF_8));
                }
                HttpResponse httpResponse = mHttpClient.execute(post);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                } else if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
                
        }
        return strResult;
    }

    /**
     * Relative-path form of the entity POST.
     */
    public static String postRelativeUrl_HttpEntity(String relativeUrl, HttpEntity entity){
        String strResult = null;
        if (Utils.has3gOrWifi(FaFa.getApp())) {
            AbstractHttpClient mHttpClient = getDefaultHttpClient();

            mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
            HttpPost post = null;
            try {
                post = new HttpPost(getAbsoluteUrl(relativeUrl));
                if (entity != null) {
                    post.setEntity(entity);
                }
                HttpResponse httpResponse = mHttpClient.execute(post);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                } else if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }

    /**
     * Relative-path form of the entity POST with headers and Content-Type.
     */
    public static String postRelativeUrl_HttpEntity(String relativeUrl, Header[] headers, String contentType, HttpEntity entity){
        String strResult = null;
        if (Utils.has3gOrWifi(FaFa.getApp())) {
            AbstractHttpClient mHttpClient = getDefaultHttpClient();

            mHttpClient.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
            HttpPost post = null;
            try {
                post = new HttpPost(getAbsoluteUrl(relativeUrl));
                if (headers != null) {
                	for(Header header : headers){
                		post.addHeader(header);
                	}
                }
                if (!Utils.stringIsNull(contentType)) {
                    post.addHeader(HEADER_CONTENT_TYPE, contentType);
                }
                if (entity != null) {
                    post.setEntity(entity);
                }
                HttpResponse httpResponse = mHttpClient.execute(post);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    strResult = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                } else if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }
    
    
    /**
     * Async POST. When there is no 3G/Wi-Fi, the handler gets onFailure with code 500, no headers,
     * no body and a bare Throwable, and no request is sent.
     */
    public static void asyncPostAbsoluteUrl(String url,RequestParams params, AsyncHttpResponseHandler responseHandler){
    	// The failure callback runs synchronously on the calling thread, before this method
    	// returns.
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		// Returns at once; loopj runs the request on its own threads and reports the outcome
		// through responseHandler.
		client.post(url, params,responseHandler);
    }

    /**
     * Sends without setting the user agent or cookie store, so the request uses whatever the
     * shared client was last given by another method.
     */
    public static void asyncPostAbsoluteUrl(String url,RequestParams params, String versionName, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
		client.post(url, params,responseHandler);
    }

    /**
     * Passing a Context lets loopj group this request with others from the same context, so they
     * can be cancelled together.
     */
    public static void asyncPostAbsoluteUrl(Context context, String url, Header[] headers, RequestParams params, String contentType, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		client.post(context, url, headers, params,contentType,responseHandler);
    }

    /**
     * Posts a caller-built entity; contentType is passed to loopj as the request's content type.
     */
    public static void asyncPostAbsoluteUrl(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		client.post(context, url, entity, contentType, responseHandler);
    }
    
    public static void asyncPostAbsoluteUrl(Context context,String url, Header[] headers, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		client.post(context, url, headers, entity, contentType, responseHandler);
    }
    
    
    /**
     * Async GET; loopj appends the params to the URL as a query string.
     */
    public static void asyncGetAbsoluteUrl(String url,RequestParams params, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		Log.i("TTTTTTTTTTTTTTTTTT",String.valueOf(params));
		client.get(url, params,responseHandler);
    }
    
    /**
     * GET with extra headers, grouped under the given context.
     */
    public static void asyncGetAbsoluteUrl(Context context,String url, Header[] headers,RequestParams params, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		client.get(context, url,headers,params, responseHandler);
    }
    
    
    /**
     * Async form POST to a path that getAbsoluteUrl resolves before sending.
     */
    public static void asyncPostRelativeUrl(final String  relativeUrl,final RequestParams params, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		client.post(getAbsoluteUrl(relativeUrl), params,responseHandler);
    }
    
    /**
     * Async entity POST to a resolved path, grouped under the given context.
     */
    public static void asyncPostRelativeUrl(Context context,String  relativeUrl,HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		client.post(context, getAbsoluteUrl(relativeUrl), entity, contentType, responseHandler);
    }
    
    
    /**
     * Async entity POST to a resolved path, with extra headers.
     */
    public static void asyncPostRelativeUrl(Context context,String relativeUrl, Header[] headers, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		client.post(context, getAbsoluteUrl(relativeUrl),headers, entity, contentType, responseHandler);
    }
    
    /**
     * Async form POST to a resolved path, with extra headers and a content type.
     */
    public static void asyncPostRelativeUrl(Context context,String  relativeUrl, Header[] headers, RequestParams params, String contentType, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		client.post(context, getAbsoluteUrl(relativeUrl), headers, params, contentType,responseHandler);
    }
    
    
    /**
     * Async GET to a resolved path; params go into the query string.
     */
    public static void asyncGetRelativeUrl(String relativeUrl, RequestParams params, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		client.get(getAbsoluteUrl(relativeUrl), params, responseHandler);
    }
    
    public static void asyncGetRelativeUrl(Context context,String relativeUrl, Header[] headers , RequestParams params, AsyncHttpResponseHandler responseHandler){
    	if(!Utils.has3gOrWifi(FaFa.getApp())){
    		responseHandler.onFailure(500, null, null, new Throwable());
    		return;
    	}
    	/**
		 * 设置 UA
		 */
		client.setUserAgent(agent);
		/**
		 * 设置 cookie
		 */
		client.setCookieStore(SnsLoadDataManager.getInstance().getCookieStore());
		// Registers the request under the application context from FaFa.getApp(), so any
		// cancellation by context has to target that context.
		client.get(FaFa.getApp().getApplicationContext(), getAbsoluteUrl(relativeUrl), headers,params, responseHandler);
    }
    
    
    

    /**
     * Retry policy for the blocking client: DefaultHttpClient calls retryRequest after each
     * IOException with the number of attempts so far, and runs the request again whenever it
     * returns true.
     */
    public static class RetryHandler implements HttpRequestRetryHandler {

        /**
         * Pause between attempts; with the default cap, a caller may wait 2 × 1.5 s = 3 s in
         * sleeps on top of the request timeouts.
         */
        private static final int RETRY_SLEEP_TIME_MILLIS = 1500;
        /**
         * Matched with isInstance, so subclasses count; for example, SocketTimeoutException is an
         * InterruptedIOException and so falls on the blacklist.
         */
        private static HashSet<Class<?>> exceptionWhitelist = new HashSet<Class<?>>();
        private static HashSet<Class<?>> exceptionBlacklist = new HashSet<Class<?>>();

        static {
            // Retry if the server dropped connection on us
            exceptionWhitelist.add(NoHttpResponseException.class);
            // retry unknown host errors
            exceptionWhitelist.add(UnknownHostException.class);
            // retry socket errors
            exceptionWhitelist.add(SocketException.class);

            // never retry timeouts
            exceptionBlacklist.add(InterruptedIOException.class);
            // never retry SSL handshake failures
            exceptionBlacklist.add(SSLException.class);
        }

        /**
         * Compared with executionCount, which is 1 after the first failed attempt.
         */
        private final int maxRetries;

        public RetryHandler(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            boolean retry = true;
            // Set by the request executor once the request has been fully written; a missing
            // attribute counts as not sent.
            Boolean b = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
            boolean sent = (b != null && b.booleanValue());

            // Checks run in this order and the first match wins: the retry cap, then the
            // whitelist, then the blacklist, then the sent flag. A whitelisted exception is
            // retried even if it also matches the blacklist, and neither list is consulted once
            // the cap is reached. Exceptions on neither list keep the default of true when the
            // request was already sent, unless the request check below sets retry to false.
            if (executionCount >= maxRetries) {
                // Do not retry if over max retry count
                retry = false;
            } else if (isInList(exceptionWhitelist, exception)) {
                // immediately retry if error is whitelisted
                retry = true;
            } else if (isInList(exceptionBlacklist, exception)) {
                // immediately cancel retry if the error is blacklisted
                retry = false;
            } else if (!sent) {
                // Retry if the request has not been sent fully
                retry = true;
            }

            // For the POSTs this class builds, which all carry a body, this check means a retry
            // happens only when the failure came before the request was fully sent.
            if (retry) {
                HttpRequest currentReq = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
                // Requests that carry a body, such as POST, are not idempotent and are not retried
                // once they were sent.
                boolean idempotent = !(currentReq instanceof HttpEntityEnclosingRequest);
                // Example: a POST whose connection drops after it was written fails with
                // NoHttpResponseException on count 1. It passes the whitelist with retry true, but
                // it is entity-enclosing and sent, so it ends false.
                if (!idempotent && sent) {
                    retry = false;
                }
            }

            if (retry) {
                // SystemClock.sleep blocks the request thread and ignores interrupts, so the full
                // 1.5 s always elapses.
                SystemClock.sleep(RETRY_SLEEP_TIME_MILLIS);
            } else {
                // Logged only when giving up, so failures that are retried leave no trace here.
                exception.printStackTrace();
            }

            return retry;
        }

        /**
         * Linear scan over the set; returns true at the first class the error is an instance of,
         * and false for an empty set.
         */
        private boolean isInList(HashSet<Class<?>> list, Throwable error) {
            Iterator<Class<?>> itr = list.iterator();
            while (itr.hasNext()) {
                if (itr.next().isInstance(error))
                    return true;
            }
            return false;
        }
    }
    
}
