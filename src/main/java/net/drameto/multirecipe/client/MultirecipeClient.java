/*
 * Keeps, on the client, the latest option list and selected recipe id sent by the server, for the
 * screen code to read.
 */
package net.drameto.multirecipe.client;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.resources.Identifier;
import net.drameto.multirecipe.common.RecipeOption;
import net.drameto.multirecipe.common.network.RecipeListPayload;

public final class MultirecipeClient implements ClientModInitializer {
    /**
     * Static and shared; it starts empty and is replaced whole by each received payload.
     */
    private static List<RecipeOption> options = List.of();
    /**
     * Null until a payload names a selection, and again after clear or after a payload that names
     * none.
     */
    private static Identifier selected;

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(RecipeListPayload.TYPE, (payload, context) -> {
            // List.copyOf stores an unmodifiable copy, so callers of options() cannot change it.
            options = List.copyOf(payload.options());
            selected = payload.selected();
        });
    }

    public static List<RecipeOption> options() {
        return options;
    }

    public static Identifier selected() {
        return selected;
    }

    public static void clear() {
        options = List.of();
        selected = null;
    }
}
