// ProjectE stand-in: its network codecs.
package moze_intel.projecte.network;

import io.netty.buffer.ByteBuf;
import java.math.BigInteger;
import net.minecraft.network.codec.StreamCodec;

public class PEStreamCodecs {
    public static final StreamCodec<ByteBuf, BigInteger> EMC_VALUE = new StreamCodec<>(
            (buffer, value) -> {
                byte[] bytes = value.toByteArray();
                buffer.writeInt(bytes.length).writeBytes(bytes);
            },
            buffer -> {
                byte[] bytes = new byte[buffer.readInt()];
                buffer.readBytes(bytes);
                return new BigInteger(bytes);
            });
}
