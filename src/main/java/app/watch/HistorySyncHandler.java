/*
 * Collects one kind of history from the watch per fetch and turns the received bytes into database
 * entities: activity, workouts, pulse, sleep, blood oxygen or blood pressure, the last three
 * either sampled at intervals or measured one at a time. isReady reads the watch's feature flags
 * and codec, buildStartPayload builds the request, and processInit reads the announced byte total
 * and empties the matching record list. processData appends each chunk to a growing buffer and
 * parses the whole payload once the total has arrived, and processDataEnd checks the totals and
 * acknowledges the watch. The fetch type, counters, buffer, time cursors and record lists belong
 * to the parent class and are shared by all these steps. Every payload is a series of 8-byte
 * headers (record count, start time, interval in minutes), each followed by its records, ending at
 * a count of 0xffff or at the end of the buffer; sleep data is then grouped, filtered and merged
 * into stage spans.
 */
package app.watch;

import app.chart.paint.Utils;
import com.bumptech.glide.PRn;
import device.DeviceFeatures;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.MeasurementType;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutType;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import java.time.Duration;
import app.adapters.BindingAdapters;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Only the fields below are declared here; fetchType, expectedCount, receivedCount, buffer,
 * lastFetchTime, startTime, dataEnded, sequence and the record lists come from
 * FetchServiceHelper2.
 */
public final class HistorySyncHandler extends FetchServiceHelper2 {

    /**
     * Taken from the device in isReady; it builds the outgoing commands and sends the
     * acknowledgement, while header and record times are decoded through BandCodec's static
     * readers. It is null after onReset.
     */
    public BandCodec bandCodec;
    /**
     * Passed to BandCodec.readDateTime and readRecordTime for every timestamp; a new one is
     * created on each isReady.
     */
    public GregorianCalendar baseCalendar;

    /**
     * Set from feature 259. When true, activity records grow from 2 to 6 bytes (distance and
     * elevation), workout records grow from 12 to 13 bytes, and, together with
     * sleepHasExtendedFlag, sleep values carry their own date-time.
     */
    public boolean extendedRecordFormat;
    /**
     * Set from feature 9. The 13th workout byte is read as heart rate; that byte only exists when
     * extendedRecordFormat makes records 13 bytes, so otherwise heart rate stays 0.
     */
    public boolean workoutHasHeartRate;
    /**
     * Set from feature 24. A length-prefixed block follows each workout header and is skipped
     * before the records are read.
     */
    public boolean newWorkoutLayout;
    /**
     * Set from feature 268. Each sleep value is 5 bytes instead of 1.
     */
    public boolean sleepHasExtendedFlag;
    /**
     * Set from feature 21. Each measured blood pressure record is 7 bytes instead of 6; the extra
     * byte is read past but not used.
     */
    public boolean extendedBloodPressureRecords;

    @Override
    public final boolean isReady() {
        try {
            // The watch's feature flags; with none stored (nothing reads them from the watch) it
            // has no features.
            String parameters = preferences.getDeviceParameters();
            DeviceFeatures features = parameters != null ? new DeviceFeatures(parameters) : new DeviceFeatures(38, null);
            extendedRecordFormat = features.hasFeature(259);
            workoutHasHeartRate = features.hasFeature(9);
            newWorkoutLayout = features.hasFeature(24);
            sleepHasExtendedFlag = features.hasFeature(268);
            extendedBloodPressureRecords = features.hasFeature(21);
            // A metrics calculator that is not a BandCodec throws ClassCastException here, and the
            // catch below turns that into false.
            bandCodec = (BandCodec) device.getMetricsCalculator();
            baseCalendar = new GregorianCalendar();
            return true;
        } catch (Exception e) {
            // Any exception in the reads above, including one from preferences or device, reports
            // the handler as not ready.
            return false;
        }
    }

    @Override
    public final void onReset() {
        bandCodec = null;
        baseCalendar = null;
    }

    @Override
    public final byte[][] buildStartPayload(final WatchCommand command) {
        byte[][] payloads;
        switch (fetchType) {
            case ACTIVITY:
            case WORKOUT:
            case PULSE:
            case SLEEP:
            case BLOOD_OXYGEN:
            case BLOOD_PRESSURE:
            case PULSE_MEASURED:
            case BLOOD_OXYGEN_MEASURED:
            case BLOOD_PRESSURE_MEASURED:
                byte[] payload = bandCodec.buildCommand(BandCodec.commandGroup, BandCodec.fetchKey, command.toBytes(device));
                payloads = new byte[2][];
                payloads[0] = payload;
                payloads[1] = bandCodec.buildSecondPacket(payload);
                break;
            default:
                payloads = null;
        }
        return payloads;
    }

    @Override
    public final void processInit(final byte[] response) {
        // A reply shorter than four bytes leaves expectedCount, the lists and the buffer as they
        // were.
        if (response == null || response.length < 4) {
            return;
        }

        switch (fetchType) {
            case ACTIVITY:
                // Every supported type reads the count the same way, with PRn.final_ over bytes 0
                // to 3; only the list it resets differs.
                expectedCount = PRn.final_(response, 0, 4, true);
                this.activityRecords = new ArrayList<>();
                break;
            case WORKOUT:
                expectedCount = PRn.final_(response, 0, 4, true);
                this.workoutRecords = new ArrayList<>();
                break;
            case PULSE:
                expectedCount = PRn.final_(response, 0, 4, true);
                this.pulseRecords = new ArrayList<>();
                break;
            case SLEEP:
                expectedCount = PRn.final_(response, 0, 4, true);
                this.sleepRecords = new ArrayList<>();
                break;
            case BLOOD_OXYGEN:
                expectedCount = PRn.final_(response, 0, 4, true);
                this.bloodOxygenRecords = new ArrayList<>();
                break;
            case BLOOD_PRESSURE:
                expectedCount = PRn.final_(response, 0, 4, true);
                this.bloodPressureRecords = new ArrayList<>();
                break;
            case PULSE_MEASURED:
                expectedCount = PRn.final_(response, 0, 4, true);
                this.pulseRecords = new ArrayList<>();
                break;
            case BLOOD_OXYGEN_MEASURED:
                expectedCount = PRn.final_(response, 0, 4, true);
                this.bloodOxygenRecords = new ArrayList<>();
                break;
            case BLOOD_PRESSURE_MEASURED:
                expectedCount = PRn.final_(response, 0, 4, true);
                this.bloodPressureRecords = new ArrayList<>();
                break;
            default:
                // Unsupported types expect no bytes, so no new buffer is created below.
                expectedCount = 0;

        }

        // The buffer starts with capacity 0 and is grown by ensureBufferCapacity as chunks arrive.
        // When the count is 0 the buffer is not replaced, and processData does nothing if it is
        // still null.
        if (expectedCount > 0) {
            buffer = ByteBuffer.allocate(0);
            buffer.order(ByteOrder.BIG_ENDIAN);
        }
    }

    /**
     * Makes room for length more bytes by copying into a larger buffer, doubling where possible
     * but never past expectedCount. With expectedCount 1000 and chunks of 244, 244, 244, 244 and
     * 24 bytes, capacity goes 0, 244, 488, 976; the fourth chunk fits in the space left at
     * position 732, and the last chunk grows the buffer to min(1000, 1952) = 1000.
     */
    private void ensureBufferCapacity(final int length) {
        if (buffer.remaining() >= length) {
            return;
        }
        final int required = buffer.position() + length;
        final ByteBuffer grown = ByteBuffer.allocate(Math.min(expectedCount, Math.max(required, buffer.capacity() * 2)));
        grown.order(buffer.order());
        // flip turns the written bytes into the readable range, so the put copies exactly what has
        // been received and leaves the new buffer positioned after it for the next write.
        buffer.flip();
        grown.put(buffer);
        buffer = grown;
    }

    @Override
    public final boolean processDataEnd(final byte[] response) {
        final int bytesReceived = PRn.final_(response, 0, 4, true);
        final boolean dataValid = (receivedCount == expectedCount && receivedCount == bytesReceived);

        byte em = (byte) (dataValid ? 0 : 1);
        try {
            // A failed send is only logged, and the validity result is returned either way.
            bandCodec.sendCommand(this.fetchRequest, WatchCommand.WRITE_RESPONSE,
                    BandCodec.commandGroup, BandCodec.responseKey, new byte[]{em});
        } catch (hu.selronia.tibowa.WatchException e) {
            app.di.ServiceLocator.getAppComponent().logError("HistorySyncHandler.processDataEnd()", e);
        }

        // true exactly when the acknowledgement byte was 0.
        return dataValid;
    }

    @Override
    public final void processData(final byte[] response) {
        // Null or empty chunks are ignored, and so is all data when processInit created no buffer.
        if (response == null || response.length <= 0 || buffer == null) {
            return;
        }

        // The counter is increased before the checks below, so it also counts chunks that arrive
        // after dataEnded or beyond expectedCount, and processDataEnd then sees a mismatch.
        receivedCount += response.length;

        // Growth stops at expectedCount. A chunk that would pass it gets no extra room, and the
        // put that follows throws BufferOverflowException if the chunk does not fit.
        if (!dataEnded && receivedCount <= expectedCount) {
            ensureBufferCapacity(response.length);
        }

        if (!dataEnded) {
            switch (fetchType) {
                case ACTIVITY:
                    // The isEmpty check is what prevents a second parse once records exist.
                    if (this.activityRecords != null && this.activityRecords.isEmpty()) {
                        buffer.put(response);
                        if (receivedCount == expectedCount) {
                            // Switches the buffer from writing to reading from the start of the
                            // payload.
                            buffer.flip();
                            byte[] blockArray;
                            // Parsing alternates between an 8-byte header and recordCount records,
                            // starting with a header.
                            int expectingHeader = 1;
                            int recordCount = 0;
                            int recordIntervalMs = 0;

                            // The loop also ends when the buffer is used up. A header or record
                            // that is cut short makes ByteBuffer.get throw
                            // BufferUnderflowException.
                            while (buffer.hasRemaining()) {
                                if (expectingHeader == 0) {
                                    // Read recordCount number of activity records
                                    for (int i = 0; i < recordCount; i++) {
                                        // The steps are the first two bytes of each record, read
                                        // big-endian.
                                        int step = ((buffer.get() & 0xff) << 8) | (buffer.get() & 0xff);
                                        int distance = 0;
                                        int elevation = 0;
                                        if (extendedRecordFormat) {
                                            // Distance uses integer division by 100, so a raw 1234
                                            // becomes 12. These four bytes exist only in the
                                            // extended format, so if the flag does not match the
                                            // watch, every later record is misaligned.
                                            distance = (((buffer.get() & 0xff) << 8) | (buffer.get() & 0xff)) / 100;
                                            elevation = ((buffer.get() & 0xff) << 8) | (buffer.get() & 0xff);
                                        }

                                        // Only step counts from 1 to 2999 dated before now are
                                        // kept. Skipped records still advance the time, so the
                                        // records after them keep their slots.
                                        if (step > 0 && step < 3000 && lastFetchTime.getTimeInMillis() < System.currentTimeMillis()) {
                                            // The month is shifted from Calendar's 0-based value
                                            // to 1 to 12.
                                            final ActivityEntity activityEntity = new ActivityEntity(lastFetchTime.getTimeInMillis(), lastFetchTime.get(Calendar.YEAR), lastFetchTime.get(Calendar.WEEK_OF_YEAR), lastFetchTime.get(Calendar.MONTH) + 1, lastFetchTime.get(Calendar.DAY_OF_MONTH), lastFetchTime.get(Calendar.HOUR_OF_DAY), lastFetchTime.get(Calendar.MINUTE), step, distance, elevation);
                                            this.activityRecords.add(activityEntity);
                                        }

                                        // Each record sits recordIntervalMs after the previous
                                        // one, starting at the header's time.
                                        lastFetchTime.add(Calendar.MILLISECOND, recordIntervalMs);
                                    }
                                    expectingHeader = 1;
                                } else {
                                    // Read header
                                    blockArray = new byte[8];
                                    buffer.get(blockArray);

                                    // Header layout: bytes 0 and 1 are the record count, bytes 2
                                    // to 5 are the block start passed to readDateTime, and bytes 6
                                    // and 7 are the interval in minutes.
                                    recordCount = ((blockArray[0] & 0xff) << 8) | (blockArray[1] & 0xff);
                                    lastFetchTime = BandCodec.readDateTime(blockArray, 2, baseCalendar);
                                    // The interval is converted from minutes to milliseconds, so
                                    // 0x000F is 15 min, or 900000 ms.
                                    recordIntervalMs = ((((blockArray[6] & 0xff) << 8) | (blockArray[7] & 0xff)) * 60 * 1000);

                                    // A count of 0xffff ends parsing, and anything left in the
                                    // buffer is not read.
                                    if (recordCount == 0xffff) {
                                        // all records finished
                                        break;
                                    }

                                    // A count of 0 leaves the parser expecting another header
                                    // straight away.
                                    if (recordCount > 0) {
                                        expectingHeader = 0;
                                    }
                                }
                            }
                        }
                    }


                    break;
                case WORKOUT:
                    if (this.workoutRecords != null && this.workoutRecords.isEmpty()) {
                        buffer.put(response);
                        if (receivedCount == expectedCount) {
                            buffer.flip();
                            byte[] header;
                            int recordCount = 0;
                            int recordIntervalMs = 0;
                            // expectingPart selects what is read next: 0 is a header, 1 is the
                            // skipped block of the new layout, and 3 is the workout's records.
                            int expectingPart = 0;
                            WorkoutEntity workout = null;
                            WorkoutValueEntity workoutValue;
                            workoutLoop:
                            while (buffer.hasRemaining()) {
                                switch (expectingPart) {
                                    case 0:
                                        // Read header
                                        header = new byte[8];
                                        buffer.get(header);

                                        recordCount = ((header[0] & 0xff) << 8) | (header[1] & 0xff);
                                        lastFetchTime = BandCodec.readDateTime(header, 2, baseCalendar);

                                        // startTime keeps the header's time while lastFetchTime is
                                        // advanced through the records.
                                        startTime = (Calendar) lastFetchTime.clone();
                                        Calendar workoutDate = (Calendar) startTime.clone();
                                        // workoutDate is the start time passed through
                                        // Utils.setFromMonthSecond with seconds and milliseconds
                                        // cleared; the entity takes its time and date fields from
                                        // it.
                                        Utils.setFromMonthSecond(workoutDate, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.MINUTE);
                                        workoutDate.set(Calendar.SECOND, workoutDate.getActualMinimum(Calendar.SECOND));
                                        workoutDate.set(Calendar.MILLISECOND, workoutDate.getActualMinimum(Calendar.MILLISECOND));
                                        // Each header creates a new workout whose start and end
                                        // are both the header time and whose type is UNKNOWN; the
                                        // record loop fills in the end, type and totals. A workout
                                        // from a zero-count header gets no values and is replaced
                                        // at the next header.
                                        workout = new WorkoutEntity(workoutDate.getTimeInMillis(), workoutDate.get(Calendar.YEAR), workoutDate.get(Calendar.WEEK_OF_YEAR), workoutDate.get(Calendar.MONTH) + 1, workoutDate.get(Calendar.DAY_OF_MONTH), startTime.getTimeInMillis(), startTime.getTimeInMillis(), WorkoutType.UNKNOWN);

                                        if (recordCount == 0xffff) {
                                            // all records finished
                                            break workoutLoop;
                                        }

                                        if (recordCount > 0) {
                                            // In the new layout a block comes before the records;
                                            // in the old layout the records follow the header
                                            // directly.
                                            if (newWorkoutLayout) {
                                                expectingPart = 1;
                                            } else {
                                                expectingPart = 3;
                                            }
                                        }
                                        break;
                                    case 1:
                                        // Read length of the current part and skip to its end
                                        byte partLength = buffer.get();
                                        byte[] workoutPart = new byte[partLength & 0xff];
                                        buffer.get(workoutPart);
                                        expectingPart = 3;
                                        break;
                                    case 2:
                                        break;
                                    case 3:
                                        // Read recordCount number of workout records
                                        WorkoutType lastWorkoutType = null;
                                        int lastOffset = 0;
                                        int totalStep = 0;
                                        int totalDistance = 0;
                                        int totalCalorie = 0;
                                        int totalHeartRateMin = 255;
                                        int totalHeartRateMax = 0;
                                        int heartRateSum = 0;

                                        for (int i = 0; i < recordCount; i++) {
                                            // Workout record belonging to the current workout

                                            int length = 12;

                                            // Records are 12 bytes, or 13 in the extended format,
                                            // where the last byte may hold heart rate.
                                            if (extendedRecordFormat) {
                                                length = 12 + 1;
                                            }

                                            byte[] record = new byte[length];
                                            buffer.get(record);

                                            // timeOffsetSec is zero based, offset from START, like a chronometer
                                            lastWorkoutType = mapSportType(PRn.final_(record, 0, 2, true));
                                            // The value is in milliseconds: the two-byte offset in
                                            // seconds times 1000, so 90 s becomes 90000.
                                            final int timeOffsetSec = PRn.final_(record, 2, 2, true) * 1000;
                                            final int step = PRn.final_(record, 4, 2, true);
                                            // Integer division by 100, as for activity distance.
                                            final int distance = PRn.final_(record, 6, 2, true) / 100;
                                            final int calorie = PRn.final_(record, 8, 2, true);
                                            int heartRate = 0;
                                            // Heart rate needs both the flag and a 13th byte.
                                            // Otherwise 0 is stored, which also pulls heartRateMin
                                            // down to 0.
                                            if (workoutHasHeartRate && record.length > 12) {
                                                heartRate = record[12] & 0xff;
                                            }

                                            // This is the gap since the previous record: offsets
                                            // of 0, 60 and 150 s give gaps of 0, 60000 and 90000
                                            // ms.
                                            final int intervalMillis = timeOffsetSec - lastOffset;

                                            // The value is stamped with the cursor before this
                                            // record's gap is added. With offsets 0, 60 and 150
                                            // the values get times T, T and T+60 s, while the
                                            // cursor ends at T+150 s.
                                            workoutValue = new WorkoutValueEntity(workout, lastFetchTime.getTimeInMillis(), lastFetchTime.get(Calendar.YEAR), lastFetchTime.get(Calendar.WEEK_OF_YEAR), lastFetchTime.get(Calendar.MONTH) + 1, lastFetchTime.get(Calendar.DAY_OF_MONTH), lastFetchTime.get(Calendar.HOUR_OF_DAY), lastFetchTime.get(Calendar.MINUTE), MeasurementType.HEART_RATE, heartRate, intervalMillis);
                                            this.workoutRecords.add(workoutValue);

                                            // The workout summary totals are plain sums over its
                                            // records.
                                            totalStep += step;
                                            totalDistance += distance;
                                            totalCalorie += calorie;
                                            if (heartRate < totalHeartRateMin) {
                                                totalHeartRateMin = heartRate;
                                            }
                                            if (heartRate > totalHeartRateMax) {
                                                totalHeartRateMax = heartRate;
                                            }
                                            heartRateSum += heartRate;

                                            lastFetchTime.add(Calendar.MILLISECOND, intervalMillis);

                                            lastOffset = timeOffsetSec;
                                        }

                                        workout.setTypeEnum(lastWorkoutType);
                                        // The end is the header time plus the last record's
                                        // offset: T+150 s in the example above.
                                        workout.timeEnd = lastFetchTime.getTimeInMillis();
                                        workout.step = totalStep;
                                        workout.distance = totalDistance;
                                        workout.calorie = totalCalorie;
                                        workout.heartRateMin = totalHeartRateMin;
                                        workout.heartRateMax = totalHeartRateMax;
                                        // The average is taken over every record, with 0 counted
                                        // for records that have no heart rate; part 3 is only
                                        // reached with a positive count.
                                        workout.heartRateAvg = recordCount > 0 ? Math.round(heartRateSum / recordCount) : 0;

                                        // The parser returns to expecting the next workout's
                                        // header.
                                        expectingPart = 0;
                                        break;
                                }
                            }
                        }
                    }


                    break;
                case PULSE:
                    // Same block layout as activity, with one unsigned heart-rate byte per record.
                    if (this.pulseRecords != null && this.pulseRecords.isEmpty()) {
                        buffer.put(response);
                        if (receivedCount == expectedCount) {
                            buffer.flip();
                            byte[] blockArray;
                            int expectingHeader = 1;
                            int recordCount = 0;
                            int recordIntervalMs = 0;

                            while (buffer.hasRemaining()) {
                                if (expectingHeader == 0) {
                                    // Read heart rate values
                                    for (int i = 0; i < recordCount; i++) {
                                        int heartRate = buffer.get() & 0xff;
                                        // Zero readings and future times are dropped, but the time
                                        // still advances.
                                        if (heartRate > 0 && lastFetchTime.getTimeInMillis() < System.currentTimeMillis()) {
                                            // The last argument is true for these interval samples
                                            // and false for the measured pulse records further
                                            // down.
                                            final PulseEntity pulseEntity = new PulseEntity(lastFetchTime.getTimeInMillis(), lastFetchTime.get(Calendar.YEAR), lastFetchTime.get(Calendar.WEEK_OF_YEAR), lastFetchTime.get(Calendar.MONTH) + 1, lastFetchTime.get(Calendar.DAY_OF_MONTH), lastFetchTime.get(Calendar.HOUR_OF_DAY), lastFetchTime.get(Calendar.MINUTE), heartRate, true);
                                            this.pulseRecords.add(pulseEntity);
                                        }

                                        lastFetchTime.add(Calendar.MILLISECOND, recordIntervalMs);
                                    }
                                    expectingHeader = 1;
                                } else {
                                    // Read header
                                    blockArray = new byte[8];
                                    buffer.get(blockArray);

                                    recordCount = ((blockArray[0] & 0xff) << 8) | (blockArray[1] & 0xff);
                                    lastFetchTime = BandCodec.readDateTime(blockArray, 2, baseCalendar);
                                    recordIntervalMs = ((((blockArray[6] & 0xff) << 8) | (blockArray[7] & 0xff)) * 60 * 1000);
                                    if (recordCount == 0xffff) {
                                        // all records finished
                                        break;
                                    }

                                    if (recordCount > 0) {
                                        expectingHeader = 0;
                                    }
                                }
                            }
                        }
                    }


                    break;
                case SLEEP:
                    // Sleep is handled in two stages: blocks are decoded into per-value entries,
                    // then those entries are grouped per sleep, filtered and merged into stage
                    // spans.
                    if (this.sleepRecords != null && this.sleepRecords.isEmpty()) {
                        buffer.put(response);
                        if (receivedCount == expectedCount) {
                            buffer.flip();
                            byte[] blockArray;
                            byte[] sleepArray;
                            int expectingHeader = 1;
                            int recordCount = 0;
                            int recordIntervalMs = 0;

                            // sleepId gives each header's SleepEntity a distinct id, so the
                            // TreeMap below can keep blocks with equal times apart.
                            int sleepId = 0;
                            SleepEntity sleepEntity = null;
                            SleepValueEntity sleepValueEntity;
                            while (buffer.hasRemaining()) {
                                if (expectingHeader == 0) {
                                    // Read sleep values
                                    for (int i = 0; i < recordCount; i++) {
                                        // The stage stays null for codes that are not recognised,
                                        // and such values are dropped.
                                        SleepStage sleepType = null;
                                        int length = 1;

                                        if (sleepHasExtendedFlag) {
                                            // Extended sleep values are 5 bytes; whether the extra
                                            // four are used also depends on extendedRecordFormat.
                                            length = 1 + 4;
                                        }
                                        sleepArray = new byte[length];
                                        buffer.get(sleepArray);

                                        if (extendedRecordFormat && sleepHasExtendedFlag) {
                                            // extendedRecordFormat prefixes the data with datetime (unlike the non-extended format, which relies on whatever is in lastFetchTime)...
                                            lastFetchTime = BandCodec.readDateTime(sleepArray, 0, baseCalendar);

                                            // Codes 0 and 3 map to AWAKE, 1 to DEEP and 2 to
                                            // LIGHT; any other code leaves the stage null.
                                            int type = sleepArray[4] & 255;
                                            if (type >= 0 && type < 4) {
                                                switch (type) {
                                                    case 0:
                                                        sleepType = SleepStage.AWAKE;
                                                        break;
                                                    case 1:
                                                        sleepType = SleepStage.DEEP;
                                                        break;
                                                    case 2:
                                                        sleepType = SleepStage.LIGHT;
                                                        break;
                                                    case 3:
                                                        sleepType = SleepStage.AWAKE;
                                                        break;
                                                    default:
                                                        sleepType = SleepStage.AWAKE;
                                                }
                                            }
                                        } else {
                                            // Only codes 1 to 3 are accepted here (1 DEEP, 2
                                            // LIGHT, 3 AWAKE), and 0 or anything above 3 leaves
                                            // the stage null. With sleepHasExtendedFlag alone the
                                            // value is 5 bytes, but only its first byte is read.
                                            int type = sleepArray[0] & 255;
                                            if (type > 0 && type < 4) {
                                                switch (type) {
                                                    case 0:
                                                        sleepType = SleepStage.AWAKE;
                                                        break;
                                                    case 1:
                                                        sleepType = SleepStage.DEEP;
                                                        break;
                                                    case 2:
                                                        sleepType = SleepStage.LIGHT;
                                                        break;
                                                    case 3:
                                                        sleepType = SleepStage.AWAKE;
                                                        break;
                                                    default:
                                                        sleepType = SleepStage.AWAKE;
                                                }
                                            }
                                        }

                                        // Each value is linked to the current block's SleepEntity.
                                        // Its duration starts at 0 and is set during merging.
                                        if (sleepType != null && lastFetchTime.getTimeInMillis() < System.currentTimeMillis()) {
                                            sleepValueEntity = new SleepValueEntity(sleepEntity, lastFetchTime.getTimeInMillis(), lastFetchTime.get(Calendar.YEAR), lastFetchTime.get(Calendar.WEEK_OF_YEAR), lastFetchTime.get(Calendar.MONTH) + 1, lastFetchTime.get(Calendar.DAY_OF_MONTH), lastFetchTime.get(Calendar.HOUR_OF_DAY), lastFetchTime.get(Calendar.MINUTE), sleepType, 0);
                                            this.sleepRecords.add(sleepValueEntity);
                                        }

                                        // Timestamped values carry their own time, so only the
                                        // interval format steps the cursor.
                                        if (!(extendedRecordFormat && sleepHasExtendedFlag)) {
                                            lastFetchTime.add(Calendar.MILLISECOND, recordIntervalMs);
                                        }
                                    }
                                    // After each block its sleep ends at the cursor: the last
                                    // value's own time in the timestamped format, or the header
                                    // time plus count times interval otherwise.
                                    sleepEntity.timeEnd = lastFetchTime.getTimeInMillis();
                                    expectingHeader = 1;
                                } else {
                                    // Read header

                                    blockArray = new byte[8];
                                    buffer.get(blockArray);

                                    recordCount = ((blockArray[0] & 0xff) << 8) | (blockArray[1] & 0xff);
                                    lastFetchTime = BandCodec.readDateTime(blockArray, 2, baseCalendar);
                                    recordIntervalMs = ((((blockArray[6] & 0xff) << 8) | (blockArray[7] & 0xff)) * 60 * 1000);

                                    // startTime and lastFetchTime are equal here, so a new sleep
                                    // starts and ends at the header time until its block's values
                                    // move the end.
                                    startTime = (Calendar) lastFetchTime.clone();
                                    Calendar sleepDate = (Calendar) lastFetchTime.clone();
                                    Utils.setFromMonthSecond(sleepDate, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.MINUTE);
                                    sleepDate.set(Calendar.SECOND, sleepDate.getActualMinimum(Calendar.SECOND));
                                    sleepDate.set(Calendar.MILLISECOND, sleepDate.getActualMinimum(Calendar.MILLISECOND));
                                    // sleepId increases for every header, including those with no
                                    // values and the 0xffff terminator.
                                    sleepEntity = new SleepEntity(sleepId++, sleepDate.getTimeInMillis(), sleepDate.get(Calendar.YEAR), sleepDate.get(Calendar.WEEK_OF_YEAR), sleepDate.get(Calendar.MONTH) + 1, sleepDate.get(Calendar.DAY_OF_MONTH), startTime.getTimeInMillis(), lastFetchTime.getTimeInMillis());

                                    if (recordCount == 0xffff) {
                                        // all records finished
                                        break;
                                    }

                                    if (recordCount > 0) {
                                        expectingHeader = 0;
                                    }
                                }
                            }

                            // optimizations
                            if (!this.sleepRecords.isEmpty()) {
                                // group by sleep entity
                                TreeMap<SleepEntity, ArrayList<SleepValueEntity>> groupedArr = new TreeMap<>((first, second) -> first.time != second.time ? Long.compare(first.time, second.time) : Long.compare(first.id, second.id));
                                // Values are grouped by their SleepEntity in a map ordered by time
                                // and then id, so blocks with equal start times remain separate
                                // keys.
                                for (int i = 0; i < this.sleepRecords.size(); i++) {
                                    sleepValueEntity = (SleepValueEntity) this.sleepRecords.get(i);
                                    ArrayList<SleepValueEntity> currentGroup = groupedArr.get(sleepValueEntity.sleep);
                                    if (currentGroup == null) {
                                        currentGroup = new ArrayList<>();
                                        currentGroup.add(sleepValueEntity);
                                        groupedArr.put(sleepValueEntity.sleep, currentGroup);
                                    } else {
                                        currentGroup.add(sleepValueEntity);
                                    }
                                }
                                // The list is rebuilt at the end from the groups that survive the
                                // filtering and merging below.
                                this.sleepRecords = new ArrayList<>();

                                Iterator<Map.Entry<SleepEntity, ArrayList<SleepValueEntity>>> iterator = groupedArr.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<SleepEntity, ArrayList<SleepValueEntity>> entry = iterator.next();

                                    // skip if it has 5 or fewer sleep values
                                    if (entry.getValue().size() <= 5) {
                                        iterator.remove();
                                        continue;
                                    }

                                    // skip sleep intervals of at most 3 full hours
                                    SleepEntity sleep = entry.getKey();
                                    // toHours truncates, so a sleep of 3 h 59 min counts as 3 and
                                    // is dropped, while exactly 4 h is kept. timeEnd is where the
                                    // block's cursor stopped.
                                    Duration duration = Duration.ofMillis(sleep.timeEnd - sleep.timeStart);
                                    if (duration.toHours() <= 3) {
                                        iterator.remove();
                                    }
                                }


                                if (!groupedArr.isEmpty()) {
                                    for (Map.Entry<SleepEntity, ArrayList<SleepValueEntity>> entry : groupedArr.entrySet()) {
                                        ArrayList<SleepValueEntity> sleepValues = entry.getValue();
                                        if (!sleepValues.isEmpty()) {
                                            // remove awake from the beginning
                                            for (int i = 2; i < sleepValues.size(); i++) {
                                                // Slides a window of three over the start of the
                                                // group. While all three are AWAKE the first is
                                                // removed and the same window is checked again; any
                                                // other window ends the loop. A start of A A A A D
                                                // therefore becomes A A D.
                                                SleepValueEntity first = sleepValues.get(i - 2);
                                                SleepValueEntity second = sleepValues.get(i - 1);
                                                SleepValueEntity third = sleepValues.get(i);
                                                if (SleepStage.valueOf(first.value) == SleepStage.AWAKE && SleepStage.valueOf(second.value) == SleepStage.AWAKE && SleepStage.valueOf(third.value) == SleepStage.AWAKE) {
                                                    sleepValues.remove(i - 2);
                                                    i--;
                                                } else if (SleepStage.valueOf(first.value) != SleepStage.AWAKE || SleepStage.valueOf(second.value) != SleepStage.AWAKE || SleepStage.valueOf(third.value) != SleepStage.AWAKE) {
                                                    break;
                                                }
                                            }

                                            // merge consecutive values of the same stage
                                            sleepValueEntity = null;
                                            // Each span between two neighbouring values becomes
                                            // one entry timed at the earlier value, with the later
                                            // value's stage and the gap as its duration, and
                                            // consecutive spans of the same stage are joined. L
                                            // 0:00, L 0:10, D 0:20, D 0:30 gives LIGHT at 0:00 for
                                            // 10 min and DEEP at 0:10 for 20 min; the first
                                            // value's own stage is never used.
                                            ArrayList<SleepValueEntity> groupedSleepValues = new ArrayList<>();
                                            for (int i = 1; i < sleepValues.size(); i++) {
                                                SleepValueEntity prevSleepValueEntity = sleepValues.get(i - 1);
                                                SleepValueEntity fetchedSleepValue = sleepValues.get(i);
                                                int compare = Long.compare(fetchedSleepValue.time, prevSleepValueEntity.time);
                                                // A value earlier than its predecessor is removed
                                                // and the same index is checked again. Equal times
                                                // are skipped without closing the open span.
                                                if (compare < 0) {
                                                    sleepValues.remove(i);
                                                    i--;
                                                } else if (compare != 0) {
                                                    if (sleepValueEntity != null && SleepStage.valueOf(sleepValueEntity.value) == SleepStage.valueOf(fetchedSleepValue.value)) {
                                                        // The open span is stretched to this value's time,
                                                        // measured from the span's start rather than by
                                                        // adding the gap.
                                                        sleepValueEntity.duration = fetchedSleepValue.time - sleepValueEntity.time;
                                                    } else {
                                                        sleepValueEntity = null;
                                                    }


                                                    if (sleepValueEntity == null) {
                                                        sleepValueEntity = new SleepValueEntity(prevSleepValueEntity.sleep, prevSleepValueEntity.time, prevSleepValueEntity.year, prevSleepValueEntity.week, prevSleepValueEntity.month, prevSleepValueEntity.day, prevSleepValueEntity.hour, prevSleepValueEntity.minute, SleepStage.valueOf(fetchedSleepValue.value), fetchedSleepValue.time - prevSleepValueEntity.time);
                                                        groupedSleepValues.add(sleepValueEntity);
                                                    }
                                                }
                                            }
                                            // The group's list is replaced in place, so groupedArr
                                            // now holds the merged spans.
                                            sleepValues.clear();
                                            sleepValues.addAll(groupedSleepValues);
                                        }
                                    }
                                }

                                //remove duplicate sleep entities, but keep the one with more sleep values
                                if (groupedArr.size() > 1) {
                                    ArrayList<SleepEntity> sleepArr = new ArrayList<>(groupedArr.keySet());
                                    for (int i = 1; i < sleepArr.size(); i++) {
                                        SleepEntity currSleep = sleepArr.get(i - 1);
                                        SleepEntity incSleep = sleepArr.get(i);
                                        if (currSleep.time == incSleep.time) {
                                            if (groupedArr.get(currSleep).size() <= groupedArr.get(incSleep).size()) {
                                                sleepArr.remove(i - 1);
                                                groupedArr.remove(currSleep);
                                            } else {
                                                sleepArr.remove(i);
                                                groupedArr.remove(incSleep);
                                            }
                                            i--;
                                        }
                                    }
                                }

                                // Ids are cleared only here, after the last map lookup, because
                                // the comparator uses id to separate sleeps with equal times. Many
                                // values share one SleepEntity, so the same object is reset
                                // repeatedly.
                                Iterator<ArrayList<SleepValueEntity>> it = groupedArr.values().iterator();
                                while (it.hasNext()) {
                                    ArrayList<SleepValueEntity> next = it.next();
                                    for (SleepValueEntity item : next) {
                                        item.sleep.id = 0;
                                    }
                                    // sleepRecords ends up in sleep-time order, with each sleep's
                                    // spans kept in sequence.
                                    this.sleepRecords.addAll(next);
                                }
                            }
                        }
                    }


                    break;
                case BLOOD_OXYGEN:
                    // Same block layout as pulse, with one unsigned oxygen byte per record.
                    if (this.bloodOxygenRecords != null && this.bloodOxygenRecords.isEmpty()) {
                        buffer.put(response);
                        if (receivedCount == expectedCount) {
                            buffer.flip();
                            byte[] blockArray;
                            int expectingHeader = 1;
                            int recordCount = 0;
                            int recordIntervalMs = 0;

                            while (buffer.hasRemaining()) {
                                if (expectingHeader == 0) {
                                    // Read SPO2 values
                                    for (int i = 0; i < recordCount; i++) {
                                        int oxygenLevel = buffer.get() & 0xff;
                                        // Only readings from 61 to 100 dated before now are kept.
                                        if (oxygenLevel > 60 && oxygenLevel < 101 && lastFetchTime.getTimeInMillis() < System.currentTimeMillis()) {
                                            final BloodOxygenEntity entity = new BloodOxygenEntity(lastFetchTime.getTimeInMillis(), lastFetchTime.get(Calendar.YEAR), lastFetchTime.get(Calendar.WEEK_OF_YEAR), lastFetchTime.get(Calendar.MONTH) + 1, lastFetchTime.get(Calendar.DAY_OF_MONTH), lastFetchTime.get(Calendar.HOUR_OF_DAY), lastFetchTime.get(Calendar.MINUTE), oxygenLevel, true);
                                            this.bloodOxygenRecords.add(entity);
                                        }

                                        lastFetchTime.add(Calendar.MILLISECOND, recordIntervalMs);
                                    }
                                    expectingHeader = 1;
                                } else {
                                    // Read header
                                    blockArray = new byte[8];
                                    buffer.get(blockArray);

                                    recordCount = ((blockArray[0] & 0xff) << 8) | (blockArray[1] & 0xff);
                                    lastFetchTime = BandCodec.readDateTime(blockArray, 2, baseCalendar);
                                    recordIntervalMs = ((((blockArray[6] & 0xff) << 8) | (blockArray[7] & 0xff)) * 60 * 1000);
                                    if (recordCount == 0xffff) {
                                        // all records finished
                                        break;
                                    }

                                    if (recordCount > 0) {
                                        expectingHeader = 0;
                                    }
                                }
                            }
                        }
                    }


                    break;
                case BLOOD_PRESSURE:
                    if (this.bloodPressureRecords != null && this.bloodPressureRecords.isEmpty()) {
                        buffer.put(response);
                        if (receivedCount == expectedCount) {
                            buffer.flip();
                            byte[] blockArray;
                            int expectingHeader = 1;
                            int recordCount = 0;
                            int recordIntervalMs = 0;

                            while (buffer.hasRemaining()) {
                                if (expectingHeader == 0) {
                                    // Read blood pressure values
                                    for (int i = 0; i < recordCount; i++) {
                                        // Two bytes per record, systolic first and then diastolic.
                                        final int systolic = buffer.get() & 0xff;
                                        final int diastolic = buffer.get() & 0xff;

                                        // Both readings must lie between 21 and 219, and the time
                                        // must be before now.
                                        if (systolic > 20 && systolic < 220 && diastolic > 20 && diastolic < 220 && lastFetchTime.getTimeInMillis() < System.currentTimeMillis()) {
                                            final BloodPressureEntity entity = new BloodPressureEntity(lastFetchTime.getTimeInMillis(), lastFetchTime.get(Calendar.YEAR), lastFetchTime.get(Calendar.WEEK_OF_YEAR), lastFetchTime.get(Calendar.MONTH) + 1, lastFetchTime.get(Calendar.DAY_OF_MONTH), lastFetchTime.get(Calendar.HOUR_OF_DAY), lastFetchTime.get(Calendar.MINUTE), systolic, diastolic, true);
                                            this.bloodPressureRecords.add(entity);
                                        }

                                        lastFetchTime.add(Calendar.MILLISECOND, recordIntervalMs);
                                    }
                                    expectingHeader = 1;
                                } else {
                                    // Read header
                                    blockArray = new byte[8];
                                    buffer.get(blockArray);

                                    recordCount = ((blockArray[0] & 0xff) << 8) | (blockArray[1] & 0xff);
                                    lastFetchTime = BandCodec.readDateTime(blockArray, 2, baseCalendar);
                                    recordIntervalMs = ((((blockArray[6] & 0xff) << 8) | (blockArray[7] & 0xff)) * 60 * 1000);
                                    if (recordCount == 0xffff) {
                                        // all records finished
                                        break;
                                    }

                                    if (recordCount > 0) {
                                        expectingHeader = 0;
                                    }
                                }
                            }
                        }
                    }


                    break;
                case PULSE_MEASURED:
                    // Measured readings use the same headers, but each 5-byte record carries its
                    // own time, decoded by readRecordTime from the record, with the reading in
                    // byte 4.
                    if (this.pulseRecords != null && this.pulseRecords.isEmpty()) {
                        buffer.put(response);
                        if (receivedCount == expectedCount) {
                            buffer.flip();
                            byte[] blockArray;
                            byte[] pulseArray;
                            int expectingHeader = 1;
                            int recordCount = 0;
                            int recordIntervalMs = 0;

                            while (buffer.hasRemaining()) {
                                if (expectingHeader == 0) {
                                    // Read heart rate values
                                    for (int i = 0; i < recordCount; i++) {
                                        pulseArray = new byte[5];
                                        buffer.get(pulseArray);

                                        final Calendar date = BandCodec.readRecordTime(pulseArray, baseCalendar);
                                        final int heartRate = pulseArray[4] & 0xff;

                                        if (heartRate > 0 && date.getTimeInMillis() < System.currentTimeMillis()) {
                                            // false marks a measured reading; the interval samples
                                            // above pass true.
                                            final PulseEntity pulseEntity = new PulseEntity(date.getTimeInMillis(), date.get(Calendar.YEAR), date.get(Calendar.WEEK_OF_YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), heartRate, false);
                                            this.pulseRecords.add(pulseEntity);
                                        }

                                        // The cursor still moves by the header interval, but these
                                        // entities take their time from the record itself.
                                        lastFetchTime.add(Calendar.MILLISECOND, recordIntervalMs);
                                    }
                                    expectingHeader = 1;
                                } else {
                                    // Read header
                                    blockArray = new byte[8];
                                    buffer.get(blockArray);

                                    recordCount = ((blockArray[0] & 0xff) << 8) | (blockArray[1] & 0xff);
                                    lastFetchTime = BandCodec.readDateTime(blockArray, 2, baseCalendar);
                                    recordIntervalMs = ((((blockArray[6] & 0xff) << 8) | (blockArray[7] & 0xff)) * 60 * 1000);
                                    if (recordCount == 0xffff) {
                                        // all records finished
                                        break;
                                    }

                                    if (recordCount > 0) {
                                        expectingHeader = 0;
                                    }
                                }
                            }
                        }
                    }


                    break;
                case BLOOD_OXYGEN_MEASURED:
                    // Same as measured pulse: 5-byte records with their own time and the oxygen
                    // level in byte 4, kept for values from 61 to 100 dated before now.
                    if (this.bloodOxygenRecords != null && this.bloodOxygenRecords.isEmpty()) {
                        buffer.put(response);
                        if (receivedCount == expectedCount) {
                            buffer.flip();
                            byte[] blockArray;
                            byte[] oxygenArray;
                            int expectingHeader = 1;
                            int recordCount = 0;
                            int recordIntervalMs = 0;

                            while (buffer.hasRemaining()) {
                                if (expectingHeader == 0) {
                                    // Read SPO2 values
                                    for (int i = 0; i < recordCount; i++) {
                                        oxygenArray = new byte[5];
                                        buffer.get(oxygenArray);

                                        final Calendar date = BandCodec.readRecordTime(oxygenArray, baseCalendar);

                                        final int oxygenLevel = oxygenArray[4] & 0xff;
                                        if (oxygenLevel > 60 && oxygenLevel < 101 && date.getTimeInMillis() < System.currentTimeMillis()) {
                                            final BloodOxygenEntity entity = new BloodOxygenEntity(date.getTimeInMillis(), date.get(Calendar.YEAR), date.get(Calendar.WEEK_OF_YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), oxygenLevel, false);
                                            this.bloodOxygenRecords.add(entity);
                                        }
                                        lastFetchTime.add(Calendar.MILLISECOND, recordIntervalMs);
                                    }
                                    expectingHeader = 1;
                                } else {
                                    // Read header
                                    blockArray = new byte[8];
                                    buffer.get(blockArray);

                                    recordCount = ((blockArray[0] & 0xff) << 8) | (blockArray[1] & 0xff);
                                    lastFetchTime = BandCodec.readDateTime(blockArray, 2, baseCalendar);
                                    recordIntervalMs = ((((blockArray[6] & 0xff) << 8) | (blockArray[7] & 0xff)) * 60 * 1000);
                                    if (recordCount == 0xffff) {
                                        // all records finished
                                        break;
                                    }

                                    if (recordCount > 0) {
                                        expectingHeader = 0;
                                    }
                                }
                            }
                        }
                    }


                    break;
                case BLOOD_PRESSURE_MEASURED:
                    // Records are 6 bytes, or 7 with extendedBloodPressureRecords, each with its
                    // own time via readRecordTime, systolic in byte 4 and diastolic in byte 5.
                    if (this.bloodPressureRecords != null && this.bloodPressureRecords.isEmpty()) {
                        buffer.put(response);
                        if (receivedCount == expectedCount) {
                            buffer.flip();
                            byte[] blockArray;
                            byte[] bloodPressureArray;
                            int expectingHeader = 1;
                            int recordCount = 0;
                            int recordIntervalMs = 0;

                            while (buffer.hasRemaining()) {
                                if (expectingHeader == 0) {
                                    // Read blood pressure values
                                    for (int i = 0; i < recordCount; i++) {
                                        int recordLength = 6;

                                        if (extendedBloodPressureRecords) {
                                            recordLength = recordLength + 1;
                                        }

                                        bloodPressureArray = new byte[recordLength];
                                        buffer.get(bloodPressureArray);

                                        final Calendar date = BandCodec.readRecordTime(bloodPressureArray, baseCalendar);
                                        final int systolic = bloodPressureArray[4] & 0xff;
                                        final int diastolic = bloodPressureArray[5] & 0xff;

                                        // Same limits of 21 to 219 as the interval readings,
                                        // checked against the record's own time.
                                        if (systolic > 20 && systolic < 220 && diastolic > 20 && diastolic < 220 && date.getTimeInMillis() < System.currentTimeMillis()) {
                                            final BloodPressureEntity entity = new BloodPressureEntity(date.getTimeInMillis(), date.get(Calendar.YEAR), date.get(Calendar.WEEK_OF_YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), systolic, diastolic, false);
                                            this.bloodPressureRecords.add(entity);
                                        }

                                        lastFetchTime.add(Calendar.MILLISECOND, recordIntervalMs);
                                    }
                                    expectingHeader = 1;
                                } else {
                                    // Read header
                                    blockArray = new byte[8];
                                    buffer.get(blockArray);

                                    recordCount = ((blockArray[0] & 0xff) << 8) | (blockArray[1] & 0xff);
                                    lastFetchTime = BandCodec.readDateTime(blockArray, 2, baseCalendar);
                                    recordIntervalMs = ((((blockArray[6] & 0xff) << 8) | (blockArray[7] & 0xff)) * 60 * 1000);
                                    if (recordCount == 0xffff) {
                                        // all records finished
                                        break;
                                    }

                                    if (recordCount > 0) {
                                        expectingHeader = 0;
                                    }
                                }
                            }
                        }
                    }

                    break;


            }

            //notify progress
            if (receivedCount % sequence == 0) {
                // Progress is sent only when the running byte count is an exact multiple of
                // sequence: with a sequence of 244, totals of 244 and 488 report, but 500 does
                // not.
                sendStatus(FetchState.DATA, receivedCount);

            }
        }
    }

    /**
     * Maps the two-byte sport code of a workout record to a WorkoutType. Several codes can share a
     * type (17, 125 and 133 all give HIKING), and any code not listed gives UNKNOWN.
     */
    public static WorkoutType mapSportType(int sportType) {
        switch (sportType) {
            case 65:
            case 89:
            case 145:
            case 169:
            case 177:
            case 181:
            case 185:
            case 241:
                return WorkoutType.TRAINING;
            case 85:
            case 173:
            case 189:
            case 253:
            case 257:
            case 325:
            case 329:
                return WorkoutType.GYMNASTICS;
            case 41:
                return WorkoutType.YOGA;
            case 201:
            case 205:
            case 261:
            case 285:
            case 289:
            case 313:
            case 321:
                return WorkoutType.COMBAT_SPORT;
            case 1:
                return WorkoutType.OUTDOOR_CYCLING;
            case 133:
            case 17:
                return WorkoutType.HIKING;
            case 125:
                return WorkoutType.HIKING;
            case 293:
            case 333:
                return WorkoutType.MARTIAL_ARTS;
            case 33:
                return WorkoutType.FOOTBALL;
            case 25:
                return WorkoutType.OUTDOOR_SWIMMING;
            case 69:
                return WorkoutType.TENNIS;
            case 5:
            case 153:
                return WorkoutType.OUTDOOR_RUNNING;
            case 409:
            case 93:
            case 9:
            case 37:
                return WorkoutType.TREADMILL;
            case 61:
            case 97:
                return WorkoutType.SPINNING;
            case 45:
                return WorkoutType.TABLE_TENNIS;
            case 197:
            case 193:
            case 105:
            case 449:
                return WorkoutType.DANCE;
            case 13:
                return WorkoutType.WALKING;
            case 113:
                return WorkoutType.GOLF;
            case 29:
                return WorkoutType.BADMINTON;
            case 53:
            case 141:
                return WorkoutType.ROWING;
            case 77:
            case 273:
                return WorkoutType.RUGBY;
            case 49:
                return WorkoutType.JUMP_ROPE;
            case 73:
                return WorkoutType.BASEBALL;
            case 21:
                return WorkoutType.BASKETBALL;
            case 117:
                return WorkoutType.JUMPING_JACK;
            case 121:
                return WorkoutType.SIT_UP;
            default:
                return WorkoutType.UNKNOWN;
        }
    }

}
