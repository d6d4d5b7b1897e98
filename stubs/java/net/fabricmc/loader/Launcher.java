// Stand-in for Fabric Loader: reads fabric.mod.json, starts Mixin with the mod's configs, loads the game's and the mod's
// classes through Mixin's transformer and calls the entrypoints; then runs the datagen entrypoints or a game session.
package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    /** Loaded by the application class loader: the JDK, the libraries, this loader and the entrypoint types. */
    private static final List<String> SHARED = List.of("java", "jdk.", "sun.", "org.", "com.google.", "io.netty.", "net.fabricmc.loader.",
            "net.fabricmc.api.", "net.fabricmc.fabric.api.datagen.");
    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Exception {
        launch(args[0], new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /** `--datagen` runs the data generators; any other argument is the data pack that a game session plays with. */
    public static void launch(String argument, BufferedReader in, PrintStream out) throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        startMixin(mod);
        ClassLoader game = new GameClassLoader();
        for (Object entrypoint : entrypoints(mod, "main", game)) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints(mod, "client", game)) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        if (argument.equals("--datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            for (Object entrypoint : entrypoints(mod, "fabric-datagen", game)) {
                ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
            }
            out.println("packs created: " + generator.packs().size());
            generator.packs().forEach(pack -> out.println("pack with " + pack.providers().size() + " providers"));
            return;
        }
        Class.forName("net.minecraft.client.main.GameSession", true, game).getMethod("run", Path.class, BufferedReader.class, PrintStream.class)
                .invoke(null, Path.of(argument), in, out);
    }

    /** Once a JVM: the configs are added, the side is the client's, and the phase moves on to DEFAULT as a launcher does. */
    private static synchronized void startMixin(JsonObject mod) throws ReflectiveOperationException {
        if (transformer == null) {
            MixinBootstrap.init();
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinServiceStandIn) MixinService.getService()).createTransformer();
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String name, ClassLoader game) throws ReflectiveOperationException {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonElement className : mod.getAsJsonObject("entrypoints").getAsJsonArray(name)) {
            entrypoints.add(Class.forName(className.getAsString(), true, game).getDeclaredConstructor().newInstance());
        }
        return entrypoints;
    }

    /** Defines every other class from its bytes as Mixin's transformer returns them. */
    private static final class GameClassLoader extends ClassLoader {
        private GameClassLoader() {
            super(Launcher.class.getClassLoader());
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (SHARED.stream().anyMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        throw new ClassNotFoundException(name);
                    }
                    byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        }
    }
}
