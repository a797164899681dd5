/*
 * Draws a year chart with one point per month name, taking values from the StepDayData entries and
 * scaling them against the data's maxValue. The constructor builds every Paint once, and
 * setMonthNames, setData and the public chartType, unitSystem and targetValue fields must be set
 * before a useful draw. onDraw then lays out the axes, ten value rows and month ticks. It plots
 * each non-null entry and draws the point labels last so they sit on top of the line. The chart
 * bounds are stored in fields and rewritten on every draw.
 */
package hu.selronia.tibowa.ui.step;

import app.chart.label.NamedPair;
import app.chart.paint.Utils;
import app.stats.StepDayData;
import app.ui.support.ColorResources;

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

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ActivityEntity;

import java.math.BigDecimal;
import java.util.Formatter;
import java.util.Locale;

public class StepYearlyChartsView extends AppCompatImageView {
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path path = new Path();
    public final Path linePath = new Path();

    public float targetValue;

    /**
     * Writes into textBuilder, so each format call must be preceded by textBuilder.setLength(0),
     * or the new text is appended to the previous label.
     */
    public final Formatter formatter;
    public final StringBuilder textBuilder = new StringBuilder();

    public StepDayData data;
    public String unitSystem;

    public String[] monthNames;
    public String chartType;

    /**
     * When true, points and the connecting line are collected into path and linePath and drawn
     * with one call each. Otherwise each point and segment is drawn on its own.
     */
    public boolean useCirclePath;

    public final float dp1;
    public final float dp2;
    public final float dp3;
    public final float dp4;
    public final float dp10;
    public final float dp14;
    public final float axisX;
    public final float topMargin;
    public final float pointLabelOffset;
    public final float labelRight;

    /**
     * Recomputed at the start of every onDraw from the current width and height, so they are valid
     * only during and after a draw.
     */
    public float chartRight;
    public float chartBottom;
    public float scaleBottom;

    public StepYearlyChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        formatter = new Formatter(textBuilder, Locale.getDefault());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useCirclePath = true;
        }

        // Render this view into a hardware layer
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        dp1 = prN_2.if__2(getContext(), 1);
        dp2 = prN_2.if__2(getContext(), 2);
        dp3 = prN_2.if__2(getContext(), 3);
        dp4 = prN_2.if__2(getContext(), 4);
        dp10 = prN_2.if__2(getContext(), 10);

        pointLabelOffset = prN_2.if__2(getContext(), 12);
        dp14 = prN_2.if__2(getContext(), 14);
        labelRight = prN_2.if__2(getContext(), 38);

        int themePrimary = prN_2.implements_(getContext());
        int themeAccent = prN_2.instanceof_(getContext());
        int themeDivider = prN_2.synchronized_(getContext());

        axisPaint.setColor(themePrimary);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.BUTT);
        axisPaint.setStrokeJoin(Paint.Join.MITER);

        Utils.applyColorAndStyle(axisPaint, dp1, linePaint, themeDivider, Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(dp1);

        pointPaint.setColor(themeAccent);
        Utils.applyStrokeStyle(pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND,
                Paint.Join.ROUND);
        pointPaint.setStrokeWidth(dp4);

        targetPaint.setColor(ColorResources.resolveColor(getResources(),
                android.R.color.holo_red_dark, null));
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setStrokeCap(Paint.Cap.BUTT);
        targetPaint.setStrokeWidth(dp1);
        targetPaint.setPathEffect(new DashPathEffect(new float[]{dp4, dp4}, 0));

        gridPaint.setColor(prN_2.volatile_(getContext()));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.BUTT);
        gridPaint.setStrokeWidth(dp1);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dp4, dp4}, 0));

        labelPaint.setColor(prN_2.strictfp_(getContext()));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(dp10);

        labelFillPaint.setColor(themeAccent);
        labelFillPaint.setStyle(Paint.Style.FILL);
        labelFillPaint.setHinting(Paint.HINTING_ON);
        labelFillPaint.setTextSize(dp10);
        labelFillPaint.setFakeBoldText(true);
        labelFillPaint.setTextAlign(Paint.Align.CENTER);

        labelHaloPaint.setColor(themeAccent);
        // DST_OUT with a stroke erases a band of what is already drawn around each glyph. The
        // hardware layer set above keeps that erasing inside this view's own layer.
        labelHaloPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        labelHaloPaint.setStyle(Paint.Style.STROKE);
        labelHaloPaint.setHinting(Paint.HINTING_ON);
        labelHaloPaint.setTextSize(dp10);
        labelHaloPaint.setStrokeWidth(dp2);
        labelHaloPaint.setFakeBoldText(true);
        labelHaloPaint.setTextAlign(Paint.Align.CENTER);

        emptyTextPaint.setColor(themeAccent);
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setTextAlign(Paint.Align.CENTER);
        emptyTextPaint.setHinting(Paint.HINTING_ON);
        emptyTextPaint.setTextSize(prN_2.if__2(getContext(), 16));
        emptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        axisX = prN_2.if__2(getContext(), 42);
        topMargin = prN_2.if__2(getContext(), 12);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        linePaint.setColor(prN_2.continue_(this, linePaint.getColor()));
    }

    public void setMonthNames(String[] monthNames) {
        this.monthNames = monthNames;
    }

    public void setData(StepDayData data) {
        this.data = data;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean hasData = data != null && data.entries != null;
        float endOfYAxis = 0;

        chartBottom = getHeight() - dp14 - dp2;
        chartRight = getWidth() - dp2;

        // Draw vertical line
        canvas.drawLine(axisX, dp1, axisX, chartBottom, axisPaint);

        labelPaint.setAlpha(0xFF);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        if (hasData) {
            endOfYAxis = data.maxValue;
            float ySegmentHeight = endOfYAxis / 10;

            // If the smallest value sits at least one row above zero, the scale reaches
            // chartBottom. Otherwise the scale bottom is raised by pointLabelOffset, because
            // odd-month labels are drawn pointLabelOffset below their point, and a zero value then
            // gets its label at chartBottom rather than under the axis.
            float again = data.minValue >= ySegmentHeight ? 0 : pointLabelOffset;
            scaleBottom = chartBottom - again;
            float segmentLength = (scaleBottom - topMargin) / 10;

            // Draws ten rows from the top down, labelling maxValue minus i rows. With maxValue
            // 12000 the labels run 12,000, 10,800 down to 1,200. No row is drawn at the zero level
            // itself.
            for (int i = 0; i < 10; i++) {
                float y = topMargin + segmentLength * i;

                canvas.drawLine(labelRight, y, axisX, y, axisPaint);

                path.reset();
                path.moveTo(axisX + dp4, y);
                path.lineTo(chartRight, y);

                gridPaint.setAlpha(prN_2.interface_(i));

                canvas.drawPath(path, gridPaint);

                // Maxima of 10 or more get whole numbers with grouping, truncated toward zero, so
                // 10800.0 becomes "10,800 ". Smaller maxima keep two decimals so the rows stay
                // distinct.
                if (endOfYAxis >= 10) {
                    textBuilder.setLength(0);
                    String txt = formatter
                            .format("%1$,d ", BigDecimal.valueOf(endOfYAxis - ySegmentHeight * i)
                                    .setScale(0, BigDecimal.ROUND_DOWN).toBigInteger())
                            .toString();
                    float x = labelRight;
                    canvas.drawText(txt, x, y + dp4, labelPaint);
                } else {
                    textBuilder.setLength(0);
                    String txt = formatter
                            .format("%1$,.2f ", BigDecimal.valueOf(endOfYAxis - ySegmentHeight * i)
                                    .setScale(2, BigDecimal.ROUND_DOWN))
                            .toString();
                    float x = labelRight;
                    canvas.drawText(txt, x, y + dp4, labelPaint);
                }
            }
        }

        // Draw horizontal line
        canvas.drawLine(axisX, chartBottom, chartRight - getResources().getDimension(R.dimen.chart_fab_centering_padding_y_offset), chartBottom, axisPaint);

        labelPaint.setTextAlign(Paint.Align.CENTER);

        // The width is split into 13 slots and month i sits at slot i+1, leaving one empty slot at
        // the right. For a 650-pixel span the slot is 50, so the first month is at axisX+50 and
        // the twelfth at axisX+600.
        float segmentLength = (chartRight - axisX) / 13;

        if (monthNames != null) {
            for (int i = 0; i < monthNames.length; i++) {
                float currentPoint = axisX + segmentLength * (i + 1);

                canvas.drawLine(currentPoint, chartBottom, currentPoint, chartBottom + dp4, axisPaint);

                // Months with no entry keep their label but drawn at alpha 100 instead of fully
                // opaque.
                if (data.entries.get(i) != null) {
                    labelPaint.setAlpha(0xFF);
                } else {
                    labelPaint.setAlpha(100);
                }

                canvas.drawText(monthNames[i], currentPoint, getHeight() - dp2, labelPaint);
            }
        }

        // Without data only the axes, month labels and the empty-state text are drawn.
        // exactCenterY of the measured bounds is negative above the baseline, so adding it centres
        // the text around half of chartBottom.
        if (!hasData) {
            Rect rect = new Rect();
            labelPaint.getTextBounds(getContext().getString(R.string.text_view_empty), 0, 3, rect);
            String text = getContext().getString(R.string.text_view_empty);
            float x = Utils.scaleFloat(chartRight, axisX, 2.0F, axisX);
            float y = chartBottom / 2;
            canvas.drawText(text, x, rect.exactCenterY() + y, emptyTextPaint);
            return;
        }

        // Pixels per unit of value: a value equal to maxValue lands at topMargin and a value of
        // zero at scaleBottom.
        float scale = (scaleBottom - topMargin) / endOfYAxis;

        // The dashed target line is skipped when it is zero or negative, or when it exceeds the
        // maximum and would fall above the top row.
        if (targetValue > 0 && targetValue <= endOfYAxis) {
            float y = Utils.lerpFloat(endOfYAxis, targetValue, scale, topMargin);
            canvas.drawLine(axisX + dp4, y, chartRight, y, targetPaint);
        }

        // -1 marks that no point has been placed yet. The first non-null month starts the line,
        // and later months connect to it.
        float lastX = -1;
        float lastY = -1;
        float currentX;
        float currentY;

        path.reset();
        linePath.reset();

        NamedPair[] textLabels = new NamedPair[monthNames.length];

        for (int i = 0; i < monthNames.length; i++) {
            ActivityEntity entry = (ActivityEntity) data.entries.get(i);

            // Null months are skipped without resetting lastX, so the line joins the neighbouring
            // months straight across the gap.
            if (entry == null) {
                continue;
            }

            float value;
            String label = "";

            // A chartType other than the three handled cases gives value 0 and an empty label,
            // placing the point on scaleBottom.
            switch (chartType) {
                case "STEP":
                    value = entry.value;
                    textBuilder.setLength(0);
                    label = formatter.format("%1$,d", (int) value).toString();
                    break;

                case "DISTANCE":
                    switch (unitSystem) {
                        case "METRIC":
                            // Dividing by 1000 in the metric branch and multiplying by
                            // 0.0006213712, which is miles per metre, in the imperial branch both
                            // treat distance as metres. 5000 gives "5.00" or "3.11".
                            value = entry.distance / 1000.0F;
                            textBuilder.setLength(0);
                            label = formatter.format("%1$,.2f", value).toString();
                            break;

                        case "IMPERIAL":
                            value = entry.distance * 0.0006213712F;
                            textBuilder.setLength(0);
                            label = formatter.format("%1$,.2f", value).toString();
                            break;

                        default:
                            value = 0;
                    }
                    break;

                case "CALORIE":
                    // Truncated to an int for the label, so 2500 is shown as "2".
                    value = entry.calorie / 1000.0F;
                    textBuilder.setLength(0);
                    label = formatter.format("%1$,d", (int) value).toString();
                    break;

                default:
                    value = 0;
                    break;
            }

            currentX = axisX + segmentLength * (i + 1);
            // With maxValue 10000, scale 0.05 and value 4000, the y is topMargin + 6000 × 0.05 =
            // topMargin + 300.
            currentY = topMargin + (endOfYAxis - value) * scale;

            if (useCirclePath) {
                // Zero-sized ovals mark the points, drawn in one pass below
                path.addOval(currentX, currentY, currentX, currentY,
                        Path.Direction.CW);

                // The first point only sets the start of linePath. Each later point extends it
                // with lineTo, so one drawPath below renders the whole polyline.
                if (lastX == -1) {
                    path.setLastPoint(currentX, currentY);
                    linePath.setLastPoint(currentX, currentY);
                } else {
                    linePath.lineTo(currentX, currentY);
                }
            } else {
                canvas.drawPoint(currentX, currentY, pointPaint);

                if (lastX != -1) {
                    canvas.drawLine(lastX, lastY, currentX, currentY, linePaint);
                }
            }

            // Labels alternate above (even months, dp3 over the point) and below (odd months) so
            // neighbouring labels are less likely to overlap.
            if (i % 2 == 0) {
                textLabels[i] = new NamedPair(label, currentX, currentY - dp3);
            } else {
                textLabels[i] = new NamedPair(label, currentX, currentY + pointLabelOffset);
            }

            lastX = currentX;
            lastY = currentY;
        }

        // The line is drawn before the points, so the round points cover the line's joints.
        if (!linePath.isEmpty()) {
            canvas.drawPath(linePath, linePaint);
        }

        if (!path.isEmpty()) {
            canvas.drawPath(path, pointPaint);
        }

        // Labels are drawn last. The halo pass erases the line and points under each label, and
        // the fill pass then draws the text over the cleared area.
        for (NamedPair textLabel : textLabels) {
            if (textLabel != null) {
                canvas.drawText(textLabel.label, textLabel.first, textLabel.second, labelHaloPaint);
                canvas.drawText(textLabel.label, textLabel.first, textLabel.second, labelFillPaint);
            }
        }
    }
}
