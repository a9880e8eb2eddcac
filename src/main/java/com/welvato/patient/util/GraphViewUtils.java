/*
 * Creates a new Paint or TextPaint on every call, configured for drawing graph axes, labels, data
 * lines, bars and filled data points. Callers may change the returned object without affecting
 * other callers.
 */
package com.welvato.patient.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

public class GraphViewUtils {


    public static final int NO_DATA_POINT=-1;






    /**
     * Light-gray stroke of the given width, drawn without anti-aliasing.
     */
    public static Paint getAxesPaint(float axesThickness){

        Paint axesPaint=new Paint();

        axesPaint.setColor(Color.LTGRAY);
        axesPaint.setStyle(Paint.Style.STROKE);
        axesPaint.setStrokeWidth(axesThickness);

        return axesPaint;

    }

    /**
     * Returned as Paint but built as TextPaint; the STROKE style with fake bold draws outlined,
     * thickened glyphs.
     */
    public static Paint getAxesPointLabelPaint(float textSize){

        TextPaint axesPointLabelPaint=new TextPaint();

        axesPointLabelPaint.setTextSize(textSize);
        axesPointLabelPaint.setAntiAlias(true);
        axesPointLabelPaint.setColor(Color.LTGRAY);
        axesPointLabelPaint.setFakeBoldText(true);
        axesPointLabelPaint.setStyle(Paint.Style.STROKE);

        return axesPointLabelPaint;



    }

    public static Paint getDataLinePaint(float dataLineThickness){

        Paint dataLinePaint=new Paint();

        // "#ff43a1ff" is ARGB with alpha 0xff, so it is the same opaque blue that "#43a1ff" gives,
        // because parseColor fills in full alpha for six-digit colors.
        dataLinePaint.setColor(Color.parseColor("#ff43a1ff"));
        dataLinePaint.setAntiAlias(true);
        dataLinePaint.setStyle(Paint.Style.STROKE);
        dataLinePaint.setStrokeWidth(dataLineThickness);
        return dataLinePaint;

    }
    public static Paint getBarGraphDataLinePaint(float dataLineThickness){

        Paint dataLinePaint=new Paint();

        dataLinePaint.setColor(Color.parseColor("#43a1ff"));
        dataLinePaint.setAntiAlias(true);
        dataLinePaint.setStyle(Paint.Style.STROKE);
        dataLinePaint.setStrokeWidth(dataLineThickness);
        return dataLinePaint;

    }

    public static Paint get3DBarGraphData1LinePaint(float dataLineThickness){

        Paint dataLinePaint=new Paint();
        // Alpha 0x88 is 136 of 255, about 53% opacity, over the same RGB as the second 3D bar
        // paint, so the two series differ only in transparency.
        dataLinePaint.setColor(Color.parseColor("#8843a1ff"));

        dataLinePaint.setAntiAlias(true);
        dataLinePaint.setStyle(Paint.Style.STROKE);

        dataLinePaint.setStrokeWidth(dataLineThickness);
        return dataLinePaint;

    }


    public static Paint get3DBarGraphData2LinePaint(float dataLineThickness){

        Paint dataLinePaint=new Paint();
        dataLinePaint.setColor(Color.parseColor("#ff43a1ff"));

        dataLinePaint.setAntiAlias(true);
        dataLinePaint.setStyle(Paint.Style.STROKE);
        dataLinePaint.setStrokeWidth(dataLineThickness);
        return dataLinePaint;

    }

    /**
     * FILL style paints solid shapes in the caller's color.
     */
    public static Paint getDataPointFillZone1Paint(int color){

        Paint dataPoint1=new Paint();

        dataPoint1.setColor(color);
        dataPoint1.setAntiAlias(true);
        dataPoint1.setStyle(Paint.Style.FILL);

        return dataPoint1;

    }


    /**
     * Same setup as the axis label paint, but green instead of light gray.
     */
    public static Paint getAxesPointMonthLabelPaint(float textSize){

        TextPaint axesPointLabelPaint=new TextPaint();

        axesPointLabelPaint.setTextSize(textSize);
        axesPointLabelPaint.setAntiAlias(true);
        axesPointLabelPaint.setColor(Color.parseColor("#ff6ebb14"));
        axesPointLabelPaint.setFakeBoldText(true);
        axesPointLabelPaint.setStyle(Paint.Style.STROKE);

        return axesPointLabelPaint;



    }


    /**
     * Fixed width of 1 pixel, unlike getAxesPaint, which takes a thickness.
     */
    public static Paint getDataAxesPaint(){

        Paint axesPaint=new Paint();

        axesPaint.setColor(Color.LTGRAY);
        axesPaint.setStyle(Paint.Style.STROKE);
        axesPaint.setStrokeWidth(1);

        return axesPaint;

    }

    /**
     * Solid white, non-bold text paint.
     */
    public static Paint getShareTextPaint(float textSize){

        TextPaint axesPointLabelPaint=new TextPaint();

        axesPointLabelPaint.setTextSize(textSize);
        axesPointLabelPaint.setAntiAlias(true);
        axesPointLabelPaint.setColor(Color.parseColor("#ffffffff"));
        axesPointLabelPaint.setFakeBoldText(false);
        axesPointLabelPaint.setStyle(Paint.Style.FILL);

        return axesPointLabelPaint;



    }




}
