// ProjectE stand-in: formats EMC.
package moze_intel.projecte.utils;

import java.math.BigInteger;
import java.util.Locale;

public class EMCHelper {
    public static String formatEmc(BigInteger emc) {
        return String.format(Locale.US, "%,d", emc);
    }
}
