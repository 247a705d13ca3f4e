/*
 * Application base that, in every process, creates the image, log and cache singletons, prepares
 * the crash-log directory on external storage and installs a process-wide uncaught-exception
 * handler that writes there; setup meant for the main process only is left to the
 * onCreateInMainProgress hook. The memory callbacks and termination all route to clearCache, which
 * relies on onCreate having run first.
 */
package com.ixtezo.commonlib;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Environment;

import com.ixtezo.commonlib.cache.CacheUtil;
import com.ixtezo.commonlib.file.FileUtil;
import com.ixtezo.commonlib.log.CustomExceptionHandler;
import com.ixtezo.commonlib.log.LogHelper;
import com.ixtezo.commonlib.util.AppUtil;

public class BaseApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println(AppUtil.getProcessName(this));
        //在主线程中初始化这些比较重要的组件.
        ImageUtil.getInstance(getApplicationContext());
        LogHelper.getInstance(getApplicationContext());
        CacheUtil.getInstance(getApplicationContext());

        //错误日志路径
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + getResources().getString(R.string.exception_log_path);
        FileUtil.createFilePath(dirPath);

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(dirPath,null, getApplicationContext()));

        // The main process is the one whose name equals the package name, so secondary processes
        // skip the hook.
        if (getPackageName().equals(AppUtil.getProcessName(this))) {
            onCreateInMainProgress();
        }
    }

    //在主进程中进行初始化一些不需要延时初始化的和耗时低的组件
    protected void onCreateInMainProgress(){

    }

	@Override
	public void onTerminate() {
		super.onTerminate();
		// 当终止应用程序对象时调用，不保证一定被调用
		HttpUtil.getInstance(this).destroy();
		clearCache();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// 当后台程序已经终止资源还匮乏时会调用这个方法
		clearCache();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// 程序在内存清理时调用
		if(ComponentCallbacks2.TRIM_MEMORY_MODERATE == level){
			// Only TRIM_MEMORY_MODERATE clears the caches; other trim levels leave them in place.
			clearCache();
		}
	}
	
	
	protected void clearCache() {
		// The no-argument getInstance throws unless the Context overload ran first, which onCreate
		// does.
		ImageUtil.getInstance().clearCache();
		CacheUtil.getInstance(getApplicationContext()).clearAllMem();
	}

}
