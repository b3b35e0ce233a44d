// Stand-in for the host game's widget: a box with its message centred.
package net.minecraft;

public abstract class class_339 {
    final int x, y, width, height;
    public boolean field_22764 = true;
    private class_2561 message;

    class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** A press inside the widget; a slider also takes the drags that follow it. */
    abstract void onClick(double mouseX);

    void render(class_332 context, class_327 textRenderer) {
        context.method_25294(x, y, x + width, y + height, 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF303030);
        context.method_25300(textRenderer, message.string, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
