/*
 * Reads the file paths of the images the MediaStore knows about and keeps them in static lists
 * shared by the whole process. init must run before the getters, because only the first init call
 * fills the lists, through the constructor and loadAll; later calls do nothing. The getters hand
 * out the live lists themselves, and allMedia holds the external images followed by the internal
 * ones.
 */
package com.fenvobex.coloringbooks.images.models;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaRepository
{
	public static final int MODE_ALL = 1;
	public static final int MODE_INTERNAL = 2;
	public static final int MODE_EXTERNAL = 3;
	private static MediaRepository instance;
	private static List<LocalMedia> allMedia = new ArrayList<>();
	private static List<LocalMedia> internalMedia = new ArrayList<>();
	private static List<LocalMedia> externalMedia = new ArrayList<>();

	private MediaRepository(Context context)
	{
		loadAll(context);
	}

	public static void init(Context context)
	{
		if (instance == null)
		{
			instance = new MediaRepository(context);
		}
	}

	/**
	 * Appends to the static lists, so a second run would duplicate every entry; the null check in
	 * init keeps this to one run.
	 */
	private static void loadAll(Context context)
	{
		List<LocalMedia> internal = queryMedia(context, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		List<LocalMedia> external = queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		if (external != null)
		{
			externalMedia.addAll(external);
			allMedia.addAll(external);
		}
		if (internal != null)
		{
			internalMedia.addAll(internal);
			allMedia.addAll(internal);
		}
	}

	private static List<LocalMedia> queryMedia(Context context, Uri baseUri)
	{
		List<LocalMedia> resultList = new ArrayList<>();
		final String[] projection = {MediaStore.Images.ImageColumns.DATA};
		// Only the DATA column, the file path, is requested. Without a cursor the empty list is
		// returned, and an empty cursor ends the loop at once because isAfterLast is already true.
		Cursor cursor = context.getContentResolver().query(baseUri, projection, null, null, null, null);
		if (cursor != null)
		{
			cursor.moveToFirst();
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			while (!cursor.isAfterLast())
			{
				/* Build object */
				resultList.add(new LocalMedia(cursor.getString(dataColumn)));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return resultList;
	}

	public static List<LocalMedia> getAllMedia()
	{
		return allMedia;
	}

	public static List<LocalMedia> getInternalMedia()
	{
		return internalMedia;
	}

	public static List<LocalMedia> getExternalMedia()
	{
		return externalMedia;
	}
}
