/*
 * Finds an image's orientation or type by asking a list of ImageHeaderParser objects in order and
 * returning the first answer that is not the unknown value. Each public method takes one source:
 * an InputStream, a ByteBuffer or a ParcelFileDescriptorRewinder. It wraps the work for a single
 * parser in an f_2 callback for orientation or a g_2 callback for type, then hands that to c or g,
 * which run the loop. Streams are marked once and reset after every parser so each one reads from
 * the same start, while descriptors are rewound and reopened for every parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class a_2 {
    /**
     * A null stream yields UNKNOWN_ORIENTATION without calling any parser. A stream that cannot
     * mark is wrapped in a RecyclableBufferedInputStream that takes its buffers from pool, so the
     * mark and reset below work.
     */
    public static int b(List list, InputStream inputStream, final ArrayPool pool) throws IOException {
        if (inputStream == null)
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        if (!inputStream.markSupported())
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        // Mark the start so each parser can reset the stream after reading
        inputStream.mark(5242880);
        // The anonymous class can only capture effectively final locals, and inputStream may have
        // been reassigned above, so a final copy is needed.
        final InputStream markedStream = inputStream;
        return c(list, new f_2() {

            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, pool);
                } finally {
                    // Reset is in finally so it also runs when the parser throws; if reset itself
                    // throws, that exception is the one that propagates.
                    markedStream.reset();
                }
            }

        });
    }

    /**
     * Calls the callback on each parser in list order and stops at the first result other than
     * UNKNOWN_ORIENTATION. For parsers answering UNKNOWN_ORIENTATION and then 6, the result is 6
     * and any later parsers are never called. An empty list, or a list where every parser answers
     * unknown, returns UNKNOWN_ORIENTATION, and an IOException from any parser ends the loop.
     */
    private static int c(List list, f_2 orientationParser)
            throws IOException {
        int l = list.size();
        for (int i = 0; i < l; i++) {
            int j = orientationParser.a((ImageHeaderParser) list.get(i));
            if (j != ImageHeaderParser.UNKNOWN_ORIENTATION)
                return j;
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    public static ImageHeaderParser.ImageType e(List list, InputStream inputStream,
                                                      final ArrayPool pool) throws IOException {
        if (inputStream == null)
            return ImageHeaderParser.ImageType.UNKNOWN;
        final InputStream markedStream;
        if (!inputStream.markSupported())
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        markedStream = inputStream;
        // The read limit 5242880 is 5 × 1024 × 1024 bytes; a parser that reads further than that
        // past the mark may leave reset unable to return to the start.
        markedStream.mark(5242880);
        return g(list, new g_2() {

            @Override
            public  ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException
            {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }

        });
    }

    /**
     * Every parser in turn gets the same buffer object; a null buffer gives UNKNOWN without
     * calling any parser.
     */
    public static  ImageHeaderParser.ImageType f(List list, final ByteBuffer byteBuffer)
            throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            return g(list, new g_2() {

                @Override
                public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser)
                        throws IOException {
                    return imageHeaderParser.getType(byteBuffer);
                }

            });
        }
    }

    /**
     * Same first-known-answer loop as c, with ImageType.UNKNOWN as both the value to skip and the
     * fallback.
     */
    private static  ImageHeaderParser.ImageType g(List list, g_2 typeParser)
            throws IOException {
        int l = list.size();
        for (int i = 0; i < l; i++) {
            ImageHeaderParser.ImageType imageType = typeParser.a((ImageHeaderParser) list.get(i));
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN)
                return imageType;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;

    }

    /**
     * Each parser gets its own RecyclableBufferedInputStream over a new FileInputStream on the
     * rewound descriptor. That stream is closed when the parser finishes, and close failures are
     * ignored.
     */
    public static int a(List list, final ParcelFileDescriptorRewinder rewinder,
                                     final ArrayPool pool) throws IOException {
        return c(list, new f_2() {

            @Override
            public int a(ImageHeaderParser imageHeaderParser)
                    throws IOException {
                InputStream inputStream = null;
                int i;
                try {
                    inputStream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
                    i = imageHeaderParser.getOrientation(inputStream, pool);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ioexception) {
                            // ignore
                        }
                    }
                    // Rewinding again after the close leaves the descriptor at its start for the
                    // next parser or caller, even when parsing threw.
                    rewinder.rewindAndGet();
                }

                return i;
            }

        });
    }

    /**
     * Type counterpart of a: the same open, close and rewind for each parser, around getType.
     */
    public static  ImageHeaderParser.ImageType d(List list, final ParcelFileDescriptorRewinder rewinder,
                                                      final ArrayPool pool) throws IOException {
        return g(list, new g_2() {

            @Override
            public  ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                ImageHeaderParser.ImageType imageType;
                try {
                    inputStream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
                    imageType = imageHeaderParser.getType(inputStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ioexception) {
                            // ignore
                        }
                    }
                    rewinder.rewindAndGet();
                }

                return imageType;
            }

        });
    }

    /**
     * The two callback interfaces let c and g share one loop while each source decides how a
     * single parser is fed.
     */
    private interface f_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

}
