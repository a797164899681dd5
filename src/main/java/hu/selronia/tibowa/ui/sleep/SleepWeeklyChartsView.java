/*
 * Draws a one-week sleep chart as a custom view. It shows an hour axis with dashed grid lines on
 * the left, seven day ticks along the bottom, and a dot, a connecting line and a duration label
 * for each day that has an entry. The setters supply the chart data, the day names and the
 * Calendar day constants, and onDraw reads them together with the current view size on every pass.
 * The hour range comes from the data's start and end times and is shared by the grid labels and
 * the dot heights, so a whole-hour duration lands exactly on its labelled line. Without data or an
 * entries map, the plot is replaced by an empty-state message.
 */
package hu.selronia.tibowa.ui.sleep;

import app.chart.label.NamedPair;

import app.chart.paint.Utils;

import app.sleep.chart.SleepWeeklyData;

import app.util.CalendarDateUtils;

import com.bumptech.glide.prN_2;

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

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import java.time.Duration;

import java.util.Calendar;

public class SleepWeeklyChartsView extends AppCompatImageView {
    public final Path linePath = new Path();
    public final Path curvePath = new Path();
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valueOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes taken from prN_2.if__2 once in the constructor. tickLength also serves as the dash and
     * gap length and as the dot stroke width.
     */
    public final float thinStroke;
    public final float strokeSmall;
    public final float labelOffset;
    public final float tickLength;
    public final float bottomPadding;
    public final float axisX;
    public final float topMargin;
    public final float labelX;

    /**
     * Reused on each draw to walk the current week from the calendar's first day, so onDraw
     * creates no new Calendar.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Entries are keyed by Calendar.DAY_OF_WEEK values. A null object or a null entries map makes
     * onDraw draw the empty state.
     */
    public SleepWeeklyData data;
    /**
     * Parallel to dayNames: dayOfWeek[i] decides whether name i is drawn full or dimmed. For the
     * dimming to match the dots, it should list days in the plot's order, which starts at the
     * calendar's first day of week.
     */
    public int[] dayOfWeek;
    public String[] dayNames;
    /**
     * Bottom of the plot area and usable right edge, recomputed from the view size at the start of
     * every onDraw.
     */
    public float bottomY;
    public float rightX;

    /**
     * Set on API 23 and later. Dots and segments are then collected into two paths and drawn in
     * two calls, instead of one draw call per dot and per segment.
     */
    public boolean useOval;

    public SleepWeeklyChartsView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOval = true;
        }

        // A hardware layer gives the view its own buffer, so the DST_OUT label outline erases
        // pixels only inside this view and not what lies behind it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        thinStroke = prN_2.if__2(getContext(), 1f);
        strokeSmall = prN_2.if__2(getContext(), 2f);
        labelOffset = prN_2.if__2(getContext(), 3f);
        tickLength = prN_2.if__2(getContext(), 4f);
        float labelSize = prN_2.if__2(getContext(), 10f);
        bottomPadding = prN_2.if__2(getContext(), 14f);
        prN_2.if__2(getContext(), 22f);
        labelX = prN_2.if__2(getContext(), 20f);
        prN_2.if__2(getContext(), 19f);
        int lineColor = prN_2.implements_(getContext());
        int pointColor = prN_2.instanceof_(getContext());
        int curveAlpha = prN_2.synchronized_(getContext());

        axisPaint.setColor(lineColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        Utils.applyColorAndStyle(axisPaint, thinStroke, curvePaint, curveAlpha, Paint.Style.STROKE);

        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);
        curvePaint.setStrokeWidth(thinStroke);

        pointPaint.setColor(pointColor);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // Dots are round-capped strokes, so tickLength sets their diameter.
        pointPaint.setStrokeWidth(tickLength);

        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(thinStroke);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0));

        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(labelSize);

        valuePaint.setColor(pointColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setHinting(Paint.HINTING_ON);
        valuePaint.setTextSize(labelSize);
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        valueOutlinePaint.setColor(pointColor);
        // DST_OUT clears whatever lies under the stroked glyph outline. Drawn before valuePaint,
        // it cuts a strokeSmall-wide gap in the grid and curve around each value label.
        valueOutlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        valueOutlinePaint.setStyle(Paint.Style.STROKE);
        valueOutlinePaint.setHinting(Paint.HINTING_ON);
        valueOutlinePaint.setTextSize(labelSize);
        valueOutlinePaint.setStrokeWidth(strokeSmall);
        valueOutlinePaint.setFakeBoldText(true);
        valueOutlinePaint.setTextAlign(Paint.Align.CENTER);

        emptyPaint.setColor(pointColor);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setHinting(Paint.HINTING_ON);
        emptyPaint.setTextSize(prN_2.if__2(getContext(), 16));
        emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        axisX = prN_2.if__2(getContext(), 24f);
        topMargin = prN_2.if__2(getContext(), 12f);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        curvePaint.setColor(prN_2.continue_(this, curvePaint.getColor()));
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        boolean hasData = data != null && data.entries != null;

        bottomY = getHeight() - bottomPadding - strokeSmall;
        rightX = getWidth() - strokeSmall;

        canvas.drawLine(axisX, thinStroke, axisX, bottomY, axisPaint);

        labelPaint.setAlpha(255);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        float lineX;
        long max;
        float scaleHours;

        if (hasData) {
            // Worked example: a start of 6 h 30 min gives min 6, and an end of 8 h 10 min gives 8
            // + 1 = max 9. Then scaleHours = 9 - 6 + 1 = 4, which stays above the floor of 3.
            max = Duration.ofMillis(data.endTime).toHours() + 1;
            long min = Duration.ofMillis(data.startTime).toHours();
            scaleHours = max - min + 1;
            if (scaleHours < 3) {
                scaleHours = 3;
            }
            // Row spacing. Rows start at topMargin, and the last row sits one spacing above
            // bottomY.
            lineX = (bottomY - topMargin) / scaleHours;

            for (int i = 0; i < scaleHours; i++) {
                float y = i * lineX + topMargin;
                canvas.drawLine(labelX, y, axisX, y, axisPaint);

                linePath.reset();
                linePath.moveTo(axisX + tickLength, y);
                linePath.lineTo(rightX, y);

                gridPaint.setAlpha(prN_2.interface_(i));
                canvas.drawPath(linePath, gridPaint);

                // Rows count down from max, so in the example they read 9, 8, 7, 6. The text is
                // right-aligned at labelX, and the trailing space keeps it off the tick that runs
                // from labelX to axisX.
                String label = (max - i) + getContext().getString(R.string.common_hours) + " ";
                canvas.drawText(label, labelX, y + tickLength, labelPaint);
            }
        } else {
            // Assigned only to satisfy definite assignment; the block that reads them runs only
            // when hasData is true.
            max = 0;
            scaleHours = 0;
        }

        // The x axis stops short of rightX by the default_better_space dimension.
        canvas.drawLine(axisX, bottomY, rightX - getResources().getDimension(R.dimen.default_better_space), bottomY, axisPaint);

        labelPaint.setTextAlign(Paint.Align.CENTER);

        // The width is split into eight steps, so the seven days sit at steps 1 to 7 with one step
        // of margin at each end.
        lineX = (rightX - axisX) / 8;
        if (dayNames != null) {
            for (int i = 0; i < 7; i++) {
                float x = axisX + (i + 1) * lineX;
                canvas.drawLine(x, bottomY, x, bottomY + tickLength, axisPaint);
                // Alpha 255 for a day that has an entry, 100 for a missing day or when there is no
                // data.
                if (hasData && data.entries.get(dayOfWeek[i]) != null) {
                    labelPaint.setAlpha(255);
                } else {
                    labelPaint.setAlpha(100);
                }
                // Baselines sit just above the view's bottom edge, inside the bottomPadding band
                // under the axis.
                canvas.drawText(dayNames[i], x, canvas.getHeight() - strokeSmall, labelPaint);
            }
        }

        if (hasData) {
            // The top of the scale, max hours, in milliseconds; y grows as the duration falls
            // below it. Example: max 9, scaleHours 4 and 7 h give (9 - 7) / 4, half the plot
            // height below topMargin, which is row 2, the 7 h line.
            final long minValueMs = Duration.ofHours(max).toMillis();
            long maxValueMs = Duration.ofHours((long) scaleHours).toMillis();
            float scale = (bottomY - topMargin) / maxValueMs;
            float lastX = -1;
            float lastY = -1;

            linePath.reset();
            curvePath.reset();

            long now = System.currentTimeMillis();
            calendar.setTimeInMillis(now);
            // Moves to the first day of the current week. Each pass then adds one day, so i = 1 is
            // that first day, drawn at the first tick.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            NamedPair[] labels = new NamedPair[7];
            for (int i = 1; i <= 7; i++) {
                int wd = calendar.get(Calendar.DAY_OF_WEEK);
                // A day without an entry leaves no dot. lastX and lastY change only for present
                // days, so the next present day connects back across the gap.
                SleepEntityWeekMonthYearModel entry = (SleepEntityWeekMonthYearModel) data.entries.get(wd);
                if (entry != null) {
                    long value = entry.duration;
                    String label = CalendarDateUtils.formatDuration(getContext(), value, false);
                    float y = minValueMs - value;
                    y *= scale;
                    y += topMargin;
                    float x = axisX + (i * lineX);

                    if (useOval) {
                        // A zero-size oval becomes a dot through pointPaint's stroke. The first
                        // dot starts curvePath with setLastPoint, and later dots extend it with
                        // lineTo.
                        linePath.addOval(x, y, x, y, Path.Direction.CW);
                        if (lastX == -1) {
                            linePath.setLastPoint(x, y);
                            curvePath.setLastPoint(x, y);
                        } else {
                            curvePath.lineTo(x, y);
                        }
                    } else {
                        canvas.drawPoint(x, y, pointPaint);
                        if (lastX != -1) {
                            canvas.drawLine(lastX, lastY, x, y, curvePaint);
                        }
                    }

                    // Stored by slot and drawn after the curve and dots, so the text stays on top;
                    // the baseline sits labelOffset above the dot.
                    labels[i - 1] = new NamedPair(label, x, y - labelOffset);

                    lastX = x;
                    lastY = y;
                }
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }

            // The curve is drawn before the dots so the dots cover the line ends.
            if (!curvePath.isEmpty()) {
                canvas.drawPath(curvePath, curvePaint);
            }

            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, pointPaint);
            }

            for (NamedPair item : labels) {
                if (item != null) {
                    // The outline pass clears a halo, then the fill pass draws the text inside it.
                    canvas.drawText(item.label, item.first, item.second, valueOutlinePaint);
                    canvas.drawText(item.label, item.first, item.second, valuePaint);
                }
            }
        } else {
            Rect boundaries = new Rect();
            labelPaint.getTextBounds(getContext().getString(R.string.common_empty), 0, 3, boundaries);
            // The text is measured with labelPaint, and its bounds' centre shifts the empty
            // message's baseline around bottomY / 2.
            canvas.drawText(getContext().getString(R.string.common_empty), Utils.scaleFloat(rightX, axisX, 2, axisX), bottomY / 2 + boundaries.exactCenterY(), emptyPaint);
        }
    }

    /**
     * Stores the reference only and requests no redraw; the new data appears at the next onDraw.
     */
    public void setData(final SleepWeeklyData data) {
        this.data = data;
    }

    /**
     * Needs seven names, one per tick. Null skips the whole day-label loop.
     */
    public void setDayNames(final String[] names) {
        this.dayNames = names;
    }

    /**
     * Needs seven entries whenever both data and dayNames are set.
     */
    public void setDayOfWeek(final int[] dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

}
