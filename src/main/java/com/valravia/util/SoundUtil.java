/*
 * Wraps an Android SoundPool: sounds are loaded under caller-chosen IDs, kept in a map from each
 * ID to the pool's sound id, and played by ID at the music stream's current volume.
 */
package com.valravia.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundUtil {
	
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private AudioManager  mgr;// 管理声音
	private Context context;
	
	public static final int sheepsound = 0;
	public static final int jiantasheji = 1;
	
	public SoundUtil(Context context) {
		this.context=context;
		initAudio();
	}
	
    private static final int MAX_COUNT = 10;
    
    /** 音效初始化 **/
    public void initAudio() {
        initSounds();
    }
 
    public void initSounds() {
        soundPool = new SoundPool(MAX_COUNT, AudioManager.STREAM_MUSIC, 6);
        soundPoolMap = new HashMap<Integer, Integer>();
        mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
 
    public void loadSfx(int raw, int ID) {
        soundPoolMap.put(ID, soundPool.load(context, raw, ID));
    }
    
    public void play(int sound, int uLoop) {
        // loadSfx must already have run for this ID; otherwise the map returns null and unboxing
        // it throws.
        soundPool.play(soundPoolMap.get(sound), mgr.getStreamVolume(AudioManager.STREAM_MUSIC),
                mgr.getStreamVolume(AudioManager.STREAM_MUSIC), 1, uLoop, 1f);
    }
 
    public void close() {
        // After release the pool cannot be used again until initSounds creates a new one.
        soundPool.release();
    }
 
}
