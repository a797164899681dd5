/*
 * Draws battery level over time as a line chart, or, in legend mode, only a vertical percentage
 * scale meant to sit beside a chart. The constructor builds every paint and derived size once.
 * onDraw reads startRecord, endRecord and points, which callers assign directly, and recomputes
 * chartRight and chartBottom from the current size on each pass. The legend and zoom flags change
 * both the layout and the drawing, so onMeasure and onDraw must agree on them. The setters only
 * store the flags, so a caller must request a new layout to see the change.
 */
package hu.selronia.tibowa.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BatteryEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BatteryDetailsChartsView extends AppCompatImageView {

    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint messagePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Path dataPath = new Path();
    /**
     * The lengths from here to topMargin come from prN_2.if__2 applied to fixed numbers; the paint
     * setup and onDraw share them as strokes, dash sizes, margins and text sizes.
     */
    public final float thinStroke;
    public final float thickStroke;
    public final float dashLength;
    public final float leftMargin;
    public final float bottomMargin;
    public final float labelTextSize;
    public final float smallTextSize;
    /**
     * Measured from sample text in the constructor; labels are shifted down by half of it so each
     * one is vertically centred on its tick or guide line.
     */
    public final int labelHeight;
    public final float legendWidth;
    public final float topMargin;
    public final SimpleDateFormat dateFormat;
    public final DateFormat timeFormat;
    public BatteryEntity startRecord;
    public BatteryEntity endRecord;
    /**
     * A raw list that onDraw casts to List<BatteryEntity>; each element's time and level becomes
     * one vertex of the data line.
     */
    public List points;
    /**
     * Both bounds are rewritten at the start of every onDraw from the view's current width and
     * height.
     */
    public float chartRight;
    public float chartBottom;
    public boolean showLegend = false;
    public boolean showDataZoomIn = false;

    public BatteryDetailsChartsView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        setLayerType(LAYER_TYPE_HARDWARE, null);

        thinStroke = prN_2.if__2(getContext(), 1.0F);
        thickStroke = prN_2.if__2(getContext(), 2.0F);
        dashLength = prN_2.if__2(getContext(), 4.0F);

        leftMargin = prN_2.if__2(getContext(), 28.0F);
        bottomMargin = prN_2.if__2(getContext(), 16.0F);
        labelTextSize = prN_2.if__2(getContext(), 10.0F);
        smallTextSize = prN_2.if__2(getContext(), 8.0F);

        final int accentColor = prN_2.implements_(getContext());
        final int dataColor = prN_2.instanceof_(getContext());

        axisPaint.setColor(accentColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        axisPaint.setStrokeWidth(thinStroke);

        guidePaint.setColor(prN_2.volatile_(getContext()));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeCap(Paint.Cap.BUTT);
        guidePaint.setStrokeWidth(thinStroke);

        // Equal on and off lengths give guide lines whose dashes and gaps are each dashLength
        // long.
        final float[] DASH_PATTERN = new float[]{
                dashLength, dashLength
        };

        guidePaint.setPathEffect(new android.graphics.DashPathEffect(DASH_PATTERN, 0));

        dataPaint.setColor(dataColor);
        dataPaint.setStyle(Paint.Style.STROKE);
        // Rounds the corner between consecutive data segments with a 5 px radius, so the battery
        // curve has no sharp spikes.
        dataPaint.setPathEffect(new android.graphics.CornerPathEffect(5));
        dataPaint.setStrokeCap(Paint.Cap.ROUND);
        dataPaint.setStrokeJoin(Paint.Join.ROUND);
        dataPaint.setStrokeWidth(thickStroke);

        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(labelTextSize);

        messagePaint.setColor(dataColor);
        messagePaint.setStyle(Paint.Style.FILL);
        messagePaint.setTextAlign(Paint.Align.CENTER);
        messagePaint.setHinting(Paint.HINTING_ON);
        messagePaint.setTextSize(prN_2.if__2(getContext(), 16.0F));
        messagePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        final Rect textBounds = new Rect();
        // Measures the first 14 characters: digits, percent sign and capitals. The height
        // therefore covers the tallest glyphs any label uses.
        labelPaint.getTextBounds("0123456789%ABCD", 0, 14, textBounds);

        labelHeight = textBounds.height();
        legendWidth = prN_2.if__2(getContext(), 32.0F);
        topMargin = prN_2.if__2(getContext(), 12.0F);

        // Day-scale axes use a locale-best month/day pattern. Hour-scale axes use the device's
        // time format, which follows the user's 12/24-hour setting.
        final String fmt = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMdd");
        dateFormat = new SimpleDateFormat(fmt);
        timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Leaves bottomMargin below the plot for the time labels and a thick stroke's width at the
        // right edge.
        chartBottom = getHeight() - bottomMargin;
        chartRight = getWidth() - thickStroke;
        final float chartHeight = chartBottom - topMargin;
        // The plot height is split into ten equal bands, one per 10 percent. The legend ticks and
        // the dashed guides both use these y positions, so they line up between the two views.
        final float verticalStep = chartHeight / 10f;

        // In legend mode, steps 0 to 9 put ticks at 100% down to 10%; for example, step 3 sits at
        // 3 * verticalStep + topMargin and is labelled "70". No 0% tick is drawn, and the method
        // returns before any chart drawing.
        if (showLegend) {
            canvas.drawLine(legendWidth, thinStroke, legendWidth, chartBottom, axisPaint);
            labelPaint.setTextSize(smallTextSize);
            // "% " is right-aligned at leftMargin, and the number is right-aligned at textIndent
            // to its left, so the number ends just before the smaller percent sign.
            final float textIndent = labelPaint.measureText("% ") + thinStroke;
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            for (int step = 0; step < 10; step++) {
                final float y = (step * verticalStep) + topMargin;
                canvas.drawLine(leftMargin, y, legendWidth, y, axisPaint);

                // The text size is switched for each draw because the percent sign uses the
                // smaller size and the number uses the regular one.
                labelPaint.setTextSize(smallTextSize);
                canvas.drawText("% ", leftMargin, y + (labelHeight / 2f), labelPaint);
                labelPaint.setTextSize(labelTextSize);
                canvas.drawText(String.valueOf(100 - (step * 10)), leftMargin - textIndent, y + (labelHeight / 2f), labelPaint);
            }
            return;
        }
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline stops short of the right edge by the spacing_large dimension.
        canvas.drawLine(0, chartBottom, chartRight - getResources().getDimension(R.dimen.spacing_large), chartBottom, axisPaint);
        if (startRecord != null && endRecord != null) {
            final long timeSpan = endRecord.time - startRecord.time;
            final long days = TimeUnit.MILLISECONDS.toDays(timeSpan);
            // Spans longer than a day are split by days, shorter ones by hours, capped by the zoom state
            long maxSegments;
            // Spans of two or more whole days are split by day, and shorter spans by hour, capped
            // at 7 segments, or 21 and 24 when zoomed. For example, 3 days gives 3 segments, and
            // 30 days gives 7, or 21 when zoomed. 30 hours counts as 1 day, so it is split by hour
            // into 7 segments, or 24 when zoomed; 40 minutes gives 0 segments.
            if (days > 1) {
                maxSegments = showDataZoomIn ? 21 : 7;
                if (days < maxSegments) {
                    maxSegments = days;
                }
            } else {
                final long hours = TimeUnit.MILLISECONDS.toHours(timeSpan);
                maxSegments = showDataZoomIn ? 24 : 7;
                if (hours < maxSegments) {
                    maxSegments = hours;
                }
            }


            // With zero segments, a non-positive end level or no points, a centred "not available"
            // message replaces the chart. Because at least one segment is needed, timeSpan is at
            // least an hour below, which keeps the divisions away from zero.
            if (endRecord.level <= 0 || maxSegments <= 0 || points.isEmpty()) {
                final Rect messageBounds = new Rect();
                final String message = getContext().getString(R.string.text_not_available);
                labelPaint.getTextBounds(message, 0, 3, messageBounds);
                canvas.drawText(message,
                        chartRight / 2f,
                        (chartBottom / 2f) + messageBounds.exactCenterY(),
                        messagePaint);
                return;
            }

            final int segments = (int) maxSegments;

            // Pixels per segment, milliseconds per segment and pixels per millisecond. For
            // example, a 700 px width over a 7-day span gives 100 px and one day per segment.
            final float horizontalStep = (chartRight / segments);
            final long timeStep = (timeSpan / segments);
            final float xRatio = (chartRight / (float) timeSpan);

            // Ticks go only at the interior boundaries 1 to segments-1 and hang dashLength below
            // the baseline. Each label is centred on its tick at the view's bottom edge, showing
            // the start time plus step * timeStep.
            for (int step = 1; step < segments; step++) {
                canvas.drawLine(step * horizontalStep, chartBottom, step * horizontalStep, chartBottom + dashLength, axisPaint);
                final long time = startRecord.time + (step * timeStep);

                if (days > 1) {
                    final String date = dateFormat.format(time);
                    canvas.drawText(date, step * horizontalStep, canvas.getHeight(), labelPaint);
                } else {
                    final String date = timeFormat.format(time);
                    canvas.drawText(date, step * horizontalStep, canvas.getHeight(), labelPaint);

                }
            }

            // Ten dashed horizontal guides at the legend's y positions, each with an alpha chosen
            // by prN_2.interface_(step). dataPath is reused here and reset again before the data
            // line.
            for (int step = 0; step < 10; step++) {
                final float y = (step * verticalStep) + topMargin;
                dataPath.reset();
                dataPath.moveTo(dashLength, y);
                dataPath.lineTo(chartRight, y);
                guidePaint.setAlpha(prN_2.interface_(step));
                canvas.drawPath(dataPath, guidePaint);
            }

            // Level 0 maps to chartBottom and level 100 maps to topMargin. For example, with a
            // chartHeight of 200 and a level of 75, y = 25 * 2 + topMargin.
            final float yRatio = chartHeight / 100f;
            dataPath.reset();
            boolean first = true;
            for (BatteryEntity source : (List<BatteryEntity>) points) {
                final float y = ((100 - source.level) * yRatio) + topMargin;
                // x is measured from startRecord's time, so a point earlier than startRecord or
                // later than endRecord lands outside the plotted width.
                final float x = ((source.time - startRecord.time) * xRatio);
                // The first point starts the path; every later point extends it with a straight
                // segment that dataPaint then rounds.
                if (first) {
                    first = false;
                    dataPath.moveTo(x, y);
                }
                dataPath.lineTo(x, y);
            }
            canvas.drawPath(dataPath, dataPaint);
        } else {
            final Rect messageBounds = new Rect();
            final String message = getContext().getString(R.string.text_not_available);
            labelPaint.getTextBounds(message, 0, 3, messageBounds);
            canvas.drawText(message,
                    chartRight / 2f,
                    (chartBottom / 2f) + messageBounds.exactCenterY(),
                    messagePaint);
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Legend mode asks for a width of legendWidth plus one stroke, floored, and zoom mode asks
        // for three times the available width. Both are resolved against the width spec, and both
        // take the height straight from the height spec.
        if (showLegend) {
            final int legend = (int) Math.floor(legendWidth + axisPaint.getStrokeWidth());
            setMeasuredDimension(resolveSizeAndState(legend, widthSpec, 0), MeasureSpec.getSize(heightSpec));
        } else if (showDataZoomIn) {
            final int size = MeasureSpec.getSize(widthSpec) * 3;
            setMeasuredDimension(resolveSizeAndState(size, widthSpec, 0), MeasureSpec.getSize(heightSpec));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public void setShowDataZoomIn(final boolean showDataZoomIn) {
        this.showDataZoomIn = showDataZoomIn;
    }

    public void setShowLegend(final boolean showLegend) {
        this.showLegend = showLegend;
    }
}
