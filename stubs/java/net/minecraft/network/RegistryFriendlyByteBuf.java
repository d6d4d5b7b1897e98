// Stand-in for Minecraft's packet buffer, over a netty ByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

import io.netty.buffer.ByteBuf;
import net.minecraft.resources.Identifier;

public class RegistryFriendlyByteBuf {
    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /**
     * Reads the size as a fixed four-byte int, where Minecraft's buffer uses a VarInt.
     */
    public <T, C extends Collection<T>> C readCollection(IntFunction<C> factory, Function<RegistryFriendlyByteBuf, T> reader) {
        int size = source.readInt();
        C collection = factory.apply(size);
        for (int i = 0; i < size; i++) {
            collection.add(reader.apply(this));
        }
        return collection;
    }

    public <T> void writeCollection(Collection<T> collection, BiConsumer<RegistryFriendlyByteBuf, T> writer) {
        source.writeInt(collection.size());
        for (T element : collection) {
            writer.accept(this, element);
        }
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public Identifier readIdentifier() {
        // The length here is a four-byte int; Minecraft reads a VarInt length and caps it.
        return Identifier.parse(source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString());
    }

    public void writeIdentifier(Identifier identifier) {
        byte[] bytes = identifier.toString().getBytes(StandardCharsets.UTF_8);
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
    }
}
