/*
 * Converts ECG and oxygen readings between byte streams and ECGFile or SPOFile objects. The
 * Analyse methods read a Vector whose entries are masked to their low 8 bits, and the Pack methods
 * write an object to a file named after its nIndex inside a directory. Times travel as a string of
 * the form year-month-day hour_minute_second, which every Analyse method builds and every Pack
 * method splits apart again. The .ECG layout that PackECGFile writes uses the same offsets that
 * AnalyseECGFile reads. AnalyseSCPFile keeps its section table in the static
 * ECGFile.sectionInfoList, so every call shares that list.
 */
package com.fennolor.filemanage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public class FileOperation {
	/**
	 * Returns null when the vector is null or has fewer than 9000 entries. Multi-byte values in
	 * this format are little-endian: the low byte comes first.
	 */
	public static ECGFile AnalyseSCPFile(final Vector<Integer> srcByte) throws Exception{
		if(srcByte != null && srcByte.size() >= 9000){
			ECGFile ecgFile = new ECGFile();
			int pos = 16 + 6;
			int dataLength = 0;//数据长度			

			//计算片段长度
			ECGFile.sectionInfoList.clear();
			// Each table entry takes 10 bytes: an ID, one skipped byte, a 2-byte length, two
			// skipped bytes, a 2-byte index and two skipped bytes.
			for(int i = 0;i < 6;i++){
				ECGFile.sectionInfo s1 = new ECGFile.sectionInfo();
				s1.sectionID = srcByte.get(pos++) & 0xFF;
				pos += 1;
				s1.sectionLength = (srcByte.get(pos++) & 0xFF) + ((srcByte.get(pos++) & 0xFF) << 8);
				pos += 2;
				s1.sectionIndex = (srcByte.get(pos++) & 0xFF) + ((srcByte.get(pos++) & 0xFF) << 8);
				pos += 2;
				ECGFile.sectionInfoList.add(s1);
			}

			//获取时间
			pos = ECGFile.sectionInfoList.get(1).sectionIndex - 1 + 16;
			pos += 3;
			//获取年月日，时分秒			
			int yyyy,MM,dd,hh,mi,ss;
			yyyy = (srcByte.get(pos++) & 0xFF) + ((srcByte.get(pos++) & 0xFF) << 8);
			MM = srcByte.get(pos++) & 0xFF;
			dd = srcByte.get(pos++) & 0xFF;
			// Padding keeps each field at two digits, so month 7 becomes "07". The result has the
			// form YYYY-MM-DD hh_mi_ss, which the Pack methods split on space, "-" and "_".
			String MMs = MM < 10? ("0" + MM):String.valueOf(MM);
			String dds = dd < 10? ("0" + dd):String.valueOf(dd);
			ecgFile.time = yyyy + "-" + MMs + "-" + dds;
			pos += 3;
			hh = srcByte.get(pos++) & 0xFF;
			String hhs = hh < 10?("0" + hh):String.valueOf(hh);
			mi = srcByte.get(pos++) & 0xFF;
			String mis = mi < 10?("0" + mi):String.valueOf(mi);
			ecgFile.time += (" " + hhs + "_" + mis);			
			ss = srcByte.get(pos++) & 0xFF;
			String sss = ss < 10?("0" + ss):String.valueOf(ss);
			ecgFile.time += ("_" + sss);

			//获取波形数据
			pos = ECGFile.sectionInfoList.get(4).sectionIndex - 1 + 16 + 2;
			pos += 4;
			dataLength = (srcByte.get(pos++) & 0xFF) + ((srcByte.get(pos++) & 0xFF) << 8);

			for(int i = 0;i < (dataLength/2);i++){
				int data = (srcByte.get(pos++) & 0xFF) + ((srcByte.get(pos++) & 0xFF) << 8);
				// Only the low 12 bits are kept, so 0xF123 is stored as 0x123.
				ecgFile.ecgData.add(data & 0xFFF);
			}

			//获取平均心率等信息
			pos = ECGFile.sectionInfoList.get(5).sectionIndex - 1 + 16;
			pos += 3;
			ecgFile.nAverageHR = (srcByte.get(pos++) & 0xFF) + ((srcByte.get(pos++) & 0xFF) << 8);
			pos += 3;
			ecgFile.nGain = srcByte.get(pos++) & 0xFF;
			pos += 3;
			ecgFile.nAnalysis = srcByte.get(pos++) & 0xFF;
			pos += 3;
			ecgFile.nMeasureMode = srcByte.get(pos++) & 0xFF;
			pos += 12;
			ecgFile.nIndex = (srcByte.get(pos++) & 0xFF) + ((srcByte.get(pos++) & 0xFF) << 8);
			pos += 3;
			// The loop only advances pos by 34 bytes, passing over 17 two-byte fields that are
			// never read.
			for(int i = 0;i < 17;i++){
				pos += 2;
			}
			pos += 3;
			ecgFile.nSmoothingMode = srcByte.get(pos++) & 0xFF;
			return ecgFile;
		}
		return null;
	}

	
	/**
	 * Writes a fixed 10040-byte .ECG file named nIndex.ECG. It does nothing if ecgFile is null or
	 * Addr is null or empty.
	 */
	public static void PackECGFile(ECGFile ecgFile,String Addr)
	throws Exception{
		if(ecgFile != null && Addr != null && !Addr.equals("")){
			File dir = new File(Addr);
			if(dir.exists()){
				if(dir.isFile()){
					throw new Exception("Addr is not a directory");
				}
			}else{
				// mkdir creates only the last path component. If a parent is also missing, no
				// directory is made and opening the output stream fails later.
				dir.mkdir();
			}
			String filename = ecgFile.nIndex + ".ECG";
			File target = new File(dir.getPath() + "/" + filename);
			// An existing file of the same name is replaced. If it cannot be deleted, an exception
			// is thrown instead.
			if(target.exists()){
				if(!target.delete()){
					throw new Exception(target.getPath() + " is exist");
				}else{
					target.createNewFile();
				}
			}
			// Layout: 24 constant bytes and 30 zeros, then date, time and settings at offsets 54
			// to 68, then 438 zero bytes. Next come 4500 big-endian samples starting at 507, then
			// 512 zeros. Bytes after that stay zero.
			byte[] data = new byte[10040];
			int pos = 0;
			data[pos++] = 0x00;
			data[pos++] = 0x00;
			data[pos++] = 0x00;
			data[pos++] = 0x10;
			data[pos++] = 0x00;								
			data[pos++] = 0x0F;
			data[pos++] = 0x02;
			data[pos++] = 0x00;
			data[pos++] = 0x02;
			data[pos++] = 0x0F;
			data[pos++] = 0x23;
			data[pos++] = 0x28;
			data[pos++] = 0x25;
			data[pos++] = 0x37;
			data[pos++] = 0x02;
			data[pos++] = 0x00;
			data[pos++] = 0x01;
			data[pos++] = 0x01;
			data[pos++] = 0x00;
			data[pos++] = 0x00;
			data[pos++] = 0x00;
			data[pos++] = 0x00;			
			data[pos++] = 0x00;
			data[pos++] = 0x01;
			for(int i = 0;i < 30;i++){
				data[pos++] = 0x00;
			}
			//年.月.日
			String date = ecgFile.time.split(" ")[0];
			data[pos++] = (byte)((int)Integer.valueOf(date.split("-")[0]) >>> 8);
			data[pos++] = (byte)((int)Integer.valueOf(date.split("-")[0]) & 0xFF);						
			data[pos++] = (byte)((int)Integer.valueOf(date.split("-")[1]) & 0xFF);				
			data[pos++] = (byte)((int)Integer.valueOf(date.split("-")[2]) & 0xFF);
			//时.分.秒
			String time = ecgFile.time.split(" ")[1];
			data[pos++] = (byte)((int)Integer.valueOf(time.split("_")[0]) & 0xFF);				
			data[pos++] = (byte)((int)Integer.valueOf(time.split("_")[1]) & 0xFF);				
			data[pos++] = (byte)((int)Integer.valueOf(time.split("_")[2]) & 0xFF);				
			// nIndex 300 is written as 0x01, 0x2C. Fields written as a single byte keep only their
			// low 8 bits, so nAverageHR 300 would become 44.
			data[pos++] = (byte)ecgFile.nMeasureMode;
			data[pos++] = (byte)(ecgFile.nIndex >>> 8);				
			data[pos++] = (byte)(ecgFile.nIndex & 0xFF);				
			data[pos++] = (byte)ecgFile.nGain;
			data[pos++] = (byte)ecgFile.nSmoothingMode;
			data[pos++] = 0;
			data[pos++] = (byte)ecgFile.nAverageHR;
			data[pos++] = (byte)ecgFile.nAnalysis;			
			// These zero runs add up to 200+42+1+60+60+75 = 438 bytes, bringing pos to 507. That
			// is where AnalyseECGFile expects the samples.
			for(int i = 0;i < 50 * 4;i++){
				data[pos++] = 0;
			}
			for(int i = 0;i < 42;i++){
				data[pos++] = 0;	
			}
			data[pos++] = 0;
			for(int i = 0;i < 60;i++){
				data[pos++] = 0;
			}
			for(int i = 0;i < 60;i++){
				data[pos++] = 0;
			}
			for(int i = 0;i < 75;i++){
				data[pos++] = 0;
			}
			// If ecgData holds fewer than 4500 samples, get throws and the loop ends. The rest of
			// the sample area keeps the zeros the array started with.
			for(int i = 0;i < 4500;i++){						
				try{
					data[pos++] = (byte)((int)(ecgFile.ecgData.get(i) >>> 8) & 0xFF);									
					data[pos++] = (byte)((int)(ecgFile.ecgData.get(i)) & 0xFF);									
				}catch(IndexOutOfBoundsException e){
					for(int ii = 0;ii < (4500 - i);ii++){
						data[pos++] = 0;
					}
					break;
				}
			}
			for(int i = 0;i < 512;i++){
				data[pos++] = 0;
			}
			// The whole buffer is written, whatever value pos has reached.
			FileOutputStream fos = new FileOutputStream(target);
			if(fos != null){
				fos.write(data);
				fos.close();
			}			
		}else{
			new NullPointerException();
		}
	}
	
	/**
	 * Reads the layout that PackECGFile writes, with the high byte first. Returns null for null
	 * input or fewer than 10000 entries.
	 */
	public static ECGFile AnalyseECGFile(final Vector<Integer> srcByte){
		if(srcByte != null && srcByte.size() >= 10000){
			ECGFile ecgFile = new ECGFile();			
			int pos = 54;
			// Fields are not zero-padded, so month 7 gives "7". Integer.valueOf in the Pack
			// methods still parses them.
			ecgFile.time = ((((int)(srcByte.get(pos++) & 0xFF)) << 8) + (srcByte.get(pos++) & 0xFF)) + "-";		
			ecgFile.time += (srcByte.get(pos++) & 0xFF) + "-";
			ecgFile.time += (srcByte.get(pos++) & 0xFF) + " ";
			//时分秒
			ecgFile.time += (srcByte.get(pos++) & 0xFF) + "_";
			ecgFile.time += (srcByte.get(pos++) & 0xFF) + "_";
			ecgFile.time += (srcByte.get(pos++) & 0xFF);
			ecgFile.nMeasureMode = srcByte.get(pos++) & 0xFF;
			ecgFile.nIndex = ((srcByte.get(pos++) & 0xFF) << 8) + (srcByte.get(pos++) & 0xFF);
			ecgFile.nGain = srcByte.get(pos++) & 0xFF;
			ecgFile.nSmoothingMode = srcByte.get(pos++) & 0xFF;
			pos++;
			ecgFile.nAverageHR = srcByte.get(pos++) & 0xFF;
			ecgFile.nAnalysis = srcByte.get(pos++) & 0xFF;

			// Skips 200+42+1+195 = 438 bytes, reaching the samples at offset 507.
			for(int i = 0;i < 100 * 2;i++){
				pos++;
			}
			for(int i = 0;i < 42;i++){
				pos++;
			}			
			pos++;
			for(int i =0;i < 195;i++){
				pos++;
			}			
			for(int i =0;i < 4500;i++){
				// Masking the high byte with 0x0F limits each sample to 0..4095. The bytes 0x0A,
				// 0xBC read back as 0x0ABC.
				int data = ((srcByte.get(pos++) & 0x0F) << 8) + (srcByte.get(pos++) & 0xFF);								
				ecgFile.ecgData.add(data);				
			}

			return ecgFile;
		}
		return null;
	}

	/**
	 * Writes a .SPO file whose length depends on its contents. The header takes 14 bytes: three
	 * constants, nIndex high byte first, the measure mode, seven date and time bytes, and a
	 * one-byte count. After it come 3 bytes per record.
	 */
	public static void PackSPOFile(SPOFile SPOfile,String Addr)
	throws Exception{
		if(SPOfile != null && Addr != null && !Addr.equals("")){
			File dir = new File(Addr);
			if(dir.isFile()){
				throw new Exception("Addr is not a directory");
			}
			if(!dir.exists()){				
				dir.mkdir();
			}
			String filename = SPOfile.nIndex + ".SPO";
			File target = new File(dir.getPath() + "/" + filename);
			// If the target file already exists, nothing is written and the caller is told.
			if(target.exists()){
				throw new Exception("File " + target.getPath() + " is exist");
			}
			// The buffer holds the 14 header bytes plus at most 5127 three-byte records. nCount
			// must not exceed the size of data.
			byte[] data = new byte[15395];
			int pos = 0;
			data[pos++] = (byte)0;				
			data[pos++] = (byte)1;	
			data[pos++] = (byte)0;
			data[pos++] = (byte)(SPOfile.nIndex >>> 8);
			data[pos++] = (byte)(SPOfile.nIndex & 0xFF);
			data[pos++] = (byte)(SPOfile.nMeasureMode);				
			//年.月.日
			String date = SPOfile.time.split(" ")[0];
			data[pos++] = (byte)((int)Integer.valueOf(date.split("-")[0])>>>8);
			data[pos++] = (byte)((int)Integer.valueOf(date.split("-")[0]) & 0xFF);						
			data[pos++] = (byte)((int)Integer.valueOf(date.split("-")[1]) & 0xFF);				
			data[pos++] = (byte)((int)Integer.valueOf(date.split("-")[2]) & 0xFF);
			//时.分.秒
			String time = SPOfile.time.split(" ")[1];
			data[pos++] = (byte)((int)Integer.valueOf(time.split("_")[0]) & 0xFF);				
			data[pos++] = (byte)((int)Integer.valueOf(time.split("_")[1]) & 0xFF);				
			data[pos++] = (byte)((int)Integer.valueOf(time.split("_")[2]) & 0xFF);
			data[pos++] = (byte)(SPOfile.nCount);
			for(int i = 0;i < SPOfile.nCount;i++){
				// spo is written low byte first, then high byte, followed by only the low byte of
				// PR. Both values come from each map's "spo" and "PR" keys.
				data[pos++] = (byte)((int)(SPOfile.data.get(i).get("spo")) & 0xFF);
				data[pos++] = (byte)((int)(SPOfile.data.get(i).get("spo")) >>> 8 & 0xFF);				
				data[pos++] = (byte)((int)(SPOfile.data.get(i).get("PR")) & 0xFF);				
			}	
			// An I/O failure is printed rather than thrown, so the caller gets no signal that the
			// write failed.
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(target);
			} catch (FileNotFoundException e1) {				
				e1.printStackTrace();
			}
			if(fos != null){
				try {
					// Only the first pos bytes are written, so the file is 14 + 3·nCount bytes
					// long.
					fos.write(data,0,pos);					
				} catch (IOException e) {					
					e.printStackTrace();
				}finally{					
					try{
						fos.close();						
					}catch(IOException e){
						e.printStackTrace();					
					}			
				}
			}
		}else{
			new NullPointerException();
		}
	}
	
	/**
	 * Returns null only for a null or empty vector. A vector shorter than the count declares makes
	 * get throw.
	 */
	public static SPOFile AnalyseSPOFile(final Vector<Integer> srcByte){
		if(srcByte != null && !srcByte.isEmpty()){
			SPOFile SPOfile = new SPOFile();
			int pos = 25;
			SPOfile.nMeasureMode = (int)srcByte.get(pos++);	
			//值得一提的是：整型的时候。一定要跟0xff 与一下
			SPOfile.time = (((srcByte.get(pos++) & 0xFF) << 8) + (srcByte.get(pos++) & 0xFF)) + "-";
			SPOfile.time += (srcByte.get(pos++) & 0xFF) + "-";
			SPOfile.time += (srcByte.get(pos++) & 0xFF) + " ";
			//时分秒
			SPOfile.time += (srcByte.get(pos++) & 0xFF) + "_";
			SPOfile.time += (srcByte.get(pos++) & 0xFF) + "_";
			SPOfile.time += (srcByte.get(pos++) & 0xFF);
			// The count is 2 bytes, high byte first, so 0x01, 0x2C means 300 records. Each record
			// holds a one-byte spo and a two-byte PR, also high byte first.
			int count = (srcByte.get(pos++) & 0xFF);
			count = (count << 8) + (srcByte.get(pos++) & 0xFF);				
			for(int i = 0;i < count;i++){
				HashMap<String,Integer> dSpo = new HashMap<String,Integer>();
				dSpo.put("spo",srcByte.get(pos++) & 0xFF);
				int PR = (srcByte.get(pos++) & 0xFF);
				PR = (PR << 8) + (srcByte.get(pos++) & 0xFF);
				dSpo.put("PR",PR);
				SPOfile.data.add(dSpo);
			}
			return SPOfile;
		}
		return null;
	}		
}
