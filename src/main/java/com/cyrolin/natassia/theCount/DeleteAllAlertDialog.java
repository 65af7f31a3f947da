package com.cyrolin.natassia.theCount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks before every counter is deleted; the twin of ResetAllAlertDialog.
 */
public class DeleteAllAlertDialog extends DialogFragment {

    DeleteAllDialogListener listener;

    public interface DeleteAllDialogListener {
        void onFinishedDeleteAllDialog();
    }

    /**
     * Fails as soon as the dialog is attached, not at the first click, if the host does not
     * implement the listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (DeleteAllDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DeleteAllDialogListener");
        }
    }

    /**
     * Creates the 'delete all' alert dialog shown when the user picks Delete All from the menu on the main screen.
     * @param savedInstanceState The last saved instance state of the Fragment, or null if this is a freshly created Fragment
     * @return Returns the constructed alert dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // MyDialogStyle is the style shared by all three confirm dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
        builder.setTitle(R.string.delete_all_dialog_title);
        builder.setMessage(R.string.delete_all_dialog_message);
        builder.setPositiveButton(R.string.deleteAll, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The listener is taken again from the current activity, not kept from the one
                // seen at attach.
                listener = (DeleteAllDialogListener) getActivity();
                listener.onFinishedDeleteAllDialog();
                getDialog().dismiss();
            }
        });
        // Cancel only closes the dialog; the listener hears nothing and no counter is touched.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });

        return builder.create();
    }
}
