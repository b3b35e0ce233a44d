package com.dalnenex.pixeloverlay;

import org.lwjgl.glfw.GLFW;

/**
 * Reads held keys and mouse buttons from GLFW. Codes of 1000 and up are mouse button code - 1000.
 */
public class KeyInputHandler {

    public static boolean isPressed(long windowHandle, int code) {
        if (windowHandle == 0) return false;
        if (code >= 1000) {
            return GLFW.glfwGetMouseButton(windowHandle, code - 1000) == GLFW.GLFW_PRESS;
        }
        return GLFW.glfwGetKey(windowHandle, code) == GLFW.GLFW_PRESS;
    }

    public static String getKeyName(int code) {
        if (code >= 1000) {
            return "Mouse " + (code - 1000);
        }
        String name = GLFW.glfwGetKeyName(code, 0);
        return name != null ? name.toUpperCase() : "Key " + code;
    }
}
