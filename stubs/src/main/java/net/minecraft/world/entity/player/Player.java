// Minecraft stand-in: a player and its capabilities.
package net.minecraft.world.entity.player;

import java.util.*;
import net.neoforged.neoforge.capabilities.EntityCapability;

public class Player {
    public final Map<EntityCapability<?, ?>, Object> capabilities = new HashMap<>();
    private final UUID uuid;

    public Player(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCapability(EntityCapability<T, Void> capability) {
        return (T) capabilities.get(capability);
    }
}
