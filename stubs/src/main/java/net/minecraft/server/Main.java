// Minecraft stand-in: the server start that runs a recipe file.
package net.minecraft.server;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import moze_intel.projecte.impl.capability.KnowledgeImpl;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.swedz.tesseract.neoforge.compat.mi.component.craft.multiplied.MultipliedCrafterComponent;

public class Main {
    /**
     * Minecraft's Main starts a dedicated server; this one prints the descriptions of the recipe
     * file args[0], then ticks a crafter args[2] times for one player starting with args[1] EMC,
     * multiplied when args[3] is given.
     */
    public static void main(String[] args) throws Exception {
        FMLLoader.loadMods(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ServerPlayer player = new ServerPlayer(UUID.randomUUID());
        KnowledgeImpl knowledge = KnowledgeImpl.attach(player, new BigInteger(args[1]));
        server.getPlayerList().placeNewPlayer(player);

        MachineRecipe recipe = new MachineRecipe(JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject());
        List<Component> description = new ArrayList<>();
        recipe.conditions.forEach(condition -> condition.appendDescription(description));
        description.forEach(line -> System.out.println(line.getString()));

        MachineBlockEntity machine = new MachineBlockEntity(recipe);
        MultipliedCrafterComponent multiplied = args.length > 3 ? new MultipliedCrafterComponent(machine, player::getUUID, Integer.parseInt(args[3])) : null;
        BooleanSupplier tick = multiplied != null ? multiplied::tickRecipe : new CrafterComponent(machine, player::getUUID)::tickRecipe;
        for (int craft = 1; craft <= Integer.parseInt(args[2]); craft++) {
            boolean started = tick.getAsBoolean();
            System.out.println("craft " + craft + (started ? " started" : " not started")
                    + (multiplied != null ? " x" + multiplied.getRecipeMultiplier() : "") + ", EMC " + knowledge.getEmc());
            if (started && tick.getAsBoolean()) {
                System.out.println("craft " + craft + " finished, EMC " + knowledge.getEmc());
            }
        }
    }
}
