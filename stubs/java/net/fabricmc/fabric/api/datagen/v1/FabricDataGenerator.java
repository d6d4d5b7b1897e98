// Stand-in for Fabric API's data generator: it keeps the packs that the entrypoints create, each with its providers.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack(new ArrayList<>());
        packs.add(pack);
        return pack;
    }

    public List<Pack> packs() {
        return packs;
    }

    public record Pack(List<Object> providers) {
    }
}
