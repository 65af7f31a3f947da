/*
 * Shows a dialog for editing one counter's title and value, prefilled from arguments that
 * newInstance stores in the fragment's bundle and onCreateDialog reads back. onAttach requires the
 * host activity to implement EditCounterDialogListener. On Save, the entered text is normalized
 * and the counter id, title and value string are passed to that activity before the dialog closes.
 */
package com.cyrolin.natassia.theCount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class EditCounterDialogFragment extends DialogFragment {
    private static final String ID_KEY = "id";
    private static final String TITLE_KEY = "title";
    private static final String VALUE_KEY = "value";
    /**
     * Set in onAttach and set again from getActivity() when Save is clicked, so the callback goes
     * to the activity the fragment is currently in.
     */
    private EditCounterDialogListener listener;
    private EditText titleEditText;
    private EditText valueEditText;
    /**
     * These three mirror the arguments bundle and are only filled once onCreateDialog runs; the
     * Save handler reads id from here.
     */
    int id;
    String title;
    int value;

    public interface EditCounterDialogListener {
        /**
         * The value arrives as a string, already trimmed and stripped of leading zeros, so the
         * receiver still has to parse it.
         */
        void onFinishedEditDialog(int id, String title, String value);
    }
    /**
     * Passing the values through setArguments, not a constructor, keeps them in the bundle that
     * the framework restores when it re-creates the fragment.
     */
    static EditCounterDialogFragment newInstance(int id, String title, int value) {
        EditCounterDialogFragment f = new EditCounterDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ID_KEY, id);
        args.putString(TITLE_KEY, title);
        args.putInt(VALUE_KEY, value);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting here makes a host without the interface fail as soon as the fragment
            // attaches, with a clear message, not later on a button click.
            listener = (EditCounterDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement EditCounterDialogListener");
        }
    }
    /**
     * Creates the edit counter dialog for the counter that is selected
     * @param savedInstanceState The last saved instance state of the Fragment, or null if this is a freshly created Fragment
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_counter, null);
        builder.setView(view);
        builder.setTitle(R.string.edit_dialog_title);

        titleEditText = (EditText) view.findViewById(R.id.counterTitle);
        valueEditText = (EditText) view.findViewById(R.id.counterValue);

        this.id = this.getArguments().getInt(ID_KEY);
        this.title = this.getArguments().getString(TITLE_KEY);
        this.value = this.getArguments().getInt(VALUE_KEY);

        titleEditText.setText(title);
        valueEditText.setText(String.valueOf(value));

        /* When the 'Save' button is clicked, the specified counter becomes the title and value entered
           in the respective text fields. */
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String ctrTitle;
                // A title of only whitespace falls back to the default title, but a non-blank
                // title is kept untrimmed.
                if(titleEditText.getText().toString().trim().length() > 0) {
                    ctrTitle = titleEditText.getText().toString();
                } else {
                    ctrTitle = getResources().getString(R.string.default_title);
                }
                String sValue = valueEditText.getText().toString().trim();
                // Removes redundant zeros prepended
                if (sValue.length() > 0) {
                    // The lookahead keeps the last digit, so "007" becomes "7" and "000" becomes
                    // "0"; a leading sign such as "-05" is left unchanged.
                    sValue = sValue.replaceFirst("^0+(?!$)", "");
                } else {
                    sValue = "0";
                }
                listener = (EditCounterDialogListener) getActivity();
                listener.onFinishedEditDialog(id, ctrTitle, sValue);
                getDialog().dismiss();
            }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                // cancel() differs from dismiss() in that it also reports a cancel event.
                EditCounterDialogFragment.this.getDialog().cancel();
            }
        });

        return builder.create();
    }
}
