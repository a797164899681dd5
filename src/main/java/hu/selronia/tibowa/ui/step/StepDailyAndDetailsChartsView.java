/*
 * Draws one day of activity values as a line chart. It has a y-axis with ten labelled rows scaled
 * to data.barFraction, dashed horizontal grid lines, and an hour axis dividing the width into 24
 * slots. Each ActivityEntity becomes a point placed by its time of day, and a dashed vertical
 * marker shows the selected entry. showLegend governs the y-axis, its labels and chartLeft;
 * showData governs the grid, hour axis and points; onMeasure sizes the view differently for each
 * combination. chartType and unit decide how an entity becomes a value. setData does not trigger a
 * redraw, while setSelectedActivityPeriodModel does.
 */
package hu.selronia.tibowa.ui.step;

import app.chart.paint.Utils;
import app.stats.StepDailyData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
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
import java.math.RoundingMode;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class StepDailyAndDetailsChartsView extends AppCompatImageView {
    public final float strokeWidth;
    public final float padding;
    public final float smallSpacing;
    public final float labelTextSize;
    public final float bottomMargin;

    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path linePath = new Path();
    public final Path trendPath = new Path();

    /**
     * A single Date reused by onDraw to read each entity's hours and minutes, so it always holds
     * the last time converted.
     */
    public final Date tmpDate = new Date();

    /**
     * The Formatter writes into formatBuilder, which onDraw empties before each label; without
     * that, successive labels would pile up in one string.
     */
    public final StringBuilder formatBuilder = new StringBuilder();
    public final Formatter formatter = new Formatter(this.formatBuilder, Locale.getDefault());

    /**
     * Both edges are recomputed from the current view size at the start of each onDraw.
     */
    public float chartBottom;
    public float chartRight;

    public final float leftMargin;
    /**
     * prN_2.if__2 of 36 when the legend is shown and 0 otherwise, set by setShowLegend. The
     * constructor uses the legend-on value to match showLegend's default of true.
     */
    public float chartLeft;
    public final float chartTop;
    public boolean showLegend = true;
    public boolean showData = true;

    public StepDailyData data;
    /**
     * True on API 23 and up; it selects the Path-based point drawing in onDraw instead of direct
     * canvas calls.
     */
    public boolean supportsOval;
    public ActivityEntity selectedPeriod;
    /**
     * onDraw switches on this string, so it must be non-null whenever data has entities. Values
     * other than CALORIE, DISTANCE and STEP plot as 0.
     */
    public String chartType;
    /**
     * Read only for DISTANCE charts; anything other than IMPERIAL or METRIC plots as 0.
     */
    public String unit;

    /**
     * Configures all paints once. Colors come from prN_2 helpers and stay fixed, except the line
     * color, which is refreshed on attach.
     */
    public StepDailyAndDetailsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.supportsOval = true;
        }
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.strokeWidth = prN_2.if__2(this.getContext(), 1.0F);
        this.padding = prN_2.if__2(this.getContext(), 2.0F);
        prN_2.if__2(this.getContext(), 3.0F);
        this.smallSpacing =  prN_2.if__2(this.getContext(), 4.0F);
        this.labelTextSize =  prN_2.if__2(this.getContext(), 10.0F);
        prN_2.if__2(this.getContext(), 12.0F);
        this.bottomMargin = prN_2.if__2(this.getContext(), 14.0F);
        this.leftMargin = prN_2.if__2(this.getContext(), 32.0F);


        int selectedLineColor = prN_2.protected_(this.getContext());
        int axisColor = prN_2.implements_(this.getContext());
        int pointColor = prN_2.instanceof_(this.getContext());
        int lineColor = prN_2.synchronized_(this.getContext());

        this.axisPaint.setColor(axisColor);
        this.axisPaint.setStyle(Paint.Style.STROKE);
        this.axisPaint.setStrokeCap(Paint.Cap.BUTT);
        this.axisPaint.setStrokeJoin(Paint.Join.MITER);

        Utils.applyColorAndStyle(this.axisPaint, this.strokeWidth, this.linePaint, lineColor, Paint.Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint.setStrokeWidth(this.strokeWidth);

        this.pointPaint.setColor(pointColor);
        Utils.applyStrokeStyle(this.pointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        Utils.applyColorAndStyle(this.pointPaint, this.smallSpacing, this.selectedLinePaint, selectedLineColor, Paint.Style.STROKE);
        this.selectedLinePaint.setStrokeCap(Paint.Cap.BUTT);
        this.selectedLinePaint.setStrokeWidth(this.strokeWidth);
        // Selection and grid lines share one dash pattern, smallSpacing on and smallSpacing off.
        this.selectedLinePaint.setPathEffect(new DashPathEffect(new float[]{this.smallSpacing, this.smallSpacing}, 0.0F));
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(prN_2.transient_(this.getContext()));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(50);


        this.gridPaint.setColor(prN_2.volatile_(this.getContext()));
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setStrokeCap(Paint.Cap.BUTT);
        this.gridPaint.setStrokeWidth(this.strokeWidth);
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{this.smallSpacing, this.smallSpacing}, 0.0F));
        this.labelPaint.setColor( prN_2.strictfp_(this.getContext()));
        this.labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.labelPaint.setTextSize(this.labelTextSize);
        Paint boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldTextPaint.setColor(pointColor);
        boldTextPaint.setStyle(Paint.Style.FILL);
        boldTextPaint.setHinting(Paint.HINTING_ON);
        boldTextPaint.setTextSize(this.labelTextSize);
        boldTextPaint.setFakeBoldText(true);
        boldTextPaint.setTextAlign(Paint.Align.CENTER);
        this.centerTextPaint.setColor(pointColor);
        this.centerTextPaint.setStyle(Paint.Style.FILL);
        this.centerTextPaint.setTextAlign(Paint.Align.CENTER);
        this.centerTextPaint.setHinting(Paint.HINTING_ON);
        this.centerTextPaint.setTextSize( prN_2.if__2(this.getContext(), 16.0F));
        this.centerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        Rect textBounds = new Rect();
        this.labelPaint.getTextBounds("0123456789", 0, 9, textBounds);
        textBounds.height();
        this.chartLeft =  prN_2.if__2(this.getContext(), 36.0F);
        this.chartTop =  prN_2.if__2(this.getContext(), 12.0F);

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-derives the line color from its current value every time the view is attached.
        this.linePaint.setColor(prN_2.continue_(this, this.linePaint.getColor()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean hasData = this.data != null && this.data.activityEntities != null;
        // Leaves bottomMargin below the plot for the hour labels, whose baseline sits at height
        // minus padding.
        chartBottom = this.getHeight() - bottomMargin - this.padding;
        chartRight = this.getWidth() - this.padding;

        if (showLegend) {
            canvas.drawLine(chartLeft, this.strokeWidth, chartLeft, chartBottom, this.axisPaint);
        }

        float barFraction = 0f;
        if (hasData) {
            barFraction = data.barFraction;
            this.labelPaint.setTextAlign(Paint.Align.RIGHT);

            // Ten rows run from chartTop downward, and row i is labelled barFraction − i ×
            // barFraction/10. The top row shows the maximum, the lowest labelled row shows one
            // tenth of it, and no label sits at chartBottom. Example: barFraction 5000 gives
            // 5,000, 4,500 … 500.
            float currentFraction = barFraction / 10;
            final float yAxisSpace = (this.chartBottom - this.chartTop) / 10;
            float axisPosition;
            String busyText;
            for (int i = 0; (float) i < 10; ++i) {
                axisPosition = (float) i * yAxisSpace + this.chartTop;
                if (showLegend) {
                    canvas.drawLine(this.leftMargin, axisPosition, this.chartLeft, axisPosition, this.axisPaint);
                    // Maxima of 10 or more use grouped whole numbers; smaller ones use two
                    // decimals. Example: 2.5 gives 2.50, 2.25 … 0.25; both forms are truncated
                    // toward zero by RoundingMode.DOWN.
                    if (barFraction >= 10) {
                        this.formatBuilder.setLength(0);
                        busyText = this.formatter.format("%1$,d ", BigDecimal.valueOf(barFraction - (currentFraction) * i).setScale(0, RoundingMode.DOWN).toBigInteger()).toString();
                        // Right-aligned at leftMargin, so the text ends where the tick from
                        // leftMargin to chartLeft begins, and lowered by smallSpacing.
                        canvas.drawText(busyText, leftMargin, axisPosition + this.smallSpacing, this.labelPaint);
                    } else {
                        this.formatBuilder.setLength(0);
                        busyText = this.formatter.format("%1$,.2f ", BigDecimal.valueOf(barFraction - (currentFraction) * i).setScale(2, RoundingMode.DOWN)).toString();
                        canvas.drawText(busyText, leftMargin, axisPosition + this.smallSpacing, this.labelPaint);
                    }
                }

                if (this.showData) {
                    this.linePath.reset();
                    this.linePath.moveTo(this.chartLeft + smallSpacing, axisPosition);
                    this.linePath.lineTo(this.chartRight, axisPosition);
                    // Each row's grid alpha comes from prN_2.interface_ of its index.
                    this.gridPaint.setAlpha(prN_2.interface_(i));
                    canvas.drawPath(this.linePath, this.gridPaint);
                }
            }
        }
        if (this.showData) {
            // The hour axis line stops dimen_22 short of chartRight, while the hour slots below
            // still span the full width.
            canvas.drawLine(this.chartLeft, this.chartBottom, this.chartRight -  this.getResources().getDimension(R.dimen.dimen_22), this.chartBottom, this.axisPaint);
            this.labelPaint.setTextAlign(Paint.Align.CENTER);
            // Width of one hour: the plot width split into 24 slots, used both for ticks and for
            // placing points.
            final float yAxisSpace2 = (this.chartRight - this.chartLeft) / 24;
            if (showLegend) {
                // With the legend, ticks run from hour 1 to 22 and only even hours are labelled,
                // so 2 to 22 are printed.
                for (int hourIndex = 1; hourIndex < 23; hourIndex++) {
                    float distanceHourIndex = hourIndex * yAxisSpace2 + chartLeft;
                    canvas.drawLine(distanceHourIndex, this.chartBottom, distanceHourIndex, this.chartBottom + smallSpacing, this.axisPaint);
                    if (hourIndex % 2 == 0) {
                        canvas.drawText(String.valueOf(hourIndex), distanceHourIndex, (float) this.getHeight() - padding, this.labelPaint);
                    }
                }
            } else {
                // Without the legend, ticks fall every half hour for indices 1 to 47. Even indices
                // are labelled index/2, giving hours 1 to 23; index 10 prints "5" at five slot
                // widths from chartLeft.
                float halfYAxisSpace2 = yAxisSpace2 / 2;
                for (int hourIndex = 1; hourIndex < 48; hourIndex++) {
                    float distanceHalfHourIndex = hourIndex * halfYAxisSpace2 + chartLeft;
                    canvas.drawLine(distanceHalfHourIndex, this.chartBottom, distanceHalfHourIndex, this.chartBottom + smallSpacing, this.axisPaint);
                    if (hourIndex % 2 == 0) {
                        canvas.drawText(String.valueOf(hourIndex / 2), distanceHalfHourIndex, (float) this.getHeight() - padding, this.labelPaint);
                    }
                }
            }
            // Computed before the data check; only the data branch reads it.
            float barHeight = (chartBottom - chartTop) / barFraction;
            if (hasData) {
                this.linePath.reset();
                this.trendPath.reset();
                float previousX = -1f;
                float previousY = -1f;
                for (ActivityEntity activityModel : data.activityEntities) {
                    float value = 0F;
                    // CALORIE divides by 1000, DISTANCE converts meters to miles (× 0.0006213712)
                    // or kilometres (/ 1000), and STEP uses the raw value.
                    switch (chartType) {
                        case "CALORIE":
                            value = activityModel.calorie / 1000.0F;
                            break;
                        case "DISTANCE":
                            switch (unit) {
                                case "IMPERIAL":
                                    value = activityModel.distance * 0.0006213712F;
                                    break;
                                case "METRIC":
                                    value = activityModel.distance / 1000.0F;
                                    break;
                            }
                            break;
                        case "STEP":
                            value = activityModel.value;
                            break;
                    }

                    // The vertical position comes from Utils.lerpFloat over the maximum, the
                    // value, the per-unit height and chartTop.
                    float yAxis = Utils.lerpFloat(barFraction, value, barHeight, chartTop);
                    this.tmpDate.setTime(activityModel.time);
                    // Hours plus minutes as a fraction, read in the default time zone by the Date
                    // getters; hour 0 becomes 0.001. Example: 14:30 gives 14.5, placed 14.5 slot
                    // widths right of chartLeft, and 00:15 gives 0.251.
                    final float percentFromMidnight = (((tmpDate.getHours() == 0) ? 0.001F : tmpDate.getHours()) + (tmpDate.getMinutes() / 60.0F));
                    float index = percentFromMidnight * yAxisSpace2 + chartLeft;
                    if (this.supportsOval) {
                        // Each point joins linePath as a zero-size oval. The first point starts
                        // trendPath through setLastPoint and later ones extend it, so the trend is
                        // one polyline drawn in a single call.
                        this.linePath.addOval(index, yAxis, index, yAxis, Path.Direction.CW);
                        if (previousX == -1f) {
                            this.linePath.setLastPoint(index, yAxis);
                            this.trendPath.setLastPoint(index, yAxis);
                        } else {
                            this.trendPath.lineTo(index, yAxis);
                        }
                    } else {
                        // Below API 23, each point and the segment from the previous point are
                        // drawn directly.
                        canvas.drawPoint(index, yAxis, this.pointPaint);
                        if (previousX != -1f) {
                            canvas.drawLine(previousX, previousY, index, yAxis, this.linePaint);
                        }
                    }

                    // A previousX of -1 marks that no point has been placed yet.
                    previousX = index;
                    previousY = yAxis;

                }

                // The trend is drawn first so the points paint over it.
                if (!this.trendPath.isEmpty()) {
                    canvas.drawPath(this.trendPath, this.linePaint);
                }
                if (!this.linePath.isEmpty()) {
                    canvas.drawPath(this.linePath, this.pointPaint);
                }
                // Reuses linePath, after the points are drawn, for a full-height dashed vertical
                // line at the selected entry's time, using the same hour mapping as the points.
                if (selectedPeriod != null) {
                    this.tmpDate.setTime(selectedPeriod.time);
                    final float percentFromMidnight = (((tmpDate.getHours() == 0) ? 0.001F : tmpDate.getHours()) + (tmpDate.getMinutes() / 60.0F));
                    float index = percentFromMidnight * yAxisSpace2 + chartLeft;
                    linePath.reset();
                    linePath.moveTo(index, 0F);
                    linePath.lineTo(index, this.getHeight());
                    canvas.drawPath(linePath, this.selectedLinePaint);
                }

            } else {
                // Bounds are measured over the first three characters of the no_data string. The
                // baseline is chartBottom/2 offset by those bounds' exactCenterY, and the
                // horizontal position comes from Utils.scaleFloat between chartLeft and
                // chartRight.
                Rect textCheckBounds = new Rect();
                this.labelPaint.getTextBounds(this.getContext().getString(R.string.no_data), 0, 3, textCheckBounds);
                String text = this.getContext().getString(R.string.no_data);
                float yValue = (this.chartBottom / 2) + textCheckBounds.exactCenterY();
                canvas.drawText(text, Utils.scaleFloat(this.chartRight, this.chartLeft, 2.0F, this.chartLeft), yValue, this.centerTextPaint);
            }

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With both flags or neither, measuring is left to the superclass. Data only takes three
        // times the given width, resolved against the spec, with the spec's height. Legend only
        // takes just chartLeft plus the axis stroke, floored; for a chartLeft of 36.0 and a stroke
        // of 1.5, floor(37.5) = 37.
        if (this.showData && this.showLegend) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.showData) {
            this.setMeasuredDimension(View.resolveSizeAndState(View.MeasureSpec.getSize(widthMeasureSpec) * 3, widthMeasureSpec, 0), View.MeasureSpec.getSize(heightMeasureSpec));
        } else if (this.showLegend) {
            this.setMeasuredDimension(View.resolveSizeAndState((int) Math.floor(this.chartLeft + this.axisPaint.getStrokeWidth()), widthMeasureSpec, 0), View.MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Does not invalidate; callers must request a redraw after changing data.
     */
    public void setData(StepDailyData data) {
        this.data = data;
    }

    /**
     * Unlike setData, this requests a redraw; null removes the marker.
     */
    public void setSelectedActivityPeriodModel(ActivityEntity selectedPeriod) {
        this.selectedPeriod = selectedPeriod;
        this.invalidate();
    }

    /**
     * Moves the plot's left edge: prN_2.if__2 of 36 with the legend, flush left without it.
     * Neither layout nor a redraw is requested here.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        if (this.showLegend) {
            this.chartLeft =  prN_2.if__2(this.getContext(), 36.0F);
        } else {
            this.chartLeft = 0F;
        }

    }

    /**
     * Also changes how onMeasure sizes the view; no layout is requested here.
     */
    public void setShowData(boolean showData) {
        this.showData = showData;
    }
}
