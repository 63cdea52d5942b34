/*
 * context() writes a ZIP with one entry and an optional comment, can splice a signing block in
 * before its central directory, stores the bytes in a temp file, and returns a context whose code
 * path points at that file. withSigningBlock finds the end-of-central-directory record from the
 * comment length passed in, so the two must agree.
 */
package com.pribebex.mtchannnel;

import android.content.Context;
import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A small APK (ZIP) as a channel packer leaves it: a v1 ZIP comment and/or an APK Signing Block that
 * holds a signature pair and the channel pair (0x71777777); and the app context whose package code
 * path (and package name) is that APK's.
 */
public final class ChannelApk {
    private ChannelApk() {
    }

    /**
     * Either string may be null: with no v1Comment the ZIP has no comment, with no channelJson it
     * has no signing block, and with both null the APK holds no channel.
     */
    public static Context context(String packageName, String v1Comment, String channelJson) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(new byte[]{3, 0, 8, 0});
            out.closeEntry();
            if (v1Comment != null) out.setComment(v1Comment);
        }
        byte[] bytes = zip.toByteArray();
        // The comment length is counted in UTF-8 bytes, because that is how far the end record
        // sits from the end of the file.
        if (channelJson != null) bytes = withSigningBlock(bytes, channelJson.getBytes(StandardCharsets.UTF_8),
                v1Comment == null ? 0 : v1Comment.getBytes(StandardCharsets.UTF_8).length);
        File apk = File.createTempFile("channel", ".apk");
        // The temp file is removed when the JVM exits.
        apk.deleteOnExit();
        Files.write(apk.toPath(), bytes);
        // Code that reads the app's own APK through getPackageCodePath opens this temp file, under
        // the given package name.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageCodePath() {
                return apk.getPath();
            }

            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }

    private static byte[] withSigningBlock(byte[] zip, byte[] channel, int commentLength) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // The end record is 22 bytes plus the comment, so counting back from the end finds its
        // start; the 4 bytes at offset 16 hold where the central directory begins.
        int eocd = zip.length - 22 - commentLength;
        int cd = in.getInt(eocd + 16);
        byte[] signature = new byte[40];
        // The size field does not count itself. It covers two pairs, each an 8-byte length, a
        // 4-byte id and the value, then the repeated size and the 16-byte magic. A 10-byte channel
        // gives 52 + 22 + 24 = 98, and the block takes 106 bytes in all.
        long size = (8 + 4 + signature.length) + (8 + 4 + channel.length) + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + signature.length).putInt(0x7109871a).put(signature)
                .putLong(4 + channel.length).putInt(0x71777777).put(channel)
                .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes directly before the central directory, where readers of a signing block
        // look for it.
        out.put(zip, 0, cd).put(block.array()).put(zip, cd, zip.length - cd);
        // The central directory has moved forward by the block's length, so the offset stored in
        // the end record, which has also moved, is raised by the same amount.
        out.putInt(eocd + block.capacity() + 16, cd + block.capacity());
        return out.array();
    }
}
