/*
 * Wraps three calls to the inherited execute helper in one shared shape, and also holds lookup
 * tables of integer catalog codes. Each call builds a request object from
 * getSerializableValueObject with the stored context. It presets a DataControlResult to failure
 * with the localized control_failure text, runs execute, then copies code, message and payload
 * from the returned SerializableResultObject. Any exception switches the code to
 * CODE_SERVER_ERROR. The nested classes hold only constants and have no behaviour.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.fenlarix.common.entity.BbsMemberOpLogs;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.socket.object.DataControlResult;
import com.fenlarix.socket.object.SerializableResultObject;
import com.fenlarix.socket.object.SerializableValueObject;

import java.sql.Timestamp;

/**
 * Each instance is bound to one Context, captured at construction and used for every request and
 * for resolving the failure string.
 */
public class CenterControlService extends BaseControlService{
	private Context ctx;
	public CenterControlService(Context ctx){
		this.ctx = ctx;
	}
	//关键字搜索（分页）
	public DataControlResult search(int page, int pageSize, String typeUUID,Timestamp lastTime){
		DataControlResult dataResult=null;
		try {
			// The paging values and lastTime go into the context-built request, and typeUUID is
			// then stored as its keyword, so the keyword field carries the type UUID.
			SerializableValueObject result = getSerializableValueObject(ctx, page, pageSize, lastTime);
			result.setKeyWord(typeUUID);
			// Preset to CODE_FAILURE with the control_failure text; the three setters below then
			// overwrite code, message and payload with whatever execute reports.
			dataResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			// execute gets 26 and 10 plus the request; getuserScores passes 26 and 11 and SetLogs
			// passes 2 and 1, so this pair of numbers is what tells these calls apart.
			SerializableResultObject resultObject = execute(26, 10, result);
			dataResult.setResultCode(resultObject.getResultCode());
			dataResult.setResultMessage(resultObject.getResultMessage());
			dataResult.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			// The separate CODE_SERVER_ERROR code lets callers tell a local exception apart from a
			// failure code reported in the response.
			dataResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataResult;
	}
	//用户积分
		public  DataControlResult getuserScores(){
			DataControlResult dataResult=null;
			SerializableValueObject result;
			try {
				result = getSerializableValueObject(ctx);//传入上下文user对象
				dataResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
				SerializableResultObject resultObject = execute(26, 11,result);
				dataResult.setResultCode(resultObject.getResultCode());
				dataResult.setResultMessage(resultObject.getResultMessage());
				dataResult.setResultObject(resultObject.getSerialObject());
			} catch (Exception e) {
				dataResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
				dataResult.setResultMessage(ctx.getString(R.string.control_failure));
			}
			return dataResult;
		}
	/**
	 * The int object becomes the log entry's parent id and both catalog strings are copied
	 * unchanged; the entry travels as the serial object of the context-built request.
	 */
	public DataControlResult SetLogs(int object,String infoCatalogNo ,String opCatalogNo){
		DataControlResult dataResult=null;
		SerializableValueObject result;
		try {
			BbsMemberOpLogs info = new BbsMemberOpLogs();
			info.setParentId(object);
			info.setInfoCatalogNo(infoCatalogNo);
			info.setOpCatalogNo(opCatalogNo);
			result = getSerializableValueObject(ctx);//传入上下文user对象
			dataResult = new DataControlResult(Constants.CodeFactroy.CODE_FAILURE, ctx.getString(R.string.control_failure));
			// The log entry is attached after the failure result is prepared and before execute,
			// so every request sent carries it.
			result.setSerialObject(info);
			SerializableResultObject resultObject = execute(2, 1,result);
			dataResult.setResultCode(resultObject.getResultCode());
			dataResult.setResultMessage(resultObject.getResultMessage());
			dataResult.setResultObject(resultObject.getSerialObject());
		} catch (Exception e) {
			dataResult.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			dataResult.setResultMessage(ctx.getString(R.string.control_failure));
		}
		return dataResult;
	}
	/**
	 * 机型目录编号对照表
	 * 
	 */
	public static final class MachineCatalogNo {
		//机型
		public static final int ALL    = 0;  //全部
		public static final int WJJ    = 1;  //挖掘机
		public static final int ZZJ    = 2;  //装载机
		public static final int XWZ    = 3;  //旋挖桩
		public static final int TTJ    = 4;  //推土机
		public static final int QZJ    = 5;  //起重机
		public static final int YLJ    = 6;  //压路机
		public static final int PDJ    = 7;  //平地机
		public static final int ZLJX   = 8;
		public static final int HNT    = 9;  //混泥土
		public static final int PSJ    = 10;
		public static final int CC     = 11;
		public static final int QT     = 12; //其它
		public static final int ZXKC   = 13;
		public static final int BC   = 22;
	}
	/**
	 * 产品类别对照表
	 * 
	 */
	public static final class ProductType{
		public static final int PRODUCTTYPE = 37;
		public static final int SECONDTYPE = 7;

	}
	/**
	 * 产品目录编号对照表
	 * 
	 */
	public static final class ProductCatalogNo {
		//品牌类别
		public static final int YUCHAI     = 1;   //1-玉柴
		public static final int ATLS       = 2;
		public static final int DOOSAN     = 3;   //3-斗山
		public static final int LOVOL      = 4;   //4-雷沃
		public static final int CAT        = 7;   //7-适用于CAT型号配件
		public static final int LSD        = 8;
		public static final int HAIER     = 9;   //9-海尔
		public static final int LG         = 10;  //10-LG
		public static final int PPJQC      =11;
		public static final int RILI      =12;  //12-日立型号
		public static final int SANYI      =13;  //13-三一型号配件
		public static final int XG      =14;
		public static final int SDLG     =15;
		public static final int SHZN      =16;
		public static final int SZJJ     = 17;
		public static final int SG        = 18;
		public static final int VOLOV     = 19;  //19-VOLOV
		public static final int XD     = 20;
		public static final int XS     = 22;
		public static final int YM     = 24;
		public static final int ZYDL     = 25;

		public static final int ZLZK     = 26;  //26-中联重科
		public static final int ZZZJ     = 27;
		public static final int LONGGONG = 28;  //28-龙工
		public static final int XUGONG   = 29;  //29-徐工
		public static final int KS       = 30;
		public static final int JBT      = 31;  //31-JBT
		public static final int JT       = 32;
		public static final int ZN       = 33;
		public static final int SCD      = 34;
		public static final int RSJX     = 35;
		public static final int ZYJJ     = 36;
		public static final int HPZG     = 37;
		public static final int OTHERS   = 38;  //38-其他
		public static final int CG       = 1002;
		public static final int SHANMAO  = 1001;
		public static final int QLM  = 1000;
		public static final int SHANFGONG  = 1007;
	}
	/**
	 * 销售目录编号对照表
	 * 
	 */
	public static class SalesCatalogNo{
		public static final int All     = 0;   //全部
		public static final int ZJ      = 1;   //二手整机
		public static final int PARTS      = 2;   //二手配件
	}
	/**
	 * 机遇目录编号对照表
	 * 
	 */
	public static class ProjectCatalogNo{
		public static final int All     = 0;   //全部
		public static final int ISCOMMENCED  = 1;   //已开工
		public static final int UNCOMMENCED     = 2;   //未开工
		public static final int ISFINISH      = 3;   //已完工
	}
	/**
	 * 配件目录编号对照表
	 * 
	 */
	public static final class PartsCatalogNo{
		public static final int Douchi     = 1;   //斗齿
		public static final int FaDong     = 2;   //发动机配件
		public static final int LvXin     = 3;   //滤芯
		public static final int PuTong     = 4;   //普通配件
		public static final int YeYa     = 5;   //液压配件
		public static final int YouYe     = 6;   //油液配件
		public static final int DIANQI     = 10;   //电器/电机 
		public static final int XIANGJIAO     = 11;   //橡/胶
		public static final int YISUN     = 12;   //易损件
		public static final int DIPAN     = 13;   //底盘件
		public static final int WADOU     = 15;   //挖斗
		public static final int QITA     = 16;   //其他
	}
	/**
	 * 求购/出租/求租分类编号对照表
	 * 
	 */
	public static final class OrderCatalogNo{
		public static final int QIUGOU     = 1;   //求购
		public static final int CHUSHOU     = 2;   //出售
		public static final int QIUZU     = 3;   //求租
		public static final int CHUZU     = 4;   //出租
	}
	/**
	 * 人才信息目录编号对照表
	 * 
	 */
	public static class JobCatalogNo {
		public static final int All        = 0;  //全部
		public static final int Qiuzhi     = 1;  //求职
		public static final int Zhaopin    = 2;  //招聘
		public static final int DRIVER     = 1;
		public static final int XUETU      = 2;  //学徒
		public static final int SM         = 3;
		public static final int QT         = 4;  //其它
		}
	/**
	 * 商圈目录编号对照表
	 * 
	 */
	public static class DealerCatalogNo{
		public static final int Dealer     = 1;  //经销商
		public static final int Parts      = 2;  //配件商
		public static final int Vender     = 3;
		public static final int Pit        = 4;
	}
	/**附近**/
	public static class NearByCatalogNo{
		public static final int Sales      = 1;   //二手整机
		public static final int Bidding    = 2;   //标的
		public static final int Customer   = 3;   //客户
		public static final int Dealer     = 4;   //商圈
		public static final int Ex         = 5;
		public static final int Job        = 6;   //人才信息
		public static final int Machine    = 7;   //拥有整机
		public static final int Project    = 8;   //机遇
		public static final int Trade      = 9;
		public static final int SaleOutlets= 10;
		public static final int Part       = 11;   //用户配件
	}
	
}
