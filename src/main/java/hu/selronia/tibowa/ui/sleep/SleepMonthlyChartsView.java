/*
 * Draws one period of daily sleep durations onto the canvas of an image view. When
 * chartMonthlyType is "CALENDAR" it draws a grid with one row per week and seven day columns, plus
 * a weekly total and a small curve for each week; any other type gives one line chart with hour
 * gridlines and a point per day. The setters only store references to the period model, the day
 * models, the two week maps and the day names, and onDraw reads them on every pass. Both Calendar
 * fields and both Path fields are scratch state that each draw moves and resets. The constructor
 * fills dayIndexByDay once so both layouts can turn a day of week into a column. A draw with a
 * non-null period needs chartMonthlyType set first, because a switch on a null String throws a
 * NullPointerException.
 */
package hu.selronia.tibowa.ui.sleep;

import app.chart.paint.Utils;

import app.util.CalendarDateUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import app.sleep.chart.SleepPeriodData;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import java.time.Duration;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SleepMonthlyChartsView extends AppCompatImageView {

    /**
     * Stroke paint for the axes, the tick marks and the CALENDAR row lines.
     */
    public final Paint linePaint;
    /**
     * Round-capped stroke for the segments joining consecutive days; onAttachedToWindow replaces
     * its color with the result of prN_2.continue_.
     */
    public final Paint curvePaint;
    /**
     * Paint for the day points; the zero-size ovals collected in calendarPath are stroked with it
     * in one drawPath call, with a stroke width of tickLengthPx.
     */
    public final Paint pointPaint;

    /**
     * Dashed paint for the COMPACT hour gridlines and first-day-of-week lines; its alpha changes
     * for each gridline and is then set to 50 for the week lines.
     */
    public final Paint gridPaint;
    /**
     * Fill in the bold color at alpha 50 of 255, used for the label band along the bottom of each
     * CALENDAR row.
     */
    public final Paint fillPaint;

    /**
     * Paint for week numbers, day numbers, day names and hour labels; onDraw changes its alignment
     * and alpha and resets both at the start of each pass.
     */
    public final Paint textPaint;
    /**
     * Fake-bold paint for durations; onDraw uses right alignment for weekly totals and center
     * alignment for the day cells and COMPACT labels.
     */
    public final Paint boldTextPaint;

    /**
     * Larger italic centered paint, used only for the no-data message.
     */
    public final Paint emptyTextPaint;

    /**
     * Scratch path reused for each COMPACT gridline and for collecting day points in both layouts;
     * it is reset before each use.
     */
    public final Path calendarPath;
    /**
     * Line through the COMPACT day points, built only when canDrawPaths is set.
     */
    public final Path linePath;

    /**
     * The period to draw; while it is null, onDraw shows only the no-data message. Its timeStart,
     * timeEnd, month and weekCounter drive both layouts.
     */
    public MonthlyPeriodModel periodModel;
    /**
     * Day models keyed by the millis that the scratch calendar reaches while stepping one day at a
     * time; a day with no entry gets no point and no duration label.
     */
    public LinkedHashMap sleepModels;
    /**
     * Keyed by week of year; in the CALENDAR layout a week's curve is drawn only when this map has
     * an entry for that week.
     */
    public Map weekMinActivityPeriodModels;
    /**
     * Weekly totals keyed by week of year; a week with no entry gets no total, no icon and no
     * curve.
     */
    public Map weekSumActivityPeriodModels;
    /**
     * "CALENDAR" selects the grid; any other value falls to the COMPACT branch.
     */
    public String chartMonthlyType;
    /**
     * Seven labels in column order, so index 0 belongs to the first day of the week of the default
     * Calendar.
     */
    public String[] dayNames;
    /**
     * Scratch calendar shared by the constructor and every drawing loop; each loop sets its time
     * before it steps through days.
     */
    public final Calendar calendar;
    /**
     * Steps back one week per CALENDAR row, starting at the period end.
     */
    public final Calendar weekCalendar;

    /**
     * Top of the plotting area. It starts at thinPx, and each COMPACT draw sets it to chartTopPx;
     * the CALENDAR branch reads it as it stands and does not reset it.
     */
    public float topOffset;
    /**
     * X of the vertical axis; both layouts measure their columns and points from here.
     */
    public float axisX;
    /**
     * Right edge for right-aligned row and hour labels, to the left of axisX.
     */
    public float chartLeft;
    /**
     * This and chartRight are recomputed from the view size at the start of each draw.
     */
    public float chartBottom;
    public float chartRight;
    /**
     * Lower and upper duration bounds from setData; CALENDAR maps dataEnd to the top of a row's
     * curve area and dataStart to its bottom.
     */
    public long dataStart;
    public long dataEnd;

    /**
     * Icon drawn beside each weekly total; mutate() keeps the tint applied in the constructor on
     * this instance only, not on other users of the drawable.
     */
    public final Drawable icon;

    /**
     * Maps Calendar.DAY_OF_WEEK values to columns 0 to 6, counted from the calendar's first day of
     * week.
     */
    public final HashMap dayIndexByDay;
    /**
     * Chooses between batching points into paths and drawing each point and segment at once.
     */
    public boolean canDrawPaths;
    public final float thinPx;
    public final float tickLengthPx;
    public final float marginPx;
    public final float paddingPx;
    public final float textOffsetPx;
    public final float textSizePx;
    public final float offsetPx;
    /**
     * Height of one CALENDAR label band: the height of the digit glyphs plus paddingPx, fixed at
     * construction.
     */
    public final float labelHeight;
    public final float chartTopPx;
    public final float bottomMarginPx;
    public final float iconOffsetPx;
    public final float iconRightPx;

    /**
     * Every size field is prN_2.if__2 applied to the context and a fixed number; paints, the icon
     * and the day-column map are built once here and only adjusted in onDraw.
     */
    public SleepMonthlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // points are collected into a path from API 23 on, drawn one by one before
        if (Build.VERSION.SDK_INT >= 23) {
            canDrawPaths = true;
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        thinPx = prN_2.if__2(getContext(), 1);
        marginPx = prN_2.if__2(getContext(), 2);
        tickLengthPx = prN_2.if__2(getContext(), 4);
        offsetPx = prN_2.if__2(getContext(), 5);
        paddingPx = prN_2.if__2(getContext(), 8);
        textSizePx = prN_2.if__2(getContext(), 10);

        chartTopPx = prN_2.if__2(getContext(), 12);
        bottomMarginPx = prN_2.if__2(getContext(), 14);
        iconOffsetPx = prN_2.if__2(getContext(), 16);
        iconRightPx = prN_2.if__2(getContext(), 24);

        calendarPath = new Path();
        linePath = new Path();

        calendar = Calendar.getInstance();
        weekCalendar = Calendar.getInstance();

        int lineColor = prN_2.implements_(getContext());
        int fontColor = prN_2.instanceof_(getContext());
        int boldColor = prN_2.synchronized_(getContext());

        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.BUTT);
        linePaint.setStrokeJoin(Paint.Join.MITER);

        Utils.applyColorAndStyle(
                linePaint,
                thinPx,
                curvePaint,
                boldColor,
                Paint.Style.STROKE);

        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);
        curvePaint.setStrokeWidth(thinPx);

        pointPaint.setColor(fontColor);

        Utils.applyStrokeStyle(
                pointPaint,
                Paint.Style.FILL_AND_STROKE,
                Paint.Cap.ROUND,
                Paint.Join.ROUND);

        pointPaint.setStrokeWidth(tickLengthPx);

        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(thinPx);

        // Dash and gap are both tickLengthPx long, with phase 0.
        gridPaint.setPathEffect(new DashPathEffect(new float[] {tickLengthPx, tickLengthPx}, 0));

        fillPaint.setColor(boldColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(50);

        textPaint.setColor(prN_2.strictfp_(getContext()));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSizePx);

        boldTextPaint.setColor(fontColor);
        boldTextPaint.setStyle(Paint.Style.FILL);
        boldTextPaint.setHinting(Paint.HINTING_ON);
        boldTextPaint.setTextSize(textSizePx);
        boldTextPaint.setFakeBoldText(true);
        boldTextPaint.setTextAlign(Paint.Align.CENTER);

        emptyTextPaint.setColor(fontColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(prN_2.if__2(getContext(), 16));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        icon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_insights_7d_hours).mutate();
        icon.setTint(prN_2.implements_(getContext()));

        // With Monday as first day, MONDAY maps to 0 and SUNDAY to 6; with Sunday first, SUNDAY
        // maps to 0 and SATURDAY to 6. Adding to DAY_OF_WEEK advances the date by a day, so the
        // seven steps visit each weekday once.
        dayIndexByDay = new HashMap(7);
        calendar
                .set(
                        Calendar.DAY_OF_WEEK,
                        calendar.getFirstDayOfWeek()
                );
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int t = 0; t < 7; ++t) {
            dayIndexByDay.put(calendar.get(Calendar.DAY_OF_WEEK), t);
            calendar.add(Calendar.DAY_OF_WEEK, +1);
        }

        final Rect bounds = new Rect();
        // Only the digit glyphs are measured, so the band height fits the numeric day and week
        // labels.
        textPaint.getTextBounds("0123456789", 0, 9, bounds);
        labelHeight = bounds.height() + paddingPx;
        // Label baselines sit tickLengthPx above the line they label.
        textOffsetPx = tickLengthPx;

        topOffset = thinPx;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        final int color = prN_2.continue_(this, curvePaint.getColor());
        curvePaint.setColor(color);
    }

    /**
     * Picks the layout from chartMonthlyType. It first reads the period model, the day map and the
     * data bounds, then reads the week maps, day names and data bounds inside the branch. Paint
     * alpha and alignment are reset at the top because a previous pass may have left them at 100
     * and CENTER.
     */
    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // no period data
        if (periodModel == null) {
            final Rect bounds = new Rect();
            // The first three characters of the message are measured to give the vertical offset
            // of its baseline; this path returns before the type or week maps are read.
            emptyTextPaint.getTextBounds(getContext().getString(R.string.app_no_data), 0, 3, bounds);
            canvas.drawText(
                    getContext().getString(R.string.app_no_data),
                    getWidth() / 2f,
                    (getHeight() / 2f) + bounds.exactCenterY(),
                    emptyTextPaint);
            return;
        }

        // daily sleep data present
        final boolean hasWeeks = sleepModels != null && !sleepModels.isEmpty();

        textPaint.setAlpha(255);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        boldTextPaint.setAlpha(255);
        boldTextPaint.setTextAlign(Paint.Align.RIGHT);

        // Space below chartBottom holds the tick marks and the bottom labels.
        chartBottom = getHeight() - bottomMarginPx - marginPx;
        chartRight = getWidth() - marginPx;

        switch (chartMonthlyType) {
            case "CALENDAR": {
                // The CALENDAR layout reserves a wider left margin for the weekly totals and icons
                // than the COMPACT one.
                chartLeft = prN_2.if__2(getContext(), 38);
                axisX = prN_2.if__2(getContext(), 42);

                canvas.drawLine(
                        axisX,
                        thinPx,
                        axisX,
                        chartBottom,
                        linePaint);
                canvas.drawLine(
                        axisX,
                        chartBottom,
                        chartRight,
                        chartBottom,
                        linePaint);

                // weekCounter is zero-based here: a value of 4 gives 5 rows.
                final float weekCount = periodModel.weekCounter + 1;
                // With 400 px between topOffset and chartBottom and 5 rows, each row is 80 px
                // tall.
                final float rowHeight = (chartBottom - topOffset) / weekCount;
                // height left in a row for the week curve, below the two label lines
                final float curveHeight = rowHeight - labelHeight - labelHeight - textSizePx;
                // With dataStart 6 h and dataEnd 9 h, in whatever unit the durations use, and a
                // curveHeight of 60 px, a 7.5 h day sits (9 - 7.5) / 3 × 60 = 30 px below the
                // row's curve top. Equal bounds make the float division infinite.
                final float rangeScale = curveHeight / (dataEnd - dataStart);
                // an empty value range falls back to scaling by the maximum
                final float valueScale = Float.isInfinite(rangeScale) ? curveHeight / dataEnd : rangeScale;
                // Seven equal columns fill the space between the axis and the right edge.
                final float columnWidth = (chartRight - axisX) / 7;

                // one row per week, starting with the last week of the period
                weekCalendar.setTimeInMillis(periodModel.timeEnd);
                // Records the row of each week of year so the day-cell pass can place every day;
                // it is filled only when day data exists.
                final SparseIntArray rowByWeek = new SparseIntArray((int) weekCount);
                final int firstDayOfWeek = calendar.getFirstDayOfWeek();

                // Row 0 is the top row and holds the week of timeEnd, and each later row is one
                // week earlier, so weeks run from newest at the top to oldest at the bottom.
                for (int row = 0; row < weekCount; ++row) {
                    // Row 1 with an 80 px row and a topOffset of 2 px ends at 162 px.
                    final float rowBottom = (row + 1) * rowHeight + topOffset;
                    final int week = weekCalendar.get(Calendar.WEEK_OF_YEAR);

                    if (hasWeeks) {
                        // The band holds the day numbers; the row's two horizontal lines frame it.
                        canvas.drawRect(axisX, rowBottom - labelHeight, chartRight, rowBottom, fillPaint);
                        canvas.drawLine(chartLeft, rowBottom, chartRight, rowBottom, linePaint);
                        canvas.drawLine(
                                chartLeft,
                                rowBottom - labelHeight,
                                chartRight,
                                rowBottom - labelHeight,
                                linePaint);
                        rowByWeek.put(week, row);

                        // The lookup autoboxes the int week, so keys must be Integer week-of-year
                        // values.
                        Long weekSum = (Long) weekSumActivityPeriodModels.get(week);
                        if (weekSum != null) {
                            Long weekMin = (Long) weekMinActivityPeriodModels.get(week);
                            // The total is right-aligned at chartLeft, just above the band, in the
                            // left margin.
                            canvas.drawText(
                                    CalendarDateUtils.formatDuration(getContext(), weekSum, false),
                                    chartLeft,
                                    rowBottom - labelHeight - textOffsetPx,
                                    boldTextPaint);

                            // The icon sits one band higher than the total and spans paddingPx to
                            // iconRightPx horizontally, iconOffsetPx tall.
                            final float iconBottom = rowBottom - labelHeight - labelHeight - textOffsetPx;
                            icon.setBounds(
                                    (int) paddingPx,
                                    (int) (iconBottom - iconOffsetPx),
                                    (int) iconRightPx,
                                    (int) iconBottom);
                            icon.draw(canvas);

                            if (weekMin != null) {
                                // Moves the scratch calendar to the first day of this row's week,
                                // with the hour and millisecond at their minimum, so that the
                                // seven lookups below hit the same keys as the day-cell pass.
                                calendar.setTimeInMillis(weekCalendar.getTimeInMillis());
                                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
                                Utils.setDate(
                                        calendar,
                                        Calendar.MINUTE,
                                        calendar.getActualMinimum(Calendar.MINUTE),
                                        Calendar.SECOND,
                                        Calendar.SECOND);
                                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                                calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

                                calendarPath.reset();
                                // -1 marks that no earlier point has been placed in this week yet.
                                float previousItemX = -1;
                                float previousItemY = -1;

                                // Days without a model are skipped, so the segment joins the
                                // nearest days with data on either side of a gap.
                                for (int t = 0; t < 7; ++t) {
                                    SleepEntityWeekMonthYearModel model = (SleepEntityWeekMonthYearModel) sleepModels.get(calendar.getTimeInMillis());
                                    if (model != null) {
                                        // The curve area starts offsetPx below the row's top edge.
                                        final float rowTop = rowBottom - rowHeight + offsetPx;
                                        final float itemY = (dataEnd - model.duration) * valueScale + rowTop;
                                        // Center of the day's column: with axisX 100, columnWidth
                                        // 40 and column 2, x = 3 × 40 + 100 - 20 = 200.
                                        final float itemX = ((Integer) dayIndexByDay.get(calendar.get(Calendar.DAY_OF_WEEK)) + 1) * columnWidth + axisX
                                                - columnWidth / 2;

                                        if (canDrawPaths) {
                                            // A zero-size oval marks the point; the first point
                                            // also becomes the path's last point.
                                            calendarPath.addOval(itemX, itemY, itemX, itemY, Path.Direction.CW);
                                            if (previousItemX == -1) {
                                                calendarPath.setLastPoint(itemX, itemY);
                                            }
                                        } else {
                                            canvas.drawPoint(itemX, itemY, pointPaint);
                                        }
                                        // In this layout segments are always drawn one by one;
                                        // only the points are batched.
                                        if (previousItemX != -1) {
                                            canvas.drawLine(
                                                    previousItemX,
                                                    previousItemY,
                                                    itemX,
                                                    itemY,
                                                    curvePaint);
                                        }
                                        previousItemY = itemY;
                                        previousItemX = itemX;
                                    }
                                    // The day advances even when it has no model, so all seven
                                    // days are visited.
                                    calendar.add(Calendar.DAY_OF_MONTH, +1);
                                }

                                if (!calendarPath.isEmpty()) {
                                    // Points are stroked after the segments, so they appear on
                                    // top.
                                    canvas.drawPath(calendarPath, pointPaint);
                                }
                            }
                        }
                    }

                    // The week number is drawn for every row, even without day data.
                    canvas.drawText(String.valueOf(week), chartLeft, rowBottom - textOffsetPx, textPaint);
                    weekCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                }

                textPaint.setTextAlign(Paint.Align.CENTER);
                boldTextPaint.setTextAlign(Paint.Align.CENTER);

                // day name columns
                if (dayNames != null) {
                    for (int column = 0; column < 7; ++column) {
                        final float columnRight = (column + 1) * columnWidth + axisX;
                        // No tick after the last column, whose right edge lies at chartRight.
                        if (column != 6) {
                            canvas.drawLine(
                                    columnRight,
                                    chartBottom,
                                    columnRight,
                                    chartBottom + tickLengthPx,
                                    linePaint);
                        }
                        // Each name is centered in its column with its baseline marginPx above the
                        // canvas bottom.
                        canvas.drawText(
                                dayNames[column],
                                columnRight - columnWidth / 2,
                                canvas.getHeight() - marginPx,
                                textPaint);
                    }
                }

                // day cells
                if (hasWeeks) {
                    // Walks the period one day at a time, including the day at timeEnd.
                    calendar.setTimeInMillis(periodModel.timeStart);
                    while (calendar.getTimeInMillis() <= periodModel.timeEnd) {
                        SleepEntityWeekMonthYearModel model = (SleepEntityWeekMonthYearModel) sleepModels.get(calendar.getTimeInMillis());
                        // SparseIntArray.get returns 0 for a week that was not recorded, which
                        // puts such a day in the top row.
                        final float rowBottom = (rowByWeek.get(calendar.get(Calendar.WEEK_OF_YEAR)) + 1) * rowHeight + topOffset;
                        final float dayX = ((Integer) dayIndexByDay.get(calendar.get(Calendar.DAY_OF_WEEK)) + 1) * columnWidth + axisX
                                - columnWidth / 2;

                        // Calendar.MONTH is zero-based while periodModel.month is compared
                        // one-based: with month 3, March days have MONTH 2 and are drawn at full
                        // alpha, and days from adjacent months are dimmed.
                        if ((calendar.get(Calendar.MONTH) + 1) == periodModel.month) {
                            boldTextPaint.setAlpha(255);
                            textPaint.setAlpha(255);
                        } else {
                            boldTextPaint.setAlpha(100);
                            textPaint.setAlpha(100);
                        }

                        // A duration label above the band only for days with a model; the day
                        // number is always drawn in the band.
                        if (model != null) {
                            canvas.drawText(
                                    CalendarDateUtils.formatDuration(getContext(), model.duration, false),
                                    dayX,
                                    rowBottom - labelHeight - textOffsetPx,
                                    boldTextPaint);
                        }
                        canvas.drawText(
                                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                                dayX,
                                rowBottom - textOffsetPx,
                                textPaint);
                        calendar.add(Calendar.DAY_OF_MONTH, +1);
                    }
                }
                break;
            }

            case "COMPACT":
            default: {
                chartLeft = prN_2.if__2(getContext(), 20);
                axisX = prN_2.if__2(getContext(), 24);

                canvas.drawLine(
                        axisX,
                        thinPx,
                        axisX,
                        chartBottom,
                        linePaint);
                // The horizontal axis stops short of the right edge by the
                // chart_complication_width_large dimension.
                canvas.drawLine(
                        axisX,
                        chartBottom,
                        chartRight - getResources().getDimension(R.dimen.chart_complication_width_large),
                        chartBottom,
                        linePaint);

                topOffset = chartTopPx;

                if (hasWeeks) {
                    final long startHour = periodModel.timeStart;
                    final long endHour = periodModel.timeEnd;
                    // The day count sets the horizontal spacing of the points.
                    final int maxItemCount = CalendarDateUtils.countUnits(calendar, startHour, endHour, Calendar.DAY_OF_MONTH);
                    calendar.setTimeInMillis(periodModel.timeStart);
                    long maxValue = 0;
                    long minValue = Long.MAX_VALUE;
                    long duration;

                    // First pass finds the shortest and longest durations among days that have a
                    // model.
                    while (calendar.getTimeInMillis() <= periodModel.timeEnd) {
                        SleepEntityWeekMonthYearModel model = (SleepEntityWeekMonthYearModel) sleepModels.get(calendar.getTimeInMillis());
                        if (model != null) {
                            duration = model.duration;
                            if (duration > maxValue) {
                                maxValue = duration;
                            }
                            if (duration < minValue) {
                                minValue = duration;
                            }
                        }
                        calendar.add(Calendar.DAY_OF_MONTH, +1);
                    }

                    // Hours are truncated and then widened by one on each side: a max of 8 h 30 m
                    // gives 9, and a min of 6 h 10 m gives 5, a span of 4 rows.
                    final Duration maxDur = Duration.ofMillis(maxValue);
                    long maxHours = maxDur.toHours() + 1;
                    final Duration minDur = Duration.ofMillis(minValue);
                    long minHours = minDur.toHours() - 1;
                    float visibleItemsCount = maxHours - minHours;
                    // The span is at least 2 by construction: a max of 6 h 50 m and a min of 6 h
                    // 10 m give 7 - 5 = 2, raised to 3. If no day has a model, minValue stays
                    // Long.MAX_VALUE, the span becomes negative and is also raised to 3.
                    if (visibleItemsCount < 3) {
                        visibleItemsCount = 3;
                    }

                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    final float gridItemOffset = (chartBottom - topOffset) / (visibleItemsCount);
                    // One gridline per hour from the top: with maxHours 9 and 4 rows, the labels
                    // read 9, 8, 7 and 6, and no gridline is drawn at chartBottom.
                    for (int t = 0; t < visibleItemsCount; ++t) {
                        final float itemY = topOffset + t * gridItemOffset;
                        canvas.drawLine(
                                chartLeft,
                                itemY,
                                axisX,
                                itemY,
                                linePaint);

                        // grid path
                        calendarPath.reset();
                        // Each dashed line starts one tick length right of the axis; its alpha is
                        // chosen per row index t.
                        calendarPath.moveTo(axisX + tickLengthPx, itemY);
                        calendarPath.lineTo(chartRight, itemY);

                        // grid style
                        gridPaint.setAlpha(prN_2.interface_(t));

                        // draw grid path
                        canvas.drawPath(calendarPath, gridPaint);

                        // The hour label is right-aligned at chartLeft, tickLengthPx below its
                        // gridline.
                        canvas.drawText(
                                maxHours - t + getContext().getString(R.string.app_time_hours_only) + " ",
                                chartLeft,
                                itemY + tickLengthPx,
                                textPaint);
                    }

                    // maxHours in millis is the value drawn at topOffset.
                    final long maxDur_ = Duration.ofHours(maxHours).toMillis();
                    final long minDur_ = Duration.ofHours(minHours).toMillis();
                    final long visibleHours = Duration.ofHours((long) visibleItemsCount).toMillis();
                    final float graphHeight = chartBottom - topOffset;
                    // Pixels per millisecond: with 200 px and 4 h, a 7 h 30 m day under a 9 h top
                    // sits (9 - 7.5) / 4 × 200 = 75 px below topOffset.
                    final float valueScale = (graphHeight) / ((visibleHours));

                    // Week lines are drawn at alpha 50.
                    gridPaint.setAlpha(50);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    boldTextPaint.setTextAlign(Paint.Align.CENTER);

                    calendarPath.reset();
                    linePath.reset();

                    // With 30 days and 320 px of width, each day is 10 px apart, day 1 lands at
                    // axisX + 10, and two steps remain free at the right.
                    final float itemOffset = (chartRight - axisX) / ((float) maxItemCount + 2 /* add 2 item offsets as padding on the right side */);
                    final int firstDayDayOfWeek = calendar.getFirstDayOfWeek();

                    int itemNo = 0;
                    float previousItemX = -1;
                    float previousItemY = -1;

                    calendar.setTimeInMillis(periodModel.timeStart);

                    while (calendar.getTimeInMillis() <= periodModel.timeEnd) {
                        SleepEntityWeekMonthYearModel model = (SleepEntityWeekMonthYearModel) sleepModels.get(calendar.getTimeInMillis());
                        // Counts every day, with or without data, so x positions follow the
                        // calendar.
                        itemNo++;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                        float dateX = axisX + (itemNo) * itemOffset;

                        // Full alpha only for days in the period's month that also have data; all
                        // others are dimmed to 100.
                        if (((calendar.get(Calendar.MONTH) + 1) == periodModel.month) && model != null) {
                            boldTextPaint.setAlpha(255);
                            textPaint.setAlpha(255);
                        } else {
                            boldTextPaint.setAlpha(100);
                            textPaint.setAlpha(100);
                        }

                        // Ticks and day numbers are skipped where they would fall under the
                        // chart_complication_width area at the right.
                        if (dateX < chartRight - getResources().getDimension(R.dimen.chart_complication_width)) {

                            canvas.drawLine(
                                    dateX,
                                    chartBottom,
                                    dateX,
                                    chartBottom + tickLengthPx,
                                    linePaint);

                            // Only every other day is labeled, starting with the first day.
                            if (itemNo % 2 == 1) {
                                canvas.drawText(
                                        String.valueOf(day),
                                        dateX,
                                        canvas.getHeight() - marginPx,
                                        textPaint);
                            }
                        }

                        // add week lines
                        if (hasWeeks) {
                            // A dashed vertical line marks each first day of the week across the
                            // plot.
                            if (dayOfWeek == firstDayDayOfWeek) {
                                canvas.drawLine(
                                        dateX,
                                        tickLengthPx,
                                        dateX,
                                        chartBottom,
                                        gridPaint);
                            }
                        }

                        if (model != null) {
                            final long duration2 = model.duration;
                            // yValue carries the horizontal position and xValue the vertical one.
                            final float yValue = dateX;
                            // Longer sleep sits higher: a day at maxHours lands at topOffset.
                            final float xValue = ((float) maxDur_ - duration2) * valueScale + topOffset;

                            if (canDrawPaths) {
                                calendarPath.addOval(yValue, xValue, yValue, xValue, Path.Direction.CW);
                                if (previousItemX == -1) {
                                    calendarPath.setLastPoint(yValue, xValue);
                                    // On the first point both paths start here; later points
                                    // extend linePath with straight segments.
                                    linePath.setLastPoint(yValue, xValue);
                                } else {
                                    if (previousItemX != -1) {
                                        linePath.lineTo(yValue, xValue);
                                    }
                                }
                            } else {
                                canvas.drawPoint(yValue, xValue, pointPaint);
                                if (previousItemX != -1) {
                                    canvas.drawLine(
                                            previousItemX,
                                            previousItemY,
                                            yValue,
                                            xValue,
                                            curvePaint
                                    );
                                }
                            }
                            previousItemX = yValue;
                            previousItemY = xValue;
                        }

                        calendar.add(Calendar.DAY_OF_MONTH, +1);
                    }

                    if (!linePath.isEmpty()) {
                        // The line is drawn before the points so the dots sit on top of it.
                        canvas.drawPath(linePath, curvePaint);
                    }

                    if (!calendarPath.isEmpty()) {
                        canvas.drawPath(calendarPath, pointPaint);
                    }
                }
                break;
            }
        }
    }

    /**
     * Stores the layout name only; it takes effect on the next draw.
     */
    public void setChartMonthlyType(final String type) {
        chartMonthlyType = type;
    }

    /**
     * Keeps references to the period, the day map and the duration bounds from the given data;
     * onDraw reads them on its next pass.
     */
    public void setData(final SleepPeriodData data) {
        periodModel = data.monthlyPeriod;
        sleepModels = data.entitiesByPeriod;
        dataStart = data.startTime;
        dataEnd = data.endTime;
    }

    public void setDayNames(final String[] dayNames) {
        this.dayNames = dayNames;
    }

    /**
     * Keys are weeks of year, matching the Calendar.WEEK_OF_YEAR values computed in onDraw.
     */
    public void setWeekMinActivityPeriodModels(Map<Integer, Long> weekMinActivityPeriodModels) {
        this.weekMinActivityPeriodModels = weekMinActivityPeriodModels;
    }

    /**
     * Keys are weeks of year; values are formatted with CalendarDateUtils.formatDuration as each
     * week's total.
     */
    public void setWeekSumActivityPeriodModels(Map<Integer, Long> weekSumActivityPeriodModels) {
        this.weekSumActivityPeriodModels = weekSumActivityPeriodModels;
    }

    public void setWeekAvgActivityPeriodModels(Map<Integer, Long> weekAvgActivityPeriodModels) {}
}
