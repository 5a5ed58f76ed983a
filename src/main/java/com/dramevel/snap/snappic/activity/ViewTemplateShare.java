/*
 * A share-button strip that inflates its own layout and wires six buttons to report fixed
 * positions 1 to 6. Each tap goes to a single ShareOpListener. ShareActivity registers itself and
 * maps each position to a share route.
 */
package com.dramevel.snap.snappic.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.camera.koo.kaka.R;


public class ViewTemplateShare extends LinearLayout {
    private FrameLayout firstShareButton;
    private FrameLayout secondShareButton;
    private FrameLayout thirdShareButton;
    private FrameLayout fourthShareButton;
    private FrameLayout fifthShareButton;
    private FrameLayout sixthShareButton;

    /**
     * Positions are 1-based and tied to each button's id, not to layout order.
     */
    public interface ShareOpListener {

        void onShareOp(int position);
    }

    /**
     * Only one listener is held and setOnShareOpListener replaces it; while it is null, taps do
     * nothing.
     */
    public ShareOpListener opListener;


    public ViewTemplateShare(Context context, AttributeSet attr) {
        super(context, attr);
        // Both constructors inflate, so the strip works whether it is built from XML or from code.
        initViews(context);
    }

    public ViewTemplateShare(Context context) {
        super(context);
        initViews(context);

    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view puts the layout's children inside the LinearLayout, and the
        // button lookups below depend on this inflate running first.
        inflater.inflate(R.layout.h0, this, true);
        firstShareButton =  findViewById(R.id.pj);
        firstShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // opListener is read at tap time, so a listener set after construction still
                // receives taps.
                if (opListener != null) {
                    opListener.onShareOp(1);
                }

            }
        });


        secondShareButton =  findViewById(R.id.oy);
        secondShareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (opListener != null) {
                    opListener.onShareOp(2);
                }
            }
        });
        thirdShareButton =  findViewById(R.id.qe);
        thirdShareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (opListener != null) {
                    opListener.onShareOp(3);
                }
            }
        });
        fourthShareButton =  findViewById(R.id.qk);
        fourthShareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (opListener != null) {
                    opListener.onShareOp(4);
                }
            }
        });
        fifthShareButton =  findViewById(R.id.ox);
        fifthShareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (opListener != null) {
                    opListener.onShareOp(5);
                }
            }
        });
        sixthShareButton =  findViewById(R.id.pq);
        sixthShareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (opListener != null) {
                    opListener.onShareOp(6);
                }
            }
        });



    }

    public void setOnShareOpListener(ShareOpListener listener) {
        opListener = listener;
    }


}
