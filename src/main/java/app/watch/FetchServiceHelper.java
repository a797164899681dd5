/*
 * Downloads stored history from the watch for six data types: activity, pulse, blood oxygen, blood
 * pressure, sleep and workouts. buildStartPayload finds the newest stored record of the current
 * fetch type and builds a start request that begins at midnight of that record's day. processInit
 * reads the watch's reply to set expectedCount, startTime and lastFetchTime and to create an empty
 * record list for that type. processData then decodes each incoming packet into entities, using
 * lastFetchTime as a moving cursor over the samples, and processDataEnd decides whether the fetch
 * may finish. The counters, record lists, buffer and both Calendar cursors are inherited fields
 * shared by all four methods, so processData relies on the state that processInit prepared for the
 * same fetchType.
 */
package app.watch;

import android.os.Bundle;
import android.util.Log;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutType;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.db.MeasurementType;

import app.adapters.BindingAdapters;
import app.chart.paint.Utils;

import java.time.temporal.ChronoUnit;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Final subclass that fills in the fetch hooks. All the state it reads and writes comes from
 * FetchServiceHelper2: fetchType, the counters, the record lists, the sleep buffer, both cursors,
 * the device, and the user age, gender and pollInterval.
 */
public final class FetchServiceHelper extends FetchServiceHelper2 {
    /**
     * Returns null when the newest stored record is too recent to be worth a fetch. Otherwise it
     * returns a two-slot array whose second slot is always null. The first slot holds the start
     * request, or null when the database lookup fails or times out, or when the fetch type has no
     * case here.
     */
    @Override
    public final byte[][] buildStartPayload(WatchCommand command) {
        byte[] c0;
        // Every case has the same shape and differs only in the query index, the entity type it
        // casts to, the freshness window, and which time field the window is tested against.
        switch (getFetchType()) {
            case ACTIVITY:
                try {
                    AppDatabase database = Globals.serviceLocator.getErrorReporter().getDatabase();
                    // The query runs on the executor held in if__2, and this thread blocks for up
                    // to 5 seconds waiting for it. A timeout lands in the catch below and yields a
                    // null request instead of an exception. Index 0 goes with the ActivityEntity
                    // cast.
                    Future last0 = ((ExecutorService) database.getAppExecutors().if__2).submit(new LatestRecordQuery(database, 0));
                    ActivityEntity activityEntityLast = (ActivityEntity) last0.get(5L, TimeUnit.SECONDS);
                    if (Globals.serviceLocator.getSettings().config.debugLogging)
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() activityEntityLast: " + activityEntityLast);
                    Calendar days = Calendar.getInstance();
                    // With no stored activity, the window starts one calendar month before now and
                    // is then truncated to midnight. For example, a first sync on the 20th asks
                    // from 00:00 on the 20th of the previous month.
                    if (activityEntityLast == null) {
                        days.add(Calendar.MONTH, -1);
                    } else {
                        // An activity record newer than one minute means there is nothing new to
                        // fetch. In that case the whole method returns null rather than the
                        // two-slot array.
                        if (activityEntityLast.time > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1))
                            return null;
                        days.setTimeInMillis(activityEntityLast.time);
                    }
                    // Setting hour, minute, second and millisecond to their minimums moves the
                    // start to 00:00 of the chosen day. A last record at 15:00 therefore gives a
                    // request starting at 00:00 on that same day.
                    days.set(Calendar.HOUR_OF_DAY, days.getActualMinimum(Calendar.HOUR_OF_DAY));
                    days.set(Calendar.MINUTE, days.getActualMinimum(Calendar.MINUTE));
                    days.set(Calendar.SECOND, days.getActualMinimum(Calendar.SECOND));
                    days.set(Calendar.MILLISECOND, days.getActualMinimum(Calendar.MILLISECOND));
                    // The request is the command bytes for this device followed by the encoded
                    // start date-time.
                    c0 = StringDecoder.concatBytes(command.toBytes(getDevice()), StringDecoder.encodeDateTime(days));
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    c0 = null;
                    ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                    String msg = "FetchServiceHelperGF.sendFetchInit() " + getFetchType();
                    ((AppComponent) errorReporter).reportError(msg, e);
                }
                break;
            case PULSE: {
                try {
                    AppDatabase database = Globals.serviceLocator.getErrorReporter().getDatabase();
                    // Index 1 goes with the PulseEntity cast. The flow is otherwise identical to
                    // the activity case.
                    Future last1 = ((ExecutorService) database.getAppExecutors().if__2).submit(new LatestRecordQuery(database, 1));
                    PulseEntity pulseEntityLast = (PulseEntity) last1.get(5L, TimeUnit.SECONDS);
                    if (Globals.serviceLocator.getSettings().config.debugLogging)
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() pulseEntityLast: " + pulseEntityLast);
                    Calendar days = Calendar.getInstance();
                    if (pulseEntityLast == null) {
                        days.add(Calendar.MONTH, -1);
                    } else {
                        // Pulse uses an eight-minute freshness window. With a last sample at 14:30
                        // and the clock at 14:35, the method returns null. At 14:40 the fetch goes
                        // ahead from midnight of that sample's day.
                        if (pulseEntityLast.time > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(8)) {
                            if (Globals.serviceLocator.getSettings().config.debugLogging)
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 8 precen bel\u00fcl vagyunk");
                            return null;
                        }
                        days.setTimeInMillis(pulseEntityLast.time);
                    }
                    days.set(Calendar.HOUR_OF_DAY, days.getActualMinimum(Calendar.HOUR_OF_DAY));
                    days.set(Calendar.MINUTE, days.getActualMinimum(Calendar.MINUTE));
                    days.set(Calendar.SECOND, days.getActualMinimum(Calendar.SECOND));
                    days.set(Calendar.MILLISECOND, days.getActualMinimum(Calendar.MILLISECOND));
                    c0 = StringDecoder.concatBytes(command.toBytes(getDevice()), StringDecoder.encodeDateTime(days));
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    c0 = null;
                    ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                    String msg = "FetchServiceHelperGF.sendFetchInit() " + getFetchType();
                    ((AppComponent) errorReporter).reportError(msg, e);
                }
                break;
            }
            case BLOOD_OXYGEN: {
                try {
                    AppDatabase database = Globals.serviceLocator.getErrorReporter().getDatabase();
                    // Index 2 goes with the BloodOxygenEntity cast. It uses the same eight-minute
                    // window as pulse.
                    Future last2 = ((ExecutorService) database.getAppExecutors().if__2).submit(new LatestRecordQuery(database, 2));
                    BloodOxygenEntity bloodOxygenEntityLast = (BloodOxygenEntity) last2.get(5L, TimeUnit.SECONDS);
                    if (Globals.serviceLocator.getSettings().config.debugLogging)
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() bloodOxygenEntityLast: " + bloodOxygenEntityLast);
                    Calendar days = Calendar.getInstance();
                    if (bloodOxygenEntityLast == null) {
                        days.add(Calendar.MONTH, -1);
                    } else {
                        if (bloodOxygenEntityLast.time > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(8)) {
                            if (Globals.serviceLocator.getSettings().config.debugLogging)
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 8 precen bel\u00fcl vagyunk");
                            return null;
                        }
                        days.setTimeInMillis(bloodOxygenEntityLast.time);
                    }
                    days.set(Calendar.HOUR_OF_DAY, days.getActualMinimum(Calendar.HOUR_OF_DAY));
                    days.set(Calendar.MINUTE, days.getActualMinimum(Calendar.MINUTE));
                    days.set(Calendar.SECOND, days.getActualMinimum(Calendar.SECOND));
                    days.set(Calendar.MILLISECOND, days.getActualMinimum(Calendar.MILLISECOND));
                    c0 = StringDecoder.concatBytes(command.toBytes(getDevice()), StringDecoder.encodeDateTime(days));
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    c0 = null;
                    ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                    String msg = "FetchServiceHelperGF.sendFetchInit() " + getFetchType();
                    ((AppComponent) errorReporter).reportError(msg, e);
                }
                break;
            }
            case BLOOD_PRESSURE: {
                try {
                    AppDatabase database = Globals.serviceLocator.getErrorReporter().getDatabase();
                    // Index 3 goes with the BloodPressureEntity cast. It also uses the
                    // eight-minute window.
                    Future last3 = ((ExecutorService) database.getAppExecutors().if__2).submit(new LatestRecordQuery(database, 3));
                    BloodPressureEntity bloodPressureEntityLast = (BloodPressureEntity) last3.get(5L, TimeUnit.SECONDS);
                    if (Globals.serviceLocator.getSettings().config.debugLogging)
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() bloodPressureEntityLast: " + bloodPressureEntityLast);
                    Calendar days = Calendar.getInstance();
                    if (bloodPressureEntityLast == null) {
                        days.add(Calendar.MONTH, -1);
                    } else {
                        if (bloodPressureEntityLast.time > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(8)) {
                            if (Globals.serviceLocator.getSettings().config.debugLogging)
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 8 precen bel\u00fcl vagyunk");
                            return null;
                        }
                        days.setTimeInMillis(bloodPressureEntityLast.time);
                    }
                    days.set(Calendar.HOUR_OF_DAY, days.getActualMinimum(Calendar.HOUR_OF_DAY));
                    days.set(Calendar.MINUTE, days.getActualMinimum(Calendar.MINUTE));
                    days.set(Calendar.SECOND, days.getActualMinimum(Calendar.SECOND));
                    days.set(Calendar.MILLISECOND, days.getActualMinimum(Calendar.MILLISECOND));
                    c0 = StringDecoder.concatBytes(command.toBytes(getDevice()), StringDecoder.encodeDateTime(days));
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    c0 = null;
                    ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                    String msg = "FetchServiceHelperGF.sendFetchInit() " + getFetchType();
                    ((AppComponent) errorReporter).reportError(msg, e);
                }
                break;
            }
            case SLEEP: {
                try {
                    AppDatabase database = Globals.serviceLocator.getErrorReporter().getDatabase();
                    // Index 4 goes with the SleepEntity cast.
                    Future last4 = ((ExecutorService) database.getAppExecutors().if__2).submit(new LatestRecordQuery(database, 4));
                    SleepEntity sleepEntityLast = (SleepEntity) last4.get(5L, TimeUnit.SECONDS);
                    if (Globals.serviceLocator.getSettings().config.debugLogging)
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() sleepEntityLast: " + sleepEntityLast);
                    Calendar days = Calendar.getInstance();
                    if (sleepEntityLast == null) {
                        days.add(Calendar.MONTH, -1);
                    } else {
                        // Sleep has a two-minute window, measured against the stored sleep
                        // entity's time field.
                        if (sleepEntityLast.time > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2)) {
                            if (Globals.serviceLocator.getSettings().config.debugLogging)
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 2 precen bel\u00fcl vagyunk");
                            return null;
                        }
                        days.setTimeInMillis(sleepEntityLast.time);
                    }
                    days.set(Calendar.HOUR_OF_DAY, days.getActualMinimum(Calendar.HOUR_OF_DAY));
                    days.set(Calendar.MINUTE, days.getActualMinimum(Calendar.MINUTE));
                    days.set(Calendar.SECOND, days.getActualMinimum(Calendar.SECOND));
                    days.set(Calendar.MILLISECOND, days.getActualMinimum(Calendar.MILLISECOND));
                    c0 = StringDecoder.concatBytes(command.toBytes(getDevice()), StringDecoder.encodeDateTime(days));
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    c0 = null;
                    ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                    String msg = "FetchServiceHelperGF.sendFetchInit() " + getFetchType();
                    ((AppComponent) errorReporter).reportError(msg, e);
                }
                break;
            }
            case WORKOUT:
                try {
                    AppDatabase database = Globals.serviceLocator.getErrorReporter().getDatabase();
                    // Index 5 goes with the WorkoutEntity cast.
                    Future last5 = ((ExecutorService) database.getAppExecutors().if__2).submit(new LatestRecordQuery(database, 5));
                    WorkoutEntity workoutEntityLast = (WorkoutEntity) last5.get(5L, TimeUnit.SECONDS);
                    if (Globals.serviceLocator.getSettings().config.debugLogging)
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() workoutEntityLast: " + workoutEntityLast);
                    Calendar days = Calendar.getInstance();
                    if (workoutEntityLast == null) {
                        days.add(Calendar.MONTH, -1);
                    } else {
                        // For workouts, the freshness test uses timeEnd with a one-hour window,
                        // while the start date below comes from time. A workout that ended 30
                        // minutes ago blocks the fetch. One that ended 90 minutes ago starts it
                        // from midnight of the day in its time field.
                        if (workoutEntityLast.timeEnd > System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1))
                            return null;
                        days.setTimeInMillis(workoutEntityLast.time);
                    }
                    days.set(Calendar.HOUR_OF_DAY, days.getActualMinimum(Calendar.HOUR_OF_DAY));
                    days.set(Calendar.MINUTE, days.getActualMinimum(Calendar.MINUTE));
                    days.set(Calendar.SECOND, days.getActualMinimum(Calendar.SECOND));
                    days.set(Calendar.MILLISECOND, days.getActualMinimum(Calendar.MILLISECOND));
                    c0 = StringDecoder.concatBytes(command.toBytes(getDevice()), StringDecoder.encodeDateTime(days));
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    c0 = null;
                    ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                    String msg = "FetchServiceHelperGF.sendFetchInit() " + getFetchType();
                    ((AppComponent) errorReporter).reportError(msg, e);
                }
                break;
            // Fetch types without a case produce no request, but still return the array.
            default:
                c0 = null;
                break;
        }
        // Callers receive the array even when c0 is null, so they must check the first slot as
        // well as the array itself.
        return new byte[][]{c0, null};
    }

    /**
     * Sets up a fresh fetch from the watch's reply to the start request: a count, a start time and
     * an empty list for the current type. For the four periodic types, byte 10 holds the record
     * count and bytes 2 to 7 hold the start time, so the reply needs more than 10 bytes. For
     * workouts the count is in byte 9.
     */
    @Override
    public final void processInit(byte[] data) {
        switch (fetchType) {
            case ACTIVITY:
                // A null or short reply falls back to a zero count and the current time with
                // seconds and milliseconds cleared. Later packets therefore still have a cursor
                // and a list to write into.
                if (data != null && data.length > 10) {
                    // Masking with 0xFF reads the count as unsigned, giving 0 to 255. A byte of
                    // 0xC8 yields 200 rather than -56.
                    expectedCount = data[10] & 0xFF;
                    startTime = StringDecoder.bytesToCalendar(Arrays.copyOfRange(data, 2, 8));
                    // lastFetchTime is a clone, so processData can move the cursor without also
                    // moving startTime.
                    lastFetchTime = (Calendar) startTime.clone();
                    // The expected count is only a capacity hint; the list starts empty.
                    activityRecords = new ArrayList<>(expectedCount);
                } else {
                    expectedCount = 0;
                    startTime = Calendar.getInstance();
                    startTime.set(Calendar.SECOND, startTime.getActualMinimum(Calendar.SECOND));
                    startTime.set(Calendar.MILLISECOND, startTime.getActualMinimum(Calendar.MILLISECOND));
                    lastFetchTime = (Calendar) startTime.clone();
                    activityRecords = new ArrayList<>();
                }
                break;
            case PULSE:
                if (data != null && data.length > 10) {
                    expectedCount = data[10] & 0xFF;
                    startTime = StringDecoder.bytesToCalendar(Arrays.copyOfRange(data, 2, 8));
                    lastFetchTime = (Calendar) startTime.clone();
                    pulseRecords = new ArrayList<>(expectedCount);
                } else {
                    expectedCount = 0;
                    startTime = Calendar.getInstance();
                    startTime.set(Calendar.SECOND, startTime.getActualMinimum(Calendar.SECOND));
                    startTime.set(Calendar.MILLISECOND, startTime.getActualMinimum(Calendar.MILLISECOND));
                    lastFetchTime = (Calendar) startTime.clone();
                    pulseRecords = new ArrayList<>();
                }
                break;
            case BLOOD_OXYGEN:
                if (data != null && data.length > 10) {
                    expectedCount = data[10] & 0xFF;
                    startTime = StringDecoder.bytesToCalendar(Arrays.copyOfRange(data, 2, 8));
                    lastFetchTime = (Calendar) startTime.clone();
                    bloodOxygenRecords = new ArrayList<>(expectedCount);
                } else {
                    expectedCount = 0;
                    startTime = Calendar.getInstance();
                    startTime.set(Calendar.SECOND, startTime.getActualMinimum(Calendar.SECOND));
                    startTime.set(Calendar.MILLISECOND, startTime.getActualMinimum(Calendar.MILLISECOND));
                    lastFetchTime = (Calendar) startTime.clone();
                    bloodOxygenRecords = new ArrayList<>();
                }
                break;
            case BLOOD_PRESSURE:
                if (data != null && data.length > 10) {
                    expectedCount = data[10] & 0xFF;
                    startTime = StringDecoder.bytesToCalendar(Arrays.copyOfRange(data, 2, 8));
                    lastFetchTime = (Calendar) startTime.clone();
                    bloodPressureRecords = new ArrayList<>(expectedCount);
                } else {
                    expectedCount = 0;
                    startTime = Calendar.getInstance();
                    startTime.set(Calendar.SECOND, startTime.getActualMinimum(Calendar.SECOND));
                    startTime.set(Calendar.MILLISECOND, startTime.getActualMinimum(Calendar.MILLISECOND));
                    lastFetchTime = (Calendar) startTime.clone();
                    bloodPressureRecords = new ArrayList<>();
                }
                break;
            // Sleep ignores the reply entirely. Its count and times are set later from the sleep
            // date packet in processData, so here only the list and two independent copies of now
            // are prepared.
            case SLEEP:
                expectedCount = 0;
                sleepRecords = new ArrayList<>();
                lastFetchTime = Calendar.getInstance();
                startTime = (Calendar) lastFetchTime.clone();
                break;
            case WORKOUT:
                // Workout replies carry the count in byte 9, so this length test is one byte
                // shorter than for the other types.
                if (data != null && data.length > 9) {
                    expectedCount = data[9] & 0xFF;
                    startTime = StringDecoder.bytesToCalendar(Arrays.copyOfRange(data, 2, 8));
                    lastFetchTime = (Calendar) startTime.clone();
                    workoutRecords = new ArrayList<>(expectedCount);
                } else {
                    expectedCount = 0;
                    startTime = Calendar.getInstance();
                    startTime.set(Calendar.SECOND, startTime.getActualMinimum(Calendar.SECOND));
                    startTime.set(Calendar.MILLISECOND, startTime.getActualMinimum(Calendar.MILLISECOND));
                    lastFetchTime = (Calendar) startTime.clone();
                    workoutRecords = new ArrayList<>();
                }
                // When the watch reports no workouts, dataEnded is set at once, and processData
                // then ignores workout value-data packets.
                if (expectedCount == 0) {
                    dataEnded = true;
                }
                break;
        }
    }

    /**
     * Reports whether the fetch may end; data is not read. Only the workout case can refuse: it
     * returns false until receivedCount equals expectedCount. In processData the workout branch
     * increments receivedCount only for workout date packets, so with 3 announced and 2 headers
     * received this returns false.
     */
    @Override
    public final boolean processDataEnd(byte[] data) {
        switch (fetchType) {
            case ACTIVITY:
                break;
            case PULSE:
                break;
            case BLOOD_OXYGEN:
                break;
            case BLOOD_PRESSURE:
                break;
            case SLEEP:
                break;
            case WORKOUT:
                if (receivedCount != expectedCount)
                    return false;
                break;
        }
        return true;
    }

    /**
     * Decodes one packet for the current fetchType. Each case checks a minimum length first. A
     * shorter packet cancels the fetch through onCancel, after being reported with a hex dump when
     * debug logging is on. Decoded entities are appended to that type's list, and every
     * sequence-th counted packet triggers a DATA status carrying receivedCount.
     */
    @Override
    public final void processData(byte[] data) {
        // The packet's length is read before any check, so data must be non-null.
        int dataLen = data.length;
        switch (fetchType) {
            case ACTIVITY:
                // An activity packet needs at least 18 bytes. The year is in bytes 1-2; month, day
                // and hour are in bytes 3-5; three 16-bit counts follow at 6-7, 11-12 and 16-17.
                if (dataLen > 17) {
                    int year = StringDecoder.bytesToShort(data[1], data[2]);
                    lastFetchTime.set(Calendar.YEAR, year);
                    // The watch sends months 1-12, while Calendar counts from 0, hence the minus
                    // one. A month byte of 3 becomes Calendar.MARCH.
                    lastFetchTime.set(Calendar.MONTH, (data[3] & 0xFF) - 1);
                    lastFetchTime.set(Calendar.DATE, data[4] & 0xFF);
                    lastFetchTime.set(Calendar.HOUR_OF_DAY, data[5] & 0xFF);
                    // Each activity packet covers one hour, so the minute is forced to the start
                    // of the hour.
                    lastFetchTime.set(Calendar.MINUTE, lastFetchTime.getActualMinimum(Calendar.MINUTE));

                    receivedCount++;
                    packetCounter++;
                    // steps is the total stored in the record. running and walk are only written
                    // to the debug log.
                    int steps = StringDecoder.bytesToShort(data[6], data[7]);

                    byte r1 = data[8];
                    byte r2 = data[9];
                    int running = StringDecoder.bytesToShort(data[11], data[12]);
                    byte r3 = data[13];
                    byte r4 = data[14];
                    int walk = StringDecoder.bytesToShort(data[16], data[17]);

                    if (Globals.serviceLocator.getSettings().config.debugLogging)
                        Log.i("TiBoWa", "FetchServiceHelperGF.onData() counter/packet: " + receivedCount + "/" + packetCounter + " time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", lastFetchTime) + ", all: " + steps + ", run: " + running + ", walk: " + walk);
                    // Only step totals from 1 to 19999 produce a record. Zero hours and larger
                    // values are skipped, but they still count toward receivedCount and
                    // packetCounter.
                    if (steps > 0 && steps < 20000) {
                        long timeMi = lastFetchTime.getTimeInMillis();
                        int timeY = lastFetchTime.get(Calendar.YEAR);
                        int timeW = lastFetchTime.get(Calendar.WEEK_OF_YEAR);
                        int timeM = lastFetchTime.get(Calendar.MONTH) + 1;
                        int timeD = lastFetchTime.get(Calendar.DATE);
                        int timeH = lastFetchTime.get(Calendar.HOUR_OF_DAY);
                        int timeI = lastFetchTime.get(Calendar.MINUTE);
                        // The metrics calculator derives both values from steps, the user's age
                        // and gender, and pollInterval. getScaledValue gives the value stored as
                        // calories and getMetricValue the value stored as distance; both are
                        // truncated to int.
                        int cals = (int) device.getMetricsCalculator().getScaledValue(steps, userAge, pollInterval, userGender);
                        int dist = (int) device.getMetricsCalculator().getMetricValue(steps, userAge, pollInterval, userGender);
                        ActivityEntity activityEntity = new ActivityEntity(timeMi, timeY, timeW, timeM, timeD, timeH, timeI, steps, dist, cals);
                        activityRecords.add(activityEntity);
                    }
                    // This one-hour advance is overwritten by the next packet, which sets year,
                    // month, day and hour from its own bytes.
                    lastFetchTime.add(Calendar.HOUR_OF_DAY, 1);
                    // A status goes out on every sequence-th packet. With sequence 10, it is sent
                    // after packets 10, 20 and 30.
                    if (receivedCount % sequence == 0)
                        sendStatus(FetchState.DATA, receivedCount);
                } else {
                    if (Globals.serviceLocator.getSettings().config.debugLogging) {
                        ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                        String msg = Utils.appendInt(dataLen, "FetchServiceHelperGF.onData() activity ,invalid package length: ");
                        IllegalArgumentException e = new IllegalArgumentException(StringDecoder.bytesToFormattedHex(data));
                        ((AppComponent) errorReporter).reportError(msg, e);
                    }
                    // A short packet aborts the whole fetch, not just this packet. The error
                    // report is only made when debug logging is on.
                    onCancel();
                }
                break;
            case PULSE:
                // A pulse packet uses the same date-and-hour header in bytes 1-5, followed by one
                // heart-rate byte per sample from byte 6 on.
                if (dataLen > 5) {
                    int year = StringDecoder.bytesToShort(data[1], data[2]);
                    lastFetchTime.set(Calendar.YEAR, year);
                    lastFetchTime.set(Calendar.MONTH, (data[3] & 0xFF) - 1);
                    lastFetchTime.set(Calendar.DATE, data[4] & 0xFF);
                    lastFetchTime.set(Calendar.HOUR_OF_DAY, data[5] & 0xFF);
                    lastFetchTime.set(Calendar.MINUTE, lastFetchTime.getActualMinimum(Calendar.MINUTE));
                    // The first sample is placed ten minutes past the hour, two hours before the
                    // header hour: header hour 14 gives 12:10. Each later sample adds ten minutes,
                    // so 12 samples run from 12:10 to 14:00.
                    lastFetchTime.add(Calendar.HOUR_OF_DAY, -2);
                    lastFetchTime.add(Calendar.MINUTE, 10);
                    receivedCount++;
                    packetCounter++;
                    for (int idx = 6; idx < dataLen; idx++) {
                        int pulse = data[idx] & 0xFF;
                        if (Globals.serviceLocator.getSettings().config.debugLogging)
                            Log.i("TiBoWa", "FetchServiceHelperGF.onData() counter/packet: " + receivedCount + "/" + packetCounter + " time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", lastFetchTime) + ", heartRate: " + pulse);
                        // Values 11 to 239 are stored and others are skipped. The cursor still
                        // moves for skipped values, so later samples keep their ten-minute slots.
                        if (pulse > 10 && pulse < 240) {
                            long timeMi = lastFetchTime.getTimeInMillis();
                            int timeY = lastFetchTime.get(Calendar.YEAR);
                            int timeW = lastFetchTime.get(Calendar.WEEK_OF_YEAR);
                            int timeM = lastFetchTime.get(Calendar.MONTH) + 1;
                            int timeD = lastFetchTime.get(Calendar.DATE);
                            int timeH = lastFetchTime.get(Calendar.HOUR_OF_DAY);
                            int timeI = lastFetchTime.get(Calendar.MINUTE);
                            PulseEntity pulseEntity = new PulseEntity(timeMi, timeY, timeW, timeM, timeD, timeH, timeI, pulse, true);
                            pulseRecords.add(pulseEntity);
                        }
                        lastFetchTime.add(Calendar.MINUTE, 10);
                    }
                    if (receivedCount % sequence == 0)
                        sendStatus(FetchState.DATA, receivedCount);
                } else {
                    if (Globals.serviceLocator.getSettings().config.debugLogging) {
                        ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                        String msg = Utils.appendInt(dataLen, "FetchServiceHelperGF.onData() pulse ,invalid package length: ");
                        IllegalArgumentException e = new IllegalArgumentException(StringDecoder.bytesToFormattedHex(data));
                        ((AppComponent) errorReporter).reportError(msg, e);
                    }
                    onCancel();
                }
                break;
            case BLOOD_OXYGEN:
                // Blood-oxygen packets shift the header by one byte. The year is in bytes 2-3;
                // month, day, hour and minute are in bytes 4-7; samples start at byte 8. At least
                // 8 bytes are therefore needed.
                if (dataLen > 7) {
                    int year = StringDecoder.bytesToShort(data[2], data[3]);
                    lastFetchTime.set(Calendar.YEAR, year);
                    lastFetchTime.set(Calendar.MONTH, (data[4] & 0xFF) - 1);
                    lastFetchTime.set(Calendar.DATE, data[5] & 0xFF);
                    lastFetchTime.set(Calendar.HOUR_OF_DAY, data[6] & 0xFF);
                    // Unlike pulse, the minute comes from the packet, and the same
                    // minus-two-hours, plus-ten-minutes offset is then applied. A header time of
                    // 14:30 puts the first sample at 12:40.
                    lastFetchTime.set(Calendar.MINUTE, data[7] & 0xFF);
                    lastFetchTime.add(Calendar.HOUR_OF_DAY, -2);
                    lastFetchTime.add(Calendar.MINUTE, 10);
                    receivedCount++;
                    packetCounter++;
                    for (int idx = 8; idx < dataLen; idx++) {
                        int spO2 = data[idx] & 0xFF;
                        if (Globals.serviceLocator.getSettings().config.debugLogging)
                            Log.i("TiBoWa", "FetchServiceHelperGF.onData() counter/packet: " + receivedCount + "/" + packetCounter + " time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", lastFetchTime) + ", spo2: " + spO2);
                        // Only saturation values 61 to 100 are kept. Every sample, kept or not,
                        // moves the cursor ten minutes.
                        if (spO2 > 60 && spO2 < 101) {
                            long timeMi = lastFetchTime.getTimeInMillis();
                            int timeY = lastFetchTime.get(Calendar.YEAR);
                            int timeW = lastFetchTime.get(Calendar.WEEK_OF_YEAR);
                            int timeM = lastFetchTime.get(Calendar.MONTH) + 1;
                            int timeD = lastFetchTime.get(Calendar.DATE);
                            int timeH = lastFetchTime.get(Calendar.HOUR_OF_DAY);
                            int timeI = lastFetchTime.get(Calendar.MINUTE);
                            BloodOxygenEntity bloodOxygenEntity = new BloodOxygenEntity(timeMi, timeY, timeW, timeM, timeD, timeH, timeI, spO2, true);
                            bloodOxygenRecords.add(bloodOxygenEntity);
                        }
                        lastFetchTime.add(Calendar.MINUTE, 10);
                    }
                    if (receivedCount % sequence == 0)
                        sendStatus(FetchState.DATA, receivedCount);
                } else {
                    if (Globals.serviceLocator.getSettings().config.debugLogging) {
                        ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                        String msg = Utils.appendInt(dataLen, "FetchServiceHelperGF.onDataWatch() bloodOxygen ,invalid package length: ");
                        IllegalArgumentException e = new IllegalArgumentException(StringDecoder.bytesToFormattedHex(data));
                        ((AppComponent) errorReporter).reportError(msg, e);
                    }
                    onCancel();
                }
                break;
            case BLOOD_PRESSURE:
                // Blood-pressure packets need 7 bytes. The year is in bytes 1-2; month, day, hour
                // and minute are in bytes 3-6; systolic/diastolic pairs start at byte 7. No
                // two-hour offset is applied, so the first pair sits at the header time itself.
                if (dataLen > 6) {
                    int year = StringDecoder.bytesToShort(data[1], data[2]);
                    lastFetchTime.set(Calendar.YEAR, year);
                    lastFetchTime.set(Calendar.MONTH, (data[3] & 0xFF) - 1);
                    lastFetchTime.set(Calendar.DATE, data[4] & 0xFF);
                    lastFetchTime.set(Calendar.HOUR_OF_DAY, data[5] & 0xFF);
                    lastFetchTime.set(Calendar.MINUTE, data[6] & 0xFF);
                    receivedCount++;
                    packetCounter++;
                    // The idx + 1 bound stops at whole pairs, so a trailing odd byte is ignored. A
                    // 12-byte packet holds two pairs, at 7-8 and 9-10, and byte 11 is dropped.
                    for (int idx = 7; idx + 1 < dataLen; idx += 2) {
                        int sysPres = data[idx] & 0xFF;
                        int diaPres = data[idx + 1] & 0xFF;
                        if (Globals.serviceLocator.getSettings().config.debugLogging)
                            Log.i("TiBoWa", "FetchServiceHelperGF.onDataWatch() counter/packet: " + receivedCount + "/" + packetCounter + " time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", lastFetchTime) + ", sys: " + sysPres + ", dia: " + diaPres);
                        // A pair is kept only when both values are between 21 and 219. The cursor
                        // still moves ten minutes for every pair.
                        if (sysPres > 20 && sysPres < 220 && diaPres > 20 && diaPres < 220) {
                            long timeMi = lastFetchTime.getTimeInMillis();
                            int timeY = lastFetchTime.get(Calendar.YEAR);
                            int timeW = lastFetchTime.get(Calendar.WEEK_OF_YEAR);
                            int timeM = lastFetchTime.get(Calendar.MONTH) + 1;
                            int timeD = lastFetchTime.get(Calendar.DATE);
                            int timeH = lastFetchTime.get(Calendar.HOUR_OF_DAY);
                            int timeI = lastFetchTime.get(Calendar.MINUTE);
                            BloodPressureEntity bloodPressureEntity = new BloodPressureEntity(timeMi, timeY, timeW, timeM, timeD, timeH, timeI, sysPres, diaPres, true);
                            bloodPressureRecords.add(bloodPressureEntity);
                        }
                        lastFetchTime.add(Calendar.MINUTE, 10);
                    }
                    if (receivedCount % sequence == 0)
                        sendStatus(FetchState.DATA, receivedCount);
                } else {
                    if (Globals.serviceLocator.getSettings().config.debugLogging) {
                        ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                        String msg = Utils.appendInt(dataLen, "FetchServiceHelperGF.onDataWatch() bloodPressure ,invalid package length: ");
                        IllegalArgumentException e = new IllegalArgumentException(StringDecoder.bytesToFormattedHex(data));
                        ((AppComponent) errorReporter).reportError(msg, e);
                    }
                    onCancel();
                }
                break;
            case SLEEP:
                // Sleep packets of 3 bytes or fewer cancel the fetch. Longer packets are told
                // apart by their leading bytes, compared with the device's characteristic values.
                // A packet matching neither kind changes nothing.
                if (dataLen > 3) {
                    // The sleep date packet needs 7 bytes or more. It carries the year in bytes
                    // 2-3, month in 4, day in 5, and the number of value packets in 6. It resets
                    // both cursors to midnight of that day and restarts packetCounter.
                    if (dataLen > 6 && BindingAdapters.matches(data, device.getMetricsCalculator().getCharacteristicValue(DataPacketType.DATA_SLEEP_VALUE_DATA_DATE))) {
                        int year = StringDecoder.bytesToShort(data[2], data[3]);
                        lastFetchTime.set(Calendar.YEAR, year);
                        lastFetchTime.set(Calendar.MONTH, (data[4] & 0xFF) - 1);
                        lastFetchTime.set(Calendar.DATE, data[5] & 0xFF);
                        lastFetchTime.set(Calendar.HOUR_OF_DAY, lastFetchTime.getActualMinimum(Calendar.HOUR_OF_DAY));
                        lastFetchTime.set(Calendar.MINUTE, lastFetchTime.getActualMinimum(Calendar.MINUTE));
                        lastFetchTime.set(Calendar.SECOND, lastFetchTime.getActualMinimum(Calendar.SECOND));
                        lastFetchTime.set(Calendar.MILLISECOND, lastFetchTime.getActualMinimum(Calendar.MILLISECOND));
                        startTime = (Calendar) lastFetchTime.clone();
                        expectedCount = data[6] & 0xFF;
                        packetCount = expectedCount;
                        packetCounter = 0;
                        // A positive count allocates a new 5120-byte buffer (256 × 20) for this
                        // sleep's value packets. A zero count only clears any old buffer, which
                        // returns its position to 0.
                        if (expectedCount > 0)
                            buffer = ByteBuffer.allocate(256 * 20);
                        else {
                            if (buffer != null)
                                ((Buffer) buffer).clear();
                        }
                    }
                    else if (BindingAdapters.matches(data, device.getMetricsCalculator().getCharacteristicValue(DataPacketType.DATA_SLEEP_VALUE_DATA))) {
                        // A value packet is used only after a date packet has created a buffer
                        // with room for it. A packet that would overflow the 5120 bytes is dropped
                        // without being counted.
                        if (buffer != null && buffer.remaining() >= dataLen) {
                            receivedCount++;
                            SleepEntity sleepEntity;
                            // An empty buffer, or no stored sleep values yet, marks the first
                            // packet of a new sleep. The whole packet, including its leading byte,
                            // is stored, so records line up at offsets 1, 7, 13 and so on.
                            if ((buffer.position()==0) || (sleepRecords.isEmpty())) {
                                buffer.put(data);
                                long timeMi = startTime.getTimeInMillis();
                                int timeY = startTime.get(Calendar.YEAR);
                                int timeW = startTime.get(Calendar.WEEK_OF_YEAR);
                                int timeM = startTime.get(Calendar.MONTH) + 1;
                                int timeD = startTime.get(Calendar.DATE);
                                long timeMs = startTime.getTimeInMillis();
                                long timeMe = lastFetchTime.getTimeInMillis();
                                // The new SleepEntity's time, start and end all begin at midnight
                                // of the date packet's day. The start is corrected just below, and
                                // the end is set after parsing.
                                sleepEntity = new SleepEntity(timeMi, timeY, timeW, timeM, timeD, timeMs, timeMe);
                                int timeSH = data[1] & 0xFF;
                                int timeSI = data[2] & 0xFF;
                                startTime.set(Calendar.HOUR_OF_DAY, timeSH);
                                startTime.set(Calendar.MINUTE, timeSI);
                                // A start hour of 12 or later places the sleep on the day before
                                // the packet's date, and both cursors move back one day. A start
                                // of 22:30 on day D becomes 22:30 on day D-1.
                                if (timeSH >= 12) {
                                    startTime.add(Calendar.DAY_OF_MONTH,-1);
                                    lastFetchTime.add(Calendar.DAY_OF_MONTH,-1);
                                }
                                sleepEntity.timeStart = startTime.getTimeInMillis();
                            }else{
                                // continuation packet: append its payload, drop the values already built
                                // for the current sleep entity and parse the whole buffer again
                                buffer.put(data, 1, data.length - 1);
                                // The sleep being extended is the one that owns the last stored
                                // value. The cursor is rewound to that sleep's start so the whole
                                // buffer can be parsed from the beginning again. Because the
                                // continuation packet's first byte was skipped, the 6-byte record
                                // stride continues unbroken across packets.
                                sleepEntity = ((SleepValueEntity) Utils.getFromEnd(sleepRecords, 1)).sleep;
                                lastFetchTime.setTimeInMillis(startTime.getTimeInMillis());
                                // Removal compares by identity, so it drops exactly this sleep's
                                // values and the re-parse does not duplicate them. Values
                                // belonging to earlier sleeps stay in the list.
                                Iterator iterator = sleepRecords.iterator();
                                while (iterator.hasNext()) {
                                    if (((SleepValueEntity) iterator.next()).sleep == sleepEntity) {
                                        iterator.remove();
                                    }
                                }
                            }

                            // Records are 6 bytes long, starting at offset 1: hour, minute, stage
                            // code, a second code, and a 16-bit duration in minutes. With position
                            // 31, the loop reads five records, at 1, 7, 13, 19 and 25. A partial
                            // record at the tail waits for the next packet.
                            int position = buffer.position();
                            for (int idx = 1; (idx + 6) <= position; idx += 6) {
                                // Here packetCounter counts parsed records. Each re-parse adds the
                                // whole buffer's records again, until the next date packet resets
                                // it to 0.
                                packetCounter++;
                                int hour = buffer.get(idx) & 0xFF;
                                int mins = buffer.get(idx + 1) & 0xFF;
                                int type = buffer.get(idx + 2) & 0xFF;
                                int type2 = buffer.get(idx + 3) & 0xFF;
                                int leank = StringDecoder.bytesToShort(buffer.get(idx + 4), buffer.get(idx + 5));

                                // Setting only hour and minute keeps the cursor's date, which
                                // moves forward through the durations added below. A record at
                                // 23:50 lasting 20 minutes leaves the cursor at 00:10 on the next
                                // day, so a following 00:10 record lands on that day.
                                lastFetchTime.set(Calendar.HOUR_OF_DAY, hour);
                                lastFetchTime.set(Calendar.MINUTE, mins);
                                SleepStage sleepStage = SleepStage.AWAKE;
                                // Stage code 2 is light sleep and 1 is deep sleep; every other
                                // code is stored as awake.
                                switch (type) {
                                    case 2:
                                        sleepStage = SleepStage.LIGHT;
                                        break;
                                    case 1:
                                        sleepStage = SleepStage.DEEP;
                                        break;
                                }
                                long timeMi = lastFetchTime.getTimeInMillis();
                                int timeY = lastFetchTime.get(Calendar.YEAR);
                                int timeW = lastFetchTime.get(Calendar.WEEK_OF_YEAR);
                                int timeM = lastFetchTime.get(Calendar.MONTH) + 1;
                                int timeD = lastFetchTime.get(Calendar.DATE);
                                int timeH = lastFetchTime.get(Calendar.HOUR_OF_DAY);
                                int timeI = lastFetchTime.get(Calendar.MINUTE);

                                // The duration is stored in milliseconds, so 45 minutes becomes
                                // 2700000.
                                long timeSL = TimeUnit.MINUTES.toMillis(leank);

                                SleepValueEntity sleepValueEntity = new SleepValueEntity(sleepEntity, timeMi, timeY, timeW, timeM, timeD, timeH, timeI, sleepStage, timeSL);
                                sleepRecords.add(sleepValueEntity);

                                if (Globals.serviceLocator.getSettings().config.debugLogging)
                                    Log.i("TiBoWa", "FetchServiceHelperGF.onDataWatch() time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", lastFetchTime) + ", value: " + type + ", value2: " + type2 + ", duration: " + leank);
                                // Adding the duration is what carries the date past midnight, as
                                // in the example above.
                                lastFetchTime.add(Calendar.MINUTE, leank);
                            }
                            // After each packet, the sleep's end is the cursor after the last full
                            // record, which is that record's start plus its duration.
                            sleepEntity.timeEnd = lastFetchTime.getTimeInMillis();
                        }
                        // The status check runs for every matching value packet, including those
                        // dropped for lack of room.
                        if (receivedCount % sequence == 0)
                            sendStatus(FetchState.DATA, receivedCount);
                    }
                } else {
                    // The report carries packetCounter so the point where the sleep data broke off
                    // can be located.
                    if (Globals.serviceLocator.getSettings().config.debugLogging) {
                        ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                        String msg = "FetchServiceHelperGF.onDataWatch() sleep, fetchLastPacketCounter: " + packetCounter;
                        IllegalArgumentException e = new IllegalArgumentException(StringDecoder.bytesToFormattedHex(data));
                        ((AppComponent) errorReporter).reportError(msg, e);
                    }
                    onCancel();
                }
                break;
            case WORKOUT:
                // Workout packets need 3 bytes, and shorter ones cancel the fetch. Three kinds are
                // told apart by their leading bytes: a date header per workout, a summary, and
                // numbered heart-rate data.
                if (dataLen >= 3) {
                    // The header needs at least 20 bytes and starts one workout. The start time
                    // comes from bytes 6-12 and the end time from bytes 13-19.
                    if (dataLen > 19 && BindingAdapters.matches(data, device.getMetricsCalculator().getCharacteristicValue(DataPacketType.DATA_WORKOUT_VALUE_DATE))) {
                        startTime = StringDecoder.bytesToCalendar(Arrays.copyOfRange(data, 6, 13));
                        lastFetchTime = StringDecoder.bytesToCalendar(Arrays.copyOfRange(data, 13, 20));
                        // an end time two or more days away from the start is rebuilt as start plus the seconds in bytes 17-19
                        if (Math.abs(ChronoUnit.DAYS.between(startTime.toInstant(),
                                lastFetchTime.toInstant())) >= 2L) {
                            // pack3ToInt joins three bytes into a count of seconds, which is added
                            // to a copy of the start. A value of 3600 gives an end one hour after
                            // the start.
                            int seconds = StringDecoder.pack3ToInt(data[17], data[18], data[19]);
                            lastFetchTime = (Calendar) startTime.clone();
                            lastFetchTime.add(Calendar.MILLISECOND, seconds * 1000);
                        }
                        // day is a copy of the start passed through Utils.setFromMonthSecond. It
                        // supplies the workout's day fields, while startTime keeps the exact time.
                        Calendar day = (Calendar) startTime.clone();
                        Utils.setFromMonthSecond(day, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.MINUTE);
                        Utils.setFromMonthSecond(day, Calendar.SECOND, Calendar.SECOND, Calendar.MILLISECOND, Calendar.MILLISECOND);
                        byte typeCode = data[3];
                        // maps the watch's sport code to a workout type
                        WorkoutType workoutType;
                        switch (typeCode) {
                            case 1:
                                workoutType = WorkoutType.OUTDOOR_RUNNING;
                                break;
                            case 2:
                                workoutType = WorkoutType.OUTDOOR_CYCLING;
                                break;
                            case 3:
                                workoutType = WorkoutType.JUMP_ROPE;
                                break;
                            case 5:
                                workoutType = WorkoutType.BADMINTON;
                                break;
                            case 6:
                                workoutType = WorkoutType.TABLE_TENNIS;
                                break;
                            case 7:
                                workoutType = WorkoutType.TENNIS;
                                break;
                            case 8:
                            case 42:
                                workoutType = WorkoutType.HIKING;
                                break;
                            case 9:
                                workoutType = WorkoutType.WALKING;
                                break;
                            case 10:
                                workoutType = WorkoutType.BASKETBALL;
                                break;
                            case 11:
                                workoutType = WorkoutType.FOOTBALL;
                                break;
                            case 12:
                                workoutType = WorkoutType.BASEBALL;
                                break;
                            case 15:
                            case 74:
                                workoutType = WorkoutType.RUGBY;
                                break;
                            case 17:
                            case 56:
                            case 57:
                            case 76:
                                workoutType = WorkoutType.DANCE;
                                break;
                            case 18:
                                workoutType = WorkoutType.SPINNING;
                                break;
                            case 19:
                                workoutType = WorkoutType.YOGA;
                                break;
                            case 20:
                                workoutType = WorkoutType.SIT_UP;
                                break;
                            case 21:
                                workoutType = WorkoutType.TREADMILL;
                                break;
                            case 22:
                                workoutType = WorkoutType.GYMNASTICS;
                                break;
                            case 23:
                                workoutType = WorkoutType.ROWING;
                                break;
                            case 24:
                            case 122:
                                workoutType = WorkoutType.JUMPING_JACK;
                                break;
                            case 25:
                            case 28:
                            case 48:
                            case 50:
                            case 51:
                            case 52:
                                workoutType = WorkoutType.TRAINING;
                                break;
                            case 26:
                                workoutType = WorkoutType.OUTDOOR_SWIMMING;
                                break;
                            case 27:
                                workoutType = WorkoutType.INDOOR_SWIMMING;
                                break;
                            case 32:
                            case 39:
                            case 58:
                            case 85:
                            case 88:
                            case 99:
                                workoutType = WorkoutType.COMBAT_SPORT;
                                break;
                            case 46:
                            case 61:
                                workoutType = WorkoutType.MARTIAL_ARTS;
                                break;
                            case 75:
                                workoutType = WorkoutType.GOLF;
                                break;
                            default:
                                // Any code not listed above, 4 for example, becomes UNKNOWN.
                                workoutType = WorkoutType.UNKNOWN;
                                break;
                        }
                        // unknown types and types stored fewer than 3 times are reported
                        boolean reportType = workoutType == WorkoutType.UNKNOWN;
                        if (!reportType) {
                            try {
                                AppDatabase database = Globals.serviceLocator.getErrorReporter().getDatabase();
                                // PostTask 0 for this type returns an Integer, and this thread
                                // waits up to 5 seconds for it. If the lookup fails, reportType
                                // stays false and only the error is reported.
                                reportType = ((Integer) ((ExecutorService) AppDatabase.appExecutors.if__2)
                                        .submit(new PostTask(0, database, workoutType)).get(5L, TimeUnit.SECONDS)).intValue() < 3;
                            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                                ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                                String msg = "FetchServiceHelperGF.sendFetchInit() " + fetchType;
                                ((AppComponent) errorReporter).reportError(msg, e);
                            }
                        }
                        if (reportType) {
                            // The event carries the raw code and the mapped type, for example
                            // "type: 4, workoutType: UNKNOWN", under the content type
                            // fetch.workout.
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", "type: " + (int) typeCode + ", workoutType: " + workoutType);
                            bundle.putString("content_type", "fetch.workout");
                            Globals.serviceLocator.getErrorReporter().logEvent(bundle, "select_content");
                        }
                        long timeMi = day.getTimeInMillis();
                        int timeY = day.get(Calendar.YEAR);
                        int timeW = day.get(Calendar.WEEK_OF_YEAR);
                        int timeM = day.get(Calendar.MONTH) + 1;
                        int timeD = day.get(Calendar.DATE);
                        long timeMs = startTime.getTimeInMillis();
                        long timeMe = lastFetchTime.getTimeInMillis();
                        // The WorkoutEntity takes its day fields from day, and its start and end
                        // from the two cursors.
                        WorkoutEntity workoutEntity = new WorkoutEntity(timeMi, timeY, timeW, timeM, timeD, timeMs, timeMe, workoutType);
                        long startMi = startTime.getTimeInMillis();
                        int startY = startTime.get(Calendar.YEAR);
                        int startW = startTime.get(Calendar.WEEK_OF_YEAR);
                        int startM = startTime.get(Calendar.MONTH) + 1;
                        int startD = startTime.get(Calendar.DATE);
                        int startH = startTime.get(Calendar.HOUR_OF_DAY);
                        int startI = startTime.get(Calendar.MINUTE);
                        MeasurementType valueType = MeasurementType.HEART_RATE;
                        // A first heart-rate value of 0, with a zero interval, is placed at the
                        // start time. Later data packets append the measured samples after it.
                        // Both the summary and data cases read back the workout from the last list
                        // entry, so they depend on this entry existing.
                        WorkoutValueEntity workoutValueEntity = new WorkoutValueEntity(workoutEntity, startMi, startY,
                                startW, startM, startD, startH, startI, valueType, 0, 0L);
                        workoutRecords.add(workoutValueEntity);
                        receivedCount++;
                        // Counting the header in receivedCount is what processDataEnd compares
                        // with expectedCount. packetCounter restarts at 1 for this workout's
                        // numbered data packets.
                        packetCounter = 1;
                    } else if (dataLen > 14 && BindingAdapters.matches(data, device.getMetricsCalculator().getCharacteristicValue(DataPacketType.DATA_WORKOUT_VALUE_SUM))) {
                        // The summary applies to the workout of the last stored value, so it must
                        // arrive after that workout's header.
                        WorkoutEntity workoutEntity = ((WorkoutValueEntity) Utils.getFromEnd(workoutRecords, 1)).workout;
                        // Swimming workouts keep their header values. For all other types, steps,
                        // end time, distance and the heart-rate summary are overwritten.
                        if (workoutEntity.getTypeEnum() != WorkoutType.INDOOR_SWIMMING
                                && workoutEntity.getTypeEnum() != WorkoutType.OUTDOOR_SWIMMING) {
                            workoutEntity.step = StringDecoder.bytesToShort(data[4], data[5]);
                            // Bytes 8-9 are the duration in seconds; the workout ends that many
                            // milliseconds after its start. For example, 1800 seconds add 1800000.
                            workoutEntity.timeEnd = workoutEntity.timeStart + StringDecoder.bytesToShort(data[8], data[9]) * 1000L;
                            // Distance combines two bytes as thousands and tens: bytes of 3 and 25
                            // give 3000 + 250 = 3250.
                            int distanceThousands = (data[10] & 0xFF) * 1000;
                            workoutEntity.distance = (data[11] & 0xFF) * 10 + distanceThousands;
                            workoutEntity.heartRateAvg = data[12] & 0xFF;
                            workoutEntity.heartRateMax = data[13] & 0xFF;
                            workoutEntity.heartRateMin = data[14] & 0xFF;
                        }
                        // The summary also advances packetCounter, so the data packet numbers
                        // checked below must account for it.
                        packetCounter++;
                    } else if (BindingAdapters.matches(data, device.getMetricsCalculator().getCharacteristicValue(DataPacketType.DATA_WORKOUT_VALUE_DATA)) && !dataEnded) {
                        // The packet number is read from bytes 1-2.
                        int packetNumber = StringDecoder.bytesToShort(data[1], data[2]);
                        // Only the packet with the next expected number is used. A repeated or
                        // out-of-order packet is skipped without moving packetCounter, so every
                        // packet after a gap is skipped as well.
                        if (packetCounter == packetNumber) {
                            // Each byte from index 3 on is a heart-rate sample taken ten seconds
                            // after the previous one.
                            long interval = TimeUnit.SECONDS.toMillis(10L);
                            for (int idx = 3; idx < data.length; idx++) {
                                int pulse = data[idx] & 0xFF;
                                // Out-of-range values (10 or less, 240 or more) are stored as 0,
                                // so the ten-second spacing of later samples stays intact.
                                int value = pulse > 10 && pulse < 240 ? pulse : 0;
                                WorkoutEntity workoutEntity = ((WorkoutValueEntity) Utils.getFromEnd(workoutRecords, 1)).workout;
                                long timeMi = startTime.getTimeInMillis();
                                int timeY = startTime.get(Calendar.YEAR);
                                int timeW = startTime.get(Calendar.WEEK_OF_YEAR);
                                int timeM = startTime.get(Calendar.MONTH) + 1;
                                int timeD = startTime.get(Calendar.DATE);
                                int timeH = startTime.get(Calendar.HOUR_OF_DAY);
                                int timeI = startTime.get(Calendar.MINUTE);
                                MeasurementType valueType = MeasurementType.HEART_RATE;
                                WorkoutValueEntity workoutValueEntity = new WorkoutValueEntity(workoutEntity,
                                        timeMi, timeY, timeW, timeM, timeD, timeH, timeI, valueType, value, interval);
                                workoutRecords.add(workoutValueEntity);
                                // From here on, startTime is a moving cursor. The workout's
                                // timeStart was copied as a long at header time, so moving the
                                // cursor does not change the entity. A 20-byte packet adds 17
                                // samples and moves the cursor 170 seconds.
                                startTime.add(Calendar.MILLISECOND, (int) interval);
                            }
                            packetCounter++;
                        }
                    }
                    // The status check follows every workout packet of 3 or more bytes, whichever
                    // kind it was.
                    if (receivedCount % sequence == 0)
                        sendStatus(FetchState.DATA, receivedCount);
                } else {
                    if (Globals.serviceLocator.getSettings().config.debugLogging) {
                        ErrorReporter errorReporter = Globals.serviceLocator.getErrorReporter();
                        String msg = "FetchServiceHelperGF.onDataWatch() workout, fetchLastPacketCounter: " + packetCounter
                                + ",invalid package length: " + dataLen;
                        IllegalArgumentException e = new IllegalArgumentException(StringDecoder.bytesToFormattedHex(data));
                        ((AppComponent) errorReporter).reportError(msg, e);
                    }
                    // A workout packet under 3 bytes aborts the whole fetch. The report includes
                    // packetCounter and the packet length.
                    onCancel();
                }
                break;
            default:
                break;
        }
    }
}
