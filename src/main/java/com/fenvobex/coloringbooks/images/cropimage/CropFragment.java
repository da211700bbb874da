/*
 * Shows one image in a SimpleCropView crop view, lets the user choose the crop frame shape and
 * rotate the image, then saves the crop as a PNG file and hands its Uri to the host CropActivity.
 * The image path arrives through the arguments set by newInstance and is decoded in onViewCreated,
 * while onActivityResult can load an image from a returned Uri instead. Loading and saving run
 * asynchronously in the library, so each start calls showProgress and the matching callbacks call
 * hideProgress. Both methods find the dialog through the shared PROGRESS_TAG.
 */
package com.fenvobex.coloringbooks.images.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.fenvobex.coloringbooks.AdultColoringBookAplication;

import java.io.File;

public class CropFragment extends Fragment
{
	private static final String PROGRESS_TAG = "ProgressDialog";
	/**
	 * Request codes matched in onActivityResult; distinct values keep the two result sources
	 * apart.
	 */
	private static final int REQUEST_PICK = 10011;
	private static final int REQUEST_CAMERA = 10012;
	private CropImageView cropView;
	private LinearLayout rootLayout;

	/**
	 * The path is kept in the arguments bundle rather than in a field, so it is still there when
	 * the system re-creates the fragment; onViewCreated reads it under the same key.
	 */
	public static CropFragment newInstance(String path)
	{
		CropFragment fragment = new CropFragment();
		Bundle bundle = new Bundle();
		bundle.putString(AdultColoringBookAplication.KEY_IMAGE_PATH, path);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps this instance, with its fields and callbacks, across configuration changes; the
		// view is still rebuilt, so onViewCreated binds the new widgets again.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflating with a null parent means the root's layout_ attributes from the XML are not
		// applied; the fragment manager adds the returned view to its container.
		return inflater.inflate(R.layout.fragment_main_image, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);

		Bundle bundle = getArguments();
		String imagePath = bundle.getString(AdultColoringBookAplication.KEY_IMAGE_PATH);

		// The file is decoded only when the crop view has no bitmap yet, so an image already
		// loaded is not replaced; decodeFile yields null for a missing or unreadable file, which
		// leaves the view empty.
		if (cropView.getImageBitmap() == null)
		{
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			cropView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result)
	{
		super.onActivityResult(requestCode, resultCode, result);
		// Each branch shows the progress dialog before the asynchronous load, and loadCallback
		// hides it on success or error; results with any resultCode other than RESULT_OK are
		// ignored.
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK)
		{
			showProgress();
			cropView.startLoad(result.getData(), loadCallback);
		}
		else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK)
		{
			showProgress();
			Uri uri = com.isseiaoki.simplecropview.util.Utils.ensureUriPermission(getContext(), result);
			cropView.startLoad(uri, loadCallback);
		}
	}

	/**
	 * Must run before any use of cropView; every button shares one listener that dispatches on the
	 * view id.
	 */
	private void bindViews(View view)
	{
		cropView = view.findViewById(R.id.cropImageView);
		view.findViewById(R.id.buttonDone).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.buttonFitImage).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.button1_1).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.button3_4).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.button4_3).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.button9_16).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.button16_9).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.buttonFree).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.buttonPickImage).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.buttonRotateLeft).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.buttonRotateRight).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.buttonCustom).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.buttonCircle).setOnClickListener(buttonClickListener);
		view.findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(buttonClickListener);

		rootLayout = view.findViewById(R.id.layout_root);
	}

	private final View.OnClickListener buttonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{

			switch (v.getId())
			{
				// The library crops, then saves to the file from getOutputUri; saveCallback closes
				// the dialog and passes the saved Uri on, and until then the dialog stays up.
				case R.id.buttonDone:
					showProgress();
					cropView.startCrop(getOutputUri(), bitmapCallback, saveCallback);
					break;
				case R.id.buttonFitImage:
					cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
					break;
				case R.id.button1_1:
					cropView.setCropMode(CropImageView.CropMode.SQUARE);
					break;
				case R.id.button3_4:
					cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
					break;
				case R.id.button4_3:
					cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
					break;
				case R.id.button9_16:
					cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
					break;
				case R.id.button16_9:
					cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
					break;
				// Fixes the frame to a 7:5 ratio instead of one of the preset CropModes.
				case R.id.buttonCustom:
					cropView.setCustomRatio(7, 5);
					break;
				case R.id.buttonFree:
					cropView.setCropMode(CropImageView.CropMode.FREE);
					break;
				case R.id.buttonCircle:
					cropView.setCropMode(CropImageView.CropMode.CIRCLE);
					break;
				case R.id.buttonShowCircleButCropAsSquare:
					cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
					break;
				case R.id.buttonRotateLeft:
					cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
					break;
				case R.id.buttonRotateRight:
					cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
					break;
				// Closes the host activity instead of opening a picker here.
				case R.id.buttonPickImage:
					getActivity().finish();
					break;
			}
		}
	};

	private final LoadCallback loadCallback = new LoadCallback()
	{

		@Override
		public void onSuccess()
		{
			hideProgress();
		}

		@Override
		public void onError()
		{
			hideProgress();
		}
	};

	private final CropCallback bitmapCallback = new CropCallback()
	{
		@Override
		public void onSuccess(final Bitmap bitmap)
		{
		}

		@Override
		public void onError()
		{
		}
	};

	private final SaveCallback saveCallback = new SaveCallback()
	{

		// The host must be a CropActivity, because getActivity() is cast to it before onImageSaved
		// is called.
		@Override
		public void onSuccess(Uri uri)
		{
			hideProgress();
			((CropActivity) getActivity()).onImageSaved(uri);
		}

		@Override
		public void onError()
		{
			hideProgress();
		}
	};

	/**
	 * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
	 * state, where a plain commit throws IllegalStateException; each call adds a new dialog under
	 * the same tag.
	 */
	public void showProgress()
	{
		ProgressDialogFragment progress = ProgressDialogFragment.newInstance();
		FragmentManager fm = getFragmentManager();
		fm.beginTransaction().add(progress, PROGRESS_TAG).commitAllowingStateLoss();
	}

	public void hideProgress()
	{
		// Callbacks can arrive after the fragment is detached, so removal is skipped unless it is
		// still added; each call removes only the one dialog found by PROGRESS_TAG.
		if (isAdded())
		{
			FragmentManager fm = getFragmentManager();
			if (fm == null)
			{
				return;
			}
			ProgressDialogFragment progress = (ProgressDialogFragment) fm.findFragmentByTag(PROGRESS_TAG);
			if (progress != null)
			{
				getFragmentManager().beginTransaction().remove(progress).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Every save uses the same file name, so each crop overwrites the previous one. Without the
	 * album folder the crop goes to the app's cache folder.
	 */
	public Uri getOutputUri()
	{
		File dir = getAlbumDirectory();
		return Uri.fromFile(new File(dir != null ? dir : getActivity().getCacheDir(), "cropimage.png"));
	}

	/**
	 * Returns the ColorMe folder under the shared Pictures directory and creates it if needed. It
	 * returns null when external storage is not mounted, when creation fails or when an exception
	 * is thrown, and getOutputUri then falls back to the cache folder.
	 */
	public static File getAlbumDirectory()
	{
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			try
			{
				dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ColorMe");
				// mkdirs also returns false when the folder already exists, so the exists check
				// keeps an existing folder and rejects only one that is still missing.
				if (dir != null && !dir.mkdirs() && !dir.exists())
				{
					Log.i("test", "ImagePicker.getAlbumDirectory(): failed to create album directory");
					dir = null;
				}
			}
			catch (Exception e)
			{
				Log.i("test", "ImagePicker.getAlbumDirectory(): external storage is not mounted");
			}
		}
		else
		{
			// storage not mounted
			Log.i("test", "ImagePicker.getAlbumDirectory(): external storage is not mounted");
		}

		return dir;
	}
}
