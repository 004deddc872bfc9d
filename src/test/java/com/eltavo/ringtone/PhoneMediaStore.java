/*
 * Provides a media content provider over one in-memory SQLite table. onCreate writes seven
 * generated WAV tones to a temp folder and adds a row for each on the internal volume. insert
 * builds a path from RELATIVE_PATH and DISPLAY_NAME and adds a row for that file on the external
 * volume. add is the only place rows are created: it reads the file's duration from its header,
 * and the title, MIME type and flags from its name and folder. It then registers the duration with
 * Robolectric's media retriever and player shadows. query, getType and openFile all filter through
 * where(), while update and delete change nothing.
 */
package com.eltavo.ringtone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The start runner's phone: its media store (authority "media"), as its MediaProvider keeps it.
 * It ships a few system tones of its own (internal volume), and a scanned file (an insert with
 * its folder and name) gets the columns the phone's scanner reads from the file, in the audio or video table.
 * The phone's media framework then knows each file's duration (MediaMetadataRetriever, MediaPlayer).
 */
public class PhoneMediaStore extends ContentProvider {
    /** name, kind folder, seconds: the tones the phone ships with. */
    private static final Object[][] TONES = {
            {"Helium", "ringtones", 4}, {"Xenon", "ringtones", 3}, {"Neon", "ringtones", 5},
            {"Argon", "notifications", 1}, {"Krypton", "notifications", 2},
            {"Oxygen", "alarms", 3}, {"Cesium", "alarms", 4}};
    /**
     * Created in onCreate; SQLiteDatabase.create(null) gives an in-memory database, so rows last
     * only as long as this provider.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Audio and video share one table: kind separates them and volume separates internal from
        // external.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT, kind TEXT,"
                + " _data TEXT, _display_name TEXT, title TEXT, title_key TEXT, mime_type TEXT, _size INTEGER,"
                + " duration INTEGER, is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER,"
                + " is_music INTEGER, date_added INTEGER)");
        try {
            File system = RuntimeEnvironment.getTempDirectory().create("system-media").toFile();
            for (Object[] tone : TONES) {
                File file = new File(system, "media/audio/" + tone[1] + "/" + tone[0] + ".wav");
                file.getParentFile().mkdirs();
                // The pitch comes from the file name's length: "Helium.wav" has 10 characters,
                // giving 440 + 600 = 1040 Hz.
                writeTone(file, (Integer) tone[2], 440 + 60 * file.getName().length());
                add("internal", file);
            }
        } catch (IOException e) {
            // onCreate cannot throw checked exceptions, so an I/O failure is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
        return true;
    }

    /** 16-bit mono 8 kHz PCM WAV: a tone of the given length that fades in and out. */
    private static void writeTone(File file, int seconds, double freq) throws IOException {
        int rate = 8000;
        // For 4 seconds this gives 32000 samples, a data chunk of 64000 bytes and a RIFF size of
        // 64036.
        int samples = rate * seconds;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // WAV is little-endian while DataOutputStream writes big-endian, so every int and
            // short is byte-reversed.
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            // Writes the fmt chunk: size 16, PCM format 1 and 1 channel packed low-half first,
            // sample rate, byte rate 16000, then block align 2 and 16 bits per sample packed the
            // same way.
            for (int v : new int[]{16, 1 | 1 << 16, rate, rate * 2, 2 | 16 << 16}) out.writeInt(Integer.reverseBytes(v));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int n = 0; n < samples; n++) {
                // Ramps from 0 to 1 over the first 800 samples and back to 0 over the last 800,
                // which is 0.1 s at 8 kHz; in between it stays 1.
                double fade = Math.min(1, Math.min(n, samples - n) / 800.0);
                out.writeShort(Short.reverseBytes((short) (Math.sin(2 * Math.PI * freq * n / rate) * 9000 * fade)));
            }
        }
    }

    /** Reads the file as the phone's scanner does and puts its row into the volume. */
    private Uri add(String volume, File file) {
        String name = file.getName();
        // The extension is the text after the last dot, lowercased; "Tone.MP3" gives "mp3".
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        // Only mp4 counts as video; every other extension is filed as audio.
        boolean video = ext.equals("mp4");
        String folder = file.getParentFile().getName().toLowerCase();
        long duration = durationMs(file);
        ContentValues row = new ContentValues();
        row.put("volume", volume);
        row.put("kind", video ? "video" : "audio");
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
        row.put("title_key", name.substring(0, name.lastIndexOf('.')).toLowerCase());
        // mp4 gives video/mp4, wav gives audio/x-wav, and any other extension gives audio/ plus
        // the extension, so mp3 becomes audio/mp3.
        row.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : ext.equals("wav") ? "audio/x-wav" : "audio/" + ext);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DURATION, duration);
        for (String flag : new String[]{"is_ringtone", "is_notification", "is_alarm", "is_music"}) {
            // The expected folder is the flag without "is_", plus "s" except for music: is_alarm
            // matches "alarms" and is_music matches "music". A file in "ringtones" gets
            // is_ringtone 1 and 0 for the others.
            row.put(flag, folder.equals(flag.substring(3) + (flag.equals("is_music") ? "" : "s")) ? 1 : 0);
        }
        // date_added is stored in seconds, not milliseconds.
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/" + volume + "/" + row.getAsString("kind")
                + "/media"), db.insert("files", null, row));
        // Both the file path and the content URI are registered, so a player or retriever given
        // either one finds the duration.
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getPath()),
                DataSource.toDataSource(getContext(), uri)}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration);
            // The player gets the same duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        }
        return uri;
    }

    /** WAV: data size over byte rate; MP4: the movie header's duration over its time scale. */
    private static long durationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // Only the first 64 KB are read, so an MP4's mvhd box must lie within them.
            byte[] head = new byte[(int) Math.min(in.length(), 64 * 1024)];
            in.readFully(head);
            String text = new String(head, StandardCharsets.ISO_8859_1);
            if (text.startsWith("RIFF")) {
                int data = text.indexOf("data");
                // The data chunk's size follows its tag, and the byte rate sits at offset 28:
                // 64000 bytes / 16000 bytes per second gives 4000 ms.
                return 1000L * le(head, data + 4) / le(head, 28);
            }
            int mvhd = text.indexOf("mvhd");
            // In an mvhd box the time scale sits 16 bytes after the tag and the duration 20 bytes
            // after it; a scale of 1000 and a duration of 15000 give 15000 ms. A file with no mvhd
            // gets 0.
            return mvhd < 0 ? 0 : 1000L * be(head, mvhd + 20) / be(head, mvhd + 16);
        } catch (IOException e) {
            // An unreadable file gets a duration of 0 instead of failing the insert.
            return 0;
        }
    }

    /**
     * Reads 4 bytes as an unsigned little-endian value in a long, so a set top bit does not make
     * it negative.
     */
    private static long le(byte[] b, int at) {
        return (b[at] & 0xffL) | (b[at + 1] & 0xffL) << 8 | (b[at + 2] & 0xffL) << 16 | (b[at + 3] & 0xffL) << 24;
    }

    /**
     * The big-endian counterpart, used for MP4 header fields.
     */
    private static long be(byte[] b, int at) {
        return (b[at] & 0xffL) << 24 | (b[at + 1] & 0xffL) << 16 | (b[at + 2] & 0xffL) << 8 | (b[at + 3] & 0xffL);
    }

    /** content://media/VOLUME/(audio|video)/media[/ID] or content://media/VOLUME/file[/ID]. */
    private static String where(Uri uri, String selection, List<String> args) {
        List<String> parts = uri.getPathSegments();
        // A volume segment starting with "external" maps to "external", the volume that insert
        // files rows under.
        args.add(parts.get(0).startsWith("external") ? "external" : parts.get(0));
        String where = "volume = ?";
        // A "file" path adds no kind condition, so it matches both audio and video rows.
        if (!parts.get(1).equals("file")) {
            args.add(parts.get(1));
            where += " AND kind = ?";
        }
        String last = parts.get(parts.size() - 1);
        // A numeric last segment is taken as the row id.
        if (last.matches("\\d+")) {
            args.add(last);
            where += " AND _id = ?";
        }
        // The caller's selection is ANDed in parentheses after the URI's own conditions, so its
        // placeholders come last.
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args);
        // The caller's arguments go after the ones from the URI, in the same order as the
        // placeholders.
        if (selectionArgs != null) args.addAll(List.of(selectionArgs));
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    /** A scan: the phone's scanner reads the file (its folder under the external storage and name) and files it by its kind. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The relative path and the name are joined with no separator: "Ringtones/" plus "a.mp3"
        // puts the file in folder "ringtones", so it is flagged as a ringtone. The insert URI is
        // not used, and every inserted row goes on the external volume.
        return add("external", new File(Environment.getExternalStoragePublicDirectory(""),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            // Gives the MIME type of the first matching row, or null when no row matches.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            // Opens the stored _data path, with the mode string such as "r" turned into open
            // flags.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** The app changes no row. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports 0 rows.
        return 0;
    }
}
