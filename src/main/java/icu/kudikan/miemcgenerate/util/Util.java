/*
 * Static helpers that find online server players by UUID, fetch their ProjectE knowledge provider,
 * and spend or report EMC. Spending draws on the EmcCollector store first and falls back to the
 * player's own ProjectE EMC. The max query compares both sources and takes the larger. Lookups go
 * through the running server, so a missing server or offline player yields null and leads into the
 * failure branches.
 */
package icu.kudikan.miemcgenerate.util;

import java.math.BigInteger;
import java.util.UUID;

import javax.annotation.Nullable;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.capabilities.PECapabilities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class Util {
    @Nullable
    public static ServerPlayer getPlayer(UUID uuid) {
        // Null when no server is running, such as before startup; otherwise null too if the player
        // is not online.
        return ServerLifecycleHooks.getCurrentServer() == null ? null : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(uuid);
    }

    @Nullable
    public static ServerPlayer getPlayer(@Nullable Level level, UUID uuid) {
        // Resolves the server through the given level, so a null level or a client-side level
        // without a server gives null.
        return level != null && level.getServer() != null ? level.getServer().getPlayerList().getPlayer(uuid) : null;
    }

    @Nullable
    public static IKnowledgeProvider getKnowledgeProvider(UUID uuid) {
        ServerPlayer player = getPlayer(uuid);
        if (player == null) {
            return null;
        }
        return getKnowledgeProvider(player);
    }

    @Nullable
    public static IKnowledgeProvider getKnowledgeProvider(Player player) {
        return player.getCapability(PECapabilities.KNOWLEDGE_CAPABILITY);
    }

    public static boolean tryConsumeEMC(UUID uuid, BigInteger emc) {
        // A zero cost succeeds at once without touching either EMC source or needing the player
        // online.
        if (emc.equals(BigInteger.ZERO)) {
            return true;
        }

//      自定义的能量收集器
        if (EmcCollector.sub(uuid, emc)){
            return true;
        }
//      PE的玩家EMC
        ServerPlayer player = getPlayer(uuid);
        if (player == null) {
            return false;
        }
        IKnowledgeProvider provider = getKnowledgeProvider(player);
        if (provider == null) {
            return false;
        }
        // Debits only when the balance covers the whole cost: balance 100 with cost 150 returns
        // false and leaves 100.
        if (provider.getEmc().compareTo(emc) >= 0) {
            provider.setEmc(provider.getEmc().subtract(emc));

            EmcCollector.add(uuid, BigInteger.ZERO);

            return true;
        }
        return false;
    }

    public static BigInteger getMaxEMC(UUID uuid) {
        ServerPlayer player = getPlayer(uuid);
        // An offline player reports zero even if the collector holds EMC for that UUID.
        if (player == null) {
            return BigInteger.ZERO;
        }
        IKnowledgeProvider provider = getKnowledgeProvider(player);
        BigInteger collectorEmc = EmcCollector.get(uuid);
        if (provider == null){
            return collectorEmc;
        }
        // Takes the larger source, not the sum: player 500 and collector 200 give 500.
        return provider.getEmc().max(collectorEmc);
    }
}
