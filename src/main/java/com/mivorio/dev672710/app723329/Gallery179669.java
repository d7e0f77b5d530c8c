/*
 * Shows a grid of packaged asset images and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square cells from the screen and builds a RecyclerView with
 * PhotoAdapter. Its view holders send taps back to onPhotoClick and build a context menu whose
 * group id picks the action and whose item id carries the position. onContextItemSelected sends
 * share to a chooser over a content URI. Wallpaper goes through a storage-permission check into
 * setWallpaper, which either streams the asset to WallpaperManager or copies it to a Pictures
 * folder and hands its MediaStore URI to a "set as" chooser. The wallpaperPending flag is shared
 * with a broadcast receiver, registered in onCreate and unregistered in onDestroy, that confirms a
 * finished change.
 */
package com.mivorio.dev672710.app723329;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo gallery that displays browsable images in a grid.
 */
public class Gallery179669 extends MivorioActivity implements PhotoClickListener {
    /**
     * Created in onCreate only when the recycler view is found in the layout; otherwise it stays
     * null.
     */
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    @Override
    protected final boolean isAdEnabled() {
        return adHelper.isEnabled(this, "none");
    }

    /**
     * Static and fixed when the class loads: the wallpaper feature is on exactly when it is not
     * disabled.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Set just before this screen hands a stream to WallpaperManager, and cleared on failure or
     * when the change broadcast arrives, so the receiver shows its toast only while a change
     * requested here is outstanding.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Handles ACTION_WALLPAPER_CHANGED by showing one success toast per pending request and
     * resetting the flag, so later changes made elsewhere stay silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery179669.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                Gallery179669.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Static so the static PhotoViewHolder can read it; together with wallpaperEnabled it decides
     * whether grid cells get a context menu at all.
     */
    private static boolean shareEnabled = true;
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery179669_activity_title);
    }
    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_index_main);
    }
    /**
     * Binds the thumbnail-name array to grid cells; each cell's image comes from ImageCache,
     * either at once or later through ThumbnailLoadCallback.
     */
    public static final class PhotoAdapter extends
        RecyclerView.Adapter {
        /**
         * Shared instance from ImageCache.getInstance, set once in the constructor and used for
         * every bind.
         */
        private ImageCache imageCache = null;
        Resources resources;
        /**
         * Thumbnail names read from fileArrayId. Position n here must match position n in the
         * full-size array read by getPhotoPath, because share and wallpaper act on the same
         * adapter position.
         */
        String[] photoFiles;
        int fileArrayId = R.array.Gallery179669_photo_index_files;
        private PhotoClickListener clickListener;

        /**
         * Holds one grid cell, forwards taps by adapter position and, when wallpaper or share is
         * on, offers a long-press context menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;
            public PhotoViewHolder(View itemView, int thumbnailSize,
                PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // Without this listener a long press shows no menu, so both actions disappear when
                // both flags are off.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail =
                    (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square cell of thumbnailSize pixels, e.g. 360 x 360 on a
                    // 1080-pixel-wide screen with three columns.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition returns NO_POSITION (-1) while the item is being removed
                    // or a layout is pending; the value is passed on unchanged.
                    int pos = getAdapterPosition();
                    clickListener.onPhotoClick(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                    ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as each item's id and the action as its group id (1
                // wallpaper, 3 share), which is how onContextItemSelected decodes the choice.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0,
                            R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        /**
         * The size of a thumbnail image.
         */
        private int thumbnailSize;

        /**
         * Reads the thumbnail names once at construction, so getItemCount stays fixed for the
         * adapter's life.
         */
        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // Inflate a new layout.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                int position) {
            PhotoViewHolder pv = (PhotoViewHolder) holder;
            if (pv != null && pv.thumbnail != null) {
                // Builds the asset path by joining the gallery folder prefix and the entry, e.g.
                // "p01.jpg" becomes the prefix plus "p01.jpg"; getPhotoPath uses the same prefix
                // for full-size images.
                String packagedPath = "Gallery179669/" +
                        "gallery_723329_672710_179669/" + photoFiles[position];
                ThumbnailLoadCallback callback =
                    new ThumbnailLoadCallback(pv.thumbnail, packagedPath);
                // Tagging the view with its path before loading records which image this recycled
                // view now expects; when the cache returns a drawable right away, the image is set
                // here and the tag cleared.
                pv.thumbnail.setTag(packagedPath);
                BitmapDrawable drawable =
                    imageCache.load(packagedPath, callback);
                if (drawable != null) {
                    pv.thumbnail.setImageDrawable(drawable);
                    pv.thumbnail.setTag(null);
                }
            }
        }
    }

    /**
     * -1 means no mode has been chosen yet; onCreate then reads the saved mode from
     * OptionsMenuHandler.
     */
    int displayMode = -1;
    private int lastIndex = -1;
    private int itemSize = 0;

    private int columnCount = 0;

    /**
     * 1 selects a grid with spacing decoration; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as a
        // wallpaper request from this screen can be pending.
        this.registerReceiver(wallpaperReceiver, filter);
        if (this.displayMode == -1) {
            this.displayMode =
                OptionsMenuHandler.getDisplayMode(this);
        }
        setupLayout();

        recyclerView =
            (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Calculate indexing cell size.
            Display display =
                ((WindowManager) getSystemService(WINDOW_SERVICE))
                    .getDefaultDisplay();

            // Calculate thumbnail image size for index grid.
            itemSize = Math.min(
                    display.getWidth() / 3, display.getHeight() / 3);
            // Rounds the column count up when the width isn't an exact multiple: width 1000 with
            // item 333 gives 3, and 3 < 3.003, so there are 4 columns.
            columnCount = display.getWidth() / itemSize;
            if (columnCount < (double) display.getWidth() / itemSize) {
                ++columnCount;
            }
            // Shrinks cells so the columns fill the width: 1000 / 4 = 250, 1080 / 3 stays 360, and
            // landscape 1920 x 1080 gives item 360, then 6 columns of 320.
            itemSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
                break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The activity passes itself as the click listener, so taps in any cell come back to
            // onPhotoClick.
            photoAdapter = new Gallery179669.PhotoAdapter(this,
                itemSize, this);
            // Spacing is added only for the grid; the list layout gets none.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(
                    this, 4.0f));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        AdManager.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that isn't registered
        // throws IllegalArgumentException.
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void loadContentAd() {
        super.loadContentAd();
        // Loads the content ad into the same layout as onCreate does, after the base class's own
        // handling.
        AdManager.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id is the adapter position stored by onCreateContextMenu; INVALID_POSITION (-1)
        // means no valid cell, so the base class handles the item.
        int position = item.getItemId();
        if (position == AdapterView.INVALID_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
        case 1: // Wallpaper
            if (wallpaperEnabled) {
                // Both values are saved before any request because the answer arrives later in
                // onRequestPermissionsResult, which reads pendingItemId to know which photo to
                // use.
                permissionRequestCode =
                    PERMISSION_WRITE_EXTERNAL_STORAGE_WALLPAPER;
                pendingItemId = position;

                // Check for permission to write to external storage.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                    // Permission has not been granted.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // Provide an additional rationale to the user if the
                        // permission was not granted and the user would
                        // benefit from additional context for the use of the
                        // permission.

                        String message = getString(
                            R.string.file_save_permission_request);
                        // Shared by both buttons; only OK goes on to request the permission, and
                        // Cancel just lets the dialog close.
                        DialogInterface.OnClickListener okCancelListener =
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(
                                            Gallery179669.this,
                                            new String[] {
                                                Manifest.permission.
                                                    WRITE_EXTERNAL_STORAGE },
                                            permissionRequestCode);
                                    }
                                }
                            };
                        (new AlertDialog.Builder(this))
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, okCancelListener)
                            .setNegativeButton(android.R.string.cancel, okCancelListener)
                            .create()
                            .show();
                    }
                    else {
                        // Request the permission from the user.
                        ActivityCompat.requestPermissions(this,
                            new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            PERMISSION_WRITE_EXTERNAL_STORAGE_WALLPAPER);
                    }
                }
                else {
                    // Permission has already been granted.
                    setWallpaper(pendingItemId);
                }
            }
            // The wallpaper item counts as handled even when the feature is off or the permission
            // request is still open.
            return true;
        // Group 2 is consumed without any action; no menu item in this class is added with that
        // group.
        case 2:
            return true;
        case 3: // Share
            if (shareEnabled) {
                Intent sendIntent =
                    shareEnabled ? new Intent(Intent.ACTION_SEND) : null;
                if (sendIntent != null) {
                    sendIntent.setType("image/jpeg");
                    // Uses the full-size array, not the thumbnail array; an empty entry gives an
                    // empty path and no chooser is started.
                    String path = getPhotoPath(position);
                    if (path != "") {
                        // Prepend the path with the asset provider's content URI.
                        Uri uri = Uri.parse(
                            "content://com.mivorio.dev672710.app723329.provider.FileAssetProvider/"
                            + path);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        sendIntent = Intent.createChooser(sendIntent,
                            getString(R.string.share_using));
                    }
                    else {
                        sendIntent = null;
                    }
                }
                if (sendIntent != null) {
                    startActivity(sendIntent);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Request code matched in onRequestPermissionsResult; any other code goes to the base class.
     */
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE_WALLPAPER = 2;
    int permissionRequestCode;
    private int pendingItemId;

    @Override
    public void
        onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case PERMISSION_WRITE_EXTERNAL_STORAGE_WALLPAPER:
            // An empty grantResults array means the request was cancelled, so nothing happens;
            // only a grant sets the wallpaper for the position saved earlier.
            if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(pendingItemId);
            }
            break;
        default:
            super.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a position in the full-size array to its asset path under the gallery folder. An empty
     * entry returns an empty string, which each caller here treats as no photo; a position outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        Resources resources = getResources();
        String[] fileNames = resources.getStringArray(
            R.array.Gallery179669_photo_files);
        String path = "";
        if (!"".equals(fileNames[position])) {
            path = "Gallery179669/" +
                "gallery_723329_672710_179669/" +
                fileNames[position];
        }
        return path;
    }

    /**
     * Uses one of two routes. Before Gingerbread, and without WallpaperHelper support, it streams
     * the asset straight into WallpaperManager. Otherwise it copies the photo to the Pictures
     * folder, resolves a MediaStore URI for the copy and lets the user pick a "set as" handler.
     */
    private void setWallpaper(final int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSupported()) {
                String path = getPhotoPath(index);
                if (path != "") {
                    try {
                        // Set before setStream so the change broadcast triggers the success toast;
                        // reset in the catch because no change follows a failed write.
                        wallpaperPending = true;
                        InputStream wallpaperStream =
                            getResources().getAssets().open(path);
                        WallpaperManager manager =
                            WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(wallpaperStream);
                        }
                        finally {
                            // Closes the asset stream whether or not setStream succeeds; an
                            // IOException from closing also lands in the catch below.
                            wallpaperStream.close();
                        }
                    }
                    catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            // If wallpaper feature is enabled, continue.
            if (wallpaperEnabled) {
                String path = getPhotoPath(index);
                if (path != "") {
                    Uri uri = copyPhotoToPictures(index, wallpaperEnabled);
                    File file = new File(uri.getPath());
                    uri = null;

                    String filePath = file.getAbsolutePath();
                    // A wildcard image type lets any image-capable "set as" handler appear in the
                    // chooser.
                    String mimeType = "image/*";

                    // Get the Uri of the file.
                    // Check for the freshest data.
                    String[] projection = new String[] { MediaStore.Images.Media._ID };
                    // Finds an existing MediaStore row by its DATA column, the absolute file path,
                    // so a known file is reused instead of inserted again.
                    String selection = MediaStore.Images.Media.DATA + "=? ";
                    Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        new String[] { filePath },
                        null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        // Builds the content URI from the row id, e.g. id 42 gives the external
                        // images URI with "/42" appended.
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        // When no row exists yet but the file is on disk, a row holding just its
                        // path is inserted and the returned content URI is used.
                        uri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    else {
                        Toast.makeText(this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Launch the intent with the Uri of the image.
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, mimeType);
                        intent.putExtra("mimeType", mimeType);
                        // Lets the chosen app read and write the image behind the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooserIntent =
                            Intent.createChooser(
                                intent,
                                getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        }
                        catch (ActivityNotFoundException e) {
                            // If no app handles ATTACH_DATA, WallpaperHelper's own screen is tried
                            // first; only without it is the asset written straight to
                            // WallpaperManager, as on the older-platform route.
                            if (WallpaperHelper.isFallbackAvailable()) {
                                WallpaperHelper.showFallback(this);
                            }
                            else {
                                try {
                                    if (path != "") {
                                        wallpaperPending = true;
                                        InputStream wallpaperStream = getResources().getAssets().open(path);
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        try {
                                            manager.setStream(wallpaperStream);
                                        }
                                        finally {
                                            wallpaperStream.close();
                                        }
                                    }
                                }
                                catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(this,
                                        R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                                }
                                catch (NullPointerException e2) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri copyPhotoToPictures(final int index,
            final boolean forWallpaper) {
        Uri createdImagePath = null;
        String imagePath = getPhotoPath(index);

        if (imagePath != "") {
            Uri origUri = Uri.parse(imagePath);
            if (origUri != null) {
                String fileName = origUri.getLastPathSegment();
                String ext = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    }
                    else {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                }
                else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    ext = ".jpg";
                }

                File dir;
                // Get the base folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(android.os.Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                                    File.separator + "Sweet Candy Wallpaper");
                }
                else {
                    dir = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator + "Pictures"
                                    + File.separator + "Sweet Candy Wallpaper");
                }
                // Create the directory if it does not exist.
                if (!dir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    dir.mkdirs();
                }

                String uniquePath = dir.getAbsolutePath();
                if (uniquePath != null) {
                    // Picks the first free file name in the folder; see uniqueFilePath.
                    uniquePath = uniqueFilePath(uniquePath, fileName, ext);
                }

                File targetFile;
                if (uniquePath != null) {
                    createdImagePath = Uri.parse(uniquePath);
                    if (createdImagePath != null) {
                        targetFile = new File(createdImagePath.getPath());
                    }
                    else {
                        targetFile = null;
                    }
                }
                else {
                    createdImagePath = null;
                    targetFile = null;
                }

                if (targetFile != null) {
                    try {
                        copyAssetToFile(getResources().
                            getAssets().openFd(imagePath), targetFile);
                        // Sent only after copyAssetToFile returns without throwing, so the scanner
                        // indexes a finished file.
                        sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            createdImagePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return createdImagePath;
    }

    private static String uniqueFilePath(String dirPath, String fileName,
        String fileExtension) {
        String tempName = fileName + fileExtension;
        File tempFile = new File(dirPath, tempName);
        int num = 0;
        while (tempFile != null && tempFile.exists()) {
            ++num;
            tempName = fileName + num + fileExtension;
            tempFile = new File(dirPath, tempName);
        }
        return "file://" + dirPath + File.separator + tempName;
    }

    /**
     * Streams the asset's bytes into targetFile through an 8 KB buffer, creating or truncating the
     * file. Each chunk writes only the numBytesRead bytes actually filled, and read returns -1 at
     * the end. Closing the buffered output in finally flushes its last chunk, and any IOException
     * is printed and rethrown to the caller.
     */
    private static void copyAssetToFile(
        final AssetFileDescriptor afd, final File targetFile)
        throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream =
                new BufferedOutputStream(
                    new FileOutputStream(targetFile));
            int numBytesRead = 0;
            while ((numBytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, numBytesRead);
            }
        }
        catch (final IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Opens the detail activity for the tapped position, loading its class by name at run time.
     * The position travels as the "index_position" extra, and CLEAR_TOP reuses an existing
     * instance lower in the task. If the class can't be loaded, the tap does nothing.
     */
    @Override
    public final void onPhotoClick(int position) {
        final String activityClassName =
            "com.mivorio.dev672710.app723329.Gallery179669_Content";
        try {
            // Look up the photo content activity class by name.
            Class<?> showPhotoActivity =
                Class.forName(activityClassName);
            final Intent showPhotoIntent = new Intent(this,
                showPhotoActivity);
            showPhotoIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showPhotoIntent.putExtra("index_position", position);
            Navigator.navigate(this, showPhotoIntent);
        }
        catch (ClassNotFoundException e) {
            // The content activity class was not found; do nothing.
        }
    }

    @Override
    protected final boolean hasToolbar() {
        return false;
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }
}
