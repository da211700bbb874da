/*
 * Persists colored pictures in two places. Each PNG goes into an images folder under the app's
 * files directory, and an index of entries is kept as one JSON map in SharedPreferences, keyed by
 * each entry's date. saveImage writes the file and then adds the entry to the index, deleteImage
 * removes both, loadImage reads the PNG back as a mutable bitmap, and getAllImages returns the
 * index. The three file methods find the file through buildFileName, so the entry's category, id
 * and date must stay the same between save and load.
 */
package com.fenvobex.coloringbooks.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;

public class GalleryStorage {

  /**
   * This preferences file and key together hold the whole index as a single JSON string.
   */
  private static final String PREFERENCES_FILE = "PREFERENCES_NAME_GALLERY";
  private static final String PREF_KEY = "PREF_NAME_GALLERY";

  /**
   * Returns false for a null entry, or when any exception occurs, which is logged. It returns true
   * once the PNG is written and the index committed. Saving again with the same name truncates and
   * rewrites the existing file.
   */
  public static boolean saveImage(Bitmap image, Context context, ColoringBookEntry collection) {
    if(collection == null)
      return false;

    try {
      String filename = buildFileName(collection);

      File root = context.getFilesDir();
      File dir = new File(root, "images");

      if(!dir.exists())
        dir.mkdirs();

      FileOutputStream fo = new FileOutputStream(new File(dir, filename));
      // PNG is lossless, so the quality value of 100 does not change the output.
      image.compress(Bitmap.CompressFormat.PNG, 100, fo);
      fo.close();

      SharedPreferences sf = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
      Gson gson = new Gson();
      SharedPreferences.Editor editor = sf.edit();
      Type type = new SaveTypeToken().getType();

      HashMap<Long, ColoringBookEntry> map;
      // A missing key, or JSON that parses to null, falls back to an empty map, so the first save
      // starts a new index.
      String loaded = sf.getString(PREF_KEY, null);
      map = loaded != null ? gson.fromJson(loaded, type) : null;

      if(map == null)
        map = new HashMap<>();

      // The date is the map key, so a second entry with the same date replaces the first one in
      // the index.
      map.put(collection.getDate(), collection);
      editor.putString(PREF_KEY, gson.toJson(map));
      // commit writes to storage synchronously before returning.
      editor.commit();
      return true;
    }
    catch (Exception e) {
      Log.e("error", e.toString());
    }

    return false;
  }

  /**
   * Errors while removing the file are only logged. The index entry is removed anyway, and any
   * non-null entry gets true.
   */
  public static boolean deleteImage(Context context, ColoringBookEntry collection) {
    if(collection == null)
      return false;

    try {
      String filename = buildFileName(collection);

      File root = context.getFilesDir();
      File dir = new File(root, "images");

      if(!dir.exists())
        dir.mkdirs();

      File image = new File(dir, filename);
      // If the file is already gone, delete returns false without throwing, so the index step
      // still runs.
      image.delete();
    }
    catch (Exception e) {
      Log.e("error", e.toString());
    }

    SharedPreferences sf = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    Gson gson = new Gson();
    SharedPreferences.Editor editor = sf.edit();
    Type type = new RemoveTypeToken().getType();

    HashMap<Long, ColoringBookEntry> map;
    String loaded = sf.getString(PREF_KEY, null);
    map = loaded != null ? gson.fromJson(loaded, type) : null;

    if(map == null)
      map = new HashMap<>();

    // Removing a date that is not in the map leaves the map unchanged, but it is still written
    // back.
    map.remove(collection.getDate());
    editor.putString(PREF_KEY, gson.toJson(map));
    editor.commit();

    return true;
  }

  /**
   * Returns null for a null entry, a missing file or a stream that cannot be decoded. Exceptions
   * are logged.
   */
  public static Bitmap loadImage(Context context, ColoringBookEntry collection) {
    if(collection == null)
      return null;

    Bitmap image = null;

    try {
      String filename = buildFileName(collection);

      File root = context.getFilesDir();
      File dir = new File(root, "images");

      if(!dir.exists())
        dir.mkdirs();

      FileInputStream fi = new FileInputStream(new File(dir, filename));

      BitmapFactory.Options options = new BitmapFactory.Options();
      // inMutable gives a bitmap whose pixels can be changed, for example by drawing on it with a
      // Canvas.
      options.inMutable = true;

      image = BitmapFactory.decodeStream(fi, null, options);
      fi.close();
    }
    catch (Exception e) {
      Log.e("error", e.toString());
    }

    return image;
  }

  /**
   * Always returns a map, empty when nothing is stored. Each call parses the JSON into a new map,
   * so changing the result leaves the stored index untouched.
   */
  public static HashMap<Long, ColoringBookEntry> getAllImages(Context context) {
    SharedPreferences sf = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    Gson gson = new Gson();
    Type type = new LoadTypeToken().getType();
    String loaded = sf.getString(PREF_KEY, null);
    // Gson turns the JSON object's string keys back into Long keys using the captured map type.
    HashMap<Long, ColoringBookEntry> result = loaded != null ? gson.fromJson(loaded, type) : null;
    return result != null ? result : new HashMap<Long, ColoringBookEntry>();
  }

  /**
   * Builds "<prefix>_<id>_<date>.png"; for example, a MANDALAS entry with id 3 and date 1000 gives
   * "mandala_3_1000.png". A category with no case below adds no prefix, which gives "_3_1000.png".
   */
  public static String buildFileName(ColoringBookEntry collection) {
    if(collection == null)
      return null;

    StringBuilder nameBuilder = new StringBuilder();
    // A null category makes this switch throw a NullPointerException. When it is called from
    // saveImage, deleteImage or loadImage, their catch blocks log it.
    switch (collection.getCategory()) {
      case PATTERN:
        nameBuilder.append("pattern");
        break;
      case ANIMALS:
        nameBuilder.append("animal");
        break;
      // Not every prefix repeats its category name: BIRDS gives "zendala" and OWLS gives
      // "alphabet". Find files through this method rather than by category name.
      case BIRDS:
        nameBuilder.append("zendala");
        break;
      case LOVE:
        nameBuilder.append("love");
        break;
      case SEAWORLD:
        nameBuilder.append("seaworld");
        break;
      case FLORAS:
        nameBuilder.append("floras");
        break;
      case MANDALAS:
        nameBuilder.append("mandala");
        break;
      case OWLS:
        nameBuilder.append("alphabet");
        break;
      case ZODIAC:
        nameBuilder.append("zodiac");
        break;
    }
    nameBuilder.append("_");
    nameBuilder.append(String.valueOf(collection.getId()));
    nameBuilder.append("_");
    nameBuilder.append(String.valueOf(collection.getDate()));
    nameBuilder.append(".png");
    return nameBuilder.toString();
  }

  /**
   * Each subclass captures HashMap<Long, ColoringBookEntry> as a runtime Type for Gson, which
   * plain generics would erase. The three subclasses are interchangeable.
   */
  static class SaveTypeToken extends TypeToken<HashMap<Long, ColoringBookEntry>>{}
  static class LoadTypeToken extends TypeToken<HashMap<Long, ColoringBookEntry>>{}
  static class RemoveTypeToken extends TypeToken<HashMap<Long, ColoringBookEntry>>{}
}
