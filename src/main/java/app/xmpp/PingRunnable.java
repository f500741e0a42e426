/*
 * Pings through the owner, then reposts itself every 15 seconds while the owner has a handler.
 */
package app.xmpp;

class PingRunnable implements Runnable {
      final XmppClient owner;

      PingRunnable(XmppClient owner) {
          this.owner = owner;
      }

      @Override
      public void run() {
          owner.ping();
          if (owner.handler != null) {
              owner.handler.postDelayed(this, 15 * 1000);
          }
      }
  }
