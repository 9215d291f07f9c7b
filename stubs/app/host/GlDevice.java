/*
 * Stand-in for the device's GL thread and GPU. No GL surface exists off a phone, so this hands
 * libGDX's AndroidGraphics a GL10/GL11 that draws nothing (texture and buffer names are handed
 * out, every other call returns its type's default) and plays the renderer's callbacks: the
 * surface change that creates the game, then one call per frame, each frame a fixed step long.
 */
package app.host;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class GlDevice {
    public static final int WIDTH = 800;
    public static final int HEIGHT = 1280;
    /** Seconds of game time that one frame stands for. */
    public static final float FRAME = 1f / 30f;

    private final AndroidGraphics graphics;
    private final GL10 gl;
    private final Field lastFrameTime;
    private int nextName = 1;

    /** Binds to the graphics of the running libGDX application (Gdx.graphics). */
    public GlDevice() throws NoSuchFieldException {
        graphics = (AndroidGraphics) Gdx.graphics;
        lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
        lastFrameTime.setAccessible(true);
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class, GL11.class},
                (proxy, method, args) -> call(method, args));
    }

    private Object call(Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
            int count = (Integer) args[0];
            for (int i = 0; i < count; i++) {
                if (args[1] instanceof IntBuffer) {
                    IntBuffer names = (IntBuffer) args[1];
                    names.put(names.position() + i, nextName++);
                } else {
                    ((int[]) args[1])[(Integer) args[2] + i] = nextName++;
                }
            }
            return null;
        }
        if (name.equals("glGetString")) {
            return "";
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        return null;
    }

    /** The surface appears at 800x1280: GL is set up and the game is created. */
    public void start() throws Exception {
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics, gl);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** Draws one frame, FRAME seconds after the last one. */
    public void frame() throws Exception {
        // AndroidGraphics takes deltaTime from lastFrameTime, so backdating it by FRAME makes
        // every frame's delta FRAME however much real time passed; on a device the render loop
        // reports the true elapsed time.
        lastFrameTime.setLong(graphics, System.nanoTime() - (long) (FRAME * 1e9));
        graphics.onDrawFrame(gl);
    }
}
