/*
 * Shows UIEditText and UIButton being driven by custom attributes built as if from XML. Each
 * field's name attribute matches a CommonUser property. setFormObjectValue and getFormObjectValue
 * on JEREHBaseActivity copy values between an entity and the named fields in the content view,
 * including fields nested inside a JEREHForm. A UIButton's onclick and param attributes name a
 * method and its argument, and the method is invoked on whatever object setDetegeObject supplied.
 */
package com.fenlarix.platform.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The form widgets bind to an entity by their name attribute; a button calls its onclick method
 * with its param.
 */
@RunWith(RobolectricTestRunner.class)
public class UIBindingTest {

	/**
	 * The smallest concrete JEREHBaseActivity; the other UI tests also use it as their host.
	 */
	public static class FormActivity extends JEREHBaseActivity {
		@Override
		public void jumpToActivity() {
			finish();
		}
	}

	public static class Delegate {
		public Integer picked;

		/**
		 * Public and taking an Integer, matching what the button passes: the param text "3"
		 * arrives as Integer 3.
		 */
		public void onPick(Integer tag) {
			picked = tag;
		}
	}

	/**
	 * Builds the widget with only the name attribute set, which is what the binding keys on.
	 */
	private static UIEditText field(Activity activity, String name) {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.name, name).build();
		return new UIEditText(activity, attrs);
	}

	@Test
	public void formFilledFromEntityAndReadBackByName() {
		FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
		RelativeLayout theForm = new RelativeLayout(activity);
		// The root of the content view carries the id theForm.
		theForm.setId(R.id.theForm);
		UIEditText usern = field(activity, "usern");
		UIEditText name = field(activity, "name");
		UIEditText pcpMax = field(activity, "pcpMax");
		// name and pcpMax sit one level deeper, inside a JEREHForm, so the binding must reach
		// nested fields and not only direct children.
		JEREHForm group = new JEREHForm(activity, Robolectric.buildAttributeSet().build());
		group.addView(name);
		group.addView(pcpMax);
		theForm.addView(usern);
		theForm.addView(group);
		activity.setContentView(theForm);

		CommonUser user = new CommonUser();
		user.setUsern("doctor01");
		user.setName("李医生");
		user.setPcpMax(140);
		activity.setFormObjectValue(user);
		assertEquals("doctor01", usern.getText().toString());
		assertEquals("李医生", name.getText().toString());
		// The int 140 is shown as its decimal text.
		assertEquals("140", pcpMax.getText().toString());

		usern.setText("doctor02");
		pcpMax.setText("150");
		CommonUser back = new CommonUser();
		// Reads every named field into a fresh user. name was never edited, so its value here can
		// only have come from the form.
		activity.getFormObjectValue(back, false);
		assertEquals("doctor02", back.getUsern());
		assertEquals("李医生", back.getName());
		// The text "150" is converted back into the int property.
		assertEquals(150, back.getPcpMax());
	}

	@Test
	public void buttonCallsItsOnclickMethodWithParamOnDelegate() {
		// A plain Activity is enough here, because the delegate receives the call, not the
		// activity.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.onclick, "onPick")
				.addAttribute(R.attr.param, "3")
				.build();
		UIButton button = new UIButton(activity, attrs);
		Delegate delegate = new Delegate();
		button.setDetegeObject(delegate);
		// The click runs the named method right away, so its result is visible on the next line.
		button.performClick();
		assertEquals(Integer.valueOf(3), delegate.picked);
	}
}
