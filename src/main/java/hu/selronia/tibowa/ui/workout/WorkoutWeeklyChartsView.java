/*
 * Draws a one-week line chart of workout durations on top of the image view. It shows a vertical
 * axis with ten dashed, time-labelled grid lines and a horizontal axis with seven day labels. Each
 * day that has an entry in dataMap gets a point, the points are joined in week order, and each
 * point carries its formatted duration. Callers set dataMap, maxDuration and baseDuration directly
 * as fields, and supply the labels through setDayNames and setDayOfWeek. onDraw reads all of them
 * on every pass and recomputes the chart bounds from the current view size. When dataMap is null
 * or empty, the grid, points and values are skipped and a centered no-data message is drawn
 * instead.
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

import java.util.Calendar;
import java.util.Map;

public class WorkoutWeeklyChartsView extends AppCompatImageView {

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
     * Number of grid steps on the value axis. onDraw divides both maxDuration and the plot height
     * by it, so it yields ten tick and grid lines, from topMargin down to one step above
     * chartBottom.
     */
    public final float gridLineCount = 10;

    /**
     * Keys are Calendar.DAY_OF_WEEK values and values are cast to WorkoutEntityWeekMonthYearModel
     * in onDraw. A missing key means that day gets no point, no value label and a dimmed day
     * label.
     */
    public Map dataMap;
    public final Calendar calendar;
    /**
     * Full span of the value axis in milliseconds. The plot height divided by it gives pixels per
     * millisecond, and a tenth of it is the step between grid labels.
     */
    public long maxDuration;
    /**
     * Milliseconds shown at the top grid line. A duration equal to it lands on topMargin, and
     * smaller durations sit proportionally lower.
     */
    public long baseDuration;
    /**
     * Calendar day constants, one per slot of dayNames and in the same order. onDraw uses them
     * only to decide which day labels are dimmed.
     */
    public int[] dayOfWeek;
    public String[] dayNames;
    public final float strokeWidth;
    public final float margin;
    public final float labelOffset;
    public final float tickLength;
    public final float textSize;
    public final float bottomLabelSpace;
    public final float leftMargin;
    public final float topMargin;
    /**
     * Both bounds are recomputed at the start of every onDraw from the current width and height,
     * so a resized view draws with fresh bounds.
     */
    public float chartBottom;
    public float chartRight;

    /**
     * Chooses between collecting points and the joining line into paths (true) and drawing each
     * point and segment directly on the canvas (false).
     */
    public boolean useOvalPath = false;

    public WorkoutWeeklyChartsView(Context context, AttributeSet attrs) {

        super(context, attrs, 0);
        // The hardware layer gives valueOutlinePaint's DST_OUT mode the view's own layer to erase
        // within, so it cuts halos into the chart rather than into whatever lies beneath the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // on API 23+ points and connecting lines are collected into paths and drawn at once
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvalPath = true;
        }

        this.calendar = Calendar.getInstance();

        // All spacing values come from the same helper with the arguments 1, 2, 3, 4 and 14, and
        // are final for the view's lifetime.
        strokeWidth = prN_2.if__2(getContext(), 1);
        margin = prN_2.if__2(getContext(), 2);
        labelOffset = prN_2.if__2(getContext(), 3);
        tickLength = prN_2.if__2(getContext(), 4);
        textSize = prN_2.if__2(getContext(), 10);
        bottomLabelSpace = prN_2.if__2(getContext(), 14);

        final int axisColor = prN_2.implements_(getContext());

        final int valueTextColor = prN_2.instanceof_(getContext());

        final int lineColor = prN_2.synchronized_(getContext());

        this.axisPaint.setColor(axisColor);
        this.axisPaint.setStyle(Style.STROKE);
        this.axisPaint.setStrokeCap(Paint.Cap.BUTT);
        this.axisPaint.setStrokeJoin(Paint.Join.MITER);

        // The line paint gets its color and stroke style through Utils together with the axis
        // paint and stroke width. Round caps and joins are then set so the segments meet smoothly
        // at each point.
        Utils.applyColorAndStyle(this.axisPaint, this.strokeWidth, this.linePaint, lineColor, Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint.setStrokeWidth(this.strokeWidth);

        this.pointPaint.setColor(valueTextColor);
        Utils.applyStrokeStyle(this.pointPaint, Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // A stroke width of tickLength with the round cap set above makes each point a round dot
        // of that diameter.
        this.pointPaint.setStrokeWidth(this.tickLength);

        this.gridPaint.setColor(prN_2.volatile_(getContext()));
        this.gridPaint.setStyle(Style.STROKE);
        this.gridPaint.setStrokeCap(Paint.Cap.BUTT);
        this.gridPaint.setStrokeWidth(this.strokeWidth);
        // Grid lines are dashed with equal dash and gap lengths of tickLength.
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{this.tickLength, this.tickLength}, 0));

        this.labelPaint.setColor(prN_2.strictfp_(getContext()));
        this.labelPaint.setStyle(Style.FILL_AND_STROKE);
        this.labelPaint.setTextSize(textSize);

        this.valuePaint.setColor(valueTextColor);
        this.valuePaint.setStyle(Style.FILL);
        this.valuePaint.setHinting(Paint.HINTING_ON);
        this.valuePaint.setTextSize(this.textSize);
        this.valuePaint.setFakeBoldText(true);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);

        this.valueOutlinePaint.setColor(valueTextColor);
        // DST_OUT erases already drawn pixels where this stroke falls. Stroking each value label
        // with width margin before filling it clears the line and dots behind the text.
        this.valueOutlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.valueOutlinePaint.setStyle(Paint.Style.STROKE);
        this.valueOutlinePaint.setHinting(Paint.HINTING_ON);
        this.valueOutlinePaint.setTextSize(this.textSize);
        this.valueOutlinePaint.setStrokeWidth(this.margin);
        this.valueOutlinePaint.setFakeBoldText(true);
        this.valueOutlinePaint.setTextAlign(Paint.Align.CENTER);

        this.emptyTextPaint.setColor(valueTextColor);
        this.emptyTextPaint.setStyle(Style.FILL);
        this.emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        this.emptyTextPaint.setHinting(Paint.HINTING_ON);
        this.emptyTextPaint.setTextSize(prN_2.if__2(getContext(), 16));
        this.emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        this.leftMargin = prN_2.if__2(getContext(), 42);
        this.topMargin = prN_2.if__2(getContext(), 12);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The line color is recomputed on every attach from this view and the paint's current
        // color, so each attach starts from the result of the previous one.
        this.linePaint.setColor(prN_2.continue_(this, this.linePaint.getColor()));
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final boolean dataEmpty = this.dataMap == null || this.dataMap.isEmpty();

        // Leaves bottomLabelSpace plus margin below the horizontal axis for the tick marks and day
        // labels.
        this.chartBottom = getHeight() - this.bottomLabelSpace - this.margin;
        this.chartRight = getWidth() - this.margin;


        // vertical
        canvas.drawLine(this.leftMargin, this.strokeWidth, this.leftMargin, this.chartBottom, this.axisPaint);

        // y-ticks
        this.labelPaint.setAlpha(0xff);
        this.labelPaint.setTextAlign(Paint.Align.RIGHT);
        final Path gridPath = this.gridPath;
        if (!dataEmpty) {
            // Example: with maxDuration 600000 ms, each step is 60000 ms, and each of the ten rows
            // is a tenth of the plot height.
            final float durationIncrement = this.maxDuration / this.gridLineCount;

            final float distance = (this.chartBottom - this.topMargin) / this.gridLineCount;
            // metricsDrawn always equals i. It only feeds the per-line grid alpha.
            for (int i = 0, metricsDrawn = 0; i < this.gridLineCount; ++i, ++metricsDrawn) {
                final float y = (float) i * distance + this.topMargin;

                canvas.drawLine(this.leftMargin - this.tickLength, y, this.leftMargin, y, this.axisPaint);

                gridPath.reset();
                gridPath.moveTo(this.leftMargin + this.tickLength, y);
                gridPath.lineTo(this.chartRight, y);
                this.gridPaint.setAlpha(prN_2.interface_(metricsDrawn));
                canvas.drawPath(gridPath, this.gridPaint);

                // Each row is labelled with seconds counted down from baseDuration. With
                // baseDuration 600000 and a step of 60000, row 0 reads 600 s ("10:00") and row 9
                // reads 60 s ("01:00").
                final long item = (long) ((this.baseDuration - (durationIncrement * i)) / 1000);
                final String text = DateUtils.formatElapsedTime(item) + " ";
                // Right-aligned against the tick's left end, with the baseline tickLength below
                // the grid line so the text sits roughly level with it.
                canvas.drawText(text, this.leftMargin - this.tickLength, this.tickLength + y, this.labelPaint);

            }
        }

        // horizontal
        final float yAxisLabelWidth = getResources().getDimension(R.dimen.menu_width);
        // The axis stops short of chartRight by the menu_width dimension, while the grid lines run
        // all the way to chartRight.
        canvas.drawLine(this.leftMargin, this.chartBottom, this.chartRight - yAxisLabelWidth, this.chartBottom, this.axisPaint);

        // x-ticks
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        final float xMax = this.chartRight - this.leftMargin;
        // The width is split into eight slots so the seven days sit at slots 1 to 7, leaving a gap
        // at each end.
        final float distance = xMax / 8.0F;
        if (this.dayNames != null) {

            // Both dayNames and dayOfWeek need at least seven entries here. For the labels to
            // match the points, dayOfWeek must also run from the calendar's first day of the week.
            for (int i = 0; i < 7; ++i) {
                final float x = this.leftMargin + distance * (i + 1);

                canvas.drawLine(x, this.chartBottom, x, this.chartBottom + this.tickLength, this.axisPaint);

                // Days with no entry, or with no data map at all, get a dimmed
                // label (alpha 0x64).
                if (this.dataMap != null && this.dataMap.get(this.dayOfWeek[i]) != null) {
                    this.labelPaint.setAlpha(0xff);
                } else {
                    this.labelPaint.setAlpha(0x64);
                }
                canvas.drawText(this.dayNames[i], x, canvas.getHeight() - this.margin, this.labelPaint);
            }
        }

        if (!dataEmpty) {
            final float duration = this.maxDuration;

            final float yScale = (this.chartBottom - this.topMargin) / duration;

            gridPath.reset();
            final Path linePath = this.linePath;
            linePath.reset();

            float prevX = -1.0F;
            float prevY = -1.0F;

            final long now = System.currentTimeMillis();
            final Calendar calendar = this.calendar;
            calendar.setTimeInMillis(now);
            // Moves the calendar to the first day of the current week. The loop then walks seven
            // consecutive days, so slot 1 is that first day whatever its DAY_OF_WEEK number; with
            // Monday first, slot 1 is MONDAY and slot 7 is SUNDAY.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

            final NamedPair[] namedPairs = new NamedPair[7];

            for (int i = 1; i <= 7; ++i) {
                final int day = calendar.get(Calendar.DAY_OF_WEEK);
                final WorkoutEntityWeekMonthYearModel pulseEntity = (WorkoutEntityWeekMonthYearModel) this.dataMap.get(day);
                if (pulseEntity == null) {
                    // The calendar must advance before skipping; otherwise the next pass would
                    // read the same day again.
                    calendar.add(Calendar.DAY_OF_WEEK, 1);
                    continue;
                }

                final long item = pulseEntity.duration;

                final String text = DateUtils.formatElapsedTime(item / 1000);
                // Example: with a plot height of 200 px and baseDuration = maxDuration = 600000, a
                // 300000 ms day sits 100 px below topMargin.
                final float y = this.topMargin + (this.baseDuration - item) * yScale;
                final float x = this.leftMargin + (float) i * distance;

                if (this.useOvalPath) {
                    // gridPath, used as scratch for grid lines above, now collects a zero-size
                    // oval per point, which pointPaint strokes into a dot in a single draw.
                    gridPath.addOval(x, y, x, y, Direction.CCW);
                    if (prevX == -1) {
                        gridPath.setLastPoint(x, y);
                        // On the still-empty linePath, setLastPoint acts as a moveTo, so the line
                        // starts at the first point instead of drawing a segment from the origin.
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

                // Value labels are collected into slots 0 to 6 and drawn after the lines and dots
                // so they stay on top. Each sits labelOffset above its point.
                namedPairs[i - 1] = new NamedPair(text, x, y - this.labelOffset);
                prevX = x;
                prevY = y;

                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }

            if (!linePath.isEmpty()) {
                // The line is drawn before the dots so the dots cover the line ends.
                canvas.drawPath(linePath, this.linePaint);
            }

            if (!gridPath.isEmpty()) {
                canvas.drawPath(gridPath, this.pointPaint);
            }

            for (final NamedPair namedPair : namedPairs) {
                if (namedPair == null) {
                    continue;
                }
                // The outline pass erases a halo first, and the fill pass then paints the glyphs
                // into it.
                canvas.drawText(namedPair.label, namedPair.first, namedPair.second, this.valueOutlinePaint);
                canvas.drawText(namedPair.label, namedPair.first, namedPair.second, this.valuePaint);
            }
        } else {
            final Rect rect = new Rect();
            // The vertical offset comes from the bounds of the message's first three characters
            // measured with labelPaint. The string needs at least three characters for this call.
            this.labelPaint.getTextBounds(this.getContext().getString(R.string.IDS_MW_BODY_NO_DATA), 0, 3, rect);

            final String str = getContext().getString(R.string.IDS_MW_BODY_NO_DATA);
            // The message is placed horizontally from the plot edges through Utils.scaleFloat, and
            // vertically at half of chartBottom.
            final float x = Utils.scaleFloat(this.chartRight, this.leftMargin, 2.0F, this.leftMargin);
            final float y = this.chartBottom / 2;
            final float textY = y + rect.exactCenterY();
            canvas.drawText(str, x, textY, this.emptyTextPaint);
        }
    }

    public void setDayNames(final String[] dayNames) {
        // Only the array reference is stored, and it takes effect on the next draw.
        this.dayNames = dayNames;
    }

    public void setDayOfWeek(final int[] dayOfWeek) {
        // Read by onDraw only while dayNames is non-null, and indexed 0 to 6 there.
        this.dayOfWeek = dayOfWeek;
    }
}
