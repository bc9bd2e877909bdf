/*
 * Pins the name conversions JEREHCommStrTools performs between Java names and database names.
 * Class names become underscore-joined table names, and camelCase fields become lower-case
 * underscore columns that replaceUpperCase turns back into the field names.
 */
package com.fenlarix.platform.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JEREHCommStrToolsTest {

	@Test
	public void tableAndColumnNames() {
		// Each capital after the first gets its own underscore, so the run GPS becomes G_P_S.
		assertEquals("Bbs_G_P_S_Location", JEREHCommStrTools.replaceXHX("BbsGPSLocation"));
		assertEquals("Jk_Care_Relation", JEREHCommStrTools.replaceXHX("JkCareRelation"));
		assertEquals("Jk_Case", JEREHCommStrTools.replaceUpCase("JkCase"));
		assertEquals("new_msg_count", JEREHCommStrTools.replaceLowerCase("newMsgCount"));
		// A digit also gets an underscore before it, so redundancyStr1 becomes redundancy_str_1.
		assertEquals("redundancy_str_1", JEREHCommStrTools.replaceLowerCase("redundancyStr1"));
	}

	@Test
	public void fieldNamesComeBackFromColumns() {
		for (String field : new String[] { "id", "catDate", "redundancyStr1", "tempDayPictureUrl2", "serialVersionUID" }) {
			// The round trip must lose nothing, including digits and the all-capital tail of
			// serialVersionUID.
			assertEquals(field, JEREHCommStrTools.replaceUpperCase(JEREHCommStrTools.replaceLowerCase(field)));
		}
		// Input that contains no underscore comes back unchanged.
		assertEquals("catDate", JEREHCommStrTools.replaceUpperCase("catDate"));
	}
}
