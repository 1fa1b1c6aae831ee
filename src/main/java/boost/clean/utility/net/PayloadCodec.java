package boost.clean.utility.net;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Random;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Request and reply bodies. Plain bodies are zlib-deflated UTF-8 JSON. The keyed packet is the key
 * as 4 big-endian bytes followed by the deflated JSON XORed with the bytes of new Random(key); its
 * reply is the Base64 text of the deflated JSON XORed with the same key stream.
 */
public class PayloadCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] deflate(String s) {
        Deflater deflater = new Deflater();
        deflater.setInput(s.getBytes(UTF8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    public static String inflateBase64(String s) throws DataFormatException {
        return inflate(Base64.decode(s, Base64.NO_WRAP));
    }

    public static int randomKey() {
        return new Random().nextInt();
    }

    public static byte[] encodePacket(String json, int key) {
        byte[] body = xor(deflate(json), key);
        byte[] packet = new byte[body.length + 4];
        packet[0] = (byte) (key >>> 24);
        packet[1] = (byte) (key >>> 16);
        packet[2] = (byte) (key >>> 8);
        packet[3] = (byte) key;
        System.arraycopy(body, 0, packet, 4, body.length);
        return packet;
    }

    public static String decodeString(String response, int key) throws DataFormatException {
        return inflate(xor(Base64.decode(response, Base64.NO_WRAP), key));
    }

    private static byte[] xor(byte[] data, int key) {
        byte[] stream = new byte[data.length];
        new Random(key).nextBytes(stream);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= stream[i];
        }
        return data;
    }

    private static String inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("truncated");
                }
                out.write(buf, 0, n);
            }
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), UTF8);
    }
}
