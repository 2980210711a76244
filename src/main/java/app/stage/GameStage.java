/*
 * A scene2d Stage whose stretch viewport maps the given world size onto the screen and which draws
 * through a BitmapLabel batch; each new stage replaces the static instance.
 */
package app.stage;

import app.text.BitmapLabel;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * 游戏舞台。
 * 
 *
 */
public class GameStage extends Stage
{
	public static GameStage instance;
	public GameStage(float width,float height,BitmapLabel batch){
		super(new com.badlogic.gdx.utils.viewport.StretchViewport(width,height),batch);
		batch.setTransform(getCamera());
		instance=this;
	}
	public final BitmapLabel getBatch(){
		return (BitmapLabel)super.getBatch();
	}
	public final OrthographicCamera getCamera(){
		return (OrthographicCamera)super.getCamera();
	}
}
