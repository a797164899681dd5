/*
 * Draws a month of blood-oxygen readings on the view's canvas in one of two layouts chosen by
 * chartType: a compact line chart on a fixed 30 to 180 scale with one x position per day, or a
 * calendar grid with one row per week and one column per weekday. Callers fill the public fields
 * and setters (period, entries, weekly average and minimum maps, minValue and maxValue, day names,
 * chart type), and onDraw reads them on each draw. A shared Calendar walks day by day from the
 * period start to its end, and its millis are the keys for looking up entries. Paints and sizes
 * are built once in the constructor.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends an image view, so super.onDraw paints any set drawable before the chart is drawn over
 * it.
 */
public class BloodOxygenMonthlyChartsView extends AppCompatImageView {

    // Paints
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Paths
    public final Path linePath = new Path();
    public final Path secondaryPath = new Path();

    // Dimensions
    public float graphTop;
    /**
     * Each division stands for 10 value units, so 15 divisions span 150 units; with upperBound 180
     * the bottom grid line reads 30, the same floor values are clamped to.
     */
    public float gridDivisions = 15f;
    public float chartBottom;
    public float chartRight;

    // Labels
    public String[] dayNames;
    /**
     * Top of the compact y scale, used for the axis labels, the clamp ceiling and the inversion of
     * values into y positions.
     */
    public int upperBound = 180;

    // Data
    public HashMap<Long, BloodOxygenEntity> entries;
    /**
     * Month being shown; while null onDraw draws only the placeholder text. Its month is compared
     * with Calendar.MONTH + 1, so it is expected to be 1-based.
     */
    public MonthlyPeriodModel period;
    public final Calendar calendar = Calendar.getInstance();
    public String chartType;
    /**
     * Both weekly maps are keyed by Calendar.WEEK_OF_YEAR and are read without null checks in
     * calendar mode whenever entries is non-empty.
     */
    public Map<Integer, BloodOxygenEntity> weekAvgEntries;
    public Map<Integer, BloodOxygenEntity> weekMinEntries;
    /**
     * minValue and maxValue set the vertical scale of each week row in calendar mode only; the
     * compact mode uses its fixed scale.
     */
    public int minValue;
    public int maxValue;

    /**
     * When true, points are gathered into paths and drawn in one call after the loop; otherwise
     * each point and segment is drawn as soon as it is reached.
     */
    public boolean useOvals = false;
    public final float chartTop = prN_2.if__2(getContext(),1);
    public final float innerMargin = prN_2.if__2(getContext(), 2);
    public final float tickSize = prN_2.if__2(getContext(), 4);
    public final float pointOffset = prN_2.if__2(getContext(), 5);
    public final float labelSpacing = prN_2.if__2(getContext(), 8);
    public final float textSize = prN_2.if__2(getContext(), 10);
    public final float topMargin = prN_2.if__2(getContext(), 12);
    public final float bottomMargin = prN_2.if__2(getContext(), 14);
    public final float iconOffset = prN_2.if__2(getContext(), 16);
    public final float labelLeft = prN_2.if__2(getContext(), 18);
    public final float chartLeft = prN_2.if__2(getContext(), 22);
    /**
     * Height of the day-label band at the bottom of each calendar row, and the step used to place
     * the average text and icon above it.
     */
    public final float textHeight;
    public final float baselineOffset;
    public final Drawable icon;
    /**
     * Maps a Calendar.DAY_OF_WEEK constant to its column 0 to 6, counted from the locale's first
     * day of the week.
     */
    public final HashMap<Integer, Integer> dayIndexes;
    public final Calendar weekCalendar = Calendar.getInstance();

    public BloodOxygenMonthlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.useOvals = true;
        }

        this.setLayerType(LAYER_TYPE_HARDWARE, null);
        // Starts at chartTop; the compact branch replaces it with topMargin, and the calendar
        // branch uses whichever value is current.
        graphTop = chartTop;

        // Colors
        int axisColor = prN_2.implements_(getContext());
        int pointColor = prN_2.instanceof_(getContext());
        int fillColor = prN_2.synchronized_(getContext());
        int gridColor = prN_2.volatile_(getContext());
        int labelColor = prN_2.strictfp_(getContext());

        // Axis
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        // Graph line
        Utils.applyColorAndStyle(axisPaint, chartTop, linePaint, fillColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // chartTop doubles as a stroke width here and for the grid lines.
        linePaint.setStrokeWidth(chartTop);

        // Graph points
        pointPaint.setColor(pointColor);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE,
                Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(tickSize);

        // Grid lines
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(chartTop);
        // Dashes and gaps are each tickSize long.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickSize, tickSize}, 0));

        // Fill area
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // About one fifth opacity (50 of 255), so the label bands stay faint behind the text.
        fillPaint.setAlpha(50);

        // Label text
        labelPaint.setColor(labelColor);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        // Point values
        valuePaint.setColor(pointColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        // Empty paint
        emptyPaint.setColor(pointColor);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setHinting(Paint.HINTING_ON);
        emptyPaint.setTextSize(prN_2.if__2(getContext(), 16));
        emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // mutate() gives this view its own drawable state, so the tint below does not carry over
        // to other users of the same resource.
        this.icon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_heart_pulse_solid).mutate();
        this.icon.setTint(prN_2.implements_(getContext()));

        // Fills dayIndexes by moving the calendar to the first day of the week and stepping seven
        // days. For example, with Monday first, MONDAY maps to 0 and SUNDAY to 6.
        dayIndexes = new HashMap<>(7);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int i = 0; i < 7; i++) {
            dayIndexes.put(calendar.get(Calendar.DAY_OF_WEEK), i);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }

        Rect bounds = new Rect();
        // Measures the first nine digit characters only to get a glyph height; adding labelSpacing
        // gives the band height.
        labelPaint.getTextBounds("0123456789", 0, 9, bounds);
        textHeight = bounds.height() + labelSpacing;
        baselineOffset = tickSize;
    }

    /**
     * Expected values are "COMPACT" and "CALENDAR"; any other non-null string draws the compact
     * layout.
     */
    public void setChartMonthlyType(String chartMonthlyType) {
        this.chartType = chartMonthlyType;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Replaces the line colour each time the view is attached, computed from the view and the
        // current colour.
        this.linePaint.setColor(prN_2.continue_(this, this.linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String drawText;
        Rect textBounds;

        // Without a period only the placeholder text is drawn. chartRight and chartBottom are set
        // here first, so the text is centred in the current chart area.
        if (period == null) {
            chartBottom = getHeight() - bottomMargin - innerMargin;
            chartRight = getWidth() - innerMargin;
            textBounds = new Rect();
            // Only the vertical centre of these bounds is used. exactCenterY is negative for text
            // above the baseline, so adding it to half of chartBottom centres the text vertically.
            this.labelPaint.getTextBounds(getContext().getString(R.string.no_charts_to_show_2), 0, 3, textBounds);
            drawText = getContext().getString(R.string.no_charts_to_show_2);
            canvas.drawText(drawText, Utils.scaleFloat(chartRight, chartLeft, 2f, chartLeft),
                    chartBottom / 2 + textBounds.exactCenterY(),
                    emptyPaint);
            return;
        }

        // Axes, week rows and labels are still drawn when this is false; only grid lines, values
        // and points depend on it.
        boolean hasPointsToDraw = this.entries != null && !this.entries.isEmpty();

        // Initialize axis labels visibility
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        valuePaint.setAlpha(255);
        valuePaint.setTextAlign(Paint.Align.RIGHT);

        // Calculate chart boundaries
        chartBottom = getHeight() - bottomMargin - innerMargin;
        chartRight = getWidth() - innerMargin;

        // Draw y axis
        canvas.drawLine(chartLeft, chartTop, chartLeft, chartBottom, axisPaint);

        // Draw x axis
        canvas.drawLine(chartLeft, chartBottom, chartRight - getResources().getDimension(R.dimen.extra_padding_micro), chartBottom, axisPaint);

        // chartType must be set before a period is drawn, since switching on a null String throws
        // NullPointerException.
        switch (this.chartType) {
            case "COMPACT":
            default: {
                graphTop = topMargin;

                if (hasPointsToDraw) {
                    long timeStart = this.period.timeStart;
                    long timeEnd = this.period.timeEnd;
                    // Day count of the period; it sets the horizontal step below.
                    int monthDayAmount = CalendarDateUtils.countUnits(this.calendar, timeStart, timeEnd, Calendar.DAY_OF_MONTH);
                    final float rowHeight = (chartBottom - graphTop) / gridDivisions;
                    // The bound is inclusive, so 16 lines are drawn from graphTop down to
                    // chartBottom, with labels 180, 170 and so on down to 30.
                    for (int i = 0; i <= gridDivisions; i++) {
                        float rowTop = i * rowHeight + graphTop;

                        // Left vertical axis
                        canvas.drawLine(labelLeft, rowTop, chartLeft, rowTop, axisPaint);

                        // Grid line
                        linePath.reset();
                        linePath.moveTo(chartLeft + tickSize, rowTop);
                        linePath.lineTo(chartRight, rowTop);
                        // Grid alpha varies with the row index; it is set back to 50 after the
                        // loop so the weekday lines below use a fixed alpha.
                        gridPaint.setAlpha(prN_2.interface_(i));
                        canvas.drawPath(linePath, gridPaint);

                        // Label for axis value
                        String label = upperBound - i * 10 + " ";
                        canvas.drawText(label, labelLeft, rowTop + tickSize, labelPaint);
                    }
                    gridPaint.setAlpha(50);

                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    valuePaint.setTextAlign(Paint.Align.CENTER);

                    linePath.reset();
                    secondaryPath.reset();
                    // Pixels per value unit. For example, a 300 px plot over 150 units gives 2 px
                    // per unit.
                    float units = (chartBottom - graphTop) / (gridDivisions * 10);
                    float prevX = -1;
                    float prevY = -1;
                    // Days sit at steps 1, 2, and so on from chartLeft, so the first point is one
                    // step in from the y axis and two spare steps of width are left in total.
                    float translate = (chartRight - chartLeft) / (monthDayAmount + 2);
                    float curX;
                    float curY = 0f;
                    int day = 0;
                    int firstDay = this.calendar.getFirstDayOfWeek();
                    // Reuses the shared calendar as the day cursor. Each entries lookup needs the
                    // key to equal timeStart plus whole calendar days exactly.
                    this.calendar.setTimeInMillis(this.period.timeStart);
                    while (this.calendar.getTimeInMillis() <= this.period.timeEnd) {

                        BloodOxygenEntity entry = this.entries.get(this.calendar.getTimeInMillis());
                        day++;
                        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                        curX = (day) * translate + chartLeft;

                        // Full opacity only for days inside the period's month that have a
                        // reading; leading or trailing days from other months and empty days are
                        // dimmed.
                        if (calendar.get(Calendar.MONTH) + 1 == this.period.month && entry != null) {
                            valuePaint.setAlpha(255);
                            labelPaint.setAlpha(255);
                        } else {
                            valuePaint.setAlpha(100);
                            labelPaint.setAlpha(100);
                        }

                        // Ticks stop short of the right edge by a fixed dimension, and only every
                        // other day (day 1, 3, 5 and so on) gets a number.
                        if (curX < (chartRight - getResources().getDimension(R.dimen.min_fab_touch_target_size))) {
                            // Bottom vertical axis
                            canvas.drawLine(curX, chartBottom, curX, chartBottom + tickSize, axisPaint);
                            if (day % 2 == 1 && curX < (chartRight - getResources().getDimension(R.dimen.min_fab_touch_target_size))) {
                                canvas.drawText(String.valueOf(dayOfMonth), curX, canvas.getHeight() - innerMargin, labelPaint);
                            }
                        }

                        // A dashed vertical line marks the start of each week.
                        if (hasPointsToDraw && dayOfWeek == firstDay) {
                            // Draw vertical grid lines
                            canvas.drawLine(curX, tickSize, curX, chartBottom, gridPaint);
                        }

                        if (entry != null) {
                            int value = entry.value;

                            // Restrict values out of y axis range
                            if (value > upperBound) {
                                value = upperBound;
                            } else if (value < 30) {
                                value = 30;
                            }
                            value = upperBound - value;
                            curY = value * units + graphTop;

                            // Each point is a zero-size oval in linePath, while secondaryPath
                            // collects the connecting polyline. Days without a reading do not
                            // reset prevX, so the line bridges gaps.
                            if (useOvals) {
                                linePath.addOval(curX, curY, curX, curY, Path.Direction.CW);
                                if (prevX == -1) {
                                    linePath.setLastPoint(curX, curY);
                                    secondaryPath.setLastPoint(curX, curY);
                                } else if (prevX != -1) {
                                    // Draw secondary line
                                    secondaryPath.lineTo(curX, curY);
                                }
                                prevX = curX;
                                prevY = curY;
                            } else {
                                // Draw points
                                canvas.drawPoint(curX, curY, this.pointPaint);
                                // The line is drawn from the previous reading, wherever it was, so
                                // missing days are joined rather than broken.
                                if (prevX != -1) {
                                    // Draw line
                                    canvas.drawLine(prevX, prevY, curX, curY, this.linePaint);
                                }
                                prevX = curX;
                                prevY = curY;
                            }
                        }
                        this.calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }

                    // The polyline is drawn before the points, so the points sit on top of it.
                    if (!secondaryPath.isEmpty()) {
                        canvas.drawPath(secondaryPath, this.linePaint);
                    }
                    if (!linePath.isEmpty()) {
                        canvas.drawPath(linePath, this.pointPaint);
                    }
                }
                break;
            }

            case "CALENDAR": {
                // One row per week; period.weekCounter + 1 rows share the height below graphTop.
                final float rowHeight = (chartBottom - graphTop) / (period.weekCounter + 1);
                final float rowOffset = rowHeight - textHeight - textHeight - textSize;
                // The vertical space for the daily curve is what remains of a row after two band
                // heights and a text size. For example, rowHeight 100, textHeight 20 and textSize
                // 10 leave 50 px; with max 99 and min 89 that is 5 px per unit. A zero range falls
                // back to 1 to avoid dividing by zero.
                final float dayTranslate = (float) (this.maxValue - this.minValue);
                float valueUnits = rowOffset / (dayTranslate == 0 ? 1 : dayTranslate);
                float prevX;
                float prevY;
                float colWidth = (chartRight - chartLeft) / 7f;
                float rowBottom;
                int week;
                // Rows are filled from the top starting with the week of timeEnd and moving back
                // one week per row, so the latest week is on top.
                weekCalendar.setTimeInMillis(period.timeEnd);
                SparseIntArray weeks = new SparseIntArray((period.weekCounter + 1));

                for (int row = 0; row < period.weekCounter + 1; row++) {
                    rowBottom = graphTop + (row + 1) * rowHeight;
                    week = weekCalendar.get(Calendar.WEEK_OF_YEAR);

                    if (hasPointsToDraw) {
                        // Fill the day label band of the row
                        canvas.drawRect(chartLeft, rowBottom - textHeight, chartRight, rowBottom, fillPaint);

                        // Line under the band
                        canvas.drawLine(labelLeft, rowBottom, chartRight, rowBottom, axisPaint);

                        // Line above the band
                        canvas.drawLine(labelLeft, rowBottom - textHeight, chartRight, rowBottom - textHeight, axisPaint);

                        // Records which row each week number landed on, for the day-number pass
                        // further down.
                        weeks.put(week, row);
                        BloodOxygenEntity avg = weekAvgEntries.get(week);

                        // A week without an average draws no value, icon or curve, but its band
                        // and week number are still drawn.
                        if (avg != null) {
                            BloodOxygenEntity min = weekMinEntries.get(week);

                            // AVERAGE
                            canvas.drawText(String.valueOf(avg.value), labelLeft, rowBottom - textHeight - baselineOffset, valuePaint);

                            // heart icon
                            icon.setBounds((int) innerMargin, (int) (rowBottom - textHeight - textHeight - baselineOffset - iconOffset), (int) labelLeft, (int) (rowBottom - textHeight - textHeight - baselineOffset));
                            icon.draw(canvas);

                            // Daily values of the week
                            if (min != null) {

                                // draw datapoints and line
                                calendar.setTimeInMillis(min.time);
                                // Moves back to the first day of min's week; min.time's time of
                                // day is kept, so daily entry keys must share it for the lookups
                                // to hit.
                                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                                linePath.reset();
                                prevX = -1;
                                prevY = -1;

                                // Walks exactly seven days and places each reading at its column
                                // centre. For example, column 0 with colWidth 40 and chartLeft 22
                                // gives x = 42. maxValue sits pointOffset below the row top and
                                // minValue rowOffset further down.
                                for (int z = 0; z < 7; z++) {
                                    BloodOxygenEntity val = this.entries.get(calendar.getTimeInMillis());
                                    if (val != null) {
                                        float curY = rowBottom - rowHeight + pointOffset + (float) (maxValue - val.value) * valueUnits;
                                        float curX = ((float) dayIndexes.get(calendar.get(Calendar.DAY_OF_WEEK)) + 1) * colWidth + chartLeft - colWidth / 2;
                                        if (useOvals) {
                                            linePath.addOval(curX, curY, curX, curY, Path.Direction.CW);
                                            if (prevX == -1) {
                                                linePath.setLastPoint(curX, curY);
                                            }
                                        } else {
                                            // Draw points
                                            canvas.drawPoint(curX, curY, this.pointPaint);
                                        }
                                        // Segments are drawn right away in both modes; only the
                                        // points are deferred into linePath when useOvals is set.
                                        if (prevX != -1) {
                                            // Draw line
                                            canvas.drawLine(prevX, prevY, curX, curY, this.linePaint);
                                        }
                                        prevX = curX;
                                        prevY = curY;
                                    }
                                    calendar.add(Calendar.DATE, 1);
                                }
                                if (!linePath.isEmpty()) {
                                    canvas.drawPath(linePath, this.pointPaint);
                                }
                            }
                        }
                    }
                    // Week number, right-aligned at labelLeft, drawn for every row whether or not
                    // there is data.
                    canvas.drawText(String.valueOf(week), labelLeft, rowBottom - baselineOffset, labelPaint);
                    // Steps the week cursor back so the next row shows the previous week.
                    weekCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                }

                // change for center alignment
                labelPaint.setTextAlign(Paint.Align.CENTER);
                valuePaint.setTextAlign(Paint.Align.CENTER);

                // dayNames needs at least seven entries, ordered from the locale's first day of
                // the week to match dayIndexes.
                if (dayNames != null) {
                    // Daynames
                    float curX = 0;
                    for (int i = 0; i < 7; i++) {
                        curX = (i + 1) * colWidth + chartLeft;
                        // The last column's right edge meets the end of the x axis, so it gets no
                        // tick.
                        if (i != 6) {
                            // Bottom vertical axis
                            canvas.drawLine(curX, chartBottom, curX, chartBottom + tickSize, axisPaint);
                        }
                        canvas.drawText(dayNames[i], curX - colWidth / 2, canvas.getHeight() - innerMargin, this.labelPaint);
                    }
                }

                // Second pass over every day of the period: the daily value above the band and the
                // day number inside it, in the row that weekday's week was given.
                if (hasPointsToDraw) {
                    this.calendar.setTimeInMillis(this.period.timeStart);

                    while (this.calendar.getTimeInMillis() <= this.period.timeEnd) {
                        BloodOxygenEntity pressure = this.entries.get(this.calendar.getTimeInMillis());
                        // SparseIntArray.get returns 0 for a missing key, so a day whose week
                        // number was not recorded is placed in the top row.
                        rowBottom = graphTop + (weeks.get(this.calendar.get(Calendar.WEEK_OF_YEAR)) + 1) * rowHeight;
                        float curX = ((float) dayIndexes.get(calendar.get(Calendar.DAY_OF_WEEK)) + 1) * colWidth + chartLeft - colWidth / 2;

                        // Days outside the period's month are dimmed here, whether or not they
                        // have a reading.
                        if (calendar.get(Calendar.MONTH) + 1 == this.period.month) {
                            valuePaint.setAlpha(255);
                            labelPaint.setAlpha(255);
                        } else {
                            valuePaint.setAlpha(100);
                            labelPaint.setAlpha(100);
                        }

                        // The value text sits one band height above the day number, at the same
                        // column centre.
                        if (pressure != null) {
                            canvas.drawText(String.valueOf(pressure.value), curX, rowBottom - textHeight - baselineOffset, valuePaint);
                        }
                        canvas.drawText(String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH)), curX, rowBottom - baselineOffset, labelPaint);
                        this.calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                break;
            }
        }
    }

    /**
     * Weekly averages keyed by WEEK_OF_YEAR; calendar mode draws them beside each row.
     */
    public void setWeekAvgPulseEntries(Map<Integer, BloodOxygenEntity> weekAvgPulseEntries) {
        this.weekAvgEntries = weekAvgPulseEntries;
    }

    /**
     * Weekly entries whose time fixes which week's days are drawn as a curve in calendar mode.
     */
    public void setWeekMinPulseEntries(Map<Integer, BloodOxygenEntity> weekMinPulseEntries) {
        this.weekMinEntries = weekMinPulseEntries;
    }

    /**
     * Weekday labels drawn under the calendar columns; when null the labels and column ticks are
     * skipped.
     */
    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }
}
