/*
 * Tracks one file transfer's identity and progress. Callers reset the counters with
 * onStartTransmit, then call onProgress for each chunk. onProgress adds the chunk's bytes and
 * recomputes percent against fileLength. equals and hashCode use guid alone, so an item built from
 * just a guid finds the full item in a list.
 */
package com.talnetra.www.model.filetransfer;

import java.io.File;

/**
 * 文件传输列表的一项（在线、离线、群共享、圈子文件的收发）：文件与进度。传输每送出或收到一块就以
 * 这块的字节数调用 onProgress，进度是累计字节占文件长度的百分比。
 */
public class FileTransferItem {
	protected String guid;
	protected String fileId;
	protected String fileName;
	/** 文件（接收时为存放的目录） */
	protected String filePath;
	protected long fileLength;
	/** 已传的百分比 */
	protected double percent;
	/** 上次刷新列表时的整数百分比 */
	protected int beforePercent;
	/** 已传字节数 */
	protected long transferredBytes;

	public FileTransferItem() {
	}

	public FileTransferItem(String guid) {
		this.guid = guid;
	}

	public String getGuid() {
		return guid;
	}

	/** One transfer is one guid: FileTransferManager finds, lists and removes items by it. */
	@Override
	public boolean equals(Object o) {
		return o instanceof FileTransferItem && java.util.Objects.equals(guid, ((FileTransferItem) o).guid);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(guid);
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public double getPercent() {
		return percent;
	}

	/** 提示里显示的文件名：没有文件名时取路径的最后一段 */
	public String getShowFileName() {
		// An empty name falls through to the path, just like a null one. For example, fileName ""
		// with filePath "/sd/a/b.txt" gives "b.txt".
		if (fileName != null && fileName.length() > 0) {
			return fileName;
		}
		return filePath == null ? "" : new File(filePath).getName();
	}

	/** 传输开始：进度从零算起 */
	public void onStartTransmit() {
		transferredBytes = 0;
		percent = 0;
		beforePercent = 0;
	}

	/**
	 * 又传了 transByteNums 字节；暂停时不计。
	 */
	public void onProgress(long transByteNums, boolean isPause) {
		if (isPause) {
			return;
		}
		transferredBytes += transByteNums;
		// If fileLength is 0 or less, percent stays unchanged, which avoids a division by zero.
		// The bytes still accumulate.
		if (fileLength > 0) {
			// For example, 250 bytes out of a 1000-byte file give 25.0. Nothing here caps the
			// value at 100.
			percent = transferredBytes * 100.0 / fileLength;
		}
	}
}
