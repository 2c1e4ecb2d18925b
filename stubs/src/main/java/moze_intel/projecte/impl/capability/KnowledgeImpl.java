// ProjectE stand-in: a player's knowledge, with EMC.
package moze_intel.projecte.impl.capability;

import java.math.BigInteger;
import moze_intel.projecte.api.capabilities.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class KnowledgeImpl implements IKnowledgeProvider {
    public BigInteger syncedEmc;
    private BigInteger emc;

    public KnowledgeImpl(BigInteger emc) {
        this.emc = emc;
    }

    public static KnowledgeImpl attach(Player player, BigInteger emc) {
        KnowledgeImpl knowledge = new KnowledgeImpl(emc);
        player.capabilities.put(PECapabilities.KNOWLEDGE_CAPABILITY, knowledge);
        return knowledge;
    }

    @Override
    public BigInteger getEmc() {
        return emc;
    }

    @Override
    public void setEmc(BigInteger emc) {
        this.emc = emc;
    }

    @Override
    public void syncEmc(ServerPlayer player) {
        // Only records the balance; ProjectE sends it to the player's client.
        syncedEmc = emc;
    }
}
