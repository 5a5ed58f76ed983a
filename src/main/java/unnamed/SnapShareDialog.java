/*
 * Shows a dialog with a five-star row, a close button, share and rate actions, a gift image and an
 * animated GIF. Tapping a star lights that many stars with a staggered fade-and-pulse animation.
 * Stars one to four reveal the share button, and star five reveals the rate text instead. Share
 * and rate notify the listener, if one is set, and launch sharing or the Play Store. They then
 * store 100 under the shared preference key and dismiss the dialog. The pulses run as Runnables on
 * a Handler, and onDestroy removes any that are still pending.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.camera.koo.kaka.R;

import java.util.HashMap;

public class SnapShareDialog extends DialogFragment implements View.OnClickListener {
    private View bannerView;
    private ImageView closeButton;
    /**
     * Preference file name, shared with SnapShareHelper, which reads the same file to decide
     * whether to show this dialog.
     */
    public static String PREF_NAME = "snap_pic";
    private TextView rateText;
    private TextView shareButton;
    private TextView titleText;
    /**
     * Key of the value SnapShareHelper alternates between 1 and 0; this dialog overwrites it with
     * 100 after a share or rate.
     */
    public static String SHARE_COUNT_KEY = "snap_pic_share_into_num";
    /**
     * Index 0 is the unlit star image restored by resetStars; index 1 is the lit image set by
     * pulseStar.
     */
    private int[] starDrawables = new int[]{R.drawable.t1, R.drawable.t0};
    private ShareDialogListener listener;
    private boolean useAltIcon;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    private Handler handler = new Handler();
    private int step = 0;
    /**
     * The five Runnables are kept as fields so onDestroy can remove them by identity; each pulses
     * one star for 248 ms.
     */
    private Runnable animateFirst = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[0], 248);
        }
    };
    private Runnable animateSecond = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[1], 248);
        }
    };
    private Runnable animateThird = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[2], 248);
        }
    };
    private Runnable animateFourth = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[3], 248);
        }
    };
    private Runnable animateFifth = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[4], 248);
        }
    };
    private ImageView giftImage;
    private ImageView gifView;

    /**
     * Callbacks fired from onClick before the close, share or rate handling runs.
     */
    public interface ShareDialogListener {
        void onClose();

        void onShare();

        void onRate();
    }

    /**
     * The visibility checks stop a repeated tap on star five from replaying the slide-in.
     */
    private void showRateView() {
        if (shareButton.getVisibility() != View.GONE) {
            shareButton.setVisibility(View.GONE);
        }
        if (rateText.getVisibility() != View.VISIBLE) {
            slideInView(rateText);
        }
    }

    private void showShareView() {
        if (rateText.getVisibility() != View.GONE) {
            rateText.setVisibility(View.GONE);
        }
        if (shareButton.getVisibility() != View.VISIBLE) {
            slideInView(shareButton);
        }
    }


    /**
     * Darkens stars from position i to the end; with i = 3, stars[3] and stars[4] go dark while
     * the first three are relit by their pulses.
     */
    private void resetStars(final int i) {
        for (int index = i; index < stars.length; ++index) {
            ImageView star = stars[index];
            star.setImageResource(starDrawables[0]);
        }
    }

    /**
     * Called at the start of every click, including clicks on ids the dialog ignores.
     */
    private void hideGif() {
        if (gifView != null && gifView.getVisibility() == View.VISIBLE) {
            gifView.setVisibility(View.GONE);
        }
    }


    /**
     * starIndex is the number of stars to light, from 1 to 5, and other values do nothing. Fades
     * run for 186 ms, then pulses start at 186 ms and follow every 62 ms. For 5 stars they fire at
     * 186, 248, 310, 372 and 434 ms, where totalDelay = 186 + 248 keeps the same 62 ms step.
     */
    private void playStarAnimation(final int starIndex) {
        long delay, totalDelay;
        if (starIndex == 1) {
            delay = 186;
            resetStars(starIndex);
            fadeStars(delay, stars[0]);
            handler.postDelayed(animateFirst, delay);
        } else if (starIndex == 2) {
            delay = 186;
            resetStars(starIndex);
            fadeStars(delay, stars[0], stars[1]);
            handler.postDelayed(animateFirst, delay);
            handler.postDelayed(animateSecond, delay + 62);
        } else if (starIndex == 3) {
            delay = 186;
            resetStars(starIndex);
            fadeStars(delay, stars[0], stars[1], stars[2]);
            handler.postDelayed(animateFirst, delay);
            handler.postDelayed(animateSecond, delay + 62);
            handler.postDelayed(animateThird, delay + 124);
        } else if (starIndex == 4) {
            delay = 186;
            resetStars(starIndex);
            fadeStars(delay, stars[0], stars[1], stars[2], stars[3]);
            handler.postDelayed(animateFirst, delay);
            handler.postDelayed(animateSecond, delay + 62);
            handler.postDelayed(animateThird, delay + 124);
            handler.postDelayed(animateFourth, delay + 186);
        } else if (starIndex == 5) {
            delay = 186;
            totalDelay = delay + 248;
            resetStars(starIndex);
            fadeStars(delay, stars[0], stars[1], stars[2], stars[3], stars[4]);
            handler.postDelayed(animateFirst, delay);
            handler.postDelayed(animateSecond, delay + 62);
            handler.postDelayed(animateThird, delay + 124);
            handler.postDelayed(animateFourth, delay + 186);
            handler.postDelayed(animateFifth, totalDelay);
        }
    }


    /**
     * Fades each given star's alpha over fadeDuration. Stars other than the first end fully
     * transparent until their pulse runnable sets alpha back to 1.
     */
    private void fadeStars(final long fadeDuration, ImageView... stars) {
        if (stars != null && stars.length != 0) {
            for (ImageView star : stars) {
                // The first star fades out and back in; the others only fade out.
                float[] animation;
                // The parameter shadows the field, so this.stars is needed to reach the dialog's
                // own star array.
                if (star == this.stars[0]) {
                    animation = new float[]{1.0F, 0.0F, 1.0F};
                } else {
                    animation = new float[]{1.0F, 0.0F};
                }
                ObjectAnimator.ofFloat(star, "alpha", animation).setDuration(fadeDuration).start();
            }
        }
    }

    /**
     * Slides the view down from one view height above its final position over 500 ms. A view that
     * has never been laid out has height 0, so it simply appears.
     */
    private void slideInView(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500);
        // The animation is attached rather than started, so it begins when the now visible view is
        // next drawn.
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * Scales the star on both axes through 0.9, 1.2 and 1.0 over the duration. It switches the
     * star to the lit image and full alpha at once, undoing the fade.
     */
    public void pulseStar(final ImageView star, long duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(star, "scaleX", new float[]{0.9f, 1.2f, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(star, "scaleY", new float[]{0.9f, 1.2f, 1.0f});
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(new Animator[]{scaleX, scaleY});
        scaleAnimatorSet.setDuration(duration);
        scaleAnimatorSet.start();
        star.setImageResource(starDrawables[1]);
        star.setAlpha(1.0F);
    }

    /**
     * Filled in onCreateView in the order w3 to w7, the same ids onClick maps to counts 1 to 5, so
     * each star's position is its count minus one.
     */
    public ImageView[] stars = new ImageView[5];

    /**
     * Read only in onCreateView to swap the gift image, so it has to be set before the dialog is
     * shown.
     */
    public void setUseAltIcon(boolean useAltIcon) {
        this.useAltIcon = useAltIcon;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        hideGif();
        if (id == R.id.f8) {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.gk) {
            if (listener != null) {
                listener.onShare();
            }
            // The finally block stores 100 and dismisses even if the launch throws. A stored 100
            // matches neither branch of SnapShareHelper.updateShareState, so the dialog is not
            // scheduled again.
            try {
                ShareLauncher injectShare = new ShareLauncher(getActivity());
                injectShare.launch();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                HashMap<String, String> map = new HashMap<>();
                map.put(SHARE_COUNT_KEY, String.valueOf(100));
                FileUtils.savePrefs(getContext(), PREF_NAME, map);
                dismiss();
            }
        } else {
            if (id == R.id.sm) {
                if (listener != null) {
                    listener.onRate();
                }
                try {
                    // openPlayStore handles ActivityNotFoundException itself; only other
                    // exceptions reach this catch.
                    SnapShareHelper.openPlayStore(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(SHARE_COUNT_KEY, String.valueOf(100));
                    FileUtils.savePrefs(getContext(), PREF_NAME, map);
                    dismiss();
                }
            } else {

                // Ids other than the five stars return before any animation, leaving only
                // hideGif's effect.
                int starIndex = 0;
                // Stars one to four style and reveal the share button the same way; only the count
                // passed to the animation differs.
                if (id == R.id.w3) {
                    // The button is made visible first, so showShareView only hides the rate text
                    // and does not slide the button in.
                    shareButton.setVisibility(View.VISIBLE);
                    shareButton.setBackgroundResource(R.drawable.al);
                    shareButton.setTextColor(Color.WHITE);
                    showShareView();
                    starIndex = 1;
                } else if (id == R.id.w4) {
                    shareButton.setVisibility(View.VISIBLE);
                    shareButton.setBackgroundResource(R.drawable.al);
                    shareButton.setTextColor(Color.WHITE);
                    showShareView();
                    starIndex = 2;
                } else if (id == R.id.w5) {
                    shareButton.setVisibility(View.VISIBLE);
                    shareButton.setBackgroundResource(R.drawable.al);
                    shareButton.setTextColor(Color.WHITE);
                    showShareView();
                    starIndex = 3;
                } else if (id == R.id.w6) {
                    shareButton.setVisibility(View.VISIBLE);
                    shareButton.setBackgroundResource(R.drawable.al);
                    shareButton.setTextColor(Color.WHITE);
                    showShareView();
                    starIndex = 4;
                } else if (id == R.id.w7) {
                    // Five stars hide the share button and slide in the rate text instead.
                    showRateView();
                    starIndex = 5;
                } else {
                    return;
                }
                playStarAnimation(starIndex);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feature must be requested before the content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout draw its own shape without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches stop dismissing the dialog; nothing here makes it non-cancelable.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.c6, container, false);
        closeButton = (ImageView) view.findViewById(R.id.f8);
        bannerView = view.findViewById(R.id.sn);
        rateText = (TextView) view.findViewById(R.id.sm);
        shareButton = (TextView) view.findViewById(R.id.gk);
        giftImage = (ImageView) view.findViewById(R.id.i6);
        // Without the flag, the gift image keeps whatever the layout defines.
        if (useAltIcon) {
            giftImage.setImageResource(R.drawable.t4);
        }
        titleText = (TextView) view.findViewById(R.id.sk);
        stars[0] = (ImageView) view.findViewById(R.id.w3);
        stars[1] = (ImageView) view.findViewById(R.id.w4);
        stars[2] = (ImageView) view.findViewById(R.id.w5);
        stars[3] = (ImageView) view.findViewById(R.id.w6);
        stars[4] = (ImageView) view.findViewById(R.id.w7);
        // Every clickable view routes to onClick, which tells the close, rate, share and star
        // views apart by id.
        closeButton.setOnClickListener(this);
        rateText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        stars[0].setOnClickListener(this);
        stars[1].setOnClickListener(this);
        stars[2].setOnClickListener(this);
        stars[3].setOnClickListener(this);
        stars[4].setOnClickListener(this);
        gifView = (ImageView) view.findViewById(R.id.i7);
        // Both listener callbacks return false, so Glide still applies its default handling and
        // puts the loaded GIF into gifView.
        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.t2)).listener(new RequestListener<GifDrawable>() {
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(gifView);
        return view;
    }

    /**
     * Pending pulse runnables are removed so none touch the star views after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(animateFirst);
            handler.removeCallbacks(animateSecond);
            handler.removeCallbacks(animateThird);
            handler.removeCallbacks(animateFourth);
            handler.removeCallbacks(animateFifth);
        }
    }
}
