/*
 * Shows a finished coloring picture and offers three ways to pass it on: a multipart upload
 * through a Retrofit service, the system share chooser, and a direct send to one app package. The
 * entry to show and share comes from the hosting activity's intent extras in onCreate. The preview
 * and the upload read a PNG from the public Pictures album folder, while the two AsyncTask classes
 * rebuild the image by drawing the stored colored bitmap and the bundled outline drawable onto a
 * white square in app-private files. The progress dialog, running tasks and upload call are kept
 * in fields so a new tap replaces an older task and onDestroy can cancel them all. Task results
 * that touch the UI are deferred through runWhenResumed, and a rating prompt may appear on entry
 * at fixed picture counts.
 */
package com.fenvobex.coloringbooks.fragment;

import app.databinding.FragmentShareBinding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.ImageBookActivity;
import com.fenvobex.coloringbooks.dialog.RateDialog;
import com.fenvobex.coloringbooks.host.Service;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.model.GalleryStorage;
import com.fenvobex.coloringbooks.model.ImageStore;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.ui.ResumeAwareFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retained across configuration changes (see onCreate), so the task and call fields below outlive
 * a rotation of the host activity.
 */
public class ShareFragment extends ResumeAwareFragment {
    /**
     * Side length in pixels of the square composite both tasks draw; copied from the app-wide base
     * canvas size in onCreate and read by the inner tasks through the enclosing instance.
     */
    int imageSize;
    private FragmentShareBinding binding;
    private ColoringBookEntry collection;
    /**
     * Passed to both tasks as useAlternate: true loads the colored bitmap through GalleryStorage,
     * false through ImageStore.
     */
    private boolean startedFromGallery;
    /**
     * When true the rating prompt is never offered on this screen.
     */
    private boolean startedOnlyShare;
    /**
     * Read only by the tasks: it decides whether a toast is shown when no share file was produced.
     */
    private boolean isEmpty;
    private AppPreferences preferences;
    /**
     * Stays true after the prompt is shown; because the instance is retained, onCreate does not
     * run again on rotation, so a re-created view does not prompt a second time.
     */
    private boolean rateDialogShown;

    /**
     * Non-null exactly while a progress dialog is on screen; showProgress and hideProgress keep
     * this invariant.
     */
    private ProgressDialog progressDialog;
    /**
     * Latest started task of each kind, held so a new tap or onDestroy can cancel it.
     */
    private InstagramShareTask instagramTask;
    private ShareChooserTask shareTask;
    /**
     * Latest enqueued upload, held only so onDestroy can cancel it.
     */
    private Call<ResponseBody> uploadCall;
    private String savedName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageSize = AdultColoringBookAplication.baseCanvasSize;

        // Keeps this fragment, with its running tasks and call, alive while the activity is
        // re-created; onCreate and onDestroy then run once per fragment, not once per activity.
        setRetainInstance(true);
        if (getActivity() != null) {
            if (getActivity().getIntent() != null) {
                if (getActivity().getIntent().getExtras() != null) {
                    // Without intent extras all four fields keep their defaults: a null entry and
                    // false flags.
                    collection = (ColoringBookEntry) getActivity().getIntent().getExtras().getSerializable("EXTRA_COLLECTION_OBJECT");
                    startedFromGallery = getActivity().getIntent().getExtras().getBoolean("EXTRA_STARTED_GALLERY", false);
                    startedOnlyShare = getActivity().getIntent().getExtras().getBoolean("EXTRA_STARTED_ONLY_SHARE");
                    isEmpty = getActivity().getIntent().getExtras().getBoolean("EXTRA_IS_EMPTY");
                }
            }
        }
        preferences = new AppPreferences(getContext());
        rateDialogShown = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created once per view and gives the click setup and preview direct access
        // to the layout's buttons and image view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_share, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners and preview are set up before any rating prompt, so the screen is complete
        // behind the dialog.
        setupCloseButton();
        setupShareButtons();

        showPreview();

        // ask for a rating only at certain picture counts
        if (!startedOnlyShare && !rateDialogShown && !preferences.getRated()) {
            // Only exact counts match: with a count of 14 and no rating yet the prompt appears,
            // with 15 it does not, and past 30 it never appears again.
            if (preferences.getPicturesCount() == 5 ||
                    preferences.getPicturesCount() == 9 ||
                    preferences.getPicturesCount() == 14 ||
                    preferences.getPicturesCount() == 19 ||
                    preferences.getPicturesCount() == 24 ||
                    preferences.getPicturesCount() == 30) {

                showRateDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here means a task finishing after the fragment is destroyed never runs
        // onPostExecute, and an upload still running never reaches its callback.
        if (uploadCall != null) {
            uploadCall.cancel();
            hideProgress();
        }
        // cancel(true) also interrupts the worker thread; any exception from cancelling is only
        // logged so the remaining cleanup still runs.
        if (shareTask != null && !shareTask.isCancelled()) {
            try {
                shareTask.cancel(true);
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
        }
        if (instagramTask != null && !instagramTask.isCancelled()) {
            try {
                instagramTask.cancel(true);
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
        }
    }

    /**
     * Receives the rating dialog's buttons; onLater does nothing, so the prompt may appear again
     * at the next matching picture count.
     */
    class RateDialogListener implements RateDialog.RateListener {

        @Override
        public void onRateNow() {
            // Marked as rated before the store page is opened, so even when no activity can handle
            // the link the prompt is not offered again.
            preferences.setRated(true);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Store details link built from this app's own package name; a missing handler
                // throws, which the catch logs.
                intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                startActivity(intent);
            }
            catch (Exception ex) {
                Log.e("error", ex.toString());
            }
        }

        @Override
        public void onLater() {

        }
    }

    private void showRateDialog() {
        // The flag is set before showing so a second onActivityCreated in the same fragment
        // lifetime skips the prompt.
        rateDialogShown = true;

        RateDialog dialog = RateDialog.newInstance();
        dialog.setListener(new RateDialogListener());
        // Shown through a fresh transaction with a tag, so the dialog is managed as a fragment of
        // its own.
        dialog.show(getFragmentManager().beginTransaction(), "dialog_rate");
    }

    /**
     * Lets outside code close the host activity.
     */
    public void finishActivity() {
        getActivity().finish();
    }

    private void setupCloseButton() {
        binding.shareBackButton.setOnClickListener(new CloseClickListener());
    }

    /**
     * Loads the preview from the album file named after the entry's base name, the same path
     * uploadImage sends.
     */
    private void showPreview() {
        String base = ImageStore.buildBaseName(collection);
        String filename = base + ".png";

        binding.imageView.setImageURI(Uri.parse(getAlbumDirectory() + "/" + filename));
    }

    /**
     * Three buttons: the app-targeted share, the upload, and the general chooser.
     */
    private void setupShareButtons() {
        binding.socialInstagram.setOnClickListener(new InstagramClickListener());

        binding.socialTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload starts only with a usable name; the placeholder "Coloring book" that
                // requestUserName stores for blank input counts as no name, so the next tap asks
                // again.
                String userName=preferences.getUserName();

                if(isNetworkAvailable(getActivity())) {
                    if (userName != "" && !userName.equals("Coloring book")) {
                        uploadImage();
                    }
                    else {
                        requestUserName();
                    }
                }
                else{
                    // Without a connection nothing is uploaded and no dialog opens; the user only
                    // sees this toast.
                    Toast.makeText(getActivity(),"Check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        binding.socialMore.setOnClickListener(new MoreShareClickListener());
    }



    /**
     * Returns the stored user id, creating and saving one on first use by concatenating a random
     * int in [0, 686869) with the current milliseconds; for example 42 and 1000 give "421000".
     */
    public String getOrCreateUserId() {
        String userId=preferences.getUserId();

        if(userId=="")
        {
            SecureRandom random = new SecureRandom();
            int num = random.nextInt(686869);
            long timestamp=System.currentTimeMillis();
            // Saved through the app-wide preferences object and also returned directly, so this
            // call does not depend on reading it back.
            AdultColoringBookAplication.preferences.setUserId(""+num+""+timestamp);
            userId=""+num+""+timestamp;
        }
        return userId;
    }
    /**
     * Shows progress, builds a one-off OkHttp client and Retrofit instance, sends the album PNG
     * with the user id and name as multipart parts, and stores the call so onDestroy can cancel
     * it. No converter is added, so the response arrives as a raw ResponseBody.
     */
    public void uploadImage(){
            showProgress();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level makes the interceptor log whole requests and responses, image bytes
            // included.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(AdultColoringBookAplication.getApiUrl()).client(httpClient).build();
            Service service = retrofit.create(Service.class);

            //get file full name
            String base = ImageStore.buildBaseName(collection);
            String filename = base + ".png";

            String path = getAlbumDirectory()+ "/" + filename;
            // Same path showPreview displays, so the uploaded picture is the one on screen.
            File file = new File(path);

            //create request body for form-data
            RequestBody requestBodyFile = RequestBody.create(MediaType.parse("image/*"), file);
            //create multipart file image for request api
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", file.getName(), requestBodyFile);

            RequestBody userNamePart = RequestBody.create(MediaType.parse("text/plain"), preferences.getUserName());

            RequestBody userIdPart = RequestBody.create(MediaType.parse("text/plain"), getOrCreateUserId());
            // Part order passed here is image, user id, user name, as the Service method declares
            // them.
            Call<ResponseBody> call = service.postImageS3(imagePart, userIdPart, userNamePart);
            uploadCall = call;
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    hideProgress();
                    // A non-2xx status is routed into onFailure with a synthetic IOException, so
                    // users get the same toast as for a network error; the earlier hideProgress
                    // makes the second call in onFailure a no-op.
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }

                    showSuccessDialog();

                    // The app-level upload hook runs only while ads are not removed; any exception
                    // from it is swallowed so the success dialog stays up.
                    if (!AdultColoringBookAplication.preferences.getRemoveAds()) {
                        try {
                            AdultColoringBookAplication.onImageUploaded();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Every failure, cancellation included, is printed before the cancel check
                    // below.
                    t.printStackTrace();
                    // Cancelled only when the screen is destroyed: nothing is left to tell.
                    if (call.isCanceled()) return;
                    // The progress dialog is hidden on both outcomes.
                    hideProgress();
                    Toast.makeText(getActivity(), "Upload failed", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Asks for a name only when none usable is stored; OK saves the text and starts the upload
     * itself. Because show() does not wait for the user, the returned value is the name as it was
     * before the dialog.
     */
    public String requestUserName() {
        String userName=preferences.getUserName();
        if (userName == "" || userName.equals("Coloring book")) {

            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

            alert.setTitle("Enter your full name");

            // Inflated against this fragment's view for layout parameters but not attached; the
            // dialog takes ownership through setView.
            View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text, (ViewGroup) getView(), false);

            final EditText input = viewInflated.findViewById(R.id.input);
            // Set up the input


            alert.setView(viewInflated);

            // Set up the buttons
            alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String text = input.getText().toString();
                    // Blank input is stored as the placeholder and the upload still goes ahead
                    // with it.
                    if (text.length()==0){
                        text="Coloring book";
                    }
                    preferences.setUserName(text);
                    uploadImage();
                }
            });
            alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel stores nothing and starts no upload.
                    dialog.cancel();
                }
            });

            alert.show();
            userName=preferences.getUserName();
        }
        return userName;
    }

    /**
     * Non-cancelable, so the user must pick a button: the positive one opens ImageBookActivity,
     * runs the app's open hook, and finishes this screen.
     */
    public void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Success");
        builder.setMessage("Upload image successfully");
        builder.setCancelable(false);
        builder.setPositiveButton("Go to my image", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent=new Intent (getActivity(),ImageBookActivity.class);

                startActivity(intent);
                AdultColoringBookAplication.onOpenImageBook();
                getActivity().finish();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The null check keeps at most one dialog open; the arguments make it indeterminate and not
     * cancelable by the user, so only hideProgress removes it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), null,
                    getResources().getString(R.string.dialog_loading).toUpperCase(), true, false);
        }
    }

    /**
     * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Shows progress, cancels any earlier chooser task so only the newest result reaches the UI,
     * then starts a new one.
     */
    class MoreShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
                showProgress();

                if (shareTask != null && !shareTask.isCancelled()) {
                    try {
                        shareTask.cancel(true);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }

                shareTask = new ShareChooserTask(getContext(), collection, startedFromGallery);
                // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
                // queueing it on the default serial executor.
                shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"more"});
        }
    }


    /**
     * Same flow as the chooser listener, but only when the target package is installed; otherwise
     * a toast is shown and no progress dialog opens.
     */
    class InstagramClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isInstagramInstalled()) {
                    showProgress();

                    if (instagramTask != null && !instagramTask.isCancelled()) {
                        try {
                            instagramTask.cancel(true);
                        } catch (Exception e) {
                            Log.e("error", e.toString());
                        }
                    }

                    instagramTask = new InstagramShareTask(getContext(), collection, startedFromGallery);
                    instagramTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"instagram"});
            }
            else {
                Toast.makeText(getContext(), getString(R.string.instagram_not_instaled), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the host activity with no save or confirmation.
     */
    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    }

    /**
     * doInBackground builds the share PNG off the main thread, then onPostExecute hands it to
     * shareViaChooser on the main thread. The context and entry are captured at construction.
     */
    public class ShareChooserTask extends AsyncTask {
        private Context context;
        private ColoringBookEntry collection;
        private boolean useAlternate;

        public ShareChooserTask(Context context, ColoringBookEntry collection, boolean useAlternate) {
            this.context = context;
            this.collection = collection;
            this.useAlternate = useAlternate;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return createShareImage((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            shareViaChooser((File) o);
        }

        /**
         * The colored bitmap is drawn first and the outline drawable, found by the entry's base
         * name, on top, both at the origin of a white imageSize square; for example with imageSize
         * 1024 the output is a 1024 by 1024 ARGB_8888 image.
         */
        protected File createShareImage(String... params) {
            Bitmap coloredBitmap, outlineBitmap;
            if (useAlternate) {
                coloredBitmap = GalleryStorage.loadImage(context, collection);
            }
            else {
                coloredBitmap = ImageStore.loadBitmap(context, collection);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Disabling density scaling keeps the outline at its stored pixel size so it lines up
            // with the colored layer drawn at the same origin.
            options.inScaled = false;
            outlineBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier(ImageStore.buildBaseName(collection),
                            "drawable", context.getPackageName()), options);

            Bitmap resultBitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
            // A white fill makes transparent areas of both layers come out white in the PNG.
            resultBitmap.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            File file = null;
            // If no colored bitmap could be loaded, file stays null and shareViaChooser shows the
            // empty toast when isEmpty is set.
            if (coloredBitmap != null) {
                canvas.drawBitmap(coloredBitmap, 0.0f, 0.0f, paint);
                canvas.drawBitmap(outlineBitmap, 0.0f, 0.0f, paint);

                FileOutputStream ostream;

                try {
                    File filesDir = context.getFilesDir();
                    File dir = new File(filesDir, "images");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Fixed name in the app's files/images folder, so each share overwrites the
                    // previous image.
                    file = new File(dir, "share_image.png");
                    try {
                        ostream = new FileOutputStream(file);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        ostream.close();
                    } catch (Exception ex) {
                        Log.e("error", ex.toString());
                        if (!resultBitmap.isRecycled()) {
                            resultBitmap.recycle();
                        }
                        if (!coloredBitmap.isRecycled()) {
                            coloredBitmap.recycle();
                        }
                        if (outlineBitmap.isRecycled()) {
                            outlineBitmap.recycle();
                        }
                        return file;
                    }
                } catch (Exception ex) {
                    Log.e("error", ex.toString());
                    if (resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                    if (coloredBitmap.isRecycled()) {
                        coloredBitmap.recycle();
                    }
                    if (outlineBitmap.isRecycled()) {
                        outlineBitmap.recycle();
                    }
                    return file;
                }
                try {
                    if (resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                    if (coloredBitmap.isRecycled()) {
                        coloredBitmap.recycle();
                    }
                    if (outlineBitmap.isRecycled()) {
                        outlineBitmap.recycle();
                    }
                } catch (Exception ex) {
                    Log.e("error", ex.toString());
                }
            } else {
                if (isEmpty) {
                }
            }

            return file;
        }

        /**
         * Runs on the main thread; runWhenResumed delays the work until the fragment is resumed,
         * so the chooser is not launched from a paused screen.
         */
        protected void shareViaChooser(final File file) {
            super.onPostExecute(file);

            runWhenResumed(new Runnable() {
                @Override
                public void run() {
                    hideProgress();

                    if (file != null) {
                        // The authority has to match a FileProvider registered for this app,
                        // otherwise getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(context, "coloringpages.coloringbookforme.coloringbooks.fileprovider", file);
                        if (uri != null) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // The read grant lets the receiving app open the content URI without
                            // access to this app's files folder.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The MIME type is taken from the provider for this URI, which for the
                            // .png name is derived from the file extension.
                            shareIntent.setDataAndType(uri, context.getContentResolver().getType(uri));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // A store link to the app travels as text alongside the image.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=coloringpages.coloringbookforme.coloringbooks");
                            context.startActivity(Intent.createChooser(shareIntent, getString(R.string.dialog_more)));
                        }
                    } else {
                        if (isEmpty) {
                            Toast.makeText(context, context.getString(R.string.share_is_empty), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the same white-backed composite as ShareChooserTask but sends it straight to one
     * package instead of through a chooser.
     */
    public class InstagramShareTask extends AsyncTask {
        private Context context;
        private ColoringBookEntry collection;
        private boolean useAlternate;

        public InstagramShareTask(Context context, ColoringBookEntry collection, boolean useAlternate) {
            this.context = context;
            this.collection = collection;
            this.useAlternate = useAlternate;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return createInstagramImage((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            shareToInstagram((File) o);
        }

        protected File createInstagramImage(String... params) {
            File file = null;
            Bitmap coloredBitmap, outlineBitmap;
            if (useAlternate) {
                coloredBitmap = GalleryStorage.loadImage(context, collection);
            }
            else {
                coloredBitmap = ImageStore.loadBitmap(context, collection);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            outlineBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    context.getResources().getIdentifier(
                            ImageStore.buildBaseName(collection),
                            "drawable",
                            context.getPackageName()),
                    options);
            Bitmap resultBitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
            resultBitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            if (coloredBitmap != null) {
                canvas.drawBitmap(coloredBitmap, 0.0f, 0.0f, paint);
                canvas.drawBitmap(outlineBitmap, 0.0f, 0.0f, paint);

                FileOutputStream ostream;

                try {
                    File filesDir = context.getFilesDir();
                    File dir = new File(filesDir, "images");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // This file has no extension, so the intent below sets its MIME type
                    // explicitly instead of relying on the name.
                    file = new File(dir, "share_image");
                    try {
                        ostream = new FileOutputStream(file);
                        resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        ostream.close();
                    }
                    catch (Exception ex) {
                        Log.e("error", ex.toString());
                        if (!resultBitmap.isRecycled()) {
                            resultBitmap.recycle();
                        }
                        if (!coloredBitmap.isRecycled()) {
                            coloredBitmap.recycle();
                        }
                        if (outlineBitmap.isRecycled()) {
                            outlineBitmap.recycle();
                        }
                        return file;
                    }
                }
                catch (Exception ex) {
                    Log.e("error", ex.toString());
                    if (resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                    if (coloredBitmap.isRecycled()) {
                        coloredBitmap.recycle();
                    }
                    if (outlineBitmap.isRecycled()) {
                        outlineBitmap.recycle();
                    }
                    return file;
                }
                try {
                    if (resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                    if (coloredBitmap.isRecycled()) {
                        coloredBitmap.recycle();
                    }
                    if (outlineBitmap.isRecycled()) {
                        outlineBitmap.recycle();
                    }
                }
                catch (Exception ex) {
                    Log.e("error", ex.toString());
                }
            } else {
                if (isEmpty) {
                }
            }

            return file;
        }

        protected void shareToInstagram(final File file)
        {
            super.onPostExecute(file);

            try {
                runWhenResumed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (file != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "coloringpages.coloringbookforme.coloringbooks.fileprovider", file));
                            intent.putExtra(Intent.EXTRA_TEXT, "Download app : https://play.google.com/store/apps/details?id=coloringpages.coloringbookforme.coloringbooks");
                            // setPackage limits the send to that single app, so no chooser is
                            // shown; isInstagramInstalled is checked before the task starts.
                            intent.setPackage("com.instagram.android");

                            context.startActivity(intent);
                        } else {
                            if (isEmpty) {
                                Toast.makeText(context, context.getString(R.string.share_is_empty), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * getPackageInfo throws when the package is absent; any exception is treated as not installed.
     */
    private boolean isInstagramInstalled() {
        try {
            getActivity().getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only MEDIA_MOUNTED counts: a read-only mount returns false.
     */
    public boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }

        return false;
    }

    /**
     * Returns the ColorBookForMe folder under the shared Pictures directory, creating it when
     * needed, or null when storage is not mounted or the folder cannot be created. Being static,
     * it needs no fragment instance.
     */
    public static File getAlbumDirectory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File storageDir = null;
            try {
                storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ColorBookForMe");

                if (storageDir != null) {
                    // mkdirs also returns false when the folder already exists, so exists()
                    // separates that case from a real failure.
                    if (!storageDir.mkdirs()) {
                        if (!storageDir.exists()) {
                            Log.i("test", "ImagePicker.getAlbumDirectory(): failed to create album directory");

                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                Log.i("test", "ImagePicker.getAlbumDirectory(): external storage is not mounted");
            }
            // After an exception here storageDir holds whatever was assigned before it, possibly
            // null.
            return storageDir;
        } else {
            Log.i("test", "ImagePicker.getAlbumDirectory(): external storage is not mounted");
        }
        return null;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports itself connected; with no active
        // network the first test short-circuits to false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
