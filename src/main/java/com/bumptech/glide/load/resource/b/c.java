package com.bumptech.glide.load.resource.b;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.m;

import java.io.IOException;
import java.io.InputStream;

public class c implements com.bumptech.glide.load.c<com.bumptech.glide.load.model.f, com.bumptech.glide.load.resource.b.a> {

    private static final b DEFAULT_PARSER_FACTORY = new b();

    private static final a DEFAULT_STREAM_FACTORY = new a();

    static class a {

        public InputStream a(InputStream is, byte[] b) {
            return new m(
                    is,
                    b);
        }
    }

    static class b {

        public ImageHeaderParser.ImageType a(InputStream is) throws IOException {

            return new ImageHeaderParser(is).b();
        }
    }

    private String id;

    private final com.bumptech.glide.load.c<com.bumptech.glide.load.model.f, Bitmap> bitmapDecoder;

    private final com.bumptech.glide.load.engine.a.c bitmapPool;

    private final com.bumptech.glide.load.c<InputStream, com.bumptech.glide.load.resource.gif.b> gifDecoder;

    private final a streamFactory;

    private final b parserFactory;

    public c (com.bumptech.glide.load.c<com.bumptech.glide.load.model.f, Bitmap> bitmapDecoder,
              com.bumptech.glide.load.c<InputStream, com.bumptech.glide.load.resource.gif.b> gifDecoder,
              com.bumptech.glide.load.engine.a.c bitmapPool) {

        this(
                bitmapDecoder,
                gifDecoder,
                bitmapPool,
                DEFAULT_PARSER_FACTORY,
                DEFAULT_STREAM_FACTORY);
    }

    c(com.bumptech.glide.load.c<com.bumptech.glide.load.model.f, Bitmap> bitmapDecoder,
      com.bumptech.glide.load.c<InputStream, com.bumptech.glide.load.resource.gif.b> gifDecoder,
      com.bumptech.glide.load.engine.a.c bitmapPool,
      b parserFactory,
      a streamFactory) {

        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.parserFactory = parserFactory;
        this.streamFactory = streamFactory;
    }

    @Override
    public String a() {

        if (id == null) {
            id = gifDecoder.a() + bitmapDecoder.a();
        }
        return id;
    }

    @Override
    public i<com.bumptech.glide.load.resource.b.a> a (com.bumptech.glide.load.model.f source, int width, int height) throws IOException {

        com.bumptech.glide.f.a pool = com.bumptech.glide.f.a.a();
        byte [] tempBytes = pool.b();

        com.bumptech.glide.load.resource.b.a wrapper = null;
        try {
            wrapper = a(source, width, height, tempBytes);
        } finally {
            pool.a(tempBytes);
        }
        return wrapper != null ? new com.bumptech.glide.load.resource.b.b(wrapper ) : null;
    }

    private com.bumptech.glide.load.resource.b.a a(com.bumptech.glide.load.model.f source, int width, int height, byte[] bytes) throws IOException {
        final com.bumptech.glide.load.resource.b.a result;
        if (source.a() != null) {
            result = b(source, width, height, bytes);
        } else {
            result = b(source, width, height);
        }
        return result;
    }

    /**
     * Returns an {@link com.bumptech.glide.load.resource.b.a} containing
     * either an animated gif or a bitmap or null if neither type of resource could be decoded
     * from the given {@link java.io.InputStream}.
     *
     * @param is The {@link java.io.InputStream} to decode.
     * @param width The width in pixels of the desired resource.
     * @param height The height in pixels of the desired resource.
     */
    private com.bumptech.glide.load.resource.b.a a(InputStream is, int width, int height) throws IOException {

        i<com.bumptech.glide.load.resource.gif.b> gifResource = gifDecoder.a(is, width, height);

        com.bumptech.glide.load.resource.b.a result = null;
        if (gifResource != null) {
            com.bumptech.glide.load.resource.gif.b drawable = gifResource.b();
            if (drawable.d() > 1) {
                result = new com.bumptech.glide.load.resource.b.a(null, gifResource);
            } else {
                com.bumptech.glide.load.resource.bitmap.c bitmapResource =
                        new com.bumptech.glide.load.resource.bitmap.c(drawable.a(), bitmapPool);
                result = new com.bumptech.glide.load.resource.b.a(bitmapResource, null);
            }
        }
        return result;
    }

    private com.bumptech.glide.load.resource.b.a b(com.bumptech.glide.load.model.f source, int width, int height) throws IOException {

        i<Bitmap> resource = bitmapDecoder.a(source, width, height);
        return resource != null ? new com.bumptech.glide.load.resource.b.a(resource, null) : null;
    }

    private com.bumptech.glide.load.resource.b.a b(com.bumptech.glide.load.model.f source, int width, int height, byte[] bytes) throws IOException {

        final com.bumptech.glide.load.resource.b.a result;

        InputStream bis = streamFactory.a(source.a(), bytes);
        // mark the stream so it can be rewound after reading the image header
        bis.mark(2048);
        ImageHeaderParser.ImageType type = parserFactory.a(bis);
        bis.reset();
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bis, width, height);
        } else {
            result = null;
        }

        return result != null
               ? result
               : b(new com.bumptech.glide.load.model.f(bis, source.b()), width, height);
    }
}
