/*
 * Confirmation dialog for deleting one counter. newInstance puts the counter id in the fragment's
 * arguments. onAttach insists that the host activity implements DeleteCounterDialogListener.
 * onCreateDialog reads the id back so the confirm button can pass it to onFinishedDeleteDialog.
 * Arguments survive the fragment being recreated, so the id is not lost when the screen is
 * rebuilt.
 */
package com.cyrolin.natassia.theCount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks before one counter is deleted. The id travels in the arguments bundle, and the confirm
 * button hands it to the hosting activity.
 */
public class DeleteCounterAlertDialog extends DialogFragment {
    /**
     * Shared by newInstance and onCreateDialog; both must use the same key or the confirm button
     * reports 0.
     */
    private static final String ID_KEY = "id";

    DeleteCounterDialogListener listener;

    public interface DeleteCounterDialogListener {
        void onFinishedDeleteDialog(int id);
    }

    /**
     * Build the dialog through this factory: newInstance(3) yields a fragment whose confirm button
     * reports id 3.
     */
    static DeleteCounterAlertDialog newInstance(int id) {
        DeleteCounterAlertDialog f = new DeleteCounterAlertDialog();
        Bundle args = new Bundle();
        args.putInt(ID_KEY, id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting here makes a host without the listener fail at attach time with a readable
            // message, not at the first click.
            listener = (DeleteCounterDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DeleteCounterDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int id = getArguments().getInt(ID_KEY);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
        builder.setTitle(R.string.delete_dialog_title);
        builder.setMessage(R.string.delete_dialog_message);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener = (DeleteCounterDialogListener) getActivity();
                listener.onFinishedDeleteDialog(id);
                getDialog().dismiss();
            }
        });
        // Cancel only closes the dialog; the activity hears nothing, so the counter stays.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });

        return builder.create();
    }
}
