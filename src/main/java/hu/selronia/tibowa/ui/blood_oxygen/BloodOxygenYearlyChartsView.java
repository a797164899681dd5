/*
 * Draws a line chart of blood oxygen readings with one point slot per entry in monthNames, plus a
 * dashed value grid and a value label above each reading. setData stores the data and derives
 * maxValue and gridSteps from its startHour and endHour, and setMonthNames supplies the x-axis
 * labels. onDraw reads both, together with paints and paths built in the constructor. It looks up
 * each entry of data.pulseEntries by month index, clamps it, and plots the entries left to right.
 * When there is no data, the grid and points are skipped and a not-available message is drawn.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

import app.chart.paint.Utils;

import app.chart.label.NamedPair;

import app.bloodoxygen.BloodOxygenWeeklyData;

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

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodOxygenEntity;

public class BloodOxygenYearlyChartsView extends AppCompatImageView {
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path gridPath = new Path();
    public final Path linePath = new Path();
    public final float strokeWidth;
    public final float padding;
    public final float labelOffset;
    public final float smallSpacing;
    public final float textSize;
    public final float topSpacing;
    public final float bottomMargin;
    public final float leftMargin;
    public final float startX;
    public final float topY;

    public float chartBottom;
    public float chartTop;
    public float chartRight;
    /**
     * Set this through setData, which also rescales the grid. Assigning the field directly leaves
     * maxValue and gridSteps unchanged.
     */
    public BloodOxygenWeeklyData data;
    public String[] monthNames;
    /**
     * The defaults of 15 steps and a top of 180 apply until setData replaces them. Grid labels
     * step down 10 per line from maxValue.
     */
    public float gridSteps = 15;
    public int minValue;
    public int maxValue = 180;
    /**
     * When true, points and segments are collected into Paths, which the constructor sets from API
     * 23. When false, each one is drawn straight to the canvas.
     */
    public boolean usePath = false;

    public BloodOxygenYearlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) usePath = true;
        // The hardware layer gives clearPaint's DST_OUT mode a layer of this view's own to erase
        // from.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        strokeWidth = prN_2.if__2(getContext(),1);
        padding = prN_2.if__2(getContext(),2);
        labelOffset = prN_2.if__2(getContext(),3);
        smallSpacing = prN_2.if__2(getContext(),4);
        textSize = prN_2.if__2(getContext(),10);
        topSpacing = prN_2.if__2(getContext(),12);
        bottomMargin = prN_2.if__2(getContext(),14);
        leftMargin = prN_2.if__2(getContext(),18);

        int colorAccentBg = prN_2.implements_(getContext());
        int colorOnSurface = prN_2.instanceof_(getContext());
        int colorDivider = prN_2.synchronized_(getContext());

        axisPaint.setColor(colorAccentBg);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        Utils.applyColorAndStyle(axisPaint, strokeWidth, linePaint, colorDivider, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);

        pointPaint.setColor(colorOnSurface);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(smallSpacing);

        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        // Dashes and gaps are both smallSpacing long.
        float[] intervals = {smallSpacing, smallSpacing};
        gridPaint.setPathEffect(new DashPathEffect(intervals, 0));

        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        valuePaint.setColor(colorOnSurface);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(1);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        // Outlines the value labels by cutting them out of what is already drawn
        clearPaint.setColor(colorOnSurface);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setHinting(1);
        clearPaint.setTextSize(textSize);
        clearPaint.setStrokeWidth(padding);
        clearPaint.setFakeBoldText(true);
        clearPaint.setTextAlign(Paint.Align.CENTER);

        emptyPaint.setColor(colorOnSurface);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setHinting(1);
        emptyPaint.setTextSize(prN_2.if__2(getContext(),16));
        emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        startX = prN_2.if__2(getContext(), 22);
        topY = prN_2.if__2(getContext(), 12);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The color is recomputed on each attach from prN_2.continue_ and the current color, so
        // repeated attaches feed the previous result back in.
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any non-null pulseEntries counts as data, even one that holds no readings. In that case
        // the grid is still drawn instead of the not-available text.
        final boolean hasData = data != null &&  data.pulseEntries != null;

        // bottomMargin plus padding is kept under the x-axis for month labels. The lowest grid
        // line, chartTop, sits topSpacing above that axis.
        chartBottom = getHeight() - bottomMargin - padding;
        chartTop = chartBottom - topSpacing;
        chartRight = getWidth() - padding;
        canvas.drawLine(startX, strokeWidth, startX, chartBottom, axisPaint);

        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        float gridStepY = (chartTop - topY) / gridSteps;

        if (hasData) {
            // i runs from 0 to gridSteps inclusive. For example, after setData gives maxValue 110
            // and 3 steps, the four lines are labelled 110, 100, 90 and 80.
            for (int i = 0; i <= gridSteps; i++) {
                float y1 = topY + gridStepY * i;

                // Labels are right-aligned at leftMargin, so this tick runs from the label's edge
                // to the y-axis.
                canvas.drawLine(leftMargin, y1, startX, y1, axisPaint);

                gridPath.reset();
                gridPath.moveTo(startX + smallSpacing, y1);
                gridPath.lineTo(chartRight, y1);

                gridPaint.setAlpha(prN_2.interface_(i));
                canvas.drawPath(gridPath, gridPaint);

                canvas.drawText(
                    (maxValue - 10 * i) + " ",
                    leftMargin,
                    y1 + smallSpacing,
                    labelPaint
                );
            }
        }

        canvas.drawLine(
            startX,
            chartBottom,
            chartRight - getResources().getDimension(R.dimen.plotMarginDimen),
            chartBottom,
            axisPaint
        );

        labelPaint.setTextAlign(Paint.Align.CENTER);

        // Thirteen steps place twelve month names at steps 1 to 12, with one empty step at each
        // end. Any other number of names keeps the same step width.
        float stepX = (chartRight - startX) / 13;

        // The month labels read data.pulseEntries, so data and its pulseEntries must be set
        // whenever monthNames is. A label is dimmed to alpha 100 where entry i is null.
        if (monthNames != null) {
            for (int i = 0; i < monthNames.length; i++) {
                float x = startX + stepX * (i + 1);
                canvas.drawLine(x, chartBottom, x, chartBottom + smallSpacing, axisPaint);

                if (data.pulseEntries.get(i) != null) labelPaint.setAlpha(255);
                else labelPaint.setAlpha(100);

                canvas.drawText(monthNames[i], x, getHeight() - padding, labelPaint);
            }
        }

        if (hasData) {
            // This is pixels per unit, because each grid step covers 10 units. A value of maxValue
            // - 10 * gridSteps lands on chartTop, and lower values land below it. With maxValue
            // 110 and 3 steps, 80 sits on chartTop and 50 sits at topY + 2 * (chartTop - topY).
            float gridStepYforValue = (chartTop - topY) / (gridSteps * 10);

            gridPath.reset();
            linePath.reset();

            // monthNames must be non-null whenever data is present, because it sizes both the
            // label slots and the loop.
            NamedPair[] pairs = new NamedPair[monthNames.length];

            float prevX = -1;
            float prevY = -1;

            for (int i = 0; i < monthNames.length; i++) {
                // Entries are looked up by the same index as monthNames, from 0 upward.
                BloodOxygenEntity item = (BloodOxygenEntity) data.pulseEntries.get(i);
                if (item != null) {
                    int value = item.value;
                    // The value is clamped into 30 to maxValue, so 195 is drawn and labelled as
                    // maxValue.
                    if (value > maxValue) value = maxValue;
                    else if (value < 30) value = 30;
                    String valueText = String.valueOf(value);

                    float y = topY + (maxValue - value) * gridStepYforValue;
                    // (i + 1) * stepX matches the tick under monthNames[i].
                    float x = startX + ((i + 1) * stepX);

                    if (usePath) {
                        // Each point becomes a zero-size oval in gridPath, and all of them are
                        // drawn later in one call with pointPaint.
                        gridPath.addOval(x, y, x, y, Path.Direction.CW);
                        // -1 marks that no earlier reading has been plotted. The first reading
                        // starts linePath and later ones extend it, so a month without a reading
                        // is bridged by a straight segment.
                        if (prevX == -1) {
                            gridPath.setLastPoint(x, y);
                            linePath.setLastPoint(x, y);
                        } else {
                            linePath.lineTo(x, y);
                        }
                        prevX = x;
                        prevY = y;
                    } else {
                        canvas.drawPoint(x, y, pointPaint);
                        // In this mode each segment joins the previous drawn reading, bridging
                        // empty months the same way.
                        if (prevX != -1) canvas.drawLine(prevX, prevY, x, y, linePaint);
                        prevX = x;
                        prevY = y;
                    }
                    pairs[i] = new NamedPair(valueText, x, y - labelOffset);
                }
            }

            // The line is drawn before the dots so the dots sit on top of it.
            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, linePaint);
            }
            if (!gridPath.isEmpty()) {
                canvas.drawPath(gridPath, pointPaint);
            }

            // Labels are drawn last and cut before they are filled. Filling first would let the
            // clearPaint pass erase the fill.
            for (NamedPair pair : pairs) {
                if (pair != null) {
                    canvas.drawText(pair.label, pair.first, pair.second, clearPaint);
                    canvas.drawText(pair.label, pair.first, pair.second, valuePaint);
                }
            }
        } else {
            Rect rect = new Rect();
            // The bounds are measured over the string's first three characters, so it must have at
            // least three.
            labelPaint.getTextBounds(getContext().getString(R.string.not_available_short), 0, 3, rect);
            canvas.drawText(
                    getContext().getString(R.string.not_available_short),
                    Utils.scaleFloat(chartRight, startX, 2, startX),
                    (chartBottom / 2) + rect.exactCenterY(),
                    emptyPaint
            );
        }

    }

    /**
     * data must be non-null. For example, startHour 92 and endHour 97 give maxValue 100,
     * roundedMin 90 and 1 step; both widening checks then run, leaving maxValue 110 and 3 steps,
     * labelled 110 down to 80.
     */
    public void setData(BloodOxygenWeeklyData data) {
        this.data = data;

        minValue = data.startHour;
        // endHour is rounded up to the next multiple of 10; 97 becomes 100 and 100 stays 100.
        maxValue = (int)(Math.ceil(data.endHour / 10f) * 10);
        // roundedMin only sizes the step count. minValue keeps the raw startHour.
        int roundedMin = (int)(Math.floor(minValue / 10f) * 10);

        // For example, maxValue 140 and roundedMin 80 give 6 steps, which need no widening.
        gridSteps = (maxValue - roundedMin) / 10;
        // Widen a range that spans fewer than three grid steps
        if (gridSteps < 3) {
            maxValue += 10;
            gridSteps += 1;
        }
        // This adds a step without raising maxValue, so the bottom line moves 10 lower instead. A
        // zero-step range such as 90 to 90 still ends with only 2 steps, with maxValue 100.
        if (gridSteps < 3) {
            gridSteps += 1;
        }
    }

    /**
     * The names are indexed alongside pulseEntries, so they must be in the same order. A null
     * value skips the month ticks and labels.
     */
    public void setMonthNames(String[] monthNames) {
        this.monthNames = monthNames;
    }
}
