/*
 * Finds the End of Central Directory record to get the central directory's offset, reads the
 * signing block that must end right before it, and walks its length-prefixed ID-value pairs until
 * CHANNEL_BLOCK_ID. get then parses that value as JSON and returns one key. Every read goes
 * through read, which seeks and wraps the bytes little-endian. Any I/O or JSON error, and any size
 * that does not fit, gives null.
 */
package com.pribebex.mtchannnel.channel.sign2;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that a channel packer writes into the APK Signing Block (v2 scheme) of the app's
 * own APK: the ID-value pair {@link #CHANNEL_BLOCK_ID} holding a JSON object ("channel",
 * "promote_account", "source_version", ...). Every value is null where the APK holds none.
 */
public final class WalleChannelReader {
    private static final String TAG = "WalleChannelReader";
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_MAGIC = 0x06054b50;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return get(context, "channel");
    }

    public static String get(Context context, String key) {
        try {
            String json = readChannelBlock(context.getPackageCodePath());
            if (json == null) return null;
            JSONObject obj = new JSONObject(json);
            return obj.has(key) ? obj.getString(key) : null;
        } catch (Exception e) {
            Log.w(TAG, "no channel block: " + e);
            return null;
        }
    }

    private static String readChannelBlock(String apkPath) throws IOException {
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long cdOffset = centralDirectoryOffset(apk);
            // The block needs its leading 8-byte size and 24-byte footer before the directory; the
            // -1 for a missing record also stops here.
            if (cdOffset < 32) return null;
            // The footer's relative getLongs must run in this order: the size again, then the two
            // magic halves.
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            long size = footer.getLong();
            // size counts everything after the leading size field, footer included, so it is at
            // least 24. Keeping it at most cdOffset - 8 keeps the block's start at or after offset
            // 0.
            if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI || size < 24 || size > cdOffset - 8) {
                return null;
            }
            // Includes the leading size: cdOffset 1000 and size 100 read 108 bytes from 892,
            // ending at the directory.
            ByteBuffer block = read(apk, cdOffset - size - 8, (int) (size + 8));
            if (block.getLong() != size) return null;
            // Goes on while a pair header (8-byte length, 4-byte id) and the 24-byte footer still
            // fit.
            while (block.remaining() >= 24 + 12) {
                long len = block.getLong();
                // len covers the id and the value, and must leave the footer unread.
                if (len < 4 || len > block.remaining() - 24) return null;
                int id = block.getInt();
                // Reading the value moves past the pair, so pairs with other ids are skipped.
                byte[] value = new byte[(int) len - 4];
                block.get(value);
                if (id == CHANNEL_BLOCK_ID) return new String(value, StandardCharsets.UTF_8);
            }
            return null;
        }
    }

    /** The End of Central Directory record is found from the end, past a ZIP comment of up to 64 KB. */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        if (length < 22) return -1;
        // tail - 22 is the last place a record can start: a 100-byte file gives tail 100 and
        // positions 78 down to 0.
        int tail = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer buf = read(apk, length - tail, tail);
        for (int pos = tail - 22; pos >= 0; pos--) {
            // The comment-length field at +20 must reach exactly to the file's end, so signature
            // bytes inside a comment are passed over. The offset at +16 is read unsigned.
            if (buf.getInt(pos) == EOCD_MAGIC && (buf.getShort(pos + 20) & 0xffff) == tail - 22 - pos) {
                return buf.getInt(pos + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
