/*
 * Supplies a factory building PixelKeyConfigScreen around the given parent, which its Done button
 * returns to.
 */
package com.dalnenex.pixeloverlay;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new PixelKeyConfigScreen(parent);
    }
}
