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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * An {@link MivorioActivity} that displays photos
 */
public class Gallery179669_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Passes "none" to the ad helper for this screen.
	 */
	@Override
	protected final boolean isAdEnabled() {
		return activityHelper.isEnabled(this, "none");
	}

	@Override
	protected final int getThemeStyle() {
		int style = super.getThemeStyle();
		// Unpinned detail styles are swapped for their pinned counterparts; any other style is
		// returned unchanged.
		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
			style = R.style.DetailOverrides_PinnedNoImage;
		}
		return style;
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery179669_activity_title);
	}

	private static MivorioActivity.AdHelper activityHelper = new MivorioActivity.AdHelper();
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	int selectedIndex = -1;
	/**
	 * Always set to 2 before a request. It must match the literal at the direct request and the
	 * case in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;
	private boolean useIntentPosition = true;

	/**
	 * True if setting the wallpaper is enabled
	 */
	private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();

	/**
	 * True if Share is enabled
	 */
	private boolean shareEnabled = true;

	/**
	 * True if captions are enabled
	 */
	private boolean captionsEnabled = true;

	/**
	 * Broadcast receiver for Wallpaper update
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

	/**
	 * Flag to respond to the Wallpaper Update event
	 */
	private boolean wallpaperPending = false;

	/**
	 * Current caption state
	 */
	private boolean captionsShown = captionsEnabled;


	/**
	 * The app's image cache, handed to each photo fragment.
	 */
	private ImageCache imageCache = null;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupLayout();
		if (savedInstanceState != null)
		{
			// "CaptionState" is shared with onSaveInstanceState and onRestoreInstanceState, and a
			// missing key means captions shown.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		} else
		{
			captionsShown = captionsEnabled;
		}

		// Load up the image cache before we set up the adapter and pager.
		imageCache = ImageCache.getInstance(this);

		// Registered here and unregistered in onDestroy. Keep the pair matched, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, filter);

		// Instantiate a ViewPager and a PagerAdapter
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		// Returns null, and the next calls throw, unless the current content view contains
		// R.id.pager.
		pager = (PhotoViewPager)findViewById(R.id.pager);

		// Page margin of 16dp converted to pixels
		int pageMarginPx = (int)TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		// At a display density of 3.0 the margin is 48 pixels; the int cast drops any fraction.
		pager.setPageMargin(pageMarginPx);

		// The adapter is attached before the intent position is applied, since the jump depends on
		// the adapter's page count.
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);


		// See if the activity was passed a position in the intent.
		if (useIntentPosition)
		{
			Intent i = getIntent();
			Bundle extras = i.getExtras();
			int pos = -1;
			if (extras != null)
			{
				pos = extras.getInt("index_position", -1);
			}
			if (pos != -1)
			{
			    // Jump to the position without smooth scrolling
			    pager.setCurrentItem(pos, false);
			}
		}

		// Do we need to add ads to this activity?
		AdManager.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clean up the broadcast receiver
		unregisterReceiver(wallpaperChangeReceiver);

	}

	@Override
	public final void loadContentAd() {
		super.loadContentAd();
		// Reloads the same CONTENT placement into the same container that onCreate used.
		AdManager.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	/**
	 * Creates an <code>Intent</code> to share the image that corresponds to the <code>index</code>.
	 *
	 * @param index
	 *            the index to locate the data
	 * @return a chooser Intent if the Sharing feature is enabled and the image location is known,
	 *         otherwise null.
	 */
	private Intent createShareIntent(final int index) {
		Intent sendIntent = null;
		if (shareEnabled) {
			String photoFile = getPhotoPath(index);
			if (!photoFile.equals(""))
			{
				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");
				// For example, entry "a.jpg" is shared as the provider URI followed by
				// "Gallery179669/gallery_723329_672710_179669/a.jpg".
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev672710.app723329.provider.FileAssetProvider/" + photoFile));
			} else
				sendIntent = null;
		}
		if (sendIntent != null) {
			return Intent.createChooser(sendIntent, getString(R.string.share_using));
		} else
			return null;
	}

	/**
	 * Returns the asset-relative path, or "" when the index is out of range or the entry is empty.
	 * Every caller treats "" as "no photo". With files {"a.jpg", "", "c.png"}, index 2 gives
	 * ".../c.png", while index 1 and index 3 give "".
	 */
	private String getPhotoPath(int index) {
		String[] files = getResources().getStringArray(R.array.Gallery179669_photo_files);
		if ((index < 0) || (index >= files.length) || files[index].equals("")) {
			return "";
		} else {
			return "Gallery179669/gallery_723329_672710_179669" + "/" + files[index];
		}
    }

	/**
	 * Utility method to allow notifying a fragment to update itself
	 * 
	 * @param position
	 *            index of the fragment to be updated
	 * @param captionsShown
	 *            true to show captions
	 * @param immediate
	 *            true if update should be immediate
	 */
	private void updateFragment(int position, boolean captionsShown, boolean immediate) {
		// The range check drops -1 and position + 1 past the last page before they reach the
		// adapter.
		if ((position >= 0) && (position < pagerAdapter.getCount())) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.setCaptions(captionsShown, immediate);
			}
		}
	}

	// -----------------------------------------------------------------------------------------------------
	// OnPageChangeListener interface
	// -----------------------------------------------------------------------------------------------------

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Update both this page and the next one
		updateFragment(position, captionsShown, false);
		// On the last page, position + 1 equals getCount() and is ignored by updateFragment.
		updateFragment(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageSelected(int newPosition) {
		pager.pageChangeListener = null;
		// Update the selected fragment without animating the captions.
		updateFragment(newPosition, captionsShown, false);
	}

	// -----------------------------------------------------------------------------------------------------
	// Options Menu and actions
	// -----------------------------------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperSupported) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		// If the share feature is turned on, create the "share" option dynamically on the menu
		if (shareEnabled) {
			// Share is added in code rather than inflated, so it appears only while shareEnabled
			// is true.
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		switch (item.getItemId()) {
		// Share the current photo
		case R.id.share:
			Intent intent = createShareIntent(pager.getCurrentItem());
			if (intent != null) {
				startActivity(intent);
			}
			return true;

		// Toggle the Captions and update each of the fragments. Only fragments that are still
		// cached are updated, so no new fragments are instantiated.
		case R.id.captions: {
			// toggle the state
			captionsShown = !captionsShown;
			// The current page updates immediately. The loop below skips it so it is not updated a
			// second time.
			int index = pager.getCurrentItem();
			updateFragment(index, captionsShown, true);
			// Positions never instantiated, or whose weak reference was cleared, yield null and
			// are skipped.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment cached = null;
				WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(i);
				if (reference != null) {
					cached = reference.get();
				}
				PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
				if ((fragment != null) && (i != index)) {
					fragment.setCaptions(captionsShown, false);
				}
			}
		}
		return true;

		// Make the current image the wallpaper
		case R.id.set_as_wallpaper:{
			// The wallpaper is set either right away, if permission is already granted, or later
			// in onRequestPermissionsResult.
			ensureStoragePermission();
			return true;
		}

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// ------------------------------------------------------------------------------------------------
	// Storage Permission utility
	// ------------------------------------------------------------------------------------------------
	private void ensureStoragePermission() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// In the rationale dialog only the positive button requests permission. Cancel leaves
			// the wallpaper unchanged.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(final DialogInterface dialogInterface, final int i) {
						if (i == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Gallery179669_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				};
				new android.support.v7.app.AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create()
						.show();
			}else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}

		}else {
			setWallpaperFromPhoto(pager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Additional requests handled here. Extend with an appropriate var/constant for the request code and ensure each request handled.
		switch (requestCode) {
			case 2 :
				// Got write access, set the wallpaper.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaperFromPhoto(pager.getCurrentItem());
				}
				break;

			default :
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	// -----------------------------------------------------------------------------------------------------
	// Wallpaper and context menu
	// -----------------------------------------------------------------------------------------------------

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View view,
			final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperSupported) {
			// Every item has ID 0, so the group ID (1 wallpaper, 3 share) is the only thing
			// onContextItemSelected can switch on.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		int position = pager.getCurrentItem();
		// Handle the cases
		if (position != -1) {
			switch (item.getGroupId()) {
			// Group 2 is consumed with no action and returns true.
			case 2:
				break;
			// Share Image
			case 3:
				if (shareEnabled) {
					Intent intent = createShareIntent(position);
					if (intent != null)
						startActivity(intent);
				}
				break;

			case 1:
				// set the current image as the wallpaper
				if (wallpaperSupported) {
					ensureStoragePermission();

				}
				break;
			default:

				return super.onContextItemSelected(item);
			}
		} else
		{
			return super.onContextItemSelected(item);
		}

		return true;
	}

	private void setWallpaperFromPhoto(int position) {
		if (wallpaperSupported) {
			// Below API 9, unless WallpaperHelper.isSupported(), the asset goes straight to
			// WallpaperManager without the copy and chooser.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.isSupported()) {
				// Set the system wallpaper directly.
				fallbackPhotoToSystemWallpaper(position);
				return;
			}
			if (wallpaperSupported) {
				String file = getPhotoPath(position);
				if (!file.equals("")) {
					// Copy the image to the pictures directory
					Uri mediaFile = copyPhotoToPictures(position, wallpaperSupported);
					File copiedFile = new File(mediaFile.getPath());
					String imagePath = copiedFile.getAbsolutePath();

					// The media scan started by copyPhotoToPictures runs asynchronously, so the
					// row may or may not exist yet. Look it up by path and insert only when
					// missing.
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[]{MediaStore.Images.Media._ID},
							MediaStore.Images.Media.DATA + "=? ",
							new String[]{imagePath}, null);
					Uri mediaUri;
					// Get the media.
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.MediaColumns._ID));
						mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"" + id);
					} else if (copiedFile.exists()) {
						// add image to media
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, imagePath);

						mediaUri = getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					} else {
						// A failed copy leaves no file: the request ends with the failure message.
						mediaUri = null;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					if (cursor != null) {
						cursor.close();
					}

					if (mediaUri != null) {
						Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						setWallpaperIntent.setDataAndType(mediaUri, "image/*");
						setWallpaperIntent.putExtra("mimeType", "image/*");

						// The grant flags let the app chosen from the chooser open the MediaStore
						// URI.
						setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent wallpaperChooser = Intent.createChooser(setWallpaperIntent,
								getString(R.string.set_as_chooser_title));

						wallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							// ActivityNotFoundException means nothing handles ACTION_ATTACH_DATA.
							// WallpaperHelper's fallback is tried first, then a direct system
							// wallpaper.
							startActivity(wallpaperChooser);
						} catch (ActivityNotFoundException exception) {
							// Attach didn't work. See if we can fallback and use the wallpaper
							if (WallpaperHelper.isFallbackAvailable()) {
								WallpaperHelper.showFallback(this);
								return;
							}
							try {
								// Can't use fallback, use system wallpaper.
								fallbackPhotoToSystemWallpaper(position);
							} catch (NullPointerException e) {
								// Give up silently
							}
						}
					}
				}
			}
		}
	}


	private void fallbackPhotoToSystemWallpaper(int position) {
		try {
			String file = getPhotoPath(position);
			if (!file.equals("")) {
				// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast it triggers is
				// recognised by WallpaperSetReceiver. It is cleared again if setStream or open
				// throws.
				wallpaperPending = true;
				// The path is relative to the assets root, in the same form getPhotoPath returns.
				InputStream ins = getResources().getAssets().open(file);
				WallpaperManager wm = WallpaperManager.getInstance(this);
				try {
					wm.setStream(ins);
				} finally {
					ins.close();
				}
			}
		} catch (IOException e) {
			// Reset the listener flag
			wallpaperPending = false;
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		}
	}

	//
	// Generate a picture Uri - a file:///
	private Uri copyPhotoToPictures(int position, boolean forWallpaper) {
		String photoPath = getPhotoPath(position);
		File destination = null;
		Uri mediaFile = null;
		if (!photoPath.equals(""))
		{
			Uri imageUri = Uri.parse(photoPath);
			if (imageUri != null)
			{
				String imageName = imageUri.getLastPathSegment();
				// The asset name must contain a dot. Otherwise lastIndexOf returns -1 and
				// substring throws. "candy.png" gives ".png".
				String extension = imageName.substring(imageName.lastIndexOf("."));

				// For wallpaper, replace the file name with something identifying the image is a
				// wallpaper.
				if (forWallpaper)
				{
					if ((imageName == null) || "".equals(imageName)) {
						extension = ".jpg";
						imageName = "wallpaper";
					} else {
						extension = imageName.substring(imageName.lastIndexOf("."));
						imageName = "wallpaper";
					}
				} else if ((imageName == null) || "".equals(imageName)) {
					extension = ".jpg";
					imageName = "image";
				}

                // Move it to the pictures directory (make one if needed)
                File dir;
                // getExternalStoragePublicDirectory exists from API 8; older builds build the
                // Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Sweet Candy Wallpaper");
                } else {
                    // Use the old way
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator
                            + "Sweet Candy Wallpaper");
                }

                // The mkdirs result is not checked. If the directory is missing, the copy below
                // throws IOException, which is caught there.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Pick a file name that is not taken yet
                String destinationPath = dir.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = uniqueFilePath(destinationPath, imageName, extension);
                }
                if (destinationPath != null) {

                    // Create the file at this destination
                    mediaFile = Uri.parse(destinationPath);
                    if (mediaFile != null) {
                        destination = new File(mediaFile.getPath());
                    }
                }

                if (destination != null) {
                    // Copy the file from assets to the pictures directory
                    try {
                        // openFd works only for assets stored uncompressed in the APK. A
                        // compressed asset throws an IOException, caught below.
                        AssetFileDescriptor descriptor = getResources().getAssets().openFd(photoPath);
                        copyStream(descriptor, destination);

                        // Add to gallery
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaFile));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
		}
		// The destination Uri is returned even when the copy failed, so callers must check that
		// the file exists.
		return mediaFile;
	}

	/**
	 * Find a file name in the directory that is not taken yet, appending a counter if needed.
	 *
	 * @param path the directory path
	 * @param image the base name of the file
	 * @param extension the file extension, including the dot
	 * @return a file:// path to the unused file
	 */
	private static String uniqueFilePath(String path, String image, String extension) {
		String fileName = image + extension;
		File dest = new File(path, fileName);
		for (int i = 1; dest.exists(); i++) {
			fileName = image + i + extension;
			dest = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Copies in 8 KB chunks and closes both streams in finally. Closing the buffered output
	 * flushes its last bytes. Read and close errors are rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor assetFile, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(assetFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			int readCount;
			while ((readCount = in.read(buffer)) != -1) {
				out.write(buffer, 0, readCount);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	// -----------------------------------------------------------------------------------------------------
	// Save the Activity state
	// -----------------------------------------------------------------------------------------------------
	@Override
	public void onSaveInstanceState(Bundle savedState) {
		super.onSaveInstanceState(savedState);
		// Same key that onCreate and onRestoreInstanceState read back.
		if (savedState != null)
			savedState.putBoolean("CaptionState", captionsShown);
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		if (state != null)
			this.captionsShown = state.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(state);
	}

	// -----------------------------------------------------------------------------------------------------
	// Activity Overrides
	// -----------------------------------------------------------------------------------------------------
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

	// --------------------------------------------------------------------------
	@Override
	protected final boolean isHomeEnabled() {
		return true;
	}

	@Override
	protected final String getScreenName() {
		return "Photo";
	}


	// ------------------------------------------------------------------------------------------
	/**
	 * The <code>PagerAdapter</code> serves the fragments when paging.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Weak references keep this map from holding destroyed fragments alive. Entries are keyed
		 * by page position.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			// The file array sets the page count. The title and caption arrays are indexed by the
			// same position and must be at least as long.
			return getResources().getStringArray(R.array.Gallery179669_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {

			Fragment page = null;
			Resources resources = getResources();
			if (resources != null) {
				final String[] photo_files = resources.getStringArray(R.array.Gallery179669_photo_files);
				final String[] photo_titles = resources.getStringArray(R.array.Gallery179669_photo_titles);
				final String[] photo_captions = resources.getStringArray(R.array.Gallery179669_photo_captions);

				if (photo_files != null && photo_titles != null && photo_captions != null) {
					// Unlike getPhotoPath, there is no check for an empty entry here.
					final String file = "Gallery179669/gallery_723329_672710_179669" + "/" + photo_files[position];
					// New pages start in the current caption state, so pages created after a
					// toggle match the rest.
					page = PhotoViewerFragment.newInstance(file, photo_titles[position], photo_captions[position],
							captionsShown, imageCache);
				}
			}
			return page;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object item) {
			super.destroyItem(container, position, item);
			// The reference is cleared, not removed. The entry stays with a null referent, which
			// the caption toggle skips.
			WeakReference<Fragment> reference = fragmentCache.get(position);
			if (reference != null) {
				reference.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)item;
				WeakReference<Fragment> reference = fragmentCache.get(position);
				if (reference != null) {
					reference.clear();
				}
				// Replaces any earlier reference for this position.
				fragmentCache.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}
	}

	// ----------------------------------------------------------------------------------------------------
	/**
	 * A <code>BroadcastReceiver</code> that reports when a requested wallpaper change has been applied.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// We may receive this from other sources, so only respond to our own request
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// And now we can stop
				wallpaperPending = false;
			}
		}
	}
}
