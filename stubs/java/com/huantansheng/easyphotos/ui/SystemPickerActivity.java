// Stand-in for EasyPhotos (com.huantansheng.easyphotos), not served: a transparent helper that starts
// Android's own picker (ACTION_GET_CONTENT image/*, offered together with the camera when asked) or
// the camera (ACTION_IMAGE_CAPTURE into a FileProvider uri), copies the picked images into the cache
// dir and finishes with RESULT_OK and the extra "keyOfEasyPhotosResult" (ArrayList<Photo>), or with
// RESULT_CANCELED when nothing was picked.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SystemPickerActivity extends Activity {

    public static final String EXTRA_CAMERA_ONLY = "cameraOnly";
    public static final String EXTRA_SHOW_CAMERA = "showCamera";
    public static final String EXTRA_AUTHORITY = "fileProviderAuthority";
    public static final String EXTRA_COUNT = "count";

    /** Folder under the cache dir; file_paths.xml shares it as cache-path "easyphotos/". */
    private static final String DIR = "easyphotos";
    private static final int REQUEST_SYSTEM = 1;
    private static final String STATE_CAMERA_FILE = "cameraFile";

    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the system screen was open: its result is still to come.
            String cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE);
            mCameraFile = cameraFile == null ? null : new File(cameraFile);
            return;
        }
        Intent intent = getIntent();
        boolean cameraOnly = intent.getBooleanExtra(EXTRA_CAMERA_ONLY, false);
        boolean showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        int count = intent.getIntExtra(EXTRA_COUNT, 1);
        // A null authority, or one that no FileProvider serves, gives no capture intent, so
        // cameraOnly cancels at once and the album offers the picker alone.
        Intent capture = (cameraOnly || showCamera) ? captureIntent(intent.getStringExtra(EXTRA_AUTHORITY)) : null;

        Intent request;
        if (cameraOnly) {
            request = capture;
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
            if (capture != null) {
                request = Intent.createChooser(pick, null)
                        .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            } else {
                request = pick;
            }
        }
        if (request == null) {
            cancel();
            return;
        }
        try {
            startActivityForResult(request, REQUEST_SYSTEM);
        } catch (ActivityNotFoundException e) {
            cancel();
        }
    }

    /** A camera request writing into a new cache file shared through the caller's FileProvider. */
    private Intent captureIntent(String authority) {
        if (authority == null) {
            return null;
        }
        try {
            File file = newFile("jpg");
            Uri uri = FileProvider.getUriForFile(this, authority, file);
            mCameraFile = file;
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.setClipData(ClipData.newRawUri(null, uri));
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return capture;
        } catch (IOException | IllegalArgumentException e) {
            // No FileProvider for this authority: the camera is left out.
            return null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        int count = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !isCameraUri(uri)) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data != null && data.getData() != null && !isCameraUri(data.getData())) {
            uris.add(data.getData());
        }

        ArrayList<Photo> photos = new ArrayList<>();
        if (uris.isEmpty()) {
            // No picked uri: the camera wrote its shot into mCameraFile.
            if (mCameraFile != null && mCameraFile.length() > 0) {
                photos.add(photoOf(mCameraFile, null, null, "image/jpeg"));
            }
        } else {
            if (mCameraFile != null) {
                mCameraFile.delete();
            }
            for (Uri uri : uris) {
                // EXTRA_ALLOW_MULTIPLE cannot cap how many images the system picker returns, so
                // picks past count are dropped here, in the picker's order, whereas EasyPhotos'
                // own album stops the user at count; for example, count 3 with five picked uris
                // gives three Photo entries.
                if (photos.size() >= count) {
                    break;
                }
                try {
                    photos.add(copy(uri));
                } catch (IOException e) {
                    // An unreadable pick is left out.
                }
            }
        }
        if (photos.isEmpty()) {
            cancel();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        finish();
    }

    private boolean isCameraUri(Uri uri) {
        return mCameraFile != null && uri.getLastPathSegment() != null
                && uri.getLastPathSegment().equals(mCameraFile.getName());
    }

    private Photo copy(Uri uri) throws IOException {
        String type = getContentResolver().getType(uri);
        String name = displayName(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null && name != null && name.lastIndexOf('.') > 0) {
            extension = name.substring(name.lastIndexOf('.') + 1);
        }
        if (extension == null) {
            extension = "jpg";
        }
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        File file = newFile(extension);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return photoOf(file, name, uri, type);
    }

    private static Photo photoOf(File file, String name, Uri uri, String type) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // Width and height come only from decoding the file's bounds, so a file that BitmapFactory
        // cannot read gives -1 for both, and duration is always 0 in this stub.
        return new Photo(name != null ? name : file.getName(), uri != null ? uri : Uri.fromFile(file),
                file.getAbsolutePath(), file.lastModified(), bounds.outWidth, bounds.outHeight,
                file.length(), 0, type);
    }

    private String displayName(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getLastPathSegment();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Some providers answer no columns; the copy is then named after itself.
        }
        return null;
    }

    private File newFile(String extension) throws IOException {
        File dir = new File(getCacheDir(), DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", "." + extension, dir);
    }

    private void cancel() {
        if (mCameraFile != null && mCameraFile.length() == 0) {
            mCameraFile.delete();
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
