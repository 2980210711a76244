/*
 * Keeps background tracks as libGDX Music objects in static arrays indexed by load order. load
 * must run first, since the other methods walk clips, and play starts a track only while
 * Layout.soundOn is set.
 */
package app.assets;

import game.core.Layout;

/**
 * 声音系统。
 */
public final class SoundBank{
	public static float volume=1.0f;
	public static com.badlogic.gdx.audio.Music[] clips;
	public static String[] names;
	public static String extension=".ogg";
	public static void stopAll()
	{
		for(int i=0;i<clips.length;i++)clips[i].stop();
	}
	public static void pauseAll()
	{
		for(int i=0;i<clips.length;i++)clips[i].pause();
	}
	public static void resetVolume()
	{
		volume=1.0f;
		for(int i=0;i<clips.length;i++)clips[i].setVolume(volume);
	}
	/**
	 * 声音开启时播放指定的音乐。
	 * @param index
	 */
	public static void play(int index)
	{
		if(Layout.soundOn)clips[index].play();
	}
	/**
	 * 载入音乐，repeat指定各曲是否循环。
	 * @param names
	 * @param repeat
	 */
	public static void load(String[] names,boolean[] repeat)
	{
		// An empty list returns early, leaving any earlier tracks in place.
		if(names.length==0)return;
		SoundBank.names=names;
		clips=new com.badlogic.gdx.audio.Music[names.length];
		for(int i=0;i<clips.length;i++)
		{
			clips[i]=com.badlogic.gdx.Gdx.audio.newMusic(AssetResolver.resolve(SoundBank.names[i]));
			clips[i].setLooping(repeat[i]);
		}		
	}
}
