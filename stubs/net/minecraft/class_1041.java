// Stand-in for the host game's window: a real GLFW window with no OpenGL context, GUI scale 2.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private static final int WIDTH = 854, HEIGHT = 480, SCALE = 2;
    private final long handle;

    class_1041() {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is there a display?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Pixel Key Overlay", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not open a window");
    }

    public long method_4490() {
        return handle;
    }

    /**
     * Always 2 here; the game's window returns the factor set from its GUI scale setting and size.
     */
    public double method_4495() {
        return SCALE;
    }

    public int method_4489() {
        return WIDTH;
    }

    public int method_4506() {
        return HEIGHT;
    }

    public int method_4486() {
        return WIDTH / SCALE;
    }

    public int method_4502() {
        return HEIGHT / SCALE;
    }
}
