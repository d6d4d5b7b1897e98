/*
 * Pairs a crafting recipe's id with the stack it would produce, and carries this pair over the
 * network.
 */
package net.drameto.multirecipe.common;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record RecipeOption(Identifier recipeId, ItemStack output) {
    /**
     * Encode and decode must use the same order, id first and then stack; the registry-aware
     * buffer type is the one ItemStack.STREAM_CODEC requires.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RecipeOption> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public RecipeOption decode(final RegistryFriendlyByteBuf buffer) {
            return new RecipeOption(Identifier.STREAM_CODEC.decode(buffer), ItemStack.STREAM_CODEC.decode(buffer));
        }

        @Override
        public void encode(final RegistryFriendlyByteBuf buffer, final RecipeOption value) {
            Identifier.STREAM_CODEC.encode(buffer, value.recipeId());
            ItemStack.STREAM_CODEC.encode(buffer, value.output());
        }
    };
}
