// Stand-in for the host game's slider: a press or drag sets its value in 0..1 from the mouse x.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    @Override
    void onClick(double mouseX) {
        field_22753 = Math.max(0, Math.min(1, (mouseX - x) / width));
        method_25344();
        method_25346();
    }

    @Override
    void render(class_332 context, class_327 textRenderer) {
        super.render(context, textRenderer);
        int handleX = x + (int) (field_22753 * (width - 4));
        context.method_25294(handleX, y, handleX + 4, y + height, 0xFFFFFFFF);
    }

    /** Relabels from the value. */
    protected abstract void method_25346();

    /** Applies the value. */
    protected abstract void method_25344();
}
