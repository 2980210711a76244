package app.stage;

import com.badlogic.gdx.p;

import java.util.Vector;

/**
 * 输入分发器，把输入事件转发给所有已添加的处理器。
 * 
 *
 */
public  final class InputDispatcher implements p{
	/**
	 * Processors receive every event in the order they were added, and none of them can stop the
	 * event from reaching the rest.
	 */
	private Vector processors = new Vector();
	public final void addProcessor(p processor){
		processors.add(processor);
	}
	public final boolean a(char c){//override
		for(int i=0;i<processors.size();i++){
			((p)processors.get(i)).a(c);
		}
		// This always reports the event as unhandled, no matter what the processors returned.
		return false;
	}
	public final boolean a(int keycode){//override
		for(int i=0;i<processors.size();i++){
			((p)processors.get(i)).a(keycode);
		}
		return false;
	}
	public final boolean a(int x, int y, int pointer){//override
		for(int i=0;i<processors.size();i++){
			((p)processors.get(i)).a(x, y, pointer);
		}
		return false;
	}
	/**
	 * 触屏。
	 */
	public final boolean a(int x, int y, int pointer, int button){//override
		for(int i=0;i<processors.size();i++){
			((p)processors.get(i)).a(x, y, pointer, button);
		}
		return false;
	}
	public final boolean b(int keycode){//override
		for(int i=0;i<processors.size();i++){
			((p)processors.get(i)).b(keycode);
		}
		return false;
	}
	public final boolean b(int x,int y,int pointer,int button){//override
		for(int i=0;i<processors.size();i++){
			((p)processors.get(i)).b(x, y, pointer, button);
		}
		return false;
	}
}
