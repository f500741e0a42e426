/*
 * Drives CallbackJsonHandler directly with a recording listener. A successful reply must reach
 * onData as the same JSON. An exception thrown by onData must come back through onError as code -1
 * with the exception's message, and a transport failure must come back as code -2 with an empty
 * message.
 */
package com.talnetra.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CallbackJsonHandlerTest {

    /**
     * Keeps the last onData argument and the last onError code and message; a null state means
     * onError never ran. With throwOnData set, onData records its argument first and then throws.
     */
    static class Recorder implements JsonResultListener<Object> {
        JSONObject data;
        Integer state;
        String msg;
        boolean throwOnData;

        @Override
        public void onData(JSONObject result) {
            data = result;
            if (throwOnData) {
                throw new IllegalStateException("bad data");
            }
        }

        @Override
        public void onError(int state, String msg) {
            this.state = state;
            this.msg = msg;
        }
    }

    @Test
    public void aReplyGoesToTheListenerAsItCame() throws Exception {
        Recorder listener = new Recorder();
        JSONObject reply = new JSONObject("{\"isSuccess\":true,\"results\":[{\"id\":\"7\"}]}");
        // Status 200 with null headers is enough for the handler to pass the reply on.
        new CallbackJsonHandler<Object>(listener, Object.class).onSuccess(200, null, reply);

        assertEquals("7", listener.data.getJSONArray("results").getJSONObject(0).getString("id"));
        assertNull(listener.state);
    }

    @Test
    public void aListenerThatFailsAndATransportFailureReachTheListenerAsCodes() throws Exception {
        Recorder listener = new Recorder();
        listener.throwOnData = true;
        CallbackJsonHandler<Object> handler = new CallbackJsonHandler<Object>(listener, Object.class);

        // The listener's own exception is caught by the handler and turned into an error call.
        handler.onSuccess(200, null, new JSONObject("{}"));
        assertEquals(Integer.valueOf(-1), listener.state);
        assertEquals("bad data", listener.msg);

        handler.onFailure(500, null, "server error", new IOException("refused"));
        assertEquals(Integer.valueOf(-2), listener.state);
        // The server's response text and the exception's message do not reach the listener on a
        // transport failure.
        assertEquals("", listener.msg);
    }
}
