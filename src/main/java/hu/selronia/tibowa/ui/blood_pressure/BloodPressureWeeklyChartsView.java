/*
 * Draws a seven-slot chart of systolic and diastolic readings on an image view. The constructor
 * sets sizes and paints once. Callers supply dayNames, dayNumbers and the dailyValues map. Each
 * onDraw recomputes plot bounds from the view size, then draws the axes, a dashed value grid, the
 * day labels, and either two polylines with dots and value labels or an empty-state message.
 * Readings are found by walking a Calendar from the locale's first day of the week, so dailyValues
 * keys must be Calendar.DAY_OF_WEEK numbers. markerPath is shared within one draw: it holds grid
 * lines first and reading markers later.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import app.chart.paint.Utils;

import app.chart.label.NamedPair;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.db.BloodPressureEntity;

import java.util.Calendar;
import java.util.Map;

public class BloodPressureWeeklyChartsView extends AppCompatImageView {

    /**
     * onDraw changes only labelPaint's alpha and alignment and gridPaint's alpha, so both carry
     * state between draws and are set again before each use. linePaint's colour is also replaced
     * on attach.
     */
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * markerPath holds one dashed grid line at a time, then is reset and collects reading markers.
     * upperPath joins the systolic points and lowerPath the diastolic points.
     */
    public final Path markerPath = new Path(), upperPath = new Path(), lowerPath = new Path();

    /**
     * Reused on every draw; the data pass resets its time to now before walking the week.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Each is read from prN_2.if__2 in the constructor and then kept. leftPx is the x of the
     * vertical axis and topPx the y of the top grid line.
     */
    public final float strokeWidthPx, marginPx, valueOffsetPx, tickLengthPx, textSizePx, headerGapPx, bottomPaddingPx, labelStartPx, leftPx, topPx;

    /**
     * dayNames[i] labels slot i+1, and dayNumbers[i] is the dailyValues key that decides whether
     * that label is dimmed. Both are indexed 0 to 6 whenever dayNames is non-null.
     */
    public int[] dayNumbers;
    public String[] dayNames;
    /**
     * Raw map from weekday number to BloodPressureEntity; when it is null or empty, the grid and
     * curves are skipped and the empty-state text is drawn.
     */
    public Map dailyValues;
    /**
     * The plot fields are recomputed in every onDraw. gridSteps is the number of 10-unit bands
     * between topPx and plotTop.
     */
    public float plotTop, plotRight, plotBottom, gridSteps = 15f;
    /**
     * maxValue is the value at the top grid line and the upper clamp for readings; with the
     * defaults the grid runs from 240 down to 90.
     */
    public int maxValue = 240, minValue;
    /**
     * On API 23 and above, markers and lines are collected into paths and drawn after the loop;
     * below that, each dot and segment is drawn as it is computed.
     */
    public boolean useOvalPath;

    public BloodPressureWeeklyChartsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvalPath = true;
        }

        // A hardware layer gives the view its own buffer, so the DST_OUT outlinePaint erases only
        // this chart's pixels behind a value label.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        strokeWidthPx = prN_2.if__2(getContext(), 1);
        marginPx = prN_2.if__2(getContext(), 2);
        valueOffsetPx = prN_2.if__2(getContext(), 3);
        tickLengthPx = prN_2.if__2(getContext(), 4);
        textSizePx = prN_2.if__2(getContext(), 10);
        headerGapPx = prN_2.if__2(getContext(), 12);
        bottomPaddingPx = prN_2.if__2(getContext(), 14);
        labelStartPx = prN_2.if__2(getContext(), 18);

        int plotBorderColor = prN_2.implements_(getContext()),
                dotsColor = prN_2.instanceof_(getContext()),
                plotColor = prN_2.synchronized_(getContext());

        axisPaint.setColor(plotBorderColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        Utils.applyColorAndStyle(axisPaint, strokeWidthPx, linePaint, plotColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidthPx);

        pointPaint.setColor(dotsColor);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(tickLengthPx);

        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidthPx);
        // Dash and gap are both tickLengthPx long.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLengthPx, tickLengthPx}, 0f));

        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSizePx);

        valuePaint.setColor(dotsColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSizePx);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        outlinePaint.setColor(dotsColor);
        // DST_OUT clears the destination under the stroke instead of painting colour.
        outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setHinting(Paint.HINTING_ON);
        outlinePaint.setTextSize(textSizePx);
        // The stroke width sets how wide the cleared ring around each label is; text size, bold
        // and alignment match valuePaint, so the ring follows the same glyphs.
        outlinePaint.setStrokeWidth(marginPx);
        outlinePaint.setFakeBoldText(true);
        outlinePaint.setTextAlign(Paint.Align.CENTER);

        emptyPaint.setColor(dotsColor);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setHinting(Paint.HINTING_ON);
        emptyPaint.setTextSize(prN_2.if__2(getContext(), 16));
        emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        leftPx = prN_2.if__2(getContext(), 22);
        topPx = prN_2.if__2(getContext(), 12);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on each attach, passing the current line colour through prN_2.continue_.
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean hasData = dailyValues != null && !dailyValues.isEmpty();

        // plotBottom leaves bottomPaddingPx plus marginPx under the plot for the day labels.
        // Values are scaled into the range topPx to plotTop, which ends headerGapPx above
        // plotBottom.
        plotBottom = getHeight() - bottomPaddingPx - marginPx;
        plotTop = plotBottom - headerGapPx;
        plotRight = getWidth() - marginPx;

        canvas.drawLine(leftPx, strokeWidthPx, leftPx, plotBottom, axisPaint);

        float stepHeight;
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // Example: if plotTop - topPx is 300 and gridSteps is 15, grid lines are 20 px apart.
        stepHeight = (plotTop - topPx) / gridSteps;

        if (hasData) {
            // The inclusive bound draws gridSteps + 1 lines, so both topPx and plotTop get one.
            // Step k is labelled maxValue - 10k, so the defaults give 240 at the top down to 90.
            for (int step = 0; step <= (int) gridSteps; step++) {
                float y = step * stepHeight + topPx;

                canvas.drawLine(labelStartPx, y, leftPx, y, axisPaint);

                // The path is reset for each grid line, and again before the data pass reuses it
                // for markers.
                markerPath.reset();
                markerPath.moveTo(leftPx + tickLengthPx, y);
                markerPath.lineTo(plotRight, y);

                gridPaint.setAlpha(prN_2.interface_(step));
                canvas.drawPath(markerPath, gridPaint);

                // The text is right-aligned at labelStartPx and lowered by tickLengthPx toward the
                // line's level; the trailing space shifts the digits left of the alignment point.
                canvas.drawText(maxValue - step * 10 + " ", labelStartPx, y + tickLengthPx, labelPaint);
            }
        }

        canvas.drawLine(leftPx, plotBottom, plotRight - getResources().getDimension(2131165394), plotBottom, axisPaint);


        float stepWidth;
        float xPos, yPos;
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Splits the width into eight slots and places day i at slot i+1, leaving one slot of
        // margin at each end. Example: 320 px gives 40 px slots, with days from leftPx+40 to
        // leftPx+280.
        stepWidth = (plotRight - leftPx) / 8f;

        if (dayNames != null) {
            // Fixed at seven, so dayNames and dayNumbers each need at least seven entries.
            for (int i = 0; i < 7; i++) {
                xPos = (i + 1) * stepWidth + leftPx;
                yPos = plotBottom;

                canvas.drawLine(xPos, yPos, xPos, yPos + tickLengthPx, axisPaint);

                // Days without a reading get a dimmed label.
                if (dailyValues != null && dailyValues.get(dayNumbers[i]) != null) {
                    labelPaint.setAlpha(255);
                } else {
                    labelPaint.setAlpha(100);
                }

                // Baseline is marginPx above the canvas bottom, under the tick marks.
                canvas.drawText(dayNames[i], xPos, canvas.getHeight() - marginPx, labelPaint);
            }
        }

        if (hasData) {
            float value, valueScale;
            int weekValue;

            long today = System.currentTimeMillis();

            // -1 means no reading has been placed yet. The two Y values keep the previous systolic
            // and diastolic points for the next segments.
            float lastValuePosX = -1f, lastValuePosY = -1f, firstValuePosY = -1f;
            // Pixels per value unit: gridSteps bands of 10 span plotTop - topPx. Example: 300 px /
            // 150 = 2, so systolic 120 with maxValue 240 lands 240 px below topPx.
            valueScale = (plotTop - topPx) / (gridSteps * 10f);

            markerPath.reset();
            upperPath.reset();
            lowerPath.reset();

            calendar.setTimeInMillis(today);
            // Example: if the week starts on Monday, the loop visits keys 2, 3, 4, 5, 6, 7, 1 for
            // slots 1 to 7.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            // Indices 0 to 6 hold systolic labels by slot and 7 to 13 hold diastolic labels; slots
            // without a reading stay null.
            NamedPair[] prns = new NamedPair[14];
            for (int i = 1; i <= 7; i++) {
                weekValue = calendar.get(Calendar.DAY_OF_WEEK);

                BloodPressureEntity activityDataEntity = (BloodPressureEntity) dailyValues.get(weekValue);
                if (activityDataEntity == null) {
                    // The calendar must still advance before skipping, or every later slot would
                    // read the wrong weekday.
                    calendar.add(Calendar.DAY_OF_WEEK, 1);
                    continue;
                }

                int sys = activityDataEntity.valueSystolic;

                // Readings are clamped to 30..maxValue before plotting and labelling; with the
                // default maxValue, a reading of 250 is shown as 240.
                if (sys > maxValue) {
                    sys = maxValue;
                } else if (sys < 30) {
                    sys = 30;
                }

                int dia = activityDataEntity.valueDiastolic;

                if (dia > maxValue) {
                    dia = maxValue;
                } else if (dia < 30) {
                    dia = 30;
                }

                String diaLabel = String.valueOf(dia);
                String sysLabel = String.valueOf(sys);


                // y grows downward: maxValue maps to topPx and smaller values sit lower.
                value = maxValue - sys;
                value *= valueScale;
                float sysValueY = value + topPx;

                value = maxValue - dia;
                value *= valueScale;
                float diaValueY = topPx + value;


                xPos = leftPx + i * stepWidth;

                if (useOvalPath) {
                    // Adds a zero-size oval at each point; all markers are drawn with pointPaint
                    // after the loop.
                    markerPath.addOval(xPos, sysValueY, xPos, sysValueY, Path.Direction.CW);
                    markerPath.addOval(xPos, diaValueY, xPos, diaValueY, Path.Direction.CW);

                    // For the first reading, setLastPoint on the empty upper and lower paths
                    // starts them at this point; later readings extend them with lineTo.
                    if (lastValuePosX == -1) {
                        markerPath.setLastPoint(xPos, diaValueY);
                        upperPath.setLastPoint(xPos, sysValueY);
                        lowerPath.setLastPoint(xPos, diaValueY);
                    } else {
                        upperPath.lineTo(xPos, sysValueY);
                        lowerPath.lineTo(xPos, diaValueY);
                    }
                } else {
                    // In this branch everything is drawn directly, so the three paths stay empty
                    // and the isEmpty checks after the loop skip them.
                    canvas.drawPoint(xPos, sysValueY, pointPaint);
                    canvas.drawPoint(xPos, diaValueY, pointPaint);

                    if (lastValuePosX != -1) {
                        // Joins to the previous reading, which may be several slots back if days
                        // were skipped.
                        canvas.drawLine(lastValuePosX, lastValuePosY, xPos, sysValueY, linePaint);
                        canvas.drawLine(lastValuePosX, firstValuePosY, xPos, diaValueY, linePaint);
                    }
                }

                lastValuePosX = xPos;
                lastValuePosY = sysValueY;
                firstValuePosY = diaValueY;

                // Labels sit valueOffsetPx above their points.
                prns[i - 1] = new NamedPair(sysLabel, xPos, sysValueY - valueOffsetPx);
                prns[7 + i - 1] = new NamedPair(diaLabel, xPos, diaValueY - valueOffsetPx);

                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }

            // Lines are drawn first, then markers over their joints, and the labels last.
            if (!upperPath.isEmpty()) {
                canvas.drawPath(upperPath, linePaint);
            }

            if (!lowerPath.isEmpty()) {
                canvas.drawPath(lowerPath, linePaint);
            }

            if (!markerPath.isEmpty()) {
                canvas.drawPath(markerPath, pointPaint);
            }

            // Value labels: the DST_OUT outline clears a halo before the text is drawn.
            for (int i = 0; i < prns.length; i++) {
                // Labels are drawn in array order, systolic before diastolic, so a later outline
                // can erase part of an earlier label where they overlap.
                NamedPair p = prns[i];

                if (p != null) {
                    canvas.drawText(p.label, p.first, p.second, outlinePaint);
                    canvas.drawText(p.label, p.first, p.second, valuePaint);
                }
            }
        } else {
            // Nothing to plot: show the empty-state text centred in the chart area.
            Rect bounds = new Rect();
            labelPaint.getTextBounds(getContext().getString(2132017651), 0, 3, bounds);
            canvas.drawText(getContext().getString(2132017651), Utils.scaleFloat(plotRight, leftPx, 2f, leftPx), plotBottom / 2f + bounds.exactCenterY(), emptyPaint);
        }
    }

    /**
     * Only stores the array; the labels change at the next draw.
     */
    public void setDayNames(String[] ds) {
        dayNames = ds;
    }

    /**
     * Holds the keys looked up in dailyValues, index for index with dayNames.
     */
    public void setDayOfWeek(int[] dow) {
        dayNumbers = dow;
    }

}
