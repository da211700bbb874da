/*
 * Shows a finished picture and uploads it, with the user's name and a generated user id, as a
 * multipart request to the app's API. onCreate reads the file name or path from the host
 * activity's intent. onActivityCreated wires the close and share buttons, shows the preview and
 * may open the rating dialog. A share tap checks the network and the stored name, prompts for a
 * name if needed, then calls uploadImage, whose callback hides the progress dialog and shows the
 * success dialog. The progress dialog and the pending call are shared fields, so onDestroy can
 * cancel the upload and dismiss the dialog.
 */
package com.fenvobex.coloringbooks.fragment;

import app.databinding.FragmentShare2Binding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.activity.ImageBookActivity;
import com.fenvobex.coloringbooks.dialog.RateDialog;
import com.fenvobex.coloringbooks.host.Service;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.ui.ResumeAwareFragment;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShareFragment2 extends ResumeAwareFragment {

    private ColoringBookEntry bookData;
    private FragmentShare2Binding binding;
    private boolean busy;
    /**
     * Non-null only while an upload's progress dialog is on screen; showProgress and hideProgress
     * test for null, so repeated calls neither stack dialogs nor dismiss one twice.
     */
    private ProgressDialog loadingDialog;
    private AppPreferences prefs;
    /**
     * When filePath is null, the picture is resolved as fileName inside the album directory; the
     * preview and the upload use the same rule.
     */
    private String fileName;
    private String filePath;
    /**
     * Set when the rating dialog opens, so later runs of onActivityCreated on the retained
     * instance do not show it again.
     */
    private boolean rateDialogShown;
    private boolean uploadPending;
    /**
     * The most recently enqueued upload, kept so onDestroy can cancel it.
     */
    private Call<ResponseBody> uploadCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, and onCreate runs
        // only once, so the pending call and the flags survive a rotation.
        setRetainInstance(true);
        // Both values come from the hosting activity's intent extras, which must be present.
        fileName = getActivity().getIntent().getExtras().getString("filename");
        filePath = getActivity().getIntent().getExtras().getString("path");
        prefs = new AppPreferences(getContext());
        rateDialogShown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned root view itself.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_share2, parent, false

        );
        return this.binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupCloseButton();
        setupShareButton();

        showPreviewImage();

        // Ask for a rating only at certain picture counts
        if (!busy && !rateDialogShown && !prefs.getRated() &&
                (prefs.getPicturesCount() == 5 ||
                        prefs.getPicturesCount() == 9 ||
                        prefs.getPicturesCount() == 14 ||
                        prefs.getPicturesCount() == 19 ||
                        prefs.getPicturesCount() == 24 ||
                        prefs.getPicturesCount() == 30)) {
            // For example, a saved count of 14 shows the dialog and 15 does not; once getRated is
            // true it never appears.
            showRateDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // an upload still running never reaches its callback
        if (uploadCall != null) {
            uploadCall.cancel();
            // A cancelled call's onFailure returns before hiding progress, so the dialog is
            // dismissed here instead.
            hideProgress();
        }
    }

    private void showRateDialog() {
        // Marked before showing, so the flag holds even if the dialog is dismissed right away.
        rateDialogShown = true;
        RateDialog rateDialog = RateDialog.newInstance();
        rateDialog.setListener(new RateCallback());
        rateDialog.show(getFragmentManager().beginTransaction(), "dialog_rate");
    }

    public void finishActivity() {
        getActivity().finish();
    }

    private void setupCloseButton() {
        binding.shareBackButton.setOnClickListener(new CloseClickListener());
    }

    private void showPreviewImage() {
        if (filePath != null) {
            binding.imageView.setImageURI(Uri.parse(filePath));
        } else {
            binding.imageView.setImageURI(Uri.parse(getAlbumDirectory() + "/" + fileName));
        }
    }

    private void setupShareButton() {
        binding.socialTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = prefs.getUserName();
                if (isNetworkAvailable(getActivity())) {
                    // An empty name or the placeholder "Coloring book" counts as unnamed; the
                    // prompt starts the upload itself once the user confirms.
                    if (userName == "" || userName.equals("Coloring book")) {
                        getOrPromptName();
                    } else {
                        uploadImage();
                    }
                } else {
                    Toast.makeText(getActivity(), "Check your internet connection", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    public String getOrCreateUserId(){
        String id = prefs.getUserId();
        // No stored id yet, so one is built from a random number in [0, 686869) followed by the
        // current milliseconds with no separator, e.g. 42 and 123456 give "42123456".
        if(id == ""){
            int randomNum = new SecureRandom().nextInt(686869);
            long time = System.currentTimeMillis();
            // Stored through the application-wide preferences object, while the freshly built
            // value is returned directly.
            AdultColoringBookAplication.preferences.setUserId(randomNum + "" + time);
            id =randomNum + "" + time;
        }
        return id;
    }

    public void uploadImage() {
        // The progress dialog appears before the request is built and is hidden on every callback
        // path.
        showProgress();
        // A new client that logs full request and response bodies is built for each upload.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AdultColoringBookAplication.getApiUrl())
                .client(client)
                .build();

        Service service = retrofit.create(Service.class);
        File file = null;
        // Same file choice as the preview, so the uploaded file is the one on screen.
        if (filePath != null) {
            file = new File(filePath);
        } else {
            file = new File(getAlbumDirectory() + "/" + fileName);
        }
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        file);
        // the multipart part also carries the actual file name
        MultipartBody.Part imagePart =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        String userName = prefs.getUserName();

        // add another part within the multipart request
        RequestBody userNamePart =
                RequestBody.create(
                        MediaType.parse("text/plain"), userName);


        RequestBody userIdPart =
                RequestBody.create(
                        MediaType.parse("text/plain"), getOrCreateUserId());
        RequestBody type =
                RequestBody.create(
                        MediaType.parse("text/plain"), AdultColoringBookAplication.appType);

        // The parts are passed as image, user id, user name and app type, in the order the service
        // method declares.
        Call<ResponseBody> call = service.postImageS3WithTag(imagePart, userIdPart, userNamePart,type);
        uploadCall = call;
        // The request runs asynchronously; Retrofit on Android delivers both callbacks on the main
        // thread, where dialogs and toasts can be shown.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgress();
                if (!response.isSuccessful()) {
                    // A non-2xx reply goes through the same path as a network error, so the user
                    // sees the failure toast.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // If the success dialog cannot be shown, the activity is closed instead.
                try{
                    showSuccessDialog();
                }catch(Exception e){
                    getActivity().finish();
                }

                // The ad is shown only when ads have not been removed, and any exception from it
                // is swallowed so the success flow still completes.
                if(!AdultColoringBookAplication.preferences.getRemoveAds()){
                    try{
                        AdultColoringBookAplication.showAd();
                    }catch(Exception e){}
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // Cancelled calls come from onDestroy, which has already hidden the progress
                // dialog, and the fragment may no longer have an activity for the toast.
                if (call.isCanceled()) return;
                hideProgress();
                Toast.makeText(getActivity(), "Upload failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String getOrPromptName(){
        String result = prefs.getUserName();
        if(result == "" || result.equals("Coloring book")){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Enter your full name");
            // Inflated against the fragment's root only for layout parameters, not attached to it.
            View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text, (ViewGroup) getView(), false);
            final EditText inputText = viewInflated.findViewById(R.id.input);
            builder.setView(viewInflated);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String authorName = inputText.getText().toString();
                    if(authorName.length() == 0){
                        // Empty input is saved as the placeholder name, which the share check
                        // treats as unnamed, so the next tap prompts again.
                        authorName = "Coloring book";
                    }
                    prefs.setUserName(authorName);
                    // The upload starts from the OK click, after the name has been stored.
                    uploadImage();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
            // The dialog does not block, so this reread returns the name stored before the user
            // answers.
            result = prefs.getUserName();
        }
        return result;
    }

    public void showSuccessDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("Success");
        dialog.setMessage("Upload image successfully");
        // Not cancelable, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton("Go to my image", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the image book screen, notifies the application, then closes the current
                // activity.
                Intent intent = new Intent(getActivity(), ImageBookActivity.class);
                startActivity(intent);
                AdultColoringBookAplication.onOpenImageBook();
                getActivity().finish();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    }

    private void showProgress() {
        if (loadingDialog == null) {
            // Indeterminate and not cancelable, so the user cannot dismiss it while the upload
            // runs.
            loadingDialog = ProgressDialog.show(getActivity(), null, getResources().getString(R.string.dialog_loading).toUpperCase(), true, false);
        }
    }

    private void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    class RateCallback implements RateDialog.RateListener {
        @Override
        public void onLater() {
        }

        @Override
        public void onRateNow() {
            // Marked rated before the store is launched, so the prompt is not offered again even
            // if the launch fails.
            prefs.setRated(true);
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The market scheme needs an app store; if no app handles it, startActivity throws
                // and the error is only logged.
                i.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                startActivity(i);
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
        }
    }

    public static File getAlbumDirectory() {

        File result = null;

        // Returns null when external storage is not mounted or the folder cannot be created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {

                result = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ColorBookForMe");


                // mkdirs returns false when the folder already exists, so the exists check
                // separates that case from a real failure.
                if (result != null && !result.mkdirs() && !result.exists()) {
                    Log.i("test", "ImagePicker.getAlbumDirectory(): failed to create album directory");
                    result = null;

                }
            } catch (Exception e) {

                Log.i("test", "ImagePicker.getAlbumDirectory(): external storage is not mounted");
            }

        } else {
            Log.i("test", "ImagePicker.getAlbumDirectory(): external storage is not mounted");
        }

        return result;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network and it reports itself connected; a null
        // network info means no connection.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
