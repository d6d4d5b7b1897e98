/*
 * Common entry point for the mod: when the mod loads, it registers the mod's networking through
 * MultirecipeNetwork.
 */
package net.drameto.multirecipe;

import com.mojang.logging.LogUtils;

import net.fabricmc.api.ModInitializer;
import net.drameto.multirecipe.common.network.MultirecipeNetwork;

import org.slf4j.Logger;

public final class Multirecipe implements ModInitializer {
    /**
     * Namespace used for the mod's texture and sprite identifiers.
     */
    public static final String MODID = "multirecipe";
    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitialize() {
        MultirecipeNetwork.register();
    }
}
