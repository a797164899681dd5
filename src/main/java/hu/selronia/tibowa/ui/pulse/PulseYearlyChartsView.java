/*
 * Draws a pulse line chart with one column per month name, taking its points from
 * PulseWeeklyDataAlt.pulseEntries by index. setData derives the value scale (maxValue and
 * gridSteps) from the two index fields of the data. setMonthNames supplies the column labels, and
 * onDraw uses the month count as the number of columns. Styling matches a fixed Paint set built in
 * the constructor, and geometry is recomputed on each draw. When there is no data or no entries
 * list, only the axes, month ticks and a no-info message are drawn.
 */
package hu.selronia.tibowa.ui.pulse;

import app.chart.label.NamedPair;

import app.chart.paint.Utils;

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

import androidx.appcompat.widget.AppCompatImageView;

import app.pulse.PulseWeeklyDataAlt;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.PulseEntity;

public class PulseYearlyChartsView extends AppCompatImageView {

    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path gridPath = new Path();
    public final Path linePath = new Path();
    public final float strokeThin;
    public final float padding;
    public final float labelOffset;
    public final float dashSize;
    public final float textSize;
    public final float bottomOffset;
    public final float bottomMargin;
    public final float leftMargin;
    public final float leftEdge;
    public final float topMargin;
    /**
     * Null until setData runs; onDraw treats a null value or a null pulseEntries list as no data.
     */
    public PulseWeeklyDataAlt yearData;
    public int minPulse;
    public float baseY;
    /**
     * Replaced by setData; these defaults only matter before data arrives, when the grid is not
     * drawn.
     */
    public float gridSteps = 15f;
    public int maxValue = 180;
    public String[] monthNames;
    public boolean useOvals;
    public float plotTop;
    public float plotRight;

    public PulseYearlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvals = true;
        }
        // The hardware layer confines the DST_OUT erase of labelBgPaint to this view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        strokeThin = prN_2.if__2(getContext(), 1);
        padding = prN_2.if__2(getContext(), 2);
        labelOffset = prN_2.if__2(getContext(), 3);
        dashSize = prN_2.if__2(getContext(), 4);
        textSize = prN_2.if__2(getContext(), 10);
        bottomOffset = prN_2.if__2(getContext(), 12);
        bottomMargin = prN_2.if__2(getContext(), 14);
        leftMargin = prN_2.if__2(getContext(), 18);
        leftEdge = prN_2.if__2(getContext(), 22);
        topMargin = prN_2.if__2(getContext(), 12);

        final int backgroundColor = prN_2.implements_(getContext());
        final int lineColor = prN_2.synchronized_(getContext());
        final int textColor = prN_2.instanceof_(getContext());

        // AXIS
        axisPaint.setColor(backgroundColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        // LINE
        Utils.applyColorAndStyle(axisPaint, strokeThin, linePaint, lineColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeThin);

        // POINT
        pointPaint.setColor(textColor);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // The dot size of every data point comes from this stroke width with round caps.
        pointPaint.setStrokeWidth(dashSize);

        // GRID
        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeThin);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dashSize, dashSize}, 0));

        // LABELS
        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(textSize);

        // VALUE ABOVE THE POINT
        valuePaint.setColor(textColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        // CUTS OUT THE CHART BEHIND THE VALUE TEXT
        labelBgPaint.setColor(textColor);
        // DST_OUT clears the chart under the value text's stroke outline, leaving a gap for the
        // filled text drawn over it.
        labelBgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        labelBgPaint.setStyle(Paint.Style.STROKE);
        labelBgPaint.setHinting(Paint.HINTING_ON);
        labelBgPaint.setTextSize(textSize);
        labelBgPaint.setStrokeWidth(padding);
        labelBgPaint.setFakeBoldText(true);
        labelBgPaint.setTextAlign(Paint.Align.CENTER);

        // NO DATA TEXT
        emptyPaint.setColor(textColor);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setHinting(Paint.HINTING_ON);
        emptyPaint.setTextSize(prN_2.if__2(getContext(), 16));
        emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
    }

    public void setData(PulseWeeklyDataAlt yearData) {
        this.yearData = yearData;

        // minPulse is set from maxIndex and maxValue from minIndex, exactly as named here; the
        // grid spans from the floor of the first to the ceiling of the second.
        minPulse = yearData.maxIndex;

        // Rounds up to a multiple of 10; for example, 87 becomes 90.
        maxValue = (int) (Math.ceil(((float) yearData.minIndex / 10f)) * 10);

        final int minValue = (int) (Math.floor(((float) minPulse / 10f)) * 10);
        // Counts the 10-unit rows; for example, 90 - 80 gives 1.
        int size = (maxValue - minValue) / 10;
        gridSteps = size;
        // Grids under 3 steps are widened by raising the top by 10 and adding a step; for example,
        // 90 over 80 becomes 100 with 2 steps.
        if (gridSteps < 3) {
            this.maxValue += 10;
            this.gridSteps++;
        }

        // A second step is added without moving maxValue, so the example ends at 3 steps labelled
        // 100 down to 70; a zero size ends at 2 steps.
        if (gridSteps < 3) {
            this.gridSteps++;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    public void setMonthNames(String[] monthNames) {
        this.monthNames = monthNames;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the presence of the list is checked here; an empty list still counts as data.
        final boolean isEmpty = yearData == null || yearData.pulseEntries == null;

        this.baseY = getHeight() - bottomMargin - padding;
        this.plotTop = baseY - bottomOffset;
        this.plotRight = getWidth() - padding;

        // AXIS + GRID
        // Y AXIS
        canvas.drawLine(leftEdge, strokeThin, leftEdge, baseY, axisPaint);
        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        // Row spacing in pixels; gridSteps must be non-zero here, which setData ensures whenever
        // data is present.
        final float ratio = (plotTop - topMargin) / gridSteps;

        if (!isEmpty) {
            // The inclusive bound draws gridSteps + 1 rows, labelled maxValue, maxValue - 10 and
            // so on down.
            for (int i = 0; i <= gridSteps; i++) {
                final float y = topMargin + (ratio * i);

                canvas.drawLine(leftMargin, y, leftEdge, y, axisPaint);

                gridPath.reset();
                gridPath.moveTo(leftEdge + dashSize, y);
                gridPath.lineTo(plotRight, y);
                gridPaint.setAlpha(prN_2.interface_(i));

                canvas.drawPath(gridPath, gridPaint);
                canvas.drawText((maxValue - (i * 10)) + " ", leftMargin, y + dashSize, labelPaint);
            }
        }

        // X AXIS
        canvas.drawLine(leftEdge, baseY, plotRight - getResources().getDimension(R.dimen.padding_normal), baseY, axisPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        final float width = plotRight - leftEdge;
        // Thirteen columns place twelve month names at columns 1 to 12, with a margin column at
        // each side.
        final float columnWidth = width / 13F;

        if (monthNames != null) {
            for (int i = 0; i < monthNames.length; i++) {
                final float x = leftEdge + ((i + 1) * columnWidth);

                canvas.drawLine(x, baseY, x, baseY + dashSize, axisPaint);

                // An entry at the same index as the month name keeps the label opaque; a null
                // entry dims it to alpha 100.
                if (yearData.pulseEntries.get(i) != null) {
                    labelPaint.setAlpha(255);
                } else {
                    labelPaint.setAlpha(100);
                }

                canvas.drawText(monthNames[i], x, getHeight() - padding, labelPaint);
            }
        }
        // END OF AXIS + GRID

        // CHART
        if (!isEmpty) {
            final float range = plotTop - topMargin;
            final float rangeSize = gridSteps * 10;
            // Pixels per pulse unit over the whole grid: with a 240 px range and 3 steps, 240 / 30
            // gives 8 px per unit.
            final float ratioValue = range / rangeSize;

            gridPath.reset();
            linePath.reset();

            // The column count follows monthNames, so it must be set whenever data is present, and
            // pulseEntries needs at least as many slots.
            final int noOfDays = monthNames.length;
            PulseEntity entity;
            String value;
            float lastX = -1f;
            float lastY = -1f;
            final NamedPair[] labels = new NamedPair[noOfDays];

            for (int i = 0; i < noOfDays; i++) {
                entity = (PulseEntity) yearData.pulseEntries.get(i);

                if (entity != null) {
                    int curValue = entity.value;

                    // Values are clamped to the range 30 to maxValue; note that the grid can end
                    // above 30, so a low value may fall below plotTop.
                    if (curValue > maxValue) {
                        curValue = maxValue;
                    } else if (curValue < 30){
                        curValue = 30;
                    }

                    value = String.valueOf(curValue);
                    // Measured down from the top row: with maxValue 100 and 8 px per unit, a value
                    // of 80 maps to topMargin + 160.
                    float y = topMargin + (ratioValue * (maxValue - curValue));
                    float x;

                    x = leftEdge + (columnWidth  * (i + 1));

                    if (useOvals) {
                        // Each point is added as a zero-size oval so that the single pointPaint
                        // stroke later renders all dots at once.
                        gridPath.addOval(x, y, x, y, Path.Direction.CW);
                        if (lastX == -1f) {
                            gridPath.setLastPoint(x, y);
                            // The first present month starts linePath; months with null entries
                            // are skipped, and the line bridges them.
                            linePath.setLastPoint(x, y);
                        } else {
                            linePath.lineTo(x, y);
                        }
                    } else {
                        // Direct drawing path: each dot is drawn at once, and a segment joins it
                        // to the previous present month.
                        canvas.drawPoint(x, y, pointPaint);
                        if (lastX != -1f) {
                            canvas.drawLine(lastX, lastY, x, y, linePaint);
                        }
                    }

                    // Labels are kept per month and drawn after the chart so that their DST_OUT
                    // outline removes the lines beneath them.
                    labels[i] = new NamedPair(value, x, y - labelOffset);
                    lastX = x;
                    lastY = y;
                }
            }

            if (!linePath.isEmpty()) {
                // The line is drawn before the dots, so the dots cover the line joints.
                canvas.drawPath(linePath, linePaint);
            }

            if (!gridPath.isEmpty()) {
                canvas.drawPath(gridPath, pointPaint);
            }

            for (int i = 0; i < labels.length; i++) {
                final NamedPair label = labels[i];

                if (label != null) {
                    // The erase stroke precedes the fill; the opposite order would cut away the
                    // text just drawn.
                    canvas.drawText(label.label, label.first, label.second, labelBgPaint);
                    canvas.drawText(label.label, label.first, label.second, valuePaint);
                }
            }
        } else {
            final Rect bounds = new Rect();
            // The bounds come from only the first three characters, so the message must be at
            // least that long.
            labelPaint.getTextBounds(getContext().getString(R.string.no_info), 0, 3, bounds);
            // Horizontal position is computed from plotRight and leftEdge by the helper; the
            // vertical position is half of baseY, adjusted by the measured text center.
            canvas.drawText(getContext().getString(R.string.no_info), Utils.scaleFloat(plotRight, leftEdge, 2f, leftEdge), baseY / 2 + bounds.exactCenterY(), emptyPaint);
        }
    }
}
