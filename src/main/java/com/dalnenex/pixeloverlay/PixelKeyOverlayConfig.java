/*
 * Keeps the overlay settings in public static fields that other code reads and writes directly,
 * and persists them as pretty-printed JSON in the loader's config directory through Gson. load
 * copies a parsed ConfigData into the statics, clamping the ranged values, then calls save so the
 * file always reflects what is in memory. save builds a fresh ConfigData from the statics and
 * overwrites the file. boxGap, drawBorder and backgroundColor are pinned to fixed values on both
 * paths, whatever the file says.
 */
package com.dalnenex.pixeloverlay;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;
import org.lwjgl.glfw.GLFW;

public class PixelKeyOverlayConfig {

    public static boolean enabled = true;
    public static boolean renderInScreens = true;
    public static boolean fixedPixelSize = true;
    public static int boxCount = 7;
    public static int boxSize = 8;
    public static int scalePercent = 100;
    public static float fadeTimeSeconds = 0.5f;
    public static int boxGap = 0;
    public static int cornerAnchor = 0;
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static int layout = 0;
    public static int activeColor = 0xFFFFFFFF;
    public static int backgroundColor = 0xFF000000;
    public static boolean drawBorder = false;
    public static int openConfigKeyCode = GLFW.GLFW_KEY_O;
    
    /**
     * Nine bindings, one per possible box; mouse buttons are stored as 1000 plus the GLFW button
     * number, so left click is 1000 + GLFW_MOUSE_BUTTON_LEFT.
     */
    public static int[] keyCodes = {
        GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_SPACE,
        1000 + GLFW.GLFW_MOUSE_BUTTON_LEFT, 1000 + GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_KEY_Q, GLFW.GLFW_KEY_E
    };

    /**
     * Not part of ConfigData, so these labels are never read from or written to the file.
     */
    public static String[] boxNames = {
        "Box 1", "Box 2", "Box 3", "Box 4", "Box 5", "Box 6", "Box 7", "Box 8", "Box 9"
    };

    /**
     * Resolved once when the class initialises, so the loader must be ready before any field here
     * is first touched.
     */
    private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "pixelkeyoverlay.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Reads the JSON file into the static fields, clamping numeric ranges, then rewrites the file
     * so it exists and holds the clamped values. A file that cannot be read is left unchanged.
     */
    public static void load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                // An empty file parses to null, which skips the copy but still falls through to
                // the rewrite below; keys absent from the file keep the ConfigData initialisers.
                ConfigData data = GSON.fromJson(reader, ConfigData.class);
                if (data != null) {
                    enabled = data.enabled;
                    renderInScreens = data.renderInScreens;
                    fixedPixelSize = data.fixedPixelSize;
                    // Each clamp is max(low, min(high, v)): a boxCount of 12 becomes 9 and 0
                    // becomes 1, and a fadeTimeSeconds of 5.0 becomes 4.0.
                    boxCount = Math.max(1, Math.min(9, data.boxCount));
                    boxSize = Math.max(1, Math.min(100, data.boxSize));
                    scalePercent = Math.max(0, Math.min(100, data.scalePercent));
                    fadeTimeSeconds = Math.max(0f, Math.min(4f, data.fadeTimeSeconds));
                    cornerAnchor = Math.max(0, Math.min(3, data.cornerAnchor));
                    // Offsets, activeColor and openConfigKeyCode are taken as stored, with no
                    // range check.
                    offsetX = data.offsetX;
                    offsetY = data.offsetY;
                    layout = Math.max(0, Math.min(1, data.layout));
                    activeColor = data.activeColor;
                    backgroundColor = 0xFF000000;
                    
                    openConfigKeyCode = data.openConfigKeyCode;
                    
                    // Only the first min(9, length) entries are replaced: a file with three codes
                    // overwrites W, A and S and leaves the other six; entries past nine are
                    // ignored.
                    if (data.keyCodes != null && data.keyCodes.length >= 1) {
                        for (int i = 0; i < Math.min(9, data.keyCodes.length); i++) {
                            keyCodes[i] = data.keyCodes[i];
                        }
                    }

                }
            } catch (Exception e) {
                // On a read or parse failure the current values stay in use and the file is left
                // as it is, so the user's settings are not overwritten.
                e.printStackTrace();
                return;
            }
        } else {
            // With no file yet, the offsets are zeroed and save below creates the file from the
            // current values.
            offsetX = 0;
            offsetY = 0;
        }

        // These two are reset on every load that reaches here, whatever the file holds.
        boxGap = 0;
        drawBorder = false;
        
        // Writes the clamped values back, so out-of-range numbers in the file are corrected on
        // disk.
        save();
    }

    /**
     * Errors are printed and swallowed, so callers never see a failed write.
     */
    public static void save() {
        boxGap = 0;
        drawBorder = false;

        try {
            // Creates the config directory first, since FileWriter cannot create missing parent
            // directories.
            if (!FILE.getParentFile().exists()) FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                ConfigData data = new ConfigData();
                data.enabled = enabled;
                data.renderInScreens = renderInScreens;
                data.fixedPixelSize = fixedPixelSize;
                data.boxCount = boxCount;
                data.boxSize = boxSize;
                data.scalePercent = scalePercent;
                data.fadeTimeSeconds = fadeTimeSeconds;
                data.boxGap = 0;
                data.cornerAnchor = cornerAnchor;
                data.offsetX = offsetX;
                data.offsetY = offsetY;
                data.layout = layout;
                data.activeColor = activeColor;
                data.backgroundColor = 0xFF000000;
                data.drawBorder = false;
                data.openConfigKeyCode = openConfigKeyCode;
                // A copy, so the serialised object does not share the live array that other code
                // may change.
                data.keyCodes = keyCodes.clone();
                GSON.toJson(data, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialised shape of the file; its initialisers match the static defaults, so a partial file
     * falls back to the same values.
     */
    private static class ConfigData {
        public boolean enabled = true;
        public boolean renderInScreens = true;
        public boolean fixedPixelSize = true;
        public int boxCount = 7;
        public int boxSize = 8;
        public int scalePercent = 100;
        public float fadeTimeSeconds = 0.5f;
        public int boxGap = 0;
        public int cornerAnchor = 0;
        public int offsetX = 0;
        public int offsetY = 0;
        public int layout = 0;
        public int activeColor = 0xFFFFFFFF;
        public int backgroundColor = 0xFF000000;
        public boolean drawBorder = false;
        public int openConfigKeyCode = GLFW.GLFW_KEY_O;
        public int[] keyCodes = {
            GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_SPACE,
            1000 + GLFW.GLFW_MOUSE_BUTTON_LEFT, 1000 + GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_KEY_Q, GLFW.GLFW_KEY_E
        };

    }
}
