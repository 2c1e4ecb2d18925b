/*
 * Checks the EMC recipe conditions end to end: parsing and writing them, their network round trip
 * and lang text, charging and crediting an owner through the standard and multiplied crafters, the
 * KubeJS helpers, the parallel count, and how collected and player EMC are drawn on. Mods load
 * once into one static server before any test, so all tests share the registered codecs, its
 * player list, the ModList singleton and EmcCollector's map. Tests keep apart by using random
 * owner UUIDs rather than by clearing that state.
 */
package icu.kudikan.miemcgenerate;

import static org.junit.jupiter.api.Assertions.*;

import aztech.modern_industrialization.compat.kubejs.recipe.MachineKubeRecipe;
import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.*;
import com.google.gson.*;
import icu.kudikan.miemcgenerate.compat.miparrelhatch.ParallelUtil;
import icu.kudikan.miemcgenerate.recipe.condition.*;
import icu.kudikan.miemcgenerate.util.*;
import icu.kudikan.miparallelhatch.api.machine.IParallelCrafterComponent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.*;
import moze_intel.projecte.impl.capability.KnowledgeImpl;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.*;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.swedz.tesseract.neoforge.compat.mi.component.craft.multiplied.MultipliedCrafterComponent;
import org.junit.jupiter.api.*;

class MIEmcGenerateTest {
    private static final MinecraftServer SERVER = new MinecraftServer();

    @BeforeAll
    static void start() throws Exception {
        // Must run before any test: recipe() parses through MachineProcessConditions.read, which
        // finds only the codecs registered by then.
        FMLLoader.loadMods(Dist.DEDICATED_SERVER);
        ServerLifecycleHooks.handleServerAboutToStart(SERVER);
    }

    private static BigInteger emc(long value) {
        return BigInteger.valueOf(value);
    }

    /**
     * The amount goes in as a bare JSON number, so a negative value reaches the codec to be
     * refused.
     */
    private static String generate(long emc) {
        return "{\"id\": \"miemcgenerate:generate_emc\", \"emc_output\": " + emc + "}";
    }

    private static String consume(long emc) {
        return "{\"id\": \"miemcgenerate:consume_emc\", \"emc_input\": " + emc + "}";
    }

    private static MachineRecipe recipe(String... conditions) {
        return new MachineRecipe(JsonParser.parseString("{\"process_conditions\": [" + String.join(",", conditions) + "]}").getAsJsonObject());
    }

    /**
     * Being in the server's player list is what makes the owner online; the returned knowledge
     * lets tests read the balance directly.
     */
    private static KnowledgeImpl join(UUID owner, long emc) {
        ServerPlayer player = new ServerPlayer(owner);
        SERVER.getPlayerList().placeNewPlayer(player);
        return KnowledgeImpl.attach(player, emc(emc));
    }

    @Test
    void loadingRegistersTheConfigAndTheConditionsAndReadsTheModList() throws Exception {
        assertEquals(List.of(new GenerateEmcCondition(emc(1000)), new ConsumeEmcCondition(emc(150))), recipe(generate(1000), consume(150)).conditions);
        assertFalse(MIEmcGenerate.IS_PARALLEL_LOADED);
        // The id is present only around this second, client-side load, so later tests see the
        // usual list.
        ModList.get().mods.add("miparallelhatch");
        ModContainer container = FMLLoader.loadMods(Dist.CLIENT).get(MIEmcGenerate.MODID);
        ModList.get().mods.remove("miparallelhatch");
        // Still true after the id is removed, so the flag is set during loading, not looked up
        // each time.
        assertTrue(MIEmcGenerate.IS_PARALLEL_LOADED);
        // The loader's type is written in full because ModConfig alone here names the mod's own
        // class holding SPEC.
        assertSame(ModConfig.SPEC, container.configs.get(net.neoforged.fml.config.ModConfig.Type.STARTUP));
    }

    @Test
    void conditionsAreWrittenBackAndSentUnchangedAndNegativeAmountsRefused() {
        List<MachineProcessCondition> conditions = recipe(generate(1000), consume(150)).conditions;
        assertEquals(JsonParser.parseString(generate(1000)), MachineProcessConditions.write(conditions.get(0)));
        assertEquals(JsonParser.parseString(consume(150)), MachineProcessConditions.write(conditions.get(1)));
        // One buffer holds both conditions, so decoding must follow the encoding order; 10^30
        // checks amounts beyond a long.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        GenerateEmcCondition.STREAM_CODEC.encode(buffer, new GenerateEmcCondition(BigInteger.TEN.pow(30)));
        ConsumeEmcCondition.STREAM_CODEC.encode(buffer, (ConsumeEmcCondition) conditions.get(1));
        assertEquals(BigInteger.TEN.pow(30), GenerateEmcCondition.STREAM_CODEC.decode(buffer).emc_output());
        assertEquals(conditions.get(1), ConsumeEmcCondition.STREAM_CODEC.decode(buffer));
        assertThrows(JsonParseException.class, () -> recipe(generate(-5)));
        assertThrows(JsonParseException.class, () -> recipe(consume(-5)));
    }

    @Test
    void descriptionShowsTheAmountThroughTheLangFile() {
        List<Component> lines = new ArrayList<>();
        recipe(generate(1000), consume(150)).conditions.forEach(condition -> condition.appendDescription(lines));
        // Text comes from the en_us lang files, with the amount grouped: 1000 shows as 1,000.
        assertEquals(List.of("Generates 1,000 EMC", "Consumes 150 EMC"), lines.stream().map(Component::getString).toList());
    }

    @Test
    void standardCrafterChargesTheSummedCostWhenItStartsAndCreditsWhenItFinishes() {
        MachineRecipe recipe = recipe(consume(100), consume(50), generate(1000));
        UUID owner = UUID.randomUUID();
        KnowledgeImpl knowledge = join(owner, 200);
        CrafterComponent crafter = new CrafterComponent(new MachineBlockEntity(recipe), () -> owner);
        // Both consume conditions are charged together at start: 100 + 50 = 150, so 200 leaves 50.
        assertTrue(crafter.tickRecipe());
        assertEquals(emc(50), knowledge.getEmc());
        // The next tick finishes the recipe and credits the 1000: 50 + 1000 = 1050.
        crafter.tickRecipe();
        assertEquals(emc(1050), knowledge.getEmc());

        UUID poor = UUID.randomUUID(), offline = UUID.randomUUID();
        KnowledgeImpl poorKnowledge = join(poor, 149);
        // This owner never joined; the collected 1000 covers the 150 cost, yet the start must be
        // refused and the 1000 stay put.
        EmcCollector.add(offline, emc(1000));
        for (UUID unpaid : List.of(poor, offline)) {
            assertFalse(new CrafterComponent(new MachineBlockEntity(recipe), () -> unpaid).tickRecipe());
        }
        assertEquals(emc(149), poorKnowledge.getEmc());
        assertEquals(emc(1000), EmcCollector.get(offline));
    }

    @Test
    void multipliedCrafterCutsTheMultiplierToWhatTheOwnerCanPay() {
        UUID owner = UUID.randomUUID();
        KnowledgeImpl knowledge = join(owner, 700);
        MultipliedCrafterComponent crafter = new MultipliedCrafterComponent(new MachineBlockEntity(recipe(consume(150), generate(10))), () -> owner, 8);
        assertTrue(crafter.tickRecipe());
        // 700 / 150 rounds down to 4, so the try at 8 is cut to 4, and 4 × 150 = 600 leaves 100;
        // finishing then credits 4 × 10 = 40.
        assertEquals(4, crafter.getRecipeMultiplier());
        assertEquals(emc(100), knowledge.getEmc());
        crafter.tickRecipe();
        assertEquals(emc(140), knowledge.getEmc());
        // 140 is below one craft's 150: nothing starts, the multiplier reads 1 and the balance
        // stays.
        assertFalse(crafter.tickRecipe());
        assertEquals(1, crafter.getRecipeMultiplier());
        assertEquals(emc(140), knowledge.getEmc());
    }

    @Test
    void kubeHelpersAddTheConditionsAndRefuseNumbersFromTwoToThe53() throws Exception {
        MachineKubeRecipe recipe = new MachineKubeRecipe();
        // MachineKubeRecipe declares no emcOut or emcIn, so the helpers are reached by reflection;
        // emcOut returns the recipe itself.
        assertSame(recipe, recipe.getClass().getMethod("emcOut", double.class).invoke(recipe, 1000.0));
        recipe.getClass().getMethod("emcIn", BigInteger.class).invoke(recipe, BigInteger.TEN.pow(30));
        assertEquals(List.of(new GenerateEmcCondition(emc(1000)), new ConsumeEmcCondition(BigInteger.TEN.pow(30))), new MachineRecipe(recipe.json).conditions);
        for (String helper : List.of("emcOut", "emcIn")) {
            // 0x1p53 is 2^53, beyond which a double can't hold every integer; the refusal arrives
            // wrapped in InvocationTargetException.
            Throwable refused = assertThrows(InvocationTargetException.class, () -> recipe.getClass().getMethod(helper, double.class).invoke(recipe, 0x1p53)).getCause();
            assertTrue(refused.getMessage().contains("please use BigInteger"));
        }
    }

    @Test
    void parallelCountIsTheActiveParallelRecipesOfAParallelCrafter() {
        // Null machine and behavior suffice, since getParallelCount only reads the active count
        // here.
        class ParallelCrafter extends CrafterComponent implements IParallelCrafterComponent {
            int active;

            ParallelCrafter() {
                super(null, null);
            }

            public int miParallelHatch$getActiveParallelRecipes() {
                return active;
            }
        }
        ParallelCrafter parallel = new ParallelCrafter();
        parallel.active = 4;
        assertEquals(4, ParallelUtil.getParallelCount(parallel));
        parallel.active = 0;
        // Zero active recipes counts as 1, as does a crafter without the interface.
        assertEquals(1, ParallelUtil.getParallelCount(parallel));
        assertEquals(1, ParallelUtil.getParallelCount(new CrafterComponent(null, null)));
    }

    @Test
    void emcIsTakenFromTheCollectorFirstElseFromThePlayerAndNeverInPart() {
        UUID owner = UUID.randomUUID();
        EmcCollector.add(owner, emc(500));
        // Offline, nothing counts as available though 500 sits collected; paying 200 from it still
        // works, leaving 300.
        assertEquals(emc(0), Util.getMaxEMC(owner));
        assertTrue(Util.tryConsumeEMC(owner, emc(200)));
        KnowledgeImpl knowledge = join(owner, 100);
        // Joining doesn't merge the 300 into the player's 100: 300 is available, not 400.
        assertEquals(emc(300), Util.getMaxEMC(owner));
        // So 400 is refused rather than split, while 300 comes wholly from the collector.
        assertFalse(Util.tryConsumeEMC(owner, emc(400)));
        assertTrue(Util.tryConsumeEMC(owner, emc(300)));
        assertEquals(emc(100), knowledge.getEmc());
        // With the collector empty the player pays and is synced: 100 - 60 = 40.
        assertTrue(Util.tryConsumeEMC(owner, emc(60)));
        assertEquals(emc(40), knowledge.syncedEmc);
        // Now online, the added 10 goes straight to the player: 40 + 10 = 50.
        EmcCollector.add(owner, emc(10));
        assertEquals(emc(50), knowledge.getEmc());
    }
}
