/*
 * Connects the owner's XMPP connection, logs in, and announces available presence, in that order.
 * It then reports success and starts the owner's repeating ping task. Any exception along the way
 * goes to onFail with its message, and pinging is not started.
 */
package app.xmpp;

import java.util.UUID;

import chat.api.HttpCallback;

import org.jivesoftware.smack.packet.Presence;

class ConnectRunnable implements Runnable {
      final XmppClient owner;
      final String username;
      final String password;
      final HttpCallback callback;

      ConnectRunnable(XmppClient owner, String username, String password, HttpCallback callback) {
          this.owner = owner;
          this.username = username;
          this.password = password;
          this.callback = callback;
      }

      @Override
      public void run() {
          try {
              owner.connection.connect();
              // A fresh random UUID is used as the resource on each login.
              owner.connection.login(username, password, UUID.randomUUID().toString());
              owner.connection.sendPacket(new Presence(Presence.Type.available));
              if (this.callback != null) {
                  this.callback.onSuccess("xmpp服务器连接成功");
              }
              if (owner.handler != null) {
                  // Pinging begins only after a successful login; DisconnectRunnable removes this
                  // same task.
                  owner.handler.post(owner.pingTask);
              }
          } catch (Exception e) {
              if (callback != null) {
                  callback.onFail(e.getMessage());
              }
          }
      }
  }
