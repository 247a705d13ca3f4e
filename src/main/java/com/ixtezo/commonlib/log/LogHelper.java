/*
 * Runs a single instance that appends log records to one text file per day and, when the instance
 * is created, uploads the stored logs. Construction resolves the log folder and then runs the
 * upload step: if Wi-Fi is connected and isLoaded is false, it zips the current log files into an
 * "upload" subfolder, deletes the originals, and posts each zip in that subfolder to UploadUrl. A
 * caller must run getInstance(Context) before getInstance().
 */
package com.ixtezo.commonlib.log;

import android.content.Context;

import com.ixtezo.commonlib.HttpUtil;
import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.file.FileUtil;
import com.ixtezo.commonlib.file.TextFileUtil;
import com.ixtezo.commonlib.file.ZipUtil;
import com.ixtezo.commonlib.http.BaseCallBack;
import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.http.HttpParams;
import com.ixtezo.commonlib.util.DateUtil;
import com.ixtezo.commonlib.util.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogHelper {

    /**
     * The upload during construction uses whatever value this holds when getInstance(Context)
     * first runs.
     */
    public static String UploadUrl = "";

    private boolean isLoaded = false;

    private Context context;
    /**
     * It is marked volatile so that the double-checked locking in getInstance(Context) never gives
     * another thread a half-built instance.
     */
    private static volatile LogHelper singleton;

    private String logPath;
    private String logUploadPath;

    private LogHelper(Context context){
        // It keeps the application context, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        init();
    }

    public static LogHelper getInstance(){
        if(singleton==null){
            // It is called before initialisation, so it fails fast instead of returning null.
            throw new IllegalArgumentException("LogHelper只有在初始化后才能调用此获得实例的方法,请调用LogHelper#getInstance(Context)初始化");
        }
        return singleton;
    }

    public static LogHelper getInstance(Context context){
        if(singleton==null){
            synchronized (LogHelper.class){
                // Only the first call builds the instance, and later calls ignore their context
                // argument.
                if(singleton==null)singleton = new LogHelper(context);
            }
        }
        return singleton;
    }

    private void init() {
        logPath = FileUtil.getSDPath(context.getResources().getString(R.string.log_path));
        logUploadPath = logPath+File.separator+"upload";
        // The upload check runs inside the constructor, on the thread that first calls
        // getInstance(Context).
        uploadLogIfNeed();
    }


    /**
     * The method is synchronized, so concurrent saves append one after another; a null bean is
     * ignored, and a missing time is set to now.
     */
    public synchronized void saveLog(LogBean bean) {
        if (bean != null) {
            if(bean.time==null){
                bean.time= DateUtil.getCurrDateTime();
            }
            // The write uses append mode with a date-based name, so all records from one day go
            // into the same file.
            TextFileUtil.writeToFile(logPath, getLogFileName(), bean.toParams(), true);
        }
    }

    public String getLogFileName() {
        // The name follows the pattern yyyy-MM-dd with no extension, so the file changes at each
        // new day.
        return DateUtil.getCurrDateTime("yyyy-MM-dd");
    }


    private synchronized void uploadLogIfNeed() {
        if (isNeedUpload()) {

            List<File> fileList = getUploadList();
            for (File file : fileList) {
                uploadLogNow(file);
            }
        }

    }

    private boolean isNeedUpload(){
        return !isLoaded&&NetWorkUtil.isWifiConnected(context);
    }

    private void uploadLogNow(final File file){
        if(file==null||!file.isFile()){
            return;
        }
        HttpUtil httpUtil = HttpUtil.getInstance(context);
        HttpParams params = new HttpParams();
        params.putFileParam("data",file);
        // A zip is deleted once its upload succeeds; after a failure it stays for the next run.
        httpUtil.requestPost(UploadUrl, params, new BaseCallBack<String>() {
            @Override
            public void onDataResponse(String o, String msg) {
                FileUtil.delete(file);
            }

            @Override
            public void onDataResponseInBackGround(String obj, String msg) {

            }

            @Override
            public void onDataFailResponse(ErrorInfo errorInfo, String msg) {

            }
        });
    }

    public List<File> getUploadList(){

        List<File> uploadFileList = new ArrayList<>();

        List<File> logFileList = FileUtil.getFileListNoLoopChild(logPath,false);

        if(!logFileList.isEmpty()){
            try {
                FileUtil.createFilePath(logUploadPath);
                // Each zip is named by the current epoch milliseconds, which keeps the zips from
                // different runs apart.
                ZipUtil.zipFiles(logFileList,new File(logUploadPath,System.currentTimeMillis()+".zip"));
                // Lists the whole upload folder, so zips whose upload failed are sent again.
                uploadFileList.addAll(FileUtil.getFileListNoLoopChild(logUploadPath,false));

                // The originals are deleted only after zipping and listing succeed; an exception
                // skips this, so the logs stay for a later run.
                for(File file:logFileList){
                    FileUtil.delete(file);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When there are no new log files the list is empty, so zips left in the upload folder
        // wait until new logs exist.
        return uploadFileList;
    }
}
