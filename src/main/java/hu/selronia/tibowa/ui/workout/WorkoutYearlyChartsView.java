/*
 * Draws a per-month line chart of workout durations on top of the image view. It shows ten dashed,
 * time-labelled grid lines, one x slot per entry of monthNames, and a point for each month whose
 * entry in data.pulseEntries is non-null. The points are joined in month order, and their
 * formatted durations alternate above and below them. setData must come first: it fixes both the
 * top label and the scale span from the holder's endTime, and onDraw also reads the holder's
 * startTime and entries. The first data block of onDraw stores plotBottom, and the second block
 * reuses it for the value scale. Without a holder or entry list, a centered no-data message
 * replaces the grid, points and values.
 */
package hu.selronia.tibowa.ui.workout;

import app.chart.label.NamedPair;

import app.chart.paint.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthYearModel;

import app.workout.WorkoutWeeklyDataHolder;

public class WorkoutYearlyChartsView extends AppCompatImageView {

    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valueOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path gridPath = new Path();
    public final Path linePath = new Path();
    /**
     * Ten value-axis steps, dividing both maxDuration and the plot height between topMargin and
     * plotBottom.
     */
    public final float gridLineCount = 10.0F;

    /**
     * Milliseconds at the top grid line, assigned only by setData from endTime.
     */
    public long baseDuration;
    /**
     * Supplies startTime, endTime and pulseEntries. Entries are read by month index from 0, and a
     * null entry means that month has no point.
     */
    public WorkoutWeeklyDataHolder data;
    public long maxDuration;
    public final float strokeWidth;
    public final float margin;
    public final float labelOffset;
    public final float tickLength;
    public final float textSize;
    /**
     * Extra room reserved under the plot when small values may appear, and the downward offset of
     * odd-indexed value labels.
     */
    public final float lowerLabelOffset;
    public final float bottomLabelSpace;
    public float chartBottom;
    public float chartRight;
    public final float leftMargin;
    public final float topMargin;
    public String[] monthNames;

    public boolean useOvalPath = false;
    /**
     * Lower edge of the value scale. It is set in the first data block of onDraw and read in the
     * second, so that order must be kept.
     */
    public float plotBottom;

    public WorkoutYearlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The hardware layer keeps the DST_OUT erasing of value-label halos inside this view's
        // layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // on API 23+ points and connecting lines are collected into paths and drawn at once
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.useOvalPath = true;
        }

        // Spacing values all come from one helper with the arguments 1, 2, 3, 4, 12 and 14, and
        // are final once built.
        strokeWidth = prN_2.if__2(getContext(), 1);
        margin = prN_2.if__2(getContext(), 2);
        labelOffset = prN_2.if__2(getContext(), 3);
        this.tickLength = prN_2.if__2(getContext(), 4);
        this.textSize = prN_2.if__2(getContext(), 10);
        this.lowerLabelOffset = prN_2.if__2(getContext(), 12);
        bottomLabelSpace = prN_2.if__2(getContext(), 14);

        final int axisColor = prN_2.implements_(getContext());

        final int valueTextColor = prN_2.instanceof_(getContext());

        final int lineColor = prN_2.synchronized_(getContext());

        this.axisPaint.setColor(axisColor);
        this.axisPaint.setStyle(Style.STROKE);
        this.axisPaint.setStrokeCap(Paint.Cap.BUTT);
        this.axisPaint.setStrokeJoin(Paint.Join.MITER);

        // The line paint gets its color and stroke through Utils alongside the axis paint. Round
        // caps and joins follow so segments join smoothly.
        Utils.applyColorAndStyle(this.axisPaint, strokeWidth, this.linePaint, lineColor, Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint.setStrokeWidth(strokeWidth);

        this.pointPaint.setColor(valueTextColor);
        Utils.applyStrokeStyle(this.pointPaint, Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // Round caps with width tickLength turn each plotted point into a dot of that diameter.
        this.pointPaint.setStrokeWidth(tickLength);

        this.gridPaint.setColor(prN_2.volatile_(getContext()));
        this.gridPaint.setStyle(Style.STROKE);
        this.gridPaint.setStrokeCap(Paint.Cap.BUTT);
        this.gridPaint.setStrokeWidth(this.strokeWidth);
        // Dash and gap are both tickLength long.
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0));

        this.labelPaint.setColor(prN_2.strictfp_(getContext()));
        this.labelPaint.setStyle(Style.FILL_AND_STROKE);
        this.labelPaint.setTextSize(this.textSize);

        this.valuePaint.setColor(valueTextColor);
        this.valuePaint.setStyle(Style.FILL);
        this.valuePaint.setHinting(Paint.HINTING_ON);
        this.valuePaint.setTextSize(this.textSize);
        this.valuePaint.setFakeBoldText(true);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);

        this.valueOutlinePaint.setColor(valueTextColor);
        // Stroking a label with DST_OUT and width margin clears the chart pixels around its glyphs
        // before the fill pass.
        this.valueOutlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.valueOutlinePaint.setStyle(Paint.Style.STROKE);
        this.valueOutlinePaint.setHinting(Paint.HINTING_ON);
        this.valueOutlinePaint.setTextSize(this.textSize);
        this.valueOutlinePaint.setStrokeWidth(margin);
        this.valueOutlinePaint.setFakeBoldText(true);
        this.valueOutlinePaint.setTextAlign(Paint.Align.CENTER);

        this.emptyTextPaint.setColor(valueTextColor);
        this.emptyTextPaint.setStyle(Style.FILL);
        this.emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        this.emptyTextPaint.setHinting(Paint.HINTING_ON);
        this.emptyTextPaint.setTextSize(prN_2.if__2(getContext(), 16));
        this.emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        this.leftMargin = prN_2.if__2(getContext(), 44);
        this.topMargin = prN_2.if__2(getContext(), 12);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputes the line color from this view and the current color on each attach, so
        // repeated attaches build on the previous result.
        this.linePaint.setColor(prN_2.continue_(this, this.linePaint.getColor()));
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Only a missing holder or a missing entry list counts as empty here. An entry list whose
        // entries are all null still draws the grid.
        final boolean dataEmpty = this.data == null || this.data.pulseEntries == null;

        this.chartBottom = getHeight() - this.bottomLabelSpace - this.margin;
        this.chartRight = getWidth() - this.margin;


        // vertical
        canvas.drawLine(this.leftMargin, this.strokeWidth, this.leftMargin, this.chartBottom, this.axisPaint);

        // y-ticks
        this.labelPaint.setAlpha(0xff);
        this.labelPaint.setTextAlign(Paint.Align.RIGHT);
        final Path gridPath = this.gridPath;
        if (!dataEmpty) {
            final long duration = this.maxDuration;
            final float durationIncrement = duration / this.gridLineCount;

            // When startTime is below one grid step, the plot is lifted by lowerLabelOffset so
            // labels placed below low points stay above the axis. Example: with maxDuration 600000
            // the step is 60000, and a startTime of 30000 lifts it.
            final float lowerOffset = this.data.startTime < durationIncrement ? this.lowerLabelOffset : 0.0F;
            this.plotBottom = (this.chartBottom - lowerOffset);

            final float contentHeight = this.plotBottom - this.topMargin;
            final float distance = contentHeight / this.gridLineCount;

            // metricsDrawn always equals i. It only drives the grid alpha.
            for (int i = 0, metricsDrawn = 0; i < this.gridLineCount; ++i, ++metricsDrawn) {
                final float y = (float) i * distance + this.topMargin;

                canvas.drawLine(this.leftMargin - this.tickLength, y, this.leftMargin, y, this.axisPaint);

                gridPath.reset();
                gridPath.moveTo(this.leftMargin + this.tickLength, y);
                gridPath.lineTo(this.chartRight, y);
                this.gridPaint.setAlpha(prN_2.interface_(metricsDrawn));
                canvas.drawPath(gridPath, this.gridPaint);

                // Row labels count down in seconds from baseDuration in steps of a tenth of
                // maxDuration. Row 0 is the full value and row 9 is one step.
                final long item = (long) ((this.baseDuration - (durationIncrement * i)) / 1000);
                final String text = DateUtils.formatElapsedTime(item) + " ";
                canvas.drawText(text, this.leftMargin - this.tickLength, this.tickLength + y, this.labelPaint);

            }
        }

        // horizontal
        final float yAxisLabelWidth = getResources().getDimension(R.dimen.menu_width);
        // The axis ends the menu_width dimension before chartRight, while the grid lines reach
        // chartRight.
        canvas.drawLine(this.leftMargin, this.chartBottom, this.chartRight - yAxisLabelWidth, this.chartBottom, this.axisPaint);

        // x-ticks
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        final float xMax = this.chartRight - this.leftMargin;
        // Thirteen slots let twelve months sit at slots 1 to 12 with a gap at each end.
        final float distance = xMax / 13.0F;
        if (this.monthNames != null) {

            for (int i = 0; i < this.monthNames.length; ++i) {
                final float x = this.leftMargin + distance * (i + 1);

                canvas.drawLine(x, this.chartBottom, x, this.chartBottom + this.tickLength, this.axisPaint);

                // Whenever monthNames is set, data and its entry list must be non-null, and there
                // must be one entry per month name.
                if (this.data.pulseEntries.get(i) != null) {
                    this.labelPaint.setAlpha(0xff);
                } else {
                    this.labelPaint.setAlpha(0x64);
                }
                // Months without an entry get alpha 0x64, so they look dimmed next to months with
                // data.
                canvas.drawText(this.monthNames[i], x, this.getHeight() - this.margin, this.labelPaint);
            }
        }

        if (!dataEmpty) {
            final float contentHeight = this.plotBottom - this.topMargin;
            final float duration = this.maxDuration;

            // Example: with a 180 px plot and maxDuration 600000, one minute takes 18 px.
            final float yScale = contentHeight / duration;

            gridPath.reset();
            final Path linePath = this.linePath;
            linePath.reset();

            float prevX = -1.0F;
            float prevY = -1.0F;

            // One label slot per month. This block needs monthNames to be set, since it sizes the
            // loop.
            final NamedPair[] namedPairs = new NamedPair[this.monthNames.length];
            for (int i = 0; i < this.monthNames.length; ++i) {
                final WorkoutEntityWeekMonthYearModel pulseEntity = (WorkoutEntityWeekMonthYearModel) this.data.pulseEntries.get(i);
                if (pulseEntity == null) {
                    // With no calendar involved, the index alone positions each month, so skipping
                    // needs no other bookkeeping.
                    continue;
                }

                final long item = pulseEntity.duration;

                final String text = DateUtils.formatElapsedTime(item / 1000);
                final float y = this.topMargin + (this.baseDuration - item) * yScale;
                // Uses i + 1 so each point lines up with its month's tick mark.
                final float x = this.leftMargin + (float) (i + 1) * distance;

                if (this.useOvalPath) {
                    // gridPath is reused from the grid loop to gather zero-size ovals that
                    // pointPaint draws as dots in one call.
                    gridPath.addOval(x, y, x, y, Direction.CCW);
                    if (prevX == -1) {
                        gridPath.setLastPoint(x, y);
                        // setLastPoint on the empty linePath starts it at the first point, and
                        // later points extend it with lineTo.
                        linePath.setLastPoint(x, y);
                    } else {
                        linePath.lineTo(x, y);
                    }
                } else {
                    canvas.drawPoint(x, y, this.pointPaint);

                    if (prevX != -1) {
                        canvas.drawLine(prevX, prevY, x, y, this.linePaint);
                    }
                }

                // Labels alternate so neighbouring months do not overlap: index 0 sits labelOffset
                // above its point, index 1 sits lowerLabelOffset below, and so on.
                if (i % 2 == 0) {
                    namedPairs[i] = new NamedPair(text, x, y - this.labelOffset);
                } else {
                    namedPairs[i] = new NamedPair(text, x, y + this.lowerLabelOffset);
                }

                prevX = x;
                prevY = y;
            }

            if (!linePath.isEmpty()) {
                // The line goes down first so the dots drawn next cover its joints.
                canvas.drawPath(linePath, this.linePaint);
            }

            if (!gridPath.isEmpty()) {
                canvas.drawPath(gridPath, this.pointPaint);
            }

            for (final NamedPair namedPair : namedPairs) {
                if (namedPair == null) {
                    continue;
                }
                // Outline first to clear a halo, then fill inside it.
                canvas.drawText(namedPair.label, namedPair.first, namedPair.second, this.valueOutlinePaint);
                canvas.drawText(namedPair.label, namedPair.first, namedPair.second, this.valuePaint);
            }
        } else {
            final Rect rect = new Rect();
            // The baseline offset is measured from the first three characters with labelPaint, so
            // the message needs at least three characters.
            this.labelPaint.getTextBounds(this.getContext().getString(R.string.IDS_MW_BODY_NO_DATA), 0, 3, rect);

            final String str = getContext().getString(R.string.IDS_MW_BODY_NO_DATA);
            // Horizontal position comes from Utils.scaleFloat over the plot edges, and the
            // vertical position from half of chartBottom.
            final float x = Utils.scaleFloat(this.chartRight, this.leftMargin, 2.0F, this.leftMargin);
            final float y = this.chartBottom / 2;
            final float textY = y + rect.exactCenterY();
            canvas.drawText(str, x, textY, this.emptyTextPaint);
        }
    }

    public void setData(final WorkoutWeeklyDataHolder data) {
        // data must be non-null. Both baseDuration and maxDuration become endTime, so a month
        // whose duration equals endTime sits exactly on topMargin.
        this.data = data;

        final long start = data.startTime;
        this.baseDuration = this.maxDuration = data.endTime;
    }

    public void setMonthNames(final String[] monthNames) {
        // Its length sets both the number of x labels and how many entries onDraw reads from
        // pulseEntries.
        this.monthNames = monthNames;
    }
}
