/*
 * Tests JavaScriptInterface under Robolectric against the real application. install copies a named
 * asset into the app's files, leaves it readable by others and hands it to the package installer.
 * A missing asset yields neither a file nor an activity. openUrl starts a view intent for the URL.
 */
package com.garsario.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final JavaScriptInterface page = new JavaScriptInterface(app);

	@Test
	public void installCopiesTheAssetReadableByOthersAndStartsTheInstaller() throws Exception {
		page.install("sample.apk");
		File file = app.getFileStreamPath("sample.apk");
		// The copied file must match the asset byte for byte, so a short or padded copy fails.
		try (InputStream asset = app.getAssets().open("sample.apk")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		// The installer runs outside this app, so the private file needs the others-read bit.
		assertTrue(Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OTHERS_READ));
		// getNextStartedActivity removes the intent it returns, so each test sees only its own
		// starts.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(file), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void installOfAMissingAssetCopiesAndStartsNothing() {
		page.install("missing.apk");
		// No file may be left behind, not even an empty one, when opening the asset fails.
		assertFalse(app.getFileStreamPath("missing.apk").exists());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void openUrlViewsTheUrl() {
		page.openUrl("https://example.org/game");
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.org/game"), intent.getData());
	}
}
