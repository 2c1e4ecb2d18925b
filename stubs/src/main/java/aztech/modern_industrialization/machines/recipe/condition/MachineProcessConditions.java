// Modern Industrialization stand-in: the condition registry.
package aztech.modern_industrialization.machines.recipe.condition;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class MachineProcessConditions {
    private static final Map<String, MapCodec<? extends MachineProcessCondition>> CODECS = new HashMap<>();

    public static void register(ResourceLocation id, MapCodec<? extends MachineProcessCondition> codec,
            StreamCodec<? super RegistryFriendlyByteBuf, ? extends MachineProcessCondition> streamCodec) {
        // The stream codec is dropped here; Modern Industrialization registers it too, for syncing
        // recipes to clients.
        CODECS.put(id.toString(), codec);
    }

    public static MachineProcessCondition read(JsonObject json) {
        return CODECS.get(json.get("id").getAsString()).decode(json);
    }

    @SuppressWarnings("unchecked")
    public static JsonObject write(MachineProcessCondition condition) {
        JsonObject json = new JsonObject();
        CODECS.forEach((id, codec) -> {
            if (codec == condition.codec()) {
                json.addProperty("id", id);
            }
        });
        ((MapCodec<MachineProcessCondition>) condition.codec()).encode(condition, json);
        return json;
    }
}
