/*
 * Static helpers that start another app's activity through an ACTION_VIEW intent: one hands a
 * file, typed as an Android package, to the installer, and the other opens a URL.
 */
package com.garsario.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class SystemUtil {

	/** Hands a package file to the system installer. */
	public static void prepareFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the callers pass any Context, including the application, and not just an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
