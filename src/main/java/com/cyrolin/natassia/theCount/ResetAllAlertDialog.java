package com.cyrolin.natassia.theCount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class ResetAllAlertDialog extends DialogFragment {

    ResetAllDialogListener listener;

    public interface ResetAllDialogListener {
        void onFinishedResetAllDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ResetAllDialogListener. Otherwise attaching fails
            // with a message naming the activity.
            listener = (ResetAllDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ResetAllDialogListener");
        }
    }
    /**
     * Creates the reset all counters dialog if the user chooses reset all from the options menu on main screen.
     * The 'reset all' alert dialog is shown when the user clicks 'Reset All' (counter values) from the menu on the main screen.
     * @param savedInstanceState The last saved instance state of the Fragment, or null if this is a freshly created Fragment
     * @return Returns the constructed alert dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
        builder.setTitle(R.string.reset_all_dialog_title);
        builder.setMessage(R.string.reset_all_dialog_message);
        builder.setPositiveButton(R.string.resetAll, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The listener is cast again from the current activity when the button is pressed,
                // so the reset reaches the activity that is attached at that moment.
                listener = (ResetAllDialogListener) getActivity();
                listener.onFinishedResetAllDialog();
                getDialog().dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel only closes the dialog, and the listener is never called.
                dismiss();
            }
        });

        return builder.create();
    }
}
