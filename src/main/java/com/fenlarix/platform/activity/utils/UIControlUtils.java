/*
 * Static helpers for Android views, grouped into three nested classes. The top-level methods show
 * a one-button alert dialog and apply a background alpha down a view tree. recursionViewAlpha sets
 * the root's background and passes containers to execRecursionView, which calls execAlpha on each
 * child; execAlpha calls back into execRecursionView for nested containers, so the walk reaches
 * every depth. UIStyleControlUtils toggles visibility, background, focus and clickability, and
 * UIDataControlUtils builds HysUIPropery key/label lists for pickers, either from entity lists or
 * from fixed codes. UITextControlsUtils reads and writes text, color, size, hint and password
 * masking, choosing the widget cast from an integer tag, and most of these methods swallow
 * exceptions so a bad view or tag fails silently.
 */
package com.fenlarix.platform.activity.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenlarix.common.entity.BbsCommBaseCodeDetail;
import com.fenlarix.common.entity.JkDepartment;
import com.fenlarix.common.entity.ViWcmCmsProductBrandCat;
import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.common.entity.WcmCommonWebsiteParamDetail;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.model.HysUIPropery;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.JEREHForm;
import com.fenlarix.platform.ui.UIEditText;

import java.util.ArrayList;
import java.util.List;

public class UIControlUtils {

	/**
	 * 显示提示对话框
	 * 
	 * @param cxt
	 *            程序上下文
	 * @param tipTitle
	 *            提示标题
	 * @param tipMessage
	 *            提示内容
	 * */
	public static void showAerlt(Context cxt, String tipTitle, String tipMessage) {
		// Builds and shows the dialog in one chain. The close button has a null listener, so
		// pressing it only dismisses the dialog. cxt must be able to host a window, such as an
		// Activity.
		new AlertDialog.Builder(cxt)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle(tipTitle)
				.setMessage(tipMessage)
				.setNeutralButton(R.string.general_close, null).show();
	}

	/**
	 * 递归设置透明度
	 * 
	 * @param v
	 *            界面控件
	 * @param alpha
	 *            透明值
	 * */
	public static void recursionViewAlpha(View v, int alpha) {
		// Drawable alpha runs from 0 (transparent) to 255 (opaque), so 128 gives roughly half
		// transparency. A null v throws on getBackground, and the catch ends the call with nothing
		// changed. A view that is not one of the listed containers only has its own background
		// changed.
		try {
			if (v.getBackground() != null) {
				v.getBackground().setAlpha(alpha);
			}
			// The tag passed here picks the cast in execRecursionView. TableLayout extends
			// LinearLayout in Android, so a TableLayout root takes the LinearLayout branch; the
			// child walk is the same either way.
			if (v instanceof FrameLayout) {
				execRecursionView(v, 6, alpha);
			} else if (v instanceof RelativeLayout) {
				execRecursionView(v, 1, alpha);
			} else if (v instanceof LinearLayout) {
				execRecursionView(v, 2, alpha);
			} else if (v instanceof JEREHForm) {
				execRecursionView(v, 0, alpha);
			} else if (v instanceof TableLayout) {
				execRecursionView(v, 4, alpha);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Casts view to the container type named by viewTag and calls execAlpha on each child in index
	 * order. Because execAlpha calls back here for child containers, the two methods together
	 * recurse down to the leaves. Tags: 0 JEREHForm, 1 RelativeLayout, 2 LinearLayout, 3
	 * ScrollView, 4 TableLayout, 5 TableRow, 6 FrameLayout. A tag that does not match the view's
	 * class throws ClassCastException, which the catch swallows, so no child is changed.
	 */
	public static void execRecursionView(View view, int viewTag, int alpha) {
		try {
			switch (viewTag) {
			case 0:
				JEREHForm hForm = (JEREHForm) view;
				for (int i = 0; i < hForm.getChildCount(); i++)
					execAlpha(hForm.getChildAt(i), alpha);
				break;
			case 1:
				RelativeLayout relLayout = (RelativeLayout) view;
				for (int i = 0; i < relLayout.getChildCount(); i++)
					execAlpha(relLayout.getChildAt(i), alpha);
				break;
			case 2:
				LinearLayout linLayout = (LinearLayout) view;
				for (int i = 0; i < linLayout.getChildCount(); i++)
					execAlpha(linLayout.getChildAt(i), alpha);
				break;
			// Tags 3 and 5 come only from execAlpha, since recursionViewAlpha never passes them.
			case 3:
				ScrollView scrollView = (ScrollView) view;
				for (int i = 0; i < scrollView.getChildCount(); i++)
					execAlpha(scrollView.getChildAt(i), alpha);
				break;
			case 4:
				TableLayout tablelayout = (TableLayout) view;
				for (int i = 0; i < tablelayout.getChildCount(); i++)
					execAlpha(tablelayout.getChildAt(i), alpha);
				break;
			case 5:
				TableRow tablerow = (TableRow) view;
				for (int i = 0; i < tablerow.getChildCount(); i++)
					execAlpha(tablerow.getChildAt(i), alpha);
				break;
			case 6:
				FrameLayout frameLayout = (FrameLayout) view;
				for (int i = 0; i < frameLayout.getChildCount(); i++)
					execAlpha(frameLayout.getChildAt(i), alpha);
				break;
			// Any other tag treats view as a leaf and hands it to execAlpha. execAlpha sets its
			// background and still recurses if the view turns out to be a container.
			default:
				execAlpha(view, alpha);
				break;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Sets one view's background alpha and, for containers, recurses into its children through
	 * execRecursionView. Each call has its own try, so a failing child does not stop its siblings
	 * from being processed.
	 */
	public static int execAlpha(View v, int alpha) {
		try {
			if (v.getBackground() != null)
				v.getBackground().setAlpha(alpha);
			// The order of checks decides the branch. ScrollView extends FrameLayout, and
			// TableLayout and TableRow extend LinearLayout, so those views are taken by the
			// earlier branches. Every branch walks the children the same way, so the outcome is
			// the same.
			if (v instanceof FrameLayout)
				execRecursionView(v, 6, alpha);
			else if (v instanceof RelativeLayout)
				execRecursionView(v, 1, alpha);
			else if (v instanceof LinearLayout)
				execRecursionView(v, 2, alpha);
			else if (v instanceof ScrollView)
				execRecursionView(v, 3, alpha);
			else if (v instanceof JEREHForm)
				execRecursionView(v, 0, alpha);
			else if (v instanceof TableLayout)
				execRecursionView(v, 4, alpha);
			else if (v instanceof TableRow)
				execRecursionView(v, 5, alpha);
		} catch (Exception e) {
		}
		// Always returns 0, so the value carries no information for callers.
		return 0;
	}

	// <!-- U I style control utils
	// -->--------------------------------------------------------------------------
	/** UI样式控制模块 */
	public static class UIStyleControlUtils {

		/**
		 * false uses GONE rather than INVISIBLE, so the hidden view also gives up its space in the
		 * layout.
		 */
		public static void setVisibility(View v, boolean visibility) {
			if (visibility) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}

		/**
		 * bgId is unboxed for setBackgroundResource. A null bgId or an unknown resource id throws,
		 * and the catch leaves the old background in place.
		 */
		public static void commonSwitchBackgound(View v, Integer bgId) {
			try {
				v.setBackgroundResource(bgId);
			} catch (Exception e) {
			}
		}

		/**
		 * Errors such as a null view are swallowed, so the call can silently do nothing.
		 */
		public static void setUIFocusabled(View v, boolean focusabledFlag) {
			try {
				v.setFocusable(focusabledFlag);
			} catch (Exception e) {
			}
		}

		/**
		 * Same silent handling as setUIFocusabled: a failing call leaves clickability unchanged.
		 */
		public static void setUIClickbled(View v, boolean clickable) {
			try {
				v.setClickable(clickable);
			} catch (Exception e) {
			}
		}
	}

	// <!-- U IData control utils -->--------------------------------------------------------------------------
	/** UI数据控制模块 */
	public static class UIDataControlUtils {

		/**
		 * 根据区域级别，获取显示的数据列表
		 * 
		 * @param entities
		 *            区域数据
		 * @return 区域显示数据
		 * */
		public List<HysUIPropery> getUIProperyListByArea(
				List<WcmCommonRegion> entities) {
			// The builders in this class are instance methods, so callers need an instance of
			// UIDataControlUtils. The loop condition folds in the null and empty checks, so null
			// or empty input returns an empty list, never null. Otherwise each region becomes one
			// entry, keyed by id and labelled with its area name, in input order.
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();

			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData
						.add(new HysUIPropery(entities.get(i).getId(), entities
								.get(i).getAreaName()));
			}
			return uiListData;
		}

		/**
		 * Same mapping as the region lists, except that departments are keyed by their number
		 * rather than an id.
		 */
		public List<HysUIPropery> getUIProperyListByDepartment(
				List<JkDepartment> entities) {
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();

			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData
						.add(new HysUIPropery(entities.get(i).getNo(), entities
								.get(i).getName()));
			}
			return uiListData;
		}

		/**
		 * 根据区域级别，获取显示的数据列表
		 * 
		 * @param entities
		 *            区域数据
		 * @return 区域显示数据
		 * */
		public List<HysUIPropery> getUIProperyListByWeatherArea(
				List<WcmCommonRegion> entities) {
			// Same body as getUIProperyListByArea: id as the key, area name as the label.
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();

			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData
						.add(new HysUIPropery(entities.get(i).getId(), entities
								.get(i).getAreaName()));
			}
			return uiListData;
		}

		/**
		 * 根据区域节点路径，获取省份显示的数据列表
		 * 
		 * @param entities
		 *            省份数据
		 * @return 省份显示数据
		 * */
		public List<HysUIPropery> getUIProperyListByProvinces(
				List<WcmCommonRegion> entities) {
			// Unlike the other region lists, the key is the region's node path, so selecting an
			// entry yields the path rather than the id.
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();
			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData.add(new HysUIPropery(entities.get(i).getNodePath(),
						entities.get(i).getAreaName()));
			}
			return uiListData;
		}

		public List<HysUIPropery> getUIProperyListByBus(
				List<WcmCommonWebsiteParamDetail> entities) {
			// Website parameter details are keyed by id and labelled with their value.
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();

			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData
						.add(new HysUIPropery(entities.get(i).getId(), entities
								.get(i).getVal()));
			}
			return uiListData;
		}

		public List<HysUIPropery> getUIProperyListByWeatherAreaList(
				List<WcmCommonRegion> entities) {
			// Also the same mapping as getUIProperyListByArea.
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();

			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData
						.add(new HysUIPropery(entities.get(i).getId(), entities
								.get(i).getAreaName()));
			}
			return uiListData;
		}

		/**
		 * 获取基础代码选项
		 * 
		 * @return 基础代码选项集合
		 * */
		public List<HysUIPropery> getUIProperyList(
				List<BbsCommBaseCodeDetail> entities) {
			// Base codes map code id to code name. Null or empty input yields an empty list.
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();

			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData.add(new HysUIPropery(
						entities.get(i).getCodeId(), entities.get(i)
								.getCodeName()));
			}
			return uiListData;
		}

		/**
		 * 获取科室选项，首项为全部科室
		 * 
		 * @return 科室选项集合
		 * */
		public List<HysUIPropery> getDepartmentUIProperyList(
				List<JkDepartment> entities) {
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();

			// The "all departments" entry with an empty key is added first even for null input, so
			// the list has n+1 entries. For example, three departments give four entries, with the
			// all option at index 0.
			uiListData.add(new HysUIPropery("", "全部科室"));
			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData.add(new HysUIPropery(
						entities.get(i).getNo(), entities.get(i)
								.getName()));
			}
			return uiListData;
		}

		/**
		 * 
		 * 获取问题回复状态选项列表
		 * 
		 * @return 回复状态集合
		 */
		public List<HysUIPropery> getProblemUIProperyList() {
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();

			// Fixed codes: 00000 for all questions, 00001 for replied, 00002 for not replied.
			uiListData.add(new HysUIPropery("00000", "全部问题"));
			uiListData.add(new HysUIPropery("00001", "已回复"));
			uiListData.add(new HysUIPropery("00002", "未回复"));
			return uiListData;
		}

		/**
		 * 获取提醒频率选项
		 * 
		 * @return 提醒频率选项集合
		 * */
		public List<HysUIPropery> getProblemNotyRateUIProperyList() {
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();

			// Codes 102001 to 102004 label once, daily, Monday to Friday, and Saturday and Sunday,
			// in that order.
			uiListData.add(new HysUIPropery("102001", "单次"));
			uiListData.add(new HysUIPropery("102002", "每天"));
			uiListData.add(new HysUIPropery("102003", "周一到周五"));
			uiListData.add(new HysUIPropery("102004", "周六，周天"));
			return uiListData;
		}

		/**
		 * 获取品牌选项[品牌]
		 * 
		 * @param entities
		 *            品牌属性集合
		 * @return 品牌选项集合
		 * */
		public List<HysUIPropery> getUIProperyListByBusCat(
				List<ViWcmCmsProductBrandCat> entities) {
			// Brand categories use id as the key and name as the label.
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();
			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData
						.add(new HysUIPropery(entities.get(i).getId(), entities
								.get(i).getName()));
			}
			return uiListData;
		}

		/**
		 * 获取配件类型
		 * 
		 * @return 配件类型
		 * */
		public List<HysUIPropery> getPartTypeList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			// The keys are not sequential (914, 3, 913, 915), so the display order comes from
			// insertion order, not from the key.
			entities.add(new HysUIPropery("914", "减速器类"));
			entities.add(new HysUIPropery("3", "滤芯类"));
			entities.add(new HysUIPropery("913", "油缸类"));
			entities.add(new HysUIPropery("915", "更多分类"));
			return entities;
		}

		/**
		 * 获取贴数列表
		 * 
		 * @return 贴数选项集合
		 * */
		public List<HysUIPropery> getStickeNumList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			// Key and label are the same string in every entry.
			entities.add(new HysUIPropery("1", "1"));
			entities.add(new HysUIPropery("2", "2"));
			entities.add(new HysUIPropery("3", "3"));
			entities.add(new HysUIPropery("4", "4"));
			return entities;
		}

		/**
		 * 订单车辆类型
		 * 
		 * @return 车辆类型选项集合
		 * */
		public List<HysUIPropery> getBusTypeList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			entities.add(new HysUIPropery("1", "维特思特"));
			entities.add(new HysUIPropery("2", "公交客车"));
			entities.add(new HysUIPropery("3", "公路客车"));
			entities.add(new HysUIPropery("4", "校车"));
			entities.add(new HysUIPropery("5", "新能源"));
			entities.add(new HysUIPropery("6", "专用客车"));
			return entities;
		}

		public List<HysUIPropery> getUIProductList(
				List<WcmCmsProduct> entities) {
			// The label joins brand, model and category names, each passed through getFormatStr,
			// with no separator. For example, brand "X", model "100" and category "Y" give
			// "X100Y".
			List<HysUIPropery> uiListData = new ArrayList<HysUIPropery>();
			for (int i = 0; entities != null && !entities.isEmpty()
					&& i < entities.size(); i++) {
				uiListData.add(new HysUIPropery(entities.get(i).getId(),
						JEREHCommStrTools.getFormatStr(entities.get(i)
								.getBrandName())
								+ JEREHCommStrTools.getFormatStr(entities
										.get(i).getModelName())
								+ JEREHCommStrTools.getFormatStr(entities.get(i)
										.getCatName())));
			}
			return uiListData;
		}

		public List<HysUIPropery> getCheckedList(
				List<HysUIPropery> valueList) {
			// Keeps the entries whose isChecked() is true, in order, adding the same objects
			// rather than copies. valueList has no null check, so a null list throws
			// NullPointerException.
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			for (int i = 0; i < valueList.size(); i++) {
				if (valueList.get(i).isChecked()) {
					entities.add(valueList.get(i));
				}
			}
			return entities;
		}

		public List<HysUIPropery> getChanceCompetedList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			entities.add(new HysUIPropery("01", "品牌"));
			entities.add(new HysUIPropery("02", "价格"));
			entities.add(new HysUIPropery("03", "质量"));
			entities.add(new HysUIPropery("04", "服务"));
			entities.add(new HysUIPropery("05", "商务条件"));
			entities.add(new HysUIPropery("06", "跟踪力度"));
			entities.add(new HysUIPropery("07", "老客户影响力"));
			return entities;
		}

		public List<HysUIPropery> getSelfProductList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			entities.add(new HysUIPropery("01", "挖掘机"));
			entities.add(new HysUIPropery("02", "装载机"));
			return entities;
		}

		/**
		 * 获取用户收支类型选项
		 * 
		 * @return 收支类型选项集合
		 * */
		public List<HysUIPropery> getAbacusTypeList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			entities.add(new HysUIPropery("1", "收入"));
			entities.add(new HysUIPropery("2", "支出"));
			return entities;
		}

		/**
		 * 获取用户性别
		 * 
		 * @return 性别选项集合
		 * */
		public List<HysUIPropery> getSexList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			// Female is coded "0" here, but "2" in getSexSearchList, where "0" means all. The
			// codes of the two lists differ.
			entities.add(new HysUIPropery("1", "男"));
			entities.add(new HysUIPropery("0", "女"));
			return entities;
		}

		/**
		 * 获取起始时间
		 * 
		 * @return 起始时间集合
		 * */
		public List<HysUIPropery> getUpTimeList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			// Keys are minutes written as strings, so "30" means 30 minutes.
			entities.add(new HysUIPropery("10", "10分钟"));
			entities.add(new HysUIPropery("30", "30分钟"));
			entities.add(new HysUIPropery("60", "60分钟"));
			return entities;
		}

		/**
		 * 获取用户博客血型
		 * 
		 * @return 博客血型集合
		 * */
		public List<HysUIPropery> getBloodList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			entities.add(new HysUIPropery("A", "A"));
			entities.add(new HysUIPropery("B", "B"));
			entities.add(new HysUIPropery("AB", "AB"));
			entities.add(new HysUIPropery("O", "O"));
			return entities;
		}

		/**
		 * 获取用户搜索信息类型
		 * 
		 * @return 求职招聘类型集合
		 * */
		public List<HysUIPropery> getZhaopinList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			entities.add(new HysUIPropery("1", "求职"));
			entities.add(new HysUIPropery("0", "招聘"));
			return entities;
		}

		/**
		 * 获取用户性别
		 * 
		 * @return 性别搜索选项集合
		 * */
		public List<HysUIPropery> getSexSearchList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			// "0" is the all option here, not a sex code.
			entities.add(new HysUIPropery("0", "全部"));
			entities.add(new HysUIPropery("1", "男"));
			entities.add(new HysUIPropery("2", "女"));
			return entities;
		}

		/**
		 * 获取论坛信息列表显示条数
		 * 
		 * @return 显示条数集合
		 * */
		public List<HysUIPropery> getPageInfoList() {
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			// Each key is the page size as a string, for example "20" for 20 items.
			entities.add(new HysUIPropery("10", "10条"));
			entities.add(new HysUIPropery("15", "15条"));
			entities.add(new HysUIPropery("20", "20条"));
			entities.add(new HysUIPropery("25", "25条"));
			entities.add(new HysUIPropery("30", "30条"));
			return entities;
		}
		
		public List<HysUIPropery> getForumPostList(){
			// Returns a new empty list on each call.
			List<HysUIPropery> entities = new ArrayList<HysUIPropery>();
			return entities;
		}

	}

	// <!-- U IText controls utils
	// -->--------------------------------------------------------------------------
	/** UI文本控制模块 */
	public static class UITextControlsUtils {

		/**
		 * 限制输入数字范围
		 * 
		 * @param maxR
		 *            最大范围
		 * @param minR
		 *            最小范围
		 * */
		public static void setEditValueLimit(View view, double maxR, double minR) {
			// The cast is outside any try, so a view that is not a UIEditText throws
			// ClassCastException to the caller. The arguments run maximum first, then minimum.
			UIEditText editText = (UIEditText) view;
			editText.setMaxValue(maxR);
			editText.setMinValue(minR);
		}

		/**
		 * 获取UI显示内容
		 * 
		 * @param view
		 *            显示控件
		 * @param uiTag
		 *            控件类型标记
		 * @return 显示内容
		 * */
		public static String getUIText(View view, int uiTag) {
			// Tag 1 reads an EditText and tag 2 a TextView. Any other tag, or a view that fails
			// the cast, returns the empty string. The text passes through getFormatStr before it
			// is returned.
			String result = "";
			switch (uiTag) {
			case 1:
				try {
					result = JEREHCommStrTools.getFormatStr(((EditText) view)
							.getText());
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					result = JEREHCommStrTools.getFormatStr(((TextView) view)
							.getText());
				} catch (Exception e) {
				}
				break;
			}
			return result;
		}

		/**
		 * 设置UI显示内容
		 * 
		 * @param view
		 *            显示控件
		 * @param uiTag
		 *            控件类型标记
		 * @param textStr
		 *            显示文本内容
		 * */
		public static void setUIText(View view, int uiTag, String textStr) {
			try {
				// textStr is parsed as HTML before the tag is checked, so markup such as <b>
				// renders and a literal '<' or '&' may be consumed. Any error, including a wrong
				// cast, is swallowed and the view keeps its text. Tags: 1 EditText, 2 TextView, 3
				// Button, 5 CheckBox, 6 RadioButton; 4 and any other tag do nothing.
				Spanned htmlSpann = Html.fromHtml(textStr);
				switch (uiTag) {
				case 1:
					((EditText) view).setText(htmlSpann);
					break;
				case 2:
					((TextView) view).setText(htmlSpann);
					break;
				case 3:
					((Button) view).setText(htmlSpann);
					break;
				case 5:
					((CheckBox) view).setText(htmlSpann);
					break;
				case 6:
					((RadioButton) view).setText(htmlSpann);
					break;
				}

			} catch (Exception e) {
			}
		}

		/**
		 * 设置UI显示内容
		 * 
		 * @param view
		 *            显示控件
		 * @param uiTag
		 *            控件类型标记
		 * @param textStr
		 *            显示文本内容
		 * */
		public static void setUITextWithHtml(View view, int uiTag,
				String textStr) {
			try {
				// Same body as setUIText, so both methods render textStr as HTML.
				Spanned htmlSpann = Html.fromHtml(textStr);
				switch (uiTag) {
				case 1:
					((EditText) view).setText(htmlSpann);
					break;
				case 2:
					((TextView) view).setText(htmlSpann);
					break;
				case 3:
					((Button) view).setText(htmlSpann);
					break;
				case 5:
					((CheckBox) view).setText(htmlSpann);
					break;
				case 6:
					((RadioButton) view).setText(htmlSpann);
					break;
				}

			} catch (Exception e) {
			}
		}

		/**
		 * 设置控件显示内容的颜色
		 * 
		 * @param view
		 *            控件
		 * @param uiTag
		 *            控件类型标记
		 * @param colorStr
		 *            颜色值
		 * */
		public static void setUITextColor(View view, int uiTag, String colorStr) {
			// Color.parseColor accepts strings such as "#FF0000", or "#80FF0000" with alpha. An
			// invalid string throws IllegalArgumentException, which is caught, and the color stays
			// unchanged. Each case has its own try, so a wrong cast is swallowed in the same way.
			switch (uiTag) {
			case 1:
				try {
					((EditText) view).setTextColor(Color.parseColor(colorStr));
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					((TextView) view).setTextColor(Color.parseColor(colorStr));
				} catch (Exception e) {
				}
				break;
			case 3:
				try {
					((Button) view).setTextColor(Color.parseColor(colorStr));
				} catch (Exception e) {
				}
				break;
			case 5:
				try {
					((CheckBox) view).setTextColor(Color.parseColor(colorStr));
				} catch (Exception e) {
				}
				break;
			case 6:
				try {
					((RadioButton) view).setTextColor(Color.parseColor(colorStr));
				} catch (Exception e) {
				}
				break;
			}

		}

		/**
		 * 设置文本大小（sp）
		 * 
		 * @param view
		 *            控件
		 * @param uiTag
		 *            控件类型标记
		 * @param valStr
		 *            文本大小
		 * */
		public static void setUITextSize(View view, int uiTag, float valStr) {
			// Sizes are in scaled pixels, so 14 gives 14sp and grows with the user's font-size
			// setting. An unlisted tag leaves the size unchanged.
			switch (uiTag) {
			case 1:
				try {
					EditText editText = (EditText) view;
					editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, valStr);
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					TextView textView = (TextView) view;
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, valStr);
				} catch (Exception e) {
				}
				break;
			case 3:
				try {
					Button button = (Button) view;
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, valStr);
				} catch (Exception e) {
				}
				break;
			case 5:
				try {
					CheckBox checkBox = (CheckBox) view;
					checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, valStr);
				} catch (Exception e) {
				}
				break;
			case 6:
				try {
					RadioButton radioButton = (RadioButton) view;
					radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, valStr);
				} catch (Exception e) {
				}
				break;
			}

		}

		/**
		 * 设置文本提示
		 * 
		 * @param view
		 *            控件
		 * @param uiTag
		 *            控件类型标记
		 * @param hint
		 *            提示文本
		 * */
		public void setUITextHint(View view, int uiTag, String hint) {
			// Unlike the methods around it, this one is an instance method. It handles only tags
			// 1, 2 and 6; any other tag does nothing.
			switch (uiTag) {
			case 1:
				try {
					((EditText) view).setHint(hint);
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					((TextView) view).setHint(hint);
				} catch (Exception e) {
				}
				break;
			case 6:
				try {
					((RadioButton) view).setHint(hint);
				} catch (Exception e) {
				}
				break;
			}

		}

		/**
		 * Sets the checked state, not an alpha. A view that is not a CheckBox is ignored.
		 */
		public static void setCheckBoxalpha(View view, boolean bool) {
			try {
				((CheckBox) view).setChecked(bool);
			} catch (Exception e) {
			}
		}

		/**
		 * 设置密码显示样式
		 * 
		 * @param view
		 *            WIDGET return void
		 * */
		public static void setUIMethod(View view, int uiTag, boolean hsideFlag) {
			// hsideFlag true shows the text plainly through HideReturnsTransformationMethod, and
			// false masks it as a password. There is no try here, so a tag that does not match the
			// view's class throws ClassCastException. Tags other than 1 and 2 do nothing.
			switch (uiTag) {
			case 1:
				((EditText) view)
						.setTransformationMethod(hsideFlag ? HideReturnsTransformationMethod
								.getInstance() : PasswordTransformationMethod
								.getInstance());
				break;
			case 2:
				((TextView) view)
						.setTransformationMethod(hsideFlag ? HideReturnsTransformationMethod
								.getInstance() : PasswordTransformationMethod
								.getInstance());
				break;
			}
		}
	}
}
