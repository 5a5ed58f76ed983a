/*
 * Hosts a single fragment that closes the activity two seconds after that fragment resumes.
 * onCreate adds the fragment into the gj container and runs AppInitializer with this activity; if
 * either step throws, the activity finishes at once. The fragment's Handler keeps at most one
 * pending finish request. That request is dropped on pause and restarted on resume, so paused time
 * never counts toward the delay.
 */
package com.dramevel.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.koo.kaka.R;

import unnamed.AppInitializer;
import unnamed.StringLookup;

public class BAct extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.c5);
        // The argument bundle is empty, and the fragment never reads its arguments.
        Bundle arguments = new Bundle();
        AutoFinishFragment autoFinishFragment = new AutoFinishFragment();
        autoFinishFragment.setArguments(arguments);
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.gj, autoFinishFragment, StringLookup.decode(""));
            transaction.commit();
            AppInitializer.initialize(this);
        } catch (Exception e) {
            finish();
        }
    }

    /** Closes its activity two seconds after being resumed. */
    public static final class AutoFinishFragment extends Fragment {
        private final Handler handler = new Handler();

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            return layoutInflater.inflate(R.layout.a3, viewGroup, false);
        }

        @Override
        public void onPause() {
            super.onPause();
            // Dropping the pending callbacks here means a paused fragment never finishes its
            // activity; the countdown starts over in onResume.
            this.handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Clearing first keeps a single pending finish, even if onResume runs twice without a
            // pause in between.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new FinishRunnable(this), 2000);
        }

        static final class FinishRunnable implements Runnable {
            final AutoFinishFragment fragment;

            FinishRunnable(AutoFinishFragment autoFinishFragment) {
                this.fragment = autoFinishFragment;
            }

            @Override
            public final void run() {
                // getActivity() is null once the fragment is detached, so a late run then does
                // nothing.
                if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().finish();
                }
            }
        }
    }
}
