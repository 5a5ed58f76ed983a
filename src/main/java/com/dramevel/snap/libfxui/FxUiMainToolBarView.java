/*
 * Inflates layout bq into this frame and forwards clicks on eight child views to the matching
 * ToolBarListener callback, one callback per view. The listener is read at click time. It can be
 * set or replaced through the public field or setOnFxUiMainToolBarListener at any point after
 * construction. Clicks made while it is null do nothing.
 */
package com.dramevel.snap.libfxui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.camera.koo.kaka.R;

public class FxUiMainToolBarView extends FrameLayout {
    /**
     * Public and read on every click; assigning it directly works the same as the setter.
     */
    public  ToolBarListener listener;
    public interface ToolBarListener {
         void onSave();
         void onShare();
         void onUndo();
         void onRedo();
         void onClose();
         void onApply();
         void onReset();
         void onPreview();
    }

    public FxUiMainToolBarView(Context context) {
        super(context);
        setupViews(context);
    }

    public FxUiMainToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * Called from both constructors. Attaching to this as root puts the inflated children directly
     * under this frame, so the findViewById calls below find them; each id must exist in bq.
     */
    private void setupViews(final Context context) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.bq, this, true);


        // Mapping: mh to onClose, mg to onSave, mb to onRedo, mw to onReset, mc to onPreview, mq
        // to onUndo, mr to onApply, q0 to onShare.
        findViewById(R.id.mh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null) {
                    listener.onClose();
                }
            }
        });

        findViewById(R.id.mg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null) {
                    listener.onSave();
                }

            }
        });



        findViewById(R.id.mb).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null) {
                    listener.onRedo();
                }

            }
        });

        findViewById(R.id.mw).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener!= null) {
                    listener.onReset();
                }

            }
        });


        findViewById(R.id.mc).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener!= null) {
                    listener.onPreview();
                }
            }
        });

        findViewById(R.id.mq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener!= null) {
                    listener.onUndo();
                }
            }
        });

        findViewById(R.id.mr).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null) {
                    listener.onApply();
                }
            }
        });

        findViewById(R.id.q0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null) {
                    listener.onShare();
                }

            }
        });

    }

    /**
     * Passing null turns all eight buttons into no-ops.
     */
    public void setOnFxUiMainToolBarListener(ToolBarListener listener) {
        this.listener = listener;
    }

}
