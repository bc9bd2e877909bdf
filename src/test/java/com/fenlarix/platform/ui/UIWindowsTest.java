/*
 * Opens each dialog and pop-up in ui.window, hosted by a FormActivity, and checks that its layout
 * was inflated by looking up views by id and, in some cases, a shown value. Dialogs are opened
 * with showDialog and passed to assertOpen, which fails with the dialog's class name if the dialog
 * is not showing or lacks an id, and then dismisses it before the next one opens. The keyboards
 * and UIPopWindow are checked through their view field instead. The second test opens
 * UICalenderScale and pages its year spinner.
 */
package com.fenlarix.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.window.UIAlert;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertConfirmNew;
import com.fenlarix.platform.ui.window.UIAlertDialogNew;
import com.fenlarix.platform.ui.window.UIAlertDownLoad;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.platform.ui.window.UIAlertPropery;
import com.fenlarix.platform.ui.window.UIAlertRich;
import com.fenlarix.platform.ui.window.UIAlertSimple;
import com.fenlarix.platform.ui.window.UIHWeatherAreaChange;
import com.fenlarix.platform.ui.window.UIHYSKeyBoard;
import com.fenlarix.platform.ui.window.UIHYSKeyBoardView;
import com.fenlarix.platform.ui.window.UIMorePopWindow;
import com.fenlarix.platform.ui.window.UIPopWindow;
import com.fenlarix.platform.ui.window.UIUserCenterMorePopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every dialog and window of ui/window opens with its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class UIWindowsTest {

	/**
	 * The class name is used as the failure message so the failing window can be told apart, since
	 * one test covers them all. The dismiss at the end runs only when every check has passed.
	 */
	private static void assertOpen(Dialog dialog, int... ids) {
		assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
		for (int id : ids) {
			assertNotNull(dialog.getClass().getSimpleName(), dialog.findViewById(id));
		}
		dialog.dismiss();
	}

	@Test
	public void everyWindowOpens() {
		UIBindingTest.FormActivity host = Robolectric.buildActivity(UIBindingTest.FormActivity.class).setup().get();

		List<UIAlertPropery> rows = new ArrayList<UIAlertPropery>();
		rows.add(new UIAlertPropery(R.drawable.alert_success_tip, "拍照"));
		rows.add(new UIAlertPropery(R.drawable.alert_success_tip, "相册"));
		// host is passed twice: as the context and as the second constructor argument.
		UIAlert alert = new UIAlert(host, host, rows, "选择", 16);
		alert.showDialog();
		// This count covers every child the dialog adds to the items table for the two options,
		// not just one per option.
		assertEquals(4, ((TableLayout) alert.findViewById(R.id.items)).getChildCount());
		assertOpen(alert, R.id.title, R.id.cancelBtn);

		UIAlertConfirm confirm = new UIAlertConfirm(host, host, "确认提交吗？");
		confirm.showDialog();
		assertEquals("确认提交吗？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
		// Besides confirm and cancel, the confirm dialog has a third button.
		assertOpen(confirm, R.id.confirmBtn, R.id.cancelBtn, R.id.threeBtn);

		UIAlertConfirmNew confirmNew = new UIAlertConfirmNew(host, host, "提示", "确认吗？");
		confirmNew.showDialog();
		assertOpen(confirmNew, R.id.message, R.id.confirmBtn);

		// With three labels the third button is shown. The two-label dialog below is checked only
		// for its first two buttons.
		UIAlertDialogNew three = new UIAlertDialogNew(host, host, new String[] { "自动打开3G网络", "手动设置网络", "取消" }, "onNetAutoOpen");
		three.setMessage("网络不给力");
		three.showDialog();
		assertEquals(View.VISIBLE, three.findViewById(R.id.thirdBtn).getVisibility());
		assertOpen(three, R.id.firstBtn, R.id.secondBtn);
		UIAlertDialogNew two = new UIAlertDialogNew(host, host, new String[] { "取消", "确认" }, "onPick");
		two.setMessage("两个按钮");
		two.showDialog();
		assertOpen(two, R.id.firstBtn, R.id.secondBtn);

		UIAlertDownLoad download = new UIAlertDownLoad(host, host, "新版本", "是否下载？");
		download.showDialog();
		assertOpen(download, R.id.items, R.id.confirmBtn);

		UIAlertNormal loading = new UIAlertNormal(host, "正在加载", 0, true);
		loading.showDialog();
		// Reads the progressBar field directly to check that the spinner is visible.
		assertEquals(View.VISIBLE, loading.progressBar.getVisibility());
		assertOpen(loading, R.id.message);

		// Unlike the others, this dialog is shown with show() and then gets its content from
		// createView() before the ids are checked.
		UIAlertRich rich = new UIAlertRich(host, host, Arrays.<View>asList(new TextView(host)), "更多");
		rich.show();
		rich.setContentView(rich.createView());
		assertOpen(rich, R.id.panel, R.id.items);

		UIAlertSimple simple = new UIAlertSimple(host, host, "已保存", 0, 0.5f);
		simple.showDialog();
		assertOpen(simple, R.id.message, R.id.cancelBtn);

		UIHWeatherAreaChange area = new UIHWeatherAreaChange(host, host);
		area.showDialog();
		assertOpen(area, R.id.area_provice, R.id.area_city, R.id.confirmBtn);

		UIMorePopWindow more = new UIMorePopWindow(host, host);
		more.showDialog();
		assertOpen(more, R.id.infoBtn1, R.id.img3, R.id.title2);

		// Opening still works when null is passed as the second argument.
		UIUserCenterMorePopWindow userMenu = new UIUserCenterMorePopWindow(host, null);
		userMenu.showDialog();
		assertOpen(userMenu, R.id.userFace, R.id.statisticsBtn, R.id.quiteBtn);

		// The keyboard is built with a no-argument constructor and then init. Pressing 1, btnd and
		// 5 must show 1.5, so btnd enters the decimal point.
		UIHYSKeyBoard keyBoard = new UIHYSKeyBoard();
		keyBoard.init(host, host, UIHYSKeyBoard.Type.NUMBER, "请输入");
		keyBoard.view.findViewById(R.id.btn1).performClick();
		keyBoard.view.findViewById(R.id.btnd).performClick();
		keyBoard.view.findViewById(R.id.btn5).performClick();
		assertEquals("1.5", ((TextView) keyBoard.view.findViewById(R.id.value)).getText().toString());

		// This view variant takes the same arguments in its constructor and needs no init call.
		UIHYSKeyBoardView keyBoardView = new UIHYSKeyBoardView(host, host, UIHYSKeyBoard.Type.NUMBER, "请输入");
		assertNotNull(keyBoardView.view.findViewById(R.id.btnconfirm));

		// Anchored on the host's decor view. setValues has no assertion after it, so the test only
		// requires that it does not throw.
		UIPopWindow pop = new UIPopWindow(host, host.getWindow().getDecorView());
		assertNotNull(pop.view.findViewById(R.id.LocusDateTime));
		pop.setValues("2024-05-01 08:00", "北京");
	}

	@Test
	public void spinnerAndCalendarPanelsOpen() {
		UIBindingTest.FormActivity host = Robolectric.buildActivity(UIBindingTest.FormActivity.class).setup().get();
		// The calendar shows itself from its constructor, as the isShowing check right after
		// proves.
		UICalenderScale calendar = new UICalenderScale(host, host);
		assertTrue(calendar.isShowing());
		assertNotNull(calendar.findViewById(R.id.calenderCheckedCancel));

		// The year list shows ten years a page; its next-page button reaches the calendar.
		calendar.calenderYear.performClick();
		// Clicking the year opens a separate dialog, found as the latest one shown.
		Dialog years = ShadowDialog.getLatestDialog();
		// The same table object is read again after the next-page click, so paging must refill it,
		// not replace it.
		TableLayout items = (TableLayout) years.findViewById(R.id.spinnerItems);
		assertEquals("2010年", ((TextView) ((TableRow) items.getChildAt(0)).getChildAt(0)).getText().toString());
		years.findViewById(R.id.spinnerNextBtn).performClick();
		assertEquals(10, items.getChildCount());
		// The first cell moves forward by exactly ten years, the page size.
		assertEquals("2020年", ((TextView) ((TableRow) items.getChildAt(0)).getChildAt(0)).getText().toString());
	}
}
