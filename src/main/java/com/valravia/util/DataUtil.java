/*
 * Preference helper: construction runs a one-time first-run step guarded by a stored boolean, and
 * it also reads and writes a music flag that defaults to on.
 */
package com.valravia.util;

import android.util.Log;

import com.wiyun.engine.utils.PrefUtil;

public class DataUtil {
	
	public DataUtil () {
		initData();
		initVars();
	}
	
	private void initVars() {
		
	}

	private void initData() {
		// The default of true makes a missing key count as a first run; that step then stores
		// false, so later constructions skip it.
		final boolean isFirstInit = PrefUtil.getBoolPref(ISFIRSVERSONTINIT, true);
		if (isFirstInit) {
			Log.d("DataUtil","ISFIRSVERSONTINIT");
			initFirstDatas_V1();
		}
	}
	
	private void initFirstDatas_V1() {
		PrefUtil.setBoolPref(ISFIRSVERSONTINIT, false);
	}
	
	public final String ISFIRSVERSONTINIT="ISFIRSTINIT_VERSON1";
	
	public boolean getMusicOn() {
		return PrefUtil.getBoolPref("music",true);
	}
	
	public void setMusic(boolean music) {
		PrefUtil.setBoolPref("music",music);
	}
}
