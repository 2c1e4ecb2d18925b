// NeoForge stand-in: an entity capability key.
package net.neoforged.neoforge.capabilities;

public final class EntityCapability<T, C> {
}
