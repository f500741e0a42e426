/*
 * Base callback for transfer tasks. The init, progress and pause hooks do nothing by default, and
 * subclasses must handle success with response bytes and failure with an exception.
 */
package com.talnetra.app.qiniu.auth;

import com.talnetra.app.qiniu.utils.IOnProcess;

public abstract class CallRet implements IOnProcess {

	public void onInit(int taskId) {
	}

	@Override
	public void onProcess(long current, long total) {
	}

	public abstract void onSuccess(byte[] data);

	public abstract void onFailure(Exception ex);

	public void onPause(Object tag) {
	}

}
