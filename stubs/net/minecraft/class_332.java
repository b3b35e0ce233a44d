// Stand-in for the host game's draw context (not its renderer): paints into an image of the framebuffer.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    /** The frame in framebuffer pixels; it starts grey, standing in for the world behind the HUD. */
    public final BufferedImage image;
    private final Graphics2D graphics;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final float scale;

    public class_332(class_1041 window) {
        image = new BufferedImage(window.method_4489(), window.method_4506(), BufferedImage.TYPE_INT_RGB);
        scale = (float) window.method_4495();
        graphics = image.createGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(8 * scale)));
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    /** GUI units through the pose, then the window's scale factor, give image pixels. */
    private Vector2f toPixels(float x, float y) {
        return pose.transformPosition(x, y, new Vector2f()).mul(scale);
    }

    /** Fills the rectangle between two corners, blended by the colour's alpha. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector2f a = toPixels(x1, y1), b = toPixels(x2, y2);
        int left = Math.round(Math.min(a.x, b.x)), top = Math.round(Math.min(a.y, b.y));
        graphics.setColor(new Color(color, true));
        graphics.fillRect(left, top, Math.round(Math.max(a.x, b.x)) - left, Math.round(Math.max(a.y, b.y)) - top);
    }

    /** Draws text centred on centerX with its top at y; formatting codes are dropped. */
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        String plain = text.replaceAll("§.", "");
        Vector2f at = toPixels(centerX, y);
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.setColor(new Color(color, true));
        graphics.drawString(plain, at.x - metrics.stringWidth(plain) / 2f, at.y + metrics.getAscent());
    }
}
