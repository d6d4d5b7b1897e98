// Stand-in for Fabric Loader: reads fabric.mod.json, starts Mixin once a JVM with the mod's configs, loads every class
// that isn't shared through Mixin's transformer and calls the entrypoints; then the datagen ones (--datagen) or a session.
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

public final class Launcher extends ClassLoader {
    private static final List<String> SHARED = List.of("java", "org.", "com.google.", "io.netty.", "net.fabricmc.loader.", "net.fabricmc.api.",
            "net.fabricmc.fabric.api.datagen.");
    private static IMixinTransformer transformer;
    private final JsonObject mod;

    private Launcher(JsonObject mod) {
        super(Launcher.class.getClassLoader());
        this.mod = mod;
    }

    public static void main(String[] args) throws Exception {
        launch(args[0], new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    public static void launch(String argument, BufferedReader in, PrintStream out) throws Exception {
        Launcher game = new Launcher(JsonParser.parseReader(new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject());
        startMixin(game.mod);
        for (Object entrypoint : game.entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : game.entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        if (argument.equals("--datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            for (Object entrypoint : game.entrypoints("fabric-datagen")) {
                ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
            }
            out.println("packs created: " + generator.packs().size());
            generator.packs().forEach(pack -> out.println("pack with " + pack.providers().size() + " providers"));
        } else {
            game.loadClass("net.minecraft.client.main.GameSession").getMethod("run", Path.class, BufferedReader.class, PrintStream.class)
                    .invoke(null, Path.of(argument), in, out);
        }
    }

    private static synchronized void startMixin(JsonObject mod) throws ReflectiveOperationException {
        if (transformer == null) {
            MixinBootstrap.init();
            // Mixin entries must be plain strings here; Fabric Loader also accepts objects with a
            // config and an environment.
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            // Always the client side here, where Fabric Loader sets the side from the environment
            // it was launched in.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinServiceStandIn) MixinService.getService()).createTransformer();
        }
    }

    private List<Object> entrypoints(String name) throws ReflectiveOperationException {
        List<Object> entrypoints = new ArrayList<>();
        // Entries must be class names with a no-argument constructor, and a missing key throws
        // NullPointerException; Fabric Loader also takes adapter objects and field or method
        // references, and treats a missing key as none.
        for (JsonElement className : mod.getAsJsonObject("entrypoints").getAsJsonArray(name)) {
            entrypoints.add(loadClass(className.getAsString()).getDeclaredConstructor().newInstance());
        }
        return entrypoints;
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
