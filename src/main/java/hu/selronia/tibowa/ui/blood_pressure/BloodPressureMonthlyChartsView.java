/*
 * Draws one month of blood-pressure readings into an image view, in one of two layouts picked by
 * chartMonthlyType. The calendar layout has one row per week and seven weekday columns. The
 * compact layout has one column per day on a fixed value scale. Callers set monthlyPeriod,
 * pulseEntries, the weekly maps, dayNames and the type through public fields and setters, and
 * onDraw reads them as they are. The constructor fixes every size and paint once and builds
 * dayIndexMap from the locale's first day of the week. startCalendar and endCalendar are shared
 * scratch calendars that each draw moves around, so no draw can rely on their earlier position.
 */
package hu.selronia.tibowa.ui.blood_pressure;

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

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BloodPressureMonthlyChartsView extends AppCompatImageView {
    /**
     * Fixed layout sizes, set once in the constructor. rowHeight is the height of a digit label
     * plus rowPadding, and it sets the height of each text band in the calendar layout.
     */
    public final float iconSize, edgeMargin, tickLength, labelOffset, rowPadding, topOffset, bottomMargin, leftX, chartLeft, rowHeight, labelTextSize;
    /**
     * Recomputed from the current view size at the start of every onDraw, so resizes are picked up
     * on the next draw.
     */
    public float bottomY, rightX;
    public final float labelBaseline;
    /**
     * maxPulse is the top of the compact scale: with gridLineCount 15 and 10 units per line, the
     * labels run from 240 down to 90. minValue and maxValue scale each week row in the calendar
     * layout, and a zero range is treated as 1 to avoid dividing by zero.
     */
    public int maxPulse = 240, minValue, maxValue;
    /**
     * Starts as thinStroke, but the compact layout overwrites it with topOffset and never restores
     * it, so later calendar draws also start at topOffset.
     */
    public float verticalOffset;
    /**
     * Number of intervals, not lines: the compact loop runs from 0 to gridLineCount inclusive and
     * draws 16 lines.
     */
    public float gridLineCount = 15;
    public String[] dayNames;
    public String chartMonthlyType;
    public final float thinStroke;
    public boolean useCurves;
    /**
     * Keyed by Calendar.WEEK_OF_YEAR; values are cast to BloodPressureEntity when read. Only the
     * average map's systolic and diastolic are printed, while the min map's entry time picks the
     * week whose days are plotted.
     */
    public Map weekAvgPulseEntries, weekMinPulseEntries;
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In compact curve mode, path collects the dots while maxPath and minPath collect the systolic
     * and diastolic polylines; the calendar layout reuses path for its dots.
     */
    public final Path path = new Path(), maxPath = new Path(), minPath = new Path();
    /**
     * Looked up with a boxed Long from startCalendar.getTimeInMillis(), so an entry is found only
     * if its key equals the exact instant the calendar steps onto, which carries the time of day
     * of timeStart or of the week's entry.
     */
    public HashMap pulseEntries;
    public final Drawable heartIcon;
    public final Calendar startCalendar = Calendar.getInstance(), endCalendar = Calendar.getInstance();
    /**
     * Maps a Calendar.DAY_OF_WEEK value to a column from 0 to 6, counted from the locale's first
     * day of the week. With Monday first, MONDAY(2) maps to 0 and SUNDAY(1) maps to 6.
     */
    public final HashMap dayIndexMap;
    public MonthlyPeriodModel monthlyPeriod;

    public BloodPressureMonthlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // On Android M or newer, dots are gathered into a path and drawn in one call after each
        // loop. Older versions draw each point and connector straight onto the canvas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useCurves = true;
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        thinStroke = prN_2.if__2(getContext(), 1);
        edgeMargin = prN_2.if__2(getContext(), 2);
        tickLength = prN_2.if__2(getContext(), 4);
        labelOffset = prN_2.if__2(getContext(), 5);
        rowPadding = prN_2.if__2(getContext(), 8);
        labelTextSize = prN_2.if__2(getContext(), 10);
        topOffset = prN_2.if__2(getContext(), 12);
        bottomMargin = prN_2.if__2(getContext(), 14);
        iconSize = prN_2.if__2(getContext(), 16);
        leftX = prN_2.if__2(getContext(), 18);
        int axisColor = prN_2.implements_(getContext()),
                textColor = prN_2.instanceof_(getContext()),
                fillColor = prN_2.synchronized_(getContext());

        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        Utils.applyColorAndStyle(axisPaint, thinStroke, linePaint, fillColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(thinStroke);

        pointPaint.setColor(textColor);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(tickLength);

        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(thinStroke);
        // Dashes are tickLength long with gaps of the same length.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0));

        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // An alpha of 50 out of 255 keeps the week background bands faint behind the text.
        fillPaint.setAlpha(50);

        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(labelTextSize);

        valuePaint.setColor(textColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(labelTextSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        titlePaint.setColor(textColor);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setHinting(Paint.HINTING_ON);
        titlePaint.setTextSize(prN_2.if__2(getContext(), 16));
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // mutate() gives this view its own drawable state, so the tint below is not shared with
        // other users of the same resource.
        heartIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_heart_pulse_line_bis).mutate();
        heartIcon.setTint(prN_2.implements_(getContext()));

        dayIndexMap = new HashMap<>(7);
        // Moves to the first day of the current week, then walks seven days so that each weekday
        // gets its column in display order.
        startCalendar.set(Calendar.DAY_OF_WEEK, startCalendar.getFirstDayOfWeek());
        startCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int i = 0; i < 7; i++) {
            dayIndexMap.put(startCalendar.get(Calendar.DAY_OF_WEEK), i);
            startCalendar.add(Calendar.DAY_OF_WEEK, 1);
        }
        Rect labelBounds = new Rect();
        // Measuring the digits gives the height of numeric labels, which sets the text band
        // height.
        labelPaint.getTextBounds("0123456789", 0, 9, labelBounds);
        rowHeight = labelBounds.height() + rowPadding;
        // Labels sit this far above the line they belong to.
        labelBaseline = tickLength;
        chartLeft = prN_2.if__2(getContext(), 22);
        verticalOffset = thinStroke;
    }

    public void setChartMonthlyType(String type) {
        this.chartMonthlyType = type;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The line color is recalculated from this view and the current line color every time the
        // view is attached.
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no period set, a "no data" message is centered between chartLeft and rightX. Those
        // bounds are computed from the current size before the message is placed.
        if (monthlyPeriod == null) {
            bottomY = getHeight() - bottomMargin - edgeMargin;
            rightX = getWidth() - edgeMargin;
            Rect textBoundsQuery = new Rect();
            labelPaint.getTextBounds(getContext().getString(R.string.msg_no_data), 0, 3, textBoundsQuery);
            canvas.drawText(getContext().getString(R.string.msg_no_data), Utils.scaleFloat(rightX, chartLeft, 2, chartLeft), bottomY / 2 + textBoundsQuery.exactCenterY(), titlePaint);
            return;
        }
        // Grid lines, bands, weekly values and the whole compact plot are drawn only when there
        // are readings. Axes, week numbers and day names are drawn regardless.
        boolean hasData = (pulseEntries != null && !pulseEntries.isEmpty());
        // A previous draw may have left these paints at the faded alpha of 0x64 or at center
        // alignment. Right alignment puts the Y labels flush against leftX.
        labelPaint.setAlpha(0xFF);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        valuePaint.setAlpha(0xFF);
        valuePaint.setTextAlign(Paint.Align.RIGHT);

        bottomY = getHeight() - bottomMargin - edgeMargin;
        rightX = getWidth() - edgeMargin;
        // Axis
        canvas.drawLine(chartLeft, thinStroke, chartLeft, bottomY, axisPaint);
        // The X axis stops short of rightX by the edge_margin_maxrow dimension.
        canvas.drawLine(chartLeft, bottomY, rightX - getResources().getDimension(R.dimen.edge_margin_maxrow), bottomY, axisPaint);

        // chartMonthlyType must be non-null once a period is set, because a switch on a null
        // String throws. "CALENDAR" draws and returns, while "COMPACT" and any other value
        // continue to the compact code after the switch.
        switch (chartMonthlyType) {
            case "COMPACT": {
                break;
            }
            case "CALENDAR": {
                // Example: weekCounter 4 gives 5 rows. With bottomY 502 and verticalOffset 2, each
                // row is 100 px tall. rowSub is what is left after two text bands and one text
                // size. If it is 40 px for a range from 60 to 160, rowValue is 0.4 px per unit.
                float gridRows = monthlyPeriod.weekCounter + 1, lineRows = (bottomY - verticalOffset) / gridRows,
                        rowSub = lineRows - rowHeight - rowHeight - labelTextSize, valueRange = maxValue - minValue,
                        rowValue = rowSub / ((valueRange == 0) ? 1 : valueRange),
                        columnWidth = (rightX - chartLeft) / 7, cursorY;
                int cursorWeek;
                // Rows are filled top to bottom starting at the end week and stepping back one
                // week per row, so the latest week is on top.
                endCalendar.setTimeInMillis(monthlyPeriod.timeEnd);
                Integer column;
                // Maps week number to row index so the day-number pass below can find each day's
                // row. It is filled only when there is data.
                SparseIntArray dayIndexesArray = new SparseIntArray((int) gridRows);
                for (int i = 0; i < gridRows; i++) {
                    // cursorY is the bottom edge of row i; the text band occupies the rowHeight
                    // above it.
                    cursorY = verticalOffset + (i + 1) * lineRows;
                    cursorWeek = endCalendar.get(Calendar.WEEK_OF_YEAR);
                    // Week rectangle background
                    if (hasData) {
                        canvas.drawRect(chartLeft, cursorY - rowHeight, rightX, cursorY, fillPaint);
                        // Weekly guidelines
                        canvas.drawLine(leftX, cursorY, rightX, cursorY, axisPaint);
                        canvas.drawLine(leftX, cursorY - rowHeight, rightX, cursorY - rowHeight, axisPaint);
                        dayIndexesArray.put(cursorWeek, i);

                        // Weekly Y label
                        BloodPressureEntity cursorPulseWeek = (BloodPressureEntity) weekAvgPulseEntries.get(cursorWeek);
                        if (cursorPulseWeek != null) {
                            BloodPressureEntity cursorPulseMinWeek = (BloodPressureEntity) weekMinPulseEntries.get(cursorWeek);
                            /* text */
                            String cursorPulse = String.valueOf(cursorPulseWeek.valueSystolic), cursorPulseMin = String.valueOf(cursorPulseWeek.valueDiastolic);
                            // Two right-aligned lines are stacked above the band: systolic on the
                            // upper line and diastolic below it.
                            canvas.drawText(cursorPulse, leftX, cursorY - rowHeight - labelBaseline - rowHeight, valuePaint);
                            canvas.drawText(cursorPulseMin, leftX, cursorY - rowHeight - labelBaseline, valuePaint);
                            /* icon */
                            heartIcon.setBounds((int) edgeMargin, (int) (cursorY - rowHeight - rowHeight - rowHeight - labelBaseline - iconSize), (int) leftX, (int) (cursorY - rowHeight - rowHeight - rowHeight - labelBaseline));
                            heartIcon.draw(canvas);

                            // Row values in days
                            if (cursorPulseMinWeek != null) {
                                // Plotting starts from the min entry's time moved to the first day
                                // of its week, then steps through seven days.
                                startCalendar.setTimeInMillis(cursorPulseMinWeek.time);
                                startCalendar.set(Calendar.DAY_OF_WEEK, startCalendar.getFirstDayOfWeek());
                                path.reset();
                                float prevX = -1, prevSysY = -1, prevDiaY = -1;
                                for (int j = 0; j < 7; j++) {
                                    cursorPulseMinWeek = (BloodPressureEntity) pulseEntries.get(startCalendar.getTimeInMillis());
                                    if (cursorPulseMinWeek != null) {
                                        // y is the previous row's bottom plus labelOffset. A value
                                        // equal to maxValue lands on y, and one equal to minValue
                                        // lands rowSub lower.
                                        float y = cursorY - lineRows + labelOffset;
                                        float sysY = y + rowValue * (maxValue - cursorPulseMinWeek.valueSystolic);
                                        float diaY = y + rowValue * (maxValue - cursorPulseMinWeek.valueDiastolic);
                                        column = (int) dayIndexMap.get(startCalendar.get(Calendar.DAY_OF_WEEK));
                                        // Centers the point in its column: column 0 gives
                                        // chartLeft plus half a column width.
                                        float cursorX = chartLeft + ((column + 1) * columnWidth) - (columnWidth / 2f);
                                        if (useCurves) {
                                            // Path point
                                            path.addOval(cursorX, sysY, cursorX, sysY, Path.Direction.CW);
                                            path.addOval(cursorX, diaY, cursorX, diaY, Path.Direction.CW);
                                            if (prevX == -1) {
                                                path.setLastPoint(cursorX, diaY);
                                            }
                                        } else {
                                            // Point
                                            canvas.drawPoint(cursorX, sysY, pointPaint);
                                            canvas.drawPoint(cursorX, diaY, pointPaint);
                                        }
                                        // prevX of -1 marks that no reading has been seen yet this
                                        // week. Connectors join consecutive readings and bridge
                                        // days without data.
                                        if (prevX != -1) {
                                            // Connector
                                            canvas.drawLine(prevX, prevSysY, cursorX, sysY, linePaint);
                                            canvas.drawLine(prevX, prevDiaY, cursorX, diaY, linePaint);
                                        }
                                        prevSysY = sysY;
                                        prevDiaY = diaY;
                                        prevX = cursorX;
                                    }
                                    // Adding to DAY_OF_MONTH rolls into the next month, so weeks
                                    // that span two months stay continuous.
                                    startCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                if (!path.isEmpty()) {
                                    canvas.drawPath(path, pointPaint);
                                }
                            }
                        }
                    }
                    // Week number
                    canvas.drawText(String.valueOf(cursorWeek), leftX, cursorY - labelBaseline, labelPaint);
                    endCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                }

                labelPaint.setTextAlign(Paint.Align.CENTER);
                valuePaint.setTextAlign(Paint.Align.CENTER);
                if (dayNames != null) {
                    for (int i = 0; i < 7; i++) {
                        // x is the right edge of column i: ticks mark every boundary except the
                        // last, and each name is centered half a column to the left. dayNames
                        // needs seven entries in dayIndexMap's column order.
                        float x = chartLeft + ((i + 1) * columnWidth);
                        if (i != 6) {
                            // Column guidelines
                            canvas.drawLine(x, bottomY, x, bottomY + tickLength, axisPaint);
                        }
                        canvas.drawText(dayNames[i], x - (columnWidth / 2f), canvas.getHeight() - edgeMargin, labelPaint);
                    }
                }

                if (hasData) {
                    // Rows Y value + Columns X value
                    startCalendar.setTimeInMillis(monthlyPeriod.timeStart);
                    BloodPressureEntity cursorPulse;
                    while (startCalendar.getTimeInMillis() <= monthlyPeriod.timeEnd) {
                        cursorPulse = (BloodPressureEntity) pulseEntries.get(startCalendar.getTimeInMillis());
                        // SparseIntArray.get returns 0 for a week that is not in the map, which
                        // puts that day in the top row.
                        cursorY = verticalOffset + (dayIndexesArray.get(startCalendar.get(Calendar.WEEK_OF_YEAR)) + 1) * lineRows;
                        column = (int) dayIndexMap.get(startCalendar.get(Calendar.DAY_OF_WEEK));
                        float cursorX = (chartLeft + ((column + 1) * columnWidth) - (columnWidth / 2f));

                        // Calendar.MONTH is zero-based, so 1 is added before comparing with
                        // monthlyPeriod.month. Days from neighbouring months are drawn at alpha
                        // 0x64, about 39 percent.
                        if (startCalendar.get(Calendar.MONTH) + 1 == monthlyPeriod.month) {
                            valuePaint.setAlpha(0xFF);
                            labelPaint.setAlpha(0xFF);
                        } else {
                            valuePaint.setAlpha(0x64);
                            labelPaint.setAlpha(0x64);
                        }
                        if (cursorPulse != null) {
                            canvas.drawText(cursorPulse.valueSystolic + "/" + cursorPulse.valueDiastolic,
                                    cursorX, cursorY - rowHeight - labelBaseline, valuePaint);
                        }
                        canvas.drawText(String.valueOf(startCalendar.get(Calendar.DAY_OF_MONTH)), cursorX, cursorY - labelBaseline, labelPaint);
                        startCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                // Returning here keeps the compact code below from also drawing.
                return;
            }
        }

        // Compact chart: one column per day on a value scale
        verticalOffset = topOffset;
        if (hasData) {
            int dayCount = CalendarDateUtils.countUnits(startCalendar, monthlyPeriod.timeStart, monthlyPeriod.timeEnd, Calendar.DAY_OF_MONTH);
            // Example: bottomY 462 and verticalOffset 12 give 30 px between the 15 intervals.
            float gridStep = (bottomY - verticalOffset) / gridLineCount;
            // Horizontal scale lines with labels
            for (int i = 0; i <= gridLineCount; i++) {
                float gridY = verticalOffset + i * gridStep;
                canvas.drawLine(leftX, gridY, chartLeft, gridY, axisPaint);
                path.reset();
                path.moveTo(chartLeft + tickLength, gridY);
                path.lineTo(rightX, gridY);
                gridPaint.setAlpha(prN_2.interface_(i));
                canvas.drawPath(path, gridPaint);
                // Labels step down by 10 from maxPulse: i of 0 gives "240 " and i of 15 gives "90
                // ". The trailing space keeps the right-aligned text off the axis.
                canvas.drawText(maxPulse - i * 10 + " ", leftX, gridY + tickLength, labelPaint);
            }
            // After the loop, gridPaint keeps a fixed alpha of 50 for the week-start guidelines.
            gridPaint.setAlpha(50);

            labelPaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            path.reset();
            maxPath.reset();
            minPath.reset();
            // Each grid interval stands for 10 units, so the height is divided into gridLineCount
            // × 10 = 150 units. With a 450 px span this gives 3 px per unit, matching the labels.
            float valueStep = (bottomY - verticalOffset) / (gridLineCount * 10);
            // Using dayCount + 2 columns leaves a free column on each side; dayIndex starts at 1,
            // so the first day sits one column right of chartLeft. A 30-day period gives 32
            // columns.
            float columnWidth = (rightX - chartLeft) / (dayCount + 2);
            int firstDayOfWeek = startCalendar.getFirstDayOfWeek();
            startCalendar.setTimeInMillis(monthlyPeriod.timeStart);
            int dayIndex = 0;
            float prevSysY = -1, prevDiaY = -1, prevX = -1;
            while (startCalendar.getTimeInMillis() <= monthlyPeriod.timeEnd) {
                BloodPressureEntity cursorPulse = (BloodPressureEntity) pulseEntries.get(startCalendar.getTimeInMillis());
                dayIndex++;
                int dayOfMonth = startCalendar.get(Calendar.DAY_OF_MONTH);
                int dayOfWeek = startCalendar.get(Calendar.DAY_OF_WEEK);
                float cursorX = chartLeft + dayIndex * columnWidth;
                // A day is drawn faded when it lies outside the month or has no reading.
                if (startCalendar.get(Calendar.MONTH) + 1 == monthlyPeriod.month && cursorPulse != null) {
                    valuePaint.setAlpha(0xFF);
                    labelPaint.setAlpha(0xFF);
                } else {
                    valuePaint.setAlpha(0x64);
                    labelPaint.setAlpha(0x64);
                }
                // Ticks and numbers are skipped within a resource-sized margin of rightX. Numbers
                // appear on odd dayIndex values, which are the 1st, 3rd, 5th and so on days of the
                // period.
                if (cursorX < rightX - getResources().getDimension(2131166097)) {
                    // Day tick and every second day number
                    canvas.drawLine(cursorX, bottomY, cursorX, bottomY + tickLength, axisPaint);
                    if (dayIndex % 2 == 1 && cursorX < rightX - getResources().getDimension(2131166097)) {
                        canvas.drawText(String.valueOf(dayOfMonth), cursorX, canvas.getHeight() - edgeMargin, labelPaint);
                    }
                }
                // A dashed vertical line marks each day that starts a week.
                if (hasData && dayOfWeek == firstDayOfWeek) {
                    // Week start guideline
                    canvas.drawLine(cursorX, tickLength, cursorX, bottomY, gridPaint);
                }
                if (cursorPulse != null) {
                    // Values are clamped to the visible scale
                    int systolic = cursorPulse.valueSystolic;
                    if (systolic > maxPulse) {
                        systolic = maxPulse;
                    } else if (systolic < 30) {
                        systolic = 30;
                    }
                    int diastolic = cursorPulse.valueDiastolic;
                    if (diastolic > maxPulse) {
                        diastolic = maxPulse;
                    } else if (diastolic < 30) {
                        diastolic = 30;
                    }
                    float sysY = verticalOffset + (maxPulse - systolic) * valueStep;
                    float diaY = verticalOffset + (maxPulse - diastolic) * valueStep;
                    // In curve mode the first reading starts both polylines through setLastPoint
                    // and later readings extend them with lineTo. Everything is drawn once after
                    // the loop.
                    if (useCurves) {
                        // Path point
                        path.addOval(cursorX, sysY, cursorX, sysY, Path.Direction.CW);
                        path.addOval(cursorX, diaY, cursorX, diaY, Path.Direction.CW);
                        if (prevX == -1) {
                            maxPath.setLastPoint(cursorX, sysY);
                            minPath.setLastPoint(cursorX, diaY);
                        } else {
                            maxPath.lineTo(cursorX, sysY);
                            minPath.lineTo(cursorX, diaY);
                        }
                    } else {
                        // Point
                        canvas.drawPoint(cursorX, sysY, pointPaint);
                        canvas.drawPoint(cursorX, diaY, pointPaint);
                        if (prevX != -1) {
                            // Connector
                            canvas.drawLine(prevX, prevSysY, cursorX, sysY, linePaint);
                            canvas.drawLine(prevX, prevDiaY, cursorX, diaY, linePaint);
                        }
                    }
                    // These are updated only on days with a reading, so lines bridge gaps.
                    prevX = cursorX;
                    prevDiaY = diaY;
                    prevSysY = sysY;
                }
                startCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Lines are drawn first and dots last, so the dots sit on top of the lines.
            if (!maxPath.isEmpty()) {
                canvas.drawPath(maxPath, linePaint);
            }
            if (!minPath.isEmpty()) {
                canvas.drawPath(minPath, linePaint);
            }
            if (!path.isEmpty()) {
                canvas.drawPath(path, pointPaint);
            }
        }
    }

    /**
     * Stores the array as given and does not request a redraw; the calendar layout reads the first
     * seven entries.
     */
    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }

    /**
     * Stores the map as given; the caller must trigger a redraw for the change to show.
     */
    public void setWeekAvgPulseEntries(Map<Integer, BloodPressureEntity> weekAvgPulseEntries) {
        this.weekAvgPulseEntries = weekAvgPulseEntries;
    }

    public void setWeekMinPulseEntries(Map<Integer, BloodPressureEntity> weekMinPulseEntries) {
        this.weekMinPulseEntries = weekMinPulseEntries;
    }
}
