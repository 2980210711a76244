package app.assets;

import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.graphics.t;
import com.badlogic.gdx.graphics.u;

import java.io.EOFException;
import java.io.InputStream;

/**
 * 打包纹理数据。
 */
public final class PackedTextureData implements t
{
	final com.badlogic.gdx.c.a_2 source;
	int offset=0;int length=0;
	int width=0;int height=0;
	m format;
	boolean useMipMaps;
	k pixmap;
	boolean prepared=false;
	public PackedTextureData(com.badlogic.gdx.c.a_2 file,int offset,int length)
	{
		this.source=file;this.offset=offset;this.length=length;
		this.useMipMaps=false;
	}
	public final boolean a(){return prepared;}
	public final void b(){
		if(this.prepared)throw new com.badlogic.gdx.utils.g("Already prepared");
		if(pixmap==null)
		{
			// read bytes from packed texture file
			byte[] buff=new byte[length];
			{
				InputStream stream=source.b();
				// skip to the image data
				int toSkip=offset;int length=this.length;
				try
				{
					long toIgnore=stream.skip(toSkip);
					// skip may stop short, so the loop keeps skipping until the whole offset has
					// been passed.
					while(toIgnore<toSkip)
					{
						toSkip-=toIgnore;
						if(toSkip<=0)break;
						toIgnore=stream.skip(toSkip);
					}
					
					if(length<0)throw new IndexOutOfBoundsException();
					int offset=0;
					// read may return fewer bytes than asked, so the loop keeps reading until the
					// buffer is full or the stream ends early.
					while(offset<length)
					{
						int bytesRead=stream.read(buff,offset+0,length-offset);
						if(bytesRead<0)throw new EOFException();
						offset+=bytesRead;
					}				
				}
				catch(Exception ex)
				{
					// A failed read is only printed, so the pixmap is then built from a buffer
					// that may be partly zero.
					ex.printStackTrace();
				}
			}			
			pixmap=new k(buff,length);
			this.width=pixmap.a();
			this.height=pixmap.b();
			if(this.format==null)
			{
				this.format=pixmap.h();
			}			
		}
		// A prepared pixmap survives only until c() hands it out, and then prepare must be called
		// again.
		this.prepared=true;
	}
	public final k c(){
		if(!prepared)throw new com.badlogic.gdx.utils.g("Call prepare() before calling getPixmap()");
		// c() gives up ownership of the pixmap, and a second call without prepare throws.
		prepared=false;
		k pixmap=this.pixmap;
		this.pixmap=null;
		return pixmap;
	}
	public final boolean d(){return true;}
	public final int e(){return this.width;}
	public final int f(){return this.height;}
	public final m g(){return this.format;}
	public final boolean h(){return this.useMipMaps;}
	public final boolean i(){return true;}
	public final u j(){return u.Pixmap;}
	/**
	 * 此实现不自行上传数据。
	*/
	public final void k(){
		throw new com.badlogic.gdx.utils.g("This TextureData implementation does not upload data itself");
	}
}
