/*
 * Keeps downloaded streams as files named from their URL. getFile derives the path, isFileExistMen
 * checks it, and put writes it through a temporary file. Both record the path in absoluteFileName
 * for getAbsoluteFileName to return. The storage root is chosen again on every call.
 */
package com.fenlarix.platform.file;

import android.os.Environment;

import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloaded files kept by URL: on the SD card (tbbbs/download) when it is mounted, else in the
 * app's files folder. A file is named by the MD5 of its URL plus the URL's extension.
 */
public class FileUtils {

	// 最近一次检查或保存的文件路径
	private String absoluteFileName;

	public FileUtils() {
	}

	/**
	 * True when the file of url is kept (and not empty); its path is then getAbsoluteFileName().
	 */
	public boolean isFileExistMen(String url) {
		File file = getFile(url);
		// Recorded even when the file is missing, so put can be called next.
		absoluteFileName = file.getAbsolutePath();
		return file.isFile() && file.length() > 0;
	}

	public String getAbsoluteFileName() {
		return absoluteFileName;
	}

	/**
	 * Stores the stream as the file of url and closes it. Null when the stream is null or
	 * cannot be stored (no partial file is left).
	 */
	public File put(String url, InputStream input) {
		if (input == null) {
			return null;
		}
		File file = getFile(url);
		// Bytes go to name.tmp first, so the final name never holds a half-written file.
		File temp = new File(file.getPath() + ".tmp");
		try {
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[4096];
				int n;
				// Stops at end of stream (-1).
				while ((n = input.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
			// Clears the old copy so the rename gets a free name.
			if (file.exists()) {
				file.delete();
			}
			if (!temp.renameTo(file)) {
				temp.delete();
				return null;
			}
			absoluteFileName = file.getAbsolutePath();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			temp.delete();
			return null;
		} finally {
			try {
				input.close();
			} catch (Exception e) {
			}
		}
	}

	private File getFile(String url) {
		String name = JEREHCommStrTools.getFormatStr(url);
		String ext = "";
		int query = name.indexOf('?');
		String path = query >= 0 ? name.substring(0, query) : name;
		int dot = path.lastIndexOf('.');
		// A dot before the last slash, as in "/v1.2/file", or a tail longer than 6 characters
		// gives no extension.
		if (dot > path.lastIndexOf('/') && path.length() - dot <= 6) {
			ext = path.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
		}
		return new File(getRoot(), JEREHCommStrTools.stringToMD5(name) + ext);
	}

	private static String getRoot() {
		// Checked on every call, so a file saved on the SD card is not found while the card is
		// unmounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Constants.FileLocation.ESD + "/tbbbs/download";
		}
		return Constants.FileLocation.FILE_FILEDR_PATH + "/download";
	}
}
