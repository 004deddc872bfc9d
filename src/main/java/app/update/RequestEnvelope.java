package app.update;

import java.util.UUID;

import app.codec.BinaryWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for constructing request packages (header + JSON body) for the
 * update service.
 */
public final class RequestEnvelope {

    /** Command identifier for a check-for-update request. */
    public static final int CO_QUERY_ANDROID_UPDATE = 103001;

    /** Fixed value written into every header. */
    private static final int DEFAULT_CO_VALUE = 0x54;

    /**
     * Generates the serialized protocol header for the given request code
     * using a freshly generated UUID.
     */
    public static String buildHeader(int coValue) {
        UUID uuid = UUID.randomUUID();
        BinaryWriter writer = new BinaryWriter();
        writer.writeVersion((byte) 0x01);
        writer.writeCommand(DEFAULT_CO_VALUE);
        writer.writeType((byte) 0x01);
        writer.writeFlags((short) 0x00);
        writer.writeMostBits(uuid.getMostSignificantBits());
        writer.writeLeastBits(uuid.getLeastSignificantBits());
        writer.writeId(coValue);
        return writer.toString();
    }

    /**
     * Builds the full request body wrapping the supplied header snapshot and payload.
     */
    public static String buildEnvelope(int coValue, String payload) {
        String headerSnapshot = buildHeader(coValue);
        try {
            JSONObject root = new JSONObject();
            root.put("head", headerSnapshot);
            root.put("body", payload);
            return root.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
