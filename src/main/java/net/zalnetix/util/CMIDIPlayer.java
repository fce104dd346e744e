/*
 * Plays short sound effects through one SoundPool at a volume based on the music stream. Sounds
 * are registered with loadSfx under a caller-chosen ID, and play looks that ID up to get the
 * pool's sound handle. initSounds rebuilds the pool and discards every loaded sound.
 */
package net.zalnetix.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * 
 * 描述:音乐播放控制器
 */
public class CMIDIPlayer {
	private SoundPool soundPool;
	/**
	 * Maps the caller's ID to the sound ID that SoundPool.load returned.
	 */
	private HashMap<Integer, Integer> soundPoolMap;
	Context mContext;

	public CMIDIPlayer(Context context) {
		mContext = context;
		initSounds();
	}

	/**
	 * 
	 * 描述:初始化
	 * 
	 */
	public void initSounds() {
		// Releases the old pool so its native resources are freed before it is replaced.
		if (soundPool != null) soundPool.release();
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
	}

	public void loadSfx(int raw, int ID) {
		// The caller's ID is also passed as load's priority argument.
		soundPoolMap.put(ID, soundPool.load(mContext, raw, ID));
	}

	public void play(int soundID) {
		play(soundID, 0);
	}

	public void play(int soundID, int loopTime) {
		AudioManager mgr = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Converts the stream level to 0..1, e.g. level 7 of a maximum of 15 gives about 0.47.
		float streamVolumeCurrent = mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 播放音乐第一个参数为声音ID，即先前加载的soundID
		soundPool.play(soundPoolMap.get(soundID).intValue(),
				streamVolumeCurrent, streamVolumeCurrent, 1, loopTime, 1.0f);
	}
	
	public void play(int soundID, int loopTime, float volumePercent) {
		AudioManager mgr = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Scales the level before dividing, e.g. 10 * 0.5 / 15 gives about 0.33.
		float streamVolumeCurrent = mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC)*volumePercent
				/ mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 播放音乐第一个参数为声音ID，即先前加载的soundID
		soundPool.play(soundPoolMap.get(soundID).intValue(),
				streamVolumeCurrent, streamVolumeCurrent, 1, loopTime, 1.0f);
	}

}
