// Modern Industrialization stand-in: a recipe condition.
package aztech.modern_industrialization.machines.recipe.condition;

import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public interface MachineProcessCondition {
    boolean canProcessRecipe(Context context, MachineRecipe recipe);

    void appendDescription(List<Component> list);

    ItemStack icon();

    MapCodec<? extends MachineProcessCondition> codec();

    StreamCodec<? super RegistryFriendlyByteBuf, ? extends MachineProcessCondition> streamCodec();

    /**
     * Empty here; Modern Industrialization's Context gives conditions the machine.
     */
    interface Context {
    }
}
