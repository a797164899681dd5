/*
 * Draws a 24-hour blood pressure chart. It has a value legend column, an hour axis, dashed grid
 * and target lines, systolic and diastolic polylines with dots, optional value labels and a shaded
 * band for a selected reading. Callers pass readings and the value range through setChartData and
 * the highlight through setSelectedBloodPressureEntity. Each onDraw pass recomputes the chart
 * bounds from the current view size and reads those fields. The showLegend and showData flags
 * select a legend-only part, a data-only part or both, and onMeasure sizes each case differently.
 * All paints and paths are built once and reused on every draw.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import app.chart.label.NamedPair;

import app.chart.paint.Utils;

import app.ui.support.ColorResources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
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

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodPressureEntity;

import java.util.Date;
import java.util.List;

public class BloodPressureDailyAndDetailsChartsView extends AppCompatImageView {
    /**
     * Readings to plot, set by setChartData; when null, onDraw draws no value rows and, if
     * showData is set, shows only the no-entries message.
     */
    public List<BloodPressureEntity> entries;
    public BloodPressureEntity selectedEntry;
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectionFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valueLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path scratchPath = new Path();
    public final Path systolicPath = new Path();
    public final Path diastolicPath = new Path();
    public final Date scratchDate = new Date();
    public final float thinStroke, mediumStroke, labelGap, tickLength, bottomInset, bottomPadding;
    public final float leftLabelX, textSize;
    public final int textHeight;

    /**
     * Layout bounds recomputed at the start of every onDraw, except leftMargin, which is set in
     * the constructor and by setShowLegend.
     */
    public float chartBottom, chartRight, plotTop, leftMargin;
    public final float topMargin;
    public boolean showLegend = true;
    public boolean showData = true;
    public String scaleUnit;
    public boolean hourScale;
    /**
     * Target values from setChartData; zero means no target line is drawn.
     */
    public int lowTarget;
    public int highTarget;
    /**
     * Holds the minimumValue argument of setChartData and sets the bottom of the value range.
     */
    public int maxReading;
    public int maxY = 240;
    /**
     * Number of 10-unit value rows between maxY and the range bottom, so row i is labelled maxY -
     * i * 10.
     */
    public float yStep = 15f;
    public boolean usePathDrawing;

    public BloodPressureDailyAndDetailsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // On Android M and newer, dots and polylines are gathered into paths and drawn once. On
        // older versions each dot and segment is drawn directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) usePathDrawing = true;

        // The view draws into its own hardware layer, so the DST_OUT label outline erases only
        // this view's pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        thinStroke = prN_2.if__2(getContext(), 1);
        mediumStroke = prN_2.if__2(getContext(), 2);
        labelGap = prN_2.if__2(getContext(), 3);
        tickLength = prN_2.if__2(getContext(), 4);
        bottomInset = prN_2.if__2(getContext(), 12);
        bottomPadding = prN_2.if__2(getContext(), 14);
        leftLabelX = prN_2.if__2(getContext(), 18);
        textSize = prN_2.if__2(getContext(), 10);

        @ColorInt int targetColor = prN_2.protected_(getContext());
        @ColorInt int gridColor = prN_2.implements_(getContext());
        @ColorInt int textColor = prN_2.instanceof_(getContext());
        @ColorInt int tickColor = prN_2.synchronized_(getContext());

        axisPaint.setColor(gridColor);
        axisPaint.setStyle(Style.STROKE);
        axisPaint.setStrokeCap(Cap.BUTT);
        axisPaint.setStrokeJoin(Join.MITER);
        Utils.applyColorAndStyle(axisPaint, thinStroke, linePaint, tickColor, Style.STROKE);
        linePaint.setStrokeCap(Cap.ROUND);
        linePaint.setStrokeJoin(Join.ROUND);
        linePaint.setStrokeWidth(thinStroke);

        pointPaint.setColor(textColor);
        Utils.applyStrokeStyle(pointPaint, Style.FILL_AND_STROKE, Paint.Cap.ROUND, Join.ROUND);
        pointPaint.setStrokeWidth(tickLength);

        targetPaint.setColor(ColorResources.resolveColor(getResources(), android.R.color.holo_red_dark, null));
        targetPaint.setStyle(Style.STROKE);
        targetPaint.setStrokeCap(Cap.BUTT);
        targetPaint.setStrokeWidth(thinStroke);
        targetPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0f));

        selectedLinePaint.setColor(targetColor);
        selectedLinePaint.setStyle(Style.STROKE);
        selectedLinePaint.setStrokeCap(Cap.BUTT);
        selectedLinePaint.setStrokeWidth(thinStroke);
        selectedLinePaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0f));

        selectionFillPaint.setColor(prN_2.transient_(getContext()));
        selectionFillPaint.setStyle(Style.FILL);
        // Alpha is set after the colour because setColor replaces the alpha with the colour's own.
        selectionFillPaint.setAlpha(50);

        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Style.STROKE);
        gridPaint.setStrokeCap(Cap.BUTT);
        gridPaint.setStrokeWidth(thinStroke);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{tickLength, tickLength}, 0f));

        tickPaint.setColor(prN_2.strictfp_(getContext()));
        tickPaint.setStyle(Style.FILL_AND_STROKE);
        tickPaint.setTextSize(textSize);

        valueLabelPaint.setColor(textColor);
        valueLabelPaint.setStyle(Style.FILL);
        valueLabelPaint.setHinting(Paint.HINTING_ON);
        valueLabelPaint.setTextSize(textSize);
        valueLabelPaint.setFakeBoldText(true);
        valueLabelPaint.setTextAlign(Paint.Align.CENTER);

        // Stroked with DST_OUT so it clears a halo behind each value label
        labelOutlinePaint.setColor(textColor);
        labelOutlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        labelOutlinePaint.setStyle(Style.STROKE);
        labelOutlinePaint.setHinting(Paint.HINTING_ON);
        labelOutlinePaint.setTextSize(textSize);
        labelOutlinePaint.setStrokeWidth(mediumStroke);
        labelOutlinePaint.setFakeBoldText(true);
        labelOutlinePaint.setTextAlign(Paint.Align.CENTER);

        legendPaint.setColor(textColor);
        legendPaint.setStyle(Style.FILL);
        legendPaint.setTextAlign(Paint.Align.CENTER);
        legendPaint.setHinting(Paint.HINTING_ON);
        legendPaint.setTextSize(prN_2.if__2(getContext(), 16));
        legendPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        // The height of the digit glyphs is used to push value labels below their point.
        Rect textBounds = new Rect();
        tickPaint.getTextBounds("0123456789", 0, 9, textBounds);
        textHeight = textBounds.height();

        leftMargin = prN_2.if__2(getContext(), 22);
        topMargin = prN_2.if__2(getContext(), 12);
    }

    public List<BloodPressureEntity> getBloodPressureEntries() {
        return entries;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    /**
     * Without the legend the left margin drops to zero, so the data starts at the left edge.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        if (showLegend) this.leftMargin = prN_2.if__2(getContext(), 22);
        else this.leftMargin = 0.0F;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replaces the line colour with the value prN_2.continue_ derives from this view and the
        // current colour.
        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setSelectedBloodPressureEntity(BloodPressureEntity selectedEntry) {
        this.selectedEntry = selectedEntry;
        invalidate();
    }

    /**
     * With both parts shown, or neither, the default measurement is used. A data-only view asks
     * for three times the offered width. A legend-only view asks only for its left margin plus the
     * axis stroke. In both single-part cases the height is taken straight from the spec.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showData && showLegend) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (showData) {
            int width = resolveSizeAndState(MeasureSpec.getSize(widthMeasureSpec) * 3, widthMeasureSpec, 0);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
        } else if (showLegend) {
            int width = resolveSizeAndState(
                (int) Math.floor(leftMargin + axisPaint.getStrokeWidth()),
                widthMeasureSpec,
                0
            );
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Rounds the range outward to multiples of 10 and derives the row count. For example, min 62
     * and max 178 give maxY 180, bottom 60 and yStep (180 - 60) / 10 = 12.
     */
    public final void setChartData(
        List<BloodPressureEntity> chartEntries,
        String ScaleUnit,
        int targetBloodPressureDiastolic,
        int targetBloodPressureSystolic,
        int minimumValue,
        int maximumValue
    ) {
        entries = chartEntries;
        scaleUnit = ScaleUnit;
        hourScale = ScaleUnit.equals("HOUR");
        lowTarget = targetBloodPressureDiastolic;
        highTarget = targetBloodPressureSystolic;
        maxReading = minimumValue;
        // The division by 10f keeps the fraction, so 178 rounds up to 180.
        maxY = (int) (Math.ceil(maximumValue / 10f) * 10);
        int minY = (int) (Math.floor(maxReading / 10f) * 10);
        // The subtraction and division are done in ints, so the row count is truncated before it
        // is stored as a float.
        yStep = (maxY - minY) / 10;
        // A narrow range is widened. Min 100 and max 115 give maxY 120 and yStep 2, which becomes
        // maxY 130 and yStep 3. When min equals max, yStep starts at 0, and the second check below
        // lifts it to 2.
        if (yStep < 3) {
            maxY = maxY + 10;
            yStep = yStep + 1;
        }
        if (yStep < 3) {
            yStep = yStep + 1f;
        }


    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // chartBottom leaves bottomPadding under the axis for the hour labels. floorLabelTop marks
        // the band just above the axis where a label placed below a point would reach the hour
        // labels.
        chartBottom = getHeight() - bottomPadding - mediumStroke;
        chartRight = getWidth() - (mediumStroke);
        float floorLabelTop = chartBottom - textHeight - labelGap;
        // Value rows span from topMargin down to plotTop, which is bottomInset above the hour
        // axis.
        plotTop = chartBottom - bottomInset;

        if (showLegend) {
            canvas.drawLine(leftMargin, thinStroke, leftMargin, chartBottom, axisPaint);
        }
        // The plot width is split into 24 equal hour slots, starting at leftMargin.
        float hourWidth = (chartRight - leftMargin) / 24f;
        if (showData) {
            canvas.drawLine(
                leftMargin, chartBottom,
                chartRight - (getResources().getDimension(R.dimen.margin_medium)), chartBottom,
                axisPaint
            );
            tickPaint.setTextAlign(Paint.Align.CENTER);
            // With the legend, ticks fall on whole hours 1 to 22 with numbers on even hours. Ticks
            // that come within margin_mini of the right edge are skipped.
            if (showLegend) {
                for (int i = 1; i < 23; i++) {
                    float x = i * hourWidth + leftMargin;
                    if (x < chartRight - (getResources().getDimension(R.dimen.margin_mini))) {
                        canvas.drawLine(x, chartBottom, x, chartBottom + tickLength, axisPaint);
                        if (i % 2 == 0) {
                            canvas.drawText(
                                String.valueOf(i), x,
                                getHeight() - mediumStroke, tickPaint
                            );
                        }
                    }
                }
            } else {
                // Without the legend, ticks fall every half hour. The even-indexed ones carry the
                // whole hour number i / 2.
                float width = hourWidth / 2f;
                for (int i = 1; i < 48; i++) {
                    float x = i * width + leftMargin;

                    canvas.drawLine(x, chartBottom, x, chartBottom + tickLength, axisPaint);
                    if (i % 2 == 0) {
                        canvas.drawText(
                            String.valueOf(i / 2), x,
                            getHeight() - mediumStroke, tickPaint
                        );
                    }
                }
            }
        }

        if (entries != null) {
            tickPaint.setTextAlign(Paint.Align.RIGHT);
            // This is the pixel height of one 10-unit row. For example, 240 px of plot height and
            // yStep 12 give 20 px per row.
            float halfStep = ((plotTop - topMargin) / yStep);
            // The loop runs from 0 to yStep inclusive, so it draws yStep + 1 rows, including the
            // bottom one.
            for (int i = 0; i <= yStep; i++) {
                float y = i * halfStep + topMargin;
                if (showLegend) {
                    canvas.drawText(
                        (maxY - i * 10) + " ",
                        leftLabelX, y + tickLength,
                        tickPaint
                    );
                    canvas.drawLine(leftLabelX, y, leftMargin, y, axisPaint);
                }
                if (showData) {
                    scratchPath.reset();
                    scratchPath.moveTo(leftMargin + tickLength, y);
                    scratchPath.lineTo(chartRight, y);
                    // Each grid row gets its own alpha from prN_2.interface_ applied to the row
                    // index.
                    gridPaint.setAlpha(prN_2.interface_(i));
                    canvas.drawPath(scratchPath, gridPaint);
                }
            }
            if (showData) {
                // This turns pixels per row into pixels per value unit, so a value v sits at (maxY
                // - v) * halfStep + topMargin. With 20 px per row, 120 under maxY 180 lands at 60
                // * 2 = 120 px below topMargin.
                halfStep = halfStep / 10f;
                // The low target line is drawn only when it lies at or above the bottom row value,
                // maxY - yStep * 10.
                if (lowTarget != 0 && maxY - (yStep * 10) <= lowTarget) {
                    float y = (maxY - lowTarget) * halfStep + topMargin;
                    scratchPath.reset();
                    scratchPath.moveTo(leftMargin + tickLength, y);
                    scratchPath.lineTo(chartRight, y);
                    canvas.drawPath(scratchPath, targetPaint);
                }
                // The high target line is drawn only when it does not exceed the top row value,
                // maxY.
                if (highTarget != 0 && maxY >= highTarget) {
                    float y = (maxY - highTarget) * halfStep + topMargin;
                    scratchPath.reset();
                    scratchPath.moveTo(leftMargin + tickLength, y);
                    scratchPath.lineTo(chartRight, y);
                    canvas.drawPath(scratchPath, targetPaint);
                }
                // These hold the previous entry's x and its systolic and diastolic y, with -1
                // meaning no entry has been handled yet.
                float first = -1, firstSystolicLabelY = -1, firstDiastolicLabelY = -1;
                // Systolic labels go in slots 0 to n-1 and diastolic labels in slots n to 2n-1.
                // Slots stay null when no label is made.
                NamedPair[] labels = new NamedPair[entries.size() * 2];
                scratchPath.reset();
                systolicPath.reset();
                diastolicPath.reset();
                for (int i = 0, n = entries.size(); i < n; i++) {
                    BloodPressureEntity entity = entries.get(i);
                    int systolic = entity.valueSystolic, diastolic = entity.valueDiastolic;
                    // Values are clamped to 30 through maxY. When the bottom row is above 30, a
                    // low reading can still plot below the lowest grid row.
                    if (systolic > maxY) systolic = maxY;
                    else if (systolic < 30) systolic = 30;
                    if (diastolic > maxY) diastolic = maxY;
                    else if (diastolic < 30) diastolic = 30;
                    float ySystolic = (maxY - systolic) * halfStep + topMargin;
                    float yDiastolic = (maxY - diastolic) * halfStep + topMargin;
                    float x;

                    scratchDate.setTime(entity.time);
                    // Midnight gets a tiny offset so it is not treated as zero
                    float hour = scratchDate.getHours() != 0 ? scratchDate.getHours() : 0.001f;
                    float minutes = 0.0f;
                    // The offset inside the hour depends on the scale unit. HOUR centres every
                    // reading in its hour slot. MINUTE uses the exact minute. QUARTER_HOUR and
                    // HALF_HOUR add 7 and 15 minutes to centre the reading in its bucket, so 14:30
                    // with HALF_HOUR gives 14.75 hours. Any other unit places the reading on the
                    // hour.
                    switch (scaleUnit) {
                        case "HOUR":
                            minutes = 0.5f;
                            break;
                        case "MINUTE":
                            minutes = scratchDate.getMinutes() / 60.0f;
                            break;
                        case "QUARTER_HOUR":
                            minutes = (scratchDate.getMinutes() + 7) / 60.0f;
                            break;
                        case "HALF_HOUR":
                            minutes = (scratchDate.getMinutes() + 15) / 60.0f;
                            break;
                    }
                    x = (hour + minutes) * hourWidth + leftMargin;

                    if (usePathDrawing) {
                        // Each reading adds two zero-size ovals to scratchPath; pointPaint later
                        // strokes these as the dots.
                        scratchPath.addOval(x, ySystolic, x, ySystolic, Path.Direction.CW);
                        scratchPath.addOval(x, yDiastolic, x, yDiastolic, Path.Direction.CW);

                        // On the first entry, setLastPoint starts both polylines at this reading.
                        // Each later reading extends them with lineTo.
                        if (first == -1) {
                            scratchPath.setLastPoint(x, yDiastolic);
                            diastolicPath.setLastPoint(x, yDiastolic);
                            systolicPath.setLastPoint(x, ySystolic);
                        } else {
                            systolicPath.lineTo(x, ySystolic);
                            diastolicPath.lineTo(x, yDiastolic);
                        }
                    } else {
                        canvas.drawPoint(x, ySystolic, pointPaint);
                        canvas.drawPoint(x, yDiastolic, pointPaint);
                        // On the direct-drawing route, each segment joins the previous reading's
                        // coordinates to this one.
                        if (first != -1) {
                            canvas.drawLine(first, firstSystolicLabelY, x, ySystolic, linePaint);
                            canvas.drawLine(first, firstDiastolicLabelY, x, yDiastolic, linePaint);
                        }
                    }

                    // Value labels are made only on the HOUR scale.
                    if (hourScale && systolic != 0) {
                        // A label goes above its point in three cases: for the first reading, when
                        // the line rose from the previous reading, or when the point sits low
                        // enough to collide with the hour labels. Otherwise it goes below by
                        // textHeight + tickLength, away from the incoming line.
                        if (firstSystolicLabelY == -1
                            || firstSystolicLabelY > ySystolic || ySystolic > floorLabelTop) {
                            labels[i] = new NamedPair(
                                String.valueOf(systolic),
                                x,
                                ySystolic - labelGap
                            );
                        } else {
                            labels[i] = new NamedPair(
                                String.valueOf(systolic),
                                x,
                                ySystolic + textHeight + tickLength
                            );
                        }
                        if (firstDiastolicLabelY == -1
                            || firstDiastolicLabelY > yDiastolic || yDiastolic > floorLabelTop) {
                            labels[entries.size() + i] = new NamedPair(
                                String.valueOf(diastolic),
                                x,
                                yDiastolic - labelGap
                            );
                        } else {
                            labels[entries.size() + i] = new NamedPair(
                                String.valueOf(diastolic),
                                x,
                                yDiastolic + textHeight + tickLength
                            );
                        }
                    }
                    // These keep this reading's coordinates for the next iteration's segment and
                    // label checks.
                    first = x;
                    firstDiastolicLabelY = yDiastolic;
                    firstSystolicLabelY = ySystolic;
                }
                // The polylines are drawn before the dots, so the dots sit on top of the lines.
                if (!systolicPath.isEmpty()) canvas.drawPath(systolicPath, linePaint);
                if (!diastolicPath.isEmpty()) canvas.drawPath(diastolicPath, linePaint);
                if (!scratchPath.isEmpty()) canvas.drawPath(
                    scratchPath,
                    pointPaint
                );

                for (NamedPair namedPoint : labels) {
                    // Readings drawn without a label leave a null slot here.
                    if (namedPoint == null) continue;
                    // The outline is drawn before the filled text, so the DST_OUT halo erases the
                    // lines under the label but not the label itself.
                    canvas.drawText(
                        namedPoint.label,
                        namedPoint.first,
                        namedPoint.second,
                        labelOutlinePaint
                    );
                    canvas.drawText(
                        namedPoint.label,
                        namedPoint.first,
                        namedPoint.second,
                        valueLabelPaint
                    );
                }

                // The selection line uses the exact minute, without the bucket centring used for
                // points.
                if (selectedEntry != null) {
                    scratchDate.setTime(selectedEntry.time);
                    float hour = scratchDate.getHours() != 0 ? scratchDate.getHours() : 0.001f;
                    int addedMinutes = 0;
                    float selectedX = (hour + (float) scratchDate.getMinutes() / 60f) * hourWidth;
                    selectedX = selectedX + leftMargin;
                    scratchPath.reset();
                    scratchPath.moveTo(selectedX, 0);
                    scratchPath.lineTo(selectedX, getHeight());
                    // For bucketed units a second line is drawn at the end of the bucket, with a
                    // translucent band between the two. For example, 9:30 with HALF_HOUR shades
                    // 9.5 to 10.0 hours. MINUTE and other units get only the single line.
                    switch (scaleUnit) {
                        case "HOUR":
                            addedMinutes = 60;
                            break;
                        case "QUARTER_HOUR":
                            addedMinutes = 15;
                            break;
                        case "HALF_HOUR":
                            addedMinutes = 30;
                            break;
                    }
                    if (addedMinutes != 0) {
                        float selectedRight = (hour + (float) (scratchDate.getMinutes() + addedMinutes)
                            / 60f) * hourWidth;
                        selectedRight = selectedRight + leftMargin;
                        scratchPath.moveTo(selectedRight, 0);
                        scratchPath.lineTo(selectedRight, getHeight());
                        canvas.drawRect(
                            selectedX, 0,
                            selectedRight, getHeight(), selectionFillPaint
                        );
                    }
                    canvas.drawPath(scratchPath, selectedLinePaint);
                }
            }
        } else {
            // With no readings, the no-entries message is drawn in the legend font, vertically
            // centred on half of chartBottom using the measured text bounds.
            if (showData) {
                Rect txtBounds = new Rect();
                tickPaint.getTextBounds(
                    getContext().getString(R.string.message_no_entries),
                    0,
                    3,
                    txtBounds
                );
                String setup = getContext().getString(R.string.message_no_entries);
                float x = Utils.scaleFloat(chartRight, leftMargin, 2f, leftMargin);
                float y = chartBottom / 2;
                canvas.drawText(
                    setup,
                    x,
                    y + txtBounds.exactCenterY(),
                    legendPaint
                );
            }
        }
    }
}
