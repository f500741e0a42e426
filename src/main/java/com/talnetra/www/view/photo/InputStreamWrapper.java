/*
 * Counts bytes as they leave the buffered stream through both read methods and reports each step
 * to the optional listener.
 */
package com.talnetra.www.view.photo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 带进度的输入流：每读一段，把已读字节数占总长度的比例（0~1）报给监听者。
 */
public class InputStreamWrapper extends BufferedInputStream {

	public interface InputStreamProgressListener {
		void onProgress(float progressValue, long bytesLoaded, long bytesTotal);
	}

	/**
	 * At 0 or less nothing is reported, which avoids dividing by zero.
	 */
	private final long total;
	private long loaded;
	private InputStreamProgressListener listener;

	public InputStreamWrapper(InputStream in, int size, long total) {
		super(in, size);
		this.total = total;
	}

	public void setProgressListener(InputStreamProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public synchronized int read() throws IOException {
		int b = super.read();
		if (b != -1) {
			onRead(1);
		}
		return b;
	}

	@Override
	public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
		int read = super.read(buffer, offset, count);
		// Only a positive count is added; -1 at end of stream is not.
		if (read > 0) {
			onRead(read);
		}
		return read;
	}

	private void onRead(int count) {
		loaded += count;
		if (listener != null && total > 0) {
			// E.g. 2048 of 8192 bytes gives 0.25; the value can exceed 1 if more bytes arrive than
			// total.
			listener.onProgress((float) loaded / total, loaded, total);
		}
	}
}
