/*
 * Builds a text-color picker panel from an inflated layout that holds a scrolling color gallery
 * and a color grid. The constructors only inflate the layout and size the gallery.
 * setColorListener must be called afterwards to attach a TextFixedView: it makes the grid adapter
 * both the grid's adapter and its click handler, and registers a gallery listener that applies
 * palette colors to that same view.
 */
package com.dramevel.lib.text.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.camera.koo.kaka.R;
import com.dramevel.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorGridAdapter;
import unnamed.ColorPalette;
import unnamed.ColorPickListener;
import unnamed.ScreenUtils;
import com.dramevel.instatextview.edit.TextFixedView;

public class BasicColorView extends FrameLayout {

	private GridView gridView;
	public ColorGridAdapter colorAdapter;
	private TextFixedView textFixedView;
	private ColorGalleryView colorGalleryView;
	private Context context;
	
    public BasicColorView(Context context) {
        super(context);
        initView(context);         
    }

    public BasicColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BasicColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
        initView(context);
    }
    
    private void initView(Context context){
		this.context = context;
    	View view = null;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		view = inflater.inflate(R.layout.e1, null);
		
		this.addView(view);	
		
		colorGalleryView = (ColorGalleryView) view.findViewById(R.id.fd);
		colorGalleryView.setFocusable(true);
		
		gridView  = (GridView) view.findViewById(R.id.fe);    
		// A transparent selector means the grid draws no visible highlight behind a pressed item.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
        // The value returned by ScreenUtils.pxToDp is split into five with integer division. For
        // example, 300 gives 60 per item, and 240 is passed as the second setupGallery argument.
        int itemWidth = ScreenUtils.pxToDp(context, context.getResources()
                .getDimension(R.dimen.bd)) / 5;
        
        colorGalleryView.setupGallery(itemWidth, itemWidth * 4, 0, true);
        colorGalleryView.setPointTo(33);
        
    }

    
	public void setColorListener(TextFixedView textView) {
		this.textFixedView = textView;	
		colorAdapter = new ColorGridAdapter(getContext(), textView);
		gridView.setAdapter(colorAdapter);
 		gridView.setOnItemClickListener(colorAdapter); 		
 		 		
 		colorGalleryView.setListener(new ColorPickListener() {
 			// the first callback is ignored
 			private boolean ready = false;
 			@Override
			public void onColorChanged(int color) {

				// The ready test sits in the loop condition, so the body never runs while ready is
				// false. Otherwise the loop scans the palette for an exact match, and a color that
				// is not in the palette changes nothing.
				for (int i = 0; ready && i < ColorPalette.COUNT; ++i) {

					if (color == ColorPalette.colorAt(i) && textView != null && textView.getTextDrawer() != null) {
						textView.setTextColor(color);
						// The palette index is stored next to the color, and then the grid is told
						// its data changed so it redraws from the updated state.
						textView.getTextDrawer().setTextColorIndex(i); 	
						if(colorAdapter != null)
							colorAdapter.notifyDataSetChanged();
						break;
					}
				}
				
				// This is set after the scan, so the first callback is skipped even when its color
				// matches a palette entry.
				if(!ready)
					ready = true;
			}});
 		
	}
}
