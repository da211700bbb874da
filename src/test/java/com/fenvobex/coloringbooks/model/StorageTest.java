/*
 * Covers the three stores of finished pages. ImageStore keeps one copy per page, keyed by category
 * and id. GalleryStorage keeps one copy per save date. AppPreferences keeps a capped list of
 * colored page names. Each test writes through a store, reads back pixels or entries, then deletes
 * and checks that lookups return null.
 */
package com.fenvobex.coloringbooks.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenvobex.coloringbooks.preferences.AppPreferences;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap drawing(int color) {
        // A solid fill lets each check sample any pixel to tell which save it is reading.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void imageStoreSavesFindsLoadsAndDeletesAPage() {
        ColoringBookEntry entry = new ColoringBookEntry(3, Category.ANIMALS, 1234L);
        assertNull(ImageStore.findItem(context, entry));

        assertTrue(ImageStore.saveImage(drawing(Color.RED), context, entry));
        // The lookup matches on id and category only. The probe has no date, yet the stored date
        // 1234 comes back, while the same id under FLORAS is not found.
        ColoringBookEntry found = ImageStore.findItem(context, new ColoringBookEntry(3, Category.ANIMALS));
        assertEquals(1234L, found.getDate());
        assertNull(ImageStore.findItem(context, new ColoringBookEntry(3, Category.FLORAS)));
        assertEquals(Color.RED, ImageStore.loadBitmap(context, entry).getPixel(4, 4));
        // The base name is built from the category's file prefix and the id.
        assertEquals("animal_3", ImageStore.buildBaseName(entry));

        ImageStore.deleteImage(context, entry);
        assertNull(ImageStore.findItem(context, entry));
        // After delete, both lookup and load return null rather than a leftover copy.
        assertNull(ImageStore.loadBitmap(context, entry));

        // the same id in two categories without a file prefix of their own keeps two pictures
        ColoringBookEntry food = new ColoringBookEntry(7, Category.FOOD, 1L);
        ColoringBookEntry faces = new ColoringBookEntry(7, Category.FACES, 2L);
        ImageStore.saveImage(drawing(Color.RED), context, food);
        ImageStore.saveImage(drawing(Color.BLUE), context, faces);
        assertEquals(Color.RED, ImageStore.loadBitmap(context, food).getPixel(4, 4));
        assertEquals(Color.BLUE, ImageStore.loadBitmap(context, faces).getPixel(4, 4));
    }

    @Test
    public void galleryKeepsOneCopyPerDate() {
        ColoringBookEntry first = new ColoringBookEntry(1, Category.LOVE, 100L);
        ColoringBookEntry second = new ColoringBookEntry(1, Category.LOVE, 200L);
        GalleryStorage.saveImage(drawing(Color.BLUE), context, first);
        GalleryStorage.saveImage(drawing(Color.GREEN), context, second);

        // Keyed by date, so two saves of the same page at 100 and 200 stay two entries instead of
        // one replacing the other.
        HashMap<Long, ColoringBookEntry> all = GalleryStorage.getAllImages(context);
        assertEquals(2, all.size());
        assertEquals(Color.BLUE, GalleryStorage.loadImage(context, all.get(100L)).getPixel(0, 0));
        assertEquals(Color.GREEN, GalleryStorage.loadImage(context, all.get(200L)).getPixel(0, 0));

        GalleryStorage.deleteImage(context, first);
        assertEquals(1, GalleryStorage.getAllImages(context).size());
        assertNull(GalleryStorage.loadImage(context, first));
        assertNotNull(GalleryStorage.loadImage(context, second));
    }

    @Test
    public void colorListKeepsTheNewestFiftyNewestFirst() {
        AppPreferences preferences = new AppPreferences(context);
        assertNull(preferences.getColoredPages());
        // Adds 51 names, page0 to page50. The cap of 50 drops the oldest, page0, so page50 leads
        // the list and page1 ends it.
        for (int i = 0; i <= 50; i++) {
            preferences.addColoredPage("page" + i + ".png");
        }
        List<String> list = preferences.getColoredPages();
        assertEquals(50, list.size());
        assertEquals("page50.png", list.get(0));
        assertEquals("page1.png", list.get(49));

        // Adding a name already present moves it to the front without duplicating it. The size
        // stays 50 and page50 slides to index 1.
        preferences.addColoredPage("page20.png");
        list = preferences.getColoredPages();
        assertEquals(50, list.size());
        assertEquals("page20.png", list.get(0));
        assertEquals(1, list.indexOf("page50.png"));
    }
}
