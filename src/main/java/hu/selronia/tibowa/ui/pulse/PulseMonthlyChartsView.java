/*
 * Draws a month of pulse readings on an image view, in one of two layouts chosen by chartType.
 * Without a period model it only shows a centered no-data message. The "CALENDAR" layout gives
 * each week its own row, walking back from the period end. It plots each week's daily values as a
 * small connected curve and writes day numbers and values into the matching cells. Any other type
 * draws one line across every day of the period, against a grid labelled downward from
 * pulseCeiling in steps of ten. Both layouts share the paints, the scratch calendar and the bounds
 * recomputed at each draw, and read data that callers must supply first.
 */
package hu.selronia.tibowa.ui.pulse;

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
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.model.MonthlyPeriodModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PulseMonthlyChartsView extends AppCompatImageView {
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused scratch path, reset before each use: in CALENDAR it gathers one week's dots, and in
     * COMPACT it first holds each dashed grid line, then all data dots.
     */
    public final Path pointPath = new Path();
    public final Path linePath = new Path();

    public MonthlyPeriodModel periodModel;
    public final Drawable icon;
    /**
     * Left edge of the plot area; the y-axis is drawn here and labels sit to its left,
     * right-aligned at leftLabelX.
     */
    public final float chartLeft;
    /**
     * Starts as strokeWidth, but the COMPACT branch overwrites it with topMargin, and the new
     * value stays for later draws.
     */
    public float chartTop;
    /**
     * Recomputed at every draw from the current view height and width, together with rightX.
     */
    public float bottomY;
    public float rightX;

    public final float strokeWidth;
    public final float padding;
    public final float tickLength;
    public final float dotOffset;
    public final float labelSpacing;
    public final float textSize;
    public final float topMargin;
    public final float bottomMargin;
    public final float iconOffset;
    public final float leftLabelX;
    public final float labelOffset;
    /**
     * Height of one text band: the bounds height of the digits plus labelSpacing. CALENDAR rows
     * reserve two of these bands and one textSize below each week curve.
     */
    public final float textHeight;
    /**
     * Maps a Calendar.DAY_OF_WEEK constant to a column index from 0 to 6, starting at the locale's
     * first day of the week.
     */
    public final HashMap dayIndexByDay;
    /**
     * When true, dots are gathered into pointPath and drawn in one call; otherwise each dot is
     * drawn with drawPoint right away.
     */
    public boolean useOvalPath;
    /**
     * With the default pulseCeiling of 180, the 15 rows of ten beats span the labels 180 down to
     * 30. The COMPACT clamp uses that same 30 floor.
     */
    public float gridRows = 15;
    public int pulseCeiling = 180; // Grid lines ceiling value
    public String chartType;

    /**
     * Lookups box calendar.getTimeInMillis(), so keys must be Long values exactly equal to the
     * milliseconds the calendar yields for each day.
     */
    public HashMap entriesByTime;
    public Map weekAvgEntries;
    public Map weekMinEntries;
    public String[] dayNames;
    /**
     * CALENDAR-only scale bounds: maxPulse maps to the top of a week's curve area and minPulse to
     * its bottom.
     */
    public int minPulse;
    public int maxPulse;

    /**
     * Scratch calendar shared by the constructor and both draw branches; each use sets its time
     * first.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Steps back one week per CALENDAR row, starting from the period end.
     */
    public final Calendar weekCalendar = Calendar.getInstance();

    public PulseMonthlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.useOvalPath = true;
        }
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        strokeWidth = prN_2.if__2(this.getContext(), 1f);
        padding = prN_2.if__2(this.getContext(), 2f);
        tickLength = prN_2.if__2(this.getContext(), 4f);
        dotOffset = prN_2.if__2(this.getContext(), 5f);
        labelSpacing = prN_2.if__2(this.getContext(), 8f);
        textSize = prN_2.if__2(this.getContext(), 10f);

        topMargin = prN_2.if__2(this.getContext(), 12f);
        bottomMargin = prN_2.if__2(this.getContext(), 14f);
        iconOffset = prN_2.if__2(this.getContext(), 16f);

        leftLabelX = prN_2.if__2(this.getContext(), 18f);

        final int textColor = prN_2.implements_(this.getContext());
        final int accentColor = prN_2.instanceof_(this.getContext());
        final int extraColor = prN_2.synchronized_(this.getContext());

        axisPaint.setColor(textColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        // Strokes
        Utils.applyColorAndStyle(axisPaint, strokeWidth, linePaint, extraColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);

        // Points
        pointPaint.setColor(accentColor);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // With the round cap, each zero-length point or oval comes out as a dot tickLength wide.
        pointPaint.setStrokeWidth(tickLength);

        // Grid lines
        gridPaint.setColor(prN_2.volatile_(this.getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        // Dash and gap are both tickLength long.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0f));

        // Fills
        barFillPaint.setColor(extraColor);
        barFillPaint.setStyle(Paint.Style.FILL);
        // Alpha 50 of 255 keeps the week strips faint behind the text.
        barFillPaint.setAlpha(50);

        // Text
        textPaint.setColor(prN_2.strictfp_(this.getContext()));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);
        // Bold text
        boldTextPaint.setColor(accentColor);
        boldTextPaint.setStyle(Paint.Style.FILL);
        boldTextPaint.setHinting(Paint.HINTING_ON);
        boldTextPaint.setTextSize(textSize);
        boldTextPaint.setFakeBoldText(true);

        // Big text
        labelPaint.setColor(accentColor);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setHinting(Paint.HINTING_ON);
        labelPaint.setTextSize(prN_2.if__2(this.getContext(), 16f));
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // mutate() gives this view its own drawable state, so the tint and the bounds set while
        // drawing do not affect other uses of the same resource.
        icon = AppCompatResources.getDrawable(this.getContext(), R.drawable.baseline_favorite_24).mutate();
        icon.setTint(prN_2.implements_(this.getContext()));

        // Establish mapping of weekday to index
        dayIndexByDay = new HashMap(7);
        // Steps the scratch calendar through one week from the locale's first weekday. With Monday
        // first, MONDAY maps to 0 and SUNDAY to 6.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        for (int i = 0; i < 7; i++) {
            dayIndexByDay.put(calendar.get(Calendar.DAY_OF_WEEK), i);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }

        final Rect rect = new Rect();
        // The digits set the height of the text bands in the calendar rows.
        textPaint.getTextBounds("0123456789", 0, 9, rect);
        this.textHeight = rect.height() + labelSpacing;
        this.labelOffset = tickLength;
        // Calculate chart drawing boundaries
        this.chartLeft = prN_2.if__2(this.getContext(), 22f);
        this.chartTop = strokeWidth;
    }

    @Override
    public final void onAttachedToWindow () {
        super.onAttachedToWindow();
        // The line colour is replaced by the result of prN_2.continue_ on its current colour, each
        // time the view is attached.
        this.linePaint.setColor(
            prN_2.continue_(this, this.linePaint.getColor())
        );
    }

    @Override
    public final void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        // Without a model, only the no-data text is drawn, and the axes and data are skipped.
        if (this.periodModel == null) {
            bottomY = this.getHeight() - this.bottomMargin - padding;
            rightX = this.getWidth() - padding;
            Rect rect = new Rect();
            textPaint.getTextBounds(
                this.getContext().getString(R.string.no_data),
                0,3,rect
            );
            canvas.drawText(
                this.getContext().getString(R.string.no_data),
                Utils.scaleFloat(
                    rightX,
                    this.chartLeft,
                    2f,
                    this.chartLeft
                ),
                (this.bottomY / 2) + rect.exactCenterY(),
                labelPaint
            );
            return;
        }
        // Data maps are read only when this is true; week labels and day names are drawn even
        // without data.
        final boolean hasData = entriesByTime != null && !entriesByTime.isEmpty();

        // Alignment and alpha are restored each draw, because later steps switch them to CENTER
        // and lower the alpha for days outside the month.
        textPaint.setAlpha(255);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        boldTextPaint.setAlpha(255);
        boldTextPaint.setTextAlign(Paint.Align.RIGHT);

        // Calculate chart drawing boundaries
        bottomY = this.getHeight() - this.bottomMargin - padding;
        rightX = this.getWidth() - padding;
        // Draw vertical border line
        canvas.drawLine(this.chartLeft, strokeWidth, this.chartLeft, bottomY, axisPaint);
        // Draw horizontal border line
        canvas.drawLine(this.chartLeft,
            this.bottomY,
            this.rightX - this.getResources().getDimension(R.dimen.dashboard_tab_horizontal_margin),
            this.bottomY,
            axisPaint);
        // Draw chart type specific elements
        switch(chartType) {
            case "CALENDAR": {
                // Example: bottomY - chartTop = 500 and weekCounter = 4 give 5 rows of 100. With
                // textHeight 20 and textSize 10, each curve area is 100 - 20 - 20 - 10 = 50 high.
                final float rows = periodModel.weekCounter + 1; // Number of week rows to display
                final float rowHeight = (bottomY - chartTop) / rows;
                final float rowBarHeight = rowHeight - textHeight - textHeight - textSize;
                final float pulseValueRange = maxPulse - minPulse; // Value range for scale setup
                // A zero range is replaced by 1, so a week of equal readings plots flat instead of
                // dividing by zero.
                final float scaleFactor = rowBarHeight / (pulseValueRange == 0 ? 1 : pulseValueRange); // Scale factor for drawing the weekly pulse curve
                final float columnWidth = (rightX - chartLeft) / 7f;
                // Rows are filled walking backward from the week of timeEnd, so row 0 (the top row)
                // holds the latest week, as in the other monthly charts.
                weekCalendar.setTimeInMillis(periodModel.timeEnd);
                // Each week is a row in the calendar
                final SparseIntArray weeksPositionsByWeekNumberCache = new SparseIntArray((int) rows);
                for (int week = 0; week<rows; week++) {
                    // Draw each row segment with label and gridline
                    float rowTo = chartTop + (rowHeight * (week + 1));
                    final int weekNumber = weekCalendar.get(Calendar.WEEK_OF_YEAR);
                    if (hasData) {
                        // The tinted strip at the bottom of the row holds the week number and day
                        // numbers, bounded by the two lines below.
                        canvas.drawRect(
                            chartLeft,
                            rowTo - this.textHeight,
                            rightX,
                            rowTo,
                            barFillPaint
                        );
                        canvas.drawLine(
                            this.leftLabelX,
                            rowTo,
                            rightX,
                            rowTo,
                            axisPaint
                        ); // Row gridlines
                        canvas.drawLine(
                            this.leftLabelX,
                            rowTo - this.textHeight,
                            rightX,
                            rowTo - this.textHeight,
                            axisPaint
                        );
                        weeksPositionsByWeekNumberCache.put(weekNumber, week);
                        final PulseEntity pulseAvg = (PulseEntity) weekAvgEntries.get(weekNumber);
                        // The average is written just above the strip, and the icon is placed one
                        // text band higher with iconOffset height, between padding and leftLabelX.
                        if (pulseAvg != null) {
                            final PulseEntity pulseMin = (PulseEntity) weekMinEntries.get(weekNumber);
                            canvas.drawText(String.valueOf(pulseAvg.value),
                                leftLabelX,
                                rowTo - textHeight - labelOffset,
                                boldTextPaint);
                            icon.setBounds((int) padding, (int) (rowTo - textHeight - textHeight - labelOffset - iconOffset), (int) leftLabelX, (int) (rowTo - textHeight - textHeight - labelOffset));
                            icon.draw(canvas);
                            if (pulseMin != null) {
                                // The minimum entry's time picks the week: the calendar jumps to
                                // that week's first day, keeping the time of day, and steps
                                // through all seven days.
                                calendar.setTimeInMillis(pulseMin.time);
                                calendar.set(
                                    Calendar.DAY_OF_WEEK,
                                    calendar.getFirstDayOfWeek()
                                );
                                pointPath.reset();
                                float x = -1;
                                float y = -1;
                                for (int day = 0; day < 7; day++) {
                                    // Only days whose millisecond key exactly matches an entry get
                                    // a dot.
                                    final PulseEntity pulse = (PulseEntity) entriesByTime.get(calendar.getTimeInMillis());
                                    if (pulse != null) {
                                        // maxPulse sits dotOffset below the row top. Example: min
                                        // 60, max 100, curve height 50 gives scaleFactor 1.25, so
                                        // a value of 80 lands 25 px lower.
                                        final float pointY = rowTo - rowHeight + dotOffset +
                                            ((maxPulse - pulse.value) * scaleFactor);
                                        // Column centers: index 0 with columnWidth 100 gives
                                        // chartLeft + 100 - 50 = chartLeft + 50.
                                        final float pointX = chartLeft +
                                            ((((int) dayIndexByDay.get(calendar.get(Calendar.DAY_OF_WEEK))) + 1) *
                                                columnWidth) - (columnWidth / 2f);
                                        // A zero-size oval adds a single-point contour, which
                                        // pointPaint strokes as a dot when the path is drawn after
                                        // the week loop.
                                        if (useOvalPath) {
                                            pointPath.addOval(pointX, pointY, pointX, pointY, Path.Direction.CW);
                                            if (x == -1) {
                                                pointPath.setLastPoint(
                                                    pointX,
                                                    pointY
                                                );
                                            }
                                        } else {
                                            canvas.drawPoint(pointX, pointY, pointPaint);
                                        }
                                        // x stays -1 until the first reading of the week, so the
                                        // connecting lines start from the second reading.
                                        if (x != -1) {
                                            canvas.drawLine(
                                                x, y,
                                                pointX, pointY,
                                                linePaint
                                            );
                                        }
                                        x = pointX;
                                        y = pointY;
                                    }
                                    calendar.add(Calendar.DATE, 1);
                                }
                                if (!pointPath.isEmpty())
                                    canvas.drawPath(pointPath, pointPaint);

                            }
                        }
                    }
                    // The week number goes inside the strip at the bottom of the row.
                    canvas.drawText(String.valueOf(weekNumber),
                        leftLabelX,
                        rowTo - labelOffset,
                        textPaint);

                    // Moves one week back for the next row down.
                    weekCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                }
                textPaint.setTextAlign(Paint.Align.CENTER);
                boldTextPaint.setTextAlign(Paint.Align.CENTER);
                final int dayCount = 7;
                if (dayNames != null) {
                    for (int dayNumber = 0; dayNumber < dayCount; dayNumber++) {
                        final float dayX = chartLeft + ((dayNumber + 1) * columnWidth);
                        // Ticks mark the right edge of columns 0 to 5; the right edge of the last
                        // column is skipped.
                        if (dayNumber != 6)
                            canvas.drawLine(
                                dayX, bottomY,
                                dayX, bottomY + tickLength,
                                axisPaint
                            );
                        // dayNames is indexed by column, so it needs seven entries in the same
                        // first-day-based order as dayIndexByDay.
                        canvas.drawText(
                            dayNames[dayNumber],
                            dayX - (columnWidth / 2f),
                            canvas.getHeight() - padding,
                            textPaint
                        );
                    }
                }
                // Day numbers & daily pulse values
                if (hasData) {
                    calendar.setTimeInMillis(
                        periodModel.timeStart
                    );
                    // Walks every day from timeStart up to and including timeEnd.
                    while (calendar.getTimeInMillis() <= periodModel.timeEnd) {
                        final PulseEntity pulse = (PulseEntity) entriesByTime.get(calendar.getTimeInMillis());
                        // This y is the bottom of the week's row. A week number missing from the
                        // cache reads as 0 from SparseIntArray, which puts it in the top row.
                        final float pointY = chartTop + (rowHeight * (weeksPositionsByWeekNumberCache.get(calendar.get(Calendar.WEEK_OF_YEAR)) + 1));
                        final float pointX = chartLeft +
                            ((((int) dayIndexByDay.get(calendar.get(Calendar.DAY_OF_WEEK))) + 1) *
                                columnWidth) - (columnWidth / 2f);
                        // Calendar.MONTH counts from 0, hence the +1. Days from neighbouring
                        // months are drawn at alpha 100.
                        if (calendar.get(Calendar.MONTH) + 1 == periodModel.month) {
                            boldTextPaint.setAlpha(255);
                            textPaint.setAlpha(255);
                        }
                        else {
                            boldTextPaint.setAlpha(100);
                            textPaint.setAlpha(100);
                        }
                        if (pulse != null)
                            canvas.drawText(String.valueOf(pulse.value),
                                pointX,
                                pointY - textHeight - labelOffset,
                                boldTextPaint);
                        canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                            pointX,
                            pointY - labelOffset,
                            textPaint);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                break;
            }
            case "COMPACT":
            default:
                // In this layout the plot starts topMargin below the top edge.
                this.chartTop = this.topMargin;
                if (hasData) {
                    // The day loop below resets the calendar to timeStart, so the state countUnits
                    // leaves in it does not affect the loop.
                    final int days = CalendarDateUtils.countUnits(calendar, periodModel.timeStart, periodModel.timeEnd, Calendar.DATE);
                    // Example: 300 px of height over 15 rows gives a gridStep of 20.
                    final float gridStep = (bottomY - chartTop) / gridRows;
                    for (int i = 0; i <= gridRows; i++) {
                        final float scale = i * gridStep;
                        final float yp = chartTop + scale;
                        // Draw horizontal grid line
                        canvas.drawLine(
                            leftLabelX,
                            yp,
                            chartLeft,
                            yp, axisPaint
                        );
                        pointPath.reset();
                        pointPath.moveTo(
                            chartLeft + tickLength,
                            yp
                        );
                        pointPath.lineTo(
                            rightX,
                            yp
                        );
                        // Each grid row's alpha comes from prN_2.interface_ applied to its index.
                        gridPaint.setAlpha(prN_2.interface_(i));
                        canvas.drawPath(pointPath, gridPaint);
                        // Row i is labelled pulseCeiling - 10·i, so with the defaults the labels
                        // run from 180 at the top to 30 at the bottom.
                        canvas.drawText((pulseCeiling - (i * 10)) + " ", leftLabelX, yp + tickLength, textPaint);
                    }

                    // Week separators use this fixed faint alpha instead of the per-row grid
                    // alpha.
                    gridPaint.setAlpha(50);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    boldTextPaint.setTextAlign(Paint.Align.CENTER);

                    pointPath.reset();
                    linePath.reset();
                    float x = -1;
                    float y = -1;
                    // One beat equals one tenth of a grid row. With 300 px this is 2 px per beat,
                    // so 120 lands 120 px down, on the row labelled 120.
                    final float scaleStep = (bottomY - chartTop) / (gridRows * 10f); // distance of one pulse beat
                    // The width is split into days + 2 steps, and dayCount starts at 1. With 320
                    // px and 30 days, xStep is 10 and the first day sits at chartLeft + 10.
                    final float xStep = (rightX - chartLeft) / (days + 2);
                    int dayCount = 0;
                    // The first weekday does not depend on the calendar's time, so reading it
                    // before the reset gives the same value.
                    final int firstWeekday = calendar.getFirstDayOfWeek();
                    calendar.setTimeInMillis(
                        periodModel.timeStart
                    );
                    while (calendar.getTimeInMillis() <= periodModel.timeEnd) {
                        final PulseEntity pulse = (PulseEntity) entriesByTime.get(calendar.getTimeInMillis());
                        dayCount++;
                        final int day = calendar.get(Calendar.DAY_OF_MONTH);
                        final int weekday = calendar.get(Calendar.DAY_OF_WEEK);
                        final float xp = chartLeft + (dayCount * xStep);
                        // Full opacity only for days in the model's month that also have a
                        // reading.
                        if (calendar.get(Calendar.MONTH) + 1 == periodModel.month && pulse != null) {
                            boldTextPaint.setAlpha(255);
                            textPaint.setAlpha(255);
                        }
                        else {
                            boldTextPaint.setAlpha(100);
                            textPaint.setAlpha(100);
                        }
                        // Filter out days outside the right border
                        if (xp < rightX - this.getResources().getDimension(2131166097)) {
                            // Draw day tick on the horizontal axis
                            canvas.drawLine(xp, bottomY, xp, bottomY + tickLength, axisPaint);
                            // Write the label of every other day only
                            if (dayCount % 2 == 1 &&
                                xp < rightX - this.getResources().getDimension(2131166097)) {
                                // Draw day label
                                canvas.drawText(String.valueOf(day), xp, canvas.getHeight() - padding, textPaint);
                            }
                        }
                        // Draw week separator as grid line if data is not empty
                        if (hasData && weekday == firstWeekday) {
                            // A vertical separator marks the start of each week.
                            canvas.drawLine(xp, tickLength, xp, bottomY, gridPaint);
                        }
                        // Draw pulse data point & line if data & pulse measurement present
                        if (pulse != null) {
                            // Filler to draw something even if the pulse is not
                            // in the allowed range (draws to the ceiling or the minimum)
                            int pulseValue;
                            // Readings above pulseCeiling are drawn at the ceiling, and readings
                            // below 30 at 30, so every dot stays inside the grid.
                            if (pulse.value > pulseCeiling)
                                pulseValue = pulseCeiling;
                            else if (pulse.value < 30)
                                pulseValue = 30;
                            else
                                pulseValue = pulse.value;
                            final float scale = (pulseCeiling - pulseValue) * scaleStep;
                            final float yp = chartTop + scale;
                            if (useOvalPath) {
                                // Draw original point
                                pointPath.addOval(xp, yp, xp, yp, Path.Direction.CW);
                                // The first reading sets the start point of both paths, so each
                                // later reading extends linePath from the previous one.
                                if (x == -1) {
                                    pointPath.setLastPoint(xp, yp);
                                    linePath.setLastPoint(xp, yp);
                                } else if (x != -1)
                                    linePath.lineTo(xp, yp);
                                x = xp;
                                y = yp;
                            } else {
                                // Here the dot and the connecting line are drawn right away
                                // instead of being collected into paths.
                                canvas.drawPoint(xp, yp, pointPaint);
                                if (x != -1) {
                                    canvas.drawLine(x, y, xp, yp, linePaint);
                                }
                                x = xp;
                                y = yp;
                            }
                        }
                        // Iterate days
                        calendar.add(Calendar.DATE, 1);
                    }

                    // Draw pulse line path
                    if (!linePath.isEmpty())
                        canvas.drawPath(linePath, linePaint);
                    // Draw pulse line data points
                    if (!pointPath.isEmpty())
                        canvas.drawPath(pointPath, pointPaint);
                }
                break;
        }
    }

    /**
     * "CALENDAR" selects the week grid; any other value draws the compact line chart. It must be
     * set before a draw with a model, because a switch on a null String throws.
     */
    public void setChartMonthlyType(String chartType) {
        this.chartType = chartType;
    }

    /**
     * Names are drawn under the columns in the order given, so column 0 is the locale's first day
     * of the week.
     */
    public void setDayNames(String[] strings) {
        this.dayNames = strings;
    }

    /**
     * Keyed by Calendar.WEEK_OF_YEAR as weekCalendar reports it. Each entry's value is written
     * beside its week row.
     */
    public void setWeekAvgPulseEntries(Map<Integer, PulseEntity> map) {
        this.weekAvgEntries = map;
    }

    /**
     * Same keys as the averages. Only each entry's time is read, to choose which week's days are
     * plotted as that row's curve.
     */
    public void setWeekMinPulseEntries(Map<Integer, PulseEntity> map) {
        this.weekMinEntries = map;
    }

}
