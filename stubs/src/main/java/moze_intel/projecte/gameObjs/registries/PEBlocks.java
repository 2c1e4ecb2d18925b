// ProjectE stand-in: its registered blocks.
package moze_intel.projecte.gameObjs.registries;

import net.minecraft.world.item.Item;

public class PEBlocks {
    public static final Item TRANSMUTATION_TABLE = new Item();
}
