/*
 * Dialog fragment that builds either a platform ProgressDialog or a LoadingDialog, chosen by mode,
 * with its message taken from the "text" argument.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ProgressDialogFragment extends DialogFragment {
    public void setMode(int mode){
        this.mode = mode;
    }

    int mode = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments holding "text" must be set before the dialog is created, and mode must be set
        // before show.
        String str = getArguments().getString("text");
        Dialog dialog;
        if (mode == 0) {
            dialog =new ProgressDialog(getActivity());
            ((ProgressDialog) dialog).setMessage(str);

        } else {
            dialog = LoadingDialog.create(getContext(), str, false, null);
        }
        // Touches outside the dialog never dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
