// ProjectE stand-in: a player's knowledge.
package moze_intel.projecte.api.capabilities;

import java.math.BigInteger;
import net.minecraft.server.level.ServerPlayer;

public interface IKnowledgeProvider {
    BigInteger getEmc();

    void setEmc(BigInteger emc);

    void syncEmc(ServerPlayer player);
}
