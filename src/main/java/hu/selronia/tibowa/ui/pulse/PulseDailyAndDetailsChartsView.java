/*
 * Draws a 24-hour pulse chart on a canvas: a value axis in steps of ten, hour ticks along the
 * bottom, dashed grid and target lines, the readings as a line of dots, optional value labels and
 * a shaded band for a selected reading. setChartData stores the list and rounds the value range to
 * multiples of ten, and onDraw recomputes the plot bounds from the current size on each pass. The
 * showLegend and showData flags split the chart into an axis-only part and a data part. onMeasure
 * sizes each part, and setShowLegend moves the left margin.
 */
package hu.selronia.tibowa.ui.pulse;

import app.chart.paint.Utils;

import app.ui.support.ColorResources;

import app.chart.label.NamedPair;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.PulseEntity;

import java.util.Date;
import java.util.List;

public class PulseDailyAndDetailsChartsView extends AppCompatImageView {

    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint targetLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Set only on API 23 and above. It chooses between collecting points and line into paths and
     * drawing each point and segment directly.
     */
    public boolean canUseOvals;
    /**
     * Raw list whose items onDraw casts to PulseEntity. A null list makes onDraw draw only the
     * axes and the no-data text.
     */
    public List pulseEntries;
    public int lowTarget;
    public int highTarget;
    public String granularity;
    public int minValue;
    /**
     * Top of the value axis. setChartData rounds it to a multiple of ten, and ySteps counts the
     * ten-unit bands below it.
     */
    public int maxValue = 180;
    public float ySteps = 15;

    public PulseEntity selectedEntry;
    public boolean isHourly;
    public final Path scratchPath = new Path();
    public final Path dataPath = new Path();
    public final Date scratchDate = new Date();
    public boolean showLegend = true;
    public boolean showData = true;

    public final float thinStroke;
    public final float mediumStroke;
    public final float labelGap;
    public final float dotSize;
    public final float bottomPadding;
    public final float bottomMargin;
    public final float labelX;
    public final float textSize;
    public final int textHeight;

    /**
     * Not final because setShowLegend switches it between its initial value and 0.
     */
    public float leftMargin;
    public final float topMargin;
    /**
     * axisY, plotRight and plotTop are recomputed at the start of every onDraw from the current
     * view size.
     */
    public float axisY;
    public float plotRight;
    public float plotTop;



    public PulseDailyAndDetailsChartsView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canUseOvals = true;
        }
        // The hardware layer lets the DST_OUT label paint erase pixels inside this view's own
        // layer, instead of punching through to whatever is drawn behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        thinStroke = prN_2.if__2(getContext(), 1);
        mediumStroke = prN_2.if__2(getContext(), 2);
        labelGap = prN_2.if__2(getContext(), 3);
        dotSize = prN_2.if__2(getContext(), 4);
        bottomPadding = prN_2.if__2(getContext(), 12);
        bottomMargin = prN_2.if__2(getContext(), 14);
        labelX = prN_2.if__2(getContext(), 18);
        textSize = prN_2.if__2(getContext(), 10);

        final int colorGuide = prN_2.protected_(getContext());
        final int colorAxis = prN_2.implements_(getContext());
        final int colorPoint = prN_2.instanceof_(getContext());
        final int colorLine = prN_2.synchronized_(getContext());

        axisPaint.setColor(colorAxis);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);
        Utils.applyColorAndStyle(axisPaint, thinStroke, linePaint, colorLine, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(thinStroke);
        pointPaint.setColor(colorPoint);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        pointPaint.setStrokeWidth(dotSize);

        targetLinePaint.setColor(ColorResources.resolveColor(getResources(), android.R.color.holo_red_dark, null));
        targetLinePaint.setStyle(Paint.Style.STROKE);
        targetLinePaint.setStrokeCap(Paint.Cap.BUTT);
        targetLinePaint.setStrokeWidth(thinStroke);
        // Dashes are dotSize long with dotSize gaps, matching the grid and guide lines below.
        targetLinePaint.setPathEffect(new DashPathEffect(new float[]{dotSize, dotSize}, 0));

        guidePaint.setColor(colorGuide);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeCap(Paint.Cap.BUTT);
        guidePaint.setStrokeWidth(thinStroke);
        guidePaint.setPathEffect(new DashPathEffect(new float[]{dotSize, dotSize}, 0));

        areaPaint.setColor(prN_2.transient_(getContext()));
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setAlpha(50);

        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(thinStroke);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dotSize, dotSize}, 0));

        textPaint.setColor(prN_2.strictfp_(getContext()));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);

        highlightTextPaint.setColor(colorPoint);
        highlightTextPaint.setStyle(Paint.Style.FILL);
        highlightTextPaint.setHinting(Paint.HINTING_ON);
        highlightTextPaint.setTextSize(textSize);
        highlightTextPaint.setFakeBoldText(true);
        highlightTextPaint.setTextAlign(Paint.Align.CENTER);

        labelClearPaint.setColor(colorPoint);
        // DST_OUT with a stroke clears a halo around each label's glyphs, so the filled text drawn
        // over it stays readable above lines and dots.
        labelClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        labelClearPaint.setStyle(Paint.Style.STROKE);
        labelClearPaint.setHinting(Paint.HINTING_ON);
        labelClearPaint.setTextSize(textSize);
        labelClearPaint.setStrokeWidth(mediumStroke);
        labelClearPaint.setFakeBoldText(true);
        labelClearPaint.setTextAlign(Paint.Align.CENTER);

        legendPaint.setColor(colorPoint);
        legendPaint.setStyle(Paint.Style.FILL);
        legendPaint.setTextAlign(Paint.Align.CENTER);
        legendPaint.setHinting(Paint.HINTING_ON);
        legendPaint.setTextSize(prN_2.if__2(getContext(), 16));
        legendPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        final Rect textBounds = new Rect();
        // The height of the digit glyphs becomes textHeight, used to place labels below points and
        // to keep labels clear of the axis.
        textPaint.getTextBounds("0123456789", 0, 9, textBounds);
        textHeight = textBounds.height();
        leftMargin = prN_2.if__2(getContext(), 22);
        topMargin = prN_2.if__2(getContext(), 12);

    }

    /**
     * A null granularity throws on the equals call. The top is rounded up and the bottom rounded
     * down to tens, and the gap becomes whole bands: max 97 and min 55 give maxValue 100, bottom
     * 50 and ySteps 5. If there are fewer than three bands, the first fix raises the top by one
     * band and the second fix only adds a band below it. For example, max 72 and min 65 give 80
     * and 60, so 2 steps, which then becomes maxValue 90 with 3 steps.
     */
    public final void setChartData(@NonNull final List pulseEntries, final String granularity, final int low, final int high, final int min, final int max) {
        this.pulseEntries = pulseEntries;
        this.granularity = granularity;
        isHourly = granularity.equals("HOUR");
        this.lowTarget = low;
        this.highTarget = high;
        this.minValue = min;
        maxValue = (int) (Math.ceil((float)max / 10) * 10);
        int topOffset = (int) (Math.floor((float)this.minValue / 10) * 10);
        // Integer division happens before the value is stored in the float field, so the band
        // count is whole.
        ySteps = (maxValue - topOffset) / 10;
        if (ySteps < 3) {
            maxValue += 10;
            ySteps++;
        }
        if (ySteps < 3) {
            ySteps++;
        }
    }

    public List<PulseEntity> getPulseEntries() {
        return pulseEntries;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The line colour is passed through prN_2.continue_ each time the view is attached.
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // axisY leaves room below for the hour numbers drawn at the bottom edge, and plotTop sits
        // bottomPadding above the axis. labelLimit is the lowest baseline a label may take before
        // it would crowd the hour labels.
        axisY = getHeight() - bottomMargin - mediumStroke;
        plotRight = getWidth() - mediumStroke;
        final float labelLimit = axisY - textHeight - labelGap;
        plotTop = axisY - bottomPadding;

        if (showLegend) {
            canvas.drawLine(leftMargin, thinStroke, leftMargin, axisY, axisPaint);
        }

        // One hour of width: the x axis always spans 24 hours whatever the granularity. For
        // example, 240 px between the margin and the right edge gives 10 px per hour.
        float step = (plotRight - leftMargin) / 24;


        if(showData) {
            canvas.drawLine(leftMargin, axisY, plotRight - getResources().getDimension(R.dimen.call_list_empty_text_size), axisY, axisPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (showLegend) {
                // Ticks for hours 1 to 22 are skipped when they would fall within a
                // dimension-sized distance of the right edge. Only even hours are numbered.
                for (int i = 1; i < 23; ++i) {
                    if (step * i + leftMargin < plotRight - getResources().getDimension(R.dimen.call_list_why_this)) {
                        canvas.drawLine(leftMargin + step * i, axisY, leftMargin + step * i, axisY + dotSize, axisPaint);
                        if (i % 2 == 0) canvas.drawText(String.valueOf(i), leftMargin + step * i, getHeight() - mediumStroke, textPaint);
                    }
                }
            } else {
                // Half-hour ticks; the hourly step stays unchanged for plotting the data
                final float halfStep = step / 2;
                // Ticks 1 to 47 mark half hours, and even ticks are numbered i/2, giving hours 1
                // to 23.
                for (int i = 1; i < 48; ++i) {
                    canvas.drawLine(leftMargin + halfStep * i, axisY, leftMargin + halfStep * i, axisY + dotSize, axisPaint);
                    if (i % 2 == 0) canvas.drawText(String.valueOf(i/2), leftMargin + halfStep * i, getHeight() - mediumStroke, textPaint);
                }
            }

        }


        // With no data, the no-data text is centred vertically at half the axis height, using the
        // bounds of its first three characters.
        if (pulseEntries == null) {
            if(showData) {
                final Rect textBounds = new Rect();
                textPaint.getTextBounds(getContext().getString(R.string.interval_99), 0, 3, textBounds);
                canvas.drawText(getContext().getString(R.string.interval_99), Utils.scaleFloat(plotRight, leftMargin, 2.0f, leftMargin),
                        axisY / 2 + textBounds.exactCenterY(), legendPaint);
            }
            return;
        }

        float lastX = -1;
        float lastY = -1;

        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Each band covers ten units. For example, plotTop 212, topMargin 12 and 5 steps give 40
        // px per band, and labels run from maxValue down in tens, so 100, 90 and so on down to 50.
        final float yStep = (plotTop - topMargin) / ySteps;
        for (int i =0; i <= ySteps; i++) {
            float y = i * yStep + topMargin;
            if (showLegend) {
                canvas.drawText(maxValue - i * 10 + " ", labelX, y + dotSize, textPaint);
                canvas.drawLine(labelX, y, leftMargin, y, axisPaint);
            }
            if(showData) {
                scratchPath.reset();
                scratchPath.moveTo(leftMargin + dotSize, y);
                scratchPath.lineTo(plotRight, y);
                gridPaint.setAlpha(prN_2.interface_(i));
                canvas.drawPath(scratchPath, gridPaint);
            }
        }

        if(showData) {
            // Pixels per unit of value, used to map any reading or target to a y position.
            final float yValueStep = yStep / (10);
            // The low line is drawn only if it is not below the axis bottom (maxValue minus ySteps
            // tens), and the high line only if it is not above maxValue; a target of 0 skips its
            // line. For example, maxValue 100, 4 px per unit and topMargin 12 put a high target of
            // 90 at y 52.
            if (lowTarget != 0 && maxValue - ySteps * 10 <= lowTarget) {
                final float y = topMargin + (maxValue - lowTarget) * yValueStep;
                scratchPath.reset();
                scratchPath.moveTo(leftMargin + dotSize, y);
                scratchPath.lineTo(plotRight, y);
                canvas.drawPath(scratchPath, targetLinePaint);
            }
            if (highTarget != 0 && maxValue >= highTarget) {
                final float y = topMargin + (maxValue - highTarget) * yValueStep;
                scratchPath.reset();
                scratchPath.moveTo(leftMargin + dotSize, y);
                scratchPath.lineTo(plotRight, y);
                canvas.drawPath(scratchPath, targetLinePaint);
            }
            // One slot per reading. Slots stay null where no label is drawn.
            @SuppressLint("DrawAllocation") final NamedPair[] labels = new NamedPair[pulseEntries.size()];

            scratchPath.reset();
            dataPath.reset();
            int realH, value;
            float hour, pH;
            for (int i = 0; i < pulseEntries.size(); ++i) {
                PulseEntity point = (PulseEntity) pulseEntries.get(i);
                realH = point.value;

                // Readings above the axis top are drawn at the top, and readings under 30 are
                // drawn at 30.
                if (realH > maxValue) {
                    value = maxValue;
                } else if (realH < 30) {
                    value = 30;
                } else {
                    value = realH;
                }
                pH = topMargin + (maxValue - value) * yValueStep;

                scratchDate.setTime(point.time);
                // Midnight becomes 0.001 h, so it sits just right of the axis. The granularity
                // offset then moves the point into its interval: at 10:15, QUARTER_HOUR gives 10 +
                // 22/60, about 10.37 h. HOUR ignores the minutes and adds half an hour, MINUTE
                // adds the exact minutes, and any other granularity keeps the whole hour.
                hour = scratchDate.getHours() != 0 ? scratchDate.getHours() : 0.001f;
                switch (granularity) {
                    case "QUARTER_HOUR":
                        hour += (7.0f + scratchDate.getMinutes()) / 60;
                        break;
                    case "HALF_HOUR":
                        hour += (15.0f + scratchDate.getMinutes()) / 60;
                        break;
                    case "HOUR":
                        hour += .5f;
                        break;
                    case "MINUTE":
                        hour += ((float) scratchDate.getMinutes()) / 60;
                        break;
                }

                final float hourX = leftMargin + step * hour;

                if (canUseOvals) {
                    // A zero-size oval per reading adds a point to scratchPath, which pointPaint's
                    // round stroke of dotSize width renders as a dot. The first reading starts
                    // dataPath through setLastPoint, and each later reading extends it with
                    // lineTo.
                    scratchPath.addOval(hourX, pH, hourX, pH, Path.Direction.CW);
                    if (lastX == -1) {
                        scratchPath.setLastPoint(hourX, pH);
                        dataPath.setLastPoint(hourX, pH);
                    } else {
                        dataPath.lineTo(hourX, pH);
                    }
                } else {
                    canvas.drawPoint(hourX, pH, pointPaint);
                    if (lastX != -1) {
                        canvas.drawLine(lastX, lastY, hourX, pH, linePaint);
                    }
                }

                if (isHourly && value != 0) {
                    // Labels exist only for HOUR data. A label goes above its point for the first
                    // reading, when the point is higher than the previous one, or when it is too
                    // near the axis. Otherwise it goes below, by textHeight plus dotSize.
                    if (lastY == -1 || lastY > pH || pH > labelLimit) {
                        labels[i] = new NamedPair(String.valueOf(value), hourX, pH - labelGap);
                    } else {
                        labels[i] = new NamedPair(String.valueOf(value), hourX, pH + textHeight + dotSize);
                    }
                }

                lastX = hourX;
                lastY = pH;
            }


            // The line is drawn before the dots so the dots sit on top. Labels are drawn last,
            // each first erased-in with the DST_OUT stroke and then filled.
            if (!dataPath.isEmpty()) {
                canvas.drawPath(dataPath, linePaint);
            }

            if (!scratchPath.isEmpty()) {
                canvas.drawPath(scratchPath, pointPaint);
            }

            for (int i = 0; i < labels.length; ++i) {
                final NamedPair label = labels[i];
                if (label != null) {
                    canvas.drawText(label.label, label.first, label.second, labelClearPaint);
                    canvas.drawText(label.label, label.first, label.second, highlightTextPaint);
                }
            }


            if (selectedEntry != null) {
                scratchDate.setTime(selectedEntry.time);
                // Unlike the plotted points, the selected reading is placed at its exact minute
                // whatever the granularity.
                hour = (scratchDate.getHours() != 0 ? scratchDate.getHours() : 0.001f)
                        + ((float) scratchDate.getMinutes()) / 60;

                final float x = leftMargin + step * hour;

                scratchPath.reset();
                scratchPath.moveTo(x, 0);
                scratchPath.lineTo(x, getHeight());

                int toAdd = 0;
                // The band width follows the granularity: 15, 30 or 60 minutes, so 14:30 with
                // HALF_HOUR shades from 14.5 h to 15.0 h. MINUTE and unknown values draw only the
                // single guide line.
                switch (granularity) {
                    case "QUARTER_HOUR":
                        toAdd = 15;
                        break;
                    case "HALF_HOUR":
                        toAdd = 30;
                        break;
                    case "HOUR":
                        toAdd = 60;
                        break;
                }
                if (toAdd != 0) {
                    final float endX = leftMargin + step * (hour + ((float) toAdd) / 60);
                    scratchPath.moveTo(endX, 0);
                    scratchPath.lineTo(endX, getHeight());
                    canvas.drawRect(x, 0, endX, getHeight(), areaPaint);
                }

                canvas.drawPath(scratchPath, guidePaint);
            }
        }

    }

    @Override
    public final void onMeasure(final int widthSpec, final int heightSpec) {
        // With data only, the requested width is three times the spec size, though an exact width
        // spec keeps its own size through resolveSizeAndState. With legend only, the width is the
        // left margin plus the axis stroke. Both parts, or neither, fall back to the default
        // measure.
        if (!showData || !showLegend) {
            if(showData) {
                setMeasuredDimension(View.resolveSizeAndState(MeasureSpec.getSize(widthSpec) * 3, widthSpec, 0), MeasureSpec.getSize(heightSpec));
            } else if(showLegend) {
                setMeasuredDimension(View.resolveSizeAndState((int) Math.floor(leftMargin + axisPaint.getStrokeWidth()), widthSpec, 0), MeasureSpec.getSize(heightSpec));
            } else {
                super.onMeasure(widthSpec, heightSpec);
            }
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public void setSelectedPulseEntity(final PulseEntity pulseEntity) {
        this.selectedEntry = pulseEntity;
        // Invalidating redraws the selection band and guide lines at once.
        invalidate();
    }

    public void setShowData(final boolean isShow) {
        // Takes effect at the next measure and draw pass, as nothing is invalidated here.
        showData = isShow;
    }

    public void setShowLegend(final boolean isShow) {
        showLegend = isShow;
        // Hiding the legend sets the margin to 0, so the data starts at the left edge. The margin
        // also sets the width of the legend-only part in onMeasure.
        if (isShow) {
            leftMargin = prN_2.if__2(getContext(), 22);
        } else {
            leftMargin = 0;
        }
    }


}
