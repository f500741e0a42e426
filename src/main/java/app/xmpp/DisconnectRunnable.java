/*
 * Tears down the owner's connection in this order: it detaches the owner as connection and packet
 * listener, cancels the pending ping, disconnects, then clears both the connection and the owner's
 * callback. When there is no connection, the passed callback is still told "success".
 */
package app.xmpp;

import chat.api.HttpCallback;

class DisconnectRunnable implements Runnable {

      final XmppClient owner;
      final HttpCallback callback;
      DisconnectRunnable(XmppClient owner, HttpCallback callback) {
          this.owner = owner;
          this.callback = callback;
      }

      @Override
      public void run() {
          try {
              if (owner.connection != null) {
                  owner.connection.removeConnectionListener(owner);
                  owner.connection.removePacketListener(owner);
                  // Removing the queued task stops PingRunnable from reposting itself.
                  owner.handler.removeCallbacks(owner.pingTask);
                  owner.connection.disconnect();
                  owner.connection = null;
                  if (owner.callback != null) {
                      owner.callback = null;
                  }
              }
              if (callback != null) {
                  callback.onSuccess("success");
              }
          } catch (Exception e) {
              if (callback != null) {
                  callback.onSuccess("failure");
              }
          }
      }
  }
