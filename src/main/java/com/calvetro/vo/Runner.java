/*
 * Value holder pairing an engine Sprite with an int type; the constructor sets both fields and
 * setters can replace either one later.
 */
package com.calvetro.vo;

import com.wiyun.engine.nodes.Sprite;

public class Runner {

	Sprite runnerSprite;
	int type;
	
	public Runner(Sprite runnerSprite,int type){
		this.runnerSprite=runnerSprite;
		this.type=type;
	}

	public Sprite getRunnerSprite() {
		return runnerSprite;
	}

	public void setRunnerSprite(Sprite runnerSprite) {
		this.runnerSprite = runnerSprite;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
