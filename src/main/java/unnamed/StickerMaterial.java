/*
 * A Material for stickers that keeps its own sourceType and contentName, apart from the base
 * loadType and assetPath, and turns them into a Bitmap. load hands the result to a LoadCallback.
 * Resource ids are decoded directly, and online stickers listed in the saved sticker config are
 * fetched through BitmapDownloader. Failing that, a file saved under the app's material folder is
 * used, and the last fallback decodes contentName as an asset. Decoding goes through the base
 * Context, so setContext is needed as well as the Context passed to load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerMaterial extends Material{
    public static enum DisplayKind{
        TITLE,
        SCALE
    }
    protected SourceType sourceType;
    private DisplayKind kind;
    protected String contentName;
    private int stickerResId;
    private Boolean enabled=false;

    public interface LoadCallback{
        public void onLoaded(Bitmap bitmap);
        public void onFailed();
    }
    /**
     * Looks for files/material/<cacheKey>/<cacheKey> in internal storage and creates the material
     * folder if it is absent. Returns null when the key folder or the file inside it is missing; a
     * null cacheKey is joined as the text "null".
     */
    private String findMaterialFile(Context context){
        String icachedir=context.getFilesDir().getAbsolutePath();
        File cachedir=new File(icachedir+"/material");
        if(!cachedir.exists()){
            cachedir.mkdir();
        }
        String result=null;
        if(!new File(icachedir+"/material/"+this.getCacheKey()).exists()){
            return null;
        }
        result=icachedir+"/material/"+this.getCacheKey()+"/"+this.getCacheKey();
        if(new File(result).exists()){
            return result;
        }
        return null;
    }
    /**
     * RES decodes stickerResId, ASSERT decodes contentName as an asset; any other type, and a null
     * type, gives null.
     */
    public Bitmap decodeBitmap(){
        if(sourceType==null){
            return null;
        }
        if(sourceType==SourceType.RES){
            return BitmapUtil.loadBitmap(getResources(),this.stickerResId);
        }else if(sourceType==SourceType.ASSERT){
            return BitmapUtil.loadAsset(getResources(),this.contentName);
        }
        return null;
    }
    public DisplayKind getKind(){
        return kind;
    }
    /**
     * Passes the base assetPath, not contentName, and the base context field rather than a Context
     * given to load. Both callbacks are empty, so only the value returned by load is used.
     */
    public Bitmap downloadBitmap(){
        BitmapDownloader bd=new BitmapDownloader();
        Bitmap bitmapResult=bd.load(context, this.getAssetPath(), new BitmapDownloader.DownloadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
        if(bitmapResult!=null){
            return bitmapResult;
        }
        return null;
    }
    public void setKind(DisplayKind kind){
        this.kind=kind;
    }

    public void setSourceType(SourceType sourceType){
        this.sourceType=sourceType;
    }

    /**
     * A non-null callback is called exactly once per call. Each branch returns right after calling
     * it, and ASSERT, CACHE and FILTERED reach the final asset decode.
     */
    public void load(Context context,LoadCallback callback){
        if(this.getSourceType()==null){
            if(callback!=null){
                callback.onFailed();
            }
            return;
        }

        if(this.getSourceType()==SourceType.RES){
            if(callback!=null){
                callback.onLoaded(this.decodeBitmap());
            }
            return;
        }else if(this.getSourceType()==SourceType.ASSERT){

        }else if(this.getSourceType()==SourceType.ONLINE){//在线文件
            String sourcepath=this.getContentName();
            if(sourcepath!=null && !sourcepath.equals("")){
                // Reads the "stickerconfig" entry of the "config" preferences, which must be JSON
                // with a "data" array of objects holding "content_name". A parse error, or no
                // entry equal to contentName, falls through to the saved-file lookup.
                String configText= FileUtils.readPref(context,"config","stickerconfig");
                if(configText!=null){
                    try{
                        JSONObject json=new JSONObject(configText);
                        JSONArray jsonarray=json.getJSONArray("data");
                        int i=0;
                        while(i<jsonarray.length()){
                            JSONObject item=jsonarray.getJSONObject(i);
                            String item_path=item.getString("content_name");
                            if(item_path.equals(sourcepath)){
                                if(callback!=null){
                                    callback.onLoaded(this.downloadBitmap());
                                }
                                return;
                            }
                            i++;
                        }
                    }catch(Exception e){

                    }
                }
            }

            // A file already downloaded is handed on; without one, the asset decode below runs.
            String cachePath=this.findMaterialFile(context);
            Bitmap cached=BitmapFactory.decodeFile(cachePath);
            if(cached!=null){
                if(callback!=null){
                    callback.onLoaded(cached);
                }
                return;
            }
        }
        if(callback!=null){
            // Decodes contentName as an asset for the other source types.
            callback.onLoaded(BitmapUtil.loadAsset(getResources(),this.contentName));
        }
    }

    /**
     * RES and ASSERT count as available; ONLINE counts only when the saved file exists; CACHE and
     * a null type fall through to true; FILTERED returns false.
     */
    public boolean isAvailable(Context context){
        if(this.getSourceType()==SourceType.RES || this.getSourceType()==SourceType.ASSERT){ //资源文件
            return true;
        }else if(this.getSourceType()!=null){
            if(this.getSourceType()==SourceType.ONLINE){//在线文件
                String cachePath=this.findMaterialFile(context);
                return cachePath!=null;
            }else if(this.getSourceType()==SourceType.CACHE){

            }else{
                return false;
            }
        }
        return true;
    }
    public Boolean getEnabled(){
        return enabled;
    }

    public SourceType getSourceType(){
        return sourceType;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
}
