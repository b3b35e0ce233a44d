package com.dalnenex.pixeloverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import host.Launcher;
import java.awt.event.KeyEvent;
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
        Game.click(258, 105);
        Game.click(213, 126);
        assertOffsets(1, 1);
        Game.load("{\"offsetX\": 2000, \"offsetY\": -2000}");
        Game.click(258, 105);
        Game.click(213, 84);
        assertOffsets(2000, -2000);

        Launcher.key(262);
        assertOffsets(2001, -2000);
        Game.hold(() -> Game.ROBOT.keyPress(KeyEvent.VK_SHIFT), 340, true);
        Launcher.key(265);
        Game.hold(() -> Game.ROBOT.keyRelease(KeyEvent.VK_SHIFT), 340, false);
        assertOffsets(2001, -2010);

        Game.click(213, 154);
        assertOffsets(0, 0);
    }

    @Test
    void doubledPressThenDragMovesByTheMouseDistance() throws Exception {
        Game.click(20, 200);
        Launcher.mouse(0, true);
        Launcher.cursor(2 * 50, 2 * 190);
        Launcher.mouse(0, false);
        assertOffsets(30, -10);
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
