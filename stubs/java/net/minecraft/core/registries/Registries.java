// Stand-in for Minecraft's registry keys: the recipe registry.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registries {
    public static final ResourceKey<Object> RECIPE = new ResourceKey<>(Identifier.parse("root"), Identifier.parse("recipe"));
}
