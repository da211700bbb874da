/*
 * A frameless dialog offering continue, share and new actions, which reports the tap to a
 * PictureChoiceListener. Unlike the other option dialogs it takes no arguments, so onCreate only
 * sets the style. Each action handler calls the listener if one is set and then dismisses. A tap
 * on root_dialog only dismisses.
 */
package com.fenvobex.coloringbooks.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvobex.coloringbooks.model.ColoringBookEntry;

import coloringpages.coloringbookforme.coloringbooks.R;

public class PictureChoiceDialog extends DialogFragment {

  private PictureChoiceListener listener;
  private ColoringBookEntry collection;

  /**
   * No arguments bundle is attached, so getArguments returns null for this dialog; nothing in this
   * class reads it.
   */
  public static PictureChoiceDialog newInstance() {
    return new PictureChoiceDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.AppThemeDialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // This is the same dialog_select_picture layout that PictureOptionsDialog inflates, so both
    // depend on the same four view ids.
    View view = inflater.inflate(R.layout.dialog_select_picture, container, false);

    view.findViewById(R.id.text_view_continue).setOnClickListener(new ContinueClickListener());
    view.findViewById(R.id.text_view_share).setOnClickListener(new ShareClickListener());
    view.findViewById(R.id.text_view_new).setOnClickListener(new NewClickListener());
    view.findViewById(R.id.root_dialog).setOnClickListener(new DismissListener());

    return view;
  }

  public void setListener(PictureChoiceListener listener) {
    this.listener = listener;
  }

  public interface PictureChoiceListener {
    void onContinue();
    void onShare();
    void onNew();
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
      if(listener != null)
        listener.onNew();

      dismiss();
    }
  }

  class DismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Any exception from dismiss is caught and dropped here. The three action handlers call
      // dismiss without this guard.
      try {
        dismiss();
      }
      catch (Exception e) {}
    }
  }
}
