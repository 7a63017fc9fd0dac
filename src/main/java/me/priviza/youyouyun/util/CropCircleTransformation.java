/*
 * Glide bitmap transformation that crops the centred square of an image and draws it as a circle,
 * with an optional border ring stroked over its edge. Output bitmaps come from Glide's shared pool
 * when possible and are returned wrapped so Glide can recycle them later.
 */
package me.priviza.youyouyun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide圆形图片变换
 */

public class CropCircleTransformation implements Transformation<Bitmap> {

    /**
     * The pool is fetched once, when the class is first loaded, so Glide and the application
     * context must already be available by then.
     */
    private static final BitmapPool mBitmapPool = Glide.get(
            UIHelper.getApplicationContext()).getBitmapPool();

    private float mBorderWidth = 0f;
    // 透明白色
    private int mBorderColor = 0x00FFFFFF;

    public CropCircleTransformation(Context context) {
        // A border of 0 dp converts to 0 px, so this constructor draws no visible ring; the colour
        // is also fully transparent.
        mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources()
                .getDisplayMetrics());
        mBorderColor = 0x00FFFFFF;
    }

    public CropCircleTransformation(Context context, float borderWidth, int borderColor) {
        // borderWidth is in dp and converted to pixels; for example, 2 dp on a density-3 screen
        // gives 6 px.
        mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, context.getResources()
                .getDisplayMetrics());
        mBorderColor = borderColor;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The circle's diameter is the shorter side. For a 200x100 source, size is 100, the x
        // offset is (200-100)/2 = 50 and the y offset is 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        // Reuses a pooled size-by-size ARGB_8888 bitmap when one is available, otherwise allocates
        // a new one.
        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Paint paintBoard = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by the negative offsets lines up the source's centred square with
        // the canvas origin; in the 200x100 example the source is moved 50 px left.
        if (width != 0 || height != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width * 1.0f, -height * 1.0f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        paintBoard.setStyle(Paint.Style.STROKE);
        paintBoard.setStrokeWidth(mBorderWidth);
        paintBoard.setColor(mBorderColor);
        paintBoard.setStrokeJoin(Paint.Join.ROUND);
        paintBoard.setAntiAlias(true);
        paintBoard.setStrokeCap(Paint.Cap.ROUND);

        float radius = size / 2f;
        // Both circles use the same radius, shrunk by the border width: size 100 with a 4 px
        // border gives 48. The stroke is centred on that radius, so the ring stays within the
        // bitmap.
        float radiusBoard = (size - mBorderWidth * 2) / 2f;
        canvas.drawCircle(radius, radius, radiusBoard, paint);
        canvas.drawCircle(radius, radius, radiusBoard, paintBoard);

        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        // The ID is constant, so Glide's cache treats every instance as the same transformation
        // whatever its border settings.
        return "CropCircleTransformation()";
    }
}
