/*
 * Base for request-making models: request normalizes params, hands them to HttpUtil with the
 * caller's callback wrapped in MyBaseCallBack, and can show a shared progress dialog. The wrapper
 * turns unsuccessful Response objects and handler exceptions into failures, triggers the toast
 * warning and, on finish, releases the dialog. showNum ties these together as a count of in-flight
 * requests that showed the dialog.
 */
package com.ixtezo.commonlib;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixtezo.commonlib.http.BaseCallBack;
import com.ixtezo.commonlib.http.CallBack;
import com.ixtezo.commonlib.http.ErrorInfo;
import com.ixtezo.commonlib.http.HttpParams;
import com.ixtezo.commonlib.http.RequestMethod;
import com.ixtezo.commonlib.http.Response;
import com.ixtezo.commonlib.view.ProgressDialogCommon;
import com.ixtezo.commonlib.view.ToastView;

import java.lang.reflect.Type;

public abstract class BaseModel {

	/**
	 * Warnings toast only when both this flag and the ErrorInfo's own flag are true.
	 */
	public boolean isShowWarn = true;
	protected Context context;
	protected HttpUtil httpUtil;
	protected ProgressDialogCommon dialog;
	/**
	 * Reference count for the one shared dialog; e.g. two overlapping requests give 2, and the
	 * dialog closes only when the count returns to 0.
	 */
	protected int showNum = 0;

	public BaseModel(Context context) {
		this(context,null);
	}

	public BaseModel(Context context, HttpUtil httpUtil) {
		this.context = context;
		// Without an explicit HttpUtil, the application-wide singleton is used.
		this.httpUtil = (httpUtil == null ? HttpUtil.getInstance(context.getApplicationContext()) : httpUtil);
	}
	/**
	 * 提供给调用者进行告知是否要进行Toast提示
	 * 
	 * @param isShowWarn
	 *            true 提示，false 不提示
	 */
	public void setIsShowWarn(boolean isShowWarn) {
		this.isShowWarn = isShowWarn;
	}

	/**
	 * 默认提示并执行警告错误提示
	 */
	protected final void warning(ErrorInfo errorInfo) {
		if (isShowWarn && errorInfo.isShowWarn()) {
			warningShow(errorInfo);
		}
	}
	/**
	 * 提示错误
	 * @param errorInfo
     */
	protected void warningShow(ErrorInfo errorInfo){

		ToastView.showShort(context, errorInfo.getInfo());
	}

	/**
	 * 保存缓存
	 */
	protected void saveCache() {

	}

	/**
	 * 清空缓存
	 */
	protected void cleanCache() {

	}

	/**
	 * 显示进度框
	 */
	protected void showProgressDialog() {
		// Only the first of overlapping requests creates and shows the dialog; later ones just
		// raise the count.
		if (showNum == 0) {
			dialog = new ProgressDialogCommon(context, context.getResources().getString(R.string.progress_tip));
			dialog.show();
		}
		showNum++;
	}

	/**
	 * 隐藏进度框
	 * 
	 * @throws Exception
	 */
	protected void dismissProgressDialog() throws Exception {
		showNum--;
		// The count is clamped at zero so extra dismiss calls cannot drive it negative.
		if (showNum <= 0) {
			showNum = 0;
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 发起网络请求post方法,默认有进度框
	 * 
	 * @param url
	 * @param params
	 * @param baseCallBack
	 */
	public <T> void requestPost(String url, HttpParams params, CallBack<T> baseCallBack) {
		requestPost(url, params, true,baseCallBack);
	}

	/**
	 * 发起网络请求post方法,在isProgress下控制进度框
	 * 
	 * @param url
	 * @param params
	 * @param isProgress
	 * @param baseCallBack
	 */
	public <T> void requestPost(String url, HttpParams params, boolean isProgress, CallBack<T> baseCallBack) {
		request(RequestMethod.POST, url, params, isProgress, baseCallBack);
	}

	protected <T> void request(int method, String url, HttpParams params, boolean isProgress,
			CallBack<T> baseCallBack) {
		// A null params is replaced so buildParams and HttpUtil receive a non-null object.
		if (params == null) {
			params = new HttpParams();
		}
		params = buildParams(params);
		MyBaseCallBack<T> myBaseCallBack = new MyBaseCallBack<T>(baseCallBack);
		myBaseCallBack.isProgress = isProgress;
		// The dialog is shown after the request is handed off; isProgress on the wrapper makes its
		// onDataFinish undo this show.
		httpUtil.request(method, url, params, myBaseCallBack);
		if (isProgress) {
			showProgressDialog();
		}
	}

	/**
	 * Hook for subclasses to add or alter parameters before sending; the default returns them
	 * unchanged.
	 */
	protected HttpParams buildParams(HttpParams params) {
		return params;
	}

	@NonNull
	private <T> MyBaseCallBack<T> getDataBaseCallBack(CallBack<T> callBack) {
		return new MyBaseCallBack<T>(callBack);
	}

	/**
	 * 
	 * 这个Proxy 统一对Response做成功判断和错误提示,所以进行此封装
	 * 
	 * 
	 * @param <T>
	 */
	class MyBaseCallBack<T> extends BaseCallBack<T> {
		CallBack<T> callBack;
		boolean isProgress;

		@Override
		public Type getBeanClazz() {
			// The wrapper reports the caller's bean type rather than one of its own.
			return callBack.getBeanClazz();
		}

		public MyBaseCallBack(CallBack<T> callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onDataResponse(T response, String tag) {
			super.onDataResponse(response, tag);
			try{
				// Responses that are not a Response always count as success. A Response whose
				// isSuccess is false is reported as Error_Business with its result text.
				if(isResponseSuccess(response)){
					callBack.onDataResponse(response, tag);
				}else{
					onDataFailResponse(new ErrorInfo(ErrorInfo.Error_Business,((Response)response).getResult()), tag);
				}
			}catch (Exception e){
				 e.printStackTrace();
				 // Exceptions, including ones thrown by the caller's own handler, become an
				 // Error_App_Handler failure. With a null response, nothing is reported.
				 if(response!=null){
					 onDataFailResponse(new ErrorInfo(ErrorInfo.Error_App_Handler,""), tag);
				 }
			}

		}

		@Override
		public void onDataResponseInBackGround(T response, String tag) {
			super.onDataResponseInBackGround(response, tag);
			try{
				// In the background path, unsuccessful responses are dropped without a failure
				// callback, and exceptions are only printed.
				if(isResponseSuccess(response)){
					callBack.onDataResponseInBackGround(response,tag);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onDataFailResponse(ErrorInfo errorInfo, String tag) {
			super.onDataFailResponse(errorInfo, tag);
			try{
				// The caller's handler runs before the warning toast; if it throws, the warning is
				// skipped.
				callBack.onDataFailResponse(errorInfo, tag);
				warning(errorInfo);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		protected void onDataFinish() {

			try {
				// Only a request that showed the dialog takes one off the dialog count; exceptions
				// are ignored.
				if (isProgress) {
					dismissProgressDialog();
				}
			} catch (Exception ex) {

			}
		}

	    /**
	     * Only Response instances are checked; null and any other type pass as success.
	     */
	    protected boolean isResponseSuccess(T response){
			if(response instanceof Response){
				Response r = (Response) response;
				if(!r.isSuccess()){
					return false;
				}
			}
			return true;
		}

	}

}
