/*
 * Holds one download's progress: the remote address, the local file, the total and downloaded byte
 * counts, and start and finish flags.
 */
package com.fenlarix.platform.model;

/**
 * A file download record, saved in table Hys_File by FileDownloadThread.
 */
public class HysFile {

	// 主键
	private int id;

	// 下载地址
	private String filePath;

	// 本地文件名（完整路径）
	private String fileName;

	// 文件总大小
	private long fileSize;

	// 已下载大小
	private long downLoadSize;

	// 上次保存以来新下载的大小
	private long downSDSize;

	// 是否已开始下载（1 是）
	private int isDown;

	// 是否下载完成（1 是）
	private int isFinished;

	public String getFilePath() {
		return filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getDownLoadSize() {
		return downLoadSize;
	}

	public void setDownLoadSize(long downLoadSize) {
		this.downLoadSize = downLoadSize;
	}

	public void setDownSDSize(long downSDSize) {
		this.downSDSize = downSDSize;
	}

	public void setIsDown(int isDown) {
		this.isDown = isDown;
	}

	public void setIsFinished(int isFinished) {
		this.isFinished = isFinished;
	}

}
