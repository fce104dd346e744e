/*
 * Base for a game's sound set: the constructor reads the stored sound setting and, if it is on,
 * calls the subclass's InitSound, which registers files through LoadSoundFile; PlaySound then
 * plays only while isPlay is true.
 */
package net.zalnetix.util;

public abstract class SoundManageUtil {	
	public boolean  isPlay = false;	
	protected boolean isLoad = false;	
	private CMIDIPlayer mCMIDIPlayer;	
	
	protected SoundManageUtil() {
		mCMIDIPlayer = new CMIDIPlayer(ActivityUtil.getInstance().getAppActivity()); 
		isPlay = ShareBaseUtil.getInstance().GetSoundSetting();	
		if(isPlay && !isLoad) {			
			// InitSound runs inside this constructor, before any subclass field initialisers.
			this.InitSound();
			isLoad = true;
		}		
	}
	
	public abstract void InitSound();
	
	protected final void LoadSoundFile(int soundResource, int soundKey) {
		mCMIDIPlayer.loadSfx(soundResource, soundKey);
	}
	
	public void PlaySound(int soundKey) {
		if(isPlay) {			
			mCMIDIPlayer.play(soundKey);
		}
	}
	
}
