/*
 * Adapts a list of maps into adapter-view cells, each showing a Bitmap and an optional label. Each
 * row map is read by key: "image" gives the Bitmap, "text" the label and "textColor" an Integer
 * color for that label. getView inflates a cell per call. For rows without text it hides the label
 * and resizes the image to itemWidth by itemHeight dp, centered.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.koo.kaka.R;

import java.util.List;
import java.util.Map;

public class MaterialAdapter extends BaseAdapter {
    private List<Map<String,Object>> items;
    private Context context;
    private int textColor=Color.BLACK;
    int itemWidth=0;
    int itemHeight=0;

    public MaterialAdapter(Context context, List<Map<String,Object>> items){
        this.context=context;
        this.items=items;
    }
    public Map<String,Object> getItemData(int position){
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView=LayoutInflater.from(context).inflate(R.layout.d3,null);

        ImageView itemImage=(ImageView)rowView.findViewById(R.id.ml);
        Map<String,Object> item=this.getItemData(position);
        itemImage.setImageBitmap((Bitmap)item.get("image"));

        TextView textView=(TextView)rowView.findViewById(R.id.mx);
        if(item.get("text")!=null){
            if(item.get("textColor")!=null){
                // The value must be an Integer; any other type throws ClassCastException here.
                int tc=(Integer)item.get("textColor");
                textView.setTextColor(tc);
            }
            String labelText=item.get("text").toString();
            // Keeps what follows the first underscore, so "01_Heart" shows "Heart". With no
            // underscore, indexOf gives -1, the start index becomes 0 and the whole text stays.
            labelText=labelText.substring(labelText.indexOf("_")+1);
            textView.setText(labelText);
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.INVISIBLE);
            // The cast requires the image to sit in a FrameLayout. The top margin is cleared and
            // the size is set in pixels converted from the dp fields by ScreenUtils.
            FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)itemImage.getLayoutParams();
            params.topMargin=0;
            params.height=ScreenUtils.dpToPx(context, this.itemHeight);
            params.width=ScreenUtils.dpToPx(context,this.itemWidth);
            params.gravity= Gravity.CENTER;
        }
        if(textColor!=Color.BLACK){
            textView.setTextColor(textColor);
        }
        return rowView;
    }
    //map key
    //image,text,textColor

}
