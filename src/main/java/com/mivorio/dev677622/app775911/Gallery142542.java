/*
 * Shows thumbnails of photos from a fixed asset folder in a grid, or in a list in layout mode 0,
 * and offers per-photo context actions to set a photo as wallpaper or to share it. Tapping a
 * thumbnail starts a content activity with the tapped position. Sharing points a SEND intent at a
 * content URI built from the asset path. Setting a wallpaper first needs WRITE_EXTERNAL_STORAGE.
 * It then either streams the asset straight to WallpaperManager, or copies it into the public
 * pictures folder, registers it with MediaStore and offers an ATTACH_DATA chooser. A receiver
 * registered in onCreate and unregistered in onDestroy shows a toast when a wallpaper change
 * follows a direct set made here.
 */
package com.mivorio.dev677622.app775911;

import android.Manifest;
import android.app.WallpaperManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery142542 extends MivorioActivity {

	/**
	 * Static, so it is shared by all instances; here it only decides whether the banner is shown.
	 */
	private static MivorioActivity.FeatureChecker featureChecker = new MivorioActivity.FeatureChecker();

	int galleryId = -1;

	private int savedIndex = -1;

	/**
	 * Read once when the activity is constructed, so a later policy change does not affect this
	 * instance.
	 */
	private boolean wallpaperAllowed = !WallpaperPolicy.isDisabled();

	private boolean shareAllowed = true;

	/**
	 * Set just before a direct WallpaperManager call and cleared on failure or by the receiver, so
	 * wallpaper changes made elsewhere produce no toast.
	 */
	private boolean wallpaperSetPending = false;

	@Override
	protected final boolean hasNavigationDrawer() {
		return false;
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Photo Index";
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
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem menuItem) {
		boolean result = true;

		// The item id carries the adapter position set in onCreateContextMenu, and the group id
		// carries the action: 1 for wallpaper, 3 for share.
		int index = menuItem.getItemId();

		if (index != -1) {
			switch (menuItem.getGroupId()) {

			case 1: {
				if (this.wallpaperAllowed) {
					// The request code and position are stored because a permission result arrives
					// later in onRequestPermissionsResult, which reads selectedItemId.
					this.pendingRequestCode = 2;
					selectedItemId = index;

					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// OK in the rationale dialog requests the permission with
						// pendingRequestCode, while Cancel does nothing and the stored selection
						// is never used.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);

							final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery142542.this,
												new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										break;
									}
								}
							};

							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
						} else {
							// Code 2 is the case handled in onRequestPermissionsResult.
							ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
						}
					} else {
						setAsWallpaper(selectedItemId);
					}
				}

				break;
			}

			// Group 2 is consumed with no action and still reports the item as handled.
			case 2:
				break;

			case 3: {
				Intent createChooser = null;
				if (this.shareAllowed) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");

					String assetPath = this.getAssetPath(index);
					// An empty path leaves the chooser null, so nothing is started.
					if (assetPath != "") {
						shareIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.parse("content://com.mivorio.dev677622.app775911.provider.FileAssetProvider/" + assetPath));
						createChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
					}
				}

				if (createChooser != null) {
					startActivity(createChooser);
				}

				break;
			}

			default:
				result = super.onContextItemSelected(menuItem);
				break;
			}
		} else {
			result = super.onContextItemSelected(menuItem);
		}

		return result;
	}

	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);

		// This registration is paired with unregisterReceiver in onDestroy, and unregistering a
		// receiver that was never registered throws.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

		this.registerReceiver(this.wallpaperReceiver, wallpaperFilter);

		// The gallery id is looked up from ActivityHelper only while it still holds the -1 default.
		if (this.galleryId == -1) {
			this.galleryId = ActivityHelper.indexOfActivity(this);
		}

		setupActivity();

		this.recyclerView = findViewById(R.id.recycler);

		if (this.recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Worked example on a 1000x2000 display: min(333, 666) gives 333, and 1000 / 333 gives
			// 3 columns.
			this.thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
			this.columnCount = display.getWidth() / this.thumbnailSize;
			// This rounds the column count up when the division was not exact: 3 < 1000 / 333.0
			// (about 3.003), so the count becomes 4.
			if (this.columnCount < ((double) display.getWidth() / this.thumbnailSize)) {
				this.columnCount++;
			}
			// The size is recomputed from the final column count, so the columns fill the width:
			// 1000 / 4 gives 250.
			this.thumbnailSize = display.getWidth() / this.columnCount;

			this.recyclerView.setHasFixedSize(true);

			//
			// Layout mode 0 is a vertical list, 1 is a grid.
			//

			switch (layoutMode) {
			case 0:
				this.layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				this.layoutManager = new GridLayoutManager(this, this.columnCount);
				break;
			default:
				this.layoutManager = new LinearLayoutManager(this);
				break;
			}
			this.recyclerView.setLayoutManager(this.layoutManager);

			this.adapter = new PhotoAdapter(this);

			//
			// In grid mode each entry gets an item decoration.
			//

			if (layoutMode == 1) {
				this.recyclerView.addItemDecoration(new SpacingItemDecoration(this));
			}

			this.recyclerView.setAdapter(this.adapter);
		}

		AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdTypes.Placement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 2:
			// An empty result, as when the request is cancelled, or a denial leaves the wallpaper
			// unset.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(selectedItemId);
			}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (Gallery142542.this.wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery142542.this.wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Package-private so the anonymous dialog listener can read it, and it holds 2 once a
	 * wallpaper action is chosen.
	 */
	int pendingRequestCode;
	private int selectedItemId;
	/**
	 * One instance is kept so the same object can be unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	public final class PhotoAdapter extends RecyclerView.Adapter {

		public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public ThumbnailViewHolder(final View view) {
				super(view);

				view.setOnClickListener(this);
				// With neither action allowed, no context menu listener is attached and a long
				// press shows nothing.
				if (Gallery142542.this.wallpaperAllowed || Gallery142542.this.shareAllowed) {
					view.setOnCreateContextMenuListener(this);
				}

				this.thumbnail = view.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Square cells sized from thumbnailSize, which onCreate computes before it
					// creates the adapter.
					this.thumbnail.setLayoutParams(
							new LinearLayout.LayoutParams(Gallery142542.this.thumbnailSize, Gallery142542.this.thumbnailSize));
				}
			}

			@Override
			public final void onClick(final View clickedView) {
				int position = this.getAdapterPosition();

				try {
					// The target activity is resolved by name, and if the class is absent the tap
					// does nothing.
					Class activityClass = Class.forName("com.mivorio.dev677622.app775911.Gallery142542_Content");
					Intent intent = new Intent(Gallery142542.this, activityClass);
					// If that activity is already in the task, the activities above it are cleared
					// instead of a second copy being stacked.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					intent.putExtra("index_position", position);

					ActivityStarter.start(Gallery142542.this, intent);
				} catch (ClassNotFoundException e) {
					// Ignore...
				}
			}

			@Override
			public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (Gallery142542.this.wallpaperAllowed) {
					// The position goes in as the item id so onContextItemSelected can recover
					// which photo was pressed.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery142542.this.shareAllowed) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		private Context context;

		private final LayoutInflater inflater;

		private ImageLoader imageLoader = null;

		int photoIndexArrayId = R.array.Gallery142542_photo_index_files;
		Resources resources = getResources();
		/**
		 * Read when the adapter is constructed, and its length is the item count; this thumbnail
		 * array is separate from the one getAssetPath reads.
		 */
		String[] photoNames = resources.getStringArray(this.photoIndexArrayId);

		public PhotoAdapter(final Context context) {
			this.context = context;

			inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return (this.photoNames.length);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;

			if (viewHolder != null) {
				if (viewHolder.thumbnail != null) {

					String assetPath = "Gallery142542/gallery_775911_677622_142542/";
					assetPath += photoNames[position];
					ImageViewCallback asyncDrawable = new ImageViewCallback(viewHolder.thumbnail, assetPath);
					// The tag records the path this view is waiting for; if the loader returns a
					// drawable at once, it is shown and the tag is cleared.
					viewHolder.thumbnail.setTag(assetPath);

					BitmapDrawable bitmapDrawable = this.imageLoader.getDrawable(assetPath, asyncDrawable);
					if (bitmapDrawable != null) {
						viewHolder.thumbnail.setImageDrawable(bitmapDrawable);
						viewHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailViewHolder(item);
		}
	}

	protected RecyclerView.LayoutManager layoutManager;

	protected RecyclerView recyclerView;

	private int thumbnailSize = 0;

	private int columnCount = 0;

	/**
	 * Fixed at 1, so onCreate builds a grid with spacing decorations; 0 would give a plain list
	 * with no decoration.
	 */
	private int layoutMode = 1;

	PhotoAdapter adapter;

	private Uri copyAssetToPictures(int index, boolean asWallpaper) {
		File destinationFile = null;

		String assetPath = getAssetPath(index);
		if (assetPath != "") {

			Uri sourceUri = Uri.parse(assetPath);
			if (sourceUri != null) {
				String fileName = sourceUri.getLastPathSegment();
				String baseName = fileName;
				// The extension is taken from the last ".", so "photo_01.jpg" gives ".jpg"; names
				// are expected to contain a dot.
				String extension = fileName.substring(baseName.lastIndexOf("."));
				File directoryPath = null;

				// For wallpaper the base name becomes "wallpaper" and the extension is kept, so
				// copies come out as "wallpaper.jpg", then "wallpaper1.jpg", and so on.
				if (asWallpaper) {
					if ((fileName == null) || "".equals(fileName)) {
						baseName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						baseName = "wallpaper";
					}
				} else {
					if ((fileName == null) || "".equals(fileName)) {
						baseName = "image";
						extension = ".jpg";
					}
				}

				// API 8 and later use the public Pictures directory, and older builds build the
				// same path under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					directoryPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "My Little Pony Wallpaper");
				} else {
					directoryPath = new File(
							Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "My Little Pony Wallpaper");
				}

				if (!directoryPath.exists()) {
					directoryPath.mkdirs();
				}

				String newFileUri = directoryPath.getAbsolutePath();
				if (newFileUri != null) {
					newFileUri = buildUniqueFileUri(newFileUri, baseName, extension);
				}

				Uri destinationUri = null;
				if (newFileUri != null) {
					destinationUri = Uri.parse(newFileUri);
					if (destinationUri != null) {
						destinationFile = new File(destinationUri.getPath());
					}
				}

				if (destinationFile != null) {
					try {
						AssetFileDescriptor sourceFileDescriptor = getResources().getAssets().openFd(assetPath);

						copyAssetToFile(sourceFileDescriptor, destinationFile);

						// Asks the media scanner to index the new file so it shows up in
						// MediaStore and in gallery apps.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
						sendBroadcast(intent);

						return (destinationUri);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so it is neither registered nor offered.
						destinationFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

				return (destinationUri);
			}
		}

		return (null);
	}

	private String getAssetPath(int index) {
		Resources resources = getResources();

		String[] photoNames = resources.getStringArray(R.array.Gallery142542_photo_files);

		// Builds the full asset path from the name at that position in the photo_files array, or
		// returns "" for an empty name.
		return photoNames[index] != "" ? ("Gallery142542" + "/" + "gallery_775911_677622_142542") + "/" + photoNames[index] : "";
	}

	private static String buildUniqueFileUri(String basePath, String initialName, String extension) {
		String currentName = initialName + extension;
		File destinationFile = new File(basePath, currentName);
		int nameIncrement = 0;

		while (destinationFile.exists()) {
			currentName = initialName + (++nameIncrement) + extension;
			destinationFile = new File(basePath, currentName);
		}

		return ("file://" + basePath + File.separator + currentName);
	}

	/**
	 * Copies in 8 KB chunks and closes both streams in the finally block, passing any read, write
	 * or close error on to the caller.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File destinationFile) throws IOException {
		BufferedInputStream bufferedInputStream = null;
		BufferedOutputStream bufferedOutputStream = null;

		try {
			byte[] data = new byte[8192];
			int dataRead;
			bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));

			while ((dataRead = bufferedInputStream.read(data)) != -1) {
				bufferedOutputStream.write(data, 0, dataRead);
			}
		} catch (IOException e) {
			e.printStackTrace();

			throw e;
		} finally {
			try {
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
				if (bufferedOutputStream != null) {
					bufferedOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();

				throw e;
			}
		}
	}

	private void setAsWallpaper(int photoIndex) {
		if (this.wallpaperAllowed) {
			// The direct path is used only below Gingerbread and when WallpaperHelper does not ask
			// for a chooser.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.useChooser()) {

				String assetPath = getAssetPath(photoIndex);
				if (assetPath != "") {
					try {
						// Set before setStream so that the change broadcast which follows produces
						// the success toast.
						this.wallpaperSetPending = true;

						InputStream inputStream = getResources().getAssets().open(assetPath);
						try {
							WallpaperManager.getInstance(this).setStream(inputStream);
						} finally {
							inputStream.close();
						}

						getString(R.string.Gallery142542_activity_title);
					} catch (IOException ioException) {
						this.wallpaperSetPending = false;

						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if (this.wallpaperAllowed) {
					String assetPath = getAssetPath(photoIndex);
					if (assetPath != "") {

						InputStream inputStream = null;
						// The copy is made because the chooser below is handed a MediaStore
						// content URI, not an asset.
						Uri newFileUri = copyAssetToPictures(photoIndex, this.wallpaperAllowed);

						File newFile = new File(newFileUri.getPath());
						final String newFileName = newFile.getAbsolutePath();
						final String mimeType = "image/*";

						Uri picturesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

						// Looks up an existing MediaStore row by file path and, if found, builds
						// its content URI from the row id. Otherwise it inserts a new row when the
						// copy exists, or gives up with null.
						Cursor cursor = getContentResolver().query(picturesUri, new String[] { MediaStore.Images.ImageColumns._ID },
								MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { newFileName }, null);
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							newFileUri = Uri.withAppendedPath(picturesUri, String.valueOf(id));
						} else if (newFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, newFileName);
							newFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						} else {
							newFileUri = null;
						}
						if (cursor != null) {
							cursor.close();
						}

						if (newFileUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

							intent.setDataAndType(newFileUri, mimeType);
							intent.putExtra("mimeType", mimeType);
							// Lets the app picked in the chooser read and write the MediaStore
							// URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

							Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// The chooser is started in a new task.
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							getString(R.string.Gallery142542_activity_title);

							try {
								startActivity(chooserIntent);
							} catch (android.content.ActivityNotFoundException ex) {
								// Runs when no app handles ACTION_ATTACH_DATA. It uses the
								// WallpaperHelper fallback if there is one, otherwise it sets the
								// wallpaper directly from the asset.
								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.showFallback(this);
								} else {
									try {
										String file = assetPath;

										if (file != "") {

											try {
												inputStream = null;
												// As on the direct path, the flag is raised before
												// the set so the receiver toasts, and lowered again
												// if the asset cannot be read.
												this.wallpaperSetPending = true;

												inputStream = getResources().getAssets().open(file);
												try {
													WallpaperManager.getInstance(this).setStream(inputStream);
												} finally {
													inputStream.close();
												}

												getString(R.string.Gallery142542_activity_title);
											} catch (IOException ioException) {
												this.wallpaperSetPending = false;

												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e) {
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
