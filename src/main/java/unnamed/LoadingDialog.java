/*
 * Builds a centered, lightly dimmed loading dialog from a fixed style and layout, with an optional
 * message and an animated image. create does all setup, and the animation starts only once the
 * window reports a focus change.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.koo.kaka.R;

public class LoadingDialog extends Dialog {


    public LoadingDialog(Context context,int themeResId) {
        super(context, themeResId);
    }

    public static LoadingDialog create(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.df);
        dialog.setTitle("");
        dialog.setContentView(R.layout.d1);
        // A null or empty message hides the text view instead of leaving a blank line.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.qt).setVisibility(View.GONE);
        } else {
            ((TextView) dialog.findViewById(R.id.qt)).setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        // dimAmount runs from 0 (no dimming) to 1 (black), so 0.2 only lightly darkens what lies
        // behind.
        attr.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(attr);

        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = (ImageView) findViewById(R.id.vq);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        // Starting here rather than in create means the drawable belongs to a window that is
        // already shown.
        animationDrawable.start();
    }
}
