/*
 * Callbacks that RecordButton fires on press, on a long enough release, and on a short or
 * cancelled release.
 */
package com.talnetra.app.view.speech;

public interface RecordListener {

	public void onRecordStart();

	public void onRecordFinish();

	public void onRecordCancel();

}
