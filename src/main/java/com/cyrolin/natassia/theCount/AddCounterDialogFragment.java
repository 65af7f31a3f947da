package com.cyrolin.natassia.theCount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * Dialog for a new counter's title and starting value. The hosting activity must implement
 * AddCounterDialogListener, because the result is delivered by casting getActivity() to it.
 */
public class AddCounterDialogFragment extends DialogFragment {
    private EditText valueEditText;
    private EditText titleEditText;
    private AddCounterDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.MyDialogStyle);

        // Get the layout inflater
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_counter, null);
        builder.setView(view);
        builder.setTitle(R.string.add_dialog_title);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(inflater.inflate(R.layout.dialog_add_counter, null))
                // Add action button
                .setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The views are found through the live dialog at click time, so they come
                        // from whichever layout the builder was given last.
                        titleEditText = (EditText) getDialog().findViewById(R.id.counterTitle);
                        valueEditText = (EditText) getDialog().findViewById(R.id.counterValue);

                        String ctrTitle;
                        int ctrValue;

                        // Check if the editText is empty and if so use a string from res
                        if (titleEditText.getText().toString().trim().length() > 0) {
                            // Only the blank check trims. A non-blank title is stored with its
                            // surrounding spaces.
                            ctrTitle = titleEditText.getText().toString();
                        } else {
                            ctrTitle = getResources().getString(R.string.default_title);
                        }

                        // Check if the editText is empty and if so use a 0 for the value
                        if (valueEditText.getText().toString().trim().length() > 0) {
                            // The text is trimmed, so " 12" gives 12. The field takes digits
                            // only, at most nine, so the text always fits an int.
                            ctrValue = Integer.valueOf(valueEditText.getText().toString().trim());
                        } else {
                            ctrValue = 0;
                        }

                        // If the host activity does not implement the listener, this cast throws
                        // ClassCastException.
                        listener = (AddCounterDialogListener) getActivity();
                        listener.onFinishedAddDialog(ctrTitle, ctrValue);
                        getDialog().dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        AddCounterDialogFragment.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    // Listener interface
    public interface AddCounterDialogListener {
        void onFinishedAddDialog(String inputTitle, int inputValue);
    }
}
