/*
 * Menu for one chat message offering resend, copy and delete. setLocation must be called first,
 * since createView reads the stored message to decide which buttons appear. Resend and delete call
 * back into the host object by reflection, looking up public reSendMessage or
 * deleteaMessageCallBack methods that take a WcmCmsMemberMessage. Delete also passes the message
 * to SystemDataLisenter before that callback. Copy puts the text on the clipboard and shows a
 * short confirmation alert.
 */
package com.fenlarix.implement.plate.user.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.lang.reflect.Method;

/**
 * 消息弹出框
 * 
 */

public class MessageOPChioceDialog extends BaseDialog implements
		DialogInterface {
	public int contentAlpha;
	public float alpha = UserContants.DIALOG_BACKGROUND_ALPHA;
	public int showTime;
	public Context ctx;
	public Object activity;
	private View view;// 视图
	public int location;
	public WcmCmsMemberMessage message;
	public boolean outSideClose;
	

	public MessageOPChioceDialog(Context context,Object activity) {
		super(context);
		this.ctx = context;
		this.activity=activity;
		this.initWindowAlpha();
		
	}

	public void showDialog(){
		this.show();
		this.getWindow().setContentView(createView());
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 *1、如果FLAG为-1那么重发按钮出现
	 *2、如果此消息中有可以拷贝的文字，那么出现复制连接
	 */

	public View createView() {
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			view = inflater.inflate(R.layout.dialog_message_op_chioce, null);
			final UIButton btn1 = (UIButton) view.findViewById(R.id.reSendMsgBtn);
			btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MessageOPChioceDialog.this.dismiss();
					// 调用主activity的方法
					try {
						// getMethod finds only public methods, inherited ones included; if the
						// host lacks one, the exception is printed and nothing else happens.
						Method cMethod = activity.getClass().getMethod(
								"reSendMessage", 
								WcmCmsMemberMessage.class
								);
						cMethod.invoke(activity, message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			UIButton btn2 = (UIButton) view.findViewById(R.id.copyMsgBtn);
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MessageOPChioceDialog.this.dismiss();
					//处理剪切板的粘贴
					ClipboardManager cmb = (ClipboardManager)MessageOPChioceDialog.this.ctx.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(message.getTextMessage());
					final UIAlertNormal alert = new UIAlertNormal(MessageOPChioceDialog.this.ctx,"已复制",R.drawable.alert_success_tip,UserContants.ALERT_SHOW_TIME);
					alert.showDialog();
				}
			});
			UIButton btn3=(UIButton)view.findViewById(R.id.deleteMsgBtn);
			btn3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				  MessageOPChioceDialog.this.dismiss();	
				  // deleteMessageFlush runs before the host callback, so the host is told only
				  // after it returns.
				  SystemDataLisenter.deleteMessageFlush(ctx, message);
				//调用主activity的方法
				try {
					Method cMethod = activity.getClass().getMethod(
							"deleteaMessageCallBack", 
							WcmCmsMemberMessage.class
							);
					cMethod.invoke(activity, message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			});
			UIButton btn4=(UIButton)view.findViewById(R.id.cancelBtn);
			btn4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				  MessageOPChioceDialog.this.dismiss();					
				}
			});
		}

		// These checks sit outside the null test, so a reused dialog updates its buttons for each
		// new message: a flag of -1 shows resend and its margin, any other flag hides them.
		if(message.getFlag()==-1){
			
			view.findViewById(R.id.oneMargin).setVisibility(View.VISIBLE);
			view.findViewById(R.id.reSendMsgBtn).setVisibility(View.VISIBLE);
		}else{
	      view.findViewById(R.id.oneMargin).setVisibility(View.GONE);
	      view.findViewById(R.id.reSendMsgBtn).setVisibility(View.GONE);
		}
	
		// Copy shows only for non-empty text; a null or "" text hides it.
		if(message.getTextMessage()!=null&&!message.getTextMessage().equalsIgnoreCase("")){
			view.findViewById(R.id.copyMsgBtn).setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.copyMsgBtn).setVisibility(View.GONE);
		}
		
		return view;
	}


	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	/**
	 * Stores the message this menu acts on; location is kept for callers and is not read here.
	 */
	public void setLocation(int location,WcmCmsMemberMessage message) {
		this.location = location;
		this.message=message;
	}
	

}
