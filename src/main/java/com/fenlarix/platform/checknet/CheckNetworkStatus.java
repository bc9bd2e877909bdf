/*
 * Inspects and changes the device's connectivity: the active network, the mobile data switch,
 * Wi-Fi state, SIM operator, telephony network type and the APN table. Mobile data is read and
 * toggled by reflection on ConnectivityManager's getMobileDataEnabled and setMobileDataEnabled,
 * with the shared alert dialog reporting each step. setApn drives APN handling through
 * getSimOperator, getAllAPN and createApn: the operator code picks a matching APN row, or a new
 * row is inserted and its id kept in the id field, and that id is then written to the current-APN
 * URI. Fields such as wifiStateFlag, simOperator, isMobileDataEnable, type and id cache the last
 * value read, so getters and later calls see the results of earlier ones.
 */
package com.fenlarix.platform.checknet;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckNetworkStatus {
	/**
	 * Values written to and defaulted from the "auto_time" system setting.
	 */
	private final static int ON = 1;
	private final static int OFF = 0;
	protected UIAlertNormal alert = null;
	
	private TelephonyManager telephoneManager = null;
	/**
	 * Two-character operator code cut from the SIM's MCC+MNC string; stays null until
	 * getSimOperator finds a non-empty operator.
	 */
	private String simOperator = null;
    /**
     * _id of the APN row last inserted by createApn, which setApn then makes current.
     */
    private int id;
    private Context context = null;
    private int type;    
    private WifiManager mWifiManager = null;
    private int wifiStateFlag;
    private ConnectivityManager connectivityManager = null;
    /**
     * Last result of the reflected getMobileDataEnabled call, returned as-is by isMobileNetOpen
     * when the call fails.
     */
    private boolean isMobileDataEnable;
    
    private Uri APN_URI;
    private Uri CURRENT_APN_URI;
    
	/**
	 * Looks up the telephony, Wi-Fi and connectivity services once and parses both APN URIs from
	 * Constants, so every later method can use them without null checks.
	 */
	public CheckNetworkStatus(Context context) {
		super();
		this.context = context;
		telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);   
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		APN_URI = Uri.parse(Constants.APNNet.APN_URI);
		CURRENT_APN_URI = Uri.parse(Constants.APNNet.CURRENT_APN_URI);
		connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		alert = new UIAlertNormal(context);
	}

	public int getWifiStateFlag() {
		return wifiStateFlag;
	}

	public void setWifiStateFlag(int wifiStateFlag) {
		this.wifiStateFlag = wifiStateFlag;
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	 /**
	  * Returns the raw setting value, OFF (0) when the setting is absent.
	  */
	 public int booleanAutoTime( Context context){  
	        int nAutoTimeStatus=Settings.System.getInt(context.getContentResolver(), "auto_time", OFF);
	        return nAutoTimeStatus;  
	    }  
	    
	   public void setAutoTime(Context context) {
		   
		   Settings.System.putInt(context.getContentResolver(), "auto_time", ON);
		   
	   }
	    
	    /**
	     * With no active network, fixed placeholder texts are stored instead, so callers always
	     * get both fields filled.
	     */
	    public NetworkModule getNetworkStatus() {
	    	NetworkModule nm = new NetworkModule();
	    	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	    	if(networkInfo != null) {
	    		nm.setNetworkStyle(networkInfo.getTypeName());
	    		nm.setNetworkStatus(networkInfo.getState().toString());
	    	} else {
	    		nm.setNetworkStyle("没有连接到网络");
	    		nm.setNetworkStatus("网络不可用");
	    	}
	    	return nm;
	    }
	    
	    /**
	     * On a reflection failure a toast is shown and the previously cached value is returned,
	     * false if no read has succeeded yet.
	     */
	    public boolean isMobileNetOpen() {
			try {
				isMobileDataEnable = (Boolean) invokeMethod("getMobileDataEnabled", null);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "移动网络状态获取失败！", Toast.LENGTH_SHORT).show();
			}
			return isMobileDataEnable;
		}
	    
		/**
		 * Both conditions must hold: data enabled, and the current APN name containing "net" in
		 * any case, e.g. "3gnet" passes while "3gwap" fails. Also refreshes wifiStateFlag as a
		 * side effect.
		 */
		public boolean getMobileNetState() {
			String cur_APN;
			connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			cur_APN=getCurrentAPN();
			wifiStateFlag=mWifiManager.getWifiState();
			
			return (isMobileNetOpen() && cur_APN.toLowerCase(Locale.US).indexOf("net")>-1);
		}
		
		
		
		/**
		 * Compares the current data state with the requested one; only when they differ is
		 * setMobileDataEnabled invoked, otherwise the dialog just reports the existing state. Any
		 * exception is printed and swallowed.
		 */
		public void setMobileNet(boolean is) {
			try {
				connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				isMobileDataEnable = (Boolean) invokeMethod("getMobileDataEnabled", null);
				if(! isMobileDataEnable && is) {
						alert.updateViewByLoading("正在开启",UserContants.ALERT_SHOW_TIME_LONG);
					alert.showDialog();
					invokeBooleanArgMethod("setMobileDataEnabled",is);	
					
				}
				if(isMobileDataEnable && is) {
					alert.updateView("网络已开启", R.drawable.alert_success_tip,UserContants.ALERT_SHOW_TIME_LONG);
					alert.showDialog();
				}
				if(isMobileDataEnable && ! is) {
					alert.updateViewByLoading("正在关闭",UserContants.ALERT_SHOW_TIME_LONG);
					alert.showDialog();
					invokeBooleanArgMethod("setMobileDataEnabled",is);	
				}
				if(! isMobileDataEnable && ! is) {
					alert.updateView("网络已关闭", R.drawable.alert_success_tip,UserContants.ALERT_SHOW_TIME_LONG);
					alert.showDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
        /**
         * Flips mobile data to the opposite of its current state.
         */
        public void setMobileNetAuto() {
    		try {
    			connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    			isMobileDataEnable = (Boolean) invokeMethod("getMobileDataEnabled", null);
    			if(! isMobileDataEnable) {
    						alert.updateViewByLoading("开启移动网络",UserContants.ALERT_SHOW_TIME_LONG); 						
    						alert.showDialog();
    					invokeBooleanArgMethod("setMobileDataEnabled",true);
    			}
    			// isMobileDataEnable is not changed by the branch above, so only one of the two
    			// branches runs per call.
    			if(isMobileDataEnable) {
						alert.updateViewByLoading("关闭移动网络",UserContants.ALERT_SHOW_TIME_LONG); 						
							alert.showDialog();
					invokeBooleanArgMethod("setMobileDataEnabled",false);	
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
        
        /**
         * With a null arg, argsClass stays null and getMethod looks up the no-parameter overload,
         * which is how getMobileDataEnabled is called.
         */
        public Object invokeMethod(String methodName, Object []arg)throws Exception {     	   
     	   Class ownerClass = connectivityManager.getClass();  
 	       Class  []argsClass = null;  
 	        if (arg != null) {  
 	            argsClass = new Class[1]; 
 	            argsClass[0] = arg.getClass();  
 	       }  
 	       Method method = ownerClass.getMethod(methodName, argsClass);  	
 	       return method.invoke(connectivityManager, arg);
        }
        
      /**
       * The parameter type is set to boolean.class explicitly, since a boxed argument's getClass()
       * would give Boolean.class and not match a primitive boolean parameter.
       */
      public Object invokeBooleanArgMethod(String methodName, boolean value)throws Exception {     	   
    	   Class ownerClass = connectivityManager.getClass();  
	       Class  []argsClass = new Class[1]; 
	       argsClass[0] = boolean.class;
	       Method method = ownerClass.getMethod(methodName, argsClass);  	
	       return method.invoke(connectivityManager, value);
       }
       
       public List<ScanResult> getWlanStatus(){
    	   List<ScanResult> list = mWifiManager.getScanResults();
    	   return list;
       }
       
	  /**
	   * Maps the four WifiManager states to Constants texts; any other state, such as unknown,
	   * yields an empty string.
	   */
	  public String getWifiState(){
    	  String wifi_state ="";
    	   wifiStateFlag=mWifiManager.getWifiState();
    	   if(wifiStateFlag== WifiManager.WIFI_STATE_DISABLING){
    		   wifi_state = Constants.Wifi.WIFI_STATE_DISABLING;//正在关闭
    	   }
    	   if(wifiStateFlag== WifiManager.WIFI_STATE_DISABLED){
    		  wifi_state = Constants.Wifi.WIFI_STATE_DISABLED;//已关闭
    	   }
    	   if(wifiStateFlag== WifiManager.WIFI_STATE_ENABLING){
    	  	  wifi_state = Constants.Wifi.WIFI_STATE_ENABLING;//正在启动
    	   }
    	   if(wifiStateFlag== WifiManager.WIFI_STATE_ENABLED){
    		 wifi_state = Constants.Wifi.WIFI_STATE_ENABLED;//已开启
    	   }
    	   return wifi_state;
       }
	   
	   /**
	    * Disabling and disabled states only show a toast; enabling and enabled states switch Wi-Fi
	    * off, and only the enabled case also shows a toast.
	    */
	   public void closeWifi(){
		   wifiStateFlag=mWifiManager.getWifiState();
    	   if(wifiStateFlag== WifiManager.WIFI_STATE_DISABLING){
    		   Toast.makeText(context, "WIFI正在关闭", Toast.LENGTH_SHORT).show();//正在关闭
    	   }
    	   if(wifiStateFlag== WifiManager.WIFI_STATE_DISABLED){
    		  Toast.makeText(context, "WIFI已关闭", Toast.LENGTH_SHORT).show();//已关闭
    	   }
    	   if(wifiStateFlag== WifiManager.WIFI_STATE_ENABLING){
    		   mWifiManager.setWifiEnabled(false);	//正在启动
    	   }
    	   if(wifiStateFlag== WifiManager.WIFI_STATE_ENABLED){
    		  mWifiManager.setWifiEnabled(false);
    		  Toast.makeText(context, "WIFI已关闭", Toast.LENGTH_SHORT).show();//已开启
    	   }
	   }
	   
	   
	   
       public String getSimOperator(){
    	   if (telephoneManager.getSimOperator() != null && ! telephoneManager.getSimOperator().equals("")){
    		   // The operator string is MCC followed by MNC, so characters 3 and 4 are the first
    		   // two MNC digits, e.g. "46001" gives "01". An empty or null operator leaves the
    		   // cached value unchanged.
    		   simOperator = telephoneManager.getSimOperator().substring(3, 5);//获取sim卡的运营商，可能为空
    	   }
    	   return simOperator;
       }
       
       public int getNetworkType() {
    	   type=telephoneManager.getNetworkType();
    	   
    	   return type;
       }
       
        /**
         * Groups the raw TelephonyManager network type codes into display labels; any code not
         * listed falls through to the generic label.
         */
        public String getMobileNetwork(){
        	String mobileNetWork;
        	type=telephoneManager.getNetworkType();
     	   if(type==3 || type == 8){//联通3G
     		   mobileNetWork="联通3G";
     	   }else if(type==1 || type == 2){//移动或者联通2G
     		   mobileNetWork="移动或者联通2G";
     	   }else if(type==4){//电信2G
     		   mobileNetWork="电信2G";
     	   }else if(type==5 || type == 6){//电信3G
     		   mobileNetWork="电信3G";
     	   }else{
     		   mobileNetWork="其他网络信号";//其他
     	   }
    	   return mobileNetWork;
       }
       
       
       /**
        * Reads the "apn" column of the first row of the current-APN query, or returns the
        * placeholder text when the cursor is null or empty.
        */
       public String getCurrentAPN(){
    	   String result = "接入点尚未设定";
    	   Cursor cr =context.getContentResolver().query(CURRENT_APN_URI, null, null, null, null);
    	   
    	   if(cr != null && cr.moveToNext()){
    		   String apn = cr.getString(cr.getColumnIndex("apn"));
    		   result = apn;
    	   }
    	
    	   return result;
       }
       
       /**
        * Builds one ApnModule per row with its _id, name, apn and proxy columns; a null cursor
        * yields an empty list.
        */
       public List<ApnModule> getAllAPN(){
    	   Cursor cr =context.getContentResolver().query(APN_URI, null, null, null, null);
    	   ApnModule apn = null;
    	   List<ApnModule> apnList = new ArrayList<ApnModule>();
    	   
    	   while(cr != null && cr.moveToNext()){
    		   apn = new ApnModule();
    		   String id = cr.getString(cr.getColumnIndex("_id"));
    		   String name = cr.getString(cr.getColumnIndex("name"));
    		   String apnstr = cr.getString(cr.getColumnIndex("apn"));
    		   String proxy = cr.getString(cr.getColumnIndex("proxy"));
    		   apn.setId(id);
    		   apn.setName(name);
    		   apn.setApn(apnstr);
    		   apn.setProxy(proxy);
    		   apnList.add(apn);
    	   }
    	   
    	   return apnList;
       }
       
       /**
        * Needs simOperator set beforehand, as setApn does; the operator picks the name, apn and
        * numeric values, and any code other than the two matched ones falls into the last branch
        * with its own code as mnc.
        */
       public void createApn(Context context){
    	   ContentResolver resolver = context.getContentResolver();
    	   ContentValues values = new ContentValues();
    	   if (simOperator.equals(Constants.Check.SIM_MNC_CUCC)){
    		   values.put("name", "3gnet");
    		   values.put("apn", "3gnet");
    		   values.put("mcc", "460");
    		   values.put("mnc", Constants.Check.SIM_MNC_CUCC);
    		   values.put("numeric", "46001");
    	   }else if(simOperator.equals(Constants.Check.SIM_MNC_CT)){
    		   values.put("name", "ctnet");
    		   values.put("apn", "ctnet");
    		   values.put("mcc", "460");
    		   values.put("mnc", Constants.Check.SIM_MNC_CT);
    		   values.put("numeric", "46003");
    	   } else {
    		   values.put("name", "cmnet");
    		   values.put("apn", "cmnet");
    		   values.put("mcc", "460");
    		   values.put("mnc", simOperator);
    		   values.put("numeric", "46002");
    	   }
    	   Cursor c = null;
    	   // The inserted row is queried back to read its _id into the id field; if insert returns
    	   // null, id keeps its earlier value.
    	   Uri newRow = resolver.insert(APN_URI, values);
    	   if(newRow != null){
    		   c = resolver.query(newRow, null, null, null, null);
    		   int idIndex = c.getColumnIndex("_id");
    		   c.moveToFirst();
    		   id = c.getShort(idIndex);
    	   }
    	   
    	   if(c != null)
    		   c.close();
       }
       
       /**
        * Returns without changes when no SIM operator is known.
        */
       public void setApn(Context context){
    	   simOperator = getSimOperator();
    	   if (simOperator == null) return;
    	   boolean setOk = false;
    	   ContentResolver resolver = context.getContentResolver();
    	   ContentValues values = new ContentValues();
    	   List<ApnModule> list = getAllAPN();
    	   
    	   // Every row is checked, so when several rows match the operator the last one's id ends
    	   // up in apn_id.
    	   for(int i=0; i<list.size(); i++){
    		   if (simOperator.equals(Constants.Check.SIM_MNC_CUCC) && list.get(i).getApn().toLowerCase(Locale.US).equals(Constants.APNNet.GNET_3)){
    			   values.put("apn_id", list.get(i).getId());
    			   setOk = true;
    		   }
    		   if ((simOperator.equals(Constants.Check.SIM_MNC_CMCC00) || simOperator.equals(Constants.Check.SIM_MNC_CMCC02) 
    				   || simOperator.equals(Constants.Check.SIM_MNC_CMCC07)) 
    				   && list.get(i).getApn().toLowerCase(Locale.US).equals(Constants.APNNet.CMNET)){
    			   values.put("apn_id", list.get(i).getId());
    			   setOk = true;
    		   }
    		   if (simOperator.equals(Constants.Check.SIM_MNC_CT) && list.get(i).getApn().toLowerCase(Locale.US).equals(Constants.APNNet.CTNET)){
    			   values.put("apn_id", list.get(i).getId());
    			   setOk = true;
    		   }
    	   }
    	   
    	   // With no matching row, a new one is created; createApn stores its _id in the id field,
    	   // which is read right after.
    	   if(! setOk){
    		   createApn(context);
    		   values.put("apn_id", id);
    	   }
    	   
    	   // Writing apn_id to the current-APN URI is what selects the chosen row.
    	   resolver.update(CURRENT_APN_URI, values, null, null);
       }
       
       /**
        * Prefixes are tested in order on the lowercased name and the first hit wins, e.g.
        * "Default-APN" returns "default"; a name matching none returns an empty string.
        */
       public static String matchAPN(String currentName){
    	   currentName = currentName.toLowerCase(Locale.US);
    	   if(currentName.startsWith(Constants.APNNet.CMNET)){
    		   return Constants.APNNet.CMNET;
    	   }else if(currentName.startsWith(Constants.APNNet.CMWAP)){
    		   return Constants.APNNet.CMWAP;
    	   }else if(currentName.startsWith(Constants.APNNet.GNET_3)){
    		   return Constants.APNNet.GNET_3;
    	   }else if(currentName.startsWith(Constants.APNNet.GWAP_3)){
    		   return Constants.APNNet.GWAP_3;
    	   }else if(currentName.startsWith(Constants.APNNet.UNINET)){
    		   return Constants.APNNet.UNINET;
    	   }else if(currentName.startsWith(Constants.APNNet.UNIWAP)){
    		   return Constants.APNNet.UNIWAP;
    	   }else if(currentName.startsWith(Constants.APNNet.CTNET)){
    		   return Constants.APNNet.CTNET;
    	   }else if(currentName.startsWith(Constants.APNNet.CTWAP)){
    		   return Constants.APNNet.CTWAP;
    	   }else if(currentName.startsWith("default")){
    		   return "default";
    	   }
    	   
    	   return "";
       }
    
}
