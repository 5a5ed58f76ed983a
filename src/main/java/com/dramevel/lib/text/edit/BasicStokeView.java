/*
 * Builds a panel that edits spacing and underline style on a TextFixedView, with two seek bars for
 * letter and line spacing and three underline toggles that exclude one another. initView inflates
 * the layout, installs the listeners and loads the icons. Every listener writes to the fixedView
 * field when an event arrives, so setFixedView must be called before the controls are used, and it
 * only stores the reference.
 */
package com.dramevel.lib.text.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.lib.text.util.SelectorImageView;

import unnamed.ScreenUtils;
import unnamed.StringLookup;
import unnamed.BitmapUtil;
import com.dramevel.instatextview.edit.TextFixedView;
import unnamed.TextShadowAlign;

public class BasicStokeView extends FrameLayout {

	/**
	 * Underline rows. The click handlers leave at most one of the three selected, matching the
	 * underline style last set on fixedView.
	 */
	public LinearLayout singleUnderlineLayout;
	public LinearLayout doubleUnderlineLayout;

	private SelectorImageView singleUnderlineIcon;
	private SelectorImageView doubleUnderlineIcon;

	public LinearLayout dashedUnderlineLayout;
	private SelectorImageView dashedUnderlineIcon;

	private SeekBar letterSpacingSeekBar;
	private SeekBar lineSpacingSeekBar;

	private Context context;

	/**
	 * This is the target of every control in the panel. It is read at event time and set through
	 * setFixedView.
	 */
	public TextFixedView fixedView;

	public BasicStokeView(Context context) {
		super(context);
		initView(context);
	}

	public BasicStokeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BasicStokeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		view = inflater.inflate(R.layout.e3, null);

		this.addView(view);

		letterSpacingSeekBar = (SeekBar) view.findViewById(R.id.uw);
		lineSpacingSeekBar = (SeekBar) view.findViewById(R.id.ux);

		letterSpacingSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress goes through ScreenUtils.dpToPx with this view's context before
						// it is applied as the letter offset. Each change is followed by a redraw
						// so the text shows the new spacing.
						fixedView.setTextSpaceOffset(ScreenUtils
								.dpToPx(getContext(), progress));
						fixedView.invalidate();
					}
				});

		lineSpacingSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Line spacing uses the same conversion and redraw as letter spacing.
						fixedView.setLineSpaceOffset(ScreenUtils
								.dpToPx(getContext(), progress));
						fixedView.invalidate();
					}
				});

		singleUnderlineLayout = (LinearLayout) view
				.findViewById(R.id.dn);
		doubleUnderlineLayout = (LinearLayout) view
				.findViewById(R.id.dm);
		dashedUnderlineLayout = (LinearLayout) view
				.findViewById(R.id.dl);
		singleUnderlineLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each underline handler clears all three rows and then toggles. Tapping the
				// active style sets NONE and leaves its row unselected, while any other tap
				// switches to that style. For example, with DOUBLE active, tapping the single row
				// sets SINGLE and selects only that row.
				boolean selected = false;
				if (fixedView.getTextUnderlinesStyle() == TextShadowAlign.UnderlinesStyle.SINGLE) {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.NONE);
					selected = false;
				} else {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.SINGLE);
					selected = true;
				}
				singleUnderlineLayout.setSelected(selected);
			}
		});
		doubleUnderlineLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean selected = false;
				if (fixedView.getTextUnderlinesStyle() == TextShadowAlign.UnderlinesStyle.DOUBLE) {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.NONE);
					selected = false;
				} else {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.DOUBLE);
					selected = true;
				}
				doubleUnderlineLayout.setSelected(selected);
			}
		});
		dashedUnderlineLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean selected = false;
				if (fixedView.getTextUnderlinesStyle() == TextShadowAlign.UnderlinesStyle.DASHED) {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.NONE);
					selected = false;
				} else {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextShadowAlign.UnderlinesStyle.DASHED);
					selected = true;
				}
				dashedUnderlineLayout.setSelected(selected);
			}
		});

		// Each icon gets a normal and a pressed path before loadImages is called.
		singleUnderlineIcon = (SelectorImageView) view
				.findViewById(R.id.ii);
		singleUnderlineIcon
				.setImgPath(StringLookup.lookup(""));
		singleUnderlineIcon
				.setImgPressedPath(StringLookup.lookup(""));
		singleUnderlineIcon.loadImages();

		doubleUnderlineIcon = (SelectorImageView) view
				.findViewById(R.id.ij);
		doubleUnderlineIcon
				.setImgPath(StringLookup.lookup(""));
		doubleUnderlineIcon
				.setImgPressedPath(StringLookup.lookup(""));
		doubleUnderlineIcon.loadImages();

		dashedUnderlineIcon = (SelectorImageView) view
				.findViewById(R.id.ik);
		dashedUnderlineIcon
				.setImgPath(StringLookup.lookup(""));
		dashedUnderlineIcon
				.setImgPressedPath(StringLookup.lookup(""));
		dashedUnderlineIcon.loadImages();

		// These two views are looked up on this FrameLayout rather than on the inflated view. That
		// works because the inflated view was already added as a child, and moving this lookup
		// before addView would return null.
		ImageView lineSpacingIcon = (ImageView) findViewById(R.id.il);
		lineSpacingIcon.setImageBitmap(BitmapUtil.loadAsset(getResources(),
				StringLookup.lookup("")));
		ImageView letterSpacingIcon = (ImageView) findViewById(R.id.im);
		letterSpacingIcon.setImageBitmap(BitmapUtil.loadAsset(
				getResources(),
				StringLookup.lookup("")));
	}

	/**
	 * Deselects only the three underline rows; the callers change fixedView's underline style.
	 */
	public void clearUnderlineSelection() {
		singleUnderlineLayout.setSelected(false);
		doubleUnderlineLayout.setSelected(false);
		dashedUnderlineLayout.setSelected(false);
	}

	public TextFixedView getFixedView() {
		return fixedView;
	}

	/**
	 * Only stores the reference. Nothing needs to be registered again, because the listeners read
	 * this field each time an event arrives.
	 */
	public void setFixedView(TextFixedView fixedView) {
		this.fixedView = fixedView;
	}
}
