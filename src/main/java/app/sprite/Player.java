/*
 * Plays an animation from a shared SpritePack and keeps two process-wide caches, one of atlases
 * keyed by path and one of packs keyed by .bin path. Each cache keeps a reference count in a
 * parallel Vector. A player loads a pack, which registers it as an instance of that pack. Repeated
 * advance calls then step through frames over time, and draw renders the current frame. release
 * must be called once to drop both references. Static helpers test two sets of hit boxes for
 * overlap.
 */
package app.sprite;

import game.core.GameSettings;

import app.geometry.MathUtil;
import app.text.BitmapLabel;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Vector;

public final class Player {

	/**
	 * Atlas cache: keys, atlases and refCounts are parallel and indexed together.
	 */
	public static Vector keys = new Vector();
	public static Vector atlases = new Vector();
	public static Vector refCounts = new Vector();
	
	public static Vector pendingPlayers=new Vector();
	public static Vector pendingImages=new Vector();
	public static Vector pendingRegionNames=new Vector();
	
	/**
	 * Pack cache: paths, packs and pathRefCounts share one index, so every add or remove must
	 * touch all three.
	 */
	public static Vector paths=new Vector();
	public static Vector packs=new Vector();
	public static Vector pathRefCounts=new Vector();

	public SpritePack pack;

	public boolean useAtlas;
	public String  name;
    private AnimationListener listener;
    private float angle;
	public TextureAtlas atlas;
	public String atlasPath;
	public int    actionIndex,frameIndex;
	public int    tick;
	public boolean finished=false;
	public boolean frameChanged=true;
	public int             loops=0;
	/**
	 * Time added to tick on each advance call and compared with the frame durations.
	 */
	private int   speed=GameSettings.frameIntervalMs;
	public float scaleX, scaleY;

	/**
	 * Loads textures as separate files rather than from an atlas; load must be called before
	 * drawing.
	 */
	public Player() {
		useAtlas=false;
		
		scaleX=1f;
		scaleY=1f;
		
	}

	/**
	 * Reuses a cached atlas for the same path and raises its count, or opens the atlas and
	 * registers it with count 1. The atlas is set before load because SpritePack cuts its regions
	 * from it.
	 */
	public Player(String spritename,final String atlasName){
		
		useAtlas=true;
		scaleX=1f;
		scaleY=1f;
		 
		int index=keys.indexOf(GameSettings.packDir+atlasName);
  
		if(index!=-1){
			atlas=(TextureAtlas)atlases.elementAt(index);
			atlasPath=(String)keys.elementAt(index);
			final int refs=((Integer)refCounts.elementAt(index)).intValue();
			refCounts.setElementAt(new Integer(refs+1), index);
		}else{ 
			atlas=new TextureAtlas(com.badlogic.gdx.Gdx.files.internal(GameSettings.packDir+atlasName));
			atlasPath=GameSettings.packDir+atlasName;
			 
			keys.addElement(GameSettings.packDir+atlasName);
			atlases.addElement(atlas);
			refCounts.addElement(new Integer(1));
		}
		
		load(spritename);

	} 
	 
	/**
	 * True if any kind-1 box of the first set overlaps any kind-0 box of the second, with each box
	 * scaled about its own centre by scaleA or scaleB. If either set is null, the result is false.
	 */
	public static boolean overlapsScaled(final HitBox[] boxes1,final float offset1X,final float offset1Y,final float scaleA, final HitBox[] boxes2,final float offset2X,final float offset2Y, final float scaleB){

		if(boxes1==null || boxes2==null){
			return false;
		}

		HitBox boxA,boxB;
		int n1,k2;

		for(n1=0;n1<boxes1.length;n1++){
			boxA=boxes1[n1];
			if(boxA.kind!=1){   
				continue;
			}
			for(k2=0;k2<boxes2.length;k2++){
				boxB=boxes2[k2];
				if(boxB.kind!=0){
					continue;
				}
				// Each box is shifted by width times (1 - scale)/2 and sized by scale, so it keeps
				// its centre; at scale 1 a 10-wide box stays in place, at scale 2 it moves -5.
				if(MathUtil.rectsOverlap(
						boxA.x+offset1X+(boxA.width*(1-scaleA)/2),
						boxA.y+offset1Y+(boxA.height*(1-scaleA)/2), 
						(boxA.width*scaleA), (boxA.height*scaleA), 
						boxB.x+offset2X+(boxB.width*(1-scaleB)/2), 
						boxB.y+offset2Y+(boxB.height*(1-scaleB)/2), 
						(boxB.width*scaleB), (boxB.height*scaleB) )) {
					return true;
				}
			}
		}

		return false;

	}

	/**
	 * The same test without scaling; the caller gives the two kinds to match, and the first
	 * overlap found returns true.
	 */
	public static boolean overlapsByKind(final HitBox[] boxes1,final float offset1X,final float offset1Y,
			final int hitLayer1,final HitBox[] boxes2,final float offset2X,final float offset2Y,
			final int hitLayer2){

		if(boxes1==null || boxes2==null){
			return false;
		}

		HitBox box1,box2; 

		for(int i = 0;i < boxes1.length;i++){
			box1=boxes1[i];
			if((box1.kind)!=hitLayer1){  
				continue;
			}
			for(int j=0;j<boxes2.length;j++){
				box2=boxes2[j];
				if((box2.kind)!=hitLayer2){
					continue;
				}
				if(MathUtil.rectsOverlap(
						box1.x+offset1X, box1.y+offset1Y, box1.width, box1.height,
						box2.x+offset2X, box2.y+offset2Y, box2.width, box2.height)){
					return true;
				}
			}
		}

		return false;

	}

    public final Frame getFrame(final int frameNo){
        return pack.frames[frameNo];
    }

	/**
	 * Once tick reaches the current frame's duration, the player moves to the next frame, or wraps
	 * to frame 0 and counts loops down; finished is set when loops reaches 0. For example, with
	 * durations of 100 and speed 50, each frame lasts two calls. A loop count of 0 goes to −1 on
	 * the first wrap, so it never finishes.
	 */
	public final void advance(){
		final int act=actionIndex;
		final int loop=loops;
		finished=false;
		// An out-of-range action or frame index only sets finished; nothing moves.
		if(actionIndex>=pack.actions.length||
				pack.actions[actionIndex].frames.length<=frameIndex){
			finished=true;
			return;
		}

		if(actionIndex!=act){ 
			actionIndex=act;
			frameIndex=0;
			tick=0;
		}

		if(loops==0){
			loops=loop;
		}

		boolean playEnd=false;

		if( tick >= pack.actions[actionIndex].durations[frameIndex] ){  
			tick=0;
			if(frameIndex<pack.actions[actionIndex].frames.length-1){
				frameIndex ++;   
				frameChanged=false;
			}else{  
				frameChanged=true;
				frameIndex=0;
				loops--;
				if(loops==0){
					finished=true; 
					playEnd=true;
				}
			}
		}
		tick+=speed;

		if(playEnd){ 
			if(listener!=null){
                AnimationListener animationListener = listener;
            }
		}

	}

	/**
	 * Restarts from frame 0 of animIndex. A loop of 0 repeats without end, because advance counts
	 * down past zero.
	 */
	public final void play (int animIndex,int loop){
		actionIndex=animIndex;
		loops=loop;
		frameIndex=0;
		tick=0;
		finished=false;
	}

	/**
	 * Uses the player's own angle, flip state and scale.
	 */
	public final void draw(final BitmapLabel spriteBatch, final float x,final float y) {
        pack.actions[actionIndex].frames[frameIndex].drawWithOffset(spriteBatch, x, y, angle, flipped, scaleX, scaleY);
	}

	/**
	 * Writes angle into the frame's rotation, and that frame belongs to the shared pack, so every
	 * player of this pack sees the change. flipped negates the x scale passed on.
	 */
	public final void drawTransformed(final BitmapLabel spriteBatch,final float x,final float y, final boolean flipped, final int angle, final float scaleX,final float scaleY){
	    final Frame frame = pack.actions[actionIndex].frames[frameIndex];
        frame.rotation = angle;
        
        if (flipped) {
            frame.drawWithOffset(spriteBatch, x, y, this.angle, this.flipped, -scaleX, scaleY);
        } else {
            frame.drawWithOffset(spriteBatch, x, y, this.angle, this.flipped, scaleX, scaleY);
        }
        
	}

	/**
	 * Appends .bin when it is missing, then reuses the cached pack or builds a new one; in both
	 * cases the player registers on the pack.
	 */
	public final void load(String path){
		if(!path.endsWith(".bin"))path+=".bin";
		final int index=paths.indexOf(path);
		if(index!=-1){
			pack=(SpritePack)packs.elementAt(index);
			final int refs=((Integer)pathRefCounts.elementAt(index)).intValue();
			pathRefCounts.setElementAt(new Integer(refs+1), index);
		}else{ 
			pack=new SpritePack(path,useAtlas,atlas);
			paths.addElement(path);
			packs.addElement(pack);
			pathRefCounts.addElement(new Integer(1));
		}
		pack.addInstance(this);
	}

    private boolean flipped = false;
    
	public final Frame currentFrame(){
	    return pack.actions[actionIndex].frames[frameIndex];
	}

	/**
	 * Undoes the constructor and load. It drops one atlas reference, disposing the atlas once its
	 * count is 1 or less, and one pack reference, releasing the pack when its count reaches 1.
	 */
	public final void release(){
		final int index=paths.indexOf(pack.path);
		int texIndex=keys.indexOf(atlasPath);
		
		if(texIndex!=-1){
			// The last user removes the atlas and unloads every copy the resource loader holds
			// before disposing it.
			if(((Integer)refCounts.elementAt(texIndex)).intValue()<=1){
				keys.removeElementAt(texIndex);
				atlases.removeElementAt(texIndex);
				while(MathUtil.resourceLoader.isLoaded(atlasPath)){
					MathUtil.resourceLoader.unload(atlasPath);
				}
				atlas.dispose();
				atlas=null;
				refCounts.removeElementAt(texIndex);
			}else{
				int n=((Integer)refCounts.elementAt(texIndex)).intValue();
				refCounts.setElementAt(new Integer(n-1), texIndex);
			}
		}
		
		// A pack path missing from the cache only logs, and the player then stays registered on
		// the pack.
		if(index==-1){
			System.err.println("error occurs when clear the Playerr["+pack.path+"]");
		}else{
			final int refs=((Integer)pathRefCounts.elementAt(index)).intValue();
			if(refs>1){
				pathRefCounts.setElementAt(new Integer(refs-1), index);
			}else{
				paths.removeElementAt(index);
				packs.removeElementAt(index);
				pack.release();
				pathRefCounts.removeElementAt(index);
			}
			pack.removeInstance(this);
		}
	}


}
