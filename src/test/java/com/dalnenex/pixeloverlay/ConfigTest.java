/*
 * Writes JSON to the config file, reloads it and reads back what the loader saved: out-of-range
 * values come back in range, an unparseable file stays untouched, and a deleted file is rewritten
 * with zero offsets but keeps values loaded earlier.
 */
package com.dalnenex.pixeloverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import java.nio.file.Files;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    @Test
    void loadClampsForcesBlackAndCopiesShortKeyArraysOverTheFirstSlots() throws Exception {
        // Every value here is out of range: 12 boxes become 9, the length of the default key
        // array; size 0 becomes 1, scale 150 becomes 100, fade -1 becomes 0, anchor 7 becomes 3
        // and layout -3 becomes 0.
        Game.load("{\"boxCount\": 12, \"boxSize\": 0, \"scalePercent\": 150, \"fadeTimeSeconds\": -1,"
                + " \"cornerAnchor\": 7, \"layout\": -3, \"backgroundColor\": -1, \"keyCodes\": [70, 71]}");
        JsonObject saved = Game.config();
        assertEquals(9, saved.get("boxCount").getAsInt());
        assertEquals(1, saved.get("boxSize").getAsInt());
        assertEquals(100, saved.get("scalePercent").getAsInt());
        assertEquals(0f, saved.get("fadeTimeSeconds").getAsFloat());
        assertEquals(3, saved.get("cornerAnchor").getAsInt());
        assertEquals(0, saved.get("layout").getAsInt());
        assertEquals(0xFF000000, saved.get("backgroundColor").getAsInt());
        // 70 and 71 replace the first two defaults, 87 and 65, and the other seven stay.
        assertEquals("[70,71,83,68,32,1000,1001,81,69]", saved.get("keyCodes").toString());
    }

    @Test
    void brokenFileIsLeftAsItIsAndMissingFileZeroesOffsets() throws Exception {
        Game.load("{\"boxCount\": 4, \"offsetX\": 6, \"offsetY\": 7}");
        Game.load("{ \"boxCount\": 2, broken");
        assertEquals("{ \"boxCount\": 2, broken", Files.readString(Game.CONFIG));

        // Game.load would write a new file, so the loader is called on its own; boxCount 4
        // survives from the earlier load, not the broken text's 2.
        Files.delete(Game.CONFIG);
        PixelKeyOverlayConfig.load();
        assertEquals(0, Game.config().get("offsetX").getAsInt());
        assertEquals(0, Game.config().get("offsetY").getAsInt());
        assertEquals(4, Game.config().get("boxCount").getAsInt());
    }
}
