/*
 * Mixin accessor that exposes the craftSlots container of crafting menus, so network code can pass
 * it to slotsChanged.
 */
package net.drameto.multirecipe.mixin;

import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.CraftingContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractCraftingMenu.class)
public interface CraftingMenuAccessor {
   @Accessor("craftSlots")
   CraftingContainer multirecipe$getCraftSlots();
}
