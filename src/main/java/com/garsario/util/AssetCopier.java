package com.garsario.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {

	/** Writes the stream to the app's file of that name and closes both. */
	public static void copy(Context context, InputStream in, String fileName) throws IOException {
		OutputStream out = new FileOutputStream(context.getFileStreamPath(fileName));
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
