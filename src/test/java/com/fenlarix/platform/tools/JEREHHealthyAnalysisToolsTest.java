/*
 * Checks how JEREHHealthyAnalysisTools classifies readings against limits it reads from the
 * current user in UserContants. doctorLimits installs a user before each test with pcp 90–140, pdp
 * 60–90, glu 3.9–6.1 and ear 35.8–37.5. forgetUser clears that user afterwards so no other test
 * inherits these limits. Each method returns an object whose getMeaage text is 正常, 偏高 or 偏低
 * (normal, high, low).
 */
package com.fenlarix.platform.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JEREHHealthyAnalysisToolsTest {

	private Context ctx;

	@Before
	public void doctorLimits() {
		ctx = RuntimeEnvironment.getApplication();
		CommonUser user = new CommonUser();
		user.setPcpMax(140);
		user.setPcpMin(90);
		user.setPdpMax(90);
		user.setPdpMin(60);
		user.setGluMax(6.1);
		user.setGluMin(3.9);
		user.setEarMax(37.5);
		user.setEarMin(35.8);
		UserContants.setUserInfo(user);
	}

	@After
	public void forgetUser() {
		UserContants.setUserInfo(null);
	}

	@Test
	public void bloodPressureAtAndAroundLimits() {
		// Limits are inclusive: exactly 140 and 90 is still normal. Going one above the pcp or the
		// pdp limit gives high.
		assertEquals("正常", JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, 140, 90).getMeaage());
		assertEquals("偏高", JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, 141, 80).getMeaage());
		assertEquals("偏高", JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, 120, 91).getMeaage());
		// The same holds at the lower limits: going one below either gives low.
		assertEquals("正常", JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, 90, 60).getMeaage());
		assertEquals("偏低", JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, 89, 70).getMeaage());
		assertEquals("偏低", JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, 120, 59).getMeaage());
		// When one value is high and the other low, high wins: 145 is over pcpMax and 55 is under
		// pdpMin, and the result is high.
		assertEquals("偏高", JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, 145, 55).getMeaage());
	}

	@Test
	public void glucoseAtAndAroundLimits() {
		assertEquals("正常", JEREHHealthyAnalysisTools.analysisGluBySetting(ctx, 6.1).getMeaage());
		// 6.2 is just over gluMax 6.1, and 3.8 below is just under gluMin 3.9.
		assertEquals("偏高", JEREHHealthyAnalysisTools.analysisGluBySetting(ctx, 6.2).getMeaage());
		assertEquals("正常", JEREHHealthyAnalysisTools.analysisGluBySetting(ctx, 3.9).getMeaage());
		assertEquals("偏低", JEREHHealthyAnalysisTools.analysisGluBySetting(ctx, 3.8).getMeaage());
	}

	@Test
	public void earTemperatureAtAndAroundLimits() {
		// The same inclusive edges apply: 37.6 and 35.7 each fall one tenth outside the limits.
		assertEquals("正常", JEREHHealthyAnalysisTools.analysisEarBySetting(ctx, 37.5).getMeaage());
		assertEquals("偏高", JEREHHealthyAnalysisTools.analysisEarBySetting(ctx, 37.6).getMeaage());
		assertEquals("正常", JEREHHealthyAnalysisTools.analysisEarBySetting(ctx, 35.8).getMeaage());
		assertEquals("偏低", JEREHHealthyAnalysisTools.analysisEarBySetting(ctx, 35.7).getMeaage());
	}
}
