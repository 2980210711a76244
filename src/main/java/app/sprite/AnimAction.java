/*
 * Reads one animation action from the pack stream: a frame count, then for each frame an index
 * into the pack's already-loaded frames and a duration.
 */
package app.sprite;

import java.io.DataInputStream;

public final class AnimAction {
	
	public short durations[]=null;

	public Frame[]  frames=null;

	public int index;

	public final void load(final int index,final DataInputStream datainputstream,final SpritePack pack){
		try {
			this.index=index;
			// One byte before the count is read and thrown away.
			datainputstream.readByte(); 
			final short shortnum=datainputstream.readShort();
			frames=new Frame[shortnum];
			durations=new short[shortnum];
			for(int n=0;n<shortnum;n++){
				frames[n]=pack.frames[datainputstream.readShort()];
				durations[n]=datainputstream.readShort();
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
