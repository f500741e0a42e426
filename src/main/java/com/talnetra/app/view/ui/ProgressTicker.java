/*
 * Advances a YoufanWebProgress toward 85, or toward 80 when boostProgress is set, while the bar is
 * shown. Each step clamps at the target and posts progress.enableRunnable again 20 ms later.
 */
package com.talnetra.app.view.ui;

class ProgressTicker implements Runnable {
  final YoufanWebProgress progress;

  public ProgressTicker(YoufanWebProgress progress) {
    this.progress = progress;
  }

  public void run() {
    int targetValue = progress.boostProgress ? 80 : 85;
    // number of 20 ms ticks over which the target is reached
    long ticks = (progress.boostProgress ? 1000L : 1500L) / 20L;

    if (progress.isShown() && progress.getProgress() < targetValue) {
      // This uses integer division: a target of 85 over 75 ticks adds 1 per tick, and 80 over 50
      // ticks also adds 1.
      long progressNext = (int) (targetValue / ticks + progress.getProgress());
      if (progressNext > targetValue) {
        progress.setProgress(targetValue);
      } else {
        progress.setProgress((int)progressNext);
      }
      progress.handler.postDelayed(progress.enableRunnable, 20l);
    }
  }
}
