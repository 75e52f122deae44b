/*
 * Tests two helpers. DataUtil writes its first-run flag to preferences only on the first
 * construction, and its music setting defaults to on and persists across instances. SoundUtil
 * plays a loaded sound from its SoundPool, and close releases the pool.
 */
package com.valravia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import com.ixteria.calvetro.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void dataUtilSetsTheFirstRunFlagOnceAndMusicStaysOnUntilSetOff() {
		// A view goes to the Director before any DataUtil is built, as the activity's onCreate
		// does.
		Director.getInstance().attachInView(new WYGLSurfaceView(context, null));
		DataUtil data = new DataUtil();
		// The second construction finds the flag already set and logs nothing, so the DataUtil tag
		// has one log line.
		new DataUtil();
		// The flag is read with a default of true, so false here means it was written.
		assertFalse(PrefUtil.getBoolPref(data.ISFIRSVERSONTINIT, true));
		assertEquals(1, ShadowLog.getLogsForTag("DataUtil").size());
		assertTrue(data.getMusicOn());
		data.setMusic(false);
		// A new instance reads false, so setMusic persisted rather than only changing this object.
		assertFalse(new DataUtil().getMusicOn());
	}

	@Test
	public void soundUtilPlaysALoadedSoundAndCloseReleasesThePool() {
		SoundUtil sound = new SoundUtil(context);
		sound.loadSfx(R.raw.miss, SoundUtil.jiantasheji);
		sound.play(SoundUtil.jiantasheji, 0);
		// The pool is private, so reflection reaches it and its internal state.
		SoundPool pool = ReflectionHelpers.getField(sound, "soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.miss));
		assertTrue((int) ReflectionHelpers.getField(pool, "mState") != 0);
		sound.close();
		// A state of 0 after close shows the pool was released.
		assertEquals(0, (int) ReflectionHelpers.getField(pool, "mState"));
	}
}
