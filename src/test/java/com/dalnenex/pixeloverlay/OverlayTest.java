/*
 * Renders frames and reads single pixels to check where the overlay draws and how a box lights and
 * fades; each Game.load writes a whole file, so any key it leaves out goes back to its default.
 */
package com.dalnenex.pixeloverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OverlayTest {
    /**
     * WORLD is the grey that class_332 paints at the start of each frame, so it marks pixels the
     * overlay left alone.
     */
    private static final int BLACK = 0xFF000000, WHITE = 0xFFFFFFFF, WORLD = 0xFF808080;

    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    private static int pixel(int x, int y) {
        return Launcher.frame().image.getRGB(x, y);
    }

    @Test
    void heldKeyLightsItsSquareThenFades() throws Exception {
        BufferedImage bar = Launcher.frame().image;
        // With defaults the bar fills x 0 to 55 and y 0 to 7, a 56 by 8 pixel strip at the
        // top-left.
        assertEquals(BLACK, bar.getRGB(0, 0));
        assertEquals(BLACK, bar.getRGB(55, 7));
        assertEquals(WORLD, bar.getRGB(56, 0));
        assertEquals(WORLD, bar.getRGB(0, 8));

        Game.hold(() -> Game.ROBOT.keyPress(KeyEvent.VK_W), 87, true);
        // W, the first default code, lights x 4 in the first box, while x 12 lies in the second
        // box and stays black.
        assertEquals(WHITE, pixel(4, 4));
        assertEquals(BLACK, pixel(12, 4));
        Game.hold(() -> Game.ROBOT.keyRelease(KeyEvent.VK_W), 87, false);
        Launcher.frame(); // the first frame that sees the key up stamps the release
        // 200 ms after release the box is part-way between white and black, and by 800 ms it is
        // black again.
        Thread.sleep(200);
        int fading = pixel(4, 4);
        assertNotEquals(WHITE, fading);
        assertNotEquals(BLACK, fading);
        Thread.sleep(600);
        assertEquals(BLACK, pixel(4, 4));
    }

    @Test
    void anchorLayoutEnabledAndScreensDecideWhereItDraws() throws Exception {
        // Bottom-Right, 5 in and 3 up, vertical: 8 wide and 56 high in an 854x480 framebuffer.
        Game.load("{\"cornerAnchor\": 3, \"offsetX\": 5, \"offsetY\": 3, \"layout\": 1}");
        BufferedImage frame = Launcher.frame().image;
        // 848 is 854 - 1 - 5 and 476 is 480 - 1 - 3, so these offsets count framebuffer pixels in
        // from the right and bottom edges; 841 and 421 follow from the 8 by 56 size.
        assertEquals(BLACK, frame.getRGB(841, 421));
        assertEquals(BLACK, frame.getRGB(848, 476));
        assertEquals(WORLD, frame.getRGB(840, 421));
        assertEquals(WORLD, frame.getRGB(849, 476));
        assertEquals(WORLD, frame.getRGB(841, 420));
        assertEquals(WORLD, frame.getRGB(841, 477));

        Game.load("{\"enabled\": false}");
        assertEquals(WORLD, pixel(0, 0));

        Game.load("{\"renderInScreens\": false}");
        Game.CLIENT.method_1507(new class_437(class_2561.method_43470("Other")));
        assertEquals(WORLD, pixel(0, 0));
        // With renderInScreens off, the overlay is still drawn under the settings screen but not
        // under another screen.
        Game.CLIENT.method_1507(new PixelKeyConfigScreen(null));
        assertEquals(BLACK, pixel(0, 0));
        Game.load("{\"renderInScreens\": true}");
        Game.CLIENT.method_1507(new class_437(class_2561.method_43470("Other")));
        assertEquals(BLACK, pixel(0, 0));
    }

    @Test
    void inputHandlerReadsHeldMouseButtonsAndNamesCodes() throws Exception {
        // The robot's BUTTON3 press shows in GLFW as button 1, which is code 1001.
        Game.hold(() -> Game.ROBOT.mousePress(InputEvent.BUTTON3_DOWN_MASK), 1001, true);
        assertTrue(KeyInputHandler.isPressed(Game.WINDOW, 1001));
        // A window handle of 0 gives false without asking GLFW.
        assertFalse(KeyInputHandler.isPressed(0, 1001));
        Game.hold(() -> Game.ROBOT.mouseRelease(InputEvent.BUTTON3_DOWN_MASK), 1001, false);
        assertFalse(KeyInputHandler.isPressed(Game.WINDOW, 1001));
        assertEquals("W", KeyInputHandler.getKeyName(87));
        assertEquals("Mouse 1", KeyInputHandler.getKeyName(1001));
    }
}
