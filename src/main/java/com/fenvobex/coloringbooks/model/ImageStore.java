/*
 * Keeps finished coloring pages on the device in two parts: a lossless PNG per entry in an
 * "images" folder under the app's private files directory, and the entry's metadata in one private
 * SharedPreferences file, where each category keeps a JSON map from entry id to entry. saveImage
 * writes the PNG and then adds the entry to its category's map. findItem returns metadata only
 * when the PNG is present, loadBitmap decodes the PNG into a mutable bitmap, and deleteImage
 * removes the file and then the map entry. Every method derives the file name through
 * buildFileName, so a page's PNG and its map key stay linked only while its category and id are
 * unchanged. All members are static and hold no in-memory state, so the files on disk are the only
 * state the methods share.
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
import java.util.Locale;

/**
 * No code here creates an instance; callers use the static methods directly.
 */
public class ImageStore {

    /**
     * Name of the single preferences file, opened with MODE_PRIVATE, that holds every category's
     * map; the constants below are keys inside this one file, not separate files.
     */
    private static final String IMAGES_PREFS_NAME = "PREFERENCES_NAME_IMAGES";
    /**
     * Key for the ANIMALS map, whose stored value is a JSON object with entry ids as property
     * names, such as {"12":{...}}; changing this string would leave maps saved under the old key
     * unreachable.
     */
    private static final String ANIMALS_PREF_NAME = "PREF_NAME_ANIMALS";
    private static final String FLORAS_PREF_NAME = "PREF_NAME_FLORAS";
    private static final String MANDALAS_PREF_NAME = "PREF_NAME_MANDALAS";
    private static final String SEAWORLD_PREF_NAME = "PREF_NAME_SEAWORLD";
    private static final String BIRDS_PREF_NAME = "PREF_NAME_BIRDS";
    private static final String OWLS_PREF_NAME = "PREF_NAME_OWLS";
    private static final String ZODIAC_PREF_NAME = "PREF_NAME_ZODIAC";

    private static final String BUTTERFLIES_PREF_NAME = "PREF_NAME_BUTTERFLIES";
    private static final String LOVE_PREF_NAME = "PREF_NAME_LOVE";
    private static final String FOOD_PREF_NAME = "PREF_NAME_FOOD";
    private static final String ORIENTAL_PREF_NAME = "PREF_NAME_ORIENTAL";
    private static final String PATTERN_PREF_NAME = "PREF_NAME_PATTERN";
    /**
     * Used by the CHRISTMASS enum constant in all three switches; the key text and the enum name
     * are spelled differently, and only the switch cases tie them together.
     */
    private static final String CHRISTMAS_PREF_NAME = "PREF_NAME_CHRISTMAS";


    /**
     * Used only by the FACES cases; the FACES file prefix comes from the default branch of
     * buildBaseName, not from this key.
     */
    private static final String FACES_PREF_NAME = "PREF_NAME_FACES";


    /**
     * Returns false for a null entry or bitmap, or when any step throws; otherwise it returns
     * true. The PNG is written before the map is touched, so a failed image write leaves the
     * stored metadata as it was. Saving again with the same category and id overwrites the file
     * rather than creating a second one.
     */
    public static boolean saveImage(Bitmap bitmap, Context context, ColoringBookEntry entry) {
        boolean success = true;
        // The entry is checked first because its category and id supply both the file name and the
        // map key.
        if (entry == null) {
            success = false;
        } else {
            if (bitmap == null) {
                success = false;
            }else {
                try {
                    String fileName = buildFileName(entry);
                    // Resolves to <filesDir>/images, and mkdirs creates it on the first save. If
                    // the directory still does not exist, the FileOutputStream below throws, and
                    // the catch reports false.
                    File innerDir = new File(context.getFilesDir(), "images");
                    if (!innerDir.exists()) {
                        innerDir.mkdirs();
                    }
                    // FileOutputStream truncates an existing file of the same name, so a re-save
                    // replaces the old image instead of appending to it.
                    FileOutputStream fos = new FileOutputStream(new File(innerDir, fileName));
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // The stream is closed before the map is updated, so the image bytes are
                    // flushed to the file by the time the entry is recorded.
                    fos.close();



                    // getSharedPreferences returns the same process-wide instance for a given
                    // name, so the read below sees maps committed by earlier calls.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(IMAGES_PREFS_NAME, Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json;
                    HashMap<Integer, ColoringBookEntry> entries = null;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The TypeToken carries the full generic type. Without it, Gson would rebuild
                    // the map with String keys and generic tree maps as values, so Integer ids and
                    // ColoringBookEntry objects would not come back.
                    Type type = new PutMapTypeToken().getType();
                    // Every case reads the current map, adds the entry and writes the whole map
                    // back. Ids therefore only need to be unique within one category's map. Only
                    // one case runs per call, so entries starts out null for it.
                    switch (entry.getCategory()) {
                        // Example: with {"3":{...}} stored under the ANIMALS key and an entry of
                        // id 5, the map ends up holding ids 3 and 5, and both are written back. A
                        // missing key, or a stored JSON null that makes fromJson return null,
                        // starts from an empty map instead.
                        case ANIMALS:
                            json = sharedPreferences.getString(ANIMALS_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            // HashMap.put replaces any earlier value for the same id, so re-saving
                            // an entry updates its metadata instead of adding a duplicate.
                            entries.put(entry.getId(), entry);
                            editor.putString(ANIMALS_PREF_NAME, gson.toJson(entries));
                            // commit writes to disk synchronously, so a findItem or deleteImage
                            // that runs after this returns reads the new map.
                            editor.commit();
                            break;

                        case BUTTERFLIES:
                            json = sharedPreferences.getString(BUTTERFLIES_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(BUTTERFLIES_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        case FOOD:
                            json = sharedPreferences.getString(FOOD_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(FOOD_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        // The CHRISTMASS case stores its map under CHRISTMAS_PREF_NAME, as it also
                        // does in findItem and deleteImage.
                        case CHRISTMASS:
                            json = sharedPreferences.getString(CHRISTMAS_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(CHRISTMAS_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        case PATTERN:
                            json = sharedPreferences.getString(PATTERN_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(PATTERN_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        case ORIENTAL:
                            json = sharedPreferences.getString(ORIENTAL_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(ORIENTAL_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        case LOVE:
                            json = sharedPreferences.getString(LOVE_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(LOVE_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        case FLORAS:
                            json = sharedPreferences.getString(FLORAS_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(FLORAS_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        case MANDALAS:
                            json = sharedPreferences.getString(MANDALAS_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(MANDALAS_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        case SEAWORLD:
                            json = sharedPreferences.getString(SEAWORLD_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(SEAWORLD_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        case ZODIAC:
                            json = sharedPreferences.getString(ZODIAC_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(ZODIAC_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;


                        case OWLS:
                            json = sharedPreferences.getString(OWLS_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(OWLS_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        // BIRDS keeps its map under BIRDS_PREF_NAME while its file prefix is
                        // "zendala"; the two names are independent, and only category and id tie
                        // the file to the map entry.
                        case BIRDS:
                            json = sharedPreferences.getString(BIRDS_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(BIRDS_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                        case FACES:
                            json = sharedPreferences.getString(FACES_PREF_NAME, null);
                            if (json != null) {
                                entries = gson.fromJson(json, type);
                            }
                            if (entries == null) {
                                entries = new HashMap<>();
                            }
                            entries.put(entry.getId(), entry);
                            editor.putString(FACES_PREF_NAME, gson.toJson(entries));
                            editor.commit();
                            break;

                    }

                } catch (Exception e) {
                    // Any exception from creating the file, compressing, closing or parsing the
                    // stored JSON lands here. It is logged under the tag "error" and the call
                    // reports false, but a PNG that was already written stays on disk.
                    Log.e("error", e.toString());
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Returns the stored entry for the item's category and id, or null when the item is null, its
     * PNG does not exist, or its category's map has no such id. The result is the object that Gson
     * builds from JSON, not the item passed in, so its fields are the ones last saved.
     */
    public static ColoringBookEntry findItem(Context context, ColoringBookEntry item) {
        ColoringBookEntry entry = null;
        if (item != null) {
            String fileName = buildFileName(item);
            // The images directory is created even on a lookup, so a first call on a fresh install
            // leaves an empty directory behind.
            File innerDir = new File(context.getFilesDir(), "images");
            if (!innerDir.exists()) {
                innerDir.mkdirs();
            }
            File f = new File(innerDir, fileName);

            // The PNG works as a gate: metadata without its file counts as absent, so removing the
            // file alone is enough to hide an entry from this method.
            if (f != null && f.exists()) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(IMAGES_PREFS_NAME, Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = null;
                HashMap<Integer, ColoringBookEntry> entries = null;
                // Same generic type as in saveImage, so the keys come back as Integer and can
                // match item.getId() in the lookup below.
                Type type = new GetMapTypeToken().getType();

                // The cases only read, so a lookup never changes stored data.
                switch (item.getCategory()) {
                    case ANIMALS:
                        json = sharedPreferences.getString(ANIMALS_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case BUTTERFLIES:
                        json = sharedPreferences.getString(BUTTERFLIES_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case FOOD:
                        json = sharedPreferences.getString(FOOD_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case ORIENTAL:
                        json = sharedPreferences.getString(ORIENTAL_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case CHRISTMASS:
                        json = sharedPreferences.getString(CHRISTMAS_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case PATTERN:
                        json = sharedPreferences.getString(PATTERN_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case LOVE:
                        json = sharedPreferences.getString(LOVE_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case FLORAS:
                        json = sharedPreferences.getString(FLORAS_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case MANDALAS:
                        json = sharedPreferences.getString(MANDALAS_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case SEAWORLD:
                        json = sharedPreferences.getString(SEAWORLD_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case ZODIAC:
                        json = sharedPreferences.getString(ZODIAC_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case OWLS:
                        json = sharedPreferences.getString(OWLS_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case BIRDS:
                        json = sharedPreferences.getString(BIRDS_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;

                    case FACES:
                        json = sharedPreferences.getString(FACES_PREF_NAME, null);
                        if (json != null) {
                            entries = gson.fromJson(json, type);
                        }
                        if (entries == null) {
                            entries = new HashMap<>();
                        }
                        break;
                }

                // Example: with ids 3 and 5 stored, an item with id 4 yields null and an item with
                // id 5 yields the saved entry for 5.
                if (entries.containsKey(item.getId())) {
                    entry = entries.get(item.getId());
                }
            }
        }

        return entry;
    }

    /**
     * Decodes the PNG named by buildFileName into a mutable bitmap. It returns null for a null
     * entry or for data the decoder cannot read, because decodeStream itself returns null in that
     * case.
     */
    public static Bitmap loadBitmap(Context context, ColoringBookEntry entry) {
        Bitmap bmp = null;
        if (entry != null) {
            try {
                String fileName = buildFileName(entry);
                File innerDir = new File(context.getFilesDir(), "images");
                if (!innerDir.exists()) {
                    innerDir.mkdirs();
                }
                // Opening a missing file throws FileNotFoundException, which the catch below turns
                // into a null result.
                FileInputStream fis = new FileInputStream(new File(innerDir, fileName));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A mutable bitmap can be drawn on through a Canvas; without this flag,
                // decodeStream returns an immutable bitmap, and drawing on it throws.
                options.inMutable = true;
                Bitmap decoded = BitmapFactory.decodeStream(fis, null, options);
                // The decoded bitmap holds its own pixels, so the stream can be closed as soon as
                // decoding returns.
                fis.close();
                bmp = decoded;
            } catch (Exception e) {
                // Errors are logged under the tag "error" and never rethrown, so callers see only
                // a null bitmap.
                Log.e("error", e.toString());
            }
        }
        return bmp;
    }

    /**
     * Removes the PNG and then the id from its category map. It returns false only for a null
     * entry; for any other entry that completes, it returns true, whether or not a file or map
     * entry existed.
     */
    public static boolean deleteImage(Context context, ColoringBookEntry entry) {
        boolean success = true;
        if (entry == null) {
            success = false;
        } else {
            try {
                String fileName = buildFileName(entry);
                File innerDir = new File(context.getFilesDir(), "images");
                if (!innerDir.exists()) {
                    innerDir.mkdirs();
                }
                File f = new File(innerDir, fileName);
                // File.delete reports an absent file by returning false rather than throwing, and
                // that result is not used here, so deleting the same entry twice still returns
                // true.
                f.delete();
            } catch (Exception e) {
                Log.e("error", e.toString());
            }

            // This block sits outside the try above, so the map is updated even when removing the
            // file failed and was only logged.
            SharedPreferences sharedPreferences = context.getSharedPreferences(IMAGES_PREFS_NAME, Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json;
            HashMap<Integer, ColoringBookEntry> entries = null;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Type type = new RemoveMapTypeToken().getType();
            // Example: with ids 3 and 5 stored, deleting id 5 leaves only id 3. Removing an absent
            // id changes nothing, but the map is still written back, so a category that was never
            // saved ends up stored as {}.
            switch (entry.getCategory()) {
                case ANIMALS:
                    json = sharedPreferences.getString(ANIMALS_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(ANIMALS_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case BUTTERFLIES:
                    json = sharedPreferences.getString(BUTTERFLIES_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(BUTTERFLIES_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case FOOD:
                    json = sharedPreferences.getString(FOOD_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(FOOD_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case ORIENTAL:
                    json = sharedPreferences.getString(ORIENTAL_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(ORIENTAL_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                // Like the other methods, this maps the CHRISTMASS constant to
                // CHRISTMAS_PREF_NAME.
                case CHRISTMASS:
                    json = sharedPreferences.getString(CHRISTMAS_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(CHRISTMAS_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case PATTERN:
                    json = sharedPreferences.getString(PATTERN_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(PATTERN_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case LOVE:
                    json = sharedPreferences.getString(LOVE_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(LOVE_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case FLORAS:
                    json = sharedPreferences.getString(FLORAS_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(FLORAS_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case MANDALAS:
                    json = sharedPreferences.getString(MANDALAS_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(MANDALAS_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case SEAWORLD:
                    json = sharedPreferences.getString(SEAWORLD_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(SEAWORLD_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case ZODIAC:
                    json = sharedPreferences.getString(ZODIAC_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(ZODIAC_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;
                case OWLS:
                    json = sharedPreferences.getString(OWLS_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(OWLS_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case BIRDS:
                    json = sharedPreferences.getString(BIRDS_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(BIRDS_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

                case FACES:
                    json = sharedPreferences.getString(FACES_PREF_NAME, null);
                    if (json != null) {
                        entries = gson.fromJson(json, type);
                    }
                    if (entries == null) {
                        entries = new HashMap<>();
                    }
                    entries.remove(entry.getId());
                    editor.putString(FACES_PREF_NAME, gson.toJson(entries));
                    editor.commit();
                    break;

            }
        }

        return success;

    }

    /**
     * Subclassing TypeToken keeps the generic argument in the class signature, so getType()
     * returns the full HashMap<Integer, ColoringBookEntry> type at run time; findItem uses this
     * one.
     */
    static class GetMapTypeToken extends TypeToken<HashMap<Integer, ColoringBookEntry>> {

    }

    /**
     * Captures the same map type; saveImage uses it to read the map before adding to it.
     */
    static class PutMapTypeToken extends TypeToken<HashMap<Integer, ColoringBookEntry>> {

    }

    /**
     * Captures the same map type; deleteImage uses it to read the map before removing from it.
     */
    static class RemoveMapTypeToken extends TypeToken<HashMap<Integer, ColoringBookEntry>> {

    }

    /**
     * Joins a category prefix, an underscore and the id; for example, ANIMALS with id 12 gives
     * "animal_12". Returns null for a null entry. Several prefixes differ from their category's
     * name, such as BIRDS giving "zendala" and OWLS giving "alphabet", and this mapping alone
     * decides where every method looks, so changing a prefix hides the files already saved under
     * it.
     */
    public static String buildBaseName(ColoringBookEntry entry) {
        if (entry == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        // BUTTERFLIES, FOOD, ORIENTAL, CHRISTMASS and FACES have no case here: their prefix is the
        // category's name, for example "food_7", so each keeps its own file for an id.
        switch (entry.getCategory()){
            case ANIMALS:
                sb.append("animal");
                break;
            case FLORAS:
                sb.append("floral");
                break;
            case MANDALAS:
                sb.append("mandala");
                break;
            case SEAWORLD:
                sb.append("water");
                break;
            case BIRDS:
                sb.append("zendala");
                break;
            case OWLS:
                sb.append("alphabet");
                break;
            case ZODIAC:
                sb.append("zodiac");
                break;
            case LOVE:
                sb.append("love");
                break;
            case PATTERN:
                sb.append("pattern");
                break;
            default:
                sb.append(entry.getCategory().name().toLowerCase(Locale.ROOT));
        }

        // String.valueOf prints the id in decimal, with a minus sign when negative, so MANDALAS
        // with id -1 yields "mandala_-1".
        sb.append("_").append(String.valueOf(entry.getId()));

        return sb.toString();
    }

    /**
     * Appends ".png" to the base name, so SEAWORLD with id 4 becomes "water_4.png", matching the
     * PNG format that saveImage writes. A null entry returns null rather than the string
     * "null.png".
     */
    public static String buildFileName(ColoringBookEntry entry) {
        if (entry == null) {
            return null;
        }
        String baseName = buildBaseName(entry);
        return baseName + ".png";
    }
}
