/*
 * Checks the app's asset content provider through the application's ContentResolver. A query on a
 * photo URI gives one row with its name, size and type; opening the URI gives the same bytes as
 * reading the asset directly; and a path with no asset fails with FileNotFoundException and the
 * provider's own message.
 */
package com.mivorio.dev672710.app723329;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * The URI is the provider authority followed by the asset path, built from Gallery179669Test's
     * shared constants.
     */
    private final Uri mint = Uri.parse(Gallery179669Test.PROVIDER + Gallery179669Test.PHOTOS + "mint.jpg");

    @Test
    public void queryGivesTheNameSizeAndType() {
        final Cursor cursor = resolver.query(mint, null, null, null, null);
        // moveToFirst proves there is at least one row; _display_name and _size are the
        // OpenableColumns names.
        assertTrue(cursor.moveToFirst());
        assertEquals("mint.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        // 334 bytes is also the length the wallpaper-copy test in Gallery179669Test expects for
        // this same photo.
        assertEquals(334, cursor.getLong(cursor.getColumnIndex("_size")));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
    }

    @Test
    public void openGivesTheAssetsBytes() throws Exception {
        final byte[] expected;
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets()
                .open(Gallery179669Test.PHOTOS + "mint.jpg")) {
            // The expected bytes come straight from AssetManager, so the provider is compared with
            // the raw asset; readAllBytes needs Java 9 or later on the test JVM.
            expected = asset.readAllBytes();
        }
        try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(mint, "r");
             InputStream in = descriptor.createInputStream()) {
            // The buffer is sized from the descriptor's reported length, and a single read must
            // fill it completely for the assertion to pass.
            final byte[] read = new byte[(int) descriptor.getLength()];
            assertEquals(read.length, in.read(read));
            assertArrayEquals(expected, read);
        }
    }

    @Test
    public void aMissingAssetIsFileNotFoundWithTheAppsText() throws Exception {
        // The test expects no asset at this path, which sits at the authority root outside the
        // photos folder.
        final Uri missing = Uri.parse(Gallery179669Test.PROVIDER + "none.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            // fail() is reached only when opening the URI does not throw.
            fail();
        } catch (FileNotFoundException e) {
            // The exact message is compared, so any other exception text fails the test.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
