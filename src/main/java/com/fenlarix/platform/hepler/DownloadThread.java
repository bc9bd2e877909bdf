/*
 * A worker thread that fetches one byte range of a URL and writes it at the same offset of a
 * shared file. It sends a Range header for startPosition through endPosition and seeks a
 * RandomAccessFile to startPosition, so several workers can fill one file side by side. While
 * reading, it advances curPosition and adds to downloadSize. A coordinating thread polls those
 * counts through the getters and can end the loop between reads with setStop(true).
 */
package com.fenlarix.platform.hepler;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 功能：多线程下载文件
 */
public class DownloadThread extends Thread {
	private static final int BUFFER_SIZE = 1024;
	private URL url;
	private File file;
	private long startPosition;
	private long endPosition;
	private long curPosition;
	private boolean finished = false;
	private boolean isStop = false;
	private int downloadSize = 0;

	public DownloadThread(URL url, File file, long startPosition,
			long endPosition) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		this.curPosition = startPosition;

		this.endPosition = endPosition;
		Log.e(">>>>>>>>>>", "startPosition:" + startPosition);
		Log.e(">>>>>>>>>>", "endPosition:" + endPosition);

	}

	public void run() {
		BufferedInputStream bis = null;
		RandomAccessFile fos = null;
		byte[] buf = new byte[BUFFER_SIZE];
		URLConnection con = null;
		try {
			con = url.openConnection();
			con.setAllowUserInteraction(true);
			con.setRequestProperty("Range", "bytes=" + startPosition + "-"
					+ endPosition);
			fos = new RandomAccessFile(file, "rw");
			// Seeking first makes each worker write only its own region of the file.
			fos.seek(startPosition);
			bis = new BufferedInputStream(con.getInputStream());
			// Ends on reaching endPosition, on a stop request, or when the stream ends.
			while (curPosition < endPosition && !isStop) {
				int len = bis.read(buf, 0, BUFFER_SIZE);
				if (len == -1) {
					break;
				}
				fos.write(buf, 0, len);
				curPosition = curPosition + len;
				// Counts only bytes up to and including endPosition. Example: endPosition 1000,
				// curPosition 990, a read of 24 gives curPosition 1014 and adds 24 - 14 + 1 = 11.
				if (curPosition > endPosition) {
					downloadSize += len-(curPosition - endPosition) + 1;
				} else {
					downloadSize += len;
				}
			}
			// Set whenever the loop exits, including after a stop or an early end of stream. On an
			// IOException it stays false, and the error is only logged.
			this.finished = true;
			bis.close();
			fos.close();
		} catch (IOException e) {
			Log.d(getName() + " Error:", e.getMessage());
		}
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public long getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(long startPosition) {
		this.startPosition = startPosition;
	}

	public long getEndPosition() {
		return endPosition;
	}

	public void setEndPosition(long endPosition) {
		this.endPosition = endPosition;
	}

	public long getCurPosition() {
		return curPosition;
	}

	public void setCurPosition(long curPosition) {
		this.curPosition = curPosition;
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public static int getBufferSize() {
		return BUFFER_SIZE;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setDownloadSize(int downloadSize) {
		this.downloadSize = downloadSize;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getDownloadSize() {
		return downloadSize;
	}
}
