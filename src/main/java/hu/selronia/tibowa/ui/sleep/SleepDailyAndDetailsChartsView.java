/*
 * Draws a sleep-stage chart for one day period. onDraw first computes the plot area from the
 * current size. When the legend is shown it draws a vertical axis with three grid ticks. When data
 * is shown it draws a baseline with hourly ticks, start and end times, one filled bar per sleep
 * entity and an optional dashed selection band. The two flags showLegend and showData drive both
 * drawing and onMeasure, so the view can be a narrow legend strip, a wide data strip, or both.
 * Callers must invalidate or request layout after changing data or flags; only the selection
 * setter redraws by itself.
 */
package hu.selronia.tibowa.ui.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.sleep.chart.SleepDailyData;
import app.chart.paint.Utils;

public class SleepDailyAndDetailsChartsView extends AppCompatImageView {

    /**
     * Shared by the axis, the legend ticks, the baseline and the hour ticks; its stroke width also
     * sets the legend-only width in onMeasure.
     */
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The three stage fills; lightPaint's color is recomputed in onAttachedToWindow from whatever
     * color it holds at that moment.
     */
    public final Paint awakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint deepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint selectionOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectionFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text alignment on this paint is shared mutable state: onDraw sets LEFT, RIGHT or CENTER
     * before each group of labels, so any new drawText with it must set alignment first.
     */
    public final Paint timeLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint legendTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reused across frames and reset before each selection is drawn, so edges from an earlier
     * selection are not carried over.
     */
    public final Path selectionPath = new Path();

    public final float topMargin;
    /**
     * Not final because setShowLegend switches it between the constructor's value and 0; it is the
     * x of the vertical axis and of the data's left edge.
     */
    public float leftMargin;
    public final float tickLength;
    public final float bottomMargin;
    public final float gridStartOffset;
    public final float thinStroke;
    public final float smallPadding;
    public boolean showLegend = true;
    public boolean showData = true;
    /**
     * Recomputed at the start of every onDraw from the current size, so they hold stale values
     * until the first draw.
     */
    public float chartBottom, chartRight;
    /**
     * Drawing bars needs both entities and dailyPeriodModel; null data or a null entities list
     * makes onDraw show the no-data text instead.
     */
    public SleepDailyData data;
    public SleepValueEntity selectedPeriod;
    public final float textSize;
    /**
     * One calendar reused for stepping the hour ticks; its time is overwritten on every draw.
     */
    public final Calendar calendar = Calendar.getInstance();

    public SleepDailyAndDetailsChartsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // getting a full on hardware layer!
        setLayerType(LAYER_TYPE_HARDWARE, null);

        thinStroke = prN_2.if__2(getContext(), 1.0f);
        smallPadding = prN_2.if__2(getContext(), 2);
        tickLength = prN_2.if__2(getContext(), 4);
        textSize = prN_2.if__2(getContext(), 10f);
        bottomMargin = prN_2.if__2(getContext(), 14);
        gridStartOffset = prN_2.if__2(getContext(), 8);

        final int resOutlineColor = prN_2.protected_(getContext());
        final int resGridColor = prN_2.implements_(getContext());
        final int resDeepColor = prN_2.instanceof_(getContext());
        final int resLightColor = prN_2.synchronized_(getContext());

        gridPaint.setColor(resGridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeJoin(Paint.Join.MITER);
        gridPaint.setStrokeWidth(thinStroke);

        awakePaint.setColor(prN_2.volatile_(getContext()));
        awakePaint.setStyle(Paint.Style.FILL);

        lightPaint.setColor(resLightColor);
        lightPaint.setStyle(Paint.Style.FILL);

        deepPaint.setColor(resDeepColor);
        deepPaint.setStyle(Paint.Style.FILL);

        selectionOutlinePaint.setColor(resOutlineColor);
        selectionOutlinePaint.setStyle(Paint.Style.STROKE);
        selectionOutlinePaint.setStrokeCap(Paint.Cap.BUTT);
        selectionOutlinePaint.setStrokeWidth(thinStroke);
        // The dash array is {on, off}, so both the dash and the gap are tickLength long.
        selectionOutlinePaint.setPathEffect(new DashPathEffect(new float[] {tickLength, tickLength}, 0));

        selectionFillPaint.setColor(prN_2.transient_(getContext()));
        selectionFillPaint.setStyle(Paint.Style.FILL);
        // setAlpha must come after setColor, because setColor replaces the alpha too; the fill
        // ends at 50 of 255 opacity whatever alpha the resource color had.
        selectionFillPaint.setAlpha(50);

        timeLabelPaint.setColor(prN_2.strictfp_(getContext()));
        timeLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        timeLabelPaint.setTextSize(textSize);
        
        legendTextPaint.setColor(resDeepColor);
        legendTextPaint.setStyle(Paint.Style.FILL);
        legendTextPaint.setTextAlign(Paint.Align.CENTER);
        legendTextPaint.setHinting(Paint.HINTING_ON);
        legendTextPaint.setTextSize(prN_2.if__2(getContext(), 16));
        legendTextPaint.setTypeface(Typeface.create(android.graphics.Typeface.DEFAULT, Typeface.ITALIC));

        final Rect rect = new Rect();
        timeLabelPaint.getTextBounds("0123456789", 0, 9, rect);
        final float textHeight = rect.height();

        // Same value that setShowLegend restores when the legend is turned back on.
        leftMargin = prN_2.if__2(getContext(), 12);
        topMargin = prN_2.if__2(getContext(), 12);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the current color as input, so each attach to a window passes the previous result
        // back into prN_2.continue_.
        lightPaint.setColor(prN_2.continue_(SleepDailyAndDetailsChartsView.this, lightPaint.getColor()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final boolean hasData = (data != null && data.entities != null);

        // The plot bottom leaves room for the time labels, which are drawn at getHeight() -
        // smallPadding; the right edge is inset by the chart_horizontal_padding dimension.
        chartBottom = getHeight() - bottomMargin - smallPadding;
        chartRight = getWidth() - getResources().getDimension(R.dimen.chart_horizontal_padding);

        if (showLegend)
            canvas.drawLine(leftMargin, thinStroke, leftMargin, chartBottom, gridPaint);

        if (hasData) {
            // Splits the plot height into three equal bands, one per stage, with a tick at the top
            // of each band; for example, topMargin 12 and chartBottom 180 give segWidth 56 and
            // ticks at y 12, 68 and 124.
            float segWidth = ((chartBottom - topMargin) / 3.0f);
            float currentY;
            for (int i = 0; i < 3; i++) {
                currentY = (topMargin + (i * segWidth));

                if (showLegend)
                    canvas.drawLine(gridStartOffset, currentY, leftMargin, currentY, gridPaint);
            }
        }

        if (showData) {
            float dayWidth;
            float minuteWidth;

            // The baseline is drawn whenever data is shown, even when there are no entities.
            canvas.drawLine(leftMargin, chartBottom, chartRight, chartBottom, gridPaint);

            if (hasData) {

                // The start time is left-aligned at the margin and the end time right-aligned at
                // chartRight, so both stay inside the plot width.
                timeLabelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(DateUtils.formatDateTime(this.getContext(), data.dailyPeriodModel.timeStart,
                        DateUtils.FORMAT_SHOW_TIME),
                        leftMargin,
                        getHeight() - smallPadding,
                        timeLabelPaint);

                timeLabelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(DateUtils.formatDateTime(this.getContext(), data.dailyPeriodModel.timeEnd,
                        DateUtils.FORMAT_SHOW_TIME),
                        chartRight,
                        getHeight() - smallPadding,
                        timeLabelPaint);

                dayWidth = chartRight - leftMargin;
                // This is pixels per millisecond, since timeStart and timeEnd are epoch
                // milliseconds fed to setTimeInMillis; for example, 840 px over 8 hours
                // (28,800,000 ms) gives about 0.0000292. The division is float, so equal start and
                // end give infinity or NaN instead of throwing.
                minuteWidth = dayWidth/(data.dailyPeriodModel.timeEnd - data.dailyPeriodModel.timeStart);

                // Steps one hour past timeStart and sets the minute to its minimum, so a 22:40
                // start puts its first tick at minute 0 of hour 23.
                this.calendar.setTimeInMillis(data.dailyPeriodModel.timeStart);
                this.calendar.add(Calendar.HOUR_OF_DAY, 1);
                this.calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
                Utils.setFromMonthSecond(calendar, Calendar.SECOND, Calendar.SECOND, Calendar.MILLISECOND, Calendar.MILLISECOND);

                timeLabelPaint.setTextAlign(Paint.Align.CENTER);
                // Stops before timeEnd, so no tick is drawn at or past the end label.
                while (calendar.getTimeInMillis() < data.dailyPeriodModel.timeEnd) {

                    final float xLoc = leftMargin + ((minuteWidth * (calendar.getTimeInMillis() - data.dailyPeriodModel.timeStart)));
                    // Every hour gets a tick, but only some get a label; for example, from 22:40
                    // to 07:10 the 23:00 tick is only 20 minutes in and stays unlabelled, 0 and 6
                    // are labelled, and 07:00 is within an hour of the end and stays unlabelled.
                    canvas.drawLine(xLoc, chartBottom, xLoc, chartBottom + tickLength, gridPaint);

                    // Skip labels within an hour of either end
                    if (calendar.getTimeInMillis() > data.dailyPeriodModel.timeStart + TimeUnit.HOURS.toMillis(1) &&
                            calendar.getTimeInMillis() < data.dailyPeriodModel.timeEnd - TimeUnit.HOURS.toMillis(1))
                        canvas.drawText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),
                                xLoc,
                                canvas.getHeight() - smallPadding,
                                timeLabelPaint);

                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }

                // Same band height as the legend ticks, so the bar tops line up with the grid.
                float segWidth = ((chartBottom - topMargin) / 3.0f);

                for (SleepValueEntity i : data.entities) {
                    final Paint paint;
                    final float current;
                    // Maps each stage to a paint and a level from 1 to 3 (awake, light, deep); any
                    // other stage throws IllegalStateException and aborts the rest of the draw.
                    switch (SleepStage.valueOf(i.value)) {
                        case AWAKE:
                            paint = awakePaint;
                            current = 1.0f;
                            break;
                        case LIGHT:
                            paint = lightPaint;
                            current = 2.0f;
                            break;
                        case DEEP:
                            paint = deepPaint;
                            current = 3.0f;
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + SleepStage.valueOf(i.value));
                    }

                    float currentY;
                    // The bar top comes from Utils.lerpFloat on the stage level, band height and
                    // top margin; every bar extends down to chartBottom.
                    currentY = Utils.lerpFloat(3, current, segWidth, topMargin);

                    float currentX = leftMargin + ((minuteWidth * (i.time - data.dailyPeriodModel.timeStart)));
                    // Width is duration times minuteWidth, so duration uses the same milliseconds
                    // as time; for example, a 30-minute entry at 0.0000292 px per ms is about 52.5
                    // px wide.
                    canvas.drawRect(currentX, currentY, currentX + (minuteWidth * i.duration), chartBottom, paint);
                }

                // The band is drawn after the bars so it sits on top of them, and it spans the
                // full view height; the path uses two moveTo subpaths so the two edges are not
                // joined.
                if (selectedPeriod != null) {
                    float leftPosition = leftMargin + ((minuteWidth * (selectedPeriod.time - data.dailyPeriodModel.timeStart)));
                    float rightPosition = leftMargin + (minuteWidth * (selectedPeriod.time + selectedPeriod.duration - data.dailyPeriodModel.timeStart));

                    selectionPath.reset();
                    selectionPath.moveTo(leftPosition, 0);
                    selectionPath.lineTo(leftPosition, getHeight());
                    selectionPath.moveTo(rightPosition, 0);
                    selectionPath.lineTo(rightPosition, getHeight());

                    // The fill goes down before the dashed edges so the edges stay visible on top.
                    canvas.drawRect(leftPosition, 0, rightPosition, getHeight(), selectionFillPaint);
                    canvas.drawPath(selectionPath, selectionOutlinePaint);
                }

            } else {

                final Rect rect = new Rect();
                // The vertical offset comes from the bounds of the first three characters of
                // tt_vagueness measured with timeLabelPaint, so that string must have at least
                // three characters or getTextBounds throws.
                timeLabelPaint.getTextBounds(getContext().getString(R.string.tt_vagueness), 0,
                        3, rect);

                float centerX = Utils.scaleFloat(chartRight, leftMargin, 2, leftMargin);
                float centerY = chartBottom / 2;

                // Horizontal centering comes from legendTextPaint's CENTER alignment; adding
                // exactCenterY of the measured bounds moves the baseline so the text sits near
                // centerY, which is half of chartBottom.
                canvas.drawText(getContext().getString(R.string.tt_vagueness), centerX, centerY + rect.exactCenterY(), legendTextPaint);

            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width depends on both flags, so callers that change them must request
        // layout.
        if (showData && showLegend) {
            // no over-ride
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (showData) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // three times the available width
            setMeasuredDimension(resolveSizeAndState(widthSize * 3, widthMeasureSpec, 0), MeasureSpec.getSize(heightMeasureSpec));
        } else if (showLegend) {
            // just wide enough for the legend axis
            setMeasuredDimension(resolveSizeAndState((int) Math.floor(leftMargin + gridPaint.getStrokeWidth()), widthMeasureSpec, 0), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            // no over-ride
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Does not redraw; callers invalidate after setting data.
     */
    public void setData(SleepDailyData data) {
        this.data = data;
    }

    /**
     * A null model clears the selection band on the next draw.
     */
    public void setSelectedActivityPeriodModel(SleepValueEntity model) {
        this.selectedPeriod = model;
        invalidate();
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;

        // A margin of 0 moves the axis and the data to the left edge; no layout or redraw is
        // requested here.
        if (showLegend) this.leftMargin = prN_2.if__2(getContext(), 12);
        else this.leftMargin = 0;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }
}
