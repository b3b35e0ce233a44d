/*
 * Settings screen for the key overlay: buttons such as the box count and corner toggles write a
 * static field of PixelKeyOverlayConfig, call save and relabel themselves on the click itself, so
 * nothing waits for Done. Clicking a left-hand key button enters a binding mode, tracked by
 * bindingIndex, in which the next key or flagged mouse press is stored into keyCodes for that
 * cell. The position button opens HUDEditScreen with this screen as its parent, so leaving it
 * lands back here, and method_25394 draws KeyOverlayRenderer's overlay as a preview.
 */
package com.dalnenex.pixeloverlay;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class PixelKeyConfigScreen extends class_437 {
    private final class_437 parent;
    private int bindingIndex = -1; // Index of the box currently being rebound (-1 if not binding)
    /**
     * All nine buttons are always built and boxCount only toggles their visibility, so raising the
     * count later needs no rebuild.
     */
    private class_4185[] keyButtons = new class_4185[9];

    public PixelKeyConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Pixel Keybind Overlay Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int startY = 30;

        // Key Binding Buttons (Left Column)
        int keyColX = centerX - 155;
        for (int i = 0; i < 9; i++) {
            // A per-iteration copy, since the lambda cannot capture the changing loop variable.
            int index = i;
            keyButtons[index] = class_4185.method_46430(class_2561.method_43470(getButtonText(index)), button -> {
                // Every label is rebuilt so the chosen button shows the prompt; choosing another
                // button before pressing a key moves the prompt there.
                bindingIndex = index;
                updateButtonTexts();
            }).method_46434(keyColX, startY + i * 20, 140, 18).method_46431();
            
            // Only show buttons for boxes currently in use
            keyButtons[index].field_22764 = index < PixelKeyOverlayConfig.boxCount;
            this.method_37063(keyButtons[index]);
        }

        // Settings Column (Right Column)
        int setColX = centerX + 15;

        // Enable toggle
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Overlay: " + (PixelKeyOverlayConfig.enabled ? "§aENABLED" : "§cDISABLED")), button -> {
            PixelKeyOverlayConfig.enabled = !PixelKeyOverlayConfig.enabled;
            PixelKeyOverlayConfig.save();
            button.method_25355(class_2561.method_43470("Overlay: " + (PixelKeyOverlayConfig.enabled ? "§aENABLED" : "§cDISABLED")));
        }).method_46434(setColX, startY, 140, 18).method_46431());

        // HUD Position Editor Button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§e§lEdit Position (Pixel-by-Pixel)"), button -> {
            if (this.field_22787 != null) this.field_22787.method_1507(new HUDEditScreen(this));
        }).method_46434(setColX, startY + 20, 140, 18).method_46431());

        // Box Count
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Total Boxes: §b" + PixelKeyOverlayConfig.boxCount), button -> {
            // Cycles 1 to 9 and wraps: 3 becomes 4, 9 becomes 1.
            PixelKeyOverlayConfig.boxCount = (PixelKeyOverlayConfig.boxCount % 9) + 1;
            PixelKeyOverlayConfig.save();
            button.method_25355(class_2561.method_43470("Total Boxes: §b" + PixelKeyOverlayConfig.boxCount));
            updateKeyButtonsVisibility();
        }).method_46434(setColX, startY + 40, 140, 18).method_46431());

        // Scale Slider (%)
        this.method_37063(new ScaleSliderWidget(setColX, startY + 60, 140, 18));

        // Corner Anchor
        String[] corners = {"Top-Left", "Top-Right", "Bottom-Left", "Bottom-Right"};
        // corners is indexed directly by cornerAnchor, which the click cycle keeps within 0..3;
        // the order matches the case numbers KeyOverlayRenderer switches on.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Corner: §b" + corners[PixelKeyOverlayConfig.cornerAnchor]), button -> {
            PixelKeyOverlayConfig.cornerAnchor = (PixelKeyOverlayConfig.cornerAnchor + 1) % 4;
            PixelKeyOverlayConfig.save();
            button.method_25355(class_2561.method_43470("Corner: §b" + corners[PixelKeyOverlayConfig.cornerAnchor]));
        }).method_46434(setColX, startY + 80, 140, 18).method_46431());

        // Box Size Configuration
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Pixel Size: §b" + PixelKeyOverlayConfig.boxSize + "px"), button -> {
            // Steps by 2 and wraps: 4 becomes 6, 20 becomes 2. An odd value such as 5 stays odd,
            // reaching 21 before wrapping to 3.
            PixelKeyOverlayConfig.boxSize = (PixelKeyOverlayConfig.boxSize % 20) + 2;
            PixelKeyOverlayConfig.save();
            button.method_25355(class_2561.method_43470("Pixel Size: §b" + PixelKeyOverlayConfig.boxSize + "px"));
        }).method_46434(setColX, startY + 100, 140, 18).method_46431());

        // Render inside GUIs
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Render in GUIs: " + (PixelKeyOverlayConfig.renderInScreens ? "§aON" : "§cOFF")), button -> {
            PixelKeyOverlayConfig.renderInScreens = !PixelKeyOverlayConfig.renderInScreens;
            PixelKeyOverlayConfig.save();
            button.method_25355(class_2561.method_43470("Render in GUIs: " + (PixelKeyOverlayConfig.renderInScreens ? "§aON" : "§cOFF")));
        }).method_46434(setColX, startY + 120, 140, 18).method_46431());

        // Layout Config
        String[] layouts = {"Horizontal Bar", "Vertical Bar"};
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Layout: §b" + layouts[PixelKeyOverlayConfig.layout]), button -> {
            // Only 0 and 1 come out of this cycle, matching the two labels and the renderer's
            // layout == 0 test.
            PixelKeyOverlayConfig.layout = (PixelKeyOverlayConfig.layout + 1) % 2;
            PixelKeyOverlayConfig.save();
            button.method_25355(class_2561.method_43470("Layout: §b" + layouts[PixelKeyOverlayConfig.layout]));
        }).method_46434(setColX, startY + 140, 140, 18).method_46431());

        // Toggle Active Color Preset
        int[] activeColors = {0xFFFFFFFF, 0xFF00FF00, 0xFFFF3333, 0xFF00E5FF, 0xFFFFD700, 0xFFFF00FF};
        String[] colorNames = {"White", "Green", "Red", "Cyan", "Gold", "Pink"};
        // A color missing from the presets maps to index 0, so a custom activeColor is labelled
        // White and the first click replaces it with Green.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Active Color: §b" + colorNames[getColorIndex(PixelKeyOverlayConfig.activeColor, activeColors)]), button -> {
            int nextIdx = (getColorIndex(PixelKeyOverlayConfig.activeColor, activeColors) + 1) % activeColors.length;
            PixelKeyOverlayConfig.activeColor = activeColors[nextIdx];
            PixelKeyOverlayConfig.save();
            button.method_25355(class_2561.method_43470("Active Color: §b" + colorNames[nextIdx]));
        }).method_46434(setColX, startY + 160, 140, 18).method_46431());

        // Done button at the very bottom
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            PixelKeyOverlayConfig.save();
            // parent is whatever screen opened this one; the client keybind passes null.
            if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
        }).method_46434(centerX - 100, this.field_22790 - 24, 200, 18).method_46431());
    }

    private void updateKeyButtonsVisibility() {
        for (int i = 0; i < 9; i++) {
            if (keyButtons[i] != null) {
                // Hidden buttons keep their stored key codes, which show again when the count
                // grows.
                keyButtons[i].field_22764 = (i < PixelKeyOverlayConfig.boxCount);
            }
        }
    }

    /**
     * method_25346 only relabels from field_22753, while method_25344 writes scalePercent and
     * saves.
     */
    private static class ScaleSliderWidget extends class_357 {

        public ScaleSliderWidget(int x, int y, int width, int height) {
            // The starting value is scalePercent over 100, so 100% starts at 1.0 and 50% at 0.5.
            super(x, y, width, height, class_2561.method_43470("Scale: §b" + PixelKeyOverlayConfig.scalePercent + "%"), PixelKeyOverlayConfig.scalePercent / 100.0);
        }

        @Override
        protected void method_25346() {
            int perc = (int) Math.round(this.field_22753 * 100);
            this.method_25355(class_2561.method_43470("Scale: §b" + perc + "%"));
        }

        @Override
        protected void method_25344() {
            int perc = (int) Math.round(this.field_22753 * 100);
            // Rounded, then raised to at least 1: a value of 0.456 stores 46, while 0.004 rounds
            // to 0 and stores 1.
            PixelKeyOverlayConfig.scalePercent = Math.max(1, perc);
            PixelKeyOverlayConfig.save();
        }
    }

    /**
     * Exact ARGB match, returning the first hit or 0 when none matches.
     */
    private int getColorIndex(int color, int[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == color) return i;
        }
        return 0;
    }

    private String getButtonText(int index) {
        if (bindingIndex == index) {
            return "§e> Press Key <";
        }
        // The label is the cell's name from boxNames followed by the name KeyInputHandler gives
        // the stored code.
        String keyStr = KeyInputHandler.getKeyName(PixelKeyOverlayConfig.keyCodes[index]);
        return PixelKeyOverlayConfig.boxNames[index] + ": §b" + keyStr;
    }

    private void updateButtonTexts() {
        for (int i = 0; i < 9; i++) {
            if (keyButtons[i] != null) {
                keyButtons[i].method_25355(class_2561.method_43470(getButtonText(i)));
            }
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // In binding mode every key is consumed: Escape cancels and keeps the old code, any other
        // key replaces it, and both paths leave binding mode and refresh labels.
        if (bindingIndex != -1) {
            int keyCode = input.comp_4795();
            if (keyCode != GLFW.GLFW_KEY_ESCAPE) {
                PixelKeyOverlayConfig.keyCodes[bindingIndex] = keyCode;
                PixelKeyOverlayConfig.save();
            }
            bindingIndex = -1;
            updateButtonTexts();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Mouse presses bind only when the doubled flag is true; other presses fall through to the
        // superclass and binding mode stays on.
        if (bindingIndex != -1 && doubled) {
            int button = click.method_74245();
            // Store mouse button code as 1000 + button ID
            PixelKeyOverlayConfig.keyCodes[bindingIndex] = 1000 + button;
            // Button 1 is saved as 1001, well above GLFW's key code range, so the two kinds of
            // code never collide.
            PixelKeyOverlayConfig.save();
            bindingIndex = -1;
            updateButtonTexts();
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(this.field_22793, "§b§lPixel Keybind Overlay Settings", this.field_22789 / 2, 8, 0xFFFFFFFF);
        
        // While binding, the bottom hint names the cell being rebound.
        if (bindingIndex != -1) {
            context.method_25300(this.field_22793, "§e§lPress ANY Key or Mouse Button to bind " + PixelKeyOverlayConfig.boxNames[bindingIndex], this.field_22789 / 2, this.field_22790 - 40, 0xFFFFFF00);
        } else {
            context.method_25300(this.field_22793, "§7Click any Box button on left to rebind to your own keys!", this.field_22789 / 2, this.field_22790 - 40, 0xFFAAAAAA);
        }

        // Render overlay preview seamlessly so users can see live changes
        KeyOverlayRenderer.renderOverlay(context, null);
    }

    @Override
    public void method_25419() {
        // Closing other than through Done also saves and returns to parent.
        PixelKeyOverlayConfig.save();
        if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
    }
}
