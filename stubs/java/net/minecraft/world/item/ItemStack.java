// Stand-in for Minecraft's item stack: an item id and a count.
package net.minecraft.world.item;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record ItemStack(Identifier item, int count) {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /**
     * Unlike Minecraft's codec, this one writes no count-first empty marker and no data
     * components.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buffer, stack) -> {
        buffer.writeIdentifier(stack.item());
        buffer.writeInt(stack.count());
    }, buffer -> new ItemStack(buffer.readIdentifier(), buffer.readInt()));

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item + " x" + count;
    }
}
