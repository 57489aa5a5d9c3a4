/*
 * Shows the gallery's photos in a swipeable pager, where the user can toggle captions, share the
 * current photo or set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment per entry
 * of the photo-files array, pairing it by index with the titles and captions arrays, and keeps a
 * weak reference per position so the captions toggle can reach pages that already exist. Wallpaper
 * requests go through checkStoragePermissionAndSet, which may ask for write-storage permission;
 * the answer arrives in onRequestPermissionsResult under code 2. setWallpaper then copies the
 * asset into the public pictures folder, registers it with the media store and offers an "attach
 * data" chooser, or falls back to WallpaperManager. WallpaperReceiver is registered in onCreate
 * and unregistered in onDestroy, and caption visibility survives recreation under the
 * "CaptionState" key.
 */
package com.mivorio.dev677622.app775911;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class Gallery142542_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {


	/**
	 * Shows a toast only when a direct WallpaperManager set is pending, because only the setStream
	 * paths in setWallpaper raise wallpaperPending; a change broadcast that arrives while the flag
	 * is false shows nothing.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (Gallery142542_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag keeps a later, unrelated change broadcast from repeating the
                // toast.
                Gallery142542_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Creates fragments on demand and tracks the live fragment at each position through a weak
     * reference, so the activity can reach pages without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position; entries are cleared but never removed, so a key that is present
         * may hold a reference whose get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference makes the captions loop in onOptionsItemSelected skip a page
            // whose fragment the state adapter has just destroyed.
            WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final Fragment getItem(int index) {
            Fragment f = null;

            Resources resources = Gallery142542_Content.this.getResources();
            if (resources != null) {

                // The three arrays are read at the same index, so they must have the same length
                // and order; getCount sizes the pager from the files array alone, so a shorter
                // titles or captions array throws here.
                String[] photoFiles = resources.getStringArray(R.array.Gallery142542_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery142542_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery142542_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Uses the same folder prefix as getPhotoPath, so sharing and wallpaper act on
                    // the file the pager displays.
                    String file = "Gallery142542/gallery_775911_677622_142542/" + photoFiles[index];
                    String title = photoTitles[index];
                    String caption = photoCaptions[index];
                    // Passing the current toggle state at creation matters because the toggle loop
                    // only updates fragments that already exist; the image loader must already be
                    // set, which onCreate does before it creates the adapter.
                    f = PhotoViewerFragment.newInstance(file, title, caption, Gallery142542_Content.this.captionsVisible,
                                    Gallery142542_Content.this.imageLoader);
                }
            }
            return f;
        }

        @Override
        public final int getCount() {
            // The count is re-read from resources on each call, so the number of pages always
            // equals the number of entries in the photo-files array.
            final String[] photoFiles = getResources().getStringArray(R.array.Gallery142542_photo_files);
            return photoFiles.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position, or calls
            // getItem when it holds none, which lets updateFragment fetch a page without creating
            // a duplicate.
            Object object = super.instantiateItem(container, position);

            if (object != null) {
                // The cast relies on getItem producing only PhotoViewerFragment instances.
                PhotoViewerFragment f = (PhotoViewerFragment) object;
                WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                // Replacing any older reference keeps exactly one tracked fragment per position.
                this.fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }

            return object;
        }
    }

    int pendingIndex = -1;
    private boolean useIntentIndex = true;
    /**
     * Read once at construction; it gates the menu entries and every path in setWallpaper.
     */
    private boolean wallpaperEnabled = !WallpaperPolicy.isDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private boolean wallpaperPending = false;
    /**
     * Only a starting value; onCreate overwrites it from saved state when there is one.
     */
    private boolean captionsVisible = this.captionsAvailable;
    private static MivorioActivity.FeatureChecker featureChecker = new MivorioActivity.FeatureChecker();
    /**
     * Set to 2 in checkStoragePermissionAndSet, and onRequestPermissionsResult matches the literal
     * 2, so the two must change together.
     */
    private int permissionRequestCode;
    private ImageLoader imageLoader = null;

    /**
     * Copies the asset at fileIndex into a folder under the public pictures directory, using a
     * name that does not overwrite an existing file, then asks the media scanner to index it.
     * Returns the file: Uri that was chosen, or null when the index has no photo or no name could
     * be built; after a failed copy the file is deleted and a toast is shown.
     */
    private Uri copyImageToPictures(int fileIndex, boolean forWallpaper) {

		Uri imgUri = null;
		File imgFile = null;

		String assetPath = getPhotoPath(fileIndex);
        if (assetPath != "") {

            final Uri inUri = Uri.parse(assetPath);
            if (inUri != null) {

                final String assetFileName = inUri.getLastPathSegment();
                String guessedFileName = assetFileName;
                String guessedExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                // For a wallpaper the copy is named "wallpaper" plus the asset's extension, so
                // "a.png" becomes "wallpaper.png", or "wallpaper1.png" when that name is taken.
                if (forWallpaper) {
                    guessedFileName = "wallpaper";
                    if (assetFileName == null || "".equals(assetFileName)) {
                        guessedExtension = ".jpg";
                    } else {
                        guessedExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                    }
                } else if (assetFileName == null || "".equals(assetFileName)) {
                    guessedFileName = "image";
                    guessedExtension = ".jpg";
                }

                File dir;
                // Before Froyo there is no public-directory API, so the same folder is built by
                // hand as a "Pictures" subfolder of the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator
                                    + "My Little Pony Wallpaper");
                } else {
                    dir = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator
                                    + "My Little Pony Wallpaper");
                }
                // If the folder still cannot be created, opening the output file fails and the
                // catch below handles it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                final String path = dir.getAbsolutePath();

                String fileUri = null;
                if (path != null) {
                    fileUri = uniqueFileUri(path, guessedFileName, guessedExtension);
                }

                if (fileUri != null) {
                    imgUri = Uri.parse(fileUri);
                    if (imgUri != null) {
                        imgFile = new File(imgUri.getPath());
                    }
                }
                if (imgFile != null) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; a compressed asset throws here and takes the failure path.
                        final AssetFileDescriptor fdIn = this.getResources().getAssets().openFd(assetPath);
                        copyAsset(fdIn, imgFile);

                        // The scan broadcast lets the media store add the new file so gallery apps
                        // and the wallpaper chooser can see it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri);
                        sendBroadcast(intent);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so it is neither registered nor offered.
                        imgFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return imgUri;
    }

	private static String uniqueFileUri(String dir, String originalFileName, String extension) {
		int fileNumber = 0;
		String fileName = originalFileName + extension;
		File fileCheck = new File(dir, fileName);
		while (fileCheck.exists()) {
			fileNumber++;
			fileName = originalFileName + fileNumber + extension;
			fileCheck = new File(dir, fileName);
		}
		return "file://" + dir + File.separator + fileName;
	}

    /**
     * Out-of-range positions are ignored, which happens when onPageScrolled asks for position + 1
     * on the last page.
     */
    private void updateFragment(int position, boolean captionsShown, boolean animate) {

        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            // Going through instantiateItem returns the existing fragment, or creates it when the
            // pager has none for that position.
            PhotoViewerFragment f = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, position);
            if (f != null) {
                f.setCaptionVisible(captionsShown, animate);
            }
        }
    }

    /**
     * Returns a chooser around an ACTION_SEND whose stream is a content Uri of FileAssetProvider
     * with the asset path appended. The MIME type is always image/jpeg, whatever the file's
     * extension, and the method returns null when sharing is off or the index has no photo.
     */
    private Intent createShareIntent(int index) {

        Intent intent = null;
        if (this.shareEnabled) {
            final Intent shareIntent;
            if (this.shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                final String imageFile = getPhotoPath(index);
                if (imageFile != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("content://com.mivorio.dev677622.app775911.provider.FileAssetProvider/" + imageFile));
                } else {
                    return null;
                }
            } else {
                return null;
            }

            intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return intent;
    }

    /**
     * Returns the asset-relative path of the photo at index, or "" when the index is outside the
     * photo-files array or its entry is empty; every caller tests for that empty result before
     * using the path.
     */
    private String getPhotoPath(int index) {
		String imgPath = "";
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(R.array.Gallery142542_photo_files);
		if (index >= 0 && index < photoFiles.length && photoFiles[index] != "") {
			imgPath = "Gallery142542/gallery_775911_677622_142542/" + photoFiles[index];
		}
		return imgPath;
	}

    /**
     * On Gingerbread and later, or when WallpaperHelper.useChooser() allows it, copies the photo
     * into shared storage, finds or adds its media-store row and lets the user pick an app through
     * an ACTION_ATTACH_DATA chooser. If no activity takes the chooser, it uses WallpaperHelper's
     * fallback when one exists, otherwise it sets the asset directly through WallpaperManager;
     * older versions go straight to WallpaperManager.
     */
    private void setWallpaper(int index) {

        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
                if (this.wallpaperEnabled) {

                    Uri imgUri = null;

					String imgAssetPath = getPhotoPath(index);
                    if (imgAssetPath != "") {

                        // Writing to shared storage needs the permission that
                        // checkStoragePermissionAndSet obtains first, which is why this method is
                        // only reached through that method or onRequestPermissionsResult.
                        Uri copiedUri = copyImageToPictures(index, this.wallpaperEnabled);

                        File imgFile = new File(copiedUri.getPath());
                        final String imgFileName = imgFile.getAbsolutePath();

                        ContentResolver resolver = getContentResolver();
                        // Looks the file up by absolute path so a file already indexed is not
                        // added twice; if the scan started by the copy has not finished, the row
                        // is inserted here with only its data path.
                        Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{Images.Media._ID}, "_data=? ", new String[]{imgFileName}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(Images.Media._ID));
                            imgUri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imgFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(Images.Media.DATA, imgFileName);
                            imgUri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (imgUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imgUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grants let the chosen app read and write the image through the
                            // content Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.getString(R.string.Gallery142542_activity_title);

                            try {
                                this.startActivity(chooser);
                            } catch (final ActivityNotFoundException e) {
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    try {
                                        if (imgAssetPath != "") {
                                            try {
                                                // The flag is raised before setStream so that
                                                // WallpaperReceiver reports the WALLPAPER_CHANGED
                                                // broadcast this call causes; it is lowered again if
                                                // reading the asset fails.
                                                this.wallpaperPending = true;
                                                InputStream bitmapIn = getResources().getAssets().open(imgAssetPath);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                try {
                                                    wallpaperManager.setStream(bitmapIn);
                                                } finally {
                                                    // Closing in finally releases the asset stream even
                                                    // when setStream throws.
                                                    bitmapIn.close();
                                                }
                                                this.getString(R.string.Gallery142542_activity_title);
                                            } catch (IOException e2) {
                                                this.wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            } else if (this.wallpaperEnabled) {
                // Path for versions before Gingerbread: the asset stream goes straight to
                // WallpaperManager with no copy or chooser, using the same pending-flag handling
                // as the fallback above.
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream bitmapIn = this.getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(bitmapIn);
                        } finally {
                            bitmapIn.close();
                        }
                        this.getString(R.string.Gallery142542_activity_title);
                        return;
                    } catch (IOException e2) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Sets the wallpaper at once when write permission is already held; otherwise requests it,
     * first showing a rationale dialog when the system says one is warranted. After a grant,
     * onRequestPermissionsResult sets the wallpaper for the page that is current at that moment,
     * not necessarily the page shown when the request was made.
     */
    private void checkStoragePermissionAndSet() {

        this.permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Cancel sends no request, so no wallpaper is set.
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery142542_Content.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery142542_Content.this.permissionRequestCode);
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, clickListener)
                        .setNegativeButton(android.R.string.cancel, clickListener)
                        .create()
                        .show();

            } else {
                ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
            }
        } else {
            setWallpaper(this.pager.getCurrentItem());
        }
    }

    /**
     * Streams the descriptor's bytes into destOut in 8 KB chunks, replacing the file's contents.
     * Errors are logged and rethrown so copyImageToPictures can delete the partial file and report
     * the failure.
     */
    private static void copyAsset(AssetFileDescriptor fdIn, File destOut) throws IOException {

        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buffer = new byte[8192];
            int bytesRead;

            in = new BufferedInputStream(fdIn.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destOut));

            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;

        } finally {

            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Updating both the settled page and the next one means a page dragged in from the right
        // already shows the current caption state, without animation.
        updateFragment(position, this.captionsVisible, false);
        updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    protected final boolean hasNavigationDrawer() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.activeView = null;
        // Brings the newly selected page into line with the current caption state, without
        // animation.
        updateFragment(position, this.captionsVisible, false);
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery142542_activity_title);
    }

    @Override
    protected final boolean shouldShowBanner() {
        return featureChecker.isEnabled(this, "none");
    }

    @Override
    protected final void inflateContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeResource() {
        // Swaps the two unpinned detail themes for their pinned versions and returns any other
        // theme unchanged.
        int resource = super.getThemeResource();
        if (resource == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resource = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resource == R.style.DetailOverrides_UnpinnedNoImage) {
            resource = R.style.DetailOverrides_PinnedNoImage;
        }
        return resource;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Dispatches on the group ids that onCreateContextMenu uses, 1 for wallpaper and 3 for
        // share; group 2 is consumed with no action, and any other group goes to the superclass.
        boolean handled = false;

        final int itemIndex = this.pager.getCurrentItem();
        if (itemIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        checkStoragePermissionAndSet();
                    }
                    handled = true;
                    break;

                case 2:
                    handled = true;
                    break;

                case 3:
                    if (this.shareEnabled) {
                        final Intent share = createShareIntent(itemIndex);
                        if (share != null) {
                            startActivity(share);
                        }
                    }
                    handled = true;
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setupActivity();

        // Caption state is settled before the adapter exists, so the first fragments getItem
        // builds already use it.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsAvailable;
        }

        // The loader must exist before the adapter is created, because getItem passes it to every
        // fragment.
        this.imageLoader = ImageLoader.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages, for example 32 px at a density of
        // 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(this.pagerAdapter);
        pager.setOnPageChangeListener(this);

        // The "index_position" extra chooses the starting page, with no animation; a missing extra
        // or -1 keeps the first page.
        if (this.useIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            int documentPosition;
            if (bundle != null) {
                documentPosition = bundle.getInt("index_position", -1);
            } else {
                documentPosition = -1;
            }
            if (documentPosition != -1) {
                pager.setCurrentItem(documentPosition, false);
            }
        }

        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdTypes.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Removes the entries for disabled features and adds share as an action item that is
        // always shown, with its own icon.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!this.captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            final MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkStoragePermissionAndSet();
                handled = true;
                break;

            case R.id.captions:
                // Only the current page animates the change; other tracked pages switch at once,
                // and pages created later take the state from getItem.
                this.captionsVisible = !this.captionsVisible;

                int currentItem = this.pager.getCurrentItem();

                updateFragment(currentItem, this.captionsVisible, true);

                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {

                    WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(i);

                    PhotoViewerFragment f = null;

                    if (fragmentRef != null) {
                        f = (PhotoViewerFragment) fragmentRef.get();
                    }
                    if (i == currentItem) {
                        continue;
                    }
                    if (f != null) {
                        f.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                handled = true;
                break;

            case R.id.share:
                startActivity(createShareIntent(this.pager.getCurrentItem()));
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled here, matching permissionRequestCode; a denial or an empty
        // result, as when the request is interrupted, does nothing.
        switch (requestCode) {

            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.pager.getCurrentItem());
                }
                return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Reads the same key and default as onCreate, so restoring gives the same caption
            // state whichever of the two runs.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores the current caption state under the key that onCreate and
            // onRestoreInstanceState read.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
