package com.selvevan.grizzly.rest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Streams a file as the body of an upload and reports the share sent so far, in percent
 * (0-100), after each chunk. A null file fails the call when it is sent.
 */
public class MediaRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(int percent);
    }

    private static final int CHUNK = 8192;

    private final MediaType contentType;
    private final File file;
    private final ProgressListener listener;

    public MediaRequestBody(MediaType contentType, File file, ProgressListener listener) {
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file == null ? -1 : file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (file == null) {
            throw new FileNotFoundException("No file to upload");
        }
        long total = file.length();
        long sent = 0;
        byte[] buffer = new byte[CHUNK];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                sent += read;
                if (listener != null) {
                    listener.onProgress(total == 0 ? 100 : (int) (sent * 100 / total));
                }
            }
        }
    }
}
