/*
 * Base activity for full-screen camera screens that shows and hides one progress dialog fragment
 * tagged "process" and handles the back key. showProgress replaces any held dialog with a fresh
 * one, and dismissProgress dismisses and removes it; both clear the progressDialog field so the
 * next show starts over. Back finishes the activity, first opening BAct when AppContext.isReady()
 * returns false.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.camera.koo.kaka.R;
import com.dramevel.view.BAct;

public class BaseCameraActivity extends BaseActivity {
    public void showProgress() {
        try {
            if (progressDialog != null) {
                // Removing the old fragment first keeps a repeated call from stacking a second
                // dialog over the first.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if ((this.progressDialog != null) && (transaction != null)) {
                    transaction.remove(this.progressDialog);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                this.progressDialog = null;
            }
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialogFragment();
                // In the fragment, mode 0 (the value held here) gives a platform ProgressDialog
                // and any other value the animated LoadingDialog.
                this.progressDialog.setMode(mode);
                Bundle args = new Bundle();
                // The fragment reads this "text" argument in onCreateDialog, so it must be set
                // before show.
                args.putString("text", getResources().getString(R.string.dk));
                this.progressDialog.setArguments(args);
            }
            this.progressDialog.show(getSupportFragmentManager(), "process");
            return;
        } catch (Exception e) {
        }
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                // dismissAllowingStateLoss still works after the activity state is saved, where a
                // plain dismiss would throw.
                progressDialog.dismissAllowingStateLoss();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if ((this.progressDialog != null) && (transaction != null)) {
                    transaction.remove(this.progressDialog);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                this.progressDialog = null;
            }
            return;
        } catch (Exception e) {
        }
    }

    protected ProgressDialogFragment progressDialog;
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature only takes effect before a content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AppContext.isReady()) {
                startActivity(new Intent(this, BAct.class));
                overridePendingTransition(0, 0);
            }
            finish();
        }
        return false;
    }
}
