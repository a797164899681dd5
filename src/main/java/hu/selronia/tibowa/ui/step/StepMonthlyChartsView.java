/*
 * Draws a month of activity records, either as a calendar grid with one row per week or as a
 * compact line chart across every day of a period. setData and setDayNames store records, the
 * period, scale bounds and per-week lookups in fields, and onDraw reads them on each pass. When no
 * period is set, onDraw only draws a centered message from a string resource. chartType, dataType
 * and unitSystem are switched on as strings: they choose the layout, which entity field is plotted
 * and how it is scaled, so they must be non-null before a draw with a period. The two shared
 * Calendar instances are moved by every loop, so each loop sets their time before reading from
 * them.
 */
package hu.selronia.tibowa.ui.step;

import app.chart.paint.Utils;

import app.ui.support.ColorResources;

import app.util.CalendarDateUtils;

import android.content.Context;
import android.content.res.Resources;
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

import app.stats.MonthlyStepData;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class StepMonthlyChartsView extends AppCompatImageView {

    /**
     * These paints are configured once in the constructor. Between sections, onDraw changes only
     * the alpha and text alignment of labelPaint and valuePaint, and the alpha of gridPaint.
     */
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * path is reused for each COMPACT grid line and then for the point ovals. linePath collects
     * the COMPACT line when ovals are supported.
     */
    public final Path path = new Path();
    public final Path linePath = new Path();
    /**
     * formatter appends into builder, so builder must be emptied with setLength(0) before each
     * format call; otherwise the new text is joined to the previous result.
     */
    public final StringBuilder builder = new StringBuilder();
    public final Formatter formatter;
    /**
     * dayCalendar builds the day-of-week map in the constructor and drives every day walk in
     * onDraw. weekCalendar steps backwards one week per CALENDAR row.
     */
    public final Calendar dayCalendar;
    public final Calendar weekCalendar;

    /**
     * Set to true from API 23 on. In that case nodes are added to path as zero-size ovals and
     * drawn in one drawPath call, instead of with one drawPoint call each.
     */
    public boolean supportsOval;
    /**
     * Keyed by epoch milliseconds and looked up with the exact millis of the walking calendar. A
     * record is found only when its key lies a whole number of calendar days from
     * period.timeStart, or from a week summary's time within a CALENDAR row.
     */
    public LinkedHashMap<Long, ActivityEntity> recordsByDay;
    public MonthlyPeriodModel period;
    /**
     * These sizes are fixed in the constructor. Most come from prN_2.if__2 with the factor shown
     * there. labelHeight is derived from digit text bounds, and lineSpacing equals dashLength.
     */
    public final float iconWidth,
            iconOffset,
            leftMargin,
            leftEdge,
            labelHeight,
            textSize,
            textPadding,
            topPadding,
            bottomPadding,
            strokeWidth,
            dashLength,
            labelOffset,
            lineSpacing,
            smallPadding;
    /**
     * maxValue and minValue come from setData and set the vertical scale. chartBottom and
     * chartRight are recomputed from the view size on every draw. chartTop starts at strokeWidth,
     * is set to topPadding by the first COMPACT draw, and keeps that value afterwards, CALENDAR
     * draws included.
     */
    public float maxValue,
            minValue,
            thresholdValue,
            chartBottom,
            chartRight,
            chartTop;
    /**
     * mutate() gives this view its own drawable state, so setTint does not recolor other drawables
     * loaded from the same resource.
     */
    public final Drawable iconDrawable;
    /**
     * Maps each Calendar.DAY_OF_WEEK constant to a column from 0 to 6, counted from the locale's
     * first day of the week. For example, with Monday first, MONDAY maps to 0 and SUNDAY to 6.
     */
    public final HashMap<Integer, Integer> dayIndexMap;
    /**
     * In CALENDAR rows this map is looked up by WEEK_OF_YEAR, and it supplies the total printed
     * for each row.
     */
    public HashMap<Integer, Float> valuesByDay;
    /**
     * Also keyed by week of year. A row gets its value, icon, threshold line and day nodes only
     * when this map holds an entity for that week, and that entity's time anchors the row's day
     * walk.
     */
    public HashMap<Integer, ActivityEntity> summaryByWeek;
    /**
     * Used only by CALENDAR and only when non-null. Seven entries are read, with index 0 for the
     * locale's first day of the week.
     */
    public String[] dayNames;
    /**
     * chartType "CALENDAR" selects the grid, and any other value selects COMPACT. dataType is
     * "STEP", "DISTANCE" or "CALORIE", and unitSystem is "METRIC" or "IMPERIAL".
     */
    public String unitSystem, dataType, chartType;

    /**
     * Builds paints, sizes and the day-of-week map. No data is set here, so until setData supplies
     * a period, onDraw shows only the empty message.
     */
    public StepMonthlyChartsView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        final Resources resources = getResources();
        formatter = new Formatter(builder, Locale.getDefault());
        dayCalendar = Calendar.getInstance();
        weekCalendar = Calendar.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            supportsOval = true;
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        strokeWidth = prN_2.if__2(getContext(), 1.0F);
        smallPadding = prN_2.if__2(getContext(), 2.0F);
        dashLength = prN_2.if__2(getContext(), 4.0F);
        labelOffset = prN_2.if__2(getContext(), 5.0F);
        textPadding = prN_2.if__2(getContext(), 8.0F);
        textSize = prN_2.if__2(getContext(), 10.0F);
        topPadding = prN_2.if__2(getContext(), 12.0F);
        bottomPadding = prN_2.if__2(getContext(), 14.0F);
        iconOffset = prN_2.if__2(getContext(), 16.0F);
        iconWidth = prN_2.if__2(getContext(), 24.0F);
        leftMargin = prN_2.if__2(getContext(), 32.0F);

        final int colorPrimary = prN_2.implements_(getContext());
        final int colorSecond = prN_2.instanceof_(getContext());
        final int colorAccent = prN_2.synchronized_(getContext());

        // axes
        axisPaint.setColor(colorPrimary);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        // line chart
        Utils.applyColorAndStyle(axisPaint, strokeWidth, linePaint, colorAccent, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);
        // nodes on the line chart
        pointPaint.setColor(colorSecond);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(dashLength);
        // threshold paint
        goalPaint.setColor(ColorResources.resolveColor(resources, android.R.color.holo_red_dark, null));
        goalPaint.setStyle(Paint.Style.STROKE);
        goalPaint.setStrokeCap(Paint.Cap.BUTT);
        goalPaint.setStrokeWidth(strokeWidth);
        // Dashes are dashLength long with equal gaps, starting at phase 0. The grid paint uses the
        // same pattern.
        goalPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        // line grid paint
        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        // week fill paint
        fillPaint.setColor(colorAccent);
        fillPaint.setStyle(Paint.Style.FILL);
        // Alpha 50 out of 255 keeps the shaded week band translucent under the lines and text
        // drawn over it.
        fillPaint.setAlpha(50);
        // labels
        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);
        // value texts paint
        valuePaint.setColor(colorSecond);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // no-data message paint
        emptyPaint.setColor(colorSecond);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setHinting(Paint.HINTING_ON);
        emptyPaint.setTextSize(prN_2.if__2(getContext(), 16.0F));
        emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        iconDrawable = AppCompatResources.getDrawable(getContext(), 2131231409).mutate();
        iconDrawable.setTint(prN_2.implements_(getContext()));

        // fill day-of-week index map
        dayIndexMap = new HashMap<>(7);
        // Starts at the locale's first day of the week and steps forward seven times, giving each
        // DAY_OF_WEEK constant its column. The hour set here does not carry into drawing, because
        // every loop in onDraw sets the time first.
        dayCalendar.set(Calendar.DAY_OF_WEEK, dayCalendar.getFirstDayOfWeek());
        dayCalendar.set(Calendar.HOUR_OF_DAY, dayCalendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int i = 0; i < 7; i++) {
            dayIndexMap.put(dayCalendar.get(Calendar.DAY_OF_WEEK), i);
            dayCalendar.add(Calendar.DAY_OF_WEEK, 1);
        }

        final Rect textBounds = new Rect();
        // The height of the digit glyphs plus textPadding gives one label band. Each CALENDAR row
        // reserves two such bands plus textSize below its plot area.
        labelPaint.getTextBounds("0123456789", 0, 9, textBounds);
        labelHeight = textBounds.height() + textPadding;
        lineSpacing = dashLength;
        leftEdge = prN_2.if__2(getContext(), 36.0F);
        chartTop = strokeWidth;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each time the view is attached to a window, linePaint's color is re-derived from its
        // current value through prN_2.continue_.
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (period != null) {
            final Resources resources = getResources();
            final boolean hasValue = recordsByDay != null && !recordsByDay.isEmpty();
            // Alpha and alignment are reset first, because the previous draw can leave these
            // paints at alpha 100 or centered.
            labelPaint.setAlpha(255);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            valuePaint.setAlpha(255);
            valuePaint.setTextAlign(Paint.Align.RIGHT);
            // The margin below the x axis holds the day labels, which are drawn at the view height
            // minus smallPadding.
            chartBottom = getHeight() - bottomPadding - smallPadding;
            chartRight = getWidth() - smallPadding;
            canvas.drawLine(leftEdge, strokeWidth, leftEdge, chartBottom, axisPaint);
            // The x axis stops short of chartRight by a dimension resource.
            canvas.drawLine(leftEdge, chartBottom, chartRight - resources.getDimension(2131165394), chartBottom, axisPaint);

            switch (chartType) {
                case "CALENDAR": {
                    // There are weekCounter + 1 equal rows. For example, a 500 px chart with
                    // weekCounter 4 gives 5 rows of 100 px each. Each row's plot height is what
                    // remains after two label bands and textSize.
                    final float weeks = period.weekCounter + 1;
                    final float weekHeight = (chartBottom - chartTop) / weeks;
                    final float weekEntryGroupHeight = weekHeight - labelHeight - labelHeight - textSize;
                    // The scale top is raised to thresholdValue when it exceeds maxValue, so the
                    // goal line fits. labelPaddingY is plot height over value range, e.g. 60 px
                    // over a range of 3000 gives 0.02. When rowTop equals minValue, the division
                    // is infinite and the range is taken as 0 to rowTop instead.
                    final float rowTop = Math.max(thresholdValue, maxValue);
                    float labelPaddingY = weekEntryGroupHeight / (rowTop - minValue);
                    if (Float.isInfinite(labelPaddingY)) {
                        // maximum and minimum values are equal
                        labelPaddingY = weekEntryGroupHeight / rowTop;
                    }
                    // There are seven equal columns. lineEnd is half a column, so subtracting it
                    // from a column's right edge gives that column's center.
                    final float weekWidth = (chartRight - leftEdge) / 7f;
                    final float lineEnd = weekWidth / 2f;
                    final float linePadding = leftEdge + dashLength;
                    final float weekRawY = labelOffset;
                    // Rows go from top to bottom starting at the week containing timeEnd, so the
                    // latest week is on top. weekMap stores each week number's row index, which
                    // the later date pass uses to place every day.
                    weekCalendar.setTimeInMillis(period.timeEnd);
                    final SparseIntArray weekMap = new SparseIntArray((int) weeks);

                    final int first = dayCalendar.getFirstDayOfWeek();
                    for (int i = 0; i < weeks; i++) {
                        // weekGroupY is the bottom of row i. The band just above it holds the week
                        // number and dates, and the band above that holds the values.
                        final float weekGroupY = (i + 1) * weekHeight + chartTop;
                        final int weekNo = weekCalendar.get(Calendar.WEEK_OF_YEAR);
                        if (hasValue) {
                            canvas.drawRect(leftEdge, weekGroupY - labelHeight, chartRight, weekGroupY, fillPaint);
                            canvas.drawLine(leftMargin, weekGroupY, chartRight, weekGroupY, axisPaint);
                            canvas.drawLine(leftMargin, weekGroupY - labelHeight, chartRight, weekGroupY - labelHeight, axisPaint);
                            weekMap.put(weekNo, i);
                            // Both lookups use the week-of-year number of the current row.
                            final Float weekValue = valuesByDay.get(weekNo);
                            final ActivityEntity weekSummary = summaryByWeek.get(weekNo);
                            if (weekSummary != null) {
                                String formatted = "";
                                switch (dataType) {
                                    case "STEP": {
                                        builder.setLength(0);
                                        // Formats as a grouped integer, e.g. 12345 becomes
                                        // "12,345" in an English locale. DISTANCE uses two
                                        // decimals in either unit system.
                                        formatted = formatter.format("%1$,d", weekValue.intValue()).toString();
                                        break;
                                    }
                                    case "DISTANCE": {
                                        switch (unitSystem) {
                                            case "METRIC": {
                                                builder.setLength(0);
                                                formatted = formatter.format("%1$,.2f", weekValue).toString();
                                                break;
                                            }
                                            case "IMPERIAL":
                                            default: {
                                                builder.setLength(0);
                                                formatted = formatter.format("%1$,.2f", weekValue).toString();
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                    case "CALORIE": {
                                        builder.setLength(0);
                                        formatted = formatter.format("%1$,d", weekValue.intValue()).toString();
                                        break;
                                    }
                                }
                                // The text is right-aligned at leftMargin, so the week total ends
                                // just left of the plot, one band above the week number.
                                canvas.drawText(formatted, leftMargin, weekGroupY - labelHeight - lineSpacing, valuePaint);
                                final float iconBottom = weekGroupY - labelHeight - labelHeight - lineSpacing;
                                // The icon spans from textPadding to iconWidth horizontally and is
                                // iconOffset tall, sitting one band above the week total.
                                iconDrawable.setBounds((int) textPadding, (int) (iconBottom - iconOffset), (int) iconWidth, (int) iconBottom);
                                iconDrawable.draw(canvas);

                                // only draw threshold line if available
                                if (thresholdValue > minValue) {
                                    // The threshold line and the day nodes call lerpFloat with the
                                    // same rowTop, labelPaddingY and row top offset by
                                    // labelOffset, so they share one vertical scale.
                                    final float thresholdY = Utils.lerpFloat(rowTop, thresholdValue, labelPaddingY, weekGroupY - weekHeight + weekRawY);
                                    canvas.drawLine(linePadding, thresholdY, chartRight, thresholdY, goalPaint);
                                }

                                // set calendar to first day of the week, so we can
                                // iterate through it
                                dayCalendar.setTimeInMillis(weekSummary.time);
                                dayCalendar.set(Calendar.DAY_OF_WEEK, first);
                                // first reset chart's path
                                path.reset();
                                // A value of -1 means no node has been placed yet in this row.
                                float prevX = -1, prevY = -1;
                                for (int day = 0; day < 7; day++) {
                                    final ActivityEntity entry = recordsByDay.get(dayCalendar.getTimeInMillis());
                                    if (entry != null) {
                                        float value;
                                        switch (dataType) {
                                            case "STEP": {
                                                value = entry.value;
                                                break;
                                            }
                                            case "DISTANCE": {
                                                value = 0f;
                                                switch (unitSystem) {
                                                    case "METRIC":
                                                        // METRIC divides distance by 1000 and IMPERIAL
                                                        // multiplies it by a fixed factor. Any other
                                                        // unitSystem plots 0.
                                                        value = entry.distance / 1000f;
                                                        break;
                                                    case "IMPERIAL":
                                                        value = entry.distance * 0.0006213712f;
                                                        break;
                                                }
                                                break;
                                            }
                                            case "CALORIE": {
                                                value = entry.calorie / 1000f;
                                                break;
                                            }
                                            default:
                                                value = 0f;
                                        }
                                        final float nodeY = Utils.lerpFloat(rowTop, value, labelPaddingY, weekGroupY - weekHeight + weekRawY);
                                        // This gives the column center. For example, with
                                        // weekWidth 40 and leftEdge 36, column 0 is at 56 and
                                        // column 6 at 296.
                                        final float nodeX = (dayIndexMap.get(dayCalendar.get(Calendar.DAY_OF_WEEK)) + 1) * weekWidth + leftEdge - lineEnd;
                                        if (supportsOval) {
                                            // Adds a zero-size oval at the node, which
                                            // pointPaint's stroke width and round cap render as a
                                            // dot. The first node is also made the path's last
                                            // point.
                                            path.addOval(nodeX, nodeY, nodeX, nodeY, Path.Direction.CW);
                                            if (prevX == -1)
                                                path.setLastPoint(nodeX, nodeY);
                                        } else {
                                            canvas.drawPoint(nodeX, nodeY, pointPaint);
                                        }
                                        // draw line only after the second point
                                        if (prevX != -1) {
                                            // In both branches, CALENDAR joins nodes with separate
                                            // drawLine calls, so a day with no record is bridged
                                            // by a line to the next recorded day.
                                            canvas.drawLine(prevX, prevY, nodeX, nodeY, linePaint);
                                        }
                                        prevX = nodeX;
                                        prevY = nodeY;
                                    }
                                    // Advancing by DAY_OF_MONTH rolls across month ends, so a week
                                    // spanning two months is walked in full.
                                    dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                // only draw if path is not empty
                                if (!path.isEmpty())
                                    canvas.drawPath(path, pointPaint);
                            }
                        }
                        // The week number is drawn for every row, including rows without data.
                        canvas.drawText(String.valueOf(weekNo), leftMargin, weekGroupY - lineSpacing, labelPaint);
                        weekCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                    }

                    // From here on, day names and dates are centered on their columns.
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    valuePaint.setTextAlign(Paint.Align.CENTER);

                    // draw name of days
                    if (dayNames != null) {
                        for (int i = 0; i < 7; i++) {
                            final float leftCol = ((i + 1) * weekWidth) + leftEdge;
                            // no tick after the last column
                            if (i != 6)
                                canvas.drawLine(leftCol, chartBottom, leftCol, chartBottom + dashLength, axisPaint);
                            canvas.drawText(dayNames[i], leftCol - lineEnd, canvas.getHeight() - smallPadding, labelPaint);
                        }
                    }

                    if (hasValue) {
                        // This second pass visits each day from timeStart to timeEnd and writes
                        // its date and value into the row found through weekMap. A week missing
                        // from weekMap reads 0 from SparseIntArray, which places it in the top
                        // row.
                        dayCalendar.setTimeInMillis(period.timeStart);
                        while (dayCalendar.getTimeInMillis() <= period.timeEnd) {
                            final ActivityEntity dayEntry = recordsByDay.get(dayCalendar.getTimeInMillis());
                            final float rowBottom = (weekMap.get(dayCalendar.get(Calendar.WEEK_OF_YEAR)) + 1) * weekHeight + chartTop;
                            final float centerX = (dayIndexMap.get(dayCalendar.get(Calendar.DAY_OF_WEEK)) + 1) * weekWidth + leftEdge - lineEnd;
                            // days outside the displayed month are faded
                            if (dayCalendar.get(Calendar.MONTH) + 1 == period.month) {
                                valuePaint.setAlpha(255);
                                labelPaint.setAlpha(255);
                            } else {
                                valuePaint.setAlpha(100);
                                labelPaint.setAlpha(100);
                            }
                            if (dayEntry != null) {
                                final String formattedValue;
                                final float value;
                                switch (dataType) {
                                    case "STEP": {
                                        value = dayEntry.value;
                                        builder.setLength(0);
                                        // The value sits one labelHeight above the date. Calories
                                        // are divided by 1000 and then truncated to an int, e.g.
                                        // 2500 becomes 2.5 and prints as "2".
                                        formattedValue = formatter.format("%1$,d", (int) value).toString();
                                        break;
                                    }
                                    case "DISTANCE": {
                                        switch (unitSystem) {
                                            case "METRIC": {
                                                value = dayEntry.distance / 1000f;
                                                builder.setLength(0);
                                                formattedValue = formatter.format("%1$,.2f", value).toString();
                                                break;
                                            }
                                            case "IMPERIAL":
                                            default: {
                                                value = dayEntry.distance * 0.0006213712f;
                                                builder.setLength(0);
                                                formattedValue = formatter.format("%1$,.2f", value).toString();
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                    case "CALORIE": {
                                        value = dayEntry.calorie / 1000f;
                                        builder.setLength(0);
                                        formattedValue = formatter.format("%1$,d", (int) value).toString();
                                        break;
                                    }
                                    default:
                                        // For any other dataType, an empty string is drawn.
                                        formattedValue = "";
                                }
                                canvas.drawText(formattedValue, centerX, rowBottom - labelHeight - lineSpacing, valuePaint);
                            }
                            canvas.drawText(String.valueOf(dayCalendar.get(Calendar.DATE)), centerX, rowBottom - lineSpacing, labelPaint);
                            dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                    }
                    break;
                }
                case "COMPACT":
                default: {
                    chartTop = topPadding;
                    if (hasValue) {
                        // The number of day slots comes from countUnits over the period's start
                        // and end.
                        final int dayCount = CalendarDateUtils.countUnits(dayCalendar, period.timeStart, period.timeEnd, Calendar.DAY_OF_MONTH);
                        final float chartHeight = chartBottom - chartTop;
                        // valueScale is pixels per unit. For example, 300 px over maxValue 10000
                        // gives 0.03, so a value of 4000 lands 180 px below chartTop. A value
                        // equal to maxValue sits at chartTop, and 0 sits at chartBottom.
                        final float valueScale = chartHeight / maxValue;
                        // Ten grid lines run down from chartTop in steps of one tenth of the
                        // height, labeled maxValue, 90 % of it, and so on down to 10 %. The axis
                        // at chartBottom stands for zero.
                        final float gridValueStep = maxValue / 10f;
                        final float gridStep = chartHeight / 10f;
                        // horizontal grid lines with their value labels
                        for (int i = 0; i < 10; i++) {
                            final float gridY = i * gridStep + chartTop;
                            // Draws a short tick left of the y axis, from leftMargin to leftEdge.
                            canvas.drawLine(leftMargin, gridY, leftEdge, gridY, axisPaint);
                            path.reset();
                            path.moveTo(leftEdge + dashLength, gridY);
                            path.lineTo(chartRight, gridY);
                            // Each grid line's alpha comes from prN_2.interface_(i).
                            gridPaint.setAlpha(prN_2.interface_(i));
                            // When maxValue is 10 or more, labels are grouped integers rounded
                            // down, e.g. "10,000" then "9,000". Below 10 they keep two decimals
                            // rounded down, e.g. 7.5 gives "7.50" then "6.75". The trailing space
                            // keeps the right-aligned text off the tick.
                            if (maxValue >= 10f) {
                                builder.setLength(0);
                                canvas.drawText(formatter.format("%1$,d ",
                                        BigDecimal.valueOf(maxValue - gridValueStep * i).setScale(0, BigDecimal.ROUND_DOWN).toBigInteger()).toString(),
                                        leftMargin, gridY + dashLength, labelPaint);
                            } else {
                                builder.setLength(0);
                                canvas.drawText(formatter.format("%1$,.2f ",
                                        BigDecimal.valueOf(maxValue - gridValueStep * i).setScale(2, BigDecimal.ROUND_DOWN)).toString(),
                                        leftMargin, gridY + dashLength, labelPaint);
                            }
                            canvas.drawPath(path, gridPaint);
                        }
                        // The goal line is drawn only when the threshold lies in (0, maxValue], so
                        // it stays inside the plot.
                        if (thresholdValue > 0f && thresholdValue <= maxValue) {
                            final float thresholdY = Utils.lerpFloat(maxValue, thresholdValue, valueScale, chartTop);
                            canvas.drawLine(leftEdge + dashLength, thresholdY, chartRight, thresholdY, goalPaint);
                        }
                        // The weekly separators drawn in the loop below use alpha 50.
                        gridPaint.setAlpha(50);
                        labelPaint.setTextAlign(Paint.Align.CENTER);
                        valuePaint.setTextAlign(Paint.Align.CENTER);
                        path.reset();
                        linePath.reset();
                        // There are dayCount + 2 slots, and the first day uses slot 1. For
                        // example, a 330 px span with dayCount 31 gives 10 px slots: day 1 is at
                        // leftEdge + 10, day 31 at leftEdge + 310, leaving 20 px before
                        // chartRight.
                        final float dayWidth = (chartRight - leftEdge) / (dayCount + 2);
                        dayCalendar.setTimeInMillis(period.timeStart);
                        final int first = dayCalendar.getFirstDayOfWeek();
                        int dayIndex = 0;
                        float prevX = -1, prevY = -1;
                        while (dayCalendar.getTimeInMillis() <= period.timeEnd) {
                            final ActivityEntity dayEntry = recordsByDay.get(dayCalendar.getTimeInMillis());
                            dayIndex++;
                            final int dayOfMonth = dayCalendar.get(Calendar.DAY_OF_MONTH);
                            final int dayOfWeek = dayCalendar.get(Calendar.DAY_OF_WEEK);
                            final float nodeX = dayIndex * dayWidth + leftEdge;
                            // Full alpha is used only for days in the displayed month that have a
                            // record. All other days are faded to 100.
                            if (dayCalendar.get(Calendar.MONTH) + 1 == period.month && dayEntry != null) {
                                valuePaint.setAlpha(255);
                                labelPaint.setAlpha(255);
                            } else {
                                valuePaint.setAlpha(100);
                                labelPaint.setAlpha(100);
                            }
                            // Ticks, and labels on odd slots (1st, 3rd, ...), are drawn only left
                            // of a dimension-resource margin from chartRight.
                            if (nodeX < chartRight - resources.getDimension(2131166097)) {
                                canvas.drawLine(nodeX, chartBottom, nodeX, chartBottom + dashLength, axisPaint);
                                // label every second day
                                if (dayIndex % 2 == 1 && nodeX < chartRight - resources.getDimension(2131166097)) {
                                    canvas.drawText(String.valueOf(dayOfMonth), nodeX, canvas.getHeight() - smallPadding, labelPaint);
                                }
                            }
                            // vertical separator at the start of each week
                            if (hasValue && dayOfWeek == first) {
                                canvas.drawLine(nodeX, dashLength, nodeX, chartBottom, gridPaint);
                            }
                            if (dayEntry != null) {
                                float value;
                                switch (dataType) {
                                    case "STEP": {
                                        value = dayEntry.value;
                                        break;
                                    }
                                    case "DISTANCE": {
                                        value = 0f;
                                        switch (unitSystem) {
                                            case "METRIC":
                                                value = dayEntry.distance / 1000f;
                                                break;
                                            case "IMPERIAL":
                                                value = dayEntry.distance * 0.0006213712f;
                                                break;
                                        }
                                        break;
                                    }
                                    case "CALORIE": {
                                        value = dayEntry.calorie / 1000f;
                                        break;
                                    }
                                    default:
                                        value = 0f;
                                }
                                // Uses the same mapping as the valueScale example: chartTop plus
                                // the distance below maxValue in pixels.
                                final float nodeY = chartTop + (maxValue - value) * valueScale;
                                if (supportsOval) {
                                    path.addOval(nodeX, nodeY, nodeX, nodeY, Path.Direction.CW);
                                    // The first node starts linePath through setLastPoint, and
                                    // later nodes extend it with lineTo. After the loop, the line
                                    // is drawn before the dots, so the dots stay on top.
                                    if (prevX == -1) {
                                        path.setLastPoint(nodeX, nodeY);
                                        linePath.setLastPoint(nodeX, nodeY);
                                    } else if (prevX != -1) {
                                        linePath.lineTo(nodeX, nodeY);
                                    }
                                } else {
                                    canvas.drawPoint(nodeX, nodeY, pointPaint);
                                    // draw line only after the second point
                                    if (prevX != -1) {
                                        canvas.drawLine(prevX, prevY, nodeX, nodeY, linePaint);
                                    }
                                }
                                prevX = nodeX;
                                prevY = nodeY;
                            }
                            dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        if (!linePath.isEmpty())
                            canvas.drawPath(linePath, linePaint);
                        if (!path.isEmpty())
                            canvas.drawPath(path, pointPaint);
                    }
                    break;
                }
            }
        } else {
            // Without a period, only the message from the string resource is drawn, using
            // emptyPaint.
            final Rect bounds = new Rect();
            labelPaint.getTextBounds(getContext().getString(2132017651), 0, 3, bounds);
            final String message = getContext().getString(2132017651);
            // draw message in the center
            chartBottom = getHeight() - bottomPadding - smallPadding;
            chartRight = getWidth() - smallPadding;
            final float centerX = Utils.scaleFloat(chartRight, leftEdge, 2f, leftEdge);
            final float centerY = chartBottom / 2f;
            // The baseline is offset from centerY by exactCenterY of the bounds of the message's
            // first three characters, measured with labelPaint.
            canvas.drawText(message, centerX, bounds.exactCenterY() + centerY, emptyPaint);
        }
    }

    /**
     * Stores references taken from data: minValue from total, maxValue from average, valuesByDay
     * from lookup and summaryByWeek from labels. No redraw is requested here, so the change shows
     * on the next draw.
     */
    public void setData(MonthlyStepData data) {
        this.recordsByDay = data.entries;
        this.period = data.periodModel;
        this.minValue = data.total;
        this.maxValue = data.average;
        this.valuesByDay = data.lookup;
        this.summaryByWeek = data.labels;
    }

    /**
     * CALENDAR reads indices 0 to 6, with index 0 for the locale's first day of the week.
     */
    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }
}
