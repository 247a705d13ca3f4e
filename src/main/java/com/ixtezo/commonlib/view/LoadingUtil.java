/*
 * Switches one placeholder view among four states. In loading, the animation shows and the image
 * hides. In fail and empty, an image and two texts come from the configurable fields. In finish,
 * the view hides. The show methods read the public fields at call time, so texts and images must
 * be changed before the matching call.
 */
package com.ixtezo.commonlib.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.commonlib.R;

public class LoadingUtil {
	
	/**
	 * The root must contain the four child ids looked up below; the casts assume a TextView or
	 * ImageView.
	 */
	public View loadingView;
	private TextView loadText, loadSubText;
	private ImageView loadImage;
	private View animView;
	
	public int loadEmptyImgRes = R.drawable.load_empty_def;
    public int loadFailImgRes = R.drawable.load_fail_def;
    public String loadFailText = "抱歉获取数据失败！";
    public String loadFailSubText = "下拉刷新试试看";
    public String loadEmptyText = "当前数据为空！";
    public String loadEmptySubText = "";
    public String loadingText = "数据加载中...";
	
	public LoadingUtil(View loadingView){
		this.loadingView = loadingView;
		loadText = (TextView) loadingView.findViewById(R.id.item_load_text);
        loadSubText = (TextView) loadingView.findViewById(R.id.item_load_subtext);
        animView = loadingView.findViewById(R.id.item_loading_anim);
        loadImage = (ImageView) loadingView.findViewById(R.id.item_load_img);
	}
	
	/**
	 * Takes effect on the next showLoadEmpty call; an empty state already on screen is not
	 * refreshed.
	 */
	public void setLoadEmpty(int resId, String text, String subText) {
		this.loadEmptyImgRes = resId;
		this.loadEmptyText = text;
		this.loadEmptySubText = subText;
	}
	
	public void setLoadFail(int resId, String text, String subText) {
		this.loadFailImgRes = resId;
		this.loadFailText = text;
		this.loadFailSubText = subText;
	}
	
	public void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
        animView.setVisibility(View.VISIBLE);
        // Hides any fail or empty image so only the animation shows.
        loadImage.setVisibility(View.GONE);
        loadText.setText(loadingText);
        // Clears a subtitle left over from a fail or empty state.
        loadSubText.setText("");
	}
	
	public void showLoadFail(){
		loadingView.setVisibility(View.VISIBLE);
        animView.setVisibility(View.GONE);
        loadImage.setVisibility(View.VISIBLE);
        loadImage.setImageResource(loadFailImgRes);
        loadText.setText(loadFailText);
        loadSubText.setText(loadFailSubText);
	}
	
	public void showLoadEmpty(){
		loadingView.setVisibility(View.VISIBLE);
        animView.setVisibility(View.GONE);
        loadImage.setVisibility(View.VISIBLE);
        loadImage.setImageResource(loadEmptyImgRes);
        loadText.setText(loadEmptyText);
        loadSubText.setText(loadEmptySubText);
	}
	
	public void showLoadFinish(){
		// Only the root and animation are hidden; the image and texts keep their values until the
		// next show call sets them.
		loadingView.setVisibility(View.GONE);
        animView.setVisibility(View.GONE);
	}
}
