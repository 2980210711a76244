/*
 * Loads short libGDX Sound effects and throttles play per index. load zeroes the cooldown and
 * spacing arrays and leaves playHistory null, so by default an effect is skipped only when called
 * again within the same millisecond; callers fill these arrays to limit it further.
 */
package app.assets;

import game.core.Layout;

/**
 * 声音系统。
 */
public final class SoundPlayer{
	public static float volume=1.0f;
	public static com.badlogic.gdx.audio.Sound[] clips;
	public static String[] names;
	public static long[] spacings;public static long[] cooldowns;public static long[][] playHistory;private static long[] lastPlayTime;
	/**
	 * 扩展名。
	 */
	public static String extension=".ogg";
	public static void resetVolume()
	{
		volume=1.0f;
		for(int i=0;i<clips.length;i++)if(clips[i]!=null)clips[i].stop(i);
	}
	/**
	 * 播放音效。
	 * @param index
	 */
	public static void play(int index)
	{
		if(!Layout.soundOn)return;
		if(clips[index]==null)return;
		// With cooldown 100, last play at 1000 and now 1050, the gap of 50 is not above 100, so
		// the call is dropped.
		if(System.currentTimeMillis()-lastPlayTime[index]>cooldowns[index]){
			if(playHistory[index]!=null){
				// The oldest entry is found and replaced, so at most one play per entry falls
				// within each spacing.
				long v=Long.MAX_VALUE;int which=0;
				for(int i=0;i<playHistory[index].length;i++){
					if(playHistory[index][i]<v){
						v=playHistory[index][i];
						which=i;
					}
				}
				// With history {500, 900}, spacing 1000 and now 1600, the oldest slot gives 1500 <
				// 1600, so the sound plays and slot 0 becomes 1600.
				if(v+spacings[index]<System.currentTimeMillis()){
					clips[index].play(volume);
					playHistory[index][which]=System.currentTimeMillis();
					lastPlayTime[index]=System.currentTimeMillis();
				}
			}else{
				clips[index].play(volume);
				lastPlayTime[index]=System.currentTimeMillis();
			}
		}
	}
	/**
	 * 载入音效。
	 * @param names
	 */
	public static void load(String[] names)
	{
		if(names.length==0)return;
		SoundPlayer.names=names;
		clips=new com.badlogic.gdx.audio.Sound[names.length];
		lastPlayTime=new long[names.length];
		spacings=new long[names.length];
		cooldowns=new long[names.length];
		playHistory=new long[names.length][];
		for(int i=0;i<clips.length;i++)
		{
			try{
				clips[i]=com.badlogic.gdx.Gdx.audio.newSound(AssetResolver.resolve(names[i]));				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
}
