/*
 * Writes text or stream bytes into a file, creating its folder when needed. It returns the target
 * File even when writing failed, and null only when the folder could not be made.
 */
package com.ixtezo.commonlib.file;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class TextFileUtil {

    public static final int BUFFERD_SIZE = 1024;
    
    public static File writeToFile(String filePath, String fileName, String content,boolean isAppend) {
        // Uses the "gbk" encoding when the caller gives none.
        return writeToFile(filePath, fileName, content, "gbk", isAppend);
    }
    
    /**
     * IOExceptions are only logged, so a non-null result does not prove the content was written.
     * An unknown coding name makes Charset.forName throw an unchecked exception that this catch
     * does not handle.
     */
    public static File writeToFile(String filePath, String fileName, String content, String coding,boolean isAppend) {
        File writeFile = null;
        BufferedWriter out = null;

        try {
            if (!FileUtil.createFilePath(filePath)) {
                return null;
            }

            // A separator is inserted between filePath and fileName here.
            writeFile = new File(filePath + File.separator + fileName);
            FileOutputStream os = new FileOutputStream(writeFile, isAppend);
            OutputStreamWriter write = new OutputStreamWriter(os, Charset.forName(coding));
            out = new BufferedWriter(write, BUFFERD_SIZE);

            out.write(content);
            out.flush();
        } catch (IOException e) {
            Log.e("FileUtil", "writeToSDCardFile:" + e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writeFile;
    }
    /**
     * Unlike the other methods, this one is an instance method. It joins filePath and fileName
     * with no separator, so filePath must end with one, as in "/sdcard/logs/" plus "a.txt". It
     * reads until -1 and leaves inputStream open for the caller.
     */
    public File writeToFileFromInput(String filePath, String fileName,InputStream inputStream,boolean append){
    	File writeFile = null;
    	 OutputStream os = null;
    	try{
    		 if (!FileUtil.createFilePath(filePath)) {
    			 return null;
    		 }

    		 writeFile = new File(filePath + fileName);
    		 os = new FileOutputStream(writeFile,append);

    		 byte[] datas=new byte[BUFFERD_SIZE];
    		 int result ;
    		 while((result=inputStream.read(datas))!=-1){
    			 os.write(datas,0,result);
    		 }

    		 os.flush();
    	}catch(Exception ex){
    		Log.e("FileUtil", ex.getMessage()+"");
    		 ex.printStackTrace();
    	}finally{
    		try{
	    		  if(os != null){
	   			   os.close();
	   		   }
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
		return writeFile;
    }
 
}
