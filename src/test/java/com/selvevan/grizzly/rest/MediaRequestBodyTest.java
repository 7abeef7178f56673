/*
 * Checks MediaRequestBody, the file upload body, by writing it into an in-memory okio Buffer. The
 * sent bytes, the declared length and the percentages handed to the progress callback are compared
 * with a known file. A missing file must make writeTo throw.
 */
package com.selvevan.grizzly.rest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okio.Buffer;

/**
 * An upload body sends the whole file and reports rising progress up to 100 %.
 */
public class MediaRequestBodyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sendsTheFileAndReportsProgressTo100() throws Exception {
        byte[] audio = new byte[50_000];
        // A fixed seed makes the 50,000 bytes the same on every run, so a failure reproduces.
        new Random(7).nextBytes(audio);
        File file = folder.newFile("voiceMessage.aac");
        Files.write(file.toPath(), audio);
        List<Integer> progress = new ArrayList<>();

        // progress::add records every percentage in the order it is reported.
        MediaRequestBody body = new MediaRequestBody(MediaType.get("audio/aac"), file, progress::add);
        Buffer sent = new Buffer();
        body.writeTo(sent);

        // The Buffer holds exactly what writeTo wrote, so this compares the full sent content byte
        // for byte.
        assertArrayEquals(audio, sent.readByteArray());
        assertEquals(audio.length, body.contentLength());
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // Each report must be at least the one before it; equal values are allowed.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) >= progress.get(i - 1));
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void noFileFailsTheUpload() throws Exception {
        // A null file must fail in writeTo with FileNotFoundException, before any progress is
        // reported.
        new MediaRequestBody(MediaType.get("audio/aac"), null, percent -> { }).writeTo(new Buffer());
    }
}
