/*
 * Writes a string to a file path, replacing any earlier content, and reports success as a boolean.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class TextFileWriter {

    private Context context;
    public TextFileWriter(Context context){
        this.context=context;
    }
    /**
     * Creates the file if it is missing, then overwrites it with content encoded in the platform
     * default charset. Any exception, such as a missing parent folder or null content, is printed
     * and gives false; failures while closing are ignored.
     */
    public boolean writeFile(String path,String content){
        FileOutputStream fos=null;
        try {
            File file=new File(path);
            if(!file.exists()){
                file.createNewFile();
            }
            fos=new FileOutputStream(file,false);
            try{
                fos.write(content.getBytes());
            }catch(Exception e){
                e.printStackTrace();
                return false;
            }finally {
                try{
                    fos.close();
                }catch(Exception fe){

                }
            }
        }catch(Exception e){
            e.printStackTrace();
            if(fos!=null){
                try{
                    fos.close();
                }catch(Exception fe){

                }
            }
            return false;
        }
        return true;
    }
}
