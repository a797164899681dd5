/*
 * Draws a 24-hour blood oxygen chart onto an image view: a left legend with value labels, hour
 * ticks along the bottom axis, dashed grid lines, an optional low-limit line, a curve through the
 * entries with dots, value labels in hour mode, and a highlighted selected column. setChartData
 * stores the entries and fixes the vertical scale, setShowLegend and setShowData change both
 * measuring and drawing, and setSelectedBloodOxygenEntity stores the highlight and redraws. onDraw
 * rebuilds all geometry from the current view size on every pass. Within a pass, linePath and
 * tempDate are reused in turn by grid lines, limit lines, points and the selection, so each use
 * resets or re-sets them first.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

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

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodOxygenEntity;

import java.util.Date;
import java.util.List;

/**
 * All chart content is painted in onDraw after super.onDraw, so it lies on top of whatever the
 * image view itself draws.
 */
public class BloodOxygenDailyAndDetailsChartsView extends AppCompatImageView {

    /**
     * Axis lines and tick marks paint.
     */
    public final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Curve paint, uses solid line.
     */
    public final Paint mCurvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Point paint.
     */
    public final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stroke paint for labels contours.
     */
    public final Paint mLabelShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Limit lines paint.
     */
    public final Paint mLimitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Current selection paint.
     */
    public final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fill paint of the selected column.
     */
    public final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Background line steps paint.
     */
    public final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Labels text paint.
     */
    public final Paint mAxisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Value text paint.
     */
    public final Paint mValueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text paint for the no-data label.
     */
    public final Paint mEmptyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap between a point and the value label drawn above it.
     */
    public final float markerOffset;
    /**
     * Height of the labels.
     */
    public final int labelHeight;
    /**
     * List of blood oxygen entries.
     */
    public List<BloodOxygenEntity> entries;
    /**
     * Interval of data aggregation.
     */
    public String interval;
    /**
     * True if the interval is HOUR; value labels are drawn only then.
     */
    public boolean hourMode;
    /**
     * Bottom of chart
     */
    public float chartBottom;
    /**
     * Position of the lowest grid line (chart bottom minus the label gap).
     */
    public float chartTop;
    /**
     * Right side of chart
     */
    public float chartRight;
    /**
     * Minimum limit line of the chart.
     */
    public int lowLimit;
    /**
     * Maximum limit line of the chart.
     */
    public int highLimit;
    /**
     * Thin line width (1dp).
     */
    public final float hairline;
    /**
     * Line width (2dp).
     */
    public final float lineWidth;
    /**
     * Dash length, x axis tick length and point size.
     */
    public final float dashLength;
    /**
     * Gap between the x axis and the lowest grid line.
     */
    public final float labelGap;
    /**
     * Margin between the bottom lines of the graph and the borders of the control.
     */
    public final float axisMargin;
    /**
     * Value label offset from the left edge of the control.
     * is taken into account only when showLegend = true.
     */
    public final float yLabelX;
    /**
     * Label text size (10dp).
     */
    public final float labelTextSize;
    /**
     * Selected column entry. Its background is highlighted.
     */
    public BloodOxygenEntity selectedEntry;
    /**
     * Shared path for grid lines, limit lines, points and the selection.
     */
    public final Path linePath = new Path();
    /**
     * The path for curve.
     */
    public final Path curvePath = new Path();
    /**
     * Temporary date to extract the time of the entries.
     */
    public final Date tempDate = new Date();
    /**
     * Flag to show left area / legend.
     */
    public boolean showLegend = true;
    /**
     * Flag to show horizontal background lines, axis lines, axes labels and the curve, the points, the markers and the labels.
     */
    public boolean showData = true;
    /**
     * Legend width.
     * if showLegend = true -> legendWidth = 22dp,
     * if showLegend = false -> legendWidth = 0
     */
    public float legendWidth;
    /**
     * Top padding above the highest grid line.
     */
    public final float bottomPadding;
    /**
     * Value at the top grid line.
     */
    public int maxValue = 180;
    /**
     * Number of steps or axes divisions.
     */
    public float valueSteps = 15;
    /**
     * True on API 23+, where points are collected in a path with addOval() instead of drawn one by one.
     */
    public boolean useOvalPath;

    /**
     * Every size and color is read once here and all paints are configured up front, so onDraw
     * only changes text alignment and grid alpha.
     */
    public BloodOxygenDailyAndDetailsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Chooses the drawing path in onDraw. When true, dots and curve are collected into two
        // paths and drawn once each. When false, each dot and each segment is drawn directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useOvalPath = true;
        }
        // Gives the view its own offscreen layer, so the DST_OUT label outline erases only this
        // view's pixels around each value label.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // These final sizes are set only here, so every position in onDraw comes from them
        // together with the view's width and height.
        hairline = prN_2.if__2(getContext(), 1);
        lineWidth = prN_2.if__2(getContext(), 2);
        markerOffset = prN_2.if__2(getContext(), 3);
        dashLength = prN_2.if__2(getContext(), 4);
        labelGap = prN_2.if__2(getContext(), 12);
        axisMargin = prN_2.if__2(getContext(), 14);
        yLabelX = prN_2.if__2(getContext(), 18);
        labelTextSize = prN_2.if__2(getContext(), 10);
        final int primaryColor = prN_2.protected_(getContext());
        final int axisColor = prN_2.implements_(getContext());
        final int limitColor = ColorResources.resolveColor(getResources(), android.R.color.holo_red_dark, null);
        final int curveColor = prN_2.instanceof_(getContext());
        final int shadowColor = prN_2.synchronized_(getContext());
        final int background50Color = prN_2.transient_(getContext());
        final int backgroundColor = prN_2.volatile_(getContext());
        final int textColor = prN_2.strictfp_(getContext());
        mAxisPaint.setColor(axisColor);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStrokeCap(Paint.Cap.BUTT);
        mAxisPaint.setStrokeJoin(Paint.Join.MITER);
        // mCurvePaint's cap, join and width are set explicitly on the next lines, so those three
        // hold whatever this call sets.
        Utils.applyColorAndStyle(mAxisPaint, hairline, mCurvePaint, shadowColor, Paint.Style.STROKE);
        mCurvePaint.setStrokeCap(Paint.Cap.ROUND);
        mCurvePaint.setStrokeJoin(Paint.Join.ROUND);
        mCurvePaint.setStrokeWidth(hairline);
        mPointPaint.setColor(curveColor);
        Utils.applyStrokeStyle(mPointPaint, Paint.Style.FILL_AND_STROKE, Paint.Cap.ROUND, Paint.Join.ROUND);
        // With a round cap, drawPoint paints a dot whose diameter is the stroke width, so each
        // data point is dashLength wide.
        mPointPaint.setStrokeWidth(dashLength);
        mLimitPaint.setColor(limitColor);
        mLimitPaint.setStyle(Paint.Style.STROKE);
        mLimitPaint.setStrokeCap(Paint.Cap.BUTT);
        mLimitPaint.setStrokeWidth(hairline);
        // Dash pattern is dashLength on and dashLength off from phase 0; the selection and grid
        // paints use the same pattern.
        mLimitPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        mSelectedPaint.setColor(primaryColor);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setStrokeCap(Paint.Cap.BUTT);
        mSelectedPaint.setStrokeWidth(hairline);
        mSelectedPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        mFillPaint.setColor(background50Color);
        mFillPaint.setStyle(Paint.Style.FILL);
        // setColor also sets alpha, so this must come after it; 50 of 255 leaves the selection
        // fill at roughly one fifth opacity.
        mFillPaint.setAlpha(50);
        mGridPaint.setColor(backgroundColor);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeCap(Paint.Cap.BUTT);
        mGridPaint.setStrokeWidth(hairline);
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        mAxisTextPaint.setColor(textColor);
        mAxisTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mAxisTextPaint.setTextSize(labelTextSize);
        mValueTextPaint.setColor(curveColor);
        mValueTextPaint.setStyle(Paint.Style.FILL);
        mValueTextPaint.setHinting(Paint.HINTING_ON);
        mValueTextPaint.setTextSize(labelTextSize);
        mValueTextPaint.setFakeBoldText(true);
        mValueTextPaint.setTextAlign(Paint.Align.CENTER);
        mLabelShadowPaint.setColor(curveColor);
        // Text drawn with DST_OUT clears the destination under its lineWidth-wide outline. Drawn
        // just before the same text in mValueTextPaint, it cuts a gap in the curve and grid around
        // each label.
        mLabelShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mLabelShadowPaint.setStyle(Paint.Style.STROKE);
        mLabelShadowPaint.setHinting(Paint.HINTING_ON);
        mLabelShadowPaint.setTextSize(labelTextSize);
        mLabelShadowPaint.setStrokeWidth(lineWidth);
        mLabelShadowPaint.setFakeBoldText(true);
        mLabelShadowPaint.setTextAlign(Paint.Align.CENTER);
        mEmptyTextPaint.setColor(curveColor);
        mEmptyTextPaint.setStyle(Paint.Style.FILL);
        mEmptyTextPaint.setTextAlign(Paint.Align.CENTER);
        mEmptyTextPaint.setHinting(Paint.HINTING_ON);
        mEmptyTextPaint.setTextSize(prN_2.if__2(getContext(), 16));
        mEmptyTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        final Rect labelSize = new Rect();
        // labelHeight is the pixel height of the digit bounds at the axis text size. onDraw uses
        // it to place value labels below points and to set maxPointHeight.
        mAxisTextPaint.getTextBounds("0123456789", 0, 9, labelSize);
        labelHeight = labelSize.height();
        // Matches the value setShowLegend(true) assigns, since showLegend starts as true.
        legendWidth = prN_2.if__2(getContext(), 22);
        // Despite its name, this is the offset from the top edge to the highest grid line. Grid
        // line i sits at bottomPadding plus i grid steps.
        bottomPadding = prN_2.if__2(getContext(), 12);
    }

    /**
     * Sets the entries, the interval and the lower limit; the scale is fixed to 100 in 4 steps.
     */
    public final void setChartData(List<BloodOxygenEntity> entries, String interval, int lowerLimit, int upperLimit, int maxValue, int valueSteps) {

        this.entries = entries;
        this.interval = interval;
        // interval must not be null: equals here and the switch statements in onDraw both throw on
        // null. Only "HOUR" turns on value labels.
        hourMode = interval.equals("HOUR");
        lowLimit = lowerLimit;
        // A highLimit of 0 means onDraw skips the upper limit line.
        highLimit = 0;
        // Fixed scale of 100 over 4 steps, each worth 5 units, gives axis labels 100, 95, 90, 85
        // and 80. Nothing here calls invalidate, so the new data appears on the next redraw.
        this.maxValue = 100;
        this.valueSteps = 4.0F;

    }

    /**
     * Returns the list last passed to setChartData, or null before the first call.
     */
    public List<BloodOxygenEntity> getBloodOxygenEntries() {
        return entries;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The current curve color goes in and the result replaces it. Because this runs on every
        // attach, a re-attached view feeds the previous result back in.
        mCurvePaint.setColor(prN_2.continue_(this, mCurvePaint.getColor()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Data and legend together, or neither, use the image view's own measuring. Data alone
        // asks for three times the spec width: resolveSizeAndState keeps that under UNSPECIFIED,
        // for example 400 becomes 1200. Under EXACTLY or AT_MOST the spec size still bounds the
        // result.
        if (showData && showLegend) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (showData) {
            int mWidthSpecSize = MeasureSpec.getSize(widthMeasureSpec) * 3;
            setMeasuredDimension(View.resolveSizeAndState(mWidthSpecSize, widthMeasureSpec, 0), MeasureSpec.getSize(heightMeasureSpec));
        } else if (showLegend) {
            // Legend alone is just wide enough for the legend plus its vertical axis line, floored
            // to whole pixels. Height is taken straight from the spec.
            int mWidthSpecSize = (int) Math.floor(legendWidth + mAxisPaint.getStrokeWidth());
            setMeasuredDimension(View.resolveSizeAndState(mWidthSpecSize, widthMeasureSpec, 0), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Set true to display x and y axis labels and axis.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        // Only stores the width. Nothing here calls requestLayout or invalidate, though onMeasure
        // and onDraw both depend on it.
        if (showLegend) {
            legendWidth = prN_2.if__2(getContext(), 22);
        } else {
            legendWidth = 0;
        }
    }

    /**
     * Set true to display chart and grid lines. False to display only x axis label.
     */
    public void setShowData(boolean showData) {
        // Like setShowLegend, this triggers no new layout or redraw by itself.
        this.showData = showData;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chartBottom = getHeight() - axisMargin - lineWidth;
        chartRight = getWidth() - lineWidth;
        // Points whose y lies below this line get their label above them, so the label stays clear
        // of the hour labels under the axis.
        float maxPointHeight = chartBottom - labelHeight - markerOffset;
        chartTop = chartBottom - labelGap;

        // Vertical line separating the legend from the plot, running from one hairline below the
        // top down to the x axis.
        if (showLegend)
            canvas.drawLine(legendWidth, hairline, legendWidth, chartBottom, mAxisPaint);

        // The plot width is split into 24 hour columns. For example, chartRight 500 and
        // legendWidth 20 give 20 px per hour for ticks, points and the selection.
        final float columnWidth = (chartRight - legendWidth) / 24;
        if (showData) {
            // Bottom x axis line.
            canvas.drawLine(legendWidth, chartBottom, chartRight - getResources().getDimension(R.dimen.row_default_padding), chartBottom, mAxisPaint);
            mAxisTextPaint.setTextAlign(Paint.Align.CENTER);
            if (showLegend) {
                // With the legend shown, ticks sit at hours 1 to 22 and only even hours get a
                // number. A tick closer to the right edge than the minute_close_image dimension is
                // skipped along with its label.
                for (int i = 1; i < 24 - 1; i++) {
                    final float zones = i * columnWidth + legendWidth;
                    if (zones < chartRight - getResources().getDimension(R.dimen.minute_close_image)) {
                        canvas.drawLine(zones, chartBottom, zones, chartBottom + dashLength, mAxisPaint);
                        if (i % 2 == 0) {
                            canvas.drawText(String.valueOf(i), zones, getHeight() - lineWidth, mAxisTextPaint);
                        }
                    }
                }
            } else {
                // Without the legend, 47 half-hour ticks are drawn. Even indexes show i / 2, so
                // labels read 1 to 23.
                final float halfHourColumnWidth = columnWidth / 2;
                for (int i = 1; i < 48; i++) {
                    final float zones = i * halfHourColumnWidth + legendWidth;
                    canvas.drawLine(zones, chartBottom, zones, chartBottom + dashLength, mAxisPaint);
                    if (i % 2 == 0) {
                        canvas.drawText(String.valueOf(i / 2), zones, getHeight() - lineWidth, mAxisTextPaint);
                    }
                }
            }
        }

        // A null list shows the no-data text instead. An empty list still draws the grid and limit
        // lines but no points.
        if (entries != null) {
            // Graduation axis labels, background lines and limit-lines
            mAxisTextPaint.setTextAlign(Paint.Align.RIGHT);

            // Draws valueSteps + 1 lines, from the top at i = 0 down to chartTop. For example,
            // bottomPadding 36, chartTop 216 and 4 steps give a 45 px step and lines at 36, 81,
            // 126, 171 and 216.
            for (int i = 0; i <= valueSteps; i++) {
                final float label = i * ((chartTop - bottomPadding) / valueSteps) + bottomPadding;

                if (showLegend) {
                    // Labels count down 5 per step from maxValue. They are right-aligned at
                    // yLabelX, with the baseline dashLength below the line; the short tick runs
                    // from yLabelX to the legend edge.
                    canvas.drawText((maxValue - i * 5) + " ", yLabelX, label + dashLength, mAxisTextPaint);
                    canvas.drawLine(yLabelX, label, legendWidth, label, mAxisPaint);
                }

                if (showData) {
                    linePath.reset();
                    linePath.moveTo(legendWidth + dashLength, label);
                    linePath.lineTo(chartRight, label);
                    // mGridPaint is shared by all grid lines, so its alpha is set again from the
                    // line index before each draw.
                    mGridPaint.setAlpha(prN_2.interface_(i));
                    canvas.drawPath(linePath, mGridPaint);
                }
            }

            if (showData) {
                // valueHeight is pixels per value unit, so value v maps to y = (maxValue - v) *
                // valueHeight + bottomPadding. With a 45 px step that is 9 px per unit, and 95
                // maps to 5 * 9 + 36 = 81, the second grid line.
                final float pointHeightWithMargin = (chartTop - bottomPadding) / valueSteps;
                // Each grid step covers 5 value units.
                final float valueHeight = pointHeightWithMargin / 5.0F;

                // A zero lowLimit is skipped, as is one below the lowest labelled value, maxValue
                // - 5 * valueSteps (80 here). For example, a lowLimit of 90 lands at 10 * 9 + 36 =
                // 126, the middle grid line.
                if (lowLimit != 0 && (maxValue - (valueSteps * 5)) <= lowLimit) {
                    final float limit = (maxValue - lowLimit) * valueHeight + bottomPadding;
                    linePath.reset();
                    linePath.moveTo(legendWidth + dashLength, limit);
                    linePath.lineTo(chartRight, limit);
                    canvas.drawPath(linePath, mLimitPaint);
                }

                // Drawn only when highLimit is nonzero and no higher than the top of the scale.
                if (highLimit != 0 && maxValue >= highLimit) {
                    final float limit = (maxValue - highLimit) * valueHeight + bottomPadding;
                    linePath.reset();
                    linePath.moveTo(legendWidth + dashLength, limit);
                    linePath.lineTo(chartRight, limit);
                    canvas.drawPath(linePath, mLimitPaint);
                }

                // Holds one optional label per entry; slots stay null where no label is made.
                // Labels are drawn after the curve and dots so text stays on top.
                NamedPair[] labels = new NamedPair[entries.size()];

                // Curve, point, and labels.
                linePath.reset();
                curvePath.reset();
                // -1 marks that no previous point exists yet. Plotted x values are offset by
                // legendWidth and never negative, so prevX == -1 only for the first entry.
                float pointX = -1, pointY = -1, prevX, prevY;

                for (int i = 0; i < entries.size(); i++) {
                    BloodOxygenEntity cp = entries.get(i);

                    int value = cp.value;
                    // Values are clamped to the range 30 to maxValue. The clamped number is also
                    // what the label shows.
                    if (value > maxValue) {
                        value = maxValue;
                    } else if (value < 30) {
                        value = 30;
                    }

                    prevX = pointX;
                    prevY = pointY;
                    pointY = ((maxValue - value) * valueHeight + bottomPadding);

                    tempDate.setTime(cp.time);
                    // Uses the hour in the default time zone. Hour 0 becomes 0.001, so midnight
                    // points still sit at the left of the first column.
                    float x = tempDate.getHours() != 0 ? tempDate.getHours() : 0.001f;

                    float time = 0.0f;
                    // Sets the position within the hour. MINUTE uses the real minute, HOUR the
                    // middle of the hour, and QUARTER_HOUR and HALF_HOUR shift by 7 and 15
                    // minutes. For example, 14:30 in HALF_HOUR gives (30 + 15) / 60 = 0.75, so x =
                    // 14.75 columns; any other interval adds 0.
                    switch (interval) {
                        case "MINUTE":
                            time = (tempDate.getMinutes()) / 60f;
                            break;
                        case "HOUR":
                            time = 0.5f;
                            break;
                        case "QUARTER_HOUR":
                            time = (tempDate.getMinutes() + 7) / 60f;
                            break;
                        case "HALF_HOUR":
                            time = (tempDate.getMinutes() + 15) / 60f;
                            break;
                    }

                    pointX = (x + time) * columnWidth + legendWidth;

                    if (useOvalPath) {
                        // A zero-size oval at each point goes into linePath. curvePath is started
                        // at the first point and extended with lineTo after that, so the curve
                        // joins entries in list order, not time order.
                        linePath.addOval(pointX, pointY, pointX, pointY, Path.Direction.CW);

                        if (prevX == -1) {
                            linePath.setLastPoint(pointX, pointY);
                            curvePath.setLastPoint(pointX, pointY);
                        } else {
                            curvePath.lineTo(pointX, pointY);
                        }
                    } else {
                        // Without the batched paths, each dot and each segment from the previous
                        // point is drawn as soon as it is computed.
                        canvas.drawPoint(pointX, pointY, mPointPaint);

                        // Curve
                        if (prevX != -1) {
                            canvas.drawLine(prevX, prevY, pointX, pointY, mCurvePaint);
                        }
                    }

                    if (hourMode && (value != 0)) {
                        // The label goes above the first point, above a point that rises from the
                        // previous one, or above a point below maxPointHeight. Otherwise it goes
                        // below by one label height plus dashLength, away from the incoming
                        // segment.
                        if (prevY == -1 || (prevY > pointY) || (pointY > maxPointHeight)) {
                            labels[i] = new NamedPair(String.valueOf(value), pointX, pointY - markerOffset);
                        } else {
                            labels[i] = new NamedPair(String.valueOf(value), pointX, pointY + labelHeight + dashLength);
                        }
                    }

                } // for entries

                // Draw the curve, the points and the labels
                if (!curvePath.isEmpty())
                    canvas.drawPath(curvePath, mCurvePaint);
                // The curve is drawn before the dots so the dots cover the line joints.
                if (!linePath.isEmpty())
                    canvas.drawPath(linePath, mPointPaint);

                for (int i = 0; i < labels.length; i++) {
                    if (labels[i] != null) {
                        // The outline pass erases a halo first, then the same text is filled in
                        // the curve color at the same spot.
                        canvas.drawText(labels[i].label, labels[i].first, labels[i].second, mLabelShadowPaint);
                        canvas.drawText(labels[i].label, labels[i].first, labels[i].second, mValueTextPaint);
                    }
                }

                // Selection
                if (selectedEntry != null) {
                    // The selection starts at the entry's exact hour and minute, without the
                    // interval shift used for points. Its width comes from the interval; MINUTE
                    // and unknown intervals give 0.
                    tempDate.setTime(selectedEntry.time);
                    float x = tempDate.getHours() != 0 ? tempDate.getHours() : 0.001f;
                    float time = tempDate.getMinutes() / 60f;

                    int intervalMinutes = 0;
                    switch (interval) {
                        case "HOUR":
                            intervalMinutes = 60;
                            break;
                        case "HALF_HOUR":
                            intervalMinutes = 30;
                            break;
                        case "QUARTER_HOUR":
                            intervalMinutes = 15;
                            break;
                    }

                    float columnStart = (x + time) * columnWidth + legendWidth;
                    linePath.reset();
                    linePath.moveTo(columnStart, 0);

                    linePath.lineTo(columnStart, getHeight());
                    if (intervalMinutes != 0) {
                        // For example, 14:30 with HALF_HOUR gives endTime (30 + 30) / 60 = 1.0.
                        // The column then spans 14.5 to 15.0 column widths and is filled between
                        // its two full-height lines.
                        float endTime = (intervalMinutes + tempDate.getMinutes()) / 60f;
                        float columnEnd = (x + endTime) * columnWidth + legendWidth;
                        linePath.moveTo(columnEnd, 0);
                        linePath.lineTo(columnEnd, getHeight());
                        canvas.drawRect(columnStart, 0, columnEnd, getHeight(), mFillPaint);
                    }

                    // The dashed edges are drawn after the fill so they stay visible. With a width
                    // of 0, only the start line is drawn.
                    canvas.drawPath(linePath, mSelectedPaint);
                }
            }

        } else {
            if (showData) {
                final Rect mAxisTextRect = new Rect();
                // The text is measured with the axis paint but drawn with the larger italic paint.
                // The measured center only shifts the baseline toward the vertical middle of the
                // chart area.
                mAxisTextPaint.getTextBounds(getContext().getString(R.string.no_data), 0, 3, mAxisTextRect);
                canvas.drawText(getContext().getString(R.string.no_data),
                        Utils.scaleFloat(chartRight, legendWidth, 2.0F, legendWidth),
                        mAxisTextRect.exactCenterY() + (chartBottom / 2),
                        mEmptyTextPaint);
            }
        }
    }

    /**
     * Sets the selected column entry to draw its background.
     */
    public void setSelectedBloodOxygenEntity(final BloodOxygenEntity selectedEntry) {
        // Stores the entry and redraws at once. Passing null removes the highlight on that redraw.
        this.selectedEntry = selectedEntry;
        invalidate();
    }
}
