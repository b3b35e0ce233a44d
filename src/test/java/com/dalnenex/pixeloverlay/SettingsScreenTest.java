/*
 * Clicks the settings screen's slot buttons and controls and checks the config file after each
 * click: a slot binds the next key or doubled mouse press, each control steps one setting, and
 * Done or Escape closes the screen.
 */
package com.dalnenex.pixeloverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import host.Launcher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The settings screen as O opens it: 427x240 GUI units, slot buttons at x 58, controls at x 228. */
class SettingsScreenTest {
    /**
     * x positions inside the control and slot buttons, 70 units right of their left edges; rows
     * are 20 units apart, starting at y 39.
     */
    private static final int CONTROLS = 298, SLOTS = 128;

    @BeforeEach
    void open() throws Exception {
        Game.reset();
        Launcher.key(79);
        Launcher.tick();
    }

    private static int code(int slot) throws Exception {
        return Game.config().getAsJsonArray("keyCodes").get(slot).getAsInt();
    }

    @Test
    void slotBindsTheNextKeyOrDoubledMouseButtonAndEscapeKeepsTheOld() throws Exception {
        // Slot n's button is at y 39 + 20n, so 39, 59 and 79 are slots 0 to 2; 74 replaces slot
        // 0's default.
        Game.click(SLOTS, 39);
        Launcher.key(74);
        assertEquals(74, code(0));

        Game.click(SLOTS, 59);
        Launcher.key(256);
        assertEquals(65, code(1));
        assertInstanceOf(PixelKeyConfigScreen.class, Game.CLIENT.field_1755);

        // The cursor moves to GUI 5,5, away from the buttons; a single right press leaves 83, and
        // a second press within 250 ms arrives doubled and binds 1001.
        Game.click(SLOTS, 79);
        Launcher.cursor(10, 10);
        Launcher.mouse(1, true);
        Launcher.mouse(1, false);
        assertEquals(83, code(2));
        Launcher.mouse(1, true);
        Launcher.mouse(1, false);
        assertEquals(1001, code(2));
    }

    /** The slot button of slot 8 is drawn (its light border) only while 8 or more boxes are used. */
    private static boolean slotEightShown() {
        return Launcher.frame().image.getRGB(2 * 58, 2 * 179) == 0xFFA0A0A0;
    }

    @Test
    void eachControlCyclesItsValueAndSavesIt() throws Exception {
        assertFalse(slotEightShown());
        // boxCount goes from 7 to 8, then 9, then wraps to 1.
        Game.click(CONTROLS, 79);
        assertEquals(8, Game.config().get("boxCount").getAsInt());
        assertTrue(slotEightShown());
        Game.click(CONTROLS, 79);
        Game.click(CONTROLS, 79);
        assertEquals(1, Game.config().get("boxCount").getAsInt());
        assertFalse(slotEightShown());

        // A click at x 263, left of CONTROLS in the scale row, sets 25.
        Game.click(228 + 35, 99);
        assertEquals(25, Game.config().get("scalePercent").getAsInt());
        Game.click(CONTROLS, 119);
        assertEquals(1, Game.config().get("cornerAnchor").getAsInt());
        Game.click(CONTROLS, 139);
        assertEquals(10, Game.config().get("boxSize").getAsInt());
        Game.click(CONTROLS, 159);
        assertFalse(Game.config().get("renderInScreens").getAsBoolean());
        Game.click(CONTROLS, 179);
        assertEquals(1, Game.config().get("layout").getAsInt());
        Game.click(CONTROLS, 199);
        assertEquals(0xFF00FF00, Game.config().get("activeColor").getAsInt());
        Game.click(CONTROLS, 39);
        assertFalse(Game.config().get("enabled").getAsBoolean());
    }

    @Test
    void doneAndEscapeClose() {
        // Opened by O with no screen open, the settings close to no screen both on Done at 213,225
        // and on Escape (256).
        Game.click(213, 225);
        assertNull(Game.CLIENT.field_1755);
        Launcher.key(79);
        Launcher.tick();
        Launcher.key(256);
        assertNull(Game.CLIENT.field_1755);
    }
}
