/*
 * Builds a panel of text styling controls: three alignment rows, six shadow-direction toggles, a
 * side-traces toggle with a color gallery for its color, and a seek bar for text alpha. initView
 * inflates the layout, loads each icon's images and installs every click and seek listener, and
 * all of these act on the fixedView field. setFixedView must therefore be called before any
 * control is used, and it also registers the gallery's color listener. Each shadow toggle clears
 * all six shadow rows through clearShadowSelection before it applies its own state. textFixedView
 * is only stored and returned, apart from fixedView.
 */
package com.dramevel.lib.text.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.camera.koo.kaka.R;
import com.dramevel.lib.text.util.SelectorImageView;
import com.dramevel.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorPalette;
import unnamed.ColorPickListener;
import unnamed.ScreenUtils;
import unnamed.StringLookup;
import com.dramevel.instatextview.edit.TextFixedView;
import unnamed.TextShadowAlign;
import unnamed.TextDrawer;

public class BasicShadowView extends FrameLayout {

	/**
	 * Alignment rows. Each click handler marks its own row selected and clears the other two, and
	 * the left row starts selected in initView.
	 */
	public LinearLayout leftAlignLayout;
	public LinearLayout centerAlignLayout;
	public LinearLayout rightAlignLayout;
			
	private SelectorImageView leftAlignIcon;
	private SelectorImageView centerAlignIcon;
	private SelectorImageView rightAlignIcon;
	/**
	 * Shadow direction rows. The click handlers leave at most one of the six selected, matching
	 * the shadow layer last set on fixedView.
	 */
	public LinearLayout topLeftShadowLayout;
	public LinearLayout bottomLeftShadowLayout;
	public LinearLayout topShadowLayout;
	public LinearLayout topRightShadowLayout;
	public LinearLayout bottomRightShadowLayout;
	public LinearLayout bottomShadowLayout;
	public LinearLayout sideTracesLayout;

	private SelectorImageView topLeftShadowIcon;
	private SelectorImageView bottomLeftShadowIcon;
	private SelectorImageView topShadowIcon;
	private SelectorImageView topRightShadowIcon;
	private SelectorImageView bottomRightShadowIcon;
	private SelectorImageView bottomShadowIcon;
	
	private SeekBar alphaSeekBar;
	private Context context;
	
	/**
	 * This field is only stored and returned through its getter and setter; no control in this
	 * class reads it.
	 */
	private TextFixedView textFixedView;
    /**
     * This is the target of every control in the panel. It is null until setFixedView is called,
     * so that call must come before any control is touched.
     */
    public TextFixedView fixedView;
    
    public ColorGalleryView colorGalleryView;
    /**
     * Starts false and turns true on the first gallery callback, so that first color is not
     * applied. It is never reset, so a later setFixedView call does not skip another callback.
     */
    protected boolean sideTracesColorChosen;
    
    public BasicShadowView(Context context) {
        super(context);
        initView(context);
        
    }

    public BasicShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BasicShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
        initView(context);
    }
    
    private void initView(Context context){
    	this.context = context;
    	View view = null;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		view = inflater.inflate(R.layout.e2, null);
		
		this.addView(view);	
		
		leftAlignLayout = (LinearLayout) view.findViewById(R.id.v7);
		leftAlignIcon = (SelectorImageView) view.findViewById(R.id.v8);
		// Each icon gets a normal and a pressed image path, and loadImages is called only after
		// both setters.
		leftAlignIcon.setImgPath(StringLookup.lookup(""));
		leftAlignIcon.setImgPressedPath(StringLookup.lookup(""));
		leftAlignIcon.loadImages();
		
		centerAlignLayout = (LinearLayout) view.findViewById(R.id.v5);
		centerAlignIcon = (SelectorImageView) view.findViewById(R.id.v6);
        centerAlignIcon.setImgPath(StringLookup.lookup(""));
        centerAlignIcon.setImgPressedPath(StringLookup.lookup(""));
        centerAlignIcon.loadImages();
		
		rightAlignLayout = (LinearLayout) view.findViewById(R.id.v9);
		rightAlignIcon = (SelectorImageView) view.findViewById(R.id.v_);
		rightAlignIcon.setImgPath(StringLookup.lookup(""));
		rightAlignIcon.setImgPressedPath(StringLookup.lookup(""));
		rightAlignIcon.loadImages();
		
		topLeftShadowLayout = (LinearLayout) view.findViewById(R.id.dd);
		topLeftShadowIcon = (SelectorImageView) view.findViewById(R.id.de);
		topLeftShadowIcon.setImgPath(StringLookup.lookup(""));
		topLeftShadowIcon.setImgPressedPath(StringLookup.lookup(""));
		topLeftShadowIcon.loadImages();
		
		bottomLeftShadowLayout = (LinearLayout) view.findViewById(R.id.db);
		bottomLeftShadowIcon = (SelectorImageView) view.findViewById(R.id.dc);
		bottomLeftShadowIcon.setImgPath(StringLookup.lookup(""));
		bottomLeftShadowIcon.setImgPressedPath(StringLookup.lookup(""));
		bottomLeftShadowIcon.loadImages();
		
		topShadowLayout = (LinearLayout) view.findViewById(R.id.dj);
		topShadowIcon = (SelectorImageView) view.findViewById(R.id.dk);
		topShadowIcon.setImgPath(StringLookup.lookup(""));
		topShadowIcon.setImgPressedPath(StringLookup.lookup(""));
		topShadowIcon.loadImages();
		
		topRightShadowLayout = (LinearLayout) view.findViewById(R.id.dh);
		topRightShadowIcon = (SelectorImageView) view.findViewById(R.id.di);
		topRightShadowIcon.setImgPath(StringLookup.lookup(""));
		topRightShadowIcon.setImgPressedPath(StringLookup.lookup(""));
		topRightShadowIcon.loadImages();
		
		bottomRightShadowLayout = (LinearLayout) view.findViewById(R.id.df);
		bottomRightShadowIcon = (SelectorImageView) view.findViewById(R.id.dg);
		bottomRightShadowIcon.setImgPath(StringLookup.lookup(""));
		bottomRightShadowIcon.setImgPressedPath(StringLookup.lookup(""));
		bottomRightShadowIcon.loadImages();
		
		bottomShadowLayout = (LinearLayout) view.findViewById(R.id.d8);
		bottomShadowIcon = (SelectorImageView) view.findViewById(R.id.d9);
		bottomShadowIcon.setImgPath(StringLookup.lookup(""));
		bottomShadowIcon.setImgPressedPath(StringLookup.lookup(""));
		bottomShadowIcon.loadImages();
		
		sideTracesLayout = (LinearLayout) view.findViewById(R.id.d7);
		
		colorGalleryView = (ColorGalleryView) view.findViewById(R.id.wi);
		colorGalleryView.setFocusable(true);
		
        // This uses the same sizing as BasicColorView: the pxToDp result is divided by five with
        // integer division, and four item widths are passed as the second setupGallery argument.
        int itemWidth = ScreenUtils.pxToDp(context, context.getResources()
                .getDimension(R.dimen.bd)) / 5;
        
        colorGalleryView.setupGallery(itemWidth, itemWidth * 4, 0, true);
        colorGalleryView.setPointTo(29);
			
		alphaSeekBar = (SeekBar) view.findViewById(R.id.uk);
		// Only the left row's selected state is set here; no alignment is sent to fixedView at
		// this point.
		leftAlignLayout.setSelected(true);
		leftAlignLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each alignment handler sends its alignment to fixedView first, then selects its
				// own row and deselects the other two.
				fixedView.setTextAlign(TextDrawer.TextAlign.LEFT);
				leftAlignLayout.setSelected(true);
				centerAlignLayout.setSelected(false);
				rightAlignLayout.setSelected(false);
			}
		});
		
		centerAlignLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fixedView.setTextAlign(TextDrawer.TextAlign.CENTER);
				leftAlignLayout.setSelected(false);
				centerAlignLayout.setSelected(true);
				rightAlignLayout.setSelected(false);
			}
		});
		
		rightAlignLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fixedView.setTextAlign(TextDrawer.TextAlign.RIGHT);
				leftAlignLayout.setSelected(false);
				centerAlignLayout.setSelected(false);
				rightAlignLayout.setSelected(true);
			}
		});
		
		topShadowLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Every shadow handler first clears all six rows and then toggles. Tapping the
				// active direction sets the layer to NONE and leaves its row unselected, while any
				// other tap switches to that direction. For example, with TOP active, tapping
				// top-right sets RIGHT_TOP and selects only that row.
				clearShadowSelection();
				boolean selected = true;
				if(fixedView.getPaintShadowLayer()==TextShadowAlign.ShadowLayer.TOP){
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
					selected = false;
				} else {
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.TOP);
					selected = true;
				}
					
				topShadowLayout.setSelected(selected);
			}
		});
		
		topRightShadowLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();
				boolean selected = true;
				if(fixedView.getPaintShadowLayer()==TextShadowAlign.ShadowLayer.RIGHT_TOP){
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
					selected = false;
				} else {
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.RIGHT_TOP);
					selected = true;
				}					
				topRightShadowLayout.setSelected(selected);
			}
		});
		
		bottomRightShadowLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();	
				boolean selected = true;
				if(fixedView.getPaintShadowLayer()==TextShadowAlign.ShadowLayer.RIGHT_BOTTOM){
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
					selected = false;
				} else {
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.RIGHT_BOTTOM);
					selected = true;
				}	
				bottomRightShadowLayout.setSelected(selected);				
			}
		});
		
		topLeftShadowLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();				
				// This is the same toggle as the other shadow handlers, written with the row's
				// selected state set inside each branch.
				if(fixedView.getPaintShadowLayer()==TextShadowAlign.ShadowLayer.LEFT_TOP){
					topLeftShadowLayout.setSelected(false);
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
				} else {
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.LEFT_TOP);
					topLeftShadowLayout.setSelected(true);
				}					
								
			}
		});
		
		
		bottomLeftShadowLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();
				boolean selected = true;
				if(fixedView.getPaintShadowLayer()==TextShadowAlign.ShadowLayer.LEFT_BOTTOM){
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
					selected = false;
				} else {
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.LEFT_BOTTOM);
					selected = true;
				}	
				bottomLeftShadowLayout.setSelected(selected);				
			}
		});
		
		bottomShadowLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();	
				boolean selected = true;
				if(fixedView.getPaintShadowLayer()==TextShadowAlign.ShadowLayer.BOTTOM){
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.NONE);
					selected = false;
				} else {
					fixedView.setPaintShadowLayer(TextShadowAlign.ShadowLayer.BOTTOM);
					selected = true;
				}	
				bottomShadowLayout.setSelected(selected);				
			}
		});
		
		sideTracesLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Side traces toggle on their own: the shadow rows are not cleared here, and the
				// gallery's focusability follows the new state.
				boolean selected = true;
				
				if(fixedView.isShowSideTraces()){
					selected = false;
					fixedView.setShowSideTraces(false);
				}else{
					fixedView.setShowSideTraces(true);
					selected = true;
				}	
					sideTracesLayout.setSelected(selected);	
					colorGalleryView.setFocusable(selected);
					if( fixedView != null)
						fixedView.invalidate();
			}
		});
			
		alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Progress is inverted before it is passed on, so 0 gives 255 and 100 gives 155;
				// the view is then redrawn.
				fixedView.setTextAlpha(255 - progress);
				fixedView.invalidate();
			}
		});
		
    }
    
    /**
     * Deselects the six shadow rows only. The alignment and side-traces rows are left alone, and
     * fixedView's shadow layer is not changed.
     */
    public void clearShadowSelection(){
    	topLeftShadowLayout.setSelected(false);
		bottomLeftShadowLayout.setSelected(false);
		topRightShadowLayout.setSelected(false);
		bottomRightShadowLayout.setSelected(false);		
		topShadowLayout.setSelected(false);
		bottomShadowLayout.setSelected(false);
    }
    
    public TextFixedView getFixedView() {
    	return fixedView;
    }
    
	public TextFixedView getTextFixedView() {
		return textFixedView;		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Stores the target and replaces the gallery listener. The listener reads the final parameter
	 * rather than the field, so it keeps acting on the view passed in this call.
	 */
	public void setFixedView(final TextFixedView fixedView){
		this.fixedView = fixedView;
		
		colorGalleryView.setListener(new ColorPickListener() {
 			@Override
			public void onColorChanged(int color) {

				// the first callback is ignored
				for (int i = 0; fixedView.getTextDrawer() != null && sideTracesColorChosen && i < ColorPalette.COUNT; ++i) {

					if (color == ColorPalette.colorAt(i) ) {
						fixedView.setSideTracesColor(color);						
						fixedView.getTextDrawer().setSideTracesColorIndex(i); 	
						fixedView.invalidate();
						break;
					}
				}
				// This is set after the scan, so only the first callback in this panel's lifetime
				// is skipped, across all setFixedView calls.
				if(!sideTracesColorChosen)
					sideTracesColorChosen = true;
			}});
	}

	/**
	 * Stores the view that getTextFixedView returns; unlike setFixedView, it wires no listeners.
	 */
	public void setTextFixedView(TextFixedView textFixedView) {
		this.textFixedView = textFixedView; 	
	}
}
