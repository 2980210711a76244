package app.stage;

import app.text.BitmapLabel;

import com.badlogic.gdx.e.a.g;
import com.badlogic.gdx.graphics.j;

/**
 * 游戏舞台。
 * 
 *
 */
public class GameStage extends g
{
	public static GameStage instance;
	public GameStage(float width,float height,BitmapLabel batch){
		super(width,height,batch);
		// The batch is pointed at this stage's own camera before the instance becomes visible
		// through the static field.
		batch.setTransform((j)a_());
		instance=this;
	}
	public final BitmapLabel getBatch(){
		return (BitmapLabel)d();
	}
	public final j getCamera(){
		return (j)a_();
	}
}
