/*
 * Drives the app's main screen, a three-tab view of picture collections, a rate entry and a
 * gallery of saved works. The fields tab, viewMode and category are the whole screen state:
 * refreshContent reads them to set the title and show exactly one of three RecyclerViews, creating
 * each adapter on first use and reusing it after. Selection listeners open option dialogs and
 * start the coloring or share activities for a result, and onActivityResult refreshes the matching
 * adapter once the fragment is resumed. onCreate also counts app launches and schedules a daily
 * repeating alarm. Binding is inflated in onCreateView, so setupViews, selectTab and
 * refreshContent must only run from onActivityCreated onward.
 */
package com.fenvobex.coloringbooks.fragment;

import app.databinding.FragmentMainBinding;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.ColoringActivity;
import com.fenvobex.coloringbooks.activity.ShareActivity;
import com.fenvobex.coloringbooks.adapter.CollectionGalleryAdapter;
import com.fenvobex.coloringbooks.adapter.CollectionsAdapter;
import com.fenvobex.coloringbooks.adapter.CollectionsChooserAdapter;
import com.fenvobex.coloringbooks.ui.ResumeAwareFragment;
import com.fenvobex.coloringbooks.dialog.GalleryOptionsDialog;
import com.fenvobex.coloringbooks.dialog.PictureOptionsDialog;
import com.fenvobex.coloringbooks.dialog.RateDialog;
import com.fenvobex.coloringbooks.model.Category;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.model.GalleryStorage;
import com.fenvobex.coloringbooks.model.ImageStore;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.service.SimpleIntentService;

import java.util.Calendar;

/**
 * View-touching work from callbacks goes through runWhenResumed, inherited from
 * ResumeAwareFragment, and the instance is retained across configuration changes.
 */
public class MainFragment extends ResumeAwareFragment {

    /**
     * The tab field only ever becomes COLLECTIONS or GALLERY in this class, because the rate tab's
     * click opens a dialog instead of calling selectTab.
     */
    public enum Tab
    {
        COLLECTIONS, RATE, GALLERY
    }

    /**
     * Only read while tab is COLLECTIONS: COLLECTION shows the category list and PICTURE shows the
     * pictures of the current category.
     */
    public enum ViewMode
    {
        COLLECTION, PICTURE
    }

    /**
     * onActivityResult refreshes nothing for the two share codes; only the two coloring codes
     * trigger an adapter refresh.
     */
    public static final int REQUEST_SHARE = 194;

    public static final int REQUEST_GALLERY_COLORING = 232;
    public static final int REQUEST_GALLERY_SHARE = 314;

    public static final int REQUEST_PICTURE_COLORING = 412;

    /**
     * Null until onCreateView runs; every method that reads it depends on that order.
     */
    private FragmentMainBinding binding;

    /**
     * Because setRetainInstance(true) keeps this object alive, these values survive a rotation,
     * and onActivityCreated restores the last tab and mode instead of the defaults.
     */
    private Tab tab;
    private ViewMode viewMode;
    private Category category;

    /**
     * Each adapter is created lazily by its show method and kept, so later refreshes update the
     * same instance rather than building a new one.
     */
    private CollectionsAdapter collectionsAdapter;
    private CollectionsChooserAdapter pictureAdapter;
    private CollectionGalleryAdapter galleryAdapter;

    /**
     * Created in onCreate and read by onResume and setupViews to decide whether the rate tab is
     * hidden.
     */
    private AppPreferences preferences;

    /**
     * A non-null result from ImageStore.findItem means stored work exists for the entry, so the
     * user chooses between continuing, sharing or starting over; otherwise coloring starts
     * directly.
     */
    private CollectionsChooserAdapter.OnCollectionSelectedListener pictureListener = new CollectionsChooserAdapter.OnCollectionSelectedListener()
    {
        @Override
        public void onItemSelected(final ColoringBookEntry entry)
        {
            if( ImageStore.findItem(getContext(), entry) != null )
            {
                PictureOptionsDialog dialog = PictureOptionsDialog.newInstance(entry);

                dialog.setListener(new PictureOptionsDialog.PictureOptionsListener()
                {
                    @Override
                    public void onContinue()
                    {
                        startActivityForResult(ColoringActivity.createIntent(getContext(), entry, false), REQUEST_PICTURE_COLORING);
                        // Only this branch calls onColoringStarted; the onNew path and the direct
                        // path below do not.
                        AdultColoringBookAplication.onColoringStarted();
                    }

                    @Override
                    public void onShare()
                    {
                        startActivityForResult(ShareActivity.createIntent(getContext(), entry, false, true, false), REQUEST_SHARE);
                    }

                    @Override
                    public void onNew()
                    {
                        // The stored image is deleted before launching, so the coloring request
                        // that follows is the same one onContinue sends but without the earlier
                        // stored work.
                        ImageStore.deleteImage(getContext(), entry);
                        startActivityForResult(ColoringActivity.createIntent(getContext(), entry, false), REQUEST_PICTURE_COLORING);
                    }
                });

                // Each show uses a fresh transaction; the tag differs from the gallery and rate
                // dialogs.
                dialog.show(getFragmentManager().beginTransaction(), "dialog_collection");
            }
            else
            {
                startActivityForResult(ColoringActivity.createIntent(getContext(), entry, false), REQUEST_PICTURE_COLORING);
            }
        }
    };

    /**
     * Picking a category switches to PICTURE mode and refreshes, which hides the category list and
     * shows that category's pictures with a back button in the title bar.
     */
    private CollectionsAdapter.CollectionSelectListener collectionListener = new CollectionsAdapter.CollectionSelectListener()
    {
        @Override
        public void onCollectionSelected(final Category category)
        {
            try
            {
                getActivity();
            }
            catch (Exception e)
            {
                Log.e("error",e.toString());
            }
            viewMode = ViewMode.PICTURE;
            MainFragment.this.category = category;

            refreshContent();
        }
    };

    /**
     * Gallery entries always get the options dialog; unlike the picture flow, the intents pass
     * true as the third createIntent argument.
     */
    private CollectionGalleryAdapter.OnGalleryItemSelectedListener galleryListener = new CollectionGalleryAdapter.OnGalleryItemSelectedListener()
    {
        @Override
        public void onItemSelected(final ColoringBookEntry entry)
        {
            GalleryOptionsDialog dialog = GalleryOptionsDialog.newInstance(entry);

            dialog.setListener(new GalleryOptionsDialog.GalleryOptionsListener()
            {
                @Override
                public void onContinue()
                {
                    startActivityForResult(ColoringActivity.createIntent(getContext(), entry, true), REQUEST_GALLERY_COLORING);
                }

                @Override
                public void onShare()
                {
                    startActivityForResult(ShareActivity.createIntent(getContext(), entry, true, true, false), REQUEST_GALLERY_SHARE);
                }

                @Override
                public void onDelete()
                {
                    GalleryStorage.deleteImage(getContext(), entry);
                    // The deletion is reflected at once by calling refresh directly, without
                    // waiting for an activity result.
                    galleryAdapter.refresh(getContext());
                }
            });

            dialog.show(getFragmentManager().beginTransaction(), "dialog_gallery");

        }
    };

    /**
     * Runs once per fragment instance; since the instance is retained, a configuration change does
     * not run it again or increment the launch count.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeps tab, viewMode, category and the adapters across configuration changes.
        setRetainInstance(true);

        tab = Tab.COLLECTIONS;
        viewMode = ViewMode.COLLECTION;
        category = Category.ANIMALS;


        preferences = new AppPreferences(getContext());
        // Each new fragment instance increments the launch count, which gates the rate tab once it
        // reaches 4.
        preferences.setOpenedAppCount(preferences.getOpenedAppCount() + 1);
        try
        {
            // Daily reminder service at 17:30
            Calendar calendar = Calendar.getInstance();
            // Only hour and minute are overwritten, so the current seconds and milliseconds carry
            // over and the trigger lands within a minute after 17:30. At 09:00 the first trigger
            // is today at 17:30; at 18:00, 17:30 today is already past, so it moves to tomorrow.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 17);
            calendar.set(Calendar.MINUTE, 30);
            // past 17:30 today: the first reminder is tomorrow's
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            // RTC does not wake a sleeping device. The PendingIntent always uses request code 0
            // and the same service intent with FLAG_UPDATE_CURRENT, so registering again on a
            // later launch replaces the existing alarm rather than stacking another one.
            alarmManager.setRepeating(
                    AlarmManager.RTC,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    PendingIntent.getService(getActivity(), 0, new Intent(getActivity(), SimpleIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT)
            );
        }
        catch (Exception e)
        {
            // A scheduling failure is only logged; the launch count and defaults set above remain
            // in place.
            Log.e("Error",e.toString()   );
        }


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Layout managers and click listeners must be in place before the first refresh shows a
        // list.
        setupViews();

        // Restores the stored tab, COLLECTIONS on first creation; selectTab already calls
        // refreshContent, so the call after it repeats the same refresh.
        selectTab(tab);

        refreshContent();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // resultCode and data are not checked, so any return from a coloring request, including a
        // cancel, refreshes the list.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE_COLORING)
        {
            runWhenResumed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (pictureAdapter != null)
                    {
                        // The picture list only rebinds its rows, keeping the current category.
                        pictureAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        if (requestCode == REQUEST_GALLERY_COLORING)
        {
            runWhenResumed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (galleryAdapter != null)
                    {
                        // The gallery is rebuilt through update, which is also what showGallery
                        // uses on later visits.
                        galleryAdapter.update(getContext(), galleryListener);
                    }
                }
            });
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        runWhenResumed(new Runnable()
        {
            @Override
            public void run()
            {
                // This check only hides the tab; nothing in this class makes it visible again, so
                // once hidden it stays hidden for the life of the view.
                if (preferences.getOpenedAppCount() < 4 || preferences.getRated())
                {
                    binding.tabRootRate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Called from outside this class. In a category's picture list, Back returns to the category
     * list; in every other state, it finishes the host activity.
     */
    public void handleBack()
    {
        runWhenResumed(new Runnable()
        {
            @Override
            public void run()
            {
                switch (tab)
                {
                    case COLLECTIONS:

                        switch (viewMode)
                        {
                            case PICTURE:
                                viewMode = ViewMode.COLLECTION;
                                refreshContent();
                                if( binding.recyclerViewPictures.getAdapter() != null )
                                {
                                    // Resets the picture list to the top so the next category
                                    // opens at its first picture rather than at the old scroll
                                    // position.
                                    binding.recyclerViewPictures.scrollToPosition(0);
                                }
                                break;

                            case COLLECTION:
                                getActivity().finish();
                                break;
                        }

                        break;

                    case RATE:
                        getActivity().finish();
                        break;

                    case GALLERY:
                        getActivity().finish();
                        break;
                }
            }
        });
    }

    /**
     * Stores the tab and refreshes before restyling, so the title and visible list change together
     * with the icons. Each case gives the chosen tab its selected drawable and color and the other
     * two their unselected ones.
     */
    private void selectTab(final Tab tab)
    {
        this.tab = tab;

        refreshContent();

        switch (tab)
        {
            case COLLECTIONS:
                binding.tabImageCollections.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.main_icon_collections_selected));
                binding.tabImageRate.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.main_icon_rate));
                binding.tabImageGallery.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.main_icon_gallery));

                binding.tabTextCollections.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_selected));
                binding.tabTextRate.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_unselected));
                binding.tabTextGallery.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_unselected));

                break;

            case RATE:
                binding.tabImageCollections.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.main_icon_collections));
                binding.tabImageRate.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.main_icon_rate_selected));
                binding.tabImageGallery.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.main_icon_gallery));

                binding.tabTextCollections.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_unselected));
                binding.tabTextRate.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_selected));
                binding.tabTextGallery.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_unselected));

                break;

            case GALLERY:
                binding.tabImageCollections.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.main_icon_collections));
                binding.tabImageRate.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.main_icon_rate));
                binding.tabImageGallery.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.main_icon_gallery_selected));

                binding.tabTextCollections.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_unselected));
                binding.tabTextRate.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_unselected));
                binding.tabTextGallery.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_selected));

                break;
        }
    }

    /**
     * On first use the adapter is created; on later calls it is notified so rows rebind. The
     * adapter is attached only when the list has none or a different type, so repeated refreshes
     * keep the existing attachment.
     */
    private void showCollections()
    {
        if( collectionsAdapter == null )
        {
            collectionsAdapter = new CollectionsAdapter(getContext(), collectionListener);
        }
        else
        {
            collectionsAdapter.notifyDataSetChanged();
        }

        if( binding.recyclerViewCollections.getAdapter() == null || !(binding.recyclerViewCollections.getAdapter() instanceof CollectionsAdapter) )
        {
            binding.recyclerViewCollections.setAdapter(collectionsAdapter);
        }

        binding.recyclerViewCollections.setVisibility(View.VISIBLE);

    }

    private void showPictures()
    {
        if( pictureAdapter == null )
        {
            // The current category is passed in, so a collection click must set category before
            // this runs, as collectionListener does.
            pictureAdapter = new CollectionsChooserAdapter(getContext(), pictureListener, category);
        }
        else
        {
            // The same adapter is reused across categories: update switches it to whatever
            // category is current.
            pictureAdapter.update(getContext(), pictureListener, category);
        }

        if( binding.recyclerViewPictures.getAdapter() == null || !(binding.recyclerViewPictures.getAdapter() instanceof CollectionsChooserAdapter) )
        {
            binding.recyclerViewPictures.setAdapter(pictureAdapter);
        }

        binding.recyclerViewPictures.setVisibility(View.VISIBLE);

    }

    private void showGallery()
    {
        if (galleryAdapter == null)
        {
            galleryAdapter = new CollectionGalleryAdapter(getContext(), galleryListener);
        }
        else
        {
            // Reloads the gallery on every visit to the tab, so works saved elsewhere appear
            // without recreating the adapter.
            galleryAdapter.update(getContext(), galleryListener);
        }

        if( binding.recyclerViewGallery.getAdapter() == null || !(binding.recyclerViewGallery.getAdapter() instanceof CollectionGalleryAdapter) )
        {
            binding.recyclerViewGallery.setAdapter(galleryAdapter);
        }

        binding.recyclerViewGallery.setVisibility(View.VISIBLE);
    }

    /**
     * The back button is visible only while a category's pictures are shown, matching the single
     * state that handleBack and the back button can undo. Titles are uppercased with the device's
     * default locale.
     */
    private void updateTitle()
    {
        switch (tab)
        {
            case COLLECTIONS:
                switch (viewMode)
                {
                    case PICTURE:
                        // Each category constant maps to one title string as written below; a
                        // constant missing from this switch would leave the previous title in
                        // place.
                        switch (category)
                        {
                            case ANIMALS:
                                binding.titleTextView.setText(getString(R.string.category_animals).toUpperCase());
                                break;
                            case FLORAS:
                                binding.titleTextView.setText(getString(R.string.category_floras).toUpperCase());
                                break;
                            case MANDALAS:
                                binding.titleTextView.setText(getString(R.string.category_mandala).toUpperCase());
                                break;
                            case BIRDS:
                                binding.titleTextView.setText(getString(R.string.category_zendala).toUpperCase());
                                break;
                            case LOVE:
                                binding.titleTextView.setText(getString(R.string.category_love).toUpperCase());
                                break;
                            case OWLS:
                                binding.titleTextView.setText(getString(R.string.category_alphabet).toUpperCase());
                                break;
                            case PATTERN:
                                binding.titleTextView.setText(getString(R.string.category_pattern).toUpperCase());
                                break;
                            case SEAWORLD:
                                binding.titleTextView.setText(getString(R.string.category_seaworld).toUpperCase());
                                break;
                            case ZODIAC:
                                binding.titleTextView.setText(getString(R.string.category_zodiac).toUpperCase());
                                break;
                        }
                        binding.mainBackButton.setVisibility(View.VISIBLE);
                        break;

                    case COLLECTION:
                        binding.titleTextView.setText(getString(R.string.collections).toUpperCase());
                        binding.mainBackButton.setVisibility(View.GONE);
                        break;
                }
                break;

            case RATE:
                binding.titleTextView.setText(getString(R.string.rate).toUpperCase());
                binding.mainBackButton.setVisibility(View.GONE);
                break;

            case GALLERY:
                binding.titleTextView.setText(getString(R.string.my_galery).toUpperCase());
                binding.mainBackButton.setVisibility(View.GONE);
                break;
        }
    }

    private void refreshContent()
    {
        // The title is set first so it matches the state even on the RATE tab, where no list is
        // shown.
        updateTitle();

        // All three lists are hidden first so at most one ends up visible; RATE has no case below,
        // so for it all three stay hidden.
        binding.recyclerViewCollections.setVisibility(View.GONE);
        binding.recyclerViewPictures.setVisibility(View.GONE);
        binding.recyclerViewGallery.setVisibility(View.GONE);

        switch (tab)
        {
            case COLLECTIONS:
                switch (viewMode)
                {
                    case PICTURE:
                        showPictures();
                        break;

                    case COLLECTION:
                        showCollections();
                        break;
                }

                break;

            case GALLERY:
                showGallery();
                break;
        }

    }

    /**
     * Each list gets a vertical LinearLayoutManager and starts hidden until refreshContent shows
     * one.
     */
    private void setupViews()
    {
        binding.recyclerViewCollections.setHasFixedSize(true);
        binding.recyclerViewCollections.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewCollections.setVisibility(View.GONE);

        binding.recyclerViewPictures.setHasFixedSize(true);
        binding.recyclerViewPictures.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewPictures.setVisibility(View.GONE);

        binding.recyclerViewGallery.setHasFixedSize(true);
        binding.recyclerViewGallery.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewGallery.setVisibility(View.GONE);

        binding.tabRootCollections.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                selectTab(Tab.COLLECTIONS);
            }
        });

        binding.tabRootRate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // Tapping the rate tab opens a dialog and leaves tab and the visible list
                // unchanged.
                RateDialog rateDialog = RateDialog.newInstance();
                rateDialog.setListener(new RateDialog.RateListener()
                {
                    @Override
                    public void onLater()
                    {

                    }

                    @Override
                    public void onRateNow()
                    {
                        // Marked as rated before the store is opened, so even if launching fails
                        // the rate tab is hidden on the next onResume or setup.
                        preferences.setRated(true);
                        try
                        {
                            // Opens the Google Play listing for this app's own package; if no
                            // activity can handle the view intent, the exception is caught and
                            // only logged.
                            String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        catch (Exception e)
                        {
                            Log.e("error",e.toString());
                        }

                    }
                });
                rateDialog.show(getFragmentManager().beginTransaction(), "dialog_rate");
            }
        });

        binding.tabRootGallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                selectTab(Tab.GALLERY);
            }
        });

        // Mirrors the PICTURE branch of handleBack but never finishes the activity; in any other
        // state a click does nothing.
        binding.mainBackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                runWhenResumed(new ShowCollectionsRunnable());
            }

            class ShowCollectionsRunnable implements Runnable {
                @Override
                public void run() {
                    switch (tab) {
                        case COLLECTIONS:

                            switch (viewMode) {
                                case PICTURE:
                                    viewMode = ViewMode.COLLECTION;
                                    refreshContent();
                                    if (binding.recyclerViewPictures.getAdapter() != null) {
                                        binding.recyclerViewPictures.scrollToPosition(0);
                                    }
                                    break;
                            }

                            break;


                    }
                }
            }
        });

        // The rate tab is only offered after a few launches and until the user has rated
        if (preferences.getOpenedAppCount() < 4 || preferences.getRated())
        {
            // Hidden at setup as well as in onResume, so the tab never shows briefly before the
            // first resume.
            binding.tabRootRate.setVisibility(View.GONE);
        }
    }
}
