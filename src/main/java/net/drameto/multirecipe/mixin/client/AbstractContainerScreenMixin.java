/*
 * Adds a recipe-choice widget to the crafting screen by injecting into the shared container screen
 * class. The widget is created at the end of init only when the screen is a CraftingScreen. Every
 * frame and every click first refresh it with the client's current options and selection, then
 * draw or hit-test it using leftPos and topPos as the origin. When the screen is removed, the
 * widget is closed and dropped, and the client's stored recipe data is cleared.
 */
package net.drameto.multirecipe.mixin.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.drameto.multirecipe.client.CraftingRecipesWidget;
import net.drameto.multirecipe.client.MultirecipeClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {
   @Shadow
   protected int leftPos;
   @Shadow
   protected int topPos;
   @Unique
   private CraftingRecipesWidget multirecipe$widget;

   @Inject(method = "init", at = @At("TAIL"))
   private void multirecipe$initWidget(CallbackInfo ci) {
      // The mixin runs for every container screen, so a null widget marks a non-crafting screen
      // and turns the other hooks into no-ops.
      if ((Object)this instanceof CraftingScreen) {
         this.multirecipe$widget = new CraftingRecipesWidget();
      }
   }

   @Inject(method = "extractContents", at = @At("TAIL"))
   private void multirecipe$renderWidget(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
      if (this.multirecipe$widget == null) {
         return;
      }
      this.multirecipe$widget.setRecipes(MultirecipeClient.options(), MultirecipeClient.selected());
      this.multirecipe$widget.render(guiGraphics, mouseX, mouseY, this.leftPos, this.topPos);
   }

   @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
   private void multirecipe$handleWidgetClick(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
      if (this.multirecipe$widget == null) {
         return;
      }
      this.multirecipe$widget.setRecipes(MultirecipeClient.options(), MultirecipeClient.selected());
      // A click the widget consumes sets the return value to true, which cancels the screen's own
      // handling so the slots underneath do not react. Otherwise the normal handler runs.
      if (this.multirecipe$widget.mouseClicked(event.x(), event.y(), event.button(), this.leftPos, this.topPos)) {
         cir.setReturnValue(true);
      }
   }

   @Inject(method = "removed", at = @At("TAIL"))
   private void multirecipe$closeWidget(CallbackInfo ci) {
      if (this.multirecipe$widget != null) {
         this.multirecipe$widget.close();
         this.multirecipe$widget = null;
         MultirecipeClient.clear();
      }
   }
}
