package com.garsario.util;

import android.content.Context;


import java.io.File;
import java.io.InputStream;

public class JavaScriptInterface {
	private Context context;

	public JavaScriptInterface(Context context) {
		this.context = context;
	}

	public void install(String fileName) {
		try {
			File file = context.getFileStreamPath(fileName);
			InputStream open = context.getAssets().open(fileName);
			AssetCopier.copy(context,open, fileName);
			// Make the copied file readable by other apps
			file.setReadable(true, false);
			SystemUtil.prepareFile(context, file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openUrl(String url) {
		SystemUtil.openUrl(context, url);
	}
}
