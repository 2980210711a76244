/*
 * Keeps one instance per pixel size in a static Hashtable; forSize returns the cached instance or
 * builds and stores a new one. The constructor accepts only sizes 0, 8, 16 and 32 and throws
 * IllegalArgumentException otherwise, so a bad size never reaches the cache. type is still 0 when
 * the font is chosen, so each instance takes BitmapLabel.normalFont, which is null unless
 * BitmapLabel has loaded it.
 */
package app.text;

import java.util.Hashtable;

public final class TextStyleCache {
   
    private static TextStyleCache defaultInstance;
    private static TextStyleCache[] presets;
    private static Hashtable instanceCache;
    private int maxSize;
    private int filter;
    private int pixelSize;
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    private int type;
    
    private TextStyleCache(int i)  {
    	
                  
        maxSize = 32;
        if(type != 0 && (type & 1) == 0 && (type & 2) == 0 && (type & 4) == 0)
            throw new IllegalArgumentException();
        // Validation runs before anything is stored; e.g. forSize(12) throws and leaves the cache
        // unchanged.
        if(i != 0 && i != 8 && i != 16 && i != 32)
            throw new IllegalArgumentException();
        filter = 0;
        type = 0;
        pixelSize = i;
        if(font == null)
            if(type == 0)
                font = BitmapLabel.normalFont;
            else
            if(type == 2)
                font = BitmapLabel.italicFont;
            else
            if(type == 1)
                font = BitmapLabel.boldFont;
    }
    
    public static TextStyleCache forSize(int i)
    {
    	Integer key = new Integer(i);
        // Hashtable compares keys with equals, so any Integer of the same value finds the entry.
        TextStyleCache g = (TextStyleCache)instanceCache.get(key);
        if(g == null)
        {
            g = new TextStyleCache(i);
            instanceCache.put(key, g);
        }
        return g;
    }
    
    @Override
    public final int hashCode()
    {
        // The sum of type, pixelSize and filter; with type and filter both 0 it equals the pixel
        // size.
        return type + pixelSize + filter;
    }
    
    static 
    {
        // defaultInstance is still null at this point, so both preset entries are null;
        // instanceCache is created here so it exists before forSize runs.
        presets = (new TextStyleCache[] {
            defaultInstance, defaultInstance
        });
        instanceCache = new Hashtable();
    }
}
