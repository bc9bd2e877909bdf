/*
 * Shows one followed user's photo, phone, address and follow status, and lets the user change that
 * status. getTitleByStatus turns a status into the label, the button text and the status a click
 * will request, which is kept in changeStatus. A click sends the change on a worker thread. The
 * worker stores the reply in the inherited result field and posts callBack to a Handler. On
 * success, callBack applies the new status to the view and saves the relation locally.
 */
package com.fenlarix.implement.plate.care.page;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.care.service.CareControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.HashMap;

public class MyCarePage extends BasePage {
	
	/**
	 * Relation being shown. Its status changes in memory and is saved only after a change
	 * succeeds.
	 */
	private JkCareRelation care ;
	private UITextView careBtn ;
	private UIImageView userFace ;
	private TextView address ;
	private TextView tel ; 
	private TextView status ;  
	private UILinearLayout carePanel ;
	private FENLARIXImageLoader imageLoder ; 
	private CareControlService careControlService ; 
	/**
	 * Status the next click will send, taken from the "changeStatus" entry of the service's map.
	 */
	private String changeStatus ; 
	
	
	private Thread thread ;
	private Handler handler ; 
	private Runnable callBack ;
	
	
	public MyCarePage(Context ctx ,JkCareRelation care) {
		this.ctx = ctx ;
		this.care = care ;
		imageLoder = new FENLARIXImageLoader() ; 
		careControlService = new CareControlService(ctx) ; 
		this.alert = new UIAlertNormal(ctx) ;
		this.initPages();
	}

	public void initPages() {
		this.view =  LayoutInflater.from(ctx).inflate(R.layout.page_mycare_layout, null);
		careBtn =(UITextView)this.view.findViewById(R.id.careBtn) ;
		carePanel = (UILinearLayout)this.view.findViewById(R.id.carePanel) ; 
		tel = (TextView)this.view.findViewById(R.id.tel) ;
		address = (TextView)this.view.findViewById(R.id.address) ; 
		 status = (TextView)this.view.findViewById(R.id.status) ; 
		userFace = (UIImageView)this.view.findViewById(R.id.userFace) ; 
		
		carePanel.setDetegeObject(this) ;
		this.initElement() ; 
	}

	public void initElement() {
		((UITextView)view .findViewById(R.id.leftBtn)).setText("关注") ; 
		imageLoder.displayImage(JEREHCommStrTools.getFormatStr(care.getHeadImg()), userFace) ;
		// "暂无信息" (no information) is passed as the fallback text for an empty phone or address.
		tel.setText(JEREHCommStrTools.getFormatStr(care.getTel(),"暂无信息")) ; 
		address.setText(JEREHCommStrTools.getFormatStr(care.getAddress(),"暂无信息")) ; 
		changeTextByStatus(care.getStatus()) ; 
	}
	
	private void changeTextByStatus(String statusStr){
		HashMap<String, String> infoMap = careControlService.getTitleByStatus(statusStr) ;
		status.setText(infoMap.get("status")) ;
		// Without "change" text the panel is hidden, so no status change can be requested from
		// this page.
		if(JEREHCommStrTools.checkNotEmpty(infoMap.get("change"))){
			carePanel.setVisibility(View.VISIBLE) ;
			careBtn.setText(infoMap.get("change")) ; 
		}else{
			carePanel.setVisibility(View.GONE) ;
		}
		
		// Recomputed on every call, so after a successful change it holds the next target status.
		changeStatus = infoMap.get("changeStatus") ; 
	}
	
	
	/**
	 * flag is ignored, so every click requests the same change.
	 */
	public void careBtnClickListenter(Integer flag){
		addcare() ;
	}
	
	private void addcare(){
		// The Handler binds to the looper of the thread that calls addcare, so callBack runs there
		// rather than on the worker thread.
		handler = new Handler();
		callBack = new Runnable() {  
		    public void run() {  
				if(result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
					// The status is stored before changeTextByStatus runs, because that call
					// overwrites changeStatus with the next target.
					care.setStatus(changeStatus) ; 
					changeTextByStatus(changeStatus) ; 
					alert.updateView("操作成功！", R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME) ;
					alert.showDialog() ; 
					JEREHDBService.saveOrUpdate(ctx, care) ;
				}else{
					alert.updateView("修改关注状态失败！", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME) ;
					alert.showDialog() ; 
				}
		    }  
		};  
		
		thread = new Thread(){  
		    @Override  
		    public void run() {  
		    	// Sends the user id from UserContants.getUserInfo and the followed user's id with
		    	// the target status. result is read only after handler.post, inside callBack.
		    	CommonUser member = UserContants.getUserInfo(ctx) ; 
		    	int careUserId = member.getId() ; 
		    	int caredUserId = care.getId() ;
		    	result = careControlService.changeStatus(careUserId, caredUserId, changeStatus) ; 
		    	handler.post(callBack);   
		    }  
		};  
		thread.start() ;  
	}
	
	
	
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
