// Modern Industrialization stand-in: a KubeJS machine recipe.
package aztech.modern_industrialization.compat.kubejs.recipe;

import aztech.modern_industrialization.machines.recipe.condition.*;
import com.google.gson.*;

public class MachineKubeRecipe implements ProcessConditionHelper {
    public final JsonObject json = new JsonObject();

    public MachineKubeRecipe processCondition(MachineProcessCondition condition) {
        if (!json.has("process_conditions")) {
            json.add("process_conditions", new JsonArray());
        }
        json.getAsJsonArray("process_conditions").add(MachineProcessConditions.write(condition));
        return this;
    }
}
