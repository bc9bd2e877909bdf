/*
 * Static helpers for an Android app's file handling. They turn byte counts into percentages and
 * short size labels, map file extensions to labels and numeric type codes, and read file dates.
 * They also open files, save and load small strings in private storage, write bitmaps as PNG files
 * and upload a file on a background thread. The upload ties several together: getFileType turns
 * the extension into a code, getParamsMapByType turns that code into request parameters, and the
 * parsed JSON reply goes back on the caller's thread to a method found by reflection. writeFile
 * and the two-argument openFile name their files the same way, so text written by one is read by
 * the other.
 */
package com.fenlarix.platform.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.net.JEREHFileUploadHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JEREHCommFileTools {
    
    /**
     * 通过总大小跟当前已经下载的大小，计算获得当前进度大小占总大小的百分比
     * @param downSize 当前已经下载的大小，以KB为单位
     * @param totalSize 文件的总大小，以KB为单位
     * @return
     */
    public static int getFileProcess(long downSize,long totalSize)
    {
        // The two divisions by 1024 cancel out, so this is downSize/totalSize*100 truncated toward
        // zero; for example 512 of 2048 gives 25. When totalSize is 0 the double is NaN for 0/0,
        // which the cast turns into 0, or infinity for a positive downSize, which becomes
        // Integer.MAX_VALUE.
        double process=(double)downSize/1024/((double)totalSize/1024)*100;
        return (int)process;
    }
    
    /**
     * 将原来字节为单位的转换成和以KB,MB为单位
     * @param totalSize 大小
     * @return 转换后的字串
     */
    public static String getFileSize(long totalSize)
    {
        String sizeStr="";
        
        // Values of at least 1048576 bytes are shown in MB and smaller ones in KB; because of the
        // integer division, 1048575 still takes the KB branch.
        if(totalSize/(1024*1024)>=1)
        {
            sizeStr=String.valueOf(((double)totalSize/1024/1024));
            
            if(sizeStr!=null&&sizeStr.length()>4)
            {
                // Cutting the decimal text to four characters truncates rather than rounds:
                // 3000000 bytes is 2.861... MB and becomes "2.86MB", while 1572864 bytes gives
                // "1.5MB" because "1.5" is already short enough.
                sizeStr=sizeStr.substring(0,4);
            }
            
            sizeStr+="MB";
        }
        else 
        {
            sizeStr=String.valueOf(((double)totalSize/1024));
            
            if(sizeStr!=null&&sizeStr.length()>4)
            {
                // The same four-character cut applies in KB: 500 bytes is 0.48828125 KB and
                // becomes "0.48KB", and 0 bytes gives "0.0KB".
                sizeStr=sizeStr.substring(0,4);
            }
            
            sizeStr+="KB";
        }
        return sizeStr;
    }
    
    /**
     * 根据扩展名获取文件类型名称
     */
    public static String getFileTypeName(String fileType) {
        // Comparisons are case-sensitive except for txt, so "JPG" keeps the default label, and a
        // null extension throws NullPointerException.
        String typeName = "未定义";
        if (fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("gif")
            || fileType.equals("bmp") || fileType.equals("png")) {
            typeName = "图片文件";
        }
        else if (fileType.equals("3gp") || fileType.equals("mp4")) {
            typeName = "视频文件";
        }
        else if (fileType.equals("mp3") || fileType.equals("wmv")) {
            typeName = "声音文件";
        }
        else if (fileType.equals("xls") || fileType.equals("xlsx")) {
            typeName = "Excel表格";
        }
        else if (fileType.equals("doc") || fileType.equals("docx")) {
            typeName = "Word文档";
        }
        else if (fileType.equals("pdf") || fileType.equals("pdf")) {
            typeName = "PDF文档";
        }
        else if (fileType.equalsIgnoreCase("txt")) {
            typeName = "TXT文本文档";
        }
        return typeName;
    }

    /**
     * 通过扩展名得到文件类型
     * 
     * @param fileType 扩展名
     */
    public static int getFileType(String fileType) {
        // Codes run from 1 to 8, and -1 means unknown. The groups differ from getFileTypeName: 3gp
        // shares code 2 with mp3, and mp4 shares 3 with wmv. Only pdf and txt match regardless of
        // case.
        int type = -1;
        if (fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("gif")
            || fileType.equals("bmp") || fileType.equals("png")) {
            type = 1;
        }
        else if (fileType.equals("3gp") || fileType.equals("mp3")) {
            type = 2;
        }
        else if (fileType.equals("mp4") || fileType.equals("wmv")) {
            type = 3;
        }
        else if (fileType.equals("xls") || fileType.equals("xlsx")) {
            type = 4;
        }
        else if (fileType.equals("doc") || fileType.equals("docx")) {
            type = 5;
        }
        else if (fileType.equals("ppt") || fileType.equals("pptx")) {
            type = 6;
        }
        else if (fileType.equalsIgnoreCase("pdf")) {
            type = 7;
        }
        else if (fileType.equalsIgnoreCase("txt")) {
            type = 8;
        }
        return type;
    }

    /**
     * 获取apk包的更新日期
     * 
     * @param apkname apk包的名字
     * @return
     */
    public static String getAPKData(String apkname,Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        List<ApplicationInfo> packageInfos = packageManager.getInstalledApplications(0);
        String apname = "";
        // Each installed application's label is compared with apkname; if several match, the
        // source path of the last one wins.
        for (Iterator<ApplicationInfo> iterator = packageInfos.iterator(); iterator.hasNext();) {
            ApplicationInfo packageInfo2 = iterator.next();
            String apName2 = packageManager.getApplicationLabel(packageInfo2).toString();
            if (apName2.equals(apkname)) {
                apname = packageInfo2.sourceDir;
            }
        }
        // With no match the path stays empty, lastModified returns 0, and the result is the epoch
        // day in the device's time zone rather than an error.
        File mFile = new File(apname);
        Calendar calendar = Calendar.getInstance();
        long time = mFile.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }

    /**
     * 获取文件的更新日期
     * 
     * @param filename 文件名(完整路径)
     */
    public static String getFileData(String filename) {
        File mFile = new File(filename);
        Calendar calendar = Calendar.getInstance();
        // A missing or unreadable file also gives 0 here, so the result is the epoch day instead
        // of an error.
        long time = mFile.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }
    
    /**
     * 打开对应的文件
     * 
     * @param filePath 文件的完整路径
     * @param apName 打开文件行为
     */
    public static void openFile(Context ctx,String filePath,String apName) {
        File file = new File(filePath);
        // Nothing happens for a missing file. apName is passed as the MIME type, which decides
        // which installed apps can receive the view intent.
        if (file.exists()) {
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, apName); // "application/vnd.android.package-archive"
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // When no activity handles that type, the exception is swallowed and the caller gets
            // no sign that the file was not opened.
            try {
                ctx.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
            }
        }
    }
    
    /**
     * 获取str字符串中符合模式pattenStr的数量
     * @param str
     * @param pattenStr
     * @return
     */
    public static int likeFUCByCounts(String str, String pattenStr) {
        int result = 0;
        if (str == null || str.equals("")) {
            return result;
        }
        // pattenStr is a regular expression, so an invalid one throws PatternSyntaxException;
        // matching ignores case.
        Pattern pattern = Pattern.compile(pattenStr, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        boolean rs = matcher.find();
        // Each find() resumes after the previous match, so matches do not overlap: "abcABC" with
        // "abc" gives 2, and "aaa" with "aa" gives 1.
        while (rs) {
            result++;
            rs = matcher.find();
        }
        return result;
    }
    
    /**
     * <b>Description:</b> 向缓存文件中写入数据
     * @param content 字符创
     * @param FileName 文件名
     */
    public static void writeFile(String content,String FileName,Context ctx) {
        FileOutputStream fos;
        try {
            // The .xml suffix is added here and again in the two-argument openFile, so callers
            // pass the bare name to both. MODE_PRIVATE replaces any earlier content in the app's
            // internal storage, and getBytes uses the platform default charset, matching the
            // decoding on read.
            fos = ctx.openFileOutput(FileName + ".xml", Context.MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.flush();//只有调用flush()或close()方法后才会把buffer中的数据写入到文件中。
            fos.close();
        }
        catch (FileNotFoundException e) {
            // Errors are only printed, so the caller cannot tell whether the write happened.
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * <b>Description:</b> 读取缓存文件
     * @param FileName 文件名
     * @return String 文件内容
     */
    public static String openFile(String FileName,Context ctx) {
        String content = null;
        
        FileInputStream fis;
        try {
            // Returns null if the file does not exist or reading fails, so callers must check for
            // null before using the text.
            fis = ctx.openFileInput(FileName+".xml");
            byte[] b = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = -1;
            // Reads in 1 KB chunks and copies only the i bytes filled each time, so a short last
            // chunk adds no stale bytes from the buffer.
            while ((i = fis.read(b)) != -1) {
                baos.write(b, 0, i);
            }
            fis.close();
            baos.close();
            content = new String(baos.toByteArray());
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
    
    /**
     * <b>Description:</b> 删除文件
     * @param filePath 文件名
     */
    public static void deleteFile(String filePath)
    {
        // Null or empty paths and missing files are ignored, and the boolean returned by delete()
        // is discarded.
        if(filePath!=null&&!filePath.equalsIgnoreCase(""))
        {
            File file=new File(filePath);
            
            if(file.exists())
            {
                file.delete();
            }
        }
    }
  
  /**
   * @return
   * <b>Description:</b> 判断SDCARD是否存在
   */
  public static boolean isSDCARDMounted() {
      // Environment.MEDIA_MOUNTED is the string "mounted", so storage that is read-only or absent
      // returns false.
      return Environment.getExternalStorageState().equals("mounted") ;
  }
  
  /**
   * 创建一个新的PNG文件,返回缓存位置路径
   * @param imageBitmap 图像数据
   * @param fileName 文件名,为空默认生成png文件名
   * @return String 图片路径
   */
  public static String createNewImageFile(Bitmap imageBitmap,String fileName){
      String rootpath="";
      
      if(isSDCARDMounted())
      {
          try{
              // Directories are made in this order: ESD, then tbbbs, then tbbbs/image under
              // external storage. mkdir creates a single level, so tbbbs must exist before image
              // can be made.
              rootpath=Constants.FileLocation.ESD;
              File file=new File(rootpath);
              
              if(!file.exists()){
                  file.mkdir();
              }
              
              rootpath=Environment.getExternalStorageDirectory()+"/tbbbs";
              file=new File(rootpath);
              if(!file.exists()){
                  file.mkdir();
              }
              
              rootpath=Environment.getExternalStorageDirectory()+"/tbbbs/image";
              file=new File(rootpath);
              if(!file.exists()){
                  file.mkdir();
              }
              
              // A supplied fileName is used as given, without adding .png; otherwise a UUID-based
              // name ending in .png is generated.
              if(fileName!=null&&!fileName.equalsIgnoreCase(""))
              {
                  rootpath+="/"+fileName;
              }
              else
              {
                  rootpath+="/"+JEREHCommStrTools.createUUID(true)+".png";
              }
              
              File newImageFile =new File(rootpath);
              
              // Deleting and then recreating means an existing file with the same name is
              // replaced.
              if(newImageFile.exists())
              {
                  newImageFile.delete();
              }
              
              newImageFile.createNewFile();
              
              FileOutputStream m_stream = new FileOutputStream(newImageFile.getAbsolutePath());
              // PNG is lossless, so the quality value of 100 does not change the output.
              imageBitmap.compress(Bitmap.CompressFormat.PNG,100, m_stream);
              }catch(Exception ex){
                  ex.printStackTrace();
              }
      }
      else
      {
          try{
              // Without mounted external storage, the image goes under the Constants.FileLocation
              // paths instead, created in this order with the same naming and replacing rules as
              // above.
              File file=new File(Constants.FileLocation.FILE_FILEDR_PATH);
              if(!file.exists()){
                  file.mkdir();
              }
              
              rootpath=Constants.FileLocation.FILE_SAVE_PATH;
              file=new File(rootpath);
              
              if(!file.exists()){
                  file.mkdir();
              }
              
              if(fileName!=null&&!fileName.equalsIgnoreCase(""))
              {
                  rootpath+="/"+fileName;
              }
              else
              {
                  rootpath+="/"+JEREHCommStrTools.createUUID(true)+".png";
              }
              
              File newImageFile =new File(rootpath);
              
              if(newImageFile.exists())
              {
                  newImageFile.delete();
              }
              
              newImageFile.createNewFile();
              
              FileOutputStream m_stream = new FileOutputStream(newImageFile.getAbsolutePath());
              imageBitmap.compress(Bitmap.CompressFormat.PNG,100, m_stream);
              }catch(Exception ex){
                  ex.printStackTrace();
              }
      }
      
      // Exceptions are only printed, so the path is returned whether or not the PNG was written.
      return rootpath;
  }
  
  /**
   * 开启一个线程提交文件，同时回调显示函数
   * @param file
   * @param methodName
   * @param detegeObj
   */
 public static void newThreadToSubmitFile(final File file,final String methodName,final Object detegeObj){
     
     try{
         // The Handler binds to the calling thread's Looper, so this method must run on a thread
         // that has one. Otherwise the constructor throws, the empty outer catch swallows it, and
         // no upload starts.
         final Handler handler = new Handler();
         // A one-element array lets the worker thread pass its result to the callback, since
         // anonymous classes can only capture final variables. The post follows the assignment, so
         // the callback sees the value.
         final JSONObject[] result = new JSONObject[1];
         final Runnable callBack = new Runnable() {
             
             @SuppressWarnings({ "rawtypes", "unchecked" })
             @Override
             public void run() {
                 try {
                     if(detegeObj!=null && methodName!=null && !methodName.equalsIgnoreCase("")){	
						try {
							// The class lookup by name yields JSONObject.class. getMethod finds
							// only a public method with that name taking exactly one JSONObject,
							// declared on detegeObj's class or its superclasses. A missing method
							// or a callback that throws is only printed.
							Class feedObjcClass = Class.forName("com.alibaba.fastjson.JSONObject");
							Method cMethod = detegeObj.getClass().getMethod((String)methodName, feedObjcClass);
							cMethod.invoke(detegeObj,result[0]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                 } catch (Exception e) {
                 }               
             }
         };
         Thread thread = new Thread() {
             @Override
             public void run() {
                 try {
                	 // The type code comes from the text after the last dot; a path with no dot
                	 // passes the whole path and gets -1, which is treated as a non-image.
                	 String filePath = file.getAbsolutePath();
                	 // 按扩展名判断文件类型
                	 int fileTypeId= getFileType(filePath.substring(filePath.lastIndexOf('.') + 1));
                	 Map<String, Object> paramsMap=getParamsMapByType(fileTypeId);
                	 String jsonStr=JEREHFileUploadHelper.uploadByHttpClient(file, paramsMap);                	 
                	 // If the upload or parsing throws, this assignment is skipped, yet the
                	 // callback below is still posted and receives null.
                	 result[0]=JSON.parseObject(jsonStr);
                 }catch(Exception ex ){
                	 ex.printStackTrace();
                 }
		    	//通过handler将执行结果反馈到创建handler的线程
		    	handler.post(callBack);
             }
         };
         // start() returns at once; the callback runs later on the Handler's thread, after the
         // upload finishes or fails.
         thread.start();//启动新线程
     }catch(Exception ex){
    	 
     }
 }

 /**
  * 得到文件提交的参数
  * @param fileTypeId 文件类型
  * @return
  */
 public static Map<String,Object> getParamsMapByType(int  fileTypeId){
	 Map<String, Object> paramsMap=new HashMap<String,Object>();
	 // Every upload goes to folder "jkyz". isResize is the string "true" only for image code 1 and
	 // "false" for every other code, including -1.
	 paramsMap.put("folder","jkyz");
	 if(fileTypeId==1){//图片
	  paramsMap.put("isResize","true");
	 }else{
	  paramsMap.put("isResize","false");	  
	 }
	return paramsMap; 
 }
}
