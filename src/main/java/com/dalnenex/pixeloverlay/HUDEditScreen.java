/*
 * Moves the key overlay by editing the static offsetX and offsetY in PixelKeyOverlayConfig and
 * calling save after every change, while method_25394 draws KeyOverlayRenderer's overlay on top so
 * each move shows at once. Offsets change three ways: four step buttons from method_25426 move 1
 * unit, arrow keys in method_25404 move 1 or 10, and a drag is started by method_25402, applied by
 * method_25403 and ended by method_25406. Leaving through Save & Back or method_25419 saves once
 * more and hands parent to method_1507.
 */
package com.dalnenex.pixeloverlay;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class HUDEditScreen extends class_437 {
    private final class_437 parent;
    /**
     * Set only by a press whose doubled flag is true and cleared on every release, so presses
     * without the flag reach the buttons and never start a drag.
     */
    private boolean dragging = false;
    /**
     * Mouse position and offsets captured when a drag starts; method_25403 adds the total mouse
     * travel to these instead of summing per-event deltas, so truncation never builds up over a
     * long drag.
     */
    private double dragStartX;
    private double dragStartY;
    private int initialOffsetX;
    private int initialOffsetY;

    public HUDEditScreen(class_437 parent) {
        super(class_2561.method_43470("Pixel-by-Pixel HUD Position Adjuster"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The step buttons form a cross around the centre: UP above, LEFT and RIGHT side by side,
        // DOWN below.
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // 1-pixel step buttons
        this.method_37063(class_4185.method_46430(class_2561.method_43470("▲ UP (-1px)"), button -> {
            // Button steps clamp to the range -2000 to 2000, so a click at -2000 leaves the offset
            // at -2000.
            PixelKeyOverlayConfig.offsetY = Math.max(-2000, PixelKeyOverlayConfig.offsetY - 1);
            PixelKeyOverlayConfig.save();
        }).method_46434(centerX - 40, centerY - 45, 80, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("◄ LEFT (-1px)"), button -> {
            PixelKeyOverlayConfig.offsetX = Math.max(-2000, PixelKeyOverlayConfig.offsetX - 1);
            PixelKeyOverlayConfig.save();
        }).method_46434(centerX - 85, centerY - 24, 80, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("► RIGHT (+1px)"), button -> {
            PixelKeyOverlayConfig.offsetX = Math.min(2000, PixelKeyOverlayConfig.offsetX + 1);
            PixelKeyOverlayConfig.save();
        }).method_46434(centerX + 5, centerY - 24, 80, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("▼ DOWN (+1px)"), button -> {
            PixelKeyOverlayConfig.offsetY = Math.min(2000, PixelKeyOverlayConfig.offsetY + 1);
            PixelKeyOverlayConfig.save();
        }).method_46434(centerX - 40, centerY - 3, 80, 18).method_46431());

        // Reset button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset to Corner (0,0)"), button -> {
            // Offsets of 0 put the overlay flush against whichever corner cornerAnchor selects,
            // since KeyOverlayRenderer measures offsets inward from that corner.
            PixelKeyOverlayConfig.offsetX = 0;
            PixelKeyOverlayConfig.offsetY = 0;
            PixelKeyOverlayConfig.save();
        }).method_46434(centerX - 70, centerY + 25, 140, 18).method_46431());

        // Back button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save & Back"), button -> {
            PixelKeyOverlayConfig.save();
            if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
        }).method_46434(centerX - 60, this.field_22790 - 28, 120, 20).method_46431());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        // With field_22787 or its window missing, the handle passed to KeyInputHandler.isPressed
        // for the Shift checks is 0.
        long handle = this.field_22787 != null && this.field_22787.method_22683() != null ? this.field_22787.method_22683().method_4490() : 0;
        // Either Shift key makes each arrow press move 10px instead of 1.
        boolean shift = KeyInputHandler.isPressed(handle, GLFW.GLFW_KEY_LEFT_SHIFT) || KeyInputHandler.isPressed(handle, GLFW.GLFW_KEY_RIGHT_SHIFT);
        int step = shift ? 10 : 1;

        // GLFW key codes for the arrow keys
        if (key == GLFW.GLFW_KEY_LEFT) {
            PixelKeyOverlayConfig.offsetX -= step;
            PixelKeyOverlayConfig.save();
            return true;
        } else if (key == GLFW.GLFW_KEY_RIGHT) {
            PixelKeyOverlayConfig.offsetX += step;
            PixelKeyOverlayConfig.save();
            return true;
        } else if (key == GLFW.GLFW_KEY_UP) {
            PixelKeyOverlayConfig.offsetY -= step;
            PixelKeyOverlayConfig.save();
            return true;
        } else if (key == GLFW.GLFW_KEY_DOWN) {
            PixelKeyOverlayConfig.offsetY += step;
            PixelKeyOverlayConfig.save();
            return true;
        }
        // Keys other than the four arrows go to the superclass handler unchanged.
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The superclass still receives every press, so buttons under the cursor work whether or
        // not a drag starts.
        if (doubled) {
            dragging = true;
            dragStartX = click.comp_4798();
            dragStartY = click.comp_4799();
            initialOffsetX = PixelKeyOverlayConfig.offsetX;
            initialOffsetY = PixelKeyOverlayConfig.offsetY;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        dragging = false;
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (dragging) {
            // Update config directly for pixel-perfect dragging. Mouse positions are in GUI units,
            // fixed-pixel offsets in window pixels, and offsets from a right or bottom anchor grow
            // leftwards or upwards.
            double scale = PixelKeyOverlayConfig.fixedPixelSize && this.field_22787 != null ? this.field_22787.method_22683().method_4495() : 1.0;
            // Anchors 1 and 3 place the box at renderWidth - totalWidth - offsetX, so a rightward
            // drag must lower offsetX: on Bottom-Right, dragging 5 units right gives offsetX - 5
            // and the box moves 5 right. dirY does the same for anchors 2 and 3.
            int dirX = PixelKeyOverlayConfig.cornerAnchor == 1 || PixelKeyOverlayConfig.cornerAnchor == 3 ? -1 : 1;
            int dirY = PixelKeyOverlayConfig.cornerAnchor >= 2 ? -1 : 1;
            // In fixed-pixel mode the renderer draws at 1 over method_4495, so travel is
            // multiplied by that factor to keep the box under the cursor: factor 2 and 10 units of
            // travel add 20, drawn 10 units further. The int cast truncates toward zero, so travel
            // under one offset unit adds nothing.
            PixelKeyOverlayConfig.offsetX = initialOffsetX + dirX * (int)((click.comp_4798() - dragStartX) * scale);
            PixelKeyOverlayConfig.offsetY = initialOffsetY + dirY * (int)((click.comp_4799() - dragStartY) * scale);
            PixelKeyOverlayConfig.save();
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The superclass draws first, so the title and hint text drawn after it sit on top.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(this.field_22793, "§b§lPixel-by-Pixel HUD Position Adjuster", this.field_22789 / 2, 12, 0xFFFFFFFF);
        context.method_25300(this.field_22793, "§7Use Arrow Keys (or Shift + Arrow Keys) for 1-pixel precision positioning", this.field_22789 / 2, 24, 0xFFAAAAAA);
        
        // Render positional coordinate info
        String coord = "§eCurrent Position: X = " + PixelKeyOverlayConfig.offsetX + "px | Y = " + PixelKeyOverlayConfig.offsetY + "px";
        context.method_25300(this.field_22793, coord, this.field_22789 / 2, this.field_22790 - 48, 0xFFFFFF55);

        // Render the actual keys overlay so the user can see it moving live!
        KeyOverlayRenderer.renderOverlay(context, null);
    }

    @Override
    public void method_25419() {
        // Closing other than through Save & Back also saves and returns to parent.
        PixelKeyOverlayConfig.save();
        if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
    }
}
