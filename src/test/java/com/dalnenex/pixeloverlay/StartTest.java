/*
 * Checks the defaults the entrypoint writes at start-up, that O opens the settings only when no
 * screen is open at the tick, and that the settings opened from the mod list return to it on Done.
 */
package com.dalnenex.pixeloverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.Launcher;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    @Test
    void startWritesDefaultsAndOOpensSettingsOnlyWithNoScreenOpen() {
        // Game deletes the file before start-up and reads it right after, so this is the text the
        // entrypoint wrote; -1 is opaque white.
        JsonObject written = JsonParser.parseString(Game.CONFIG_AT_START).getAsJsonObject();
        assertEquals(7, written.get("boxCount").getAsInt());
        assertEquals(-1, written.get("activeColor").getAsInt());
        assertEquals("[87,65,83,68,32,1000,1001,81,69]", written.get("keyCodes").toString());

        Launcher.key(79);
        Launcher.tick();
        assertInstanceOf(PixelKeyConfigScreen.class, Game.CLIENT.field_1755);

        Game.CLIENT.method_1507(null);
        // O is counted while no screen is open, but the tick then runs with another screen open.
        Launcher.key(79);
        class_437 other = new class_437(class_2561.method_43470("Other"));
        Game.CLIENT.method_1507(other);
        Launcher.tick();
        assertSame(other, Game.CLIENT.field_1755);
        // The press was dropped, not kept for later.
        Game.CLIENT.method_1507(null);
        Launcher.tick();
        assertNull(Game.CLIENT.field_1755);
    }

    @Test
    void modMenuOpensSettingsOverItsParentAndDoneReturns() throws Exception {
        class_437 modList = Launcher.openModSettings();
        assertInstanceOf(PixelKeyConfigScreen.class, Game.CLIENT.field_1755);
        // Done goes back to the mod list that was passed as the parent.
        Game.click(213, 225);
        assertSame(modList, Game.CLIENT.field_1755);
    }
}
