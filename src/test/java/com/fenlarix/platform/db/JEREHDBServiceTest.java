/*
 * Exercises JEREHDBService against the database that JEREHDBCopyTools copies into place.
 * saveOrUpdate with an existing id changes that row instead of adding one, load fetches a single
 * entity, list returns all rows or the rows matching raw SQL, delete removes by a named column,
 * and count reports what remains. The copy must come first, because every later call reads and
 * writes that file.
 */
package com.fenlarix.platform.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlarix.common.entity.JkDrug;
import com.fenlarix.platform.constants.Constants;

import java.io.File;
import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JEREHDBServiceTest {

	/**
	 * Every drug built here has hour 8, so both saved drugs match the hour='8' query until one is
	 * changed.
	 */
	private static JkDrug drug(int id, String name) {
		JkDrug drug = new JkDrug();
		drug.setId(id);
		drug.setName(name);
		drug.setNumber("2片");
		drug.setHour("8");
		drug.setMinute("30");
		drug.setAddDate(Timestamp.valueOf("2024-03-05 08:30:00"));
		return drug;
	}

	@Test
	public void entitySavedUpdatedLoadedListedDeleted() {
		Context ctx = RuntimeEnvironment.getApplication();
		// the app's private folder, which a device has from installation on
		new File(Constants.FileLocation.DB_PATH).getParentFile().getParentFile().mkdirs();
		JEREHDBCopyTools.coverDatabase(ctx);
		assertEquals(1, JEREHDBCopyTools.getBD());

		assertTrue(JEREHDBService.saveOrUpdate(ctx, drug(7, "阿司匹林")));
		assertTrue(JEREHDBService.saveOrUpdate(ctx, drug(8, "二甲双胍")));
		JkDrug changed = drug(7, "阿司匹林肠溶片");
		changed.setHour("21");
		// This has the same id as the first save, so it updates that row, and the list below still
		// holds two rows.
		assertTrue(JEREHDBService.saveOrUpdate(ctx, changed));

		JkDrug loaded = (JkDrug) JEREHDBService.load(ctx, JkDrug.class, 7);
		assertEquals("阿司匹林肠溶片", loaded.getName());
		assertEquals("21", loaded.getHour());
		// The add date was never changed, so this checks that a Timestamp column survives the
		// round trip through the database.
		assertEquals(Timestamp.valueOf("2024-03-05 08:30:00"), loaded.getAddDate());

		List<?> all = JEREHDBService.list(ctx, JkDrug.class);
		assertEquals(2, all.size());
		// Only drug 8 still has hour 8, because drug 7 moved to 21.
		assertEquals(1, JEREHDBService.list(ctx, JkDrug.class, "SELECT * FROM Jk_Drug WHERE hour='8'").size());

		// delete returns a result object, not a boolean, and its code must equal CODE_SUCCESS.
		assertEquals(Constants.CodeFactroy.CODE_SUCCESS,
				JEREHDBService.delete(ctx, JkDrug.class, "id", 7).getResultCode());
		assertNull(JEREHDBService.load(ctx, JkDrug.class, 7));
		// Of the two saved drugs, only 8 remains.
		assertEquals(1, JEREHDBService.count(ctx, JkDrug.class));
	}
}
