/*
 * Draws a month of workout durations in one of two layouts chosen by chartType. "CALENDAR" gives
 * one row per week with day cells, weekly totals and a small line plot per week; "COMPACT" or any
 * other value gives one line plot across every day of the period against a ten-step time axis.
 * Callers fill the public fields (period, dayEntries, maxValue, minValue, axisMax) and the
 * setters, and onDraw reads them; with no period it shows only a no-data text. Daily entries are
 * looked up by the exact millisecond timestamps a Calendar reaches when stepping day by day.
 * Paints and sizes are built once in the constructor and reused on every draw.
 */
package hu.selronia.tibowa.ui.workout;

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
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Image view whose whole chart is painted in onDraw; it holds no data of its own beyond what
 * callers assign.
 */
public class WorkoutMonthlyChartsView extends AppCompatImageView {
    public String chartType;
    public MonthlyPeriodModel period;
    /**
     * Maps a day's timestamp in milliseconds to its entry; durations are in milliseconds, since
     * they are divided by 1000 before formatElapsedTime.
     */
    public HashMap dayEntries;
    public String[] dayNames;
    /**
     * maxValue and minValue set the vertical scale of each calendar row's plot; maxValue also sets
     * the compact plot's scale, while axisMax is the value at its top.
     */
    public long maxValue;
    public long minValue;
    public long axisMax;
    /**
     * The compact layout divides the plot height into this many equal steps, each with a dashed
     * line and a time label.
     */
    public final float gridLineCount = 10;
    public final float strokeWidth;
    public final float padding;
    public final float smallGap;
    public final float tinyGap;
    public final float labelGap;
    public final float textSize;
    public final float topPadding;
    public final float iconSize;
    public final Drawable icon;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boldLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path linePath = new Path();
    public final Path secondLinePath = new Path();
    /**
     * Shared scratch calendar: the constructor, both layouts and countUnits all move it, so its
     * time is meaningful only within one step of onDraw.
     */
    public final Calendar weekCalendar = Calendar.getInstance();
    public final Calendar endCalendar = Calendar.getInstance();
    /**
     * Maps a Calendar.DAY_OF_WEEK constant to a column 0..6 counted from the locale's first day;
     * with Monday first, MONDAY maps to 0 and SUNDAY to 6.
     */
    public final HashMap dayOfWeekIndex;
    public Map sumPulseByWeek;
    public Map minPulseByWeek;
    /**
     * When true, point markers are collected as zero-size ovals in a path and stroked once;
     * otherwise each marker is drawn at once with drawPoint.
     */
    public boolean useOvalPath;
    public float axisBottom;
    /**
     * Starts at strokeWidth but the compact layout sets it to topPadding, and that value stays for
     * every later draw, including calendar ones.
     */
    public float chartTop;
    public float chartRight;
    public final float leftMargin;
    /**
     * Height of one text band: measured digit height plus labelGap; calendar rows stack two such
     * bands below the plot.
     */
    public final float labelHeight;
    public final float textOffset;
    public final float bottomMargin;

    public WorkoutMonthlyChartsView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        // Marshmallow and later take the path-based marker drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) useOvalPath = true;

        // Drawing goes through a hardware layer for this view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        strokeWidth = prN_2.if__2(getContext(), 1);
        padding = prN_2.if__2(getContext(), 2);
        smallGap = prN_2.if__2(getContext(), 4);
        tinyGap = prN_2.if__2(getContext(), 5);
        labelGap = prN_2.if__2(getContext(), 8);
        textSize = prN_2.if__2(getContext(), 10);
        topPadding = prN_2.if__2(getContext(), 12);
        bottomMargin = prN_2.if__2(getContext(), 14);
        iconSize = prN_2.if__2(getContext(), 16);
        final int colorPrimary = prN_2.implements_(getContext());
        final int colorOnSurface = prN_2.instanceof_(getContext());
        final int colorAccent = prN_2.synchronized_(getContext());
        linePaint.setColor(colorPrimary);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.BUTT);
        linePaint.setStrokeJoin(Paint.Join.MITER);

        Utils.applyColorAndStyle(linePaint, strokeWidth, pathPaint, colorAccent, Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(strokeWidth);

        pointPaint.setColor(colorOnSurface);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(smallGap);

        dashedPaint.setColor(prN_2.volatile_(getContext()));
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeCap(Paint.Cap.BUTT);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{smallGap, smallGap}, 0));

        fillPaint.setColor(colorAccent);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(50);

        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        boldLabelPaint.setColor(colorOnSurface);
        boldLabelPaint.setStyle(Paint.Style.FILL);
        boldLabelPaint.setHinting(Paint.HINTING_ON);
        boldLabelPaint.setTextSize(textSize);
        boldLabelPaint.setFakeBoldText(true);
        boldLabelPaint.setTextAlign(Paint.Align.CENTER);

        titlePaint.setColor(colorOnSurface);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setHinting(Paint.HINTING_ON);
        titlePaint.setTextSize(prN_2.if__2(getContext(), 16));
        final Typeface italic = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        titlePaint.setTypeface(italic);
        icon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_stopwatch).mutate();
        icon.setTint(prN_2.implements_(getContext()));

        // Starting at the locale's first day of week, seven one-day steps record each weekday's
        // column position.
        dayOfWeekIndex = new HashMap<>(7);
        weekCalendar.set(Calendar.DAY_OF_WEEK, weekCalendar.getFirstDayOfWeek());
        weekCalendar.set(Calendar.HOUR_OF_DAY, weekCalendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int i = 0; i < 7; i++) {
            dayOfWeekIndex.put(weekCalendar.get(Calendar.DAY_OF_WEEK), i);
            weekCalendar.add(Calendar.DAY_OF_WEEK, 1);
        }

        final Rect textBounds = new Rect();
        // Digit glyph bounds give the label band height used by every calendar row.
        labelPaint.getTextBounds("0123456789", 0, 9, textBounds);
        labelHeight = textBounds.height() + labelGap;
        textOffset = smallGap;

        leftMargin = prN_2.if__2(getContext(), 42);
        // Initial top of the plot area, right below the vertical axis line's start.
        chartTop = strokeWidth;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each time the view is attached, the line colour is recomputed from the view and the
        // colour it currently has.
        pathPaint.setColor(prN_2.continue_(this, pathPaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean hasEntries;
        // Without a period nothing is plotted; only the no-data text is drawn, roughly centred
        // between leftMargin and chartRight and halfway up the plot.
        if (period == null) {
            axisBottom = getHeight() - bottomMargin - padding;
            chartRight = getWidth() - padding;
            final Rect textBounds = new Rect();
            // Bounds of the first three characters give the vertical centre offset for the text
            // baseline.
            labelPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, textBounds);
            canvas.drawText(getContext().getString(R.string.no_data),
                    Utils.scaleFloat(chartRight, leftMargin, 2, leftMargin),
                    axisBottom / 2 + textBounds.exactCenterY(), titlePaint);
            return;
        } else hasEntries = dayEntries != null && !dayEntries.isEmpty();
        // A previous draw may leave these paints at alpha 100 or centre alignment, so both are
        // reset before the axes and labels.
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        boldLabelPaint.setAlpha(255);
        boldLabelPaint.setTextAlign(Paint.Align.RIGHT);

        axisBottom = getHeight() - bottomMargin - padding;
        chartRight = getWidth() - padding;
        // Vertical axis along the left margin, then the horizontal axis, which stops one small gap
        // short of the right edge.
        canvas.drawLine(leftMargin, strokeWidth, leftMargin, axisBottom, linePaint);
        canvas.drawLine(leftMargin, axisBottom, chartRight - getResources().getDimension(R.dimen.default_gap_small), axisBottom, linePaint);

        // chartType must be set before drawing with a period, since a switch on a null String
        // throws.
        switch (chartType) {
            case "CALENDAR": {
                // One row per counted week plus one; the plot space of a row is its height minus
                // two label bands and one text height.
                final float weekCounter = period.weekCounter + 1;
                final float rowHeight = (axisBottom - chartTop) / weekCounter;
                final float chartDataMax = rowHeight - labelHeight - labelHeight - textSize;

                // Pixels per millisecond of duration; when all durations are equal the range is
                // taken as 1 to avoid dividing by zero. Example: 30 px of plot space and a range
                // of 3,000,000 ms give 0.00001 px per ms.
                final float labelRows = (maxValue - minValue == 0) ? (chartDataMax / 1) : (chartDataMax / (maxValue - minValue));
                // Seven equal day columns between the left margin and the right edge.
                final float colWidth = (chartRight - leftMargin) / 7;

                // Rows are filled from the period's last week upward in time order reversed: row 0
                // is the week of timeEnd and each later row is one week earlier.
                endCalendar.setTimeInMillis(period.timeEnd);
                // Records which row each week-of-year landed in, so the day loop below can place
                // day cells; a missing week reads as row 0.
                final SparseIntArray weekIndexes = new SparseIntArray((int) weekCounter);
                for (int i = 0; i < weekCounter; i++) {
                    //each row
                    final float y = chartTop + rowHeight * (i + 1);

                    // Week number of the row, used as key into both weekly maps and printed as the
                    // row label.
                    final int weekOrd = endCalendar.get(Calendar.WEEK_OF_YEAR);
                    if (hasEntries) {
                        //row label bg
                        canvas.drawRect(leftMargin, y - labelHeight, chartRight, y, fillPaint);
                        //label separator lines
                        canvas.drawLine(leftMargin - smallGap, y, chartRight, y, linePaint); //bottom
                        canvas.drawLine(leftMargin - smallGap, y - labelHeight, chartRight, y - labelHeight, linePaint); //top
                        // Weeks are recorded only when entries exist, which matches the day loop
                        // below running only in that case.
                        weekIndexes.put(weekOrd, i);

                        // sumPulseByWeek must be set whenever there are entries; a week without a
                        // total gets no total, icon or plot.
                        Long weekSumPulse = (Long) sumPulseByWeek.get(weekOrd);
                        if (weekSumPulse != null) {
                            WorkoutEntityWeekMonthYearModel weekMinEntry = (WorkoutEntityWeekMonthYearModel) minPulseByWeek.get(weekOrd);

                            // The week's total sits right-aligned in the left margin, one band
                            // above the row bottom, with the stopwatch icon centred above it.
                            canvas.drawText(DateUtils.formatElapsedTime(weekSumPulse / 1000), leftMargin - smallGap, y - labelHeight - textOffset, boldLabelPaint);
                            icon.setBounds((int) (((leftMargin - iconSize) / 2)), (int) (y - labelHeight - labelHeight - textOffset - iconSize), (int) (((leftMargin - iconSize) / 2) + iconSize), (int) (y - labelHeight - labelHeight - textOffset));
                            icon.draw(canvas);

                            // -1 marks that no earlier point exists yet in this week, so the first
                            // point starts the line instead of joining one.
                            float prevX = -1, prevY = -1;
                            if (weekMinEntry != null) {
                                weekCalendar.setTimeInMillis(weekMinEntry.time);
                                // The plot walks the seven days of the week that holds the minimum
                                // entry, starting from the locale's first day at that entry's time
                                // of day.
                                weekCalendar.set(Calendar.DAY_OF_WEEK, weekCalendar.getFirstDayOfWeek());
                                linePath.reset();
                                for (int i2 = 0; i2 < 7; i2++) {
                                    // Only days whose stepped timestamp exactly equals a key in
                                    // dayEntries are plotted; other days are skipped and the line
                                    // joins across them.
                                    final WorkoutEntityWeekMonthYearModel entry = (WorkoutEntityWeekMonthYearModel) dayEntries.get(weekCalendar.getTimeInMillis());
                                    if (entry != null) {
                                        final float rectTop = y - rowHeight + tinyGap;
                                        // The longest duration (maxValue) lands at the row's plot
                                        // top and the shortest (minValue) at the bottom of its
                                        // plot space.
                                        final float pY2 = rectTop + labelRows * (maxValue - entry.duration);
                                        // Centre of the day's column: with colWidth 40 and column
                                        // index 2 the point is at leftMargin + 3*40 - 20 =
                                        // leftMargin + 100.
                                        final float pX2 = leftMargin + (((int) dayOfWeekIndex.get(weekCalendar.get(Calendar.DAY_OF_WEEK)) + 1) * colWidth) - (colWidth / 2);
                                        if (useOvalPath) {
                                            linePath.addOval(pX2, pY2, pX2, pY2, Path.Direction.CW);
                                            if (prevX == -1)
                                                linePath.setLastPoint(pX2, pY2);
                                        } else {
                                            canvas.drawPoint(pX2, pY2, pointPaint);
                                        }
                                        // Connecting segments are drawn straight away with the
                                        // line paint, while markers in path mode wait until after
                                        // the loop.
                                        if (prevX != -1) {
                                            canvas.drawLine(prevX, prevY, pX2, pY2, pathPaint);
                                        }
                                        prevX = pX2;
                                        prevY = pY2;
                                    }
                                    weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                // Stroking the collected markers after the segments puts them on
                                // top of the lines.
                                if (!linePath.isEmpty())
                                    canvas.drawPath(linePath, pointPaint);
                            }
                        }
                    }
                    //  ROW LABELS
                    canvas.drawText(String.valueOf(weekOrd), leftMargin - smallGap, y - textOffset, labelPaint);

                    // Step back one week for the next row.
                    endCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                }
                //DRAW supporting lines and labels
                labelPaint.setTextAlign(Paint.Align.CENTER);
                // Column and day labels below are centred in their cells.
                boldLabelPaint.setTextAlign(Paint.Align.CENTER);
                //COLUMN LABELS (days)
                if (dayNames != null) {
                    // dayNames must hold seven entries in the same first-day order as
                    // dayOfWeekIndex, so names line up with their columns.
                    for (int i = 0; i < 7; i++) {
                        final float x = leftMargin + colWidth * (i + 1);
                        // No tick after the last column, where the chart ends.
                        if (i != 6)
                            canvas.drawLine(x, axisBottom, x, axisBottom + smallGap, linePaint);
                        // Day names sit centred in each column along the bottom edge of the view.
                        canvas.drawText(dayNames[i], x - (colWidth / 2), canvas.getHeight() - padding, labelPaint);
                    }
                }

                // Every day from timeStart to timeEnd gets its day-of-month number, plus its
                // duration when it has an entry.
                if (hasEntries) {
                    //row data
                    weekCalendar.setTimeInMillis(period.timeStart);
                    while (weekCalendar.getTimeInMillis() <= period.timeEnd) {
                        final WorkoutEntityWeekMonthYearModel entry = (WorkoutEntityWeekMonthYearModel) dayEntries.get(weekCalendar.getTimeInMillis());
                        // Row comes from the week-of-year recorded above, column from the weekday
                        // map.
                        final float y = chartTop + rowHeight * (weekIndexes.get(weekCalendar.get(Calendar.WEEK_OF_YEAR)) + 1);
                        final float x = leftMargin + (((int) dayOfWeekIndex.get(weekCalendar.get(Calendar.DAY_OF_WEEK)) + 1) * colWidth) - (colWidth / 2);
                        // period.month is compared with Calendar.MONTH + 1, so it counts from 1;
                        // days from neighbouring months are drawn dimmed.
                        if (weekCalendar.get(Calendar.MONTH) + 1 == period.month) {
                            boldLabelPaint.setAlpha(255);
                            labelPaint.setAlpha(255);
                        } else {
                            boldLabelPaint.setAlpha(100);
                            labelPaint.setAlpha(100);
                        }
                        if (entry != null) {
                            // Duration printed in the label band above the day number, in
                            // elapsed-time form.
                            final String label = DateUtils.formatElapsedTime(entry.duration / 1000);
                            canvas.drawText(label, x, y - labelHeight - textOffset, boldLabelPaint);
                        }
                        canvas.drawText(String.valueOf(weekCalendar.get(Calendar.DAY_OF_MONTH)), x, y - textOffset, labelPaint);
                        weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                break;
            }
            case "COMPACT":
            default: {
                // The compact plot leaves topPadding above the first grid line for the top label.
                chartTop = topPadding;
                if (hasEntries) {
                    // Value step per grid line and pixel step per grid line, both from ten equal
                    // divisions.
                    final float labelRows = maxValue / gridLineCount;
                    final float rowHeight = (axisBottom - chartTop) / gridLineCount;
                    // Number of day units in the period, which sets the column width below.
                    final int dailyEntriesCount = CalendarDateUtils.countUnits(weekCalendar, period.timeStart, period.timeEnd, Calendar.DAY_OF_MONTH);
                    int index = 0;
                    // Grid lines at indices 0..9 run from the top down; the tenth division ends on
                    // the horizontal axis, which gets no label.
                    while (index < gridLineCount) {
                        final float y = chartTop + rowHeight * index;
                        //SOLID row labels ticks
                        canvas.drawLine(leftMargin - smallGap, y, leftMargin, y, linePaint);
                        //DASHED horizontal lines
                        linePath.reset();
                        linePath.moveTo(leftMargin + smallGap, y);
                        linePath.lineTo(chartRight, y);
                        // Each dashed line's opacity is derived from its index.
                        dashedPaint.setAlpha(prN_2.interface_(index));
                        canvas.drawPath(linePath, dashedPaint);
                        //ROW LABELS
                        final String label = DateUtils.formatElapsedTime((long) ((axisMax - (labelRows * index)) / 1000.0f)) + " ";
                        canvas.drawText(label, leftMargin - smallGap, y + smallGap, labelPaint);
                        index++;
                    }
                    // Week separator lines below use this fixed faint alpha.
                    dashedPaint.setAlpha(50);


                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    boldLabelPaint.setTextAlign(Paint.Align.CENTER);
                    linePath.reset();
                    secondLinePath.reset();
                    // Pixels per millisecond; a duration equal to axisMax lands on chartTop, and
                    // with axisMax equal to maxValue a zero duration lands on the axis.
                    final float rowRate = (axisBottom - chartTop) / maxValue;
                    int i = 0;
                    // Two extra columns keep a gap at both ends; since i starts at 1, the first
                    // day sits one column right of the axis. Example: 320 px over 30 days gives 10
                    // px columns, day 1 at +10.
                    final float columnWidth = (chartRight - leftMargin) / (dailyEntriesCount + 2);
                    float prevX = -1, prevY = -1;

                    // Only the first-day constant is read here, so the calendar's later time reset
                    // does not affect it.
                    int thisWeek = weekCalendar.getFirstDayOfWeek();
                    weekCalendar.setTimeInMillis(period.timeStart);
                    while (weekCalendar.getTimeInMillis() <= period.timeEnd) {
                        final WorkoutEntityWeekMonthYearModel entry = (WorkoutEntityWeekMonthYearModel) dayEntries.get(weekCalendar.getTimeInMillis());
                        i += 1;
                        final int monthDay = weekCalendar.get(Calendar.DAY_OF_MONTH);
                        final int weekDay = weekCalendar.get(Calendar.DAY_OF_WEEK);
                        final float x = leftMargin + i * columnWidth;
                        // Labels are bright only for days inside the period's month that also have
                        // an entry.
                        if (weekCalendar.get(Calendar.MONTH) + 1 == period.month && entry != null) {
                            boldLabelPaint.setAlpha(255);
                            labelPaint.setAlpha(255);
                        } else {
                            boldLabelPaint.setAlpha(100);
                            labelPaint.setAlpha(100);
                        }
                        //COLUMN LABELS
                        if (x < chartRight - getResources().getDimension(R.dimen.graph_activity_report_popup_offset_y)) {
                            // Ticks and labels are left out near the right edge; day numbers
                            // appear on every other column, starting with the first.
                            canvas.drawLine(x, axisBottom, x, axisBottom + smallGap, linePaint);
                            if (i % 2 == 1 && x < chartRight - getResources().getDimension(R.dimen.graph_activity_report_popup_offset_y))
                                canvas.drawText(String.valueOf(monthDay), x, canvas.getHeight() - padding, labelPaint);
                        }
                        //week separator lines
                        if (hasEntries && weekDay == thisWeek) {
                            // Dashed vertical line at each day that starts a week.
                            canvas.drawLine(x, smallGap, x, axisBottom, dashedPaint);
                        }
                        if (entry != null) {
                            final long duration = entry.duration;
                            // Height measured down from axisMax at rowRate pixels per millisecond.
                            final float y = chartTop + ((axisMax - duration) * rowRate);
                            if (useOvalPath) {
                                linePath.addOval(x, y, x, y, Path.Direction.CW);
                                if (prevX == -1) {
                                    linePath.setLastPoint(x, y);
                                    secondLinePath.setLastPoint(x, y);
                                } else if (prevX != -1) secondLinePath.lineTo(x, y);

                                // The polyline path starts at the first point and extends with
                                // lineTo, while markers collect separately in linePath.
                                prevX = x;
                                prevY = y;
                            } else {
                                canvas.drawPoint(x, y, pointPaint);
                                if (prevX != -1) canvas.drawLine(prevX, prevY, x, y, pathPaint);
                                prevX = x;
                                prevY = y;
                            }
                        }
                        weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    // Line drawn first, then markers, so markers cover the line ends.
                    if (!secondLinePath.isEmpty())
                        canvas.drawPath(secondLinePath, pathPaint);
                    if (!linePath.isEmpty())
                        canvas.drawPath(linePath, pointPaint);
                }
                break;
            }
        }
    }

    /**
     * Selects the layout; "CALENDAR" gives the weekly grid and any other value the compact plot.
     * Like the other setters it only stores the value, so a redraw needs its own invalidate call.
     */
    public void setChartMonthlyType(final String type) {
        this.chartType = type;
    }

    /**
     * Seven day names for the calendar layout's column labels, in the locale's first-day order.
     */
    public void setDayNames(final String[] dayNames) {
        this.dayNames = dayNames;
    }

    /**
     * Per-week entry whose time picks which week's days the calendar row plots; it must hold a
     * value for every week that has a total.
     */
    public void setWeekMinPulseEntries(final Map<Integer, WorkoutEntityWeekMonthYearModel> minPulseByWeek) {
        this.minPulseByWeek = minPulseByWeek;
    }

    /**
     * Per-week duration totals in milliseconds, keyed by week of year; required for the calendar
     * layout whenever dayEntries is not empty.
     */
    public void setWeekSumPulseEntries(final Map<Integer, Long> sumPulseByWeek) {
        this.sumPulseByWeek = sumPulseByWeek;
    }
}
