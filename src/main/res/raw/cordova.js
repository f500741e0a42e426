/*
 * The page side of the Cordova bridge that ActCordova copies beside each H5 plugin's pages
 * (written for the app's Cordova stand-in, stubs/sdk/org/apache/cordova): cordova.exec hands an
 * action to a native plugin through window._cordovaNative, and the plugin's answer comes back
 * through cordova.callbackFromNative(callbackId, ok, status, [message], keepCallback).
 */
(function (window) {
    if (window.cordova) {
        return;
    }
    var callbacks = {};
    var nextId = Math.floor(Math.random() * 1000000000);
    var readyHandlers = [];
    var ready = false;

    var cordova = {
        callbacks: callbacks,
        exec: function (success, fail, service, action, args) {
            var callbackId = service + nextId++;
            if (success || fail) {
                callbacks[callbackId] = {success: success, fail: fail};
            }
            window._cordovaNative.exec(service, action, callbackId, JSON.stringify(args || []));
        },
        callbackFromNative: function (callbackId, ok, status, args, keepCallback) {
            var callback = callbacks[callbackId];
            if (!callback) {
                return;
            }
            var handler = ok ? callback.success : callback.fail;
            if (typeof handler === 'function') {
                handler.apply(null, args);
            }
            if (!keepCallback) {
                delete callbacks[callbackId];
            }
        }
    };
    window.cordova = cordova;

    var addListener = document.addEventListener;
    document.addEventListener = function (type, handler, capture) {
        if (type === 'deviceready') {
            if (ready) {
                setTimeout(handler, 0);
            } else {
                readyHandlers.push(handler);
            }
            return;
        }
        addListener.call(document, type, handler, capture);
    };

    function fireReady() {
        ready = true;
        var evt = document.createEvent('Events');
        evt.initEvent('deviceready', false, false);
        for (var i = 0; i < readyHandlers.length; i++) {
            readyHandlers[i].call(document, evt);
        }
        readyHandlers = [];
    }

    if (document.readyState === 'complete' || document.readyState === 'interactive') {
        setTimeout(fireReady, 0);
    } else {
        addListener.call(document, 'DOMContentLoaded', fireReady, false);
    }
})(window);
