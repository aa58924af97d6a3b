package com.valrotra.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A picture shared to the app opens OpenActivity first, before any of the app's screens: it keeps
 * the file's path, decoded from a file address, or as it is from the gallery's content address.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenActivityTest {

    @Test
    public void sharedPictureKeepsItsPath() {
        // The file address carries %20, which the kept path must show decoded as a space.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/My%20Doll.jpg"));
        ActivityController<OpenActivity> open = Robolectric.buildActivity(OpenActivity.class, view).setup();
        assertEquals("file:///sdcard/My Doll.jpg", OpenActivity.getFilePath());
        // No screen is named to go on to (BaseActivity.startActivityClazz).
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The content address names the authority gallery, so the provider has to be registered
        // under it before the share arrives.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // newIntent hands the share to the same OpenActivity instead of building another one.
        open.newIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://gallery/images/7")));
        // The kept path is the DATA column turned into a file address and not decoded, so doll%207
        // stays doll%207.
        assertEquals("file:///storage/DCIM/doll%207.jpg", OpenActivity.getFilePath());

        // A share that carries no picture leaves the kept path alone.
        open.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        assertEquals("file:///storage/DCIM/doll%207.jpg", OpenActivity.getFilePath());
        open.pause().stop().destroy();
    }

    /** The gallery's content provider: the file's path in the DATA column. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/storage/DCIM/doll%20" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
