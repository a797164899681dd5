/*
 * Draws a seven-day line chart of blood oxygen readings on the view's canvas, with a dashed value
 * grid, weekday labels and a value label above each point. Day names, day-of-week codes and the
 * public values map are set from outside, and onDraw lays everything out from the view's current
 * size on every pass. onDraw reuses the paints, paths and calendar built in the constructor. It
 * walks one week from the locale's first weekday to place the points left to right. With no data
 * it draws the axes, the dimmed day labels and a not-available message instead of the grid and
 * points.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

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

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodOxygenEntity;

import java.util.Calendar;
import java.util.Map;

public class BloodOxygenWeeklyChartsView extends AppCompatImageView {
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
    /**
     * onDraw reuses this calendar to walk the week and resets it to the current time on every
     * draw, so the week it walks follows the clock.
     */
    public final Calendar calendar = Calendar.getInstance();
    public final float strokeWidth;
    public final float padding;
    public final float labelOffset;
    public final float spacingSmall;
    public final float textSize;
    public final float headerSpacing;
    public final float headerSpacingBottom;
    public final float labelSpacing;

    public float chartBottom;
    public float chartTop;
    public float chartRight;
    /**
     * A raw map keyed by Calendar.DAY_OF_WEEK numbers, boxed to Integer on lookup. onDraw casts
     * each value to BloodOxygenEntity, so an entry of any other type throws ClassCastException
     * there.
     */
    public Map values;
    public String[] dayNames;
    public int[] dayOfWeekCodes;
    /**
     * The number of grid intervals between startY and chartTop. Each interval stands for 10 units,
     * so the default of 15 with maxValue 180 gives labels from 180 down to 30.
     */
    public float gridSteps = 15;
    public int minValue;
    public int maxValue = 180;
    /**
     * When true, points and segments are collected into Paths and drawn in two calls; when false,
     * each one is drawn straight to the canvas. The constructor sets it true from API 23.
     */
    public boolean usePath = false;
    public final float startX;
    public final float startY;

    public BloodOxygenWeeklyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) usePath = true;
        // The hardware layer gives clearPaint's DST_OUT mode a layer of this view's own to erase
        // from.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        strokeWidth = prN_2.if__2(getContext(),1);
        padding = prN_2.if__2(getContext(),2);
        labelOffset = prN_2.if__2(getContext(),3);
        spacingSmall = prN_2.if__2(getContext(),4);
        textSize = prN_2.if__2(getContext(),10);
        headerSpacing = prN_2.if__2(getContext(),14);
        headerSpacingBottom = prN_2.if__2(getContext(),18);
        labelSpacing = prN_2.if__2(getContext(),12);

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
        pointPaint.setStrokeWidth(spacingSmall);

        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        // Dashes and gaps are both spacingSmall long.
        float[] intervals = {spacingSmall, spacingSmall};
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
        startY = prN_2.if__2(getContext(), 12);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The color is recomputed on every attach from prN_2.continue_ and the paint's current
        // color, so a second attach passes in the result of the first rather than the color set in
        // the constructor.
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a non-null, non-empty map counts as data. Without it, the grid lines and their
        // value labels are skipped and the not-available text is drawn.
        final boolean hasData = values != null && !values.isEmpty();

        // chartBottom leaves headerSpacing plus padding under the x-axis for the day labels.
        // chartTop, the lowest grid line, sits labelSpacing above that axis.
        chartBottom = getHeight() - headerSpacing - padding;
        chartTop = chartBottom - labelSpacing;
        chartRight = getWidth() - padding;
        canvas.drawLine(startX, strokeWidth, startX, chartBottom, axisPaint);

        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        float gridStepY = (chartTop - startY) / gridSteps;

        if (hasData) {
            // i runs from 0 to gridSteps inclusive, so 15 steps draw 16 lines. Line i sits at
            // startY + i * gridStepY and is labelled maxValue - 10 * i.
            for (int i = 0; i <= gridSteps; i++) {
                float y1 = startY + gridStepY * i;

                // Labels are right-aligned at headerSpacingBottom, so this tick runs from the
                // label's right edge to the y-axis.
                canvas.drawLine(headerSpacingBottom, y1, startX, y1, axisPaint);

                gridPath.reset();
                // Each dashed line starts spacingSmall to the right of the y-axis. gridPath is
                // borrowed for this and is reset again before the points are plotted.
                gridPath.moveTo(startX + spacingSmall, y1);
                gridPath.lineTo(chartRight, y1);

                // Each grid line gets its own alpha, taken from prN_2.interface_ of its index.
                gridPaint.setAlpha(prN_2.interface_(i));
                canvas.drawPath(gridPath, gridPaint);

                canvas.drawText(
                    (maxValue - 10 * i) + " ",
                    headerSpacingBottom,
                    y1 + spacingSmall,
                    labelPaint
                );
            }
        }

        // The x-axis stops plotMarginDimen short of chartRight.
        canvas.drawLine(
            startX,
            chartBottom,
            chartRight - getResources().getDimension(R.dimen.plotMarginDimen),
            chartBottom,
            axisPaint
        );

        labelPaint.setTextAlign(Paint.Align.CENTER);

        // Eight steps across the plot width place the seven days at steps 1 to 7, which leaves one
        // empty step at each end.
        float stepX = (chartRight - startX) / 8;

        // Only dayNames and values are null-checked here; dayOfWeekCodes must be set whenever
        // values is, or this loop throws.
        if (dayNames != null) {
            for (int i = 0; i < 7; i++) {
                float x = startX + stepX * (i + 1);
                canvas.drawLine(x, chartBottom, x, chartBottom + spacingSmall, axisPaint);

                // A label is drawn at full opacity when the map has a reading for
                // dayOfWeekCodes[i], and dimmed to alpha 100 otherwise. Labels stay dimmed
                // whenever values is null.
                if (values != null && values.get(dayOfWeekCodes[i]) != null) labelPaint.setAlpha(255);
                else labelPaint.setAlpha(100);

                // The label baseline sits padding above the canvas bottom, below the ticks.
                canvas.drawText(dayNames[i], x, canvas.getHeight() - padding, labelPaint);
            }
        }

        if (hasData) {
            // Each grid step covers 10 units, which gives pixels per unit of value. With the
            // defaults, 180 lands on startY and 30 lands on startY + 150 * (chartTop - startY) /
            // 150, which is chartTop.
            float gridStepYforValue = (chartTop - startY) / (gridSteps * 10);

            gridPath.reset();
            linePath.reset();

            calendar.setTimeInMillis(System.currentTimeMillis());
            // This moves to the locale's first weekday of the current week, so i = 1 is that day,
            // drawn under dayNames[0]. dayNames and dayOfWeekCodes must list the days in this same
            // order for labels, dimming and points to line up.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

            NamedPair[] pairs = new NamedPair[7];

            float prevX = -1;
            float prevY = -1;

            for (int i = 1; i <= 7; i++) {
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

                BloodOxygenEntity item = (BloodOxygenEntity) values.get(dayOfWeek);
                if (item != null) {
                    int value = item.value;
                    // The value is clamped into 30 to maxValue before it is plotted and labelled.
                    // For example, 195 shows as 180 on the top line and 20 shows as 30 on the
                    // bottom line.
                    if (value > maxValue) value = maxValue;
                    else if (value < 30) value = 30;
                    String valueText = String.valueOf(value);

                    float y = startY + (maxValue - value) * gridStepYforValue;
                    // startX + i * stepX is the same x as the tick for dayNames[i - 1].
                    float x = startX + (i * stepX);

                    if (usePath) {
                        // Each point becomes a zero-size oval in gridPath, and all of them are
                        // drawn later in one call with pointPaint.
                        gridPath.addOval(x, y, x, y, Path.Direction.CW);
                        // -1 marks that no earlier reading has been plotted. The first reading
                        // starts linePath at its point and later ones extend it, so a day without
                        // a reading is bridged by one straight segment.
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
                        // empty days the same way.
                        if (prevX != -1) canvas.drawLine(prevX, prevY, x, y, linePaint);
                        prevX = x;
                        prevY = y;
                    }
                    // The value label sits labelOffset above its point. A day without a reading
                    // leaves its slot null.
                    pairs[i - 1] = new NamedPair(valueText, x, y - labelOffset);
                }

                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }

            // The line is drawn before the dots so the dots sit on top of it.
            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, linePaint);
            }
            if (!gridPath.isEmpty()) {
                canvas.drawPath(gridPath, pointPaint);
            }

            // Labels are drawn after the line and dots so the clearPaint pass has something to cut
            // into. Each label is cut first and filled second; the other order would erase the
            // fill.
            for (NamedPair pair : pairs) {
                if (pair != null) {
                    canvas.drawText(pair.label, pair.first, pair.second, clearPaint);
                    canvas.drawText(pair.label, pair.first, pair.second, valuePaint);
                }
            }
        } else {
            Rect rect = new Rect();
            // The bounds come from the first three characters of the not-available string,
            // measured with labelPaint, so that string needs at least three characters.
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
     * The array needs at least seven entries, since onDraw reads indexes 0 to 6 as keys into
     * values to decide which labels to dim.
     */
    public void setDayOfWeek(int[] dayOfWeek) {
        this.dayOfWeekCodes = dayOfWeek;
    }

    /**
     * The array needs at least seven names in display order. A null value skips the day ticks and
     * labels entirely.
     */
    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }
}
