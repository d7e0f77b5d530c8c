/*
 * Content provider that serves files from the app's assets by URI path and reports every one as
 * image/jpeg. query returns a single metadata row, adding the size when the asset's length can be
 * read. openAssetFile and openTypedAssetFile return the asset's file descriptor. Insert, update,
 * delete and openFile do nothing. onCreate caches the AssetManager that every other method relies
 * on.
 */
package com.mivorio.dev672710.app723329;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = this.getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // this has a leading slash in the file name. Pull it off.
        String path = uri.getPath().substring(1);

        // Zero means the size is unknown, e.g. openFd threw on a compressed asset. In that case
        // the _size column is left out entirely.
        long length = 0L;

        String[] columns;
        if (path != null) {
            try {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(path);
                if (assetFileDescriptor != null) {
                    length = assetFileDescriptor.getLength();
                    assetFileDescriptor.close();
                }
            } catch (IOException e) {
                // size stays unknown
            }
        }

        if (length == 0L) {
            columns = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }

        MatrixCursor cursor = new MatrixCursor(columns);
        if (length == 0L) {
            // _display_name and _data both take the last path segment, so path /img/a.jpg gives
            // a.jpg.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so /img/a.jpg opens asset img/a.jpg. An unreadable asset
        // becomes a FileNotFoundException with a localized message.
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }

        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Ignores mimeTypeFilter and opts, returning the same descriptor openAssetFile would.
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }

        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    /**
     * Formats the unable_to_open_file string with the URI as its argument, through the application
     * instance.
     */
    private static String createErrorMessage(Uri uri) {
        final MivorioApplication app = MivorioApplication.getInstance();

        return app.getString(R.string.unable_to_open_file, uri);
    }
}
