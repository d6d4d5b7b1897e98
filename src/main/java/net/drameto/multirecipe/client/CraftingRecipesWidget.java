/*
 * Draws a toggle button on a crafting screen and, when it is opened, a vertical column of result
 * slots, one for each recipe that matches the current grid. The owning screen fills it through
 * setRecipes and forwards render calls and mouse clicks with its leftPos and topPos, and every
 * position is computed from those two values. Clicking a slot marks it selected, sends its recipe
 * id to the server and collapses the column. close drops every option.
 */
package net.drameto.multirecipe.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.drameto.multirecipe.Multirecipe;
import net.drameto.multirecipe.common.RecipeOption;
import net.drameto.multirecipe.common.network.SelectRecipePayload;

public final class CraftingRecipesWidget {
    /**
     * The slot textures are blitted as whole 25-pixel images, while the two button identifiers are
     * sprites drawn with blitSprite.
     */
    private static final Identifier SLOT_TEXTURE = Identifier.fromNamespaceAndPath(Multirecipe.MODID, "textures/gui/slot.png");
    private static final Identifier SLOT_SELECTED_TEXTURE = Identifier.fromNamespaceAndPath(Multirecipe.MODID, "textures/gui/slot_select.png");
    private static final Identifier BUTTON_TEXTURE = Identifier.fromNamespaceAndPath(Multirecipe.MODID, "widget/button");
    private static final Identifier BUTTON_HIGHLIGHTED_TEXTURE = Identifier.fromNamespaceAndPath(Multirecipe.MODID, "widget/button_highlighted");
    /**
     * These offsets are relative to the screen's leftPos and topPos.
     */
    private static final int BUTTON_X = 152;
    private static final int BUTTON_Y = 63;
    private static final int OPTION_X = 177;
    private static final int OPTION_Y = 60;
    private static final int BUTTON_SIZE = 16;
    private static final int OPTION_SIZE = 25;

    /**
     * Rebuilt from scratch by setRecipes, in the order the options arrive.
     */
    private final List<RecipeOptionButton> optionButtons = new ArrayList<>();
    /**
     * Whether the option column is shown; it is forced false whenever fewer than two options
     * remain.
     */
    private boolean expanded;

    public void setRecipes(List<RecipeOption> options, Identifier selected) {
        optionButtons.clear();
        for (RecipeOption option : options) {
            RecipeOptionButton button = new RecipeOptionButton(option);
            button.setSelected(option.recipeId().equals(selected));
            optionButtons.add(button);
        }
        // The toggle button is hidden below two options, so the column is collapsed as well.
        if (optionButtons.size() <= 1) {
            expanded = false;
        }
    }

    public void close() {
        expanded = false;
        optionButtons.clear();
    }

    public void render(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, int leftPos, int topPos) {
        if (hasMultipleRecipes()) {
            guiGraphics.blitSprite(
                    RenderPipelines.GUI_TEXTURED,
                    isOpenButtonHovered(mouseX, mouseY, leftPos, topPos) ? BUTTON_HIGHLIGHTED_TEXTURE : BUTTON_TEXTURE,
                    leftPos + BUTTON_X,
                    topPos + BUTTON_Y,
                    BUTTON_SIZE,
                    BUTTON_SIZE
            );
        }

        if (!expanded) {
            return;
        }

        // Positions are recomputed every frame, so the column follows the screen when leftPos or
        // topPos change.
        positionButtons(leftPos, topPos);
        RecipeOptionButton hovered = null;
        for (RecipeOptionButton button : optionButtons) {
            button.render(guiGraphics, mouseX, mouseY);
            if (button.isHovered(mouseX, mouseY)) {
                hovered = button;
            }
        }
        // The tooltip shows the hovered option's output stack and is set only after all slots are
        // drawn.
        if (hovered != null) {
            guiGraphics.setTooltipForNextFrame(Minecraft.getInstance().font, hovered.option.output(), mouseX, mouseY);
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button, int leftPos, int topPos) {
        // Only a left click toggles the column, and only while the button is visible.
        if (button == 0 && hasMultipleRecipes() && isOpenButtonHovered(mouseX, mouseY, leftPos, topPos)) {
            expanded = !expanded;
            return true;
        }
        if (!expanded) {
            return false;
        }

        // Hit tests use the positions set in render; recomputing them here keeps them right if
        // leftPos or topPos changed and no frame has run since.
        positionButtons(leftPos, topPos);
        for (RecipeOptionButton optionButton : optionButtons) {
            if (optionButton.mouseClicked(mouseX, mouseY, button)) {
                select(optionButton.option.recipeId());
                expanded = false;
                return true;
            }
        }
        // A click outside both the options and the open button collapses the column, and returning
        // false leaves the click to the caller. A non-left click on the open button keeps the
        // column open.
        if (!isOpenButtonHovered(mouseX, mouseY, leftPos, topPos)) {
            expanded = false;
        }
        return false;
    }

    /**
     * Updates every button's flag locally, then tells the server which recipe to use.
     */
    private void select(Identifier recipeId) {
        for (RecipeOptionButton optionButton : optionButtons) {
            optionButton.setSelected(optionButton.option.recipeId().equals(recipeId));
        }
        ClientPlayNetworking.send(new SelectRecipePayload(recipeId));
    }

    private void positionButtons(int leftPos, int topPos) {
        int centerX = leftPos + OPTION_X;
        int centerY = topPos + OPTION_Y;
        // Stack the options vertically, centred around the anchor point
        int y = centerY - OPTION_SIZE * optionButtons.size() / 2 + BUTTON_SIZE - 5;
        for (RecipeOptionButton button : optionButtons) {
            button.setPosition(centerX, y);
            y += OPTION_SIZE;
        }
    }

    private boolean hasMultipleRecipes() {
        return optionButtons.size() > 1;
    }

    private boolean isOpenButtonHovered(double mouseX, double mouseY, int leftPos, int topPos) {
        int x = leftPos + BUTTON_X;
        int y = topPos + BUTTON_Y;
        // The bounds are half-open, so the pixel at x + 16 counts as outside.
        return mouseX >= x && mouseX < x + BUTTON_SIZE && mouseY >= y && mouseY < y + BUTTON_SIZE;
    }

    /**
     * One clickable slot; its x and y stay 0 until positionButtons runs.
     */
    private static final class RecipeOptionButton {
        private final RecipeOption option;
        private int x;
        private int y;
        private boolean selected;

        private RecipeOptionButton(RecipeOption option) {
            this.option = option;
        }

        private void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        private void setSelected(boolean selected) {
            this.selected = selected;
        }

        private boolean isHovered(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + OPTION_SIZE && mouseY >= y && mouseY < y + OPTION_SIZE;
        }

        private boolean mouseClicked(double mouseX, double mouseY, int button) {
            return button == 0 && isHovered(mouseX, mouseY);
        }

        private void render(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
            // The brighter slot texture follows hover, not the selected flag.
            boolean highlighted = isHovered(mouseX, mouseY);
            guiGraphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    highlighted ? SLOT_SELECTED_TEXTURE : SLOT_TEXTURE,
                    x,
                    y,
                    0.0F,
                    0.0F,
                    OPTION_SIZE,
                    OPTION_SIZE,
                    OPTION_SIZE,
                    OPTION_SIZE
            );
            ItemStack output = option.output();
            // The 16-pixel item is inset by 4 inside the 25-pixel slot; itemDecorations draws the
            // stack's count and bar.
            guiGraphics.item(output, x + 4, y + 4);
            guiGraphics.itemDecorations(Minecraft.getInstance().font, output, x + 4, y + 4);
        }
    }
}
