/*
 * Registers the two custom play payloads with Fabric networking, one for each direction, and binds
 * the server handler for recipe selection.
 */
package net.drameto.multirecipe.common.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class MultirecipeNetwork {
   private MultirecipeNetwork() {
   }

   public static void register() {
      // Registration must happen before either payload is sent or received, or its type has no
      // codec to encode with.
      PayloadTypeRegistry.clientboundPlay().register(RecipeListPayload.TYPE, RecipeListPayload.STREAM_CODEC);
      PayloadTypeRegistry.serverboundPlay().register(SelectRecipePayload.TYPE, SelectRecipePayload.STREAM_CODEC);
      ServerPlayNetworking.registerGlobalReceiver(
         SelectRecipePayload.TYPE,
         (payload, context) -> SelectRecipePayload.handleServer(payload, context)
      );
   }
}
