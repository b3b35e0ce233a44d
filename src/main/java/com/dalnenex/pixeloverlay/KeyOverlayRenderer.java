/*
 * Draws a row or column of square cells, one per configured key, filling a cell with activeColor
 * while KeyInputHandler reports its key down and fading it back toward backgroundColor after
 * release. renderOverlay is registered as the HUD callback and is also called with a null tick
 * counter by both settings screens as a live preview; the tick counter is never read. Per-cell
 * press state sits in two static arrays, shared by every caller and updated only when
 * renderOverlay runs.
 */
package com.dalnenex.pixeloverlay;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class KeyOverlayRenderer {
    /**
     * Indexed by cell and sized 9, the upper bound boxCount is clamped to. Each entry holds the
     * currentTimeMillis value of that cell's latest release, 0 before any.
     */
    private static final long[] lastReleaseTime = new long[9];
    private static final boolean[] wasPressed = new boolean[9];

    public static void renderOverlay(class_332 drawContext, class_9779 tickCounter) {
        if (!PixelKeyOverlayConfig.enabled) return;
        
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.method_22683() == null) return;

        // Even with renderInScreens off the overlay still draws over the two settings screens, so
        // their previews keep working.
        if (mc.field_1755 != null) {
            if (!(mc.field_1755 instanceof PixelKeyConfigScreen) && 
                !(mc.field_1755 instanceof HUDEditScreen) && 
                !PixelKeyOverlayConfig.renderInScreens) {
                return;
            }
        }

        // Window handle used to poll key and mouse button states
        long windowHandle = mc.method_22683().method_4490();

        long now = System.currentTimeMillis();
        // Clamped to 1..9 so the cell loop never reads past the nine entries of the state arrays.
        int boxCount = Math.max(1, Math.min(9, PixelKeyOverlayConfig.boxCount));
        
        float scale = Math.max(0.01f, PixelKeyOverlayConfig.scalePercent / 100.0f);
        // Example: boxSize 10 at scalePercent 150 gives 15 per cell; both floors keep a tiny or
        // zero percent from producing zero-sized cells.
        int scaledBoxSize = Math.max(1, Math.round(PixelKeyOverlayConfig.boxSize * scale));

        int renderWidth, renderHeight;
        // Every early return comes before this push, so each push is matched by the popMatrix at
        // the end.
        drawContext.method_51448().pushMatrix();
        if (PixelKeyOverlayConfig.fixedPixelSize) {
            // Drawing under the inverse of method_4495 makes offsets and cell sizes count window
            // pixels in this mode, and the anchor corners use the size from method_4489 and
            // method_4506 instead.
            float invScale = (float)(1.0 / mc.method_22683().method_4495());
            drawContext.method_51448().scale(invScale, invScale);
            renderWidth = mc.method_22683().method_4489();
            renderHeight = mc.method_22683().method_4506();
        } else {
            renderWidth = mc.method_22683().method_4486();
            renderHeight = mc.method_22683().method_4502();
        }

        // Calculate total overlay area dimensions
        int totalWidth = PixelKeyOverlayConfig.layout == 0 ? (boxCount * scaledBoxSize) : scaledBoxSize;
        // Layout 0 is a horizontal row; any other value stacks the cells vertically.
        int totalHeight = PixelKeyOverlayConfig.layout == 0 ? scaledBoxSize : (boxCount * scaledBoxSize);

        int drawStartX;
        int drawStartY;

        // Anchor to the configured corner; offsets are measured inward from it
        switch (PixelKeyOverlayConfig.cornerAnchor) {
            case 1: // Top-Right
                // Example: Top-Right, renderWidth 480, three 10px cells in a row, offsetX 5
                // gives drawStartX 480 - 30 - 5 = 445.
                drawStartX = renderWidth - totalWidth - PixelKeyOverlayConfig.offsetX;
                drawStartY = PixelKeyOverlayConfig.offsetY;
                break;
            case 2: // Bottom-Left
                drawStartX = PixelKeyOverlayConfig.offsetX;
                // Example: renderHeight 270, a 15-unit-high row and offsetY 5 give drawStartY 270
                // - 15 - 5 = 250.
                drawStartY = renderHeight - totalHeight - PixelKeyOverlayConfig.offsetY;
                break;
            case 3: // Bottom-Right
                drawStartX = renderWidth - totalWidth - PixelKeyOverlayConfig.offsetX;
                drawStartY = renderHeight - totalHeight - PixelKeyOverlayConfig.offsetY;
                break;
            default: // Top-Left
                drawStartX = PixelKeyOverlayConfig.offsetX;
                drawStartY = PixelKeyOverlayConfig.offsetY;
                break;
        }

        // Draw background container box (without outline)
        drawContext.method_25294(drawStartX, drawStartY, drawStartX + totalWidth, drawStartY + totalHeight, PixelKeyOverlayConfig.backgroundColor);

        for (int i = 0; i < boxCount; i++) {
            int cellX = PixelKeyOverlayConfig.layout == 0 ? (drawStartX + i * scaledBoxSize) : drawStartX;
            int cellY = PixelKeyOverlayConfig.layout == 0 ? drawStartY : (drawStartY + i * scaledBoxSize);

            int keyCode = PixelKeyOverlayConfig.keyCodes[i];
            boolean pressed = KeyInputHandler.isPressed(windowHandle, keyCode);

            // Record the release time for the fade effect
            if (pressed) {
                // The release time is stored once, on the first frame the key is seen up after
                // being down, and the fade runs from that frame.
                wasPressed[i] = true;
            } else {
                if (wasPressed[i]) {
                    wasPressed[i] = false;
                    lastReleaseTime[i] = now;
                }
            }

            // Evaluate color logic
            int renderColor = PixelKeyOverlayConfig.backgroundColor;

            if (pressed) {
                renderColor = PixelKeyOverlayConfig.activeColor;
            } else if (PixelKeyOverlayConfig.fadeTimeSeconds > 0.001f) {
                // The 0.001 threshold turns fading off for zero or negative times. Example:
                // fadeTimeSeconds 0.5 gives 500 ms; 125 ms after release the factor is 0.75, three
                // quarters of the way from background to active. A cell never released measures
                // elapsed from 0, far past any duration, so it stays at background.
                float fadeDuration = PixelKeyOverlayConfig.fadeTimeSeconds * 1000.0f;
                long elapsed = now - lastReleaseTime[i];
                // A negative elapsed, from the clock stepping backwards, skips the fade.
                if (elapsed >= 0 && elapsed < fadeDuration) {
                    float alphaFactor = 1.0f - (elapsed / fadeDuration);
                    renderColor = interpolateColor(PixelKeyOverlayConfig.backgroundColor, PixelKeyOverlayConfig.activeColor, alphaFactor);
                }
            }

            // Only draw cells whose color differs from the background, no outlines or text
            if (renderColor != PixelKeyOverlayConfig.backgroundColor) {
                // Cells left at backgroundColor are not drawn, so the background rectangle shows
                // through; this also skips a blend that happens to equal backgroundColor.
                drawContext.method_25294(cellX, cellY, cellX + scaledBoxSize, cellY + scaledBoxSize, renderColor);
            }
        }
        drawContext.method_51448().popMatrix();
    }

    // Linearly blends two ARGB colors based on alpha factor [0.0f to 1.0f]
    private static int interpolateColor(int inactive, int active, float factor) {
        // At factor 0 the result is inactive, at 1 it is active.
        factor = Math.max(0.0f, Math.min(1.0f, factor));
        
        // Masking with 0xFF after the shift removes the sign bits that an alpha of 128 or more
        // spreads downward.
        int activeA = (active >> 24) & 0xFF;
        int activeR = (active >> 16) & 0xFF;
        int activeG = (active >> 8) & 0xFF;
        int activeB = active & 0xFF;

        int inactiveA = (inactive >> 24) & 0xFF;
        int inactiveR = (inactive >> 16) & 0xFF;
        int inactiveG = (inactive >> 8) & 0xFF;
        int inactiveB = inactive & 0xFF;

        // Each channel is truncated: alpha going from 0 to 255 at factor 0.5 gives 127, not 128.
        int resultA = (int) (inactiveA + (activeA - inactiveA) * factor);
        int resultR = (int) (inactiveR + (activeR - inactiveR) * factor);
        int resultG = (int) (inactiveG + (activeG - inactiveG) * factor);
        int resultB = (int) (inactiveB + (activeB - inactiveB) * factor);

        return (resultA << 24) | (resultR << 16) | (resultG << 8) | resultB;
    }
}
