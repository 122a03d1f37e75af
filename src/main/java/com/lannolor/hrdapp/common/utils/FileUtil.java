/*
 * Resolves every name against the external storage root plus "/", so callers pass paths relative
 * to that root. createFile, makeDir, fileExists and deleteFile act on the resulting File, and
 * getFullPath returns the joined string.
 */
package com.lannolor.hrdapp.common.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	private static String baseDir = Environment.getExternalStorageDirectory()+"/";

	public static File createFile(String fileName) throws IOException {
		File f = new File(baseDir+fileName);
		f.createNewFile();
		return f;
	}

	public static File makeDir(String dirPath) {
		File d = new File(baseDir + dirPath);
		d.mkdirs();
		return d;
	}

	public static boolean fileExists(String name) {
		File fullPath = new File(baseDir + name);
		return fullPath.exists();
	}

	public static void deleteFile(String fileName) {
		File file = new File(baseDir + fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	public static String getFullPath(String name) {
		return baseDir+name;
	}
}
