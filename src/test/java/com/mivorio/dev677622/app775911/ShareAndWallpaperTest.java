/*
 * Exercises sharing and setting a wallpaper on both the thumbnail screen (Gallery142542) and the
 * photo screen (Gallery142542_Content), each opened on the second photo. Sharing hands out a
 * content URI from the app's FileAssetProvider whose path is the asset path. Setting a wallpaper
 * asks for the storage permission, copies the photo under Pictures and offers it to a set-as
 * chooser. When no app can take it, a system ACTION_SET_WALLPAPER screen or WallpaperManager is
 * used. The helpers drive each screen the same way, so each test loops over both screens.
 */
package com.mivorio.dev677622.app775911;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {

    private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * A shared photo's URI is this prefix followed by the asset path.
     */
    private static final String PROVIDER = "content://com.mivorio.dev677622.app775911.provider.FileAssetProvider/";

    private Application app;
    private String photo;
    private Gallery142542 thumbnails;
    private Gallery142542_Content photos;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        // Index 1 on both screens, so every check refers to the same file.
        photo = "Gallery142542/gallery_775911_677622_142542/" + app.getResources().getStringArray(R.array.Gallery142542_photo_files)[1];
        thumbnails = Robolectric.buildActivity(Gallery142542.class).setup().get();
        photos = Robolectric.buildActivity(Gallery142542_Content.class, new Intent(app, Gallery142542_Content.class).putExtra("index_position", 1))
                .setup().get();
    }

    private MivorioActivity[] screens() {
        return new MivorioActivity[] { thumbnails, photos };
    }

    /**
     * Asks for the second photo as wallpaper: from its thumbnail's context menu, or from the photo
     * screen's options menu.
     */
    private static void setWallpaper(MivorioActivity screen) {
        if (screen instanceof Gallery142542) {
            RoboMenuItem item = new RoboMenuItem(1);
            item.setGroupId(1);
            screen.onContextItemSelected(item);
        } else {
            screen.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        // Closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private void assertSharesPhoto(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(PROVIDER + photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharesThePhotoFromBothScreens() {
        RecyclerView grid = thumbnails.findViewById(R.id.recycler);
        // Long-pressing the second thumbnail opens a dialog whose item 1 shares the photo.
        assertTrue(grid.getChildAt(1).performLongClick());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertSharesPhoto(shadowOf(thumbnails).getNextStartedActivity());

        // The options menu is built into a RoboMenu so its share item can be selected.
        Menu menu = new RoboMenu(photos);
        photos.onCreateOptionsMenu(menu);
        photos.onOptionsItemSelected(menu.findItem(R.id.share));
        assertSharesPhoto(shadowOf(photos).getNextStartedActivity());

        PhotoViewerFragment page = (PhotoViewerFragment) photos.pagerAdapter.instantiateItem(photos.pager, 1);
        // A long press on the page's photo opens a dialog whose item 1 shares too.
        assertTrue(page.getView().findViewById(R.id.photo).performLongClick());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertSharesPhoto(shadowOf(photos).getNextStartedActivity());
    }

    @Test
    public void anotherAppReadsASharedPhotoByItsName() throws IOException {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse(PROVIDER + photo);
        byte[] asset = read(app.getAssets().open(photo));
        // The provider serves the asset's bytes unchanged.
        assertArrayEquals(asset, read(resolver.openInputStream(uri)));

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is the URI's last segment, and the size is the asset's length.
            assertEquals(uri.getLastPathSegment(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        Uri missing = Uri.parse(PROVIDER + "Gallery142542/missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // An unknown path still gives a cursor, only without a SIZE column.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // Opening an unknown path fails with unable_to_open_file, formatted with the URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void aRationaleExplainsBeforeTheStoragePermissionIsAsked() {
        // With a rationale due, the first request shows the explanation instead of asking for the
        // permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        for (MivorioActivity screen : screens()) {
            setWallpaper(screen);
            assertNull(shadowOf(screen).getLastRequestedPermission());

            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Only the positive button leads to the request, which carries request code 2 once the
            // looper has run the click's work.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
            assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        }
    }

    @Test
    public void onceGrantedThePhotoIsCopiedToPicturesAndOfferedToSetAs() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        byte[] asset = read(app.getAssets().open(photo));
        for (MivorioActivity screen : screens()) {
            // The permission is not held yet, so this first request goes to the system.
            setWallpaper(screen);
            assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
            shadowOf(app).grantPermissions(STORAGE);
            // The result is delivered by hand with the same code 2, as the system would deliver it
            // after a grant.
            screen.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });

            // The copies go to one folder of the app's own under Pictures, the same on both screens.
            File[] folders = pictures.listFiles();
            // Exactly one folder, checked again on the second screen, shows that both screens use
            // the same folder.
            assertEquals(1, folders.length);
            File folder = folders[0];
            assertArrayEquals(asset, Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            // The ATTACH_DATA intent's data is a MediaStore URI.
            assertEquals(MediaStore.AUTHORITY, attach.getData().getAuthority());

            // The permission is now held, so the copy is made at once; wallpaper.jpg is taken, so
            // the new copy is named wallpaper1.jpg.
            setWallpaper(screen);
            assertArrayEquals(asset, Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

            // The copies are deleted and the permission denied again, so the next screen starts
            // from the same state; the folder itself is kept.
            for (File file : folder.listFiles()) {
                assertTrue(file.delete());
            }
            shadowOf(app).denyPermissions(STORAGE);
        }
    }

    @Test
    public void withNoSetAsAppTheFallbackOrTheAssetSetsTheWallpaper() {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes a start fail when no activity answers the intent, so the
        // screen has to set the wallpaper itself.
        shadowOf(app).checkActivities(true);
        for (MivorioActivity screen : screens()) {
            ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(app));
            // reset clears the shadow's stored wallpaper, so the check below sees only this
            // screen's write.
            ShadowWallpaperManager.reset();
            setWallpaper(screen);
            assertNotNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));

            int toasts = ShadowToast.shownToastCount();
            // Two change broadcasts give only one toast, so the success message appears once for
            // each wallpaper set.
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }

        ResolveInfo fallback = new ResolveInfo();
        fallback.activityInfo = new ActivityInfo();
        fallback.activityInfo.packageName = "wallpaper.picker";
        fallback.activityInfo.name = "Picker";
        // ACTION_SET_WALLPAPER now resolves, so hasFallback is true and both screens start that
        // screen instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), fallback);
        for (MivorioActivity screen : screens()) {
            setWallpaper(screen);
            assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(screen).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void noWallpaperActionWhereTheDeviceCannotSetOne() {
        // With wallpapers reported as unsupported, WallpaperPolicy.isDisabled is true on the SDK
        // these tests use. The menu must leave out the wallpaper item and still keep captions.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        Gallery142542_Content screen = Robolectric.buildActivity(Gallery142542_Content.class).setup().get();

        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.captions));
    }
}
