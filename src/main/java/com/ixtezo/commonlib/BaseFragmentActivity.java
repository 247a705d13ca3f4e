package com.ixtezo.commonlib;

import android.support.v4.app.FragmentActivity;

/**
 * FragmentActivty的基类
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {

}
