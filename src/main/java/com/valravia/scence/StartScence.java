/*
 * Scene holding the StartLayer and routing the back key to its exit method, which closes the level
 * picker or leaves the app.
 */
package com.valravia.scence;

import com.valravia.layer.StartLayer;
import com.ixteria.calvetro.MainActivity;
import com.wiyun.engine.nodes.Scene;

public class StartScence extends Scene {
	MainActivity mainActivity;
	StartLayer startLayer;

	public StartScence(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		startLayer = new StartLayer(this.mainActivity);
		addChild(startLayer);
		setKeyEnabled(true);
		autoRelease(true);
	}

	@Override
	protected boolean onBackButton() {
		startLayer.exit();
		return true;
	}
}
