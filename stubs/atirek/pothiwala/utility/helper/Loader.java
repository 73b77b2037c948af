// Stand-in for the outside library `atirek.pothiwala.utility`, written for this app: a small
// progress dialog that the back key cancels.
package atirek.pothiwala.utility.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

public class Loader {

    private final Context context;
    private final Dialog dialog;
    private final ProgressBar progressBar;

    public Loader(Context context) {
        this.context = context;
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(progressBar);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /** Tints the spinner with the colour resource colorRes. */
    public void setColor(int colorRes) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    /** Called when the dialog is cancelled (the back key). */
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public Dialog getDialog() {
        return dialog;
    }
}
