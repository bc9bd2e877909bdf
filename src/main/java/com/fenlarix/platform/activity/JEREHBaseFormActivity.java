/*
 * Provides a base form screen whose subclasses fill in the hooks. Submission runs
 * onSubmitFormDataListener, which checks the network, then checkFormData, then newThreadToSubmit.
 * newThreadToSubmit shows the loading alert, runs executeSubmitFormData on a worker thread, and
 * posts submitFormDataCallBack back to the calling thread's Handler. Without a network, a shared
 * confirm dialog offers to turn on mobile data or open the wireless settings screen. Form values
 * move between an object and the views under the theForm layout through SetterFormUtils and
 * GetterFormUtils.
 */
package com.fenlarix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.FrameLayout;

import com.fenlarix.common.view.FooterView;
import com.fenlarix.common.view.NetErrorReceiver;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.GetterFormUtils;
import com.fenlarix.platform.activity.utils.SetterFormUtils;
import com.fenlarix.platform.checknet.CheckNetworkStatus;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

/*
Description: 表单模板
*/
public abstract class JEREHBaseFormActivity extends JEREHBaseActivity{

  // 成功提交表单提示信息
  protected String formSumitTipTitle;
  protected String formSumitTipContent;
  /**
   * Page footer, assigned by subclasses; the list subclass's search callbacks skip it when it is
   * null.
   */
  protected FooterView footer;
  
  // 执行的删除或者保存服务成功后会有返回对象
  protected DataControlResult result;// socket返回信息
  
  /**
   * Text shown by showLoad in the loading alert; set it before newThreadToSubmit to change what
   * the user sees.
   */
  protected String submitHintMsg= "正在提交请求";
  /**
   * Created in onCreate; if that step fails it stays null, and showLoad's catch absorbs the
   * resulting exception.
   */
  protected UIAlertNormal alert=null; 
  
  /**
   * Built lazily by onSubmitFormDataListener or showNetSetting and then reused by both, so the
   * first caller fixes its texts.
   */
  protected UIAlertConfirm netConfirm;// 网络状态选择确认窗口
  /**
   * Created on first use by onNetAutoOpen and kept for later calls.
   */
  protected CheckNetworkStatus netCheck;// 网络状态查询工具
  /**
   * Looked up and assigned by JEREHBaseListActivity.startSearchData; null when the layout has no
   * netErrorParentView.
   */
  protected FrameLayout netErrorParentView;// 显示网络状态图层
  /**
   * Created at most once, and only when netErrorParentView exists.
   */
  protected NetErrorReceiver netErrorReceiver;// 显示网络状态

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Any exception from super.onCreate or from building the alert is swallowed, leaving alert
    // null.
    try{
    super.onCreate(savedInstanceState);
       alert = new UIAlertNormal(this);
    }catch(Exception ex){
    }
  }
  /**
   * 显示正在加载信息
   *
   */
  public void showLoad(){
    try{
      // The loading text is applied before the dialog is shown, so it appears with the current
      // submitHintMsg.
      alert.updateViewByLoading(this.submitHintMsg);
      alert.showDialog();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * 初始化数据
   *
   */
  public boolean initLayoutData(){
        // The default accepts; subclasses override it to report failure.
        return true;    
      }
  
  /**
   * 初始化表单对象
   *
   */
  public boolean initFormObject(){
        return true;  
      }
  
  /**
   * 给活动表单对象负值
   *
   */
  @Override
  public void setFormObjectValue(Object formObject){
    try{
      // Copies the object's values into the views under theForm; any exception is silently
      // ignored.
      SetterFormUtils setter=new SetterFormUtils(formObject,this);
      setter.execSetter(findViewById(R.id.theForm));
    }catch(Exception e){
    }
  }
  
  /**
   * 从活动表单中获取对象变量
   *
   */
  @Override
  public boolean getFormObjectValue(Object formObject,boolean isCheck){
    // Returns true only when execGetter returns 1; any other code, such as 0, and any exception
    // give false.
    boolean result=false;
    try{
      GetterFormUtils getter= new GetterFormUtils(formObject,this);
      int v=getter.execGetter(findViewById(R.id.theForm),isCheck);
      if(v==1){
        result=true;
      }else{
        result=false;
      }
    }catch(Exception e){
      
    }
    return result;
  }
  
  /**
   * 检查表单数据合法性提示信息处理
   *
   */
  public void onCheckFormDataVal(){
  }
  
  /**
   * 转回
   */
  public void returnToHomeListener() {
  }
  /**
   * 执行数据提交
   * 
   */
  public void executeSubmitFormData(){
  }
  /**
   * 表单信息保存操作回调函数
   *
   */
  public void submitFormDataCallBack(){
  }
  /**
   * 确认表单数据是否有效 已通过返回true 未通过返回false
   */
  public boolean checkFormData(){
        // Default validation passes every form, so submission goes straight to newThreadToSubmit.
        return true;   
  }
  /**
   * 保存数据为草稿
   * 
   * @param tg
   *            编辑标记
   */
  public void saveFormDataAsDraft(final Integer tg){
  }
  /**
   * 跳转确认
   * 
   * @param tg
   *            事件标记
   */
  public void confirmJumpToActivity(final Integer tg) {
  }
  
  /**
   * 跳转确认回调函数
   * 
   * @param tg
   *            事件标记
   */
  public void confirmJumpToActivityCallBack(Integer tg) {
    // The tag is ignored; confirming always jumps.
    this.jumpToActivity();
  }
  
  /**
   * 提交数据线程执行
   *
   */
  public void newThreadToSubmit(){
    // new Handler() binds to the calling thread's Looper, so call this from the UI thread for the
    // callback to run there; on a thread without a Looper the constructor throws and the catch
    // below swallows it.
    try{
      this.showLoad();
      Handler handler= new Handler();
      //提交表单后回调函数
      final Runnable callBack=new Runnable(){
        @Override
        public void run() {
       //判断执行过程中是否有异常
       try{
           // If the callback throws, the loading alert is dismissed here; otherwise closing it is
           // left to submitFormDataCallBack.
           submitFormDataCallBack();
       }catch(Exception ex){
           if(alert!=null){
             alert.dismiss();
           }
       }
        }  
      };
    //提交执行线程函数
     Thread thread = new Thread(){
       @Override
       public void run() {
        //执行Socket连接事件 
          try{
            // A failed submission is only printed, and the callback is still posted, so
            // submitFormDataCallBack runs on success and failure alike.
            executeSubmitFormData();
          }catch(Exception ex){
        	  ex.printStackTrace();

          }
          handler.post(callBack);
       }  
      };
      thread.start();
    }catch(Exception e){
    }
  }
  
  /**
   * 提交表单数据事件监听
   * 
   * @param tg
   *            事件编辑标记
   * 
   */
  public void onSubmitFormDataListener(final Integer tg) {
    try{
      //查看网络情况
      JEREHNetInfoUtils netInfo=new JEREHNetInfoUtils();
      // Network is checked before validation, so offline users see the network dialog even if the
      // form is invalid.
      if(netInfo.checkNetInfoStatus(this)){
           //表单数据的合法性检测 
            if(this.checkFormData()){
            	this.newThreadToSubmit();
            }else{
            	onCheckFormDataVal();//错误提示
            }
      }else{
        if(netConfirm==null){
             // The method names onNetAutoOpen and onNetSetting are passed as strings for the
             // confirm and third buttons.
             netConfirm=new UIAlertConfirm(this,this,"网络不给力，请检查手机3G或Wi-Fi(无线)是否打开。","onNetAutoOpen","");
             netConfirm.setConfirmBtnText("自动开启");
             netConfirm.setThreeBtnText("设置网络");
             netConfirm.setCancelBtnText("取消");
             netConfirm.setThreeMethodName("onNetSetting");
        }
        netConfirm.showDialog();
      }
    }catch(Exception ex){
      // Any failure in the network check, validation or dialog setup is only logged.
      Log.i("Systemout",ex.toString());
      ex.printStackTrace();
    }
  }
  
  /**
   * 网络数据设置  自动开启网络
   * @param tg 事件编辑标记
   *            
   */
  public void onNetAutoOpen(Integer tg){
    if(netCheck==null){
      netCheck= new CheckNetworkStatus(this);
    }
    // Asks CheckNetworkStatus to enable mobile data; the tag is unused.
    netCheck.setMobileNet(true);
  }
  
  /**
   * 网络数据设置
   * @param tg 事件编辑标记
   *            
   */
  public void onNetSetting(Integer tg){
    // Opens the system wireless settings screen; the tag is unused.
    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
    startActivity(intent);
  }
  
  /**
   * 开启新线程开始提交数据
   * @param tg 事件编辑标记
   */
  public void submitThreadStart(final Integer tg) {
      // The tag is ignored.
      this.newThreadToSubmit();
  }
  /**
   * 隐藏虚拟键盘
   */
  public void commHiddenKeyboard() {
   //取消所有输入框的指针 把指针移动到view上面
    findViewById(R.id.theForm).setFocusable(true);
    // Making the form container focusable and giving it focus takes focus away from every input
    // field.
    findViewById(R.id.theForm).setFocusableInTouchMode(true);
    findViewById(R.id.theForm).requestFocus();
  }
  
  /**
   * 通用页面描述: 确认框回调函数<br/>
   * <p/>
   * 
   * @param tg
   *            事件标记
   *          
   */
  public void callBackConfirm(final Integer tg) {
    // Tag 0 submits and tag 1 jumps; other values do nothing. A null tag throws
    // NullPointerException on unboxing.
    switch(tg){
    case 0: 
    	this.newThreadToSubmit();
            break;
    case 1:
            //界面转跳
            this.jumpToActivity();
            break;
    default:
            break;
    }
  }
  
  /**
   * 确认信息取消回调函数
   * 
   * @param tg
   *            事件标记
   */
  public void callBackCancel(final Integer tg) {
    //如果需要增加功能则判断标记
    switch(tg){
    // Only tag 1 jumps on cancel; other tags do nothing.
    case 1: 
           jumpToActivity();
           break;
    }
  }
  

  /**
   * 保存数据为草稿回调函数
   * 
   * @param tg
   *            编辑标记
   */
  public void saveFormDataAsDraftCallBack(final Integer tg){
  }
  
  /**
   * 界面转跳函数
   */
  @Override
  public void jumpToActivity(){
  }
  
  @Override
  public void onBackPressed() {
    // Plain back behavior with nothing extra.
    super.onBackPressed();
  }
  
  /**
   * 设置网络
   */
  public void showNetSetting(){
    // Builds the same dialog as onSubmitFormDataListener through the shared netConfirm field,
    // without checking the network first.
    if(netConfirm==null){
      netConfirm=new UIAlertConfirm(this,this,"网络不给力，请检查手机3G或Wi-Fi(无线)是否打开。","onNetAutoOpen","");
      netConfirm.setConfirmBtnText("自动开启");
      netConfirm.setThreeBtnText("设置网络");
      netConfirm.setCancelBtnText("取消");
      netConfirm.setThreeMethodName("onNetSetting");
    }
    netConfirm.showDialog();
   }
  
  
  /**
   * 组件处理重写点击事件 
   * @param tg
   */
  @Override
  public void returnButtonOnclickLisenter(Integer tg) {
    // The parent's handling runs first, then the subclass's return hook.
    super.returnButtonOnclickLisenter(tg);
    returnToHomeListener();
  }
  
  /**
   * 组件处理重写点击事件 
   * @param tg
   */
  public void onInfoEditBtnClickLisenter(Integer tg) {
    // Pressing the edit button starts the full submit flow with its tag.
    onSubmitFormDataListener(tg);
  }
}
