/*
 * Shows a yes/no prompt and reports the user's choice through a ConfirmListener that the caller
 * sets. newInstance stores the title in the arguments bundle, onCreate reads it back, and
 * onCreateView puts it into the layout and wires the three tap targets. The yes and no handlers
 * close the dialog before calling the listener. A tap on the root view only closes it, with no
 * callback.
 */
package com.fenvobex.coloringbooks.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

public class ConfirmDialog extends DialogFragment {

  private ConfirmListener callback;
  private String title;

  /**
   * The title goes into the arguments bundle rather than a field, so the framework can restore it
   * when it recreates the fragment.
   */
  public static ConfirmDialog newInstance(String title) {
    ConfirmDialog dialog = new ConfirmDialog();
    Bundle args = new Bundle();
    args.putString("title", title);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments is null unless the dialog came from newInstance, so creating it with the bare
    // constructor makes this line throw.
    title = getArguments().getString("title");
    setStyle(STYLE_NO_FRAME, R.style.AppThemeDialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_choise, container, false);

    ((TextView)view.findViewById(R.id.text_view_title)).setText(title);
    view.findViewById(R.id.text_view_yes).setOnClickListener(new YesClickListener());
    view.findViewById(R.id.text_view_no).setOnClickListener(new NoClickListener());
    view.findViewById(R.id.root_dialog).setOnClickListener(new DismissListener());

    return view;
  }

  /**
   * The listener is a plain field and is not kept in the arguments. After the framework recreates
   * the fragment it is null, and yes or no then only dismiss.
   */
  public void setListener(ConfirmListener callback) {
    this.callback = callback;
  }

  public interface ConfirmListener {
    void onNo();
    void onYes();
  }

  class YesClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Dismiss runs first, so the listener is called while the dialog is already closing.
      dismiss();

      if(callback != null)
        callback.onYes();
    }
  }

  class NoClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      dismiss();

      if(callback != null)
        callback.onNo();
    }
  }

  class DismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) { dismiss(); }
  }
}
