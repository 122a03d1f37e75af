/*
 * Decodes an ImageVideoWrapper into a GifBitmapWrapper that holds either an animated GIF or a
 * bitmap. When the source has a stream, the stream is wrapped in a buffered stream backed by a
 * byte array borrowed from ByteArrayPool, and its header is sniffed. GIF data goes to the gif
 * decoder first. Anything that is not a GIF, or a GIF that fails to decode, falls back to the
 * bitmap decoder. A GIF with only one frame is handed back as a bitmap resource rather than a
 * drawable.
 */
package com.bumptech.glide.load.resource.b;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource;
import com.bumptech.glide.util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;

public class c implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {

    private static final b DEFAULT_PARSER_FACTORY = new b();

    private static final a DEFAULT_STREAM_FACTORY = new a();

    /**
     * Wraps the raw stream in a RecyclableBufferedInputStream that uses the caller's array as its
     * buffer, so the buffer's lifetime is bound to the pooled array passed in.
     */
    static class a {

        public InputStream a(InputStream is, byte[] b) {
            return new RecyclableBufferedInputStream(
                    is,
                    b);
        }
    }

    static class b {

        /**
         * Reads header bytes from the stream and consumes them, so callers must mark the stream
         * before this call and reset it afterwards.
         */
        public ImageHeaderParser.ImageType a(InputStream is) throws IOException {

            return new ImageHeaderParser(is).getType();
        }
    }

    /**
     * Built on the first getId call and reused after that.
     */
    private String id;

    private final ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder;

    private final BitmapPool bitmapPool;

    private final ResourceDecoder<InputStream, GifDrawable> gifDecoder;

    private final a streamFactory;

    private final b parserFactory;

    /**
     * Uses the shared default factories; the package-private constructor below accepts
     * replacements.
     */
    public c (ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
              ResourceDecoder<InputStream, GifDrawable> gifDecoder,
              BitmapPool bitmapPool) {

        this(
                bitmapDecoder,
                gifDecoder,
                bitmapPool,
                DEFAULT_PARSER_FACTORY,
                DEFAULT_STREAM_FACTORY);
    }

    c(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
      ResourceDecoder<InputStream, GifDrawable> gifDecoder,
      BitmapPool bitmapPool,
      b parserFactory,
      a streamFactory) {

        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.parserFactory = parserFactory;
        this.streamFactory = streamFactory;
    }

    @Override
    public String getId() {

        if (id == null) {
            // The gif decoder's id comes first and the bitmap decoder's id second, so swapping
            // either decoder changes the combined id.
            id = gifDecoder.getId() + bitmapDecoder.getId();
        }
        return id;
    }

    @Override
    public Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int width, int height) throws IOException {

        // The borrowed array backs the buffered stream for the whole decode; the finally block
        // returns it to the pool even when decoding throws.
        ByteArrayPool pool = ByteArrayPool.get();
        byte [] tempBytes = pool.getBytes();

        GifBitmapWrapper wrapper = null;
        try {
            wrapper = a(source, width, height, tempBytes);
        } finally {
            pool.releaseBytes(tempBytes);
        }
        // Null when neither decoder produced anything.
        return wrapper != null ? new GifBitmapWrapperResource(wrapper) : null;
    }

    private GifBitmapWrapper a(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {
        final GifBitmapWrapper result;
        // Without a stream there is no header to sniff, so the whole source goes straight to the
        // bitmap decoder.
        if (source.getStream() != null) {
            result = b(source, width, height, bytes);
        } else {
            result = b(source, width, height);
        }
        return result;
    }

    /**
     * Returns an {@link GifBitmapWrapper} containing
     * either an animated gif or a bitmap or null if neither type of resource could be decoded
     * from the given {@link java.io.InputStream}.
     *
     * @param is The {@link java.io.InputStream} to decode.
     * @param width The width in pixels of the desired resource.
     * @param height The height in pixels of the desired resource.
     */
    private GifBitmapWrapper a(InputStream is, int width, int height) throws IOException {

        // The gif decoder may return null, and in that case this method also returns null.
        Resource<GifDrawable> gifResource = gifDecoder.decode(is, width, height);

        GifBitmapWrapper result = null;
        if (gifResource != null) {
            GifDrawable drawable = gifResource.get();
            // Two or more frames keep the animated drawable. A single frame is copied out as its
            // first-frame bitmap, wrapped with the bitmap pool.
            if (drawable.getFrameCount() > 1) {
                result = new GifBitmapWrapper(null, gifResource);
            } else {
                BitmapResource bitmapResource =
                        new BitmapResource(drawable.getFirstFrame(), bitmapPool);
                result = new GifBitmapWrapper(bitmapResource, null);
            }
        }
        return result;
    }

    private GifBitmapWrapper b(ImageVideoWrapper source, int width, int height) throws IOException {

        Resource<Bitmap> resource = bitmapDecoder.decode(source, width, height);
        // Null from the bitmap decoder is passed through as null.
        return resource != null ? new GifBitmapWrapper(resource, null) : null;
    }

    private GifBitmapWrapper b(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {

        final GifBitmapWrapper result;

        // The buffered stream reads into the pooled array, so it must not be used after decode
        // releases that array.
        InputStream bis = streamFactory.a(source.getStream(), bytes);
        // mark the stream so it can be rewound after reading the image header
        bis.mark(2048);
        ImageHeaderParser.ImageType type = parserFactory.a(bis);
        // Rewinds to the mark so the decoders see the header again; this relies on the parser
        // reading no more than the 2048-byte mark limit.
        bis.reset();
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bis, width, height);
        } else {
            result = null;
        }

        // The fallback rebuilds the wrapper around the buffered stream rather than the raw one,
        // keeping the original file descriptor.
        return result != null
               ? result
               : b(new ImageVideoWrapper(bis, source.getFileDescriptor()), width, height);
    }
}
