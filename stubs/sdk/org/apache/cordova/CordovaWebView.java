// Stand-in for Cordova 2.x (org.apache.cordova.CordovaWebView), which no public registry serves at
// that version: the WebView of a Cordova screen, with the page-to-plugin bridge that Cordova 2.x's
// cordova.js looks for (window._cordovaNative.exec(service, action, callbackId, argsJson)).
package org.apache.cordova;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.LOG;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class CordovaWebView extends WebView {
    private final CordovaInterface cordova;
    private final Map<String, String> pluginClasses;
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public CordovaWebView(Context context, CordovaInterface cordova, Map<String, String> pluginClasses) {
        super(context);
        this.cordova = cordova;
        this.pluginClasses = pluginClasses;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new ExposedJsApi(), "_cordovaNative");
    }

    /** The plugin named service in config.xml, made and initialised on first use. */
    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null && pluginClasses.containsKey(service)) {
            try {
                plugin = (CordovaPlugin) Class.forName(pluginClasses.get(service)).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                LOG.e("CordovaWebView", "cannot make plugin " + service + ": " + e);
                return null;
            }
            plugin.id = service;
            plugin.initialize(cordova, this);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** Runs a plugin action as the page's cordova.exec does; false when no plugin takes it. */
    public boolean exec(String service, String action, String callbackId, String rawArgs) {
        CordovaPlugin plugin = getPlugin(service);
        CallbackContext callbackContext = new CallbackContext(callbackId, this);
        try {
            if (plugin != null && plugin.execute(action, rawArgs, callbackContext)) {
                return true;
            }
            callbackContext.error("Class not found");
        } catch (JSONException e) {
            callbackContext.error("JSON error");
        }
        return false;
    }

    public void sendJavascript(final String statement) {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:" + statement);
            }
        });
    }

    public Object postMessage(String id, Object data) {
        for (CordovaPlugin plugin : plugins.values()) {
            Object o = plugin.onMessage(id, data);
            if (o != null) {
                return o;
            }
        }
        return cordova.onMessage(id, data);
    }

    public void handleDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        plugins.clear();
    }

    private final class ExposedJsApi {
        @JavascriptInterface
        public String exec(String service, String action, String callbackId, String arguments) {
            CordovaWebView.this.exec(service, action, callbackId, arguments);
            return "";
        }

        @JavascriptInterface
        public void setNativeToJsBridgeMode(int value) {
        }

        @JavascriptInterface
        public String retrieveJsMessages(boolean fromOnlineEvent) {
            return "";
        }
    }
}
