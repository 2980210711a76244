/*
 * Feeds libGDX one image cut from a packed file. prepare reads length bytes at offset, decodes
 * them into a Pixmap and records its size and format, and consumePixmap hands that Pixmap to the
 * Texture. Since the pixmap is dropped once it is consumed, each later prepare rereads the file.
 */
package app.assets;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.TextureData.TextureDataType;

import java.io.EOFException;
import java.io.InputStream;

/**
 * 打包纹理数据。
 */
public final class PackedTextureData implements TextureData
{
	final com.badlogic.gdx.files.FileHandle source;
	int offset=0;int length=0;
	int width=0;int height=0;
	Format format;
	boolean useMipMaps;
	Pixmap pixmap;
	boolean prepared=false;
	public PackedTextureData(com.badlogic.gdx.files.FileHandle file,int offset,int length)
	{
		this.source=file;this.offset=offset;this.length=length;
		this.useMipMaps=false;
	}
	public final boolean isPrepared(){return prepared;}
	public final void prepare(){
		if(this.prepared)throw new com.badlogic.gdx.utils.GdxRuntimeException("Already prepared");
		if(pixmap==null)
		{
			// read bytes from packed texture file
			byte[] buff=new byte[length];
			{
				InputStream stream=source.read();
				// skip to the image data
				int toSkip=offset;int length=this.length;
				try
				{
					// skip may move fewer bytes than asked, so the loop subtracts what was skipped
					// and retries; for offset 1000 and a first skip of 600, it then skips the
					// remaining 400.
					long toIgnore=stream.skip(toSkip);
					while(toIgnore<toSkip)
					{
						toSkip-=toIgnore;
						if(toSkip<=0)break;
						toIgnore=stream.skip(toSkip);
					}
					
					if(length<0)throw new IndexOutOfBoundsException();
					int offset=0;
					// read may fill only part of the buffer, so it repeats at the advanced
					// position until length bytes are in; reaching end of stream first raises
					// EOFException.
					while(offset<length)
					{
						int bytesRead=stream.read(buff,offset,length-offset);
						if(bytesRead<0)throw new EOFException();
						offset+=bytesRead;
					}				
				}
				catch(Exception ex)
				{
					throw new com.badlogic.gdx.utils.GdxRuntimeException("Couldn't read packed texture: "+source,ex);
				}
				finally
				{
					com.badlogic.gdx.utils.StreamUtils.closeQuietly(stream);
				}
			}			
			// The bytes are an encoded image that the Pixmap constructor decodes, so width and
			// height come from the image itself.
			pixmap=new Pixmap(buff,0,length);
			this.width=pixmap.getWidth();
			this.height=pixmap.getHeight();
			if(this.format==null)
			{
				this.format=pixmap.getFormat();
			}			
		}
		// A prepared pixmap survives only until consumePixmap() hands it out, and then prepare
		// must be called again.
		this.prepared=true;
	}
	public final Pixmap consumePixmap(){
		if(!prepared)throw new com.badlogic.gdx.utils.GdxRuntimeException("Call prepare() before calling getPixmap()");
		// consumePixmap() gives up ownership of the pixmap, and a second call without prepare
		// throws.
		prepared=false;
		Pixmap pixmap=this.pixmap;
		this.pixmap=null;
		return pixmap;
	}
	/**
	 * Returning true lets the Texture dispose each Pixmap after uploading it.
	 */
	public final boolean disposePixmap(){return true;}
	public final int getWidth(){return this.width;}
	public final int getHeight(){return this.height;}
	public final Format getFormat(){return this.format;}
	public final boolean useMipMaps(){return this.useMipMaps;}
	/**
	 * Managed data lets libGDX rebuild the texture after a context loss by calling prepare again.
	 */
	public final boolean isManaged(){return true;}
	public final TextureDataType getType(){return TextureDataType.Pixmap;}
	/**
	 * 此实现不自行上传数据。
	*/
	public final void consumeCustomData(int target){
		throw new com.badlogic.gdx.utils.GdxRuntimeException("This TextureData implementation does not upload data itself");
	}
}
