/*
 * Round-trips a request through XMLSerializationHepler and XMLDeserializationHepler. Two JkBp rows
 * are written inside a SerializableObject, the XML is edited into a SerializableResultObject
 * reply, and the rows are read back. Element names are the class and field names in underscore
 * form (serialVersionUID becomes serial_version_u_i_d), so renaming a field changes the XML.
 */
package com.fenlarix.platform.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlarix.common.entity.JkBp;
import com.fenlarix.socket.object.SerializableObject;
import com.fenlarix.socket.object.SerializableResultObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLProtocolTest {

	@Test
	public void requestWrittenAndEntitiesReadBack() {
		ArrayList<JkBp> rows = new ArrayList<JkBp>();
		for (int i = 1; i <= 2; i++) {
			JkBp bp = new JkBp();
			bp.setId(i);
			bp.setPcp(120 + i);
			bp.setPdp(80);
			// Angle brackets in a value must survive both writing and reading, which is checked on
			// the second row.
			bp.setCatAddress("北京 <" + i + ">");
			rows.add(bp);
		}
		SerializableObject request = new SerializableObject();
		// These numbers are only checked for appearing in the XML.
		request.setReuqestNameSpace(26);
		request.setReuqestMethod(22);
		request.setSerialObject(rows);
		String xml = XMLSerializationHepler.toXML(request).toString();
		assertTrue(xml.startsWith("<root><Serializable_Object>"));
		assertTrue(xml.contains("<reuqest_name_space>26</reuqest_name_space><reuqest_method>22</reuqest_method>"));
		// Each row starts with serialVersionUID, a field the test never set.
		assertTrue(xml.contains("<serial_object><Jk_Bp><serial_version_u_i_d>"));

		// Renames the root element to the result class and inserts result_code. Every other
		// element is reused unchanged.
		String reply = xml.replace("Serializable_Object", "Serializable_Result_Object")
				.replace("<reuqest_method>", "<result_code>1</result_code><reuqest_method>");
		SerializableResultObject result = (SerializableResultObject) new XMLDeserializationHepler()
				.getObject(SerializableResultObject.class, reply);
		assertEquals("1", result.getResultCode());
		List<?> back = (List<?>) result.getSerialObject();
		// The rows come back as a List of JkBp, with int fields parsed from element text.
		assertEquals(2, back.size());
		JkBp second = (JkBp) back.get(1);
		assertEquals(2, second.getId());
		assertEquals(122, second.getPcp());
		assertEquals(80, second.getPdp());
		assertEquals("北京 <2>", second.getCatAddress());
	}
}
