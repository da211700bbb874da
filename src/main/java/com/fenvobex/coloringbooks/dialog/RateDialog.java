/*
 * Asks the user to rate now or later and reports the answer through a RateListener. newInstance
 * attaches an empty arguments bundle, onCreate sets the frameless style, and onCreateView wires
 * the two buttons and the root. Both buttons dismiss first and then call the listener if it is
 * set. Tapping the root view dismisses without a callback.
 */
package com.fenvobex.coloringbooks.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coloringpages.coloringbookforme.coloringbooks.R;

public class RateDialog extends DialogFragment {

  private RateListener listener;

  public static RateDialog newInstance() {
    // The empty bundle keeps getArguments non-null for this dialog, though nothing reads it.
    RateDialog dialog = new RateDialog();
    Bundle args = new Bundle();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.AppThemeDialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout must contain text_view_rate_now, text_view_later and root_dialog, or the lines
    // below throw.
    View view = inflater.inflate(R.layout.dialog_rate, container, false);

    view.findViewById(R.id.text_view_rate_now).setOnClickListener(new RateNowClickListener());
    view.findViewById(R.id.text_view_later).setOnClickListener(new LaterClickListener());
    view.findViewById(R.id.root_dialog).setOnClickListener(new DismissListener());

    return view;
  }

  /**
   * The listener is not kept in the arguments, so a recreated dialog has none and its buttons only
   * dismiss.
   */
  public void setListener(RateListener listener) {
    this.listener = listener;
  }

  public interface RateListener {
    void onLater();
    void onRateNow();
  }

  class RateNowClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // As in ConfirmDialog, dismiss runs before the callback.
      dismiss();

      if(listener != null)
        listener.onRateNow();
    }
  }

  class LaterClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      dismiss();

      if(listener != null)
        listener.onLater();
    }
  }

  class DismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) { dismiss(); }
  }
}
