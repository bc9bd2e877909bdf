/*
 * Downloads and installs an app update described by the BbsMobileSoft passed in the start intent.
 * onStartCommand first looks for an APK already on external storage under tbbbsDload. If that file
 * is non-empty, has the expected size and is signed like this app, it opens the installer right
 * away. Otherwise it posts a notification and starts UpdateRunnable on a new thread. That thread
 * runs downloadUpdateFile, which updates the notification's progress, saves the file size to the
 * database, and posts DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to updateHandler. The handler then
 * updates the notification on the main thread.
 */
package com.fenlarix.platform.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Random;

public class UpdateService extends Service {
	
	/**
	 * Replaced by the intent extra on each start; the download thread reads its name, address and
	 * size, and writes the size back.
	 */
	private BbsMobileSoft App = new BbsMobileSoft();//更新的实体类
	private File updateDir = null;//更新文件夹
	private File updateFile = null;//更新文件名
	/**
	 * Static and reset to a random value on each new download, so only the latest download's
	 * notification is updated by the handler and progress code.
	 */
	private static int notifyId = 0;//通知ID
	private static final int DOWNLOAD_COMPLETE = 0;//下载完成
	private static final int DOWNLOAD_FAIL = 1;	//下载失败
	/**
	 * Set from the HTTP Content-Length, used as the divisor for progress percentages, and stored
	 * as the file size after a download.
	 */
	private int updateTotalSize=0;	//更新文件总大小
	private NotificationManager updateNotificationManager = null;//更新通知管理器
	private Notification updateNotification = null;//更新通知对象
	private Intent updateIntent = null;//更新意图
	private PendingIntent updatePendingIntent = null;//更新信息
	
//更新程序的句柄
    private Handler updateHandler = new Handler()
    {   @Override
        public void handleMessage(Message msg)
        {	switch (msg.what)
            {   
        		// The handler runs on the thread that created the service, so the notification and
        		// install intent are issued from there and not from the download thread.
        		case DOWNLOAD_COMPLETE:
        			Uri uri = Uri.fromFile(updateFile);
        			Intent installIntent = new Intent(Intent.ACTION_VIEW);
        			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        			updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent,
							0);
        			// Sound is set only on completion; progress updates reuse the same
        			// notification without setting defaults.
        			updateNotification.defaults = Notification.DEFAULT_SOUND;// 铃声提醒             
        			updateNotification.setLatestEventInfo(UpdateService.this,
        			App.getSoftName(), "下载完成,点击安装。",
        			updatePendingIntent);
        			updateNotificationManager.notify(notifyId, updateNotification);
                 	
			       	// Besides making the notification clickable, the installer is also launched
			       	// directly once the file is present.
			       	if(updateFile.exists()) {
			       		Uri data = Uri.fromFile(updateFile);
			       		Intent intent1 = new Intent();
			       		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			       		intent1.setAction(Intent.ACTION_VIEW);
			       		String type = "application/vnd.android.package-archive";
			       		intent1.setDataAndType(data, type);
			       		startActivity(intent1);
			       	}
				    break; 
            	// On failure the notification gets a null intent, so tapping it does nothing.
            	case DOWNLOAD_FAIL:
            		updateNotification.setLatestEventInfo(UpdateService.this,
        			App.getSoftName(), "下载失败。",
        			null);
            		updateNotificationManager.notify(notifyId, updateNotification);
            		break;
            }
        }
    };
    
    /**
     * 开启更新服务
     */ 
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	try { 
    		// Any failure in this method, such as a missing extra, is swallowed by the outer
    		// catch, which returns 1.
    		App = (BbsMobileSoft)intent.getSerializableExtra("App");
    		// Without mounted external storage nothing is downloaded or installed; the method just
    		// returns.
    		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { 
    			int currentTotalSize = -1;
            try{   
           	    updateDir = new File(Environment.getExternalStorageDirectory() + "/tbbbsDload");
               	updateFile = new File(updateDir.getPath(),App.getSoftName()+".apk");
               	if(updateFile.exists())
               	{
               		 FileInputStream fis = new FileInputStream(updateFile);
               		// available() is taken as the size of the existing file; -1 stays when there
               		// is no file or reading fails.
               		currentTotalSize = fis.available(); 
               	} 
                }catch(Exception e){   
                    // A failure here only leaves currentTotalSize at -1, which sends the flow to a
                    // fresh download.
                    e.printStackTrace();   
                }   
            
            // A file of 5000 bytes is reused when the expected size is 5000, or when the expected
            // size is 0 (unknown), but only if isOwnSignedApk also passes. With an expected size
            // of 6000, or a foreign signature, it is downloaded again.
            if(updateFile.exists() && currentTotalSize > 0 && ((App.getFileSize()>0&&currentTotalSize == App.getFileSize())||App.getFileSize()==0) && isOwnSignedApk(updateFile))
            {
            	 try{
	            	Uri data = Uri.fromFile(updateFile);
		       		Intent inte = new Intent();
		       		inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		       		inte.setAction(Intent.ACTION_VIEW);
		       		String type = "application/vnd.android.package-archive";
		       		inte.setDataAndType(data, type);
		       		startActivity(inte);
            	 }catch(Exception e)
            	 {
            		 // If the installer cannot be started, the user is asked to delete the
            		 // existing APK by hand.
            		 Toast.makeText(this, "请先删除SD卡中tbbbsDload文件夹下名为:"+App.getSoftName()+".apk的文件", Toast.LENGTH_SHORT).show(); 
            	 }
            }else
            {
    			updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    			updateNotification = new Notification(); 
    			updateIntent = new Intent(this, HomeActivity.class);
    			updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent,0);
    			
    			// Seeding with the current time gives each download its own notification id, so a
    			// new download does not overwrite an older notification.
    			Random random = new Random(System.currentTimeMillis()); 
    			notifyId = random.nextInt(); 
    			
    			updateNotification.icon =  R.drawable.notify_app_download; 
    			updateNotification.tickerText = "开始下载";//通知状态栏
    			// The notification starts at "0%" and opens HomeActivity until the handler
    			// replaces its intent with the installer.
    			updateNotification.setLatestEventInfo(this, App.getSoftName(), "0%",updatePendingIntent);
    			updateNotificationManager.notify(notifyId, updateNotification);
    			
	    		// The network work runs off the calling thread; results come back only through
	    		// updateHandler messages.
	    		new Thread(new UpdateRunnable()).start();//这个是下载的重点，是下载的过程
            }
    		}
        	
    		// Both the reuse path and the download path return the default start mode here, which
    		// differs from the fallback value below.
    		return super.onStartCommand(intent, flags, startId);
		} catch (Exception e) {
		}
		return 1;
    }


    /**
     * 下载文件
     * @param downloadUrl 远程文件地址
     * @param saveFile 存储到本地的文件
     * @return 下载的文件总字节数
     * @throws Exception
     */
       	         public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
       	             // fileSize is always 0 here, so downloads start at byte 0 and the RANGE
       	             // header below is never sent.
       	             int fileSize = 0;  
       	             long downFileSize = fileSize; 
       	             int downPresent=0;
       	             URL url = null;
       	             HttpURLConnection httpConnection = null;
       	             InputStream is = null;
       	             FileOutputStream fos = null;
       	             try {
       	                 url = new URL(downloadUrl);
       	                 httpConnection = (HttpURLConnection) url.openConnection();
       	                 httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
       	                 if(fileSize>0)
       	                 {
       	                     httpConnection.setRequestProperty("RANGE", "bytes="+fileSize+"-");
       	                 }
       	                 httpConnection.setConnectTimeout(10000);
       	                 httpConnection.setReadTimeout(20000);
       	                 // The total size is read before the status check and stored in the field
       	                 // that UpdateRunnable saves afterwards.
       	                 updateTotalSize = httpConnection.getContentLength();
       	                 // Only 404 is treated as a failure here; other statuses go on to
       	                 // getInputStream.
       	                 if (httpConnection.getResponseCode() == 404) {
       	                      throw new Exception("fail!");
       	                  }
       	                 is = httpConnection.getInputStream(); 
       	                 // Opened without append, so any partial file from an earlier attempt is
       	                 // overwritten.
       	                 fos = new FileOutputStream(saveFile, false);
       	                 byte buffer[] = new byte[4096];     
       	                 int readsize = 0;  
       	                 
       	                 while((readsize = is.read(buffer)) > 0){
       	                     fos.write(buffer, 0, readsize);
       	                     downFileSize = downFileSize+readsize;
       	                     // The first chunk always notifies and sets downPresent to 10. After
       	                     // that a notice is sent only once the percent exceeds downPresent+10:
       	                     // with 1000 total bytes, at 21% (downPresent becomes 20), then 31%,
       	                     // and so on. Each notice advances downPresent by only 10, however
       	                     // large the jump.
       	                     if ((downPresent == 0)||(int)(downFileSize*100/updateTotalSize)-10 > downPresent) { //更新进度10%
       	                      downPresent += 10;
       	                       updateNotification.setLatestEventInfo(this, "正在下载:", App.getSoftName()+(int)(downFileSize*100/updateTotalSize)+"%",updatePendingIntent);
       	                       updateNotificationManager.notify(notifyId, updateNotification);
       	                     } 
       	                     
       	                 }
       	                 } finally {
       	                	 // Clean-up runs on both success and failure, so the connection and
       	                	 // both streams are released even when an exception is passed up to
       	                	 // UpdateRunnable.
       	                	 if(httpConnection != null) {
       		                 httpConnection.disconnect();
       		             }
       	                  
       	                  if(is != null) {
       	                   is.close();
       	                  }
       	                  if(fos != null) {
       	                   fos.close();
       	                  }
       	                 } 
       	                 // Returns the number of bytes actually written, which UpdateRunnable
       	                 // checks against 0.
       	                 return downFileSize;
       	             }

     @Override
     public IBinder onBind(Intent intent) {
    	 // Started-only service; binding is not supported.
    	 return null;
     }

     /**
      * Accepts the APK only if it parses, carries at least one signature, has this app's package
      * name and has exactly the same signature array as the installed app. Any exception during
      * the lookups counts as a mismatch.
      */
     private boolean isOwnSignedApk(File apk) {
    	 try {
    		 PackageManager pm = getPackageManager();
    		 PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
    		 PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
    		 return archive != null && archive.signatures != null && archive.signatures.length > 0
    				 && getPackageName().equals(archive.packageName)
    				 && Arrays.equals(archive.signatures, own.signatures);
    	 } catch (Exception e) {
    		 return false;
    	 }
     }

       	
       	class UpdateRunnable implements Runnable{
            /**
             * The message is taken from the handler when the runnable is constructed, so each
             * runnable holds one message and sends it at most once.
             */
            Message message = updateHandler.obtainMessage();
    	   	@Override
    	   	public void run(){ 
    	   		// Success is assumed up front; the catch block changes the code to DOWNLOAD_FAIL.
    	   		message.what = DOWNLOAD_COMPLETE; 
    	   		try {      
    	   			if (!updateDir.exists()) { 
	                 updateDir.mkdirs();
	           		}
    	   			if (!updateFile.exists()) {
	           		 updateFile.createNewFile();
	       			}
	             // Creating the directory and file first lets the download write to the path that
	             // the reuse check in onStartCommand inspects.
	             long downfileSize = downloadUpdateFile(App.getSoftDownloadAddress(), updateFile);
	             // Saving the server's total size lets a later start compare the file on disk
	             // against it and skip the download.
	             App.setFileSize(updateTotalSize);
	             JEREHDBService.saveOrUpdate(UpdateService.this, App);
	             // A download that returns 0 bytes sends no message at all, so the notification
	             // stays at its last progress text.
	             if(downfileSize>0)
	             {
	            	 updateHandler.sendMessage(message);
	             }
    	   		}catch (Exception ex) {  
    	   			ex.printStackTrace(); 
    	   			// Any failure in the download or in the database save ends up here and changes
    	   			// the notification to the failure text.
    	   			message.what = DOWNLOAD_FAIL;
    	   			//下载失败
    	   			updateHandler.sendMessage(message);
                }
    	   	}
    	} 
       	         	
}
