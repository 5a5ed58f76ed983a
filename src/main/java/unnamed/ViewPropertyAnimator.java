/*
 * Wraps a view's platform property animator behind a weak reference, so holding this object does
 * not keep the view alive; each builder call forwards to view.animate() when the view still
 * exists, does nothing otherwise, and returns this for chaining. On versions before JELLY_BEAN,
 * setListener stores the caller's listener as a view tag and installs
 * ViewPropertyAnimatorListenerWrapper instead. The wrapper runs the pending start and end actions,
 * switches the layer type around the animation, and then forwards to the stored listener. The
 * three package fields are that shared state, read and reset by the wrapper.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public final class ViewPropertyAnimator {
    private WeakReference<View> mView;
    /**
     * Run once by the wrapper at the next start or end, then cleared; read only by the wrapper.
     */
    Runnable mStartAction = null;
    Runnable mEndAction = null;
    /**
     * -1 means no saved layer type; any value above -1 makes the wrapper switch to a hardware
     * layer at start and restore this value at end.
     */
    int mOldLayerType = -1;

    ViewPropertyAnimator(View view) {
        this.mView = new WeakReference<>(view);
    }

    /**
     * Adapts the support listener to the platform AnimatorListener, reporting the view rather than
     * the Animator; a null listener clears any earlier one.
     */
    private void setListenerInternal(View view, final ViewPropertyAnimatorListener listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }

    }

    public ViewPropertyAnimator translationY(float value) {
        View view = this.mView.get();
        if (view != null) {
            view.animate().translationY(value);
        }

        return this;
    }

    public ViewPropertyAnimator setStartDelay(long startDelay) {
        View view = this.mView.get();
        if (view != null) {
            view.animate().setStartDelay(startDelay);
        }

        return this;
    }

    public void cancel() {
        View view = this.mView.get();
        if (view != null) {
            view.animate().cancel();
        }

    }

    public void start() {
        View view = this.mView.get();
        if (view != null) {
            view.animate().start();
        }

    }

    public long getDuration() {
        View view = this.mView.get();
        // Returns 0 once the view has been collected.
        return view != null ? view.animate().getDuration() : 0L;
    }

    public ViewPropertyAnimator alpha(float value) {
        View view = this.mView.get();
        if (view != null) {
            view.animate().alpha(value);
        }

        return this;
    }

    public ViewPropertyAnimator setDuration(long duration) {
        View view = this.mView.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }

        return this;
    }

    public ViewPropertyAnimator setInterpolator(Interpolator interpolator) {
        View view = this.mView.get();
        if (view != null) {
            view.animate().setInterpolator(interpolator);
        }

        return this;
    }

    public ViewPropertyAnimator setListener(ViewPropertyAnimatorListener listener) {
        View view = this.mView.get();
        if (view != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // keep the real listener in a view tag and let the wrapper forward to it
                view.setTag(2113929216, listener);
                // The wrapper is installed even when the caller's listener is null, so start and
                // end actions still run.
                listener = new ViewPropertyAnimator.ViewPropertyAnimatorListenerWrapper(this);
            }

            this.setListenerInternal(view, listener);
        }

        return this;
    }

    public ViewPropertyAnimator setUpdateListener(final ViewPropertyAnimatorUpdateListener listener) {
        final View view = this.mView.get();
        // The platform update listener exists only from KITKAT, so on earlier versions this call
        // has no effect; a null listener removes the current one.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ValueAnimator.AnimatorUpdateListener vaListener = listener != null ? new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    listener.onAnimationUpdate(view);
                }
            } : null;
            view.animate().setUpdateListener(vaListener);
        }

        return this;
    }

    static class ViewPropertyAnimatorListenerWrapper implements ViewPropertyAnimatorListener {
        ViewPropertyAnimator owner;
        /**
         * Cleared at each start and set once an end has been handled, so on pre-JELLY_BEAN
         * versions a second end callback for the same run is ignored.
         */
        boolean wasStarted;

        ViewPropertyAnimatorListenerWrapper(ViewPropertyAnimator owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(View view) {
            if (this.owner.mOldLayerType > -1) {
                // The layer is restored and the field reset to -1 on every end, even when the rest
                // of the end handling is skipped.
                view.setLayerType(this.owner.mOldLayerType, null);
                this.owner.mOldLayerType = -1;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN || !this.wasStarted) {
                ViewPropertyAnimatorListener listener;
                if (this.owner.mEndAction != null) {
                    Runnable endAction = this.owner.mEndAction;
                    // Cleared before it runs, so each assigned action runs at most once.
                    this.owner.mEndAction = null;
                    endAction.run();
                }

                // This tag key must match the one set in setListener; a tag that is not a
                // listener is ignored.
                Object listenerTag = view.getTag(2113929216);
                if (listenerTag instanceof ViewPropertyAnimatorListener) {
                    listener = (ViewPropertyAnimatorListener) listenerTag;
                } else {
                    listener = null;
                }

                if (listener != null) {
                    listener.onAnimationEnd(view);
                }

                this.wasStarted = true;
            }

        }

        @Override
        public void onAnimationCancel(View view) {
            // Cancellation only forwards to the stored listener; actions and layer type are left
            // to onAnimationEnd.
            Object listenerTag = view.getTag(2113929216);
            ViewPropertyAnimatorListener listener;
            if (listenerTag instanceof ViewPropertyAnimatorListener) {
                listener = (ViewPropertyAnimatorListener) listenerTag;
            } else {
                listener = null;
            }

            if (listener != null) {
                listener.onAnimationCancel(view);
            }

        }

        @Override
        public void onAnimationStart(View view) {
            // Resetting here re-arms end handling for this run.
            this.wasStarted = false;
            if (this.owner.mOldLayerType > -1) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            Runnable startAction;
            if (this.owner.mStartAction != null) {
                startAction = this.owner.mStartAction;
                this.owner.mStartAction = null;
                startAction.run();
            }

            Object listenerTag = view.getTag(2113929216);
            ViewPropertyAnimatorListener listener;
            if (listenerTag instanceof ViewPropertyAnimatorListener) {
                listener = (ViewPropertyAnimatorListener) listenerTag;
            } else {
                listener = null;
            }

            if (listener != null) {
                listener.onAnimationStart(view);
            }

        }
    }
}
