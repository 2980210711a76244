/*
 * Describes one image piece of a sprite pack: its kind code, its source rectangle on a texture,
 * and the TextureRegion that SpritePack cuts from it.
 */
package app.sprite;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class Part {

    public final static int SDBSPRITE=0;

    public final static int SDBLABEL=1;
    public final static int SDBSPRITE_LABEL=2;
    public final static int SDBLABEL_SPRITE=3;

    public final static int SDB2SPRITE=4;
    public final static int SDB2SPRITE_LABEL=5;
    public final static int SDB2LABEL=6;
    public final static int SDB2LABEL_SPRITE=7;

    public final static int SDB2_BIGSPRITE=8;
    public final static int SDB2_BIGLABEL=9;

    public final static int ACTION_TRIGGER=10;

	public TextureRegion sprite;
	public int kind;
	/**
	 * Stays -1 for kinds that read no region id, such as SDBSPRITE.
	 */
	public int regionId=-1;
	public short x,y,width,height;
	public byte texture;
	public int wrapX,wrapY;

	public SpritePack owner;

	public int index;

	public int value;
	public String name;
	
}
