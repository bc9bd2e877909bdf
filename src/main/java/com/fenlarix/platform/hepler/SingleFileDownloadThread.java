/*
 * Downloads a whole URL into newFileAddress with several parallel DownloadThread workers, without
 * resuming or saving progress. It splits the content length into equal blocks, with the remainder
 * going to the last worker. It then keeps summing the workers' counts into the static fields
 * process and isFinished. Because those fields are static, all instances share them.
 */
package com.fenlarix.platform.hepler;

import android.util.Log;

import com.fenlarix.platform.tools.JEREHCommFileTools;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

/** 单个文件下載线程 */
public class SingleFileDownloadThread extends Thread {

	private int threadNum;

	private String filePath;
	
	private long fileSize;
	
	private String newFileAddress;

	/** 下載是否完成的標識 */
	private boolean finished;
	
	private long downloadSizeMore;	
	
	private long downloadedSize;
	
	/**
	 * A percentage from getFileProcess, forced to 100 once the sum reaches the file size.
	 */
	public static int process = 0;
	
	public static boolean isFinished = false;
	
	
	public SingleFileDownloadThread(String pfilePath, int pthreadNum, String pnewFileAddress) {
		threadNum = pthreadNum;
		filePath = pfilePath;
		newFileAddress = pnewFileAddress;
	}

	@Override
	public void run() {
		DownloadThread[] fds = new DownloadThread[threadNum];
		try {
			URL url = new URL(filePath);
			URLConnection conn = url.openConnection();
			// 读取下载文件总大小
			fileSize = conn.getContentLength();
			File file = new File(newFileAddress);
			// Creates an empty file when the path is not yet a regular file.
			if(!file.isFile()){
				file.createNewFile();
			}
			// 开启子线程
			long blockSize = fileSize / threadNum;
			for (int i = 0; i < threadNum; i++) {
				// Each worker gets its own block; the last one also takes the remainder up to fileSize.
				DownloadThread fdt = new DownloadThread(url, file, i * blockSize,
						i == threadNum - 1 ? fileSize : (i + 1) * blockSize);
				fdt.setName("Thread" + i);
				fdt.start();
				fds[i] = fdt;
			}
			finished = false;
			// This loop has no sleep and re-polls the workers without pause until all report
			// finished.
			while (!finished) {
				// Nothing assigns downloadSizeMore here, so the sum is just the workers' counts.
				downloadedSize = downloadSizeMore;
				finished = true;
				for (int i = 0; i < fds.length; i++) {
					downloadedSize += fds[i].getDownloadSize();
					if (!fds[i].isFinished()) {
						finished = false;
					}
				}
				process = JEREHCommFileTools.getFileProcess(downloadedSize, fileSize);
				if(downloadedSize>=fileSize){
					process = 100;
					isFinished = true;
				}
			}

		} catch (Exception e) {
			Log.e(">>>>>>>>>>>>", "exptionex" + e.getMessage());
		}
	}
}
