// Stand-in for the host game's screen: widgets that are drawn and clicked; Escape closes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected int field_22789;
    protected int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 pressed;

    /**
     * The title is ignored here, unlike the game's screen, which stores it.
     */
    public class_437(class_2561 title) {
    }

    /** Called by the client when it opens this screen. */
    void init(class_310 client) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = client.method_22683().method_4486();
        field_22790 = client.method_22683().method_4502();
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37063(class_339 widget) {
        children.add(widget);
    }

    public boolean method_25404(class_11908 input) {
        // Only Escape is handled here; the game's screen also moves focus with Tab and the arrow
        // keys.
        if (input.comp_4795() != 256) return false;
        method_25419();
        return true;
    }

    /** The first visible widget under the point takes the press. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 widget : children) {
            if (widget.field_22764 && widget.contains(click.comp_4798(), click.comp_4799())) {
                pressed = widget;
                widget.onClick(click.comp_4798());
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        pressed = null;
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (!(pressed instanceof class_357)) return false;
        pressed.onClick(click.comp_4798());
        return true;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : children) {
            if (widget.field_22764) widget.render(context, field_22793);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
