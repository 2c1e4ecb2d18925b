// Modern Industrialization stand-in: a machine recipe.
package aztech.modern_industrialization.machines.recipe;

import aztech.modern_industrialization.machines.recipe.condition.*;
import com.google.gson.*;
import java.util.*;

public class MachineRecipe {
    public final List<MachineProcessCondition> conditions = new ArrayList<>();

    /**
     * Reads only conditions; MI recipes also carry inputs, outputs, energy, duration.
     */
    public MachineRecipe(JsonObject json) {
        if (json.has("process_conditions")) {
            for (JsonElement condition : json.getAsJsonArray("process_conditions")) {
                conditions.add(MachineProcessConditions.read(condition.getAsJsonObject()));
            }
        }
    }
}
