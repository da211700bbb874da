/*
 * Loads the online category list and shows it in a two-column staggered grid. onCreate opens a
 * progress dialog and starts an asynchronous Retrofit request built from
 * AdultColoringBookAplication.getApiUrl with a Gson converter. Meanwhile onCreateView finds the
 * RecyclerView that the callback fills. On success, the list is kept both in the categories field
 * and in the static AdultColoringBookAplication.categories. A success, an error status and a
 * failure each end by hiding the dialog, and onDestroy cancels the request.
 */
package com.fenvobex.coloringbooks.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.CategoryAdapter;
import com.fenvobex.coloringbooks.host.Service;
import com.fenvobex.coloringbooks.model2.Category;
import com.fenvobex.coloringbooks.model2.CategoryResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OnlineCollectionFragment extends Fragment {
    RecyclerView recyclerView;
    List<Category> categories;
    /**
     * Null whenever no dialog is showing; showLoading and hideLoading both test it, so repeated
     * calls to either do nothing.
     */
    ProgressDialog loadingDialog;
    /**
     * Kept as a field so onDestroy can cancel the request.
     */
    Call<CategoryResponse> call;

    public static OnlineCollectionFragment newInstance() {
        return new OnlineCollectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AdultColoringBookAplication.getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Service service = retrofit.create(Service.class);

        call = service.getCategories();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the callbacks can touch views.
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    categories = response.body().getCategories();
                    AdultColoringBookAplication.categories = categories;
                    CategoryAdapter adapter = new CategoryAdapter(getContext(), categories);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

                    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            // Any scroll state change, including the start of a drag, switches the
                            // adapter's animations off, and nothing in this class turns them back
                            // on.
                            adapter.setAnimationSuppressed(true);
                        }
                    });
                    hideLoading();
                } else {
                    // A non-2xx status leaves the grid without an adapter; the only effect is that
                    // the dialog closes.
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                t.printStackTrace();
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still pending is cancelled (its callback then only finds no dialog to hide).
        call.cancel();
        hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_online_collection, container, false);
        recyclerView = view.findViewById(R.id.recycleView);
        return view;
    }

    private void showLoading() {
        if (loadingDialog == null)
            loadingDialog = ProgressDialog.show(this.getActivity(),
                    null,
                    getResources().getString(R.string.dialog_loading).toUpperCase(),
                    true,
                    false);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
