// Stand-in for Tiny (com.zxy.tiny), not served: decodes the source on a background thread with Android's
// BitmapFactory (inSampleSize), applies the EXIF rotation and scales it down with Bitmap to fit within
// width x height (the box turned to the image's orientation); the result goes to the callback on the
// main looper. A content Uri needs init(Application) first.
package com.zxy.tiny;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;

import java.io.IOException;
import java.io.InputStream;

public class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    private Context mContext;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mContext = application;
    }

    public SourceBuilder source(String path) {
        return new SourceBuilder(Uri.fromFile(new java.io.File(path)));
    }

    public SourceBuilder source(Uri uri) {
        return new SourceBuilder(uri);
    }

    public static class BitmapCompressOptions {
        /** Largest width of the result in px; 0 means no limit. */
        public int width;
        /** Largest height of the result in px; 0 means no limit. */
        public int height;
    }

    public class SourceBuilder {
        private final Uri mUri;

        SourceBuilder(Uri uri) {
            mUri = uri;
        }

        public BitmapCompressor asBitmap() {
            return new BitmapCompressor(mUri);
        }
    }

    public class BitmapCompressor {
        private final Uri mUri;
        private BitmapCompressOptions mOptions = new BitmapCompressOptions();

        BitmapCompressor(Uri uri) {
            mUri = uri;
        }

        public BitmapCompressor withOptions(BitmapCompressOptions options) {
            if (options != null) {
                mOptions = options;
            }
            return this;
        }

        public void compress(final BitmapCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Here a width or height of 0 leaves that side unbounded, so with both at 0 the image
            // keeps its size and only the EXIF rotation is applied; Tiny itself falls back to its
            // default size baseline when no size is set.
            final int maxWidth = mOptions.width;
            final int maxHeight = mOptions.height;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    Throwable error = null;
                    try {
                        bitmap = decode(maxWidth, maxHeight);
                    } catch (Throwable t) {
                        error = t;
                    }
                    final Bitmap result = bitmap;
                    final Throwable e = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(e == null, result, e);
                            }
                        }
                    });
                }
            }, "tiny-compress").start();
        }

        private Bitmap decode(int maxWidth, int maxHeight) throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decodeStream(bounds);
            int rotation = rotation();
            boolean turned = rotation == 90 || rotation == 270;
            int width = turned ? bounds.outHeight : bounds.outWidth;
            int height = turned ? bounds.outWidth : bounds.outHeight;
            if (width <= 0 || height <= 0) {
                throw new IOException("not a decodable image: " + mUri);
            }
            int boxWidth = maxWidth;
            int boxHeight = maxHeight;
            if (maxWidth > 0 && maxHeight > 0 && (width > height) != (maxWidth > maxHeight)) {
                // The box is turned to the image: a landscape image fits its long side to the long limit.
                boxWidth = maxHeight;
                boxHeight = maxWidth;
            }
            float scale = 1f;
            if (boxWidth > 0) {
                scale = Math.min(scale, (float) boxWidth / width);
            }
            if (boxHeight > 0) {
                scale = Math.min(scale, (float) boxHeight / height);
            }
            int sampleSize = 1;
            while (scale * sampleSize * 2 <= 1f) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap sampled = decodeStream(options);
            if (sampled == null) {
                throw new IOException("not a decodable image: " + mUri);
            }
            int targetWidth = Math.max(1, Math.round(width * scale));
            float finalScale = (float) targetWidth / (turned ? sampled.getHeight() : sampled.getWidth());
            Matrix matrix = new Matrix();
            matrix.postScale(finalScale, finalScale);
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(sampled, 0, 0, sampled.getWidth(), sampled.getHeight(), matrix, true);
        }

        private Bitmap decodeStream(BitmapFactory.Options options) throws IOException {
            InputStream in = open();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }

        private int rotation() {
            try {
                InputStream in = open();
                try {
                    int orientation = new ExifInterface(in)
                            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            return 90;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            return 180;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            return 270;
                        default:
                            return 0;
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                return 0;
            }
        }

        private InputStream open() throws IOException {
            if (mUri.getScheme() == null || "file".equals(mUri.getScheme())) {
                return new java.io.FileInputStream(mUri.getPath());
            }
            if (mContext == null) {
                throw new IOException("Tiny.init(Application) was not called: cannot open " + mUri);
            }
            InputStream in = mContext.getContentResolver().openInputStream(mUri);
            if (in == null) {
                throw new IOException("cannot open " + mUri);
            }
            return in;
        }
    }
}
