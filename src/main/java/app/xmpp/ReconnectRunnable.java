/*
 * Restarts the owner's connection without callbacks: it disconnects, blocks this thread for three
 * seconds, then connects again.
 */
package app.xmpp;

import chat.api.HttpCallback;

class ReconnectRunnable implements Runnable {
      final XmppClient owner;

      ReconnectRunnable(XmppClient owner) {
          this.owner = owner;
      }

      @Override
      public void run() {
          try {
              owner.disconnect((HttpCallback) null);
              Thread.sleep(3 * 1000);
              // Not reached if the sleep is interrupted, so an interruption leaves the owner
              // disconnected.
              owner.connect((HttpCallback) null);

          } catch (InterruptedException e) {
              e.printStackTrace();
          }
      }
  }
