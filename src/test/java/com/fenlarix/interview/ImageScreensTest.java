package com.fenlarix.interview;

import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.await;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.clickRow;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.clickText;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.rows;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.text;
import static com.fenlarix.implement.plate.recodetable.ScreenTestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.entity.BbsPublicResource;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.recodetable.ScreenTestSupport;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationDetailActivity;
import com.fenlarix.implement.plate.recodetable.activty.ImgActivity;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.interview.activity.PicShowActivity;
import com.fenlarix.interview.activity.PicViewActivity;
import com.fenlarix.interview.view.ViewPagerItemView;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.JobTestSupport;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.net.JEREHFileUploadHelper;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The picture screens: the remote image view, the editor, the single picture view, the pager. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

	private ScreenTestSupport s;

	@Before
	public void setUp() throws Exception {
		s = new ScreenTestSupport();
	}

	@After
	public void tearDown() {
		s.stop();
	}

	/** A picture of the given size uploaded to the backend as the apps upload one; its address. */
	private String upload(int width, int height) throws Exception {
		File file = new File(Files.createTempDirectory("pic").toFile(), "p.png");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff00897b);
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("folder", "jkyz");
		params.put("isResize", "true");
		JSONObject reply = JSON.parseObject(JEREHFileUploadHelper.uploadByHttpClient(file, params));
		assertEquals("ok", reply.getString("rs"));
		return reply.getString("domainNewLName");
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void questionPictureOpensInTheImageView() throws Exception {
		JSONObject doctor = s.register("13900000041", "secret", "doctor");
		JSONObject patient = s.register("13900000042", "pw", "patient");
		String picture = upload(40, 30);
		s.insert("jk_consultation", "obj.parent_id", "0", "obj.user_id", patient.getString("id"), "obj.content", "皮疹照片",
				"obj.img", picture);

		HomeActivity home = s.startHome(doctor);
		home.findViewById(R.id.secondBtn).performClick();
		ListView questions = ((PullToRefreshListView) home.findViewById(R.id.twoFrame).findViewById(R.id.listview))
				.getRefreshableView();
		await(() -> rows(questions).size() == 1);
		clickRow(questions, 0);
		ConsultationDetailActivity detail = s.next(ConsultationDetailActivity.class);
		detail.findViewById(R.id.img).performClick();
		ImgActivity viewer = s.next(ImgActivity.class);
		ImageView image = (ImageView) viewer.findViewById(R.id.gestureImage);
		Bitmap bitmap = await(() -> image.getDrawable() instanceof BitmapDrawable ? shown(image) : null);
		assertEquals(40, bitmap.getWidth());
		assertEquals(30, bitmap.getHeight());
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void editorRotatesAndHandsBackTheEditedFile() throws Exception {
		File photo = new File(Files.createTempDirectory("photo").toFile(), "photo.png");
		writePng(photo);
		Intent intent = new Intent(s.app, PicEditerActivity.class).putExtra("imagePath", photo.getAbsolutePath());
		PicEditerActivity editor = Robolectric.buildActivity(PicEditerActivity.class, intent).setup().get();
		assertEquals(8, shown((ImageView) editor.findViewById(R.id.filterImg)).getWidth());
		clickText(editor, "旋转");
		assertEquals(6, shown((ImageView) editor.findViewById(R.id.filterImg)).getWidth());
		clickText(editor, "确定");
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		File edited = (File) shadowOf(editor).getResultIntent().getSerializableExtra("imagePath");
		Bitmap saved = BitmapFactory.decodeFile(edited.getAbsolutePath());
		assertEquals(6, saved.getWidth());
		assertEquals(8, saved.getHeight());

		// nothing to edit: the editor closes at once
		Intent missing = new Intent(s.app, PicEditerActivity.class).putExtra("imagePath", photo.getAbsolutePath() + ".gone");
		assertTrue(Robolectric.buildActivity(PicEditerActivity.class, missing).setup().get().isFinishing());
	}

	@Test
	public void webPictureOpensInThePictureView() throws Exception {
		String picture = upload(20, 10);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new UIWebView(host).resultOperate(picture);
		PicViewActivity view = s.next(PicViewActivity.class);
		ImageView image = (ImageView) view.findViewById(R.id.viewImg);
		await(() -> image.getDrawable() instanceof BitmapDrawable && shown(image).getWidth() == 20);
		clickText(view, "旋转");
		await(() -> shown(image).getWidth() == 10);
		// saved under the picture's file name in the save folder
		view.findViewById(R.id.downLoad).performClick();
		File saved = new File(Constants.FileLocation.FILE_SAVE_PATH, picture.substring(picture.lastIndexOf('/') + 1));
		assertEquals(20, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		assertEquals("图片已保存到" + Constants.FileLocation.FILE_SAVE_PATH, ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.goback).performClick();
		assertTrue(view.isFinishing());

		// a picture on the phone
		File photo = new File(Files.createTempDirectory("photo").toFile(), "photo.png");
		writePng(photo);
		Intent local = new Intent(s.app, PicViewActivity.class).putExtra("isLocal", "true").putExtra("imagePath",
				photo.getAbsolutePath());
		PicViewActivity localView = Robolectric.buildActivity(PicViewActivity.class, local).setup().get();
		assertEquals(8, shown((ImageView) localView.findViewById(R.id.viewImg)).getWidth());
	}

	@Test
	public void pagerShowsEachResourceWithItsCounter() throws Exception {
		List<BbsPublicResource> resources = new ArrayList<BbsPublicResource>();
		for (int i = 1; i <= 3; i++) {
			BbsPublicResource r = new BbsPublicResource();
			r.setResourceName("图" + i);
			r.setResourceContent("<b>说明" + i + "</b>");
			r.setResourceTypeId(1);
			r.setImgSmall(upload(10 * i, 10));
			resources.add(r);
		}
		Constants.putObjMap(Constants.CodeFactroy.IMG_LIST, resources);
		Intent intent = new Intent(s.app, PicShowActivity.class).putExtra("tag", 1);
		PicShowActivity pager = Robolectric.buildActivity(PicShowActivity.class, intent).setup().get();
		assertEquals("2/3", text(pager, R.id.num));
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewpager);
		assertEquals(1, viewPager.getCurrentItem());
		assertEquals("图2", current(viewPager).get(0));
		assertEquals("说明2", current(viewPager).get(1));

		viewPager.setCurrentItem(2);
		JobTestSupport.idle(200);
		assertEquals("3/3", text(pager, R.id.num));
		assertEquals("图3", current(viewPager).get(0));
		pager.findViewById(R.id.downLoad).performClick();
		String third = resources.get(2).getImgSmall();
		assertTrue(new File(Constants.FileLocation.FILE_SAVE_PATH, third.substring(third.lastIndexOf('/') + 1)).isFile());

		pager.findViewById(R.id.goback).performClick();
		assertTrue(pager.isFinishing());
		assertNull(Constants.OBJECT_MAP.get(Constants.CodeFactroy.IMG_LIST));
	}

	/** The texts of the page the pager shows. */
	private static List<String> current(ViewPager viewPager) {
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			ViewPagerItemView page = (ViewPagerItemView) viewPager.getChildAt(i);
			List<String> texts = ScreenTestSupport.texts(page);
			if (texts.contains("图" + (viewPager.getCurrentItem() + 1))) {
				return texts;
			}
		}
		throw new AssertionError("no page shown");
	}
}
