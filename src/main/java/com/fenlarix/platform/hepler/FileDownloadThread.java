/*
 * Runs a resumable multi-threaded download for one HysFile record. The total size comes from the
 * URL's content length. The bytes after the record's saved downLoadSize are split among threadNum
 * DownloadThread workers that all write to fileInfo's file name. About once a second it sums the
 * workers' counts, writes progress into fileInfo and saves it with JEREHDBService.saveOrUpdate.
 * This goes on until every worker reports finished or stopThread is called, after which each
 * worker is told to stop.
 */
package com.fenlarix.platform.hepler;

import android.content.Context;
import android.util.Log;

import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysFile;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

/** 文件下載线程 */
public class FileDownloadThread extends Thread {
	
	/**
	 * A value of zero makes the block division throw; the exception is only logged.
	 */
	private int threadNum;

	private Context ctx;

	private boolean isStoped;
	
	private long fileSize;
	
	private HysFile fileInfo;
	
	/** 已下载文件的大小 */
	private long alreadyDownLoadSize;
	
	/**每个线程要下载文件的大小**/
	private long blockSize;			
	
	/**分完线程下载文件剩余的大小**/
	private long downloadSizeMore;	
	
	/**下载过程中实时文件大小**/
	private long downloadedSize;
	
	/** 下載是否完成的標識 */
	private boolean finished;
	
	public FileDownloadThread(Context pctx, HysFile pfileInfo, int pthreadNum) {
		ctx = pctx;
		threadNum = pthreadNum;
		fileInfo = pfileInfo;
	}

	@Override
	public void run() {
		DownloadThread[] fds = new DownloadThread[threadNum];
		try {
			URL url = new URL(fileInfo.getFilePath());
			URLConnection conn = url.openConnection();
			// 读取下载文件总大小
			fileSize = conn.getContentLength();
			// The record is marked as downloading and given the size before any worker starts.
			fileInfo.setIsDown(1);
			fileInfo.setFileSize(fileSize);
			alreadyDownLoadSize = fileInfo.getDownLoadSize();
			blockSize = (fileSize - alreadyDownLoadSize) / threadNum;
			// Baseline added to the workers' counts. Example: fileSize 1000, threadNum 3, saved
			// 200 gives blockSize 266 and downloadSizeMore 200; the last worker takes the rest.
			downloadSizeMore = alreadyDownLoadSize;
			File file = new File(fileInfo.getFileName());
			//开启子线程
			for (int i = 0; i < threadNum; i++) {
				// Each worker gets its own part of the range from the saved size to the file size.
				long start = alreadyDownLoadSize + i * blockSize;
				// fileInfo's size was just set to fileSize, so the last worker runs to the end of
				// the file.
				long end = (i == threadNum - 1) ? fileInfo.getFileSize() : start + blockSize;
				DownloadThread fdt = new DownloadThread(url, file, start, end);
				fdt.setName("Thread" + i);
				fdt.start();
				fds[i] = fdt;
			}
			isStoped = false;
			finished = false;
			while (!finished && !isStoped) {
				downloadedSize = downloadSizeMore;
				finished = true;
				for (int i = 0; i < fds.length; i++) {
					downloadedSize += fds[i].getDownloadSize();
					if (!fds[i].isFinished()) {
						finished = false;
					}
				}
				// The delta since the previous poll, taken before the total is overwritten.
				// Example: a saved 500 and a new sum of 620 give 120.
				fileInfo.setDownSDSize(downloadedSize-fileInfo.getDownLoadSize());
				fileInfo.setDownLoadSize(downloadedSize);
				// Marks the record finished once the summed bytes reach the reported size.
				if(downloadedSize>=fileSize){
					fileInfo.setIsFinished(1);
				}
				JEREHDBService.saveOrUpdate(ctx, fileInfo);
				// Progress is saved at most once per second.
				sleep(1000);
			}
			// Workers keep reading until this loop notices the flag, which can take up to one
			// sleep.
			if (isStoped) {
				for (int i = 0; i < fds.length; i++) {
					fds[i].setStop(true);
				}
			}

		} catch (Exception e) {
			Log.e(">>>>>>>>>>>>", "exptionex" + e.getMessage());
		}
	}
	/** 停止本線程 */
	public void stopThread() {
		isStoped = true;
	}
	public boolean isStoped() {
		return isStoped;
	}
	public void setStoped(boolean isStoped) {
		this.isStoped = isStoped;
	}
	public boolean isFinished() {
		return finished;
	}
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	public int getThreadNum() {
		return threadNum;
	}
	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}
	public Context getCtx() {
		return ctx;
	}
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public HysFile getFileInfo() {
		return fileInfo;
	}
	public void setFileInfo(HysFile fileInfo) {
		this.fileInfo = fileInfo;
	}
	public long getAlreadyDownLoadSize() {
		return alreadyDownLoadSize;
	}
	public void setAlreadyDownLoadSize(long alreadyDownLoadSize) {
		this.alreadyDownLoadSize = alreadyDownLoadSize;
	}
	public long getBlockSize() {
		return blockSize;
	}
	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}
	public long getDownloadSizeMore() {
		return downloadSizeMore;
	}
	public void setDownloadSizeMore(long downloadSizeMore) {
		this.downloadSizeMore = downloadSizeMore;
	}
	public long getDownloadedSize() {
		return downloadedSize;
	}
	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}
}
