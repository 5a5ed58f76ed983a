/*
 * Abstract base for selectable picture items: it holds a label, cache key, priority, lock flag,
 * source type and Context, and turns them into a Bitmap on request. The Context given to
 * setContext feeds getResources, which loadBitmap and subclasses use to read resources and assets,
 * so it must be set before any loading.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

public abstract class Material {
    private String assetPath;
    private String label;
    private int resId;
    private String cacheKey;
    private SourceType loadType;
    private int priority;
    private boolean selectable = false;
    private boolean locked = false;
    public Context context;
    private Bitmap bitmap;
    private boolean transparent=false;
    /**
     * Boxed flag that subclasses may set; getReady exposes it.
     */
    protected Boolean ready=false;
    private int index=0;

    /**
     * Returns null until setContext has supplied a Context.
     */
    public Resources getResources(){
        Context context=this.context;
        if(context!=null){
            return context.getResources();
        }
        return null;
    }

    public Material(){
        priority=0;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Boolean isLocked(){
        return locked;
    }

    public String getLabel() {
        return label;
    }

    public void setLoadType(SourceType loadType) {
        this.loadType = loadType;
    }

    public int getResId() {
        return resId;
    }

    public SourceType getLoadType(){
        return loadType;
    }

    public int getPriority() {
        return priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public enum SourceType{
        RES,
        ASSERT,
        FILTERED,
        ONLINE,
        CACHE
    }

    public void setContext(Context context){
        this.context=context;
    }

    public void setListener(BitmapCallback listener){

    }

    public void setLocked(boolean locked){
        this.locked=locked;
    }

    /**
     * Picks the source by loadType: RES decodes resId, ASSERT decodes assetPath as an asset, and
     * any other type, null included, returns the stored bitmap field. A null assetPath returns
     * null before that choice is made, even for RES.
     */
    public Bitmap loadBitmap(){
        if(assetPath==null){
            return null;
        }
        if(loadType==SourceType.RES){
            return BitmapUtil.loadBitmap(getResources(),this.resId);
        }else if(loadType==SourceType.ASSERT){
            return BitmapUtil.loadAsset(getResources(),assetPath);
        }else{
            return bitmap;
        }
    }
    private boolean cached=false;

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }
    public String getAssetPath(){
        return assetPath;
    }

    public Boolean getReady(){
        return ready;
    }
}
