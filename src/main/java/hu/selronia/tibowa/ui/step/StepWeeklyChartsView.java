/*
 * Draws a one-week line chart of step, distance or calorie values onto this image view's canvas.
 * Callers supply the data, day names and day order through the setters, and set the public fields
 * dataType, unitSystem and selectedValue directly. onDraw reads all of these on every pass and
 * draws in a fixed order: the y axis with ten labelled grid rows scaled to data.maxValue, the x
 * axis with seven day slots, an optional dashed goal line, then the points joined by a line and
 * topped with value labels. When there are no entries it shows a centred no-data message instead.
 * Paints and sizes are fixed in the constructor, while the formatter, its builder, the calendar
 * and both paths are reused across draws.
 */
package hu.selronia.tibowa.ui.step;

import app.chart.paint.Utils;

import app.ui.support.ColorResources;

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

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import app.stats.StepWeeklyData;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ActivityEntity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

public class StepWeeklyChartsView extends AppCompatImageView {

    public final Paint gridPaint;
    public final Paint axisPaint;
    public final Paint linePaint;
    public final Paint pointPaint;
    public final Paint textPaint;
    public final Paint goalPaint;
    public final Paint labelOutlinePaint;
    public final Paint labelPaint;
    public final Paint emptyTextPaint;
    /**
     * Reused: onDraw first strokes each grid row with it, then resets it to collect the point dots
     * when oval points are on.
     */
    public final Path linePath = new Path();
    /**
     * Holds the polyline that joins the day points in the oval-points mode.
     */
    public final Path dataPath = new Path();

    public final float strokeWidth;
    public final float padding;
    public final float labelOffset;
    public final float dashLength;
    public final float bottomMargin;
    public final float labelX;
    public final float axisX;
    public final float topMargin;

    public final StringBuilder textBuilder = new StringBuilder();
    /**
     * Writes into textBuilder, so textBuilder must be cleared before each format call or the new
     * text is appended to the old. Grouping separators follow the default locale at construction.
     */
    public final Formatter formatter = new Formatter(textBuilder, Locale.getDefault());
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Recomputed from the view size at the start of every draw.
     */
    public float chartHeight;
    public float chartWidth;

    public StepWeeklyData data;

    /**
     * Selects how points are drawn: true collects them into paths drawn once, false draws each
     * point and segment directly as it is reached.
     */
    public boolean useOvalPoints;
    /**
     * Y value of the dashed goal line, in the same units as the plotted values; it is drawn only
     * when it is above 0 and at most maxValue.
     */
    public float selectedValue;
    public String dataType;
    public String unitSystem;
    public String[] dayNames;
    /**
     * Maps each of the seven day-name slots to a key in data.entries, to decide whether that day
     * is drawn at full alpha or greyed out.
     */
    public int[] dayIndexes;


    public StepWeeklyChartsView(Context context,
                                AttributeSet attrs) {

        super(context, attrs, 0);

        // On API 23 and later, points are collected into paths instead of being drawn one by one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvalPoints = true;
        }

        // labelOutlinePaint uses DST_OUT, which clears pixels already drawn beneath its stroke.
        // The hardware layer keeps that clearing inside this view's own layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        strokeWidth = prN_2.if__2(getContext(), 1.0f);
        padding = prN_2.if__2(getContext(), 2.0f);
        labelOffset = prN_2.if__2(getContext(), 3.0f);
        dashLength = prN_2.if__2(getContext(), 4.0f);
        float textSize = prN_2.if__2(getContext(), 10.0f);
        bottomMargin = prN_2.if__2(getContext(), 14.0f);
        labelX = prN_2.if__2(getContext(), 32.0f);

        @ColorInt int backgroundColor = prN_2.implements_(getContext());
        @ColorInt int tickColor = prN_2.instanceof_(getContext());
        @ColorInt int outlineColor = prN_2.synchronized_(getContext());

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(backgroundColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Utils.applyColorAndStyle(axisPaint, strokeWidth, linePaint, outlineColor, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(strokeWidth);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(tickColor);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(dashLength);

        goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        goalPaint.setColor(ColorResources.resolveColor(getResources(), android.R.color.holo_red_dark, null));
        goalPaint.setStyle(Paint.Style.STROKE);
        goalPaint.setStrokeCap(Paint.Cap.BUTT);
        goalPaint.setStrokeWidth(strokeWidth);
        float[] goalDash = {dashLength, dashLength};
        goalPaint.setPathEffect(new DashPathEffect(goalDash, 0));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(strokeWidth);
        float[] gridDash = {dashLength, dashLength};
        gridPaint.setPathEffect(new DashPathEffect(gridDash, 0));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(prN_2.strictfp_(getContext()));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(tickColor);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setHinting(Paint.HINTING_ON);
        labelPaint.setTextSize(textSize);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        labelOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelOutlinePaint.setColor(tickColor);
        // Drawn just before each value label, its stroke of width padding clears a band around the
        // glyphs so the label stays readable over the line and dots.
        labelOutlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        labelOutlinePaint.setStyle(Paint.Style.STROKE);
        labelOutlinePaint.setHinting(Paint.HINTING_ON);
        labelOutlinePaint.setTextSize(textSize);
        labelOutlinePaint.setStrokeWidth(padding);
        labelOutlinePaint.setFakeBoldText(true);
        labelOutlinePaint.setTextAlign(Paint.Align.CENTER);

        emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyTextPaint.setColor(tickColor);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(prN_2.if__2(getContext(), 16.0f));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        axisX = prN_2.if__2(getContext(), 36.0f);
        topMargin = prN_2.if__2(getContext(), 12.0f);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The line colour is replaced on every attach with what prN_2.continue_ returns for this
        // view and the current colour.
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final float labelX = this.labelX;
        final float padding = this.padding;
        final float topMargin = this.topMargin;
        final float dashLength = this.dashLength;
        final float axisX = this.axisX;

        super.onDraw(canvas);

        // True only when data and its entries are set and entries is non-empty. It decides between
        // the chart and the no-data message.
        boolean hasData = data != null && data.entries != null && !data.entries.isEmpty();

        chartHeight = getHeight() - bottomMargin - padding;
        // The bottom margin keeps room for the day names, which are drawn at canvas height minus
        // padding.
        chartWidth = getWidth() - padding;

        // Y axis
        canvas.drawLine(axisX, strokeWidth, axisX, chartHeight, axisPaint);

        // draw labels y axis
        textPaint.setAlpha(255);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        float maxValue = 0.0f;
        if (hasData) {
            float stepValue;

            maxValue = data.maxValue;
            stepValue = maxValue / 10.0f;
            // The ten rows run from topMargin down, spaced one tenth of the plot height apart, so
            // row 0 carries maxValue and row 9 carries one tenth of it. Zero gets no label.
            // Example: maxValue 5000 with a 300 px span gives labels 5000, 4500 … 500, each 30 px
            // apart.
            final float stepY = (chartHeight - topMargin) / 10.0f;

            for (int i = 0; i < 10; i++) {
                final float y = i * stepY + topMargin;
                // draw tick
                canvas.drawLine(labelX, y, axisX, y, axisPaint);
                // draw grid line
                linePath.reset();
                // Grid rows start a dash length to the right of the axis so they do not touch the
                // tick marks.
                linePath.moveTo(axisX + dashLength, y);
                linePath.lineTo(chartWidth, y);
                gridPaint.setAlpha(prN_2.interface_(i));
                canvas.drawPath(linePath, gridPaint);
                // draw label value
                if (maxValue >= 10.0f) {
                    textBuilder.setLength(0);
                    // The label is right-aligned at labelX, and its baseline is moved down by
                    // dashLength so the text sits about level with the tick.
                    canvas.drawText(formatter.format("%1$,d ",
                            BigDecimal.valueOf(maxValue - i * stepValue)
                                    .setScale(0, BigDecimal.ROUND_DOWN).toBigInteger()).toString(),
                            labelX, y + dashLength, textPaint);
                } else {
                    textBuilder.setLength(0);
                    canvas.drawText(formatter.format("%1$,.2f ",
                            BigDecimal.valueOf(maxValue - i * stepValue)
                                    .setScale(2, BigDecimal.ROUND_DOWN)).toString(),
                            labelX, y + dashLength, textPaint);
                }
            }
        }

        // X axis
        float chartEndX = chartWidth - getResources().getDimension(R.dimen.padding_standard);
        canvas.drawLine(axisX, chartHeight, chartEndX, chartHeight, axisPaint);

        // draw day of week
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The width right of the axis is cut into eight steps and the seven days use steps 1 to 7,
        // leaving one step free at each end. A 360 px view with a 36 px axis offset gives steps of
        // about 40 px.
        final float stepX = (chartWidth - axisX) / 8.0f;
        if (dayNames != null) {
            for (int i = 0; i < 7; i++) {
                final float x = (i + 1) * stepX + axisX;
                // draw tick
                canvas.drawLine(x, chartHeight, x, chartHeight + dashLength, axisPaint);
                // A day whose entry is missing is drawn at alpha 100 instead of 255, so days
                // without activity look greyed out. With no data set, every day is drawn greyed
                // out.
                if (hasData && data.entries.get(dayIndexes[i]) != null) {
                    textPaint.setAlpha(255);
                } else {
                    textPaint.setAlpha(100);
                }
                //  draw day name
                canvas.drawText(dayNames[i], x, canvas.getHeight() - padding, textPaint);
            }
        }

        if (hasData) {
            // draw value
            final float stepY = (chartHeight - topMargin) / maxValue;
            if (selectedValue > 0 && selectedValue <= maxValue) {
                // draw goal mark
                final float y = Utils.lerpFloat(maxValue, selectedValue, stepY, topMargin);
                canvas.drawLine(axisX + dashLength, y, chartWidth, y, goalPaint);
            }

            // VALUE POINTS
            linePath.reset();
            dataPath.reset();
            // One label slot per day position. Days without an entry stay null and get no label.
            NamedPair[] lastPoint = new NamedPair[7];
            // -1 means no earlier point yet. Real x values are always at least one step right of
            // the axis.
            float lastX = -1;
            float lastY = -1;

            long currentTime = System.currentTimeMillis();
            calendar.setTimeInMillis(currentTime);
            // Walks the current week from its first day using calendar order, so slot i matches
            // the i-th day from that start. The names above line up with these points only when
            // dayIndexes lists the same days in this order.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            for (int i = 1; i <= 7; i++) {
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                ActivityEntity data = (ActivityEntity) this.data.entries.get(day);
                if (data != null) {
                    float value = 0.0f;
                    String label = "";
                    // An unrecognised dataType, or a DISTANCE entry with an unrecognised
                    // unitSystem, leaves value at 0 and the label empty, so the point sits on the
                    // x axis without text.
                    switch (dataType) {
                        case "STEP":
                            value = data.value;
                            textBuilder.setLength(0);
                            label = formatter.format("%1$,d", (int) value).toString();
                            break;
                        case "DISTANCE":
                            switch (unitSystem) {
                                case "METRIC":
                                    value = data.distance / 1000.0f;
                                    textBuilder.setLength(0);
                                    label = formatter.format("%1$,.2f", value).toString();
                                    break;
                                case "IMPERIAL":
                                    // The constant is the number of miles in one metre.
                                    value = data.distance * 0.0006213712f;
                                    textBuilder.setLength(0);
                                    label = formatter.format("%1$,.2f", value).toString();
                                    break;
                            }
                            break;
                        case "CALORIE":
                            // Divided by 1000 and then truncated for the label, e.g. 152340
                            // becomes 152.34 and is shown as 152.
                            value = data.calorie / 1000.0f;
                            textBuilder.setLength(0);
                            label = formatter.format("%1$,d", (int) value).toString();
                            break;
                    }

                    float y = (maxValue - value) * stepY + topMargin;
                    float x = i * stepX + axisX;
                    if (useOvalPoints) {
                        // A zero-size oval adds a single point, which pointPaint's wide round
                        // stroke shows as a dot.
                        linePath.addOval(x, y, x, y, Path.Direction.CW);
                        if (lastX == -1) {
                            // The first point sets where the polyline starts; later points extend
                            // it with lineTo.
                            linePath.setLastPoint(x, y);
                            dataPath.setLastPoint(x, y);
                        } else {
                            dataPath.lineTo(x, y);
                        }
                    } else {
                        // Each segment is drawn from the previous point as the loop moves on, so
                        // days without an entry are bridged by a straight line.
                        canvas.drawPoint(x, y, pointPaint);
                        if (lastX != -1) {
                            canvas.drawLine(lastX, lastY, x, y, linePaint);
                        }
                    }
                    // The label is centred above the point, raised by labelOffset.
                    lastPoint[i - 1] = new NamedPair(label, x, y - labelOffset);
                    lastX = x;
                    lastY = y;
                }
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }

            // The joining line is drawn before the dots so the dots sit on top of it.
            if (!dataPath.isEmpty()) {
                canvas.drawPath(dataPath, linePaint);
            }

            if (!linePath.isEmpty()) {
                canvas.drawPath(linePath, pointPaint);
            }

            // draw value labels of the points
            for (int i = 0; i < lastPoint.length; i++) {
                NamedPair attributes = lastPoint[i];
                if (attributes != null) {
                    // The outline pass clears a band around the glyphs first; the fill pass then
                    // draws the text into that gap.
                    canvas.drawText(attributes.label, attributes.first, attributes.second, labelOutlinePaint);
                    canvas.drawText(attributes.label, attributes.first, attributes.second, labelPaint);
                }
            }
        } else {
            // no data message
            Rect textBounds = new Rect();
            // Vertical centring uses the bounds of the string's first three characters, so the
            // string needs at least three characters.
            textPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, textBounds);
            float x = Utils.scaleFloat(chartWidth, axisX, 2.0f, axisX);
            float y = chartHeight / 2 + textBounds.exactCenterY();
            canvas.drawText(getContext().getString(R.string.no_data), x, y, emptyTextPaint);
        }
    }

    public void setData(StepWeeklyData data) {
        // Only stores the reference and does not request a redraw; the change shows on the next
        // draw.
        this.data = data;
    }

    public void setDayOfWeek(int[] dayOfWeek) {
        // Stores the slot-to-entry-key mapping used to grey out days without an entry.
        this.dayIndexes = dayOfWeek;
    }

    public void setDayNames(String[] dayNames) {
        // Day names are drawn only when this is non-null, and exactly seven are read.
        this.dayNames = dayNames;
    }

}
