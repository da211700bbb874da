package com.fenvobex.coloringbooks.images.picker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.bumptech.glide.Glide;
import com.fenvobex.coloringbooks.images.models.LocalMedia;
import com.fenvobex.coloringbooks.images.models.MediaRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list object returned by MediaRepository, not a copy, so it shows whatever that list
 * contains at bind time.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder>
{
	private List<LocalMedia> media = new ArrayList<>();
	private OnPictureSelectedListener listener;
	private Context context;

	/**
	 * Interface to listen the selected media
	 */
	public interface OnPictureSelectedListener
	{
		void onPictureSelected(LocalMedia media);
	}

	/**
	 * Constructor of the adapter
	 *
	 * @param context the activity context
	 */
	public PictureAdapter(Context context)
	{
		this.context = context;
		// Before MediaRepository.init has run, the repository lists are empty, so the grid starts
		// empty.
		loadMedia(MediaRepository.MODE_ALL);
	}

	/**
	 * Selects the media list of the repository for the given mode
	 *
	 * @param mode mode of operation
	 */
	public void loadMedia(int mode)
	{
		switch (mode)
		{
			case MediaRepository.MODE_ALL:
				media = MediaRepository.getAllMedia();
				break;
			case MediaRepository.MODE_INTERNAL:
				media = MediaRepository.getInternalMedia();
				break;
			case MediaRepository.MODE_EXTERNAL:
				media = MediaRepository.getExternalMedia();
				break;
			// Any unknown mode falls back to the external list.
			default:
				media = MediaRepository.getExternalMedia();
				break;
		}
		// The whole list reference may have changed, so only a full refresh keeps item counts and
		// positions consistent.
		notifyDataSetChanged();
	}

	/**
	 * Creates the picture holder
	 *
	 * @param parent   view group instance
	 * @param viewType integer type of the layout
	 * @return PictureViewHolder instance
	 */
	@Override
	public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new PictureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chose_picture, parent, false));
	}

	/**
	 * Bind the data to retrieved holder
	 *
	 * @param holder   PictureViewHolder instance
	 * @param position integer of the item position in the list
	 */
	@Override
	public void onBindViewHolder(PictureViewHolder holder, int position)
	{
		// The click handler reads the position when the click happens, not the bound one, so it
		// follows items that moved after binding.
		LocalMedia media = this.media.get(position);
		Glide.with(context)
				.load(new File(media.getPath()))
				.centerCrop()
				.thumbnail(0.5f)
				.placeholder(R.drawable.image_placeholder)
				.error(R.drawable.image_placeholder)
				.dontAnimate()
				.into(holder.imageView);

		/* Initiates listener */
		holder.imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicks before a listener is set are ignored.
				if (listener != null)
				{
					// The local variable above shadows the field, so the field is named explicitly
					// here.
					listener.onPictureSelected(PictureAdapter.this.media.get(holder.getAdapterPosition()));
				}
			}
		});
	}

	/**
	 * Gets the amount of media loaded in list
	 *
	 * @return integer quantity of media
	 */
	@Override
	public int getItemCount()
	{
		return media.size();
	}

	/**
	 * Sets the listener notified when a picture of the list is selected
	 *
	 * @param listener class which represents the contract
	 */
	public void setOnPictureSelectedListener(OnPictureSelectedListener listener)
	{
		this.listener = listener;
	}

	/**
	 * ViewHolder instance
	 */
	static class PictureViewHolder extends RecyclerView.ViewHolder
	{
		private ImageView imageView;

		public PictureViewHolder(View itemView)
		{
			super(itemView);
			imageView = itemView.findViewById(R.id.image_picture);
		}
	}
}
