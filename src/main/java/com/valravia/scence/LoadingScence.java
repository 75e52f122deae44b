/*
 * Scene wrapping one LoadingLayer, exposed publicly as loadingLayer; key input is enabled, and the
 * back key is reported as handled with no other effect.
 */
package com.valravia.scence;

import android.util.Log;

import com.valravia.layer.LoadingLayer;
import com.ixteria.calvetro.MainActivity;
import com.wiyun.engine.nodes.Scene;

public class LoadingScence extends Scene {
	MainActivity mainActivity;
	public LoadingLayer loadingLayer;

	public LoadingScence(MainActivity mainActivity) {
		Log.d("LoadingScence","LoadingScence");
		this.mainActivity = mainActivity;
		loadingLayer = new LoadingLayer(this.mainActivity);
		addChild(loadingLayer);
		setKeyEnabled(true);
		autoRelease(true);
	}

	@Override
	protected boolean onBackButton() {
		return true;
	}
}
