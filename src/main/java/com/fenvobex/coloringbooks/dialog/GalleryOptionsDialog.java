/*
 * Offers continue, share and delete actions for one ColoringBookEntry in a frameless dialog and
 * forwards the choice to a GalleryOptionsListener. newInstance puts the entry into the arguments
 * as a Serializable, and onCreate reads it back into the collection field before setting the
 * style. In onCreateView each button gets a handler that calls the listener, when one is set, and
 * then dismisses. Tapping the root view dismisses with no callback.
 */
package com.fenvobex.coloringbooks.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvobex.coloringbooks.model.ColoringBookEntry;

import coloringpages.coloringbookforme.coloringbooks.R;

public class GalleryOptionsDialog extends DialogFragment {

  private GalleryOptionsListener listener;
  private ColoringBookEntry collection;

  public static GalleryOptionsDialog newInstance(ColoringBookEntry collection) {
    GalleryOptionsDialog dialog = new GalleryOptionsDialog();
    Bundle args = new Bundle();
    // putSerializable needs the entry to be Serializable. Keeping it in the arguments lets it
    // survive fragment recreation.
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
    View view = inflater.inflate(R.layout.dialog_select_gallery, container, false);

    view.findViewById(R.id.text_view_continue).setOnClickListener(new ContinueClickListener());
    view.findViewById(R.id.text_view_share).setOnClickListener(new ShareClickListener());
    view.findViewById(R.id.text_view_delete).setOnClickListener(new DeleteClickListener());
    view.findViewById(R.id.root_dialog).setOnClickListener(new DismissListener());

    return view;
  }

  /**
   * Callers set the listener after newInstance. Because it is not in the arguments, a recreated
   * dialog has no listener and its buttons only dismiss.
   */
  public void setListener(GalleryOptionsListener listener) {
    this.listener = listener;
  }

  public interface GalleryOptionsListener {
    void onContinue();
    void onDelete();
    void onShare();
  }

  class ContinueClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Here the listener runs before dismiss, the reverse of ConfirmDialog, so the callback sees
      // the dialog still showing.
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

  class DeleteClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      if(listener != null)
        listener.onDelete();

      dismiss();
    }
  }

  class DismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) { dismiss(); }
  }
}
