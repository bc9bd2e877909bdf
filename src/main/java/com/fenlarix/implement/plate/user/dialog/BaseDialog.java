/*
 * Base for the app's AlertDialogs, giving subclasses two ways to dim the screen behind the dialog:
 * initWindowAlpha uses DIALOG_BACKGROUND_ALPHA and initWindowAlpha2 uses DIALOG_TRANSPARENT_ALPHA.
 */
package com.fenlarix.implement.plate.user.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

import com.fenlarix.common.col.UserContants;

public abstract class BaseDialog extends AlertDialog {

	protected BaseDialog(Context context) {
		super(context);
	}
	
	protected BaseDialog(Context context,
			int theme) {
		super(context,theme);
	}
	
	protected void initWindowAlpha(){
		WindowManager.LayoutParams lp =this.getWindow().getAttributes();  
		lp.dimAmount = UserContants.DIALOG_BACKGROUND_ALPHA;
		this.getWindow().setAttributes(lp); 
		// Both variants also add FLAG_ALT_FOCUSABLE_IM, which changes how the window interacts
		// with the soft keyboard.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
	}
	
	protected void initWindowAlpha2(){
		WindowManager.LayoutParams lp =this.getWindow().getAttributes();  
		lp.dimAmount = UserContants.DIALOG_TRANSPARENT_ALPHA;
		this.getWindow().setAttributes(lp); 
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
	}
}
