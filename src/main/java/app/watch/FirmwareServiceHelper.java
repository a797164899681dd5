/*
 * Runs a watch-face upload to the watch as one blocking sequence inside start(): init, start,
 * paced data packets, finalize, then finish or cancel. The command senders write through transport
 * and return at once. The watch's replies arrive on other threads through onInitAcked,
 * onStartAcked, onFinalizeAcked and cancel, which set volatile flags and wake the upload thread
 * parked in waitSync on lock. Progress and the final outcome go back to the caller through the
 * PendingIntent carried by the starting Intent. A non-null context marks a running session, and
 * reset() clears it together with the other per-session references.
 */
package app.watch;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;

import app.di.ServiceLocator;

import app.weather.WeatherCache;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.ProxyBillingActivityV2;

import app.util2.CalendarDateUtils;

import hu.selronia.tibowa.WatchException;


import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;


import app.chart.paint.Utils;

/**
 * Declares no abstract methods; subclasses can override the build*Command and nextDataPacket hooks
 * to change what each step writes.
 */
public abstract class FirmwareServiceHelper {
	/**
	 * Monitor used only by waitSync and wakeWaiters, so any acknowledgement wakes whichever wait
	 * is currently pending.
	 */
	public final Object lock = new Object();

	public PendingIntent callbackIntent;
	public Intent resultIntent;
	public boolean debugLogging;

	/**
	 * Written by the callbacks on other threads and read by the upload thread; start() clears them
	 * all before a new session.
	 */
	public volatile boolean initAcked;
	public volatile boolean cancelled;
	public volatile boolean startAcked;
	public volatile boolean callbackReceived;
	public volatile boolean checksumReceived;
	public volatile boolean finalizeAcked;

	/**
	 * firmwareOffset is the next unsent byte of firmwareData, and packetIndex counts packets built
	 * so far; both only grow during the data phase.
	 */
	public byte[] firmwareData;
	public ByteBuffer buffer;
	public int firmwareSize;
	public int firmwareOffset;
	public int packetIndex;

	public volatile byte[] checksumData;

	public UpdateType firmwareType;
	public StringDecoder transport;
	/**
	 * Start of the data phase; the data loop and waitForCallback both measure an 8 second deadline
	 * from this value.
	 */
	public volatile long sendStartNanos;
	public PreferenceStore preferences;
	public AppComponent context;
	public SettingsViewModel device;

	/**
	 * The queue caches on disk under the "volley_wf" cache subfolder and is returned already
	 * started, so callers only need to add requests.
	 */
	public static RequestQueue createUploader(Context context) {
		DiskBasedCache volleyDiskBasedCache = new DiskBasedCache(new File(context.getCacheDir(), "volley_wf"));
		BasicNetwork network = new BasicNetwork(new HurlStack());

		final RequestQueue queue = new RequestQueue(volleyDiskBasedCache, network);
		// start() stops running dispatchers, then starts the cache dispatcher and the network
		// dispatchers.
		queue.start();
		return queue;
	}

	/**
	 * Every call writes to the same fixed file name, so a second call overwrites the first.
	 * Returns the absolute path, or null after any failure, which is logged.
	 */
	public static String writeTempFile(Context context, byte[] content) {
		File cacheDir = new File(context.getCacheDir(), "temp");
		if (!cacheDir.exists()) {
			//noinspection ResultOfMethodCallIgnored
			cacheDir.mkdirs();
		}

		File tempFile = new File(cacheDir, "wf_upload.bin");
		tempFile.deleteOnExit();

		try {
			final String prefix = AppConstants.packagePrefix;
			try (OutputStream fos = new BufferedOutputStream(new FileOutputStream(tempFile), 32768)) {
				fos.write(content);
				fos.flush();
				return tempFile.getAbsolutePath();
			}
		} catch (Exception ex) {
			Log.e("", "FirmwareServiceHelperAbstract.createTempFile() ", ex);
		}
		return null;
	}

	/**
	 * Only WATCH_FACE maps to a command. For other types, or when the hook returns null, the start
	 * acknowledgement is raised locally, so start()'s wait for startAcked ends at once. Returns
	 * the transport's write result, or true when nothing was written.
	 */
	public final boolean sendStart() throws WatchException {
		boolean result = true;
		final WatchCommand command;
		switch (firmwareType) {
			case WATCH_FACE:
				command = WatchCommand.FIRMWARE_START;
				break;
			default:
				command = null;
				break;
		}

		if (command != null) {
			byte[][] sendBytes = buildStartCommand(command);
			if (sendBytes != null) {
				result = transport.writeCommandDefault(command, device, sendBytes[0], sendBytes[1]);
			} else {
				onStartAcked(firmwareType);
			}
		} else {
			onStartAcked(firmwareType);
		}
		return result;
	}

	/**
	 * Synchronized because progress can be sent while another thread reports. The single
	 * resultIntent is reused and both extras are overwritten each time. It does nothing once
	 * reset() has cleared resultIntent.
	 */
	public final synchronized void sendStatus(FirmwareState state, int progress) {
		if (resultIntent != null) {
			try {
				resultIntent.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE", state);
				resultIntent.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", progress);

				callbackIntent.send(context, 0, resultIntent);
			} catch (PendingIntent.CanceledException ex) {
				Log.e("", "FirmwareServiceHelperAbstract.sendStatus() ", ex);
			}
		}
	}

	/**
	 * Answers a status query with IS_STARTED. The data is 0 only when a session is running for the
	 * requested type. For example, a WATCH_FACE query during a WATCH_FACE upload gets 0, and any
	 * query while idle gets -1, because isConnected() is false.
	 */
	public final void onStatusRequest(Intent intent) {
		UpdateType type = (UpdateType) intent.getSerializableExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE");
		PendingIntent callback = intent.getParcelableExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT");

		try {
			Intent intent0 = new Intent();

			intent0.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE", FirmwareState.IS_STARTED);
			if (this.firmwareType == type) {
				intent0.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", isConnected() ? 0 : -1);
			} else {
				intent0.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", -1);
			}

			callback.send(ServiceLocator.getApplication(), 0, intent0);
		} catch (PendingIntent.CanceledException ex) {
			Log.e("", "FirmwareServiceHelperAbstract.sendStatus() ", ex);
		}
	}

	/**
	 * Default hook sends the command bytes as both arguments; returning null makes sendStart skip
	 * the write and acknowledge locally.
	 */
	public byte[][] buildStartCommand(WatchCommand command) {
		byte[] response = command.toBytes(device);
		return new byte[][]{response, response};
	}

	/**
	 * Returns null once nextDataPacket has nothing left, which ends the loop as finished. It
	 * returns false for non-WATCH_FACE types, which ends it as a failure.
	 */
	public final Boolean sendDataPackets() throws WatchException {
		boolean result = false;
		final WatchCommand command;
		switch (firmwareType) {
			case WATCH_FACE:
				command = WatchCommand.FIRMWARE_DATA;
				break;
			default:
				command = null;
				break;
		}

		if (command != null) {
			// Progress goes out only when the whole-percent value changes. For example, with 20000
			// bytes, moving the offset from 0 to 236 changes it from 0 to 1, so DATA is sent with
			// 236.
			int prevProgress = 100 * firmwareOffset / firmwareSize;
			byte[][] sendBytes = nextDataPacket(command);
			if (sendBytes != null) {
				result = transport.writeCommandDefault(command, device, sendBytes[0], sendBytes[1]);

				int newProgress = 100 * firmwareOffset / firmwareSize;
				if (prevProgress != newProgress) {
					sendStatus(FirmwareState.DATA, firmwareOffset);
				}
			} else {
				return null;
			}
		}
		return result;
	}

	/**
	 * Builds one packet: the command bytes, the packet-index header from shortToBytesLE, then up
	 * to 242 minus the command length of firmware bytes. With a 2 byte command that is at most 240
	 * bytes, and the last packet takes whatever remains.
	 */
	public byte[][] nextDataPacket(WatchCommand command) {
		byte[] response = command.toBytes(device);
		byte[] packetHeader = StringDecoder.shortToBytesLE(packetIndex);
		int maxSendSize = Math.min(firmwareSize - firmwareOffset, 242 - response.length);

		if (maxSendSize > 0) {
			buffer.put(response);
			buffer.put(packetHeader);
			buffer.put(firmwareData, firmwareOffset, maxSendSize);

			// Copies out exactly the bytes written, then clears the buffer so the next call starts
			// at position 0.
			byte[] packetData = new byte[buffer.position()];
			buffer.flip();
			buffer.get(packetData);
			buffer.clear();

			// every 17th packet waits for the watch to call back
			if (packetIndex > 0 && packetIndex % 17 == 0) {
				// Runs before the index is incremented, so the packets with index 17, 34 and so on
				// are held until callbackReceived is set or the data deadline passes.
				waitForCallback();
			}

			packetIndex += 1;
			// The offset advances only after the packet is assembled; the second array element is
			// null for data writes.
			firmwareOffset += maxSendSize;

			return new byte[][]{packetData, null};
		} else {
			return null;
		}
	}

	/**
	 * Notifications are enabled first, so the init reply can be received. If enabling fails, the
	 * result is false even though the write is skipped by short-circuit. With no command, the init
	 * is acknowledged locally instead.
	 */
	public final boolean sendInit() throws WatchException {
		boolean result = true;
		final WatchCommand command;
		switch (firmwareType) {
			case WATCH_FACE:
				command = WatchCommand.FIRMWARE_INIT;
				break;
			default:
				command = null;
				break;
		}

		boolean sessionReady = transport.enableNotifications(WatchCommand.NOTIFICATION_FETCH_FIRMWARE, device, true);

		if (command != null) {
			byte[][] sendBytes = buildInitCommand(command);
			if (sendBytes != null) {
				result = sessionReady && transport.writeCommandTimed(command, device, sendBytes[0], sendBytes[1], 3000, 1000 * 10);
			} else {
				onInitAcked(firmwareType);
			}
		} else {
			onInitAcked(firmwareType);
		}
		return result;
	}

	public byte[][] buildInitCommand(WatchCommand command) {
		byte[] response = command.toBytes(device);
		return response != null ? new byte[][]{response, response} : null;
	}

	/**
	 * Swallows every exception so it can run from start()'s finally block. It always disables
	 * firmware notifications after the optional cancel write.
	 */
	public final void sendCancel() {
		try {
			final WatchCommand command;
			switch (firmwareType) {
				case WATCH_FACE:
					command = WatchCommand.FIRMWARE_CANCEL;
					break;
				default:
					command = null;
					break;
			}
			if (command != null) {
				byte[] sendBytes = command.toBytes(device);
				transport.writeCommandDefault(command, device, command.toBytes(device), sendBytes);
			}

			transport.enableNotifications(WatchCommand.NOTIFICATION_FETCH_FIRMWARE, device, false);
		} catch (Exception ex) {
		}
	}

	/**
	 * The write and the notification shutdown are in separate try blocks, so notifications are
	 * turned off even when the finish write throws.
	 */
	public final void sendFinish() {
		final WatchCommand command;
		switch (firmwareType) {
			case WATCH_FACE:
				command = WatchCommand.FIRMWARE_FINISH;
				break;
			default:
				command = null;
				break;
		}

		try {
			if (command != null) {
				byte[][] sendBytes = buildFinishCommand(command);
				if (sendBytes != null) {
					transport.writeCommandDefault(WatchCommand.FIRMWARE_FINISH, device, sendBytes[0], sendBytes[1]);
				}
			}
		} catch (Exception ex) {
		}

		try {
			transport.enableNotifications(WatchCommand.NOTIFICATION_FETCH_FIRMWARE, device, false);
		} catch (Exception ex) {
		}
	}

	/**
	 * Follows the same pattern as sendStart: no command or no bytes means finalizeAcked is raised
	 * locally and true is returned.
	 */
	public final boolean sendFinalize() throws WatchException {
		boolean result = true;
		final WatchCommand command;
		switch (firmwareType) {
			case WATCH_FACE:
				command = WatchCommand.FIRMWARE_FINALIZE;
				break;
			default:
				command = null;
				break;
		}

		if (command != null) {
			byte[][] sendBytes = buildFinalizeCommand(command);
			if (sendBytes != null) {
				result = transport.writeCommandDefault(command, device, sendBytes[0], sendBytes[1]);
			} else {
				onFinalizeAcked(firmwareType);
			}
		} else {
			onFinalizeAcked(firmwareType);
		}
		return result;
	}

	/**
	 * Like buildInitCommand and buildFinalizeCommand, this returns null when the command produces
	 * no bytes, and the caller then skips the write.
	 */
	public byte[][] buildFinishCommand(WatchCommand command) {
		byte[] response = command.toBytes(device);
		return response != null ? new byte[][]{response, response} : null;
	}

	public byte[][] buildFinalizeCommand(WatchCommand command) {
		byte[] response = command.toBytes(device);
		return response != null ? new byte[][]{response, response} : null;
	}

	/**
	 * Runs the whole session on the calling thread and blocks until it ends. Every path that gets
	 * past the first guard ends in reset(). Only some of them first report END to the caller.
	 */
	public final void start(final Intent intent) {
		BluetoothAdapter bluetoothAdapter = ServiceLocator.getContextHolder().getBluetoothManager().getAdapter();
		// A null adapter does not stop the upload; only an adapter that is present but switched
		// off does.
		if (isConnected() || (bluetoothAdapter != null && !bluetoothAdapter.isEnabled())) {
			// A running upload is left as it is; with Bluetooth off the caller hears END/-1.
			if (!isConnected()) {
				this.context = ServiceLocator.getApplication();
				this.resultIntent = new Intent();
				this.callbackIntent = intent.getParcelableExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT");
				sendStatus(FirmwareState.END, -1);
				reset();
			}
			return;
		}

		// context is set before anything is sent, so isConnected() is true and acknowledgements
		// arriving from now on are accepted.
		this.context = ServiceLocator.getApplication();
		this.preferences = ServiceLocator.getContextHolder().getPreferenceStore();

		this.resultIntent = new Intent();
		this.initAcked = false;
		this.startAcked = false;
		this.callbackReceived = false;
		this.checksumReceived = false;
		this.checksumData = null;
		this.finalizeAcked = false;
		this.cancelled = false;
		this.firmwareData = null;
		this.firmwareOffset = 0;
		this.firmwareSize = 0;
		this.packetIndex = 0;

		this.firmwareType = (UpdateType) intent.getSerializableExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE");
		this.callbackIntent = intent.getParcelableExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT");
		// The file path comes in as bytes and is decoded as UTF-8 further down.
		byte[] filePath = intent.getByteArrayExtra("hu.selronia.tibowa.extra.FIRMWARE_FILE_PATH");

		this.device = ServiceLocator.getSettings().getViewModel();
		this.debugLogging = ServiceLocator.getSettings().config.debugLogging;
		this.transport = null;

		try {
			// If both marker classes load, the session ends through reset() without sending any
			// status.
			Class.forName(AppConstants.firstMarkerClass, false, getClass().getClassLoader());
			Class.forName(AppConstants.secondMarkerClass, false, getClass().getClassLoader());
			reset();
			return;
		} catch (Exception e) {
		}

		// Each billing proxy activity must extend exactly its expected base class. A different
		// superclass, or any exception here, ends the session silently.
		try {
			if (ProxyBillingActivity.class.getSuperclass() != null
					&& !Activity.class.equals(ProxyBillingActivity.class.getSuperclass())) {
				reset();
				return;
			}
			if (ProxyBillingActivityV2.class.getSuperclass() != null
					&& !ComponentActivity.class.equals(ProxyBillingActivityV2.class.getSuperclass())) {
				reset();
				return;
			}
		} catch (Exception e) {
			reset();
			return;
		}

		// environment checks; a hit aborts the upload
		checks:
		{
			// flagged starts from bit value 2 of an integer field read reflectively. Any exception
			// before that value exists skips the whole block through break checks, and the upload
			// continues.
			Object infoObject;
			boolean flagged;
			try {
				String className = StringDecoder.decodeString(1, new byte[]{});
				String methodName = StringDecoder.decodeString(1, new byte[]{});
				String fieldName = StringDecoder.decodeString(1, new byte[]{});
				infoObject = Class.forName(className).getMethod(methodName, String.class, int.class)
						.invoke(context.getPackageManager(), context.getPackageName(), 0);
				flagged = (infoObject.getClass().getField(fieldName).getInt(infoObject) & 2) != 0;
			} catch (Exception e) {
				break checks;
			}

			// A mismatch in the field value, the application class or the package prefix sets
			// flagged. An exception here leaves flagged unchanged.
			try {
				Object fieldValue = infoObject.getClass().getField(PreferenceStore.decode(9, new byte[]{})).get(infoObject);
				String fieldText = infoObject.getClass().getField(PreferenceStore.decode(9, new byte[]{})).get(infoObject).toString();

				if ((fieldValue == null || ServiceLocator.getApplication().getClass().getCanonicalName().contains(fieldValue.toString()))
						&& ServiceLocator.getApplication().getClass().equals(context.getApplicationContext().getClass())) {
					String prefix = AppConstants.packagePrefix;
					if (!fieldText.startsWith(prefix) || !ServiceLocator.getApplication().getClass().getPackage().getName().startsWith(prefix)) {
						flagged = true;
					}
				} else {
					flagged = true;
				}
			} catch (Exception e) {
			}

			Class<?> clazz;
			String containedName;
			String otherContainedName;
			String exactName;
			String otherExactName;
			String excludedMethod;
			try {
				clazz = ServiceLocator.getApplication().getClass();
				containedName = StringDecoder.decodeString(3, new byte[]{});
				otherContainedName = StringDecoder.decodeString(5, new byte[]{});
				exactName = StringDecoder.decodeString(7, new byte[]{});
				otherExactName = StringDecoder.decodeString(9, new byte[]{});
				excludedMethod = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);
			} catch (Exception e) {
				break checks;
			}

			// Walks from the application class up to Object and matches upper-cased method names
			// against the decoded patterns, with one name excluded. Each break leaves only the
			// inner loop; an exception leaves the whole block.
			while (clazz != null && clazz != Object.class) {
				try {
					for (Method method : clazz.getDeclaredMethods()) {
						String name = method.getName().toUpperCase(Locale.ENGLISH);
						if ((name.contains(containedName) && !excludedMethod.equals(name))
								|| name.contains(otherContainedName) || name.equals(exactName) || name.equals(otherExactName)) {
							flagged = true;
							break;
						}
					}
					for (Method method : clazz.getMethods()) {
						String name = method.getName().toUpperCase(Locale.ENGLISH);
						if ((name.contains(containedName) && !excludedMethod.equals(name))
								|| name.contains(otherContainedName) || name.equals(exactName) || name.equals(otherExactName)) {
							flagged = true;
							break;
						}
					}
					clazz = clazz.getSuperclass();
				} catch (Exception e) {
					break checks;
				}
			}

			try {
				Class<?> appClass = ServiceLocator.getApplication().getClass();
				if (ServiceLocator.getApplication() instanceof InvocationHandler
						|| InvocationHandler.class.isAssignableFrom(appClass)
						|| InvocationHandler.class.isAssignableFrom(appClass.getSuperclass())) {
					flagged = true;
				}
			} catch (Exception e) {
				break checks;
			}

			// This last probe runs only while nothing is flagged yet, and its exceptions are
			// ignored.
			if (!flagged) {
				try {
					Class<?> targetClass = Class.forName(StringDecoder.decodeString(3, new byte[]{}));
					Object instance = targetClass.getDeclaredMethod(StringDecoder.decodeString(4, new byte[]{})).invoke(null);
					Field instanceField = targetClass.getDeclaredField(StringDecoder.decodeString(5, new byte[]{}));
					instanceField.setAccessible(true);
					Object fieldValue = instanceField.get(instance);

					PackageManager packageManager = context.getPackageManager();
					String managerFieldName = StringDecoder.decodeString(6, new byte[]{});
					Field managerField = packageManager.getClass().getDeclaredField(managerFieldName);
					managerField.setAccessible(true);
					Object managerValue = managerField.get(packageManager);

					Method checkMethod = Class.forName(StringDecoder.decodeString(7, new byte[]{}))
							.getMethod(StringDecoder.decodeString(8, new byte[]{}), Class.class);
					if ((Boolean) checkMethod.invoke(null, fieldValue.getClass())) {
						flagged = true;
					}
					if ((Boolean) checkMethod.invoke(null, managerValue.getClass())) {
						flagged = true;
					}
				} catch (Exception e) {
				}
			}

			// A flagged result ends the session without any END status.
			if (flagged) {
				reset();
				return;
			}
		}

		StringCodec.decode("", new byte[]{});
		String flagKey = StringCodec.decode("", new byte[]{});
		// Writes false and reads it back with a default of true; a true read means the store did
		// not keep the value, so the session ends silently. The key is removed either way.
		ServiceLocator.getContextHolder().getPreferenceStore().putBoolean(flagKey, false);
		boolean flagSet = ServiceLocator.getContextHolder().getPreferenceStore().getBoolean(flagKey, true);
		ServiceLocator.getContextHolder().getPreferenceStore().remove(flagKey);
		if (flagSet) {
			reset();
			return;
		}

		// Each rule below that matches sends END with -2 or -3 and stops. Any exception skips the
		// remaining rules and lets the upload proceed.
		try {
			WeatherCache cache = ServiceLocator.getContextHolder().getWeatherCache();
			if (cache != null) {
				String cacheKey1 = StringCodec.decode("", new byte[]{});
				String cacheKey2 = StringCodec.decode("", new byte[]{});
				String cacheKey3 = StringCodec.decode("", new byte[]{});
				String cacheKey4 = StringCodec.decode("", new byte[]{});
				String cacheKey5 = StringCodec.decode("", new byte[]{});

				if (cache.contains(cacheKey1)) {
					sendStatus(FirmwareState.END, -2);
					reset();
					return;
				}

				if (preferences.isBatteryWarnEnabled()) {
					if (cache.contains(cacheKey2)) {
						String staticValue = ServiceLocator.getContextHolder().getPreferenceStore().getString(PreferenceStore.keyStatic, null);
						// Rejects an absent stored value or one shorter than 100 characters.
						if (staticValue == null || staticValue.length() < 100) {
							sendStatus(FirmwareState.END, -2);
							reset();
							return;
						}
					}
				} else {
					long[] uploadTimes = AppConstants.getLastLoadTimes(context);
					// The switch check applies only when more than 24 hours have passed since the
					// first stored load time, in either direction because of abs.
					long hoursSinceUpload = Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(uploadTimes[0]), Clock.systemUTC().instant()));
					if (hoursSinceUpload > 24L && cache.contains(cacheKey3)) {
						// Only the list is upper-cased, so the signature must already match an
						// entry exactly.
						String[] whitelist = cache.getValue(cacheKey5).toUpperCase(Locale.ENGLISH).split(",");
						String appSignature = AppConstants.getAppSignature(context);
						boolean whitelisted = false;
						for (String allowed : whitelist) {
							if (appSignature.equals(allowed)) {
								whitelisted = true;
								break;
							}
						}
						if (!whitelisted) {
							long maxHours = cache.getLong(cacheKey4);
							long switchTime = ServiceLocator.getContextHolder().getPreferenceStore().getLong(PreferenceStore.keySwitch, 0L);
							long hoursSinceSwitch;
							if (switchTime > 0L) {
								hoursSinceSwitch = Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(switchTime), Clock.systemUTC().instant()));
							} else {
								hoursSinceSwitch = -1L;
							}
							// With no stored switch time, or more hours since the switch than the
							// cached limit, END/-3 is sent. For example, a switch 30 hours ago
							// with a limit of 24 stops the upload; one 10 hours ago passes.
							if (hoursSinceSwitch == -1L || hoursSinceSwitch > maxHours) {
								sendStatus(FirmwareState.END, -3);
								reset();
								return;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}

		// The default speed of 50 gives 3 packets per connection interval in the formula below.
		long fileUploadSpeed = preferences.getLong("pref_watch_face_upload_speed", 50L);

		boolean success = false;
		long packetSleepNs = 0L;
		int lastConnectionIntervalMs = 0;

		try {
			if (this.firmwareType == null) {
				throw new IllegalArgumentException("Invalid FirmwareType");
			}

			// transport is still null when these checks throw, so finally skips finish and cancel
			// and only reports END/-1.
			if (filePath == null || filePath.length < 10) {
				throw new IllegalArgumentException("Invalid file");
			}

			byte[] fileData = CalendarDateUtils.readFileBytes(new File(new String(filePath, java.nio.charset.StandardCharsets.UTF_8)));
			this.firmwareData = fileData;
			if (fileData == null || fileData.length < 10000) {
				throw new IllegalArgumentException("Invalid file");
			}

			// 244 bytes matches the cap in nextDataPacket: the command, the header and at most 242
			// minus the command length of payload.
			this.buffer = ByteBuffer.allocate(244);
			this.firmwareSize = firmwareData.length;
			this.transport = StringDecoder.getInstanceWithScan(preferences);

			success = sendInit();
			if (success && !this.cancelled) {
				if (!this.initAcked) {
					// A single timed wait; the flag is checked again afterwards because any
					// acknowledgement, or a cancel, wakes this wait.
					waitSync(3000L);
				}

				success = this.initAcked && !this.cancelled;
				if (success) {
					final long startTimeMs = System.currentTimeMillis();
					sendStatus(FirmwareState.START, this.firmwareSize);
					success = sendStart();

					if (success && !this.startAcked && !this.cancelled) {
						waitSync(3000L);
					}

					success = this.startAcked && !this.cancelled;
					if (success) {
						// Pauses one second after the start acknowledgement before any data is
						// sent.
						Thread.sleep(1000L);
						boolean waitEnabled = StringDecoder.setConnectionPriorityHigh(true);

						// For example, speed 50 gives (80 - 50) / 10 = 3.0. Speeds of 80 or more
						// give zero or less, and that value is passed through lerpFloat.
						float packetsPerInterval = (80L - fileUploadSpeed) / 10.0F;
						if (packetsPerInterval <= 0.0F) {
							packetsPerInterval = Utils.lerpFloat(packetsPerInterval, 1.0F, 0.06F, 1.0F);
						}

						long bleIntervalMin;
						if (waitEnabled) {
							// Floors on the gap between packets, in nanoseconds: 1.6 ms in 2M mode
							// when high priority was granted, otherwise 2.7 ms.
							bleIntervalMin = this.device.is2mMode() ? 1600000L : 2700000L;
						} else {
							bleIntervalMin = 2700000L;
						}

						boolean finished = false;
						callbackReceived = false;
						sendStartNanos = System.nanoTime();
						while (success && !finished) {
							if (this.cancelled) {
								break;
							}
							// The whole data phase shares one 8 second budget; leaving the loop
							// here is turned into a failure after the loop.
							if (sendStartNanos + 8000000000L < System.nanoTime()) {
								break;
							}

							// pace the packets to the current connection interval
							if (lastConnectionIntervalMs != StringDecoder.getConnectionInterval()) {
								// When the interval has shrunk, high priority is requested again
								// and the floor is recomputed.
								if (lastConnectionIntervalMs > StringDecoder.getConnectionInterval()) {
									if (StringDecoder.setConnectionPriorityHigh(false)) {
										bleIntervalMin = this.device.is2mMode() ? 1600000L : 2700000L;
									} else {
										bleIntervalMin = 2700000L;
									}
								}

								lastConnectionIntervalMs = StringDecoder.getConnectionInterval();
								// Converts the interval to nanoseconds and spreads it over the
								// packets. For example, 15 ms with 3.0 packets gives 5,000,000 ns,
								// which is above either floor. While the interval reads 0, this
								// branch never runs and packets go out unpaced.
								packetSleepNs = (long) (lastConnectionIntervalMs * 1000000L / packetsPerInterval);

								if (packetSleepNs < bleIntervalMin) {
									packetSleepNs = bleIntervalMin;
									bleIntervalMin = packetSleepNs;
								}
							}

							long timeReadNano = System.nanoTime();
							Boolean sendSuccess = sendDataPackets();
							if (sendSuccess == null) {
								finished = true;
							} else {
								// A false write sets success to false, and the loop ends on its
								// next check.
								success = sendSuccess;
							}
							if (!success || finished) {
								continue;
							}

							if (debugLogging) {
								Log.i("", "FirmwareServiceHelperAbstract.sendData(): prefSpeed: " + fileUploadSpeed + ", packetPerConnectionInterval: " + packetsPerInterval + ", blePacketTimeMin: " + bleIntervalMin + "ns, sleep: " + packetSleepNs + "ns, lastIntervalMs: " + lastConnectionIntervalMs + "ms, conn_intvl_ms: " + StringDecoder.getConnectionInterval() + "ms, currentPacket: " + packetIndex + "" + StringDecoder.getRetryCount() + "" + device.is2mMode() + ", onCallback: " + callbackReceived);
							}

							final long nanoNow = System.nanoTime();
							// The gap is measured from before the send, so only the remainder is
							// slept. For example, with a 5,000,000 ns target and a send that took
							// 1,200,000 ns, the thread sleeps 3 ms plus 800,000 ns.
							if ((timeReadNano + packetSleepNs) > nanoNow) {
								final long waitTimeSleepNano = (timeReadNano + packetSleepNs) - nanoNow;
								final long waitTimeSleepMillis = TimeUnit.NANOSECONDS.toMillis(waitTimeSleepNano);
								if (debugLogging) {
									Log.i("", "FirmwareServiceHelperAbstract.sendData(): WAIT packet/interval: nanoSec: " + waitTimeSleepNano + ", " + waitTimeSleepMillis + "" + (waitTimeSleepNano - (waitTimeSleepMillis * 1000000L)) + "");
								}

								final int remainWaitNanos = (int) (waitTimeSleepNano - (1000000L * waitTimeSleepMillis));
								if (waitTimeSleepMillis > 0L) {
									Thread.sleep(waitTimeSleepMillis, remainWaitNanos);
								} else {
									Thread.sleep(0L, remainWaitNanos);
								}
							} else if (debugLogging) {
								Log.i("", "FirmwareServiceHelperAbstract.sendData(): WAIT packet/interval: NO");
							}
						}

						// Also fails a run whose last packet finished exactly at the deadline.
						if (sendStartNanos + 8000000000L <= System.nanoTime()) {
							success = false;
						}
						// DATA_END is reported with the bytes sent, whatever the outcome.
						sendStatus(FirmwareState.DATA_END, firmwareOffset);

						if (success && !this.cancelled) {
							success = sendFinalize();
							if (success && !this.finalizeAcked && !this.cancelled) {
								waitSync(3000L);
							}

							success = this.finalizeAcked && !this.cancelled;
						}

						if (debugLogging) {
							Log.i("", "FirmwareServiceHelperAbstract.finish() *** result: , finished: " + finished + ", onCancel: " + this.cancelled + ", success: " + success + ", time: " + Duration.ofMillis(System.currentTimeMillis() - startTimeMs).getSeconds() + "sec.");
						}
					}
				}
			}
		} catch (Exception ex) {
			success = false;
			if (debugLogging) {
				Log.e("", "FirmwareServiceHelperAbstract.firmware start() ", ex);
			}
			ServiceLocator.getContextHolder().logError("FirmwareServiceHelperAbstract.firmware start() " + intent, ex);
		} finally {
			// A null transport means validation failed before any command was sent, so neither
			// finish nor cancel is written.
			if (this.transport != null) {
				if (success && !this.cancelled) {
					sendFinish();
					// Stores the server time from the intent when it is present, otherwise the
					// current time.
					preferences.putLong("pref_watch_face_upload_last_time", intent.getLongExtra("hu.selronia.tibowa.extra.INDEX_SERVER_TIME", System.currentTimeMillis()));
					// Lowers the stored distance by one and replaces anything outside 0..10 with
					// 0. For example, 5 becomes 4, and 0 becomes -1 and then 0.
					int distance = preferences.getDistanceSetting() - 1;
					if (distance < 0 || distance > 10) {
						distance = 0;
					}
					preferences.putInt(PreferenceStore.keyDistance, distance);
				} else {
					sendCancel();
				}

				// The detailed event is logged only when the watch acknowledged both init and
				// start.
				if (!this.cancelled && this.initAcked && this.startAcked) {
					try {
						final Bundle info = new Bundle();
						info.putString("fw_type", firmwareType.name().toLowerCase(Locale.ENGLISH));
						info.putInt("fw_size", firmwareSize);
						info.putInt("fw_offset", firmwareOffset);
						info.putLong("fw_pref_speed", fileUploadSpeed);
						info.putInt("fw_conn_intvl_ms", StringDecoder.getConnectionInterval());
						info.putLong("fw_conn_intvl_last_ms", lastConnectionIntervalMs);
						info.putLong("fw_sleep_last_ms", packetSleepNs);
						info.putBoolean("", device.is2mMode());
						info.putBoolean("", success);
						ServiceLocator.getContextHolder().logEvent(info, "firmware_detailed");
					} catch (Exception ex) {
						Log.e("", "FirmwareServiceHelperAbstract.start() ", ex);
					}
				}
			}

			// Reports 0 only for an uncancelled success and -1 otherwise, then clears the session
			// so a new start() can run.
			sendStatus(FirmwareState.END, (success && !this.cancelled) ? 0 : -1);

			reset();
		}
	}

	/**
	 * Polls in 50 ms waits for up to about 3 seconds, then clears the flag whether or not the
	 * checksum arrived.
	 */
	public final void waitForChecksum() {
		if (debugLogging) {
			Log.i("", "FirmwareServiceHelperAbstract.waitOnCheckSum() onChecksum: " + checksumReceived);
		}
		final long startTimeMs = System.currentTimeMillis();

		while (!checksumReceived && (startTimeMs + 3000L) >= System.currentTimeMillis()) {
			waitSync(50L);
		}
		checksumReceived = false;
	}

	/**
	 * Bounded by the data-phase deadline rather than a timer of its own. The flag is cleared after
	 * each wait, so the next batch of 17 packets needs a fresh callback.
	 */
	public final void waitForCallback() {
		if (debugLogging) {
			Log.i("", "FirmwareServiceHelperAbstract.waitOnCallBack() onCallback: " + callbackReceived + ", WAIT: " + ((sendStartNanos + 8000000000L) >= System.nanoTime()));
		}

		while (!callbackReceived && (sendStartNanos + 8000000000L) >= System.nanoTime()) {
			waitSync(50L);
		}
		callbackReceived = false;
	}

	/**
	 * Returns early when wakeWaiters runs, or after the timeout. An interrupt is only logged, and
	 * the interrupt status is left cleared.
	 */
	public final void waitSync(long milliSec) {
		synchronized (lock) {
			try {
				lock.wait(milliSec);
			} catch (InterruptedException e) {
				Log.e("", "FirmwareServiceHelperAbstract.waitSync() ", e);
			}
		}
	}

	public final void wakeWaiters() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * Ignored outside a session. A null type matches any upload type.
	 */
	public final void onInitAcked(UpdateType type) {
		if (isConnected()) {
			if (type == null || type == firmwareType) {
				this.initAcked = true;
				wakeWaiters();
			}
		}
	}

	public final void onStartAcked(UpdateType type) {
		if (isConnected()) {
			if (type == null || type == firmwareType) {
				this.startAcked = true;
				wakeWaiters();
			}
		}
	}

	public final void onFinalizeAcked(UpdateType type) {
		if (isConnected()) {
			if (type == null || type == firmwareType) {
				this.finalizeAcked = true;
				wakeWaiters();
			}
		}
	}

	/**
	 * Sets cancelled only during a session; the wake lets any pending wait return at once so
	 * start() can see the flag.
	 */
	public final void cancel() {
		if (isConnected()) {
			this.cancelled = true;
			wakeWaiters();
		}
	}

	/**
	 * Tests only whether a session is running, not the Bluetooth link.
	 */
	public final boolean isConnected() {
		return context != null;
	}

	/**
	 * The boolean flags, offsets and packet index are not cleared here; start() resets them when
	 * the next session begins.
	 */
	public final void reset() {
		this.firmwareType = null;
		this.device = null;
		this.resultIntent = null;
		this.callbackIntent = null;
		this.checksumData = null;
		this.firmwareData = null;
		if (this.buffer != null) {
			this.buffer.clear();
			this.buffer = null;
		}

		this.context = null;
		this.preferences = null;
		this.transport = null;
	}
}
