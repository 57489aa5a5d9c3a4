/*
 * Serves the app's bundled assets through content URIs, using the URI path without its leading
 * slash as the asset name. The AssetManager stored in onCreate backs every read: the two open
 * methods return the asset's file descriptor, and query opens it only to learn its length. Any
 * failure to open becomes a FileNotFoundException with a localized message. Every URI is reported
 * as JPEG, and insert, update and delete change nothing.
 */
package com.mivorio.dev677622.app775911;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	/**
	 * Set in onCreate, which the platform runs before any other provider call, so the open and
	 * query methods can rely on it.
	 */
	private AssetManager assetManager;

	/**
	 * Formats the unable_to_open_file string with the URI, using the application singleton instead
	 * of the provider's own context.
	 */
	private static String buildErrorMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(
				R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		this.assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// Drops the leading "/", so a path of "/Dir/a.jpg" gives the asset name "Dir/a.jpg".
		String assetName = uri.getPath().substring(1);

		if (assetName != null) {
			try {
				// openFd only works for assets stored uncompressed in the package, so a compressed
				// asset also ends in FileNotFoundException.
				return this.assetManager.openFd(assetName);
			} catch (IOException e) {
				throw new FileNotFoundException(buildErrorMessage(uri));
			}

		}

		throw new FileNotFoundException(buildErrorMessage(uri));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// No plain descriptor is offered, so reads go through the asset methods above.
		return (null);
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
		String assetName = uri.getPath().substring(1);

		if (assetName != null) {
			try {
				return this.assetManager.openFd(assetName);
			} catch (IOException e) {
				throw new FileNotFoundException(buildErrorMessage(uri));
			}

		}
	
		throw new FileNotFoundException(buildErrorMessage(uri));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String assetName = uri.getPath().substring(1);

		// The size stays 0 when the asset cannot be opened, and that value selects the column set
		// without SIZE below.
		long assetSize = 0;
	
		if (assetName != null) {

			try {
				AssetFileDescriptor afd = this.assetManager.openFd(assetName);
				if (afd != null) {
					assetSize = afd.getLength();
					// The descriptor is opened only to read its length and is closed at once.
					afd.close();
				}
			} catch (IOException e) {
			}

		}

		// The two column orders must match the two addRow calls below, which put values in the
		// same positions.
		String[] currentProjection = (assetSize == 0) ? new String[] { OpenableColumns.DISPLAY_NAME, android.provider.MediaStore.MediaColumns.MIME_TYPE,
				android.provider.MediaStore.MediaColumns.DATA } : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
				android.provider.MediaStore.MediaColumns.MIME_TYPE, android.provider.MediaStore.MediaColumns.DATA };

		MatrixCursor fileCursor = new MatrixCursor(currentProjection);

		if (assetSize == 0) {
			// DATA holds the last path segment, a bare file name, not a filesystem path.
			fileCursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		} else {
			fileCursor.addRow(new Object[] { uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment() });
		}

		return fileCursor;
	
	}	

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
