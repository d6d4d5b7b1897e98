/*
 * Carries the recipe options and the currently selected recipe id, if any, from server to client.
 * Encoding writes the options as a length-prefixed collection through RecipeOption's codec, then a
 * boolean flag, then the id only when one is selected. Decoding reads the same fields in the same
 * order, so the two methods must change together.
 */
package net.drameto.multirecipe.common.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.drameto.multirecipe.Multirecipe;
import net.drameto.multirecipe.common.RecipeOption;

public record RecipeListPayload(List<RecipeOption> options, Identifier selected) implements CustomPacketPayload {
   public static final Type<RecipeListPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(Multirecipe.MODID, "recipe_list"));
   public static final StreamCodec<RegistryFriendlyByteBuf, RecipeListPayload> STREAM_CODEC = CustomPacketPayload.codec(
      RecipeListPayload::write, RecipeListPayload::decode
   );

   public RecipeListPayload {
      // Copies into an unmodifiable list so later edits to the caller's list cannot alter the
      // payload; List.copyOf throws on a null list or null elements.
      options = List.copyOf(options);
   }

   private static RecipeListPayload decode(RegistryFriendlyByteBuf buffer) {
      List<RecipeOption> options = buffer.readCollection(ArrayList::new, buf -> RecipeOption.STREAM_CODEC.decode((RegistryFriendlyByteBuf)buf));
      // The selected recipe is optional and prefixed by a presence flag
      Identifier selected = buffer.readBoolean() ? buffer.readIdentifier() : null;
      return new RecipeListPayload(options, selected);
   }

   private void write(RegistryFriendlyByteBuf buffer) {
      buffer.writeCollection(this.options, (buf, option) -> RecipeOption.STREAM_CODEC.encode((RegistryFriendlyByteBuf)buf, option));
      buffer.writeBoolean(this.selected != null);
      if (this.selected != null) {
         buffer.writeIdentifier(this.selected);
      }
   }

   @Override
   public Type<RecipeListPayload> type() {
      return TYPE;
   }
}
