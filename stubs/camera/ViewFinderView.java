// Stand-in for the finder of the barcode-scanner view library (me.dm7.barcodescanner:core ViewFinderView; not
// served here): drawn over the camera preview, it darkens all but the finder rectangle (maskPaint), draws the
// rectangle's corners (borderPaint, borderLineLength long) and a blinking laser line across its middle
// (laserPaint, scannerAlpha its step). The activity makes the paints and sets the rest through the setters.
package camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

public class ViewFinderView extends View {
    private static final float PORTRAIT_WIDTH_RATIO = 6F / 8;
    private static final float PORTRAIT_WIDTH_HEIGHT_RATIO = 0.75F;
    private static final float LANDSCAPE_HEIGHT_RATIO = 5F / 8;
    private static final float LANDSCAPE_WIDTH_HEIGHT_RATIO = 1.4F;
    private static final float SQUARE_DIMENSION_RATIO = 5F / 8;
    private static final int MIN_DIMENSION_DIFF = 50;
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    private static final long ANIMATION_DELAY = 80L;
    private static final int POINT_SIZE = 10;

    public int scannerAlpha;
    /**
     * These paints start as plain new paints with nothing set. The library's constructor gives
     * them default colours, and a stroke style with anti-aliasing for the border, from its own
     * resources.
     */
    public Paint laserPaint = new Paint();
    public Paint maskPaint = new Paint();
    public Paint borderPaint = new Paint();
    public int borderLineLength;

    private boolean laserEnabled;
    private boolean squareViewFinder;
    private int viewFinderOffset;
    private Rect framingRect;

    public ViewFinderView(Context context) {
        super(context);
    }

    public void setLaserColor(int laserColor) {
        laserPaint.setColor(laserColor);
    }

    public void setMaskColor(int maskColor) {
        maskPaint.setColor(maskColor);
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
    }

    public void setBorderStrokeWidth(int borderStrokeWidth) {
        borderPaint.setStrokeWidth(borderStrokeWidth);
    }

    public void setBorderLineLength(int borderLineLength) {
        this.borderLineLength = borderLineLength;
    }

    public void setLaserEnabled(boolean laserEnabled) {
        this.laserEnabled = laserEnabled;
    }

    public void setBorderCornerRounded(boolean rounded) {
        borderPaint.setStrokeJoin(rounded ? Paint.Join.ROUND : Paint.Join.BEVEL);
    }

    public void setBorderCornerRadius(int radius) {
        borderPaint.setPathEffect(new CornerPathEffect(radius));
    }

    public void setSquareViewFinder(boolean squareViewFinder) {
        this.squareViewFinder = squareViewFinder;
    }

    public void setViewFinderOffset(int offset) {
        this.viewFinderOffset = offset;
    }

    /** Called once the camera preview is shown under the finder. */
    public void setupViewFinder() {
        updateFramingRect();
        invalidate();
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        updateFramingRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (framingRect == null) {
            return;
        }
        Rect rect = framingRect;
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, rect.top, maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom + 1, maskPaint);
        canvas.drawRect(rect.right + 1, rect.top, width, rect.bottom + 1, maskPaint);
        canvas.drawRect(0, rect.bottom + 1, width, height, maskPaint);

        Path path = new Path();
        path.moveTo(rect.left, rect.top + borderLineLength);
        path.lineTo(rect.left, rect.top);
        path.lineTo(rect.left + borderLineLength, rect.top);
        path.moveTo(rect.right, rect.top + borderLineLength);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right - borderLineLength, rect.top);
        path.moveTo(rect.right, rect.bottom - borderLineLength);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.right - borderLineLength, rect.bottom);
        path.moveTo(rect.left, rect.bottom - borderLineLength);
        path.lineTo(rect.left, rect.bottom);
        path.lineTo(rect.left + borderLineLength, rect.bottom);
        canvas.drawPath(path, borderPaint);

        if (laserEnabled) {
            laserPaint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            int middle = rect.height() / 2 + rect.top;
            canvas.drawRect(rect.left + 2, middle - 1, rect.right - 1, middle + 2, laserPaint);
            postInvalidateDelayed(ANIMATION_DELAY, rect.left - POINT_SIZE, rect.top - POINT_SIZE,
                    rect.right + POINT_SIZE, rect.bottom + POINT_SIZE);
        }
    }

    /** The finder rectangle in the middle of the view: wider than high, or square when asked for. */
    private void updateFramingRect() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int width;
        int height;
        if (squareViewFinder) {
            width = (int) ((portrait ? viewWidth : viewHeight) * SQUARE_DIMENSION_RATIO);
            height = width;
        } else if (portrait) {
            width = (int) (viewWidth * PORTRAIT_WIDTH_RATIO);
            height = (int) (PORTRAIT_WIDTH_HEIGHT_RATIO * width);
        } else {
            height = (int) (viewHeight * LANDSCAPE_HEIGHT_RATIO);
            width = (int) (LANDSCAPE_WIDTH_HEIGHT_RATIO * height);
        }
        if (width > viewWidth) {
            width = viewWidth - MIN_DIMENSION_DIFF;
        }
        if (height > viewHeight) {
            height = viewHeight - MIN_DIMENSION_DIFF;
        }
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        framingRect = new Rect(left + viewFinderOffset, top + viewFinderOffset,
                left + width - viewFinderOffset, top + height - viewFinderOffset);
    }
}
