// Part of the replacement ring server: the media and pictures the catalogue links to, made here
// (no files are fetched). GET /media/audio/<id>.wav is a tone as long as the ring's duration, /media/video/<id>.mp4 a
// one-second Motion-JPEG clip, /img/<kind>/<id>.png a plain coloured picture, and so is
// /zmls/imgs/20220326/audido_def_<1..60>.png, the default row picture the audio list names for rings
// without one. Bytes are sent as they are (never encrypted), with their length.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class MediaHandler implements HttpHandler {
    static final int VIDEO_WIDTH = 180;
    static final int VIDEO_HEIGHT = 320;
    private static final int SAMPLE_RATE = 8000;
    private static final Pattern MEDIA = Pattern.compile("/media/(audio|video)/(\\w+)\\.(wav|mp4)");
    private static final Pattern IMAGE = Pattern.compile("/img/(\\w+)/(\\w+)\\.png");
    private static final Pattern DEFAULT_IMAGE = Pattern.compile("/zmls/imgs/20220326/audido_def_([1-9]|[1-5]\\d|60)\\.png");
    private static final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = null;
        Matcher m = MEDIA.matcher(path);
        Matcher i = IMAGE.matcher(path);
        Matcher d = DEFAULT_IMAGE.matcher(path);
        if (m.matches() && m.group(1).equals("audio") && m.group(3).equals("wav")) {
            body = wav(m.group(2));
            type = "audio/wav";
        } else if (m.matches() && m.group(1).equals("video") && m.group(3).equals("mp4")) {
            body = mp4(m.group(2));
            type = "video/mp4";
        } else if (i.matches()) {
            body = png(i.group(1), i.group(2));
            type = "image/png";
        } else if (d.matches()) {
            body = png("audido_def", d.group(1));
            type = "image/png";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ReplacementServer.send(exchange, 200, type, body);
    }

    /** A made-up colour for a name, the same on every start. */
    private static Color colour(String name) {
        int h = name.hashCode();
        return Color.getHSBColor((h & 0xffff) / 65536f, 0.55f, 0.85f);
    }

    /** The length in bytes of wav(id), without making the tone: a 44-byte header and two bytes a sample. */
    static int wavLength(String id) {
        return 44 + SAMPLE_RATE * Catalogue.seconds(id) * 2;
    }

    /** 16-bit mono PCM WAV: a tone whose pitch comes from the id, as long as the ring's duration. */
    static byte[] wav(String id) {
        return cache.computeIfAbsent("wav/" + id, k -> {
            int samples = SAMPLE_RATE * Catalogue.seconds(id);
            double freq = 330 + Math.floorMod(id.hashCode(), 12) * 40;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream out = new DataOutputStream(bytes)) {
                out.writeBytes("RIFF");
                out.writeInt(Integer.reverseBytes(36 + samples * 2));
                out.writeBytes("WAVEfmt ");
                out.writeInt(Integer.reverseBytes(16));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
                out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
                out.writeShort(Short.reverseBytes((short) 2));
                out.writeShort(Short.reverseBytes((short) 16));
                out.writeBytes("data");
                out.writeInt(Integer.reverseBytes(samples * 2));
                for (int n = 0; n < samples; n++) {
                    double fade = Math.min(1, Math.min(n, samples - n) / 800.0);
                    short v = (short) (Math.sin(2 * Math.PI * freq * n / SAMPLE_RATE) * 12000 * fade);
                    out.writeShort(Short.reverseBytes(v));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return bytes.toByteArray();
        });
    }

    /** A plain picture in the colour of its name; video previews have the video's shape. */
    static byte[] png(String kind, String id) {
        return cache.computeIfAbsent("png/" + kind + "/" + id, k -> {
            boolean video = kind.equals("video");
            return encode(image(kind + id, video ? VIDEO_WIDTH : 200, video ? VIDEO_HEIGHT : 200), "png");
        });
    }

    private static BufferedImage image(String name, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colour(name));
        g.fillRect(0, 0, w, h);
        g.setColor(colour(name).darker());
        g.fillRect(0, h * 2 / 3, w, h / 3);
        g.dispose();
        return img;
    }

    private static byte[] encode(BufferedImage img, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * An MP4 (ISO base media file) with one video track of two JPEG frames, half a second each:
     * ftyp, moov (the sample tables) and mdat (the frames).
     */
    static byte[] mp4(String id) {
        return cache.computeIfAbsent("mp4/" + id, k -> {
            byte[] f1 = encode(image("video" + id, VIDEO_WIDTH, VIDEO_HEIGHT), "jpg");
            byte[] f2 = encode(image("frame" + id, VIDEO_WIDTH, VIDEO_HEIGHT), "jpg");
            byte[] ftyp = box("ftyp", ascii("isom"), u32(512), ascii("isomiso2mp41"));
            int moovSize = moov(0, f1.length, f2.length).length;
            byte[] moov = moov(ftyp.length + moovSize + 8, f1.length, f2.length);
            return concat(ftyp, moov, box("mdat", f1, f2));
        });
    }

    private static byte[] moov(int dataOffset, int size1, int size2) {
        int duration = 1000;
        byte[] matrix = concat(u32(0x10000), u32(0), u32(0), u32(0), u32(0x10000), u32(0), u32(0), u32(0),
                u32(0x40000000));
        byte[] mvhd = full("mvhd", 0, u32(0), u32(0), u32(1000), u32(duration), u32(0x10000), u16(0x100),
                new byte[10], matrix, new byte[24], u32(2));
        byte[] tkhd = full("tkhd", 3, u32(0), u32(0), u32(1), u32(0), u32(duration), new byte[8], u16(0),
                u16(0), u16(0), u16(0), matrix, u32(VIDEO_WIDTH << 16), u32(VIDEO_HEIGHT << 16));
        byte[] mdhd = full("mdhd", 0, u32(0), u32(0), u32(1000), u32(duration), u16(0x55c4), u16(0));
        byte[] hdlr = full("hdlr", 0, u32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] vmhd = full("vmhd", 1, u16(0), new byte[6]);
        byte[] dinf = box("dinf", full("dref", 0, u32(1), full("url ", 1)));
        byte[] name = new byte[32];
        byte[] jpeg = box("jpeg", new byte[6], u16(1), u16(0), u16(0), new byte[12], u16(VIDEO_WIDTH),
                u16(VIDEO_HEIGHT), u32(0x480000), u32(0x480000), u32(0), u16(1), name, u16(24), u16(0xffff));
        byte[] stbl = box("stbl",
                full("stsd", 0, u32(1), jpeg),
                full("stts", 0, u32(1), u32(2), u32(500)),
                full("stsc", 0, u32(1), u32(1), u32(2), u32(1)),
                full("stsz", 0, u32(0), u32(2), u32(size1), u32(size2)),
                full("stco", 0, u32(1), u32(dataOffset)));
        byte[] minf = box("minf", vmhd, dinf, stbl);
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
        return box("moov", mvhd, trak);
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] content = concat(parts);
        return concat(u32(content.length + 8), ascii(type), content);
    }

    private static byte[] full(String type, int flags, byte[]... parts) {
        return box(type, u32(flags), concat(parts));
    }

    private static byte[] u32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] u16(int v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
