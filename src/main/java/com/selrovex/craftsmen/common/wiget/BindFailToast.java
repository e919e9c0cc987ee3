/*
 * Shows a dialog built from the pop_bind_fail layout and closes it on its own after a delay, like
 * a toast. makeText builds an instance and records the duration. show then displays the dialog and
 * posts the dismiss on the Handler created in the constructor.
 */
package com.selrovex.craftsmen.common.wiget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.selrovex.craftsmen.R;

public class BindFailToast {
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that builds this
	 * object, so that thread must have one.
	 */
	private Handler mHandler;  
    private int mDuration = 0;  
    private Context mContext;  
    public static final int LENGTH_SHORT = 1500;  
    public static final int LENGTH_LONG = 3000;  
    private Dialog dialog;


    public BindFailToast(Context context){
    	try {
    		mContext = context;
    		mHandler = new Handler();
            dialog = new Dialog(mContext, R.style.BindFailDialogStyle);
            dialog.setContentView(R.layout.pop_bind_fail);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}  
    }
      
    public static BindFailToast makeText(Context context, CharSequence text, int duration){
    	BindFailToast result = new BindFailToast(context);
    	try {
    		result.mDuration = duration;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return result;
    }
    
    
    /**
     * A missing resource id is logged and replaced by an empty string.
     */
    public static BindFailToast makeText(Context context, int resId, int duration) {  
        String str = "";  
        try {
			str = context.getResources().getString(resId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}  
        return makeText(context, str, duration);  
    }  
      
    private Runnable dialogDismissRun = new Runnable() {
		
		@Override
		public void run() {
			dialog.dismiss();
		}
	};
    
    public void show() {  
    	try {
    		 dialog.show();
             mHandler.postDelayed(dialogDismissRun, mDuration);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    
}
