/*
 * Loads a binary sprite pack from the path given to the constructor. The sections are texture
 * names, parts, frames and actions, in that order, and a count comes before each one. Textures
 * come either from a shared atlas by region name, or from image files held in a static cache keyed
 * by name and reference-counted; release undoes the file case. The pack also keeps the Player
 * instances using it in an array that grows when full. Frames index into parts and actions into
 * frames, so the section order matters.
 */
package app.sprite;

import app.assets.AssetResolver;
import app.text.ImageHandle;
import game.core.GameSettings;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class SpritePack {

	/**
	 * Static cache for textures loaded from files; cachedNames, cachedTextures and refCounts share
	 * one index.
	 */
	private static Vector cachedNames = new Vector();
	private static Vector cachedTextures = new Vector();
	private static Vector refCounts = new Vector();
	
	private TextureAtlas atlas; 
	
	public Part[]     sprites;
	public Frame[]    frames;
	public AnimAction[]    actions;
	public String[]	textureNames;
	public ImageHandle[] textures;
	/**
	 * Current length of instances; doubled when the array is full.
	 */
	public int     capacity=16;
	public Player[] instances;
    /**
     * Next unused slot at the end of instances; removeInstance clears a slot without lowering
     * this.
     */
    public int instanceCount=0;
    public byte[] data=null;
    
    public boolean useAtlas;
    public String path;
    /**
     * Set false before readPack, so Frame.read takes the non-extended record layout.
     */
    public boolean extended;

    /**
     * Reads the whole pack from the stream AssetResolver gives for path. atlas must be non-null
     * when useAtlas is true. A read failure is printed, and later sections stay null.
     */
    public SpritePack(final String path, final boolean useAtlas, final TextureAtlas atlas){
        instances=new Player[capacity];
        this.path=path;
        this.useAtlas=useAtlas;
        this.atlas=atlas;
        extended = false;
        try (InputStream resourceAsStream = AssetResolver.resolve(path).read()) {
            readPack(new DataInputStream(resourceAsStream));
        } catch (final Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the cached image for path and raises its count, or loads the image. Atlas regions
     * are found by the name before the first dot, and are not added to the cache, so each call
     * wraps a new handle. On error the result is null.
     */
    private ImageHandle loadTexture(final String path){
    	int index=-1;

    	for(int i=0;i<cachedNames.size();i++){
    		if(((String)cachedNames.get(i)).equals(path)){
    			index=i;
    			break;
    		}
		}

    	ImageHandle texture=null;
    	if(index!=-1){
    		refCounts.set(index,((Integer)refCounts.get(index)).intValue()+1);
    		texture=(ImageHandle)cachedTextures.get(index);
    	}else{

			try {
				if(useAtlas){
					final AtlasRegion textureRegion = atlas.findRegion(path.substring(0,path.indexOf(".")));
					texture=new ImageHandle(textureRegion, this.path);
				}else{
					texture=ImageHandle.load(path);
					cachedNames.add(path);
					cachedTextures.add(texture);
					refCounts.add(new Integer(1));
				}

			} catch (final Exception e) {
				e.printStackTrace();
			}

    	}

    	return texture;
	}

	private void readPack(final DataInputStream datainputstream) {
		try {
			// The texture count is a single signed byte.
			final byte size=datainputstream.readByte();
			textureNames=new String[size];
			textures=new ImageHandle[size];
			for(int i=0;i<size;i++){

				if(useAtlas){
					// Atlas names stay bare, while file names get the sprite directory in front;
					// both get .png appended.
					textureNames[i]=(datainputstream.readUTF())+".png";
				}else{
					textureNames[i]=GameSettings.spriteDir+(datainputstream.readUTF())+".png";
				}

				final ImageHandle texture=loadTexture(textureNames[i]);
				textures[i]=texture;

			}

			final short shortnum=datainputstream.readShort();
			sprites=new Part[shortnum];
			for(int i=0;i<shortnum;i++){
				sprites[i]=new Part();
				Part spr=sprites[i];
				spr.owner=this;

				try {
					spr.index=i;
					// The kind byte decides which fields follow; kinds above 10 read no further
					// fields.
					spr.kind=datainputstream.readByte();

					switch(spr.kind){
					case Part.SDBSPRITE:
						spr.x=datainputstream.readShort();
						spr.y=datainputstream.readShort();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						spr.texture=(byte)datainputstream.readByte();
						break;

					case Part.SDBLABEL:
						spr.regionId=datainputstream.readInt();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						break;
					case Part.SDBSPRITE_LABEL:
						spr.regionId=datainputstream.readInt();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						break;
					case Part.SDBLABEL_SPRITE:
						spr.regionId=datainputstream.readInt();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						break;

					case Part.SDB2SPRITE:
						spr.regionId=datainputstream.readInt();
						spr.x=datainputstream.readShort();
						spr.y=datainputstream.readShort();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						spr.wrapX=datainputstream.readShort();
						spr.wrapY=datainputstream.readShort();
						break;
					case Part.SDB2SPRITE_LABEL:
						spr.regionId=datainputstream.readInt();
						spr.x=datainputstream.readShort();
						spr.y=datainputstream.readShort();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						spr.wrapX=datainputstream.readShort();
						spr.wrapY=datainputstream.readShort();
						break;
					case Part.SDB2LABEL:
						spr.regionId=datainputstream.readInt();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						spr.wrapX=datainputstream.readShort();
						spr.wrapY=datainputstream.readShort();
						break;
					case Part.SDB2LABEL_SPRITE:
						spr.regionId=datainputstream.readInt();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						spr.wrapX=datainputstream.readShort();
						spr.wrapY=datainputstream.readShort();
						break;
					case Part.SDB2_BIGSPRITE:
						spr.regionId=datainputstream.readInt();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						spr.wrapX=datainputstream.readShort();
						spr.wrapY=datainputstream.readShort();
						break;
					case Part.SDB2_BIGLABEL:
						spr.regionId=datainputstream.readInt();
						spr.width=datainputstream.readShort();
						spr.height=datainputstream.readShort();
						spr.wrapX=datainputstream.readShort();
						spr.wrapY=datainputstream.readShort();
						break;
					case Part.ACTION_TRIGGER:
						spr.regionId=datainputstream.readInt();
						spr.name=datainputstream.readUTF();
						spr.value=datainputstream.readInt();
						break;
					}

				} catch (final Exception ex2) {
					ex2.printStackTrace();
				}

				if(useAtlas){
					// Each part is cut from textures[texture] at (x, y, width, height). Kinds that
					// do not read texture, x or y keep 0 for them, so they cut from texture 0 at
					// (0, 0).
					sprites[i].sprite=new TextureRegion(textures[sprites[i].texture].region,sprites[i].x, sprites[i].y, sprites[i].width, sprites[i].height);
				}else{
					sprites[i].sprite=new TextureRegion(textures[sprites[i].texture].textureData,sprites[i].x, sprites[i].y, sprites[i].width, sprites[i].height);
				}

			}

			final short framenum=datainputstream.readShort();
			frames=new Frame[framenum];
			for(int i=0;i<framenum;i++){
				frames[i]=new Frame();
				frames[i].read(i,datainputstream,this);
			}

			final short actionnum=datainputstream.readShort();
			actions=new AnimAction[actionnum];
			for(int i=0;i<actionnum;i++){
				actions[i]=new AnimAction();
				actions[i].load(i,datainputstream,this);
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * For file textures, lowers each name's cache count and releases the image when its last
	 * reference goes; atlas packs only drop the atlas. textures is set to null in both cases.
	 */
	public final void release(){
		if(!useAtlas){
			
			for(int i=0;i<textureNames.length;i++){
 
				int index=-1;

				for(int k=0;k<cachedNames.size();k++){
					if(((String)cachedNames.get(k)).equals(textureNames[i])){
						index=k;
						break;
					}
				} 
				
				if(index!=-1){
					final int refs=((Integer)refCounts.get(index)).intValue();
					if(refs==1){
						cachedNames.removeElementAt(index);
						refCounts.removeElementAt(index);
						cachedTextures.removeElementAt(index);
						
						if(!useAtlas){
							textures[i].release();
						}else{
							textures[i]=null;
						}
					}else if(refs>1){
						refCounts.setElementAt(refs-1, index);
					}
				}
			}
			
		}else{
			atlas=null;
			useAtlas=false;
		}
		
		textures=null;
	}

	/**
	 * While there is room, the player is appended at instanceCount. When the array is full, a slot
	 * freed by removeInstance is reused first; otherwise the array doubles and the player goes at
	 * the old length. For example, a full 16-slot array with no gaps becomes 32 slots, with the
	 * player at 16 and instanceCount 17.
	 */
	public final void addInstance(final Player instance){

		if(instanceCount==capacity){


			for(int i=0;i<instances.length;i++){
				if (instances[i] == null){
					instances[i]= instance;
					return;
				}
			}

			capacity<<=1;
			final Player[] duplicate=new Player[capacity];
            System.arraycopy(instances, 0, duplicate, 0, instances.length);
			instances=duplicate;
			instances[capacity>>1]= instance;
			instanceCount++;

		}else{
			instances [instanceCount] = instance;
			instanceCount++;
		}

	}

	/**
	 * Clears the first slot that equals this player. instanceCount is not lowered, so freed slots
	 * are filled only after the array is full.
	 */
	public final void removeInstance(final Player instance){
		for (int i = 0; i < instances.length; i++) {
			if (instances[i] != null && instances[i].equals(instance)) {
				instances[i] = null;
				break;
			}
		}
	}

	@Override
	public final String toString(){
		return "frames="+(frames==null? "null" :(frames.length+""))+
				" action="+(actions==null?"null":(actions.length+""));
	}

}
