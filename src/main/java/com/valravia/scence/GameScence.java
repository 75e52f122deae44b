/*
 * Scene holding a single GameLayer built for the activity; key input is enabled, and the back key
 * is reported as handled with no other action.
 */
package com.valravia.scence;

import com.valravia.layer.GameLayer;
import com.ixteria.calvetro.MainActivity;
import com.wiyun.engine.nodes.Scene;

public class GameScence extends Scene {
	GameLayer gameLayer;
	MainActivity mainActivity;
	
	public GameScence(MainActivity mainActivity) {
		this.mainActivity=mainActivity;
		gameLayer=new GameLayer(this.mainActivity);
		addChild(gameLayer);
		setKeyEnabled(true);
		autoRelease(true);
	}
	
	@Override
	protected boolean onBackButton() {
		return true;
	}
}
