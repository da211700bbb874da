/*
 * Offers the same continue, share and new choices as PictureChoiceDialog, with the same layout,
 * but carries a ColoringBookEntry in its arguments. newInstance stores the entry as a
 * Serializable, onCreate reads it into the collection field and sets the frameless style, and
 * onCreateView attaches the handlers. Each action calls the PictureOptionsListener if one is set,
 * then dismisses. Tapping the root only dismisses, and any exception from dismiss is swallowed.
 */
package com.fenvobex.coloringbooks.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvobex.coloringbooks.model.ColoringBookEntry;

import coloringpages.coloringbookforme.coloringbooks.R;

public class PictureOptionsDialog extends DialogFragment {

  private PictureOptionsListener listener;
  private ColoringBookEntry collection;

  /**
   * The entry is stored under the same "object_collection" key that GalleryOptionsDialog uses.
   */
  public static PictureOptionsDialog newInstance(ColoringBookEntry collection) {
    PictureOptionsDialog dialog = new PictureOptionsDialog();
    Bundle args = new Bundle();
    args.putSerializable("object_collection", collection);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reading the entry back requires the fragment to come from newInstance; otherwise
    // getArguments is null and this line throws.
    collection = (ColoringBookEntry)getArguments().getSerializable("object_collection");
    setStyle(STYLE_NO_FRAME, R.style.AppThemeDialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // dialog_select_picture must contain text_view_continue, text_view_share, text_view_new and
    // root_dialog, or the lines below throw.
    View view = inflater.inflate(R.layout.dialog_select_picture, container, false);

    view.findViewById(R.id.text_view_continue).setOnClickListener(new ContinueClickListener());
    view.findViewById(R.id.text_view_share).setOnClickListener(new ShareClickListener());
    view.findViewById(R.id.text_view_new).setOnClickListener(new NewClickListener());
    view.findViewById(R.id.root_dialog).setOnClickListener(new DismissListener());

    return view;
  }

  /**
   * The listener is not persisted with the arguments. After recreation it is null and the buttons
   * just close the dialog.
   */
  public void setListener(PictureOptionsListener listener) {
    this.listener = listener;
  }

  public interface PictureOptionsListener {
    void onContinue();
    void onNew();
    void onShare();
  }

  class ContinueClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      if(listener != null)
        listener.onContinue();

      dismiss();
    }
  }

  class ShareClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      if(listener != null)
        listener.onShare();

      dismiss();
    }
  }

  class NewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // The callback runs before dismiss, so the listener acts while the dialog is still attached.
      if(listener != null)
        listener.onNew();

      dismiss();
    }
  }

  class DismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      try {
        dismiss();
      }
      catch (Exception e) {}
    }
  }
}
