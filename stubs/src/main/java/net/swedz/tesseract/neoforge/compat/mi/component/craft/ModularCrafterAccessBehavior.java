// Tesseract stand-in: a crafter's view of its machine.
package net.swedz.tesseract.neoforge.compat.mi.component.craft;

import java.util.UUID;

public interface ModularCrafterAccessBehavior {
    UUID getOwnerUuid();
}
