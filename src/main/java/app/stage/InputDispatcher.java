/*
 * Passes each key and touch event to every added processor in insertion order, ignores their
 * results, and always reports the event as unhandled. Mouse movement, scrolling and touch
 * cancellation reach no processor.
 */
package app.stage;

import com.badlogic.gdx.InputProcessor;

import java.util.Vector;

/**
 * 输入分发器，把输入事件转发给所有已添加的处理器。
 * 
 *
 */
public  final class InputDispatcher implements InputProcessor{
	private Vector processors = new Vector();
	public final void addProcessor(InputProcessor processor){
		// Duplicates are not checked, so a processor added twice gets each event twice.
		processors.add(processor);
	}
	public final boolean keyTyped(char c){//override
		// A processor returning true does not stop later processors from receiving the event.
		for(int i=0;i<processors.size();i++){
			((InputProcessor)processors.get(i)).keyTyped(c);
		}
		// Returning false leaves the event unhandled for whoever called this dispatcher.
		return false;
	}
	public final boolean keyDown(int keycode){//override
		for(int i=0;i<processors.size();i++){
			((InputProcessor)processors.get(i)).keyDown(keycode);
		}
		return false;
	}
	public final boolean touchDragged(int x, int y, int pointer){//override
		for(int i=0;i<processors.size();i++){
			((InputProcessor)processors.get(i)).touchDragged(x, y, pointer);
		}
		return false;
	}
	/**
	 * 触屏。
	 */
	public final boolean touchDown(int x, int y, int pointer, int button){//override
		for(int i=0;i<processors.size();i++){
			((InputProcessor)processors.get(i)).touchDown(x, y, pointer, button);
		}
		return false;
	}
	public final boolean keyUp(int keycode){//override
		for(int i=0;i<processors.size();i++){
			((InputProcessor)processors.get(i)).keyUp(keycode);
		}
		return false;
	}
	public final boolean touchUp(int x,int y,int pointer,int button){//override
		for(int i=0;i<processors.size();i++){
			((InputProcessor)processors.get(i)).touchUp(x, y, pointer, button);
		}
		return false;
	}
	public final boolean mouseMoved(int x,int y){//override
		return false;
	}
	public final boolean scrolled(float amountX,float amountY){//override
		return false;
	}
	public final boolean touchCancelled(int x,int y,int pointer,int button){//override
		return false;
	}
}
