package com.fennolor.filemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An ECG recording packed into its file and read back from the file's bytes. */
public class FileOperationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static ECGFile recording(int index, int samples) {
		ECGFile ecg = new ECGFile();
		ecg.time = "2014-11-27 14_35_20";
		ecg.nIndex = index;
		ecg.nMeasureMode = 1;
		ecg.nGain = 2;
		ecg.nSmoothingMode = 1;
		ecg.nAverageHR = 72;
		ecg.nAnalysis = 3;
		for (int i = 0; i < samples; i++) {
			ecg.ecgData.add(2048 + (int) (900 * Math.sin(i / 12.0)));
		}
		return ecg;
	}

	private static ECGFile readBack(File file) throws Exception {
		Vector<Integer> bytes = new Vector<Integer>();
		for (byte b : Files.readAllBytes(file.toPath())) {
			bytes.add((int) b);
		}
		return FileOperation.AnalyseECGFile(bytes);
	}

	@Test
	public void packedRecordingReadsBackTheSame() throws Exception {
		File dir = tmp.newFolder("ecg");
		ECGFile full = recording(300, 4500);
		FileOperation.PackECGFile(full, dir.getPath());
		File file = new File(dir, "300.ECG");
		assertEquals(10040, file.length());
		ECGFile back = readBack(file);
		assertEquals(full.time, back.time);
		assertEquals(300, back.nIndex);
		assertEquals(1, back.nMeasureMode);
		assertEquals(2, back.nGain);
		assertEquals(1, back.nSmoothingMode);
		assertEquals(72, back.nAverageHR);
		assertEquals(3, back.nAnalysis);
		assertEquals(full.ecgData, back.ecgData);

		// a shorter recording under the same number replaces the file; the rest of its 4500 samples are 0
		ECGFile shorter = recording(300, 1000);
		shorter.nAverageHR = 95;
		FileOperation.PackECGFile(shorter, dir.getPath());
		back = readBack(file);
		assertEquals(95, back.nAverageHR);
		List<Integer> expected = new ArrayList<Integer>(shorter.ecgData);
		while (expected.size() < 4500) {
			expected.add(0);
		}
		assertEquals(expected, back.ecgData);

		// an address that is a file takes no recording, and the caller is told
		File notAFolder = tmp.newFile("ecg.txt");
		assertThrows(Exception.class, () -> FileOperation.PackECGFile(full, notAFolder.getPath()));
		assertEquals(0, notAFolder.length());
	}
}
