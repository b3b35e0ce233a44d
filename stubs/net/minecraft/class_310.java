// Stand-in for the host game's client (not the game): one window, the open screen and the text renderer.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    private final class_1041 window = new class_1041();
    final class_327 textRenderer = new class_327();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens a screen, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this);
    }
}
