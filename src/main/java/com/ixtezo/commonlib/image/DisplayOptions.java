/*
 * Holds the loading and failure placeholder drawable ids, both defaulting to the library's stock
 * images.
 */
package com.ixtezo.commonlib.image;

import com.ixtezo.commonlib.R;

public class DisplayOptions {
    public  int loadImgResId;
    public  int failImgResId;


    public DisplayOptions() {
        this.loadImgResId   = R.drawable.img_loading_def;
        this.failImgResId   = R.drawable.img_fail_def;
    }
}
