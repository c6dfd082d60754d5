/*
 * Crop view built on ImageView's matrix scale type. Frame geometry lives in focusRect, and the
 * picture's placement lives in matrix, which maps the drawable's intrinsic coordinates to view
 * coordinates. resetMatrix rebuilds both whenever the frame settings, the drawable or the view
 * size change. Touch handling moves and scales the matrix, and applyMatrix then pushes it back so
 * the picture covers the frame. onDraw paints a translucent mask with a hole over focusRect.
 * saveBitmapToFile inverts the matrix to find which bitmap pixels lie under the frame and writes
 * them out, reporting to the listener before it returns.
 */
package com.belvalor.sports.club.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 裁剪图片控件
 * Shows the picture under a crop frame (rectangle or circle, focus width x height, centred) with
 * the rest dimmed. One finger moves the picture, two fingers zoom it; the picture always covers
 * the frame. saveBitmapToFile writes what is inside the frame.
 */
public class CropImageView extends ImageView {

    public enum CropShape {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    /**
     * Largest zoom, relative to the smallest one (picture just covering the frame).
     */
    private static final float MAX_ZOOM = 4f;

    private CropShape focusStyle = CropShape.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    /**
     * In view coordinates; stays empty until resetMatrix runs with a non-zero view size, and
     * onDraw and saveBitmapToFile both check for that.
     */
    private final RectF focusRect = new RectF();
    /**
     * The working copy; it is handed to the ImageView with setImageMatrix after each change.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Even-odd fill turns the full-view rectangle plus the frame shape into a mask with a hole
     * where the frame is.
     */
    private final Path maskPath = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleGestureDetector scaleDetector;
    /**
     * Stays 0 until a picture has been fitted, and onTouchEvent ignores gestures while it is 0.
     */
    private float minScale;
    /**
     * Mean finger position from the previous touch event, used to turn each move into a drag
     * distance.
     */
    private float lastX;
    private float lastY;
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix instead
        // of fitting the picture itself.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAF000000);
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Border stroke of one density-independent pixel.
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                // Example: with minScale 0.5 the cap is 2; at scale 1.8 a factor of 1.25 would
                // reach 2.25, so it becomes 2 / 1.8 ≈ 1.11. Zooming out has no bound here, because
                // applyMatrix grows the picture back to cover the frame.
                if (scale * factor > minScale * MAX_ZOOM) {
                    factor = minScale * MAX_ZOOM / scale;
                }
                // Scales around the fingers' focal point, so the spot under the fingers stays in
                // place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setFocusStyle(CropShape focusStyle) {
        this.focusStyle = focusStyle;
        // The frame shape changes the frame size, and that changes the fitted scale, so the
        // picture is fitted again from scratch.
        resetMatrix();
    }

    /**
     * Frame width in px (at most the view's); 0 = 3/4 of the view width. Height 0 = the width.
     */
    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
        resetMatrix();
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
        resetMatrix();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * Centres the frame and fits the picture to just cover it.
     */
    private void resetMatrix() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before layout the size is 0; onSizeChanged calls again once it is known.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Example: a 1080 x 1920 view with width 0 and height 0 gives an 810 x 810 frame, while a
        // width of 1200 is capped to 1080.
        float frameWidth = focusWidth > 0 ? Math.min(focusWidth, viewWidth) : viewWidth * 3 / 4f;
        float frameHeight = Math.min(focusHeight > 0 ? focusHeight : frameWidth, viewHeight);
        if (focusStyle == CropShape.CIRCLE) {
            // A circle needs equal sides, so the smaller side is used for both.
            frameWidth = frameHeight = Math.min(frameWidth, frameHeight);
        }
        focusRect.set((viewWidth - frameWidth) / 2, (viewHeight - frameHeight) / 2,
                (viewWidth + frameWidth) / 2, (viewHeight + frameHeight) / 2);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // The larger ratio makes the picture cover the frame in both directions. Example: a
            // 1080 x 1440 picture in an 810 x 810 frame gives max(0.75, 0.5625) = 0.75, so the
            // picture is shown at 810 x 1080.
            minScale = Math.max(frameWidth / width, frameHeight / height);
            matrix.setScale(minScale, minScale);
            // Centring the picture in the view also centres it on the frame, so it covers the
            // frame right after the fit.
            matrix.postTranslate((viewWidth - width * minScale) / 2, (viewHeight - height * minScale) / 2);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only uniform scales and translations are applied, so the X scale equals the overall
        // scale.
        return values[Matrix.MSCALE_X];
    }

    private RectF imageRect() {
        Drawable drawable = getDrawable();
        // Needs a drawable; its callers only run after onTouchEvent has checked getDrawable.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the picture covering the frame, then shows the matrix.
     */
    private void applyMatrix() {
        RectF rect = imageRect();
        // Example: an 810 px wide frame over a picture pinched down to 600 px gives 1.35, growing
        // the picture about the frame centre until it covers the frame again.
        float grow = Math.max(focusRect.width() / rect.width(), focusRect.height() / rect.height());
        if (grow > 1) {
            matrix.postScale(grow, grow, focusRect.centerX(), focusRect.centerY());
            rect = imageRect();
        }
        float dx = 0;
        float dy = 0;
        // Pulls back an edge that has entered the frame. Example: picture left at 150 with frame
        // left at 135 gives dx = -15. The picture covers the frame here, so at most one edge per
        // axis can be inside it.
        if (rect.left > focusRect.left) {
            dx = focusRect.left - rect.left;
        } else if (rect.right < focusRect.right) {
            dx = focusRect.right - rect.right;
        }
        if (rect.top > focusRect.top) {
            dy = focusRect.top - rect.top;
        } else if (rect.bottom < focusRect.bottom) {
            dy = focusRect.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a fitted picture, touches go to ImageView as usual.
        if (getDrawable() == null || minScale == 0) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event first, so a pinch both scales and drags by the
        // moving centre of the fingers.
        scaleDetector.onTouchEvent(event);
        // Drag by the mean of the fingers that stay down.
        int action = event.getActionMasked();
        // On POINTER_UP the lifting finger is still in the event; leaving it out keeps the mean
        // from jumping as it lifts.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // Guards the division when no finger remains to average.
        if (count == 0) {
            return true;
        }
        x /= count;
        y /= count;
        // Only moves translate. Down and up events just store the new mean, so adding or lifting a
        // finger causes no jump.
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw over the picture until the frame exists.
        if (focusRect.isEmpty()) {
            return;
        }
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == CropShape.CIRCLE) {
            float radius = focusRect.width() / 2;
            maskPath.addCircle(focusRect.centerX(), focusRect.centerY(), radius, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            // The border is drawn after the mask, so it sits on top of the mask edge.
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), radius, borderPaint);
        } else {
            maskPath.addRect(focusRect, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawRect(focusRect, borderPaint);
        }
    }

    /**
     * Writes the part of the picture inside the frame, scaled to expectWidth x expectHeight, into
     * folder as "IMG_<time>.jpg" (or a round ".png" for a circle frame unless isSaveRectangle),
     * then tells the listener.
     */
    public void saveBitmapToFile(File folder, int expectWidth, int expectHeight, boolean isSaveRectangle) {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable can be cropped; anything else reports an error with a null file.
        Bitmap source = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (source == null || focusRect.isEmpty()) {
            if (listener != null) {
                listener.onBitmapSaveError(null);
            }
            return;
        }
        // A round PNG is written only for a circle frame when the caller did not ask for a
        // rectangle.
        boolean circle = focusStyle == CropShape.CIRCLE && !isSaveRectangle;
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // Creates the folder if needed; the file name is the current time to the second.
        folder.mkdirs();
        File file = new File(folder, "IMG_" + time + (circle ? ".png" : ".jpg"));

        // Frame in picture pixels (intrinsic size may differ from the bitmap's by density).
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF crop = new RectF(focusRect);
        // The inverse maps the frame from view coordinates back to the drawable's intrinsic
        // coordinates.
        inverse.mapRect(crop);
        // Example: an intrinsic width of 1080 on a 2160 px bitmap gives a factor of 2, so
        // intrinsic x 135 becomes bitmap pixel 270.
        float toPixelsX = source.getWidth() / (float) drawable.getIntrinsicWidth();
        float toPixelsY = source.getHeight() / (float) drawable.getIntrinsicHeight();
        // Example: with a factor of 1, a crop of (135, 300)–(945, 1110) gives left 135, top 300,
        // and width and height of 810. The clamps keep the rectangle inside the bitmap and at
        // least 1 px, so rounding cannot make createBitmap throw.
        int left = Math.max(0, Math.round(crop.left * toPixelsX));
        int top = Math.max(0, Math.round(crop.top * toPixelsY));
        int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(crop.width() * toPixelsX)));
        int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(crop.height() * toPixelsY)));
        Bitmap result = Bitmap.createBitmap(source, left, top, width, height);
        // Skipped when either size is 0 or less; otherwise the crop is stretched to exactly that
        // size, such as 800 x 800.
        if (expectWidth > 0 && expectHeight > 0) {
            result = Bitmap.createScaledBitmap(result, expectWidth, expectHeight, true);
        }
        if (circle) {
            // The shader paints the crop only inside a centred circle; the corners stay
            // transparent, which PNG keeps.
            Bitmap round = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(result, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float radius = Math.min(result.getWidth(), result.getHeight()) / 2f;
            new Canvas(round).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius, paint);
            result = round;
        }

        FileOutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(file);
            // Quality 90 applies to JPEG, and PNG is lossless and ignores it. compress returns
            // false on failure without throwing.
            saved = result.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // A failed close counts as a failed save, since buffered data may not have
                    // reached the file.
                    saved = false;
                }
            }
        }
        // The listener is called on the calling thread before this method returns, with the file
        // that was attempted.
        if (listener != null) {
            if (saved) {
                listener.onBitmapSaveSuccess(file);
            } else {
                listener.onBitmapSaveError(file);
            }
        }
    }
}
