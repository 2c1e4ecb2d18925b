// ProjectE stand-in: its codecs.
package moze_intel.projecte.api.codec;

import com.google.gson.*;
import com.mojang.serialization.Codec;
import java.math.BigInteger;

public interface IPECodecHelper {
    IPECodecHelper INSTANCE = new IPECodecHelper() {
    };

    default Codec<BigInteger> nonNegativeBigInt() {
        return new Codec<>(json -> {
            BigInteger value = json.getAsBigInteger();
            if (value.signum() < 0) {
                throw new JsonParseException("Value must be non-negative: " + value);
            }
            return value;
        }, JsonPrimitive::new);
    }
}
