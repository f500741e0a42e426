/*
 * Runs one countdown tick on the UI thread. It lowers the shared counter and shows the seconds
 * left on the get-code button. At zero it restores the button text, re-enables it and cancels the
 * activity's timer.
 */
package com.talnetra.app.activity;

class CountdownTickRunnable implements Runnable {
    final CountdownTimerTask task;

    CountdownTickRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.remaining[0]--;
        task.activity.getCodeButton.setText(task.remaining[0] + "秒后重新发送");
        if (task.remaining[0] <= 0) {
            task.activity.getCodeButton.setText("获取验证码");
            task.activity.setGetCodeEnabled(true);
            task.activity.countDownTimer.cancel();
        }
    }
}
