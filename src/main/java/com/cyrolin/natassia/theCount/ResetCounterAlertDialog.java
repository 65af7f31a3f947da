/*
 * Confirmation dialog for resetting one counter. newInstance stores the counter's id and title in
 * the arguments. onCreateDialog reads both back and puts the title into the message. On confirm it
 * calls the host's onFinishedResetDialog with the id and a fixed value of 0. onAttach rejects a
 * host that does not implement ResetCounterDialogListener.
 */
package com.cyrolin.natassia.theCount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks before one counter is reset. The message names the counter; the confirm button hands the
 * id and the reset value 0 to the hosting activity.
 */
public class ResetCounterAlertDialog extends DialogFragment {
    private static final String ID_KEY = "id";
    private static final String TITLE_KEY = "title";

    ResetCounterDialogListener listener;

    public interface ResetCounterDialogListener {
        void onFinishedResetDialog(int id, int value);
    }

    /**
     * The title is only for the message: newInstance(1, "Laps") asks about Laps and reports (1, 0)
     * on confirm.
     */
    static ResetCounterAlertDialog newInstance(int id, String title) {
        ResetCounterAlertDialog f = new ResetCounterAlertDialog();
        Bundle args = new Bundle();
        args.putInt(ID_KEY, id);
        args.putString(TITLE_KEY, title);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ResetCounterDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ResetCounterDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int id = getArguments().getInt(ID_KEY);
        String title = getArguments().getString(TITLE_KEY);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
        builder.setTitle(R.string.reset_dialog_title);
        // The string resource takes the title as a format argument, so the user sees which counter
        // will be zeroed.
        builder.setMessage(getString(R.string.reset_dialog_message, title));
        builder.setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener = (ResetCounterDialogListener) getActivity();
                // The value passed is always 0; the dialog never reads the counter's current
                // value.
                listener.onFinishedResetDialog(id, 0);
                getDialog().dismiss();
            }
        });
        // Cancel closes the dialog without calling the listener, so neither screen nor table
        // changes.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });

        return builder.create();
    }
}
