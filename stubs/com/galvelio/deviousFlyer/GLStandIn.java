package com.galvelio.deviousFlyer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0 renderer, which is not rebuilt: a GL10 that accepts
 * every call and draws nothing. glGenTextures hands out new texture names.
 */
public class GLStandIn implements InvocationHandler {
	private int nextTexture = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new GLStandIn());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glGenTextures")) {
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) {
				if (args[1] instanceof int[])
					((int[]) args[1])[(Integer) args[2] + i] = nextTexture++;
				else
					((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, nextTexture++);
			}
		}
		Class<?> type = method.getReturnType();
		// Int results, glGetError's too, are always 0 here, unlike a real GL10.
		if (type == int.class)
			return 0;
		if (type == boolean.class)
			return proxy == args[0];
		return null;
	}
}
