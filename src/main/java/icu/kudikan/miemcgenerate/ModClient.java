/*
 * Client-only entry point for the same mod id; its constructor does nothing, so no client setup
 * happens here.
 */
package icu.kudikan.miemcgenerate;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(value = MIEmcGenerate.MODID, dist = Dist.CLIENT)
public class ModClient {
    public ModClient(IEventBus modEventBus, ModContainer container) {
    }
}
