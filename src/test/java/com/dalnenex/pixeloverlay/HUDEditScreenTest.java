/*
 * Opens the position editor before each test, then clicks, drags and presses keys in it, checking
 * the offsets saved to the config file after each step.
 */
package com.dalnenex.pixeloverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.stream.IntStream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The position editor, opened from the settings screen; its centre is at 213,120 in GUI units. */
class HUDEditScreenTest {
    @BeforeEach
    void open() throws Exception {
        Game.reset();
        Launcher.key(79);
        Launcher.tick();
        Game.click(298, 59);
        assertInstanceOf(HUDEditScreen.class, Game.CLIENT.field_1755);
    }

    private static void assertOffsets(int x, int y) throws Exception {
        assertEquals(x, Game.config().get("offsetX").getAsInt());
        assertEquals(y, Game.config().get("offsetY").getAsInt());
    }

    @Test
    void buttonsStepAndClampArrowsStepWithoutClampResetZeroes() throws Exception {
        // The buttons right of and below the centre each add 1 from 0,0; at 2000 and -2000 the
        // right one and the one above leave both offsets unchanged.
        Game.click(258, 105);
        Game.click(213, 126);
        assertOffsets(1, 1);
        Game.load("{\"offsetX\": 2000, \"offsetY\": -2000}");
        Game.click(258, 105);
        Game.click(213, 84);
        assertOffsets(2000, -2000);

        // The right arrow steps past 2000 to 2001.
        Launcher.key(262);
        assertOffsets(2001, -2000);
        // Shift (340) is pressed through the robot because Launcher.key leaves GLFW's key state
        // unchanged; with Shift down, up (265) moves y by 10.
        Game.hold(() -> Game.ROBOT.keyPress(KeyEvent.VK_SHIFT), 340, true);
        Launcher.key(265);
        Game.hold(() -> Game.ROBOT.keyRelease(KeyEvent.VK_SHIFT), 340, false);
        assertOffsets(2001, -2010);

        Game.click(213, 154);
        assertOffsets(0, 0);
    }

    /** Fixed-pixel offsets are window pixels, two to a GUI unit; a bottom-right anchor mirrors both axes. */
    @Test
    void doubledPressThenDragFollowsTheMouseFromAnyCornerAndTheReadoutIsDrawn() throws Exception {
        // Going from window 40,400 to 100,380 is 30 GUI units right and 10 up, which gives 60,-20.
        drag();
        assertOffsets(60, -20);
        BufferedImage frame = Launcher.frame().image;
        // The readout's colour must appear somewhere in rows 380 to 409 of the frame.
        assertTrue(IntStream.range(0, 854 * 30).anyMatch(i -> frame.getRGB(i % 854, 380 + i / 854) == 0xFFFFFF55));
        Game.load("{\"cornerAnchor\": 3}");
        drag();
        assertOffsets(-60, 20);
    }

    /**
     * The second press comes within 250 ms of the click's press, so it arrives doubled and the
     * move that follows is a drag.
     */
    private static void drag() {
        Game.click(20, 200);
        Launcher.mouse(0, true);
        Launcher.cursor(2 * 50, 2 * 190);
        Launcher.mouse(0, false);
    }

    @Test
    void saveAndBackAndEscapeReturnToTheSettings() {
        Game.click(213, 222);
        assertInstanceOf(PixelKeyConfigScreen.class, Game.CLIENT.field_1755);
        Game.click(298, 59);
        Launcher.key(256);
        assertInstanceOf(PixelKeyConfigScreen.class, Game.CLIENT.field_1755);
    }
}
