/*
 * Drives ECG against a device scripted by the test. The Ireader hands out queued byte chunks, and
 * the Isender records what the SDK sends and answers the version inquiry. Every send and callback
 * is appended as text to calls. The test then checks the exact sequence of calls as frames arrive
 * split, corrupted, repeated, held back by Pause and finally cut off by a disconnect.
 */
package com.fennolor.pc80b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fennolor.base.Ireader;
import com.fennolor.base.Isender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.Test;

/** The ECG device, played by the test: its bytes come in through the test's Ireader, the SDK's commands go out through its Isender. */
public class ECGTest {

	/**
	 * Holds sends and callbacks in the order they arrive. It is synchronised because it is
	 * appended from the threads ECG calls back on while the test thread polls it.
	 */
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Each poll hands over one chunk, so a frame queued in two pieces arrives in two separate
	 * reads.
	 */
	private final ConcurrentLinkedQueue<byte[]> fromDevice = new ConcurrentLinkedQueue<byte[]>();
	/**
	 * Setting this to false makes the reader report end of stream. It is volatile so that the
	 * reading thread sees the change.
	 */
	private volatile boolean connected = true;
	private ECG ecg;

	/** A frame as the device sends it: A5, type, length, data, checksum. */
	private static byte[] frame(int token, int... data) {
		byte[] f = new byte[data.length + 4];
		// The checksum is the low byte of type + length + every data byte. For frame(0x11, 'V',
		// '1', '.', '2') that is 17 + 4 + 231 = 252, and a sum over 255 wraps.
		int sum = token + data.length;
		f[0] = (byte) 0xA5;
		f[1] = (byte) token;
		f[2] = (byte) data.length;
		for (int i = 0; i < data.length; i++) {
			f[3 + i] = (byte) data[i];
			sum += data[i];
		}
		f[f.length - 1] = (byte) sum;
		return f;
	}

	private final Ireader reader = new Ireader() {
		// Returns 0 while nothing is queued and the device is still connected, and -1 once it is
		// not. A chunk is copied whole, so the buffer ECG passes must be at least as long as the
		// longest chunk.
		public int read(byte[] buffer) {
			byte[] chunk = fromDevice.poll();
			if (chunk == null) {
				return connected ? 0 : -1;
			}
			System.arraycopy(chunk, 0, buffer, 0, chunk.length);
			return chunk.length;
		}
	};

	/** The device answers the version inquiry. */
	private final Isender sender = new Isender() {
		public void send(byte[] data) {
			calls.add("sent " + Arrays.toString(data));
			// Only this exact four-byte inquiry gets a reply; it is what frame(0x11) with no data
			// builds.
			if (Arrays.equals(data, new byte[] { (byte) 0xA5, 0x11, 0x00, 0x11 })) {
				fromDevice.add(frame(0x11, 'V', '1', '.', '2'));
			}
		}
	};

	private final IECGCallBack callBack = new IECGCallBack() {
		public void OnGetDeviceVer(String version) {
			calls.add("version " + version);
		}

		public void OnGetRealTimeWave(int[] wave) {
			calls.add("wave " + Arrays.toString(wave));
		}

		public void OnGetResult(int heartRate, int analysis) {
			calls.add("result " + heartRate + "," + analysis);
		}

		public void OnConnectLose() {
			calls.add("lost");
		}
	};

	@After
	public void stop() {
		// ecg is still null if the test failed before constructing it.
		if (ecg != null) {
			ecg.Stop();
		}
	}

	/**
	 * Polls every 20 ms for up to 5 seconds, then fails and lists the calls so far, so a hang
	 * shows what did arrive.
	 */
	private void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("not met: " + calls);
	}

	private void awaitCalls(int n) throws Exception {
		await(() -> calls.size() >= n);
		// Waits another 100 ms so that any extra, unwanted call has time to show up before the
		// exact count is checked.
		Thread.sleep(100);
		assertEquals(calls.toString(), n, calls.size());
	}

	@Test
	public void deviceBytesBecomeCallbacks() throws Exception {
		ecg = new ECG(reader, sender, callBack);
		ecg.Start();
		awaitCalls(2);
		// 0xA5 prints as -91 because Java bytes are signed. The inquiry must be sent before any
		// callback.
		assertEquals(List.of("sent [-91, 17, 0, 17]", "version V1.2"), calls);

		// a wave frame split over two reads, a frame with a wrong checksum, the same result twice
		byte[] wave = frame(0x31, 0x08, 0x00, 0x0A, 0x3C, 0x0F, 0xFF);
		// The frame is cut after 5 bytes, inside the data, so ECG has to keep the partial frame
		// across reads.
		fromDevice.add(Arrays.copyOfRange(wave, 0, 5));
		fromDevice.add(Arrays.copyOfRange(wave, 5, wave.length));
		// Data 80,1 with its checksum raised by one. No "result 80,1" is expected, so ECG must
		// drop this frame without losing the frames around it.
		byte[] bad = frame(0x32, 80, 1);
		bad[bad.length - 1]++;
		fromDevice.add(bad);
		fromDevice.add(frame(0x32, 72, 0));
		fromDevice.add(frame(0x32, 72, 0));
		// Four calls in all: the two identical 72,0 frames give only one result callback.
		awaitCalls(4);
		assertEquals("wave [2048, 2620, 4095]", calls.get(2));
		assertEquals("result 72,0", calls.get(3));

		// paused, the device's bytes wait; continued, the result is given again
		ecg.Pause();
		// Gives Pause time to take effect before the frame is queued.
		Thread.sleep(50);
		fromDevice.add(frame(0x32, 72, 0));
		// 200 ms with no new call shows that the frame is held while paused, not handled.
		Thread.sleep(200);
		assertEquals(4, calls.size());
		// Unlike the back-to-back duplicate earlier, this same 72,0 must produce a callback.
		ecg.Continue();
		awaitCalls(5);
		assertEquals("result 72,0", calls.get(4));

		// Once the queue is empty the reader returns -1, and exactly one lost callback is
		// expected.
		connected = false;
		awaitCalls(6);
		assertEquals("lost", calls.get(5));
	}
}
