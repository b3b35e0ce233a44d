package com.dalnenex.pixeloverlay;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Client entry point: loads the config, registers the settings key and hooks the overlay into HUD
 * rendering.
 */
public class PixelKeyOverlayClient implements ClientModInitializer {
    public static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {
        // Load configuration variables
        PixelKeyOverlayConfig.load();

        // Register keybind to open config screen (default 'O')
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.pixelkeyoverlay.config",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_O,
            class_304.class_11900.field_62556
        ));

        // Open the config screen when the keybind is pressed and no screen is open
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Presses that arrive while a screen is already open are dropped rather than held.
            while (openConfigKey != null && openConfigKey.method_1436()) {
                if (client.field_1755 == null) {
                    // Opened with a null parent, so closing it calls method_1507(null).
                    client.method_1507(new PixelKeyConfigScreen(null));
                }
            }
        });

        // Register HUD paint callback
        HudRenderCallback.EVENT.register(KeyOverlayRenderer::renderOverlay);
    }
}
