// Stand-in for Minecraft's custom payload: its type and a codec built from a member writer and a reader.
package net.minecraft.network.protocol.common.custom;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    static <B, T extends CustomPacketPayload> StreamCodec<B, T> codec(BiConsumer<T, B> writer, Function<B, T> reader) {
        return StreamCodec.of((buffer, payload) -> writer.accept(payload, buffer), reader);
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
