package com.talnetra.app.view.item.foundtemplate;

class FoundCountdownTask implements Runnable {
	final FoundItemType10View owner;

	FoundCountdownTask(FoundItemType10View owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.remainingSeconds--;
		if(owner.remainingSeconds > 0)
		{
			long day = owner.remainingSeconds / 60 / 60 / 24;
			long hh = owner.remainingSeconds / 60 / 60 % 24;
			long mm = owner.remainingSeconds / 60 % 60;
			long ss = owner.remainingSeconds % 60;
			owner.countdownText.setText(day + "" + hh + "" + mm + "" + ss + "");
		}
		else
		{
			owner.countdownText.setText("");
		}
		owner.handler.postDelayed(this, 1000);
	}
}
