/*
 * Shows a dialog that fills the window, with a given title, a description and a cancel button that
 * dismisses it.
 */
package com.telvora.zakirnaik;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class InfoDialog extends Dialog implements android.view.View.OnClickListener{

	Context context;
	Button cancelBtn;	
	
	public InfoDialog(Context context, String title, String desc) {
		super(context);
		
		this.context = context;		
		
		this.setContentView(R.layout.info_dialog);
		
		// The size is set after setContentView; copyFrom keeps the window's other attributes, so
		// only the width and height become MATCH_PARENT.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	    lp.copyFrom(this.getWindow().getAttributes());
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	    this.getWindow().setAttributes(lp);
		
		this.cancelBtn = (Button) this.findViewById(R.id.cancelBtn);
		TextView titleTxt = (TextView) this.findViewById(R.id.titleTxt);
		TextView descTxt = (TextView) this.findViewById(R.id.descTxt);
		titleTxt.setText(title);
		descTxt.setText(desc);
		
		this.cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// The dialog is its own click listener, so the clicked view is compared with cancelBtn
		// before dismissing.
		if (this.cancelBtn == v) {
			this.dismiss();
		}
	}
	
}
