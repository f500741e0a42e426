package com.talnetra.www.model;

/**
 * A row of the file selector: a file or a folder, its name and path. The type reads "1" for a
 * file and "0" for a folder.
 */
public class FileInfo {
	private String filePath;
	private String fileName;
	private String fileType;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	/**
	 * Stored as the string "1" or "0", so getFileType returns that string and not a boolean.
	 */
	public void setFileType(boolean isFile) {
		this.fileType = isFile ? "1" : "0";
	}

	/**
	 * The name, as the selector's list shows and filters it.
	 */
	@Override
	public String toString() {
		return fileName;
	}
}
