/*
 * Robolectric tests of the home tab's share button. Signed in, it opens a popup pager of posters
 * that can be saved to the gallery or sent to WeChat. Signed out, or with a token the server
 * rejects, it leads to the login screen instead. Gallery is registered under the media store's
 * authority so the app's save lands in it, and the test reads back the inserted row and the bytes
 * written.
 */
package com.selrovex.craftsmen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selrovex.craftsmen.R;
import com.selrovex.craftsmen.common.other.Constant;
import com.selrovex.craftsmen.other.ui.LoginActivity;
import com.selrovex.craftsmen.other.ui.TestActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J18: the home tab's share button shows the user's posters to send to WeChat or save.
 */
public class HomeShareTest extends HomeTestBase {

    /** The device's media store, as far as saving one picture goes: keeps the row and the written file. */
    public static class Gallery extends ContentProvider {
        /**
         * The last ContentValues passed to insert, read by the test for the MIME type.
         */
        ContentValues values;
        /**
         * Receives the bytes the app writes to the returned row's output stream.
         */
        final ByteArrayOutputStream picture = new ByteArrayOutputStream();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            this.values = values;
            // Every insert returns the same row uri ending in 1 and binds picture to it, so a
            // second save would write into the same buffer.
            Uri row = Uri.withAppendedPath(uri, "1");
            shadowOf(getContext().getContentResolver()).registerOutputStream(row, picture);
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Queries, types, deletes and updates all answer with null or zero here; only insert
            // does any work.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void j18_sharePoster() {
        // Registering under MediaStore.AUTHORITY routes the app's media-store insert to this
        // Gallery instance.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        signIn("1");
        TestActivity home = mainScreen();
        click(home, R.id.home_share_img);
        waitFor(() -> inPopups(R.id.viewpager) != null);
        ViewPager posters = (ViewPager) inPopups(R.id.viewpager);
        // The signed-in user has two posters.
        assertEquals(2, posters.getAdapter().getCount());

        // long press a poster -> save it to the gallery
        View poster = posters.getChildAt(0).findViewById(R.id.poster_root);
        poster.performLongClick();
        waitFor(() -> inPopups(R.id.confirm_tv) != null);
        click(inPopups(R.id.confirm_tv));
        waitFor(() -> "图片保存成功,请到相册查找".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("image/JPEG", gallery.values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // A non-empty buffer shows the image bytes were written, not just the row inserted.
        assertTrue(gallery.picture.size() > 0);

        // send to WeChat: no WeChat app here
        click(inPopups(R.id.wechat_ll));
        assertEquals(home.getString(R.string.toast_wechat_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j18_shareSignedOut() {
        TestActivity home = mainScreen();
        click(home, R.id.home_share_img);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Signed out, no poster popup opens at all.
        assertNull(inPopups(R.id.viewpager));

        // a token the server no longer knows: its answer sends the user to sign in too
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.TOKEN, "stale").commit();
        click(home, R.id.home_share_img);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // The rejected token is set to an empty string, not removed, so the read returns "" rather
        // than the null default.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFERENCES, Context.MODE_PRIVATE)
                .getString(Constant.TOKEN, null));
    }
}
