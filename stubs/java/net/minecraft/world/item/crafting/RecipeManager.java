// Stand-in for Minecraft's recipe manager: the shapeless recipes of a data pack, data/NAMESPACE/recipe/PATH.json, and the
// game's own lookup.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<String, RecipeHolder<?>> recipes = new TreeMap<>();

    public RecipeManager(Path pack) throws IOException {
        try (Stream<Path> files = Files.walk(pack.resolve("data"))) {
            // Only files directly inside a folder named recipe count; Minecraft also loads recipe
            // subfolders, giving ids like namespace:sub/path.
            for (Path file : files.filter(path -> path.getParent().getFileName().toString().equals("recipe")).toList()) {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                if (json.get("type").getAsString().equals("minecraft:crafting_shapeless")) {
                    JsonObject result = json.getAsJsonObject("result");
                    Identifier id = Identifier.fromNamespaceAndPath(file.getParent().getParent().getFileName().toString(), file.getFileName().toString().replace(".json", ""));
                    add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), new ShapelessRecipe(
                            json.getAsJsonArray("ingredients").asList().stream().map(JsonElement::getAsString).map(Identifier::parse).toList(),
                            new ItemStack(Identifier.parse(result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1)
                    )));
                }
            }
        }
    }

    public void add(RecipeHolder<?> holder) {
        recipes.put(holder.id().identifier().toString(), holder);
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level, RecipeHolder<T> recipeHint) {
        // Minecraft's lookup returns nothing for an empty grid before it tries the hint; this stub
        // tries the hint and then every recipe regardless.
        if (recipeHint != null && recipeHint.value().matches(input, level)) {
            return Optional.of(recipeHint);
        }
        return getRecipes().stream().filter(holder -> holder.value().getType() == type && ((T) holder.value()).matches(input, level))
                .map(holder -> (RecipeHolder<T>) holder).findFirst();
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes.values();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return Optional.ofNullable(recipes.get(key.identifier().toString()));
    }
}
