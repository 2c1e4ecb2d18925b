package icu.kudikan.miemcgenerate.util;

import java.math.BigInteger;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

/**
 * EMC collected for each machine owner until it can reach the owner's ProjectE EMC.
 */
public class EmcCollector {
    private static final Map<UUID, BigInteger> COLLECTED = new ConcurrentHashMap<>();

    /**
     * When the owner is online with ProjectE knowledge, all collected EMC moves into their EMC and is
     * synced to them.
     */
    public static void add(UUID owner, BigInteger amount) {
        // Merged first so that EMC held from while the owner was offline is credited together with
        // this amount, e.g. 500 held plus 10 added gives 510.
        final var collected = COLLECTED.merge(owner, amount, BigInteger::add);
        final var player = Util.getPlayer(owner);
        final IKnowledgeProvider provider = player == null ? null : Util.getKnowledgeProvider(player);
        if (provider != null) {
            // Removed before crediting so the moved EMC cannot be credited a second time by a
            // later add.
            COLLECTED.remove(owner);
            provider.setEmc(provider.getEmc().add(collected));
            provider.syncEmc(player);
        }
    }

    /**
     * Takes only from collected EMC, never from the player, and refuses without any change when
     * less is held. An unknown owner holds zero.
     */
    public static boolean sub(UUID owner, BigInteger amount) {
        final var collected = get(owner);
        if (collected.compareTo(amount) < 0) {
            return false;
        }
        COLLECTED.put(owner, collected.subtract(amount));
        return true;
    }

    public static BigInteger get(UUID owner) {
        return COLLECTED.getOrDefault(owner, BigInteger.ZERO);
    }
}
