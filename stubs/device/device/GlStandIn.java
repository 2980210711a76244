package device;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Device stand-in for the GPU: nothing is drawn. Shaders and programs compile and link, queries
 * answer 0, glGen and glCreate calls hand out fresh ids, framebuffers are complete, and the
 * version string says GL ES 2.0.
 */
public final class GlStandIn {
	private static final AtomicInteger ids = new AtomicInteger(1);

	/** A GL20/GL30 for libGDX's Gdx.gl. */
	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class, GL30.class },
				(proxy, method, args) -> answer(method.getName(), method.getReturnType(), args));
	}

	/** The javax GL10 that the renderer callbacks take. */
	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> answer(method.getName(), method.getReturnType(), args));
	}

	private static Object answer(String name, Class<?> type, Object[] args) {
		if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
			IntBuffer out = (IntBuffer) args[2];
			out.put(out.position(), ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS
					|| (Integer) args[1] == GL20.GL_VALIDATE_STATUS) ? 1 : 0);
			return null;
		}
		// Every glGetString name, even GL_VENDOR or GL_EXTENSIONS, gets this one string. Real GL
		// answers each name differently.
		if (name.equals("glGetString")) return "OpenGL ES 2.0";
		if (name.endsWith("InfoLog")) return "";
		if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
		if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
			IntBuffer out = (IntBuffer) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) out.put(out.position() + i, ids.getAndIncrement());
			return null;
		}
		if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ids.getAndIncrement() : 0;
		if (type == boolean.class) return false;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		return null;
	}
}
