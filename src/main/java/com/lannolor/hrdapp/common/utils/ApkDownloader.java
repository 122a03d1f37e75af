/*
 * Downloads a URL into a file under external storage and reports progress, completion and errors
 * through an optional DownloadListener. download calls openStream, which records the response's
 * content length in totalLength. download then copies the stream in 4096-byte chunks and works out
 * percentages from downloadedBytes against that length. It returns 1 when the target file already
 * exists, 0 after a complete write and -1 otherwise.
 */
package com.lannolor.hrdapp.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {
	private URL url = null;
	private DownloadListener listener = null;
	/**
	 * Starts at 1, and each openStream call replaces it with the server's content length, or -1
	 * when none is sent.
	 */
	private long totalLength = 1;
	private long downloadedBytes = 0;

	public ApkDownloader() {

	}

	public interface DownloadListener {
		void onProgress(int percent);

		void onDownloaded(String filepath);

		void onError(String errorMessage);
	}

	public int download(String url, String dirName, String filename) {
		InputStream is = null;
		File downFile = null;
		int code = -1;
		// Reset on each call because the field is shared by every download on the same instance.
		downloadedBytes = 0;
		try {
			if (FileUtil.fileExists(dirName + filename)) {
				code = 1;
				return code;
			}
			is = openStream(url);
			OutputStream fos = null;
			try {
				FileUtil.makeDir(dirName);
				downFile = FileUtil.createFile(dirName + filename);
				fos = new FileOutputStream(downFile);
				byte[] b = new byte[4096];
				for (int c = 0; (c = is.read(b)) != -1;) {
					fos.write(b, 0, c);
					downloadedBytes += c;
					// a length the server does not send (-1) gives no progress
					if (listener != null && totalLength > 0) {
						// The long product is taken before dividing, so 2048 of 8192 bytes gives
						// 204800 / 8192 = 25.
						listener.onProgress((int) (downloadedBytes * 100 / totalLength));
					}
				}
				fos.flush();
			} catch (Exception e) {
				// a part-written file is removed, so that no later call takes it as downloaded
				FileUtil.deleteFile(dirName + filename);
				downFile = null;
				throw e;
			} finally {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			if (listener != null)
				listener.onError(e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				System.out.println("downFile close:" + e.getMessage());
				e.printStackTrace();
			}
		}
		// the target file could not be created or fully written
		if (downFile == null) {
			return code;
		}
		if (listener != null)
			listener.onDownloaded(FileUtil.getFullPath(filename));
		return 0;
	}

	public InputStream openStream(String url) throws IOException {
		this.url = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) this.url.openConnection();
		totalLength = conn.getContentLength();
		return conn.getInputStream();
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}
	
}
