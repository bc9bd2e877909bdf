/*
 * Runs a PC80B ECG session on three worker threads: a receiver reading device data from the
 * Ireader, an analyser reporting results through the callback, and a command sender writing
 * through the Isender. Start stops and discards any existing worker before creating its
 * replacement, so calling it twice replaces threads rather than duplicating them. Pause and
 * Continue touch only the receiver and analyser, so the sender keeps running.
 */
package com.fennolor.pc80b;

import com.fennolor.base.Ireader;
import com.fennolor.base.Isender;

public class ECG 
{
	private Receive recvTh;// 接收线程
	private AnalyseData analyseTh;// 分析线程
	private PC80BSendCMDThread sendTh;// 发送数据线程
	private Ireader is;	// 数据流
	private Isender sender;	// 数据流
	private IECGCallBack callBack;	// 回调接口
	
	/**
	 * 保存接收、发送接口和回调接口，线程在 Start() 中创建
	 * @param is 接收设备 设计者，需要把接收到的数据处理，透过Ireader 输入到本SDK，进行实时分析
	 * @param sender 发送协议数组
	 * @param callBack 回调接口
	 */
	public ECG(Ireader is,Isender sender,  IECGCallBack callBack)
	{
		this.is=is;
		this.sender=sender;
		this.callBack = callBack;
	}

	/**
	 * 重新创建并启动接收、发送和分析线程，并请求设备版本
	 */
	public void Start()
	{
		if(recvTh != null)
		{
			recvTh.Stop();
			recvTh = null;
		}
		recvTh = new Receive(is,callBack);
		recvTh.Start();
		

		if(sendTh != null)
		{
			sendTh.Stop();
			sendTh=null;
		}
		sendTh = new PC80BSendCMDThread(sender);
		sendTh.setName("sendcmd thread"); //$NON-NLS-1$
		sendTh.start();
        // The version request goes out right after the sender thread starts.
        PC80BSendCMDThread.sendInquire();
		
		if (analyseTh != null) 
		{
			analyseTh.Stop();
			analyseTh = null;
		}
		analyseTh = new AnalyseData(callBack);		
		analyseTh.setName("analyse thread"); //$NON-NLS-1$
		analyseTh.start();
		
	}

	/**
	 * 中止工作
	 */
	public void Stop() 
	{
		
		if (recvTh != null )
		{
			recvTh.Stop();
			recvTh = null;
		}
		
		if (analyseTh != null)
		{
			analyseTh.Stop();
			analyseTh = null;
		}
		
	
		
		if(sendTh !=null)
		{
			sendTh.Stop();
			sendTh = null ;
		}
	}

	/**
	 * 暂停工作
	 */
	public void Pause() 
	{
		if (recvTh != null) 
		{
	    	recvTh.Pause() ;
	    }
    if(analyseTh != null)
    {
    	analyseTh.Pause() ;
    }
	}

	/**
	 * 打开一个暂停的继续工作
	 */
	public void Continue()
	{
		StatusMsg.cleanPRAR() ;
		if (recvTh != null)
		{
	    	recvTh.Continue();
		}
	
	    if(analyseTh != null)
	    {
	    	analyseTh.Continue() ;
	    }
	}

	

	
	/**
	 * 发送命令到设备请求设备版本号
	 */
	public void QueryDeviceVer() 
	{
		// sendInquire is static, so this check alone blocks the request before Start or after
		// Stop.
		if(sendTh != null)
		{
			PC80BSendCMDThread.sendInquire();
			
		}
		
	}

	}
