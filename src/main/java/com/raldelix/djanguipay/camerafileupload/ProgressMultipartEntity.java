/*
 * Wraps the output stream of a multipart body so that each write reports the running byte count to
 * a listener. writeTo() builds a fresh counting stream for every call, so each write of the body
 * counts from zero again.
 */
package com.raldelix.djanguipay.camerafileupload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {
    private final ProgressListener listener;

    public ProgressMultipartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        // The listener is used on every write, so it must not be null.
        super.writeTo(new ProgressOutputStream(os, listener));
    }

    public static class ProgressOutputStream extends
            FilterOutputStream {
        private final ProgressListener listener;
        private long bytesWritten;

        public ProgressOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            bytesWritten = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {

            // The write goes straight to the inner stream. FilterOutputStream's own array write
            // would send each byte through write(int), which would count every byte a second time.
            out.write(buffer, offset, length);
            bytesWritten += length;
            // The listener gets the running total, not the size of this chunk. For example, chunks
            // of 4096 and 1000 bytes report 4096 and then 5096.
            listener.onProgress(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten++;
            listener.onProgress(bytesWritten);
        }
    }

    public interface ProgressListener {
        void onProgress(long progress);
    }
}
