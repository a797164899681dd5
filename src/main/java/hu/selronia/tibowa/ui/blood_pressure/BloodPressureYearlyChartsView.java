/*
 * Draws a chart of one systolic and one diastolic value per month slot on an image view. setData
 * takes a BloodPressureWeeklyData2 and sets the value scale from its weekIndex and periodDays. It
 * rounds the bounds outward to tens and widens scales narrower than three bands. onDraw lays out
 * against the view size and draws the axes, a dashed grid with value labels, and the month labels,
 * dimming any month whose entry is null. It then draws the polylines, dots and value labels, or an
 * empty-state text. With data present, monthNames sets the number of slots, points and label
 * entries.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import app.chart.paint.Utils;

import app.chart.label.NamedPair;

import app.bloodpressure.chart.BloodPressureWeeklyData2;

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

public class BloodPressureYearlyChartsView extends AppCompatImageView {

    /**
     * Set once in the constructor. Per draw, only labelPaint's alpha and alignment and gridPaint's
     * alpha change; linePaint's colour is replaced on attach.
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
     * markerPath is used for grid lines first and then, after a reset, for reading markers.
     * upperPath and lowerPath join the systolic and diastolic points.
     */
    public final Path markerPath = new Path(), upperPath = new Path(), lowerPath = new Path();

    /**
     * Read from prN_2.if__2 in the constructor and fixed after that. leftPx is the y-axis x and
     * topPx the top grid line's y.
     */
    public final float strokeWidthPx, marginPx, valueOffsetPx, tickLengthPx, textSizePx, headerGapPx, bottomPaddingPx, labelStartPx, leftPx, topPx;

    /**
     * Set by setData; its pulseEntries are read by month index, and a null entry leaves that month
     * blank and dimmed.
     */
    public BloodPressureWeeklyData2 dataSet;
    public String[] monthNames;
    /**
     * gridSteps starts at 15 and is replaced by setData.
     */
    public float plotTop, plotRight, plotBottom, gridSteps = 15f;
    /**
     * maxValue is the top grid value and the upper clamp for readings. setData overwrites both
     * fields, with minValue taking the lower input.
     */
    public int maxValue = 240, minValue;
    /**
     * True on API 23 and above, where markers and lines go into paths drawn after the loop.
     */
    public boolean useOvalPath;

    public BloodPressureYearlyChartsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvalPath = true;
        }

        // The view's own layer keeps the DST_OUT label outline from clearing pixels outside this
        // chart.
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
        // DST_OUT makes the outline erase what is under it instead of painting.
        outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setHinting(Paint.HINTING_ON);
        outlinePaint.setTextSize(textSizePx);
        // The outline width sets the cleared ring around labels; text settings match valuePaint.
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

        // Recomputed on every attach from the current line colour via prN_2.continue_.
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean hasData = dataSet != null && dataSet.pulseEntries != null;

        // plotBottom leaves room for the month labels, and values map into the range topPx to
        // plotTop, which ends headerGapPx higher.
        plotBottom = getHeight() - bottomPaddingPx - marginPx;
        plotTop = plotBottom - headerGapPx;
        plotRight = getWidth() - marginPx;

        canvas.drawLine(leftPx, strokeWidthPx, leftPx, plotBottom, axisPaint);

        float stepHeight;
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        stepHeight = (plotTop - topPx) / gridSteps;

        if (hasData) {
            // Draws gridSteps + 1 lines labelled maxValue, maxValue - 10, and so on. Example:
            // maxValue 150 with 7 steps gives 150 down to 80.
            for (int step = 0; step <= (int) gridSteps; step++) {
                float y = step * stepHeight + topPx;

                canvas.drawLine(labelStartPx, y, leftPx, y, axisPaint);

                // The shared path is reset for each line and again before markers are collected.
                markerPath.reset();
                markerPath.moveTo(leftPx + tickLengthPx, y);
                markerPath.lineTo(plotRight, y);

                gridPaint.setAlpha(prN_2.interface_(step));
                canvas.drawPath(markerPath, gridPaint);

                canvas.drawText(maxValue - step * 10 + " ", labelStartPx, y + tickLengthPx, labelPaint);
            }
        }

        canvas.drawLine(leftPx, plotBottom, plotRight - getResources().getDimension(2131165394), plotBottom, axisPaint);


        float stepWidth;
        float xPos, yPos;
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Thirteen slots with month i at slot i+1; twelve names fill slots 1 to 12, leaving one
        // slot at each end. Example: 260 px gives 20 px slots.
        stepWidth = (plotRight - leftPx) / 13f;

        if (monthNames != null) {
            for (int i = 0; i < monthNames.length; i++) {
                xPos = (i + 1) * stepWidth + leftPx;
                yPos = plotBottom;

                canvas.drawLine(xPos, yPos, xPos, yPos + tickLengthPx, axisPaint);

                // Months without a reading get a dimmed label.
                if (dataSet.pulseEntries.get(i) != null) {
                    labelPaint.setAlpha(255);
                } else {
                    labelPaint.setAlpha(100);
                }

                // Baseline is marginPx above the view bottom.
                canvas.drawText(monthNames[i], xPos, getHeight() - marginPx, labelPaint);
            }
        }

        if (hasData) {
            float value, valueScale;

            // -1 means nothing has been plotted yet; the Y fields keep the last systolic and
            // diastolic points.
            float lastValuePosX = -1f, lastValuePosY = -1f, firstValuePosY = -1f;
            // Pixels per value unit. Example: 210 px over 7 steps gives 3 px per unit.
            valueScale = (plotTop - topPx) / (gridSteps * 10f);

            markerPath.reset();
            upperPath.reset();
            lowerPath.reset();

            // Systolic labels go at index i and diastolic labels at i plus the name count; skipped
            // months leave nulls.
            NamedPair[] prns = new NamedPair[monthNames.length * 2];
            for (int i = 0; i < monthNames.length; i++) {

                BloodPressureEntity activityDataEntity = dataSet.pulseEntries.get(i);
                if (activityDataEntity == null) {
                    continue;
                }

                // Clamped to 30..maxValue, so a reading above the scale is drawn and labelled at
                // maxValue.
                int sys = activityDataEntity.valueSystolic;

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


                // maxValue maps to topPx, and lower readings move down by valueScale per unit.
                value = maxValue - sys;
                value *= valueScale;
                float sysValueY = value + topPx;

                value = maxValue - dia;
                value *= valueScale;
                float diaValueY = topPx + value;


                // The slot comes straight from the index, so a skipped month leaves a horizontal
                // gap that the lines bridge.
                xPos = leftPx + (i + 1) * stepWidth;

                if (useOvalPath) {
                    markerPath.addOval(xPos, sysValueY, xPos, sysValueY, Path.Direction.CW);
                    markerPath.addOval(xPos, diaValueY, xPos, diaValueY, Path.Direction.CW);

                    // The first point starts the empty upper and lower paths; later points extend
                    // them with lineTo.
                    if (lastValuePosX == -1) {
                        markerPath.setLastPoint(xPos, diaValueY);
                        upperPath.setLastPoint(xPos, sysValueY);
                        lowerPath.setLastPoint(xPos, diaValueY);
                    } else {
                        upperPath.lineTo(xPos, sysValueY);
                        lowerPath.lineTo(xPos, diaValueY);
                    }
                } else {
                    // Direct drawing leaves the paths empty, so the isEmpty checks below skip
                    // them.
                    canvas.drawPoint(xPos, sysValueY, pointPaint);
                    canvas.drawPoint(xPos, diaValueY, pointPaint);

                    if (lastValuePosX != -1) {
                        canvas.drawLine(lastValuePosX, lastValuePosY, xPos, sysValueY, linePaint);
                        canvas.drawLine(lastValuePosX, firstValuePosY, xPos, diaValueY, linePaint);
                    }
                }

                lastValuePosX = xPos;
                lastValuePosY = sysValueY;
                firstValuePosY = diaValueY;

                prns[i] = new NamedPair(sysLabel, xPos, sysValueY - valueOffsetPx);
                prns[i + monthNames.length] = new NamedPair(diaLabel, xPos, diaValueY - valueOffsetPx);
            }

            // Lines are drawn first, then markers over them, and labels last.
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
                // Array order draws all systolic labels before diastolic ones, so an overlapping
                // outline can clear part of an earlier label.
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

    public void setData(BloodPressureWeeklyData2 data) {
        this.dataSet = data;

        // Both bounds are read from the data set without checks, so data must not be null.
        minValue = data.periodDays;
        // Round the scale bounds outwards to whole tens.
        maxValue = (int) (Math.ceil(data.weekIndex / 10f) * 10);
        // Example: weekIndex 147 and periodDays 83 give maxValue 150 and lowerBound 80; values
        // already on a ten stay unchanged.
        int lowerBound = (int) (Math.floor(minValue / 10f) * 10);

        // Integer division before storing. The example gives 7 bands, so the grid runs from 150
        // down to 80; the bottom is always maxValue - 10 * gridSteps.
        gridSteps = (maxValue - lowerBound) / 10;

        // Widen a narrow scale.
        if (gridSteps < 3) {
            // Example: 125 and 112 give 130 and 110, which is 2 bands; this raises the top to 140
            // with 3 bands, covering 140 down to 110.
            maxValue += 10;
            gridSteps += 1;
        }

        // Adds a band below without moving the top. If both inputs are 120, the first check gives
        // 130 with 1 band and this gives 2, covering 130 down to 110.
        if (gridSteps < 3) {
            gridSteps += 1;
        }
    }

    public void setMonthNames(String[] monthNames) {
        // Only stores the array. It is read for slot count, labels and label array size, and takes
        // effect at the next draw.
        this.monthNames = monthNames;
    }
}
