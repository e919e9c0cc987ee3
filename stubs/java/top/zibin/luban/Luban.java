// Stand-in for Luban (top.zibin.luban), not served: compresses each loaded image on a background thread
// with Android's Bitmap (decode with inSampleSize, longest side at most 1280 px, EXIF rotation applied,
// JPEG quality 60; PNG when the image has alpha) into the cache dir. Images the filter rejects and files
// of at most ignoreBy kB are passed through unchanged. Callbacks run on the main looper.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Luban {

    /**
     * Every result's longest side is capped at 1280 px here, by sampling and then scaling; Luban
     * itself only derives an inSampleSize from the aspect ratio and long side and sets no fixed
     * cap.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    private static final AtomicInteger sFileCounter = new AtomicInteger();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<Uri> mUris = new ArrayList<>();
        private int mIgnoreSizeKb = 100;
        private CompressionPredicate mPredicate;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(Uri uri) {
            mUris.add(uri);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            mIgnoreSizeKb = sizeKb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener listener = mListener;
            for (final Uri uri : mUris) {
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart();
                        }
                    });
                }
                // One thread per image, so images compress in parallel and their callbacks may
                // come in any order; Luban runs them one after another on AsyncTask's serial
                // executor.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(uri);
                        } catch (Throwable t) {
                            error = t;
                        }
                        if (listener == null) {
                            return;
                        }
                        final File file = result;
                        final Throwable e = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (e != null) {
                                    listener.onError(e);
                                } else {
                                    listener.onSuccess(file);
                                }
                            }
                        });
                    }
                }, "luban-compress").start();
            }
        }

        private File compress(Uri uri) throws IOException {
            boolean isFile = uri.getScheme() == null || "file".equals(uri.getScheme());
            String path = isFile ? uri.getPath() : uri.toString();
            File source = isFile ? new File(path) : copyToCache(uri);
            if (!source.isFile()) {
                throw new IOException("no such image: " + uri);
            }
            if ((mPredicate != null && !mPredicate.apply(path)) || source.length() <= mIgnoreSizeKb * 1024L) {
                return source;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not a decodable image: " + uri);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            while (longSide / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("not a decodable image: " + uri);
            }
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // The EXIF rotation is applied to every format here; Luban rotates only JPEG sources.
            matrix.postRotate(rotationOf(source));
            Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // PNG is written whenever the result has alpha; Luban writes JPEG unless
            // setFocusAlpha(true) is called, and this stub has no such method.
            boolean png = out.hasAlpha();
            File target = newCacheFile(png ? ".png" : ".jpg");
            OutputStream os = new FileOutputStream(target);
            try {
                out.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
            } finally {
                os.close();
            }
            return target;
        }

        private static int rotationOf(File file) {
            try {
                int orientation = new ExifInterface(file.getAbsolutePath())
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
            } catch (IOException e) {
                return 0;
            }
        }

        private File copyToCache(Uri uri) throws IOException {
            InputStream in = mContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            File target = newCacheFile(".img");
            try {
                OutputStream os = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            } finally {
                in.close();
            }
            return target;
        }

        private File newCacheFile(String suffix) throws IOException {
            File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return new File(dir, System.currentTimeMillis() + "_" + sFileCounter.incrementAndGet() + suffix);
        }
    }
}
