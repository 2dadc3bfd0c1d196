/*
 * Lays bokeh stamps over a zoomable image and keeps an undo history of them. Callers add one stamp
 * at a time with setValues, which picks a random shape, tint, size and rotation for one of ten
 * stamp sets and stores them in that set's five parallel lists; NoOfBitmapsDrawn then records how
 * many stamps the batch added and which set they went into. UndoCount sets a flag that onDraw
 * reads on its next pass to remove the newest batch or clear everything, after which onDraw draws
 * the base image, a transparent overlay bitmap and every stored stamp with additive blending.
 * Touches either go to the superclass's zoom and pan handling or, in draw mode, start a tracked
 * path and notify a listener. The overlay bitmap is static, so all instances share it, and it is
 * rebuilt whenever a non-null image is set.
 */
package com.evnonex.blurBokeh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.glowlabels.android.ImageViewTouch;
import com.glowlabels.android.RotateBitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BokehDrawView extends ImageViewTouch {

    /**
     * Pending action flag read by onDraw. A value of 1 removes the newest batch and is then reset
     * to 0. A value of -1 clears every set and is left at -1. A value of 0 does nothing, and
     * setValues resets the flag to 0.
     */
    private int count=0;
    private OnDrawStartListener mDrawListener;
    /**
     * Transparent overlay the same pixel size as the current image. It is held in a static field,
     * so every instance and getOverlayBitmap see the same bitmap, and onBitmapChanged recycles and
     * replaces it.
     */
    protected static Bitmap mCopy;
    /**
     * Canvas over mCopy; onDrawModeChanged sets its matrix to map view coordinates to bitmap
     * coordinates.
     */
    protected Canvas mCanvas;
    protected Paint mPaint;
    protected TouchMode mTouchMode = TouchMode.DRAW;
    protected Matrix mIdentityMatrix = new Matrix();
    /**
     * Approximate inverse of the image matrix, rebuilt by onDrawModeChanged; it covers translation
     * and scale only.
     */
    protected Matrix mInvertedMatrix = new Matrix();
    private Context context;

    /**
     * Minimum movement in view pixels, on either axis, before touch_move accepts a new point.
     */
    protected static final float TOUCH_TOLERANCE = 4;
    protected Path tmpPath = new Path();
    /**
     * Last accepted touch point, which touch_move uses to measure movement and find the midpoint.
     */
    protected float mX, mY;

    /**
     * Tint palette of six colours; colorArray entries are indexes into it, so they range from 0 to
     * 5.
     */
    private int[]color;
    /**
     * Stamp image sets, one for each set id from 0 to 9. bitmapArray entries index into the
     * matching array, and setValues bases stamp sizes on each array's first image. Sets 7 to 9 mix
     * shapes from the single-shape sets, decoded again as separate bitmaps.
     */
    private Bitmap bokehBitmap0[],bokehBitmap1[],bokehBitmap2[],bokehBitmap3[],bokehBitmap4[],
    bokehBitmap5[],bokehBitmap6[],bokehBitmap7[],bokehBitmap8[],bokehBitmap9[];
    /**
     * alpha is the paint alpha for every stamp, from 0 to 255. It starts at 0, so no stamp shows
     * until setValues or setalpha raises it. galleryId is the set last passed to setValues and is
     * what NoOfBitmapsDrawn records.
     */
    private int alpha=0,galleryId;
    /**
     * Last position passed to setValues.
     */
    private float x,y;


    /**
     * Set 0's stamps. Entry i of point0, bitmapArray0, colorArray0, sizeArray0 and rotation0
     * together describe one stamp, so all five lists must grow and shrink together; sets 1 to 9
     * below use the same layout. Each point is the top-left corner where onDraw draws the stamp,
     * in view coordinates.
     */
    private List<Point> point0=new ArrayList<Point>();
    private List<Integer> bitmapArray0=new ArrayList<Integer>();
    private List<Integer> colorArray0=new ArrayList<Integer>();
    private List<Integer> sizeArray0=new ArrayList<Integer>();

    private List<Point> point1=new ArrayList<Point>();
    private List<Integer> bitmapArray1=new ArrayList<Integer>();
    private List<Integer> colorArray1=new ArrayList<Integer>();
    private List<Integer>sizeArray1=new ArrayList<Integer>();

    private List<Point> point2=new ArrayList<Point>();
    private List<Integer> bitmapArray2=new ArrayList<Integer>();
    private List<Integer> colorArray2=new ArrayList<Integer>();
    private List<Integer>sizeArray2=new ArrayList<Integer>();

    private List<Point> point3=new ArrayList<Point>();
    private List<Integer> bitmapArray3=new ArrayList<Integer>();
    private List<Integer> colorArray3=new ArrayList<Integer>();
    private List<Integer>sizeArray3=new ArrayList<Integer>();

    private List<Point> point4=new ArrayList<Point>();
    private List<Integer> bitmapArray4=new ArrayList<Integer>();
    private List<Integer> colorArray4=new ArrayList<Integer>();
    private List<Integer>sizeArray4=new ArrayList<Integer>();

    private List<Point> point5=new ArrayList<Point>();
    private List<Integer> bitmapArray5=new ArrayList<Integer>();
    private List<Integer> colorArray5=new ArrayList<Integer>();
    private List<Integer>sizeArray5=new ArrayList<Integer>();

    private List<Point> point6=new ArrayList<Point>();
    private List<Integer> bitmapArray6=new ArrayList<Integer>();
    private List<Integer> colorArray6=new ArrayList<Integer>();
    private List<Integer>sizeArray6=new ArrayList<Integer>();

    private List<Point> point7=new ArrayList<Point>();
    private List<Integer> bitmapArray7=new ArrayList<Integer>();
    private List<Integer> colorArray7=new ArrayList<Integer>();
    private List<Integer>sizeArray7=new ArrayList<Integer>();

    private List<Point> point8=new ArrayList<Point>();
    private List<Integer> bitmapArray8=new ArrayList<Integer>();
    private List<Integer> colorArray8=new ArrayList<Integer>();
    private List<Integer>sizeArray8=new ArrayList<Integer>();

    private List<Point> point9=new ArrayList<Point>();
    private List<Integer> bitmapArray9=new ArrayList<Integer>();
    private List<Integer> colorArray9=new ArrayList<Integer>();
    private List<Integer>sizeArray9=new ArrayList<Integer>();

    /**
     * Rotation of each stamp in whole degrees, from 0 to 359, matched by index to the set's other
     * four lists.
     */
    private List<Integer> rotation0 =new ArrayList<Integer>();
    private List<Integer> rotation1 =new ArrayList<Integer>();
    private List<Integer> rotation2 =new ArrayList<Integer>();
    private List<Integer> rotation3 =new ArrayList<Integer>();
    private List<Integer> rotation4 =new ArrayList<Integer>();
    private List<Integer> rotation5 =new ArrayList<Integer>();
    private List<Integer> rotation6 =new ArrayList<Integer>();
    private List<Integer> rotation7 =new ArrayList<Integer>();
    private List<Integer> rotation8 =new ArrayList<Integer>();
    private List<Integer> rotation9 =new ArrayList<Integer>();

    /**
     * Undo history kept as two parallel stacks. Entry j of galleryCount is the set a batch went
     * into, entry j of bitmapCount is how many stamps it added, and the newest batch is the last
     * entry.
     */
    private List<Integer> galleryCount=new ArrayList<Integer>();
    private List<Integer> bitmapCount=new ArrayList<Integer>();

    public enum TouchMode {
        IMAGE, // image touch event mode
        DRAW, // draw over the image mode
    }

    /**
     * Decodes every stamp image once, up front. onDraw tints, scales and rotates new copies of
     * these on each pass, so the decoded originals are never modified.
     */
    public BokehDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color=new int[] {
                Color.RED, Color.GREEN, Color.CYAN, Color.parseColor("#FF8C00"),Color.parseColor("#6B8E23"),Color.parseColor("#FF4500")};
        bokehBitmap0=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehcircle1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehcircle2)
        };
        bokehBitmap1=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehflower1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehflower2),
        };
        bokehBitmap2=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehheart1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehheart2)
        };
        bokehBitmap3=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehtriangle1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehtriangle2)
        };
        bokehBitmap4=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehbutterfly1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehbutterfly2)
        };
        bokehBitmap5=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehflowerbig2)
        };
        bokehBitmap6=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehsnow1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehsnow2)
        };
        bokehBitmap7=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehcircle1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehcircle2),
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehtriangle1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehtriangle2)
        };
        bokehBitmap8=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehflower1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehflower2),
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehflowerbig2),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehflowerbig1),
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehsnow1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehsnow2)
        };
        bokehBitmap9=new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehheart1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehheart2),
                BitmapFactory.decodeResource(getResources(), R.drawable.bokehbutterfly1),
                BitmapFactory.decodeResource(getResources(),R.drawable.bokehbutterfly2)
        };

    }

    /**
     * Returns a new bitmap rotated about the origin. createBitmap sizes the result to the rotated
     * bounds, so a 100 by 100 image turned 45 degrees comes back about 142 by 142. Because onDraw
     * places stamps by their top-left corner, the shape's centre shifts with the angle, here from
     * (50, 50) to about (71, 71).
     */
    private Bitmap RotateBitmap(Bitmap source,float RotationAngleDegree) {
         Matrix matrix = new Matrix();
         matrix.postRotate(RotationAngleDegree);
         return Bitmap.createBitmap(source,0,0,source.getWidth(),source.getHeight(),matrix,true);
    }

    /**
     * Tints a mutable ARGB_8888 copy by drawing it onto itself through a LightingColorFilter,
     * which multiplies each colour channel by the matching channel of color divided by 255. With
     * Color.RED, a white pixel keeps its red while its green drops to 0, so light stamp images
     * take on the palette colour.
     */
    private Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
        Bitmap resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        ColorFilter filter = new LightingColorFilter(color, 1);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * Copies the matrix's nine values in row-major order, so they can be indexed with constants
     * such as Matrix.MSCALE_X and Matrix.MTRANS_X.
     */
    public static float[] getMatrixValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /**
     * Returns the shared overlay. It is null until a non-null image is set, and it is recycled
     * when a new image arrives, so holders must fetch it again after an image change.
     */
    public static Bitmap getOverlayBitmap() {
        return mCopy;
    }

    /**
     * Returns an int from skip to skip+range-1, using a new Random on each call. range must be
     * positive, or nextInt throws.
     */
    private int random(int range,int skip) {
        return new Random().nextInt(range)+skip;
    }

    /**
     * Scales the image to exactly maxWidth by maxHeight, stretching it if the aspect ratios
     * differ. For example, a 300 by 200 image sent to 100 by 100 is scaled by 0.333 horizontally
     * and 0.5 vertically. onDraw always passes a square size.
     */
    private Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scalex = (float) maxWidth/width;
        float scaley = (float) maxHeight/height;
        Matrix matrix = new Matrix();
        matrix.postScale(scalex,scaley);
        return Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
    }

    /**
     * Pushes one history entry that pairs the count with the set from the most recent setValues
     * call, so it belongs after a batch's setValues calls and before the set changes. The count is
     * how many tail entries an undo removes from that set.
     */
    public void NoOfBitmapsDrawn(int noOfBitmaps) {
        bitmapCount.add(noOfBitmaps);
        galleryCount.add(galleryId);
    }

    /**
     * Stores the action flag for the next onDraw pass (1 to remove the newest batch, -1 to clear
     * everything) and requests that pass. The removal itself happens during drawing, not here.
     */
    public void UndoCount(int count) {
         this.count=count;
          invalidate();
    }

    /**
     * Draws the base image and then the overlay onto canvas with identity matrices, at bitmap
     * pixel size with no zoom or pan. The stamp lists are drawn only in onDraw and do not appear
     * in this output.
     */
    public void commit(Canvas canvas) {
        canvas.drawBitmap(getDisplayBitmap().getBitmap(), new Matrix(), null);
        canvas.drawBitmap(mCopy, new Matrix(), null);
    }

    public TouchMode getDrawMode() {
        return mTouchMode;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /**
     * Sets up a red, anti-aliased stroke paint, 10 pixels wide with round joins and caps, which
     * getPaint and setPaint expose. Stamps are not drawn with this paint; onDraw builds its own.
     */
    @Override
    protected void init() {
        super.init();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(false);
        mPaint.setColor(0xFFFF0000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(10f);
        tmpPath = new Path();
    }

    /**
     * Releases the old overlay and, when a new image exists, allocates an overlay of the same
     * pixel size and reapplies the draw-mode matrix. If the new bitmap is null, mCopy stays null
     * and onDraw skips the overlay.
     */
    @Override
    protected void onBitmapChanged(RotateBitmap bitmap) {
        super.onBitmapChanged(bitmap);
        if (mCopy != null) {
            mCopy.recycle();
            mCopy = null;
        }
        if (bitmap != null && bitmap.getBitmap() != null) {
            // ARGB_8888 starts fully transparent, so the image below shows wherever nothing is
            // drawn on the overlay.
            mCopy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mCopy);
            mCanvas.drawColor(Color.TRANSPARENT);
            onDrawModeChanged();
        }
    }

    /**
     * Draws three layers in order. First the superclass image, then the overlay through the image
     * matrix so it follows zoom and pan, then the stamps at their stored view coordinates, which
     * do not follow the image matrix.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p=new Paint();
        if (mCopy != null) {
            // Restoring to the recorded save count returns the canvas to the state the superclass
            // left it in.
            int sc = canvas.getSaveCount();
            canvas.save();
            canvas.drawBitmap(mCopy, getImageMatrix(), null);
            canvas.restoreToCount(sc);
        }
        // One paint serves every stamp. It carries the shared alpha and ADD mode, which sums each
        // stamp's colour with the pixels beneath, so overlapping stamps brighten.
        p.setAlpha(alpha);
        p.setAntiAlias(true);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        // Undo pops the newest history entry. bitmapCount holds how many bokeh that batch added
        // and galleryCount holds which set they went into; NoOfBitmapsDrawn appends to both
        // together. The set's five parallel lists lose that many entries from the tail, so a size
        // of 7 and a batch of 3 removes indices 6, 5 and 4. count is cleared here, so one Undo
        // removes one batch however often the view is drawn again.
        if(count==1 && galleryCount.size()!=0) {
            count=0;
            int size=0;
            int index=bitmapCount.size()-1;
            switch (galleryCount.get(index)) {
                case 0:
                    size=point0.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point0.remove(i);
                            bitmapArray0.remove(i);
                            colorArray0.remove(i);
                            rotation0.remove(i);
                            sizeArray0.remove(i);
                        }
                    }
                    break;
                case 1:
                    size=point1.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point1.remove(i);
                            bitmapArray1.remove(i);
                            colorArray1.remove(i);
                            rotation1.remove(i);
                            sizeArray1.remove(i);
                        }
                    }
                    break;
                case 2:
                    size=point2.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point2.remove(i);
                            bitmapArray2.remove(i);
                            colorArray2.remove(i);
                            rotation2.remove(i);
                            sizeArray2.remove(i);
                        }
                    }
                    break;
                case 3:
                    size=point3.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point3.remove(i);
                            bitmapArray3.remove(i);
                            colorArray3.remove(i);
                            rotation3.remove(i);
                            sizeArray3.remove(i);
                        }
                    }
                    break;
                case 4:
                    size=point4.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point4.remove(i);
                            bitmapArray4.remove(i);
                            colorArray4.remove(i);
                            rotation4.remove(i);
                            sizeArray4.remove(i);
                        }
                    }
                    break;
                case 5:
                    size=point5.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point5.remove(i);
                            bitmapArray5.remove(i);
                            colorArray5.remove(i);
                            rotation5.remove(i);
                            sizeArray5.remove(i);
                        }
                    }
                    break;
                case 6:
                    size=point6.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point6.remove(i);
                            bitmapArray6.remove(i);
                            colorArray6.remove(i);
                            rotation6.remove(i);
                            sizeArray6.remove(i);
                        }
                    }
                    break;
                case 7:
                    size=point7.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point7.remove(i);
                            bitmapArray7.remove(i);
                            colorArray7.remove(i);
                            rotation7.remove(i);
                            sizeArray7.remove(i);
                        }
                    }
                    break;
                case 8:
                    size=point8.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point8.remove(i);
                            bitmapArray8.remove(i);
                            colorArray8.remove(i);
                            rotation8.remove(i);
                            sizeArray8.remove(i);
                        }
                    }
                    break;
                case 9:
                    size=point9.size();
                    if(size!=0) {
                        for(int i=size-1;i>=size-bitmapCount.get(index);i--) {
                            point9.remove(i);
                            bitmapArray9.remove(i);
                            colorArray9.remove(i);
                            rotation9.remove(i);
                            sizeArray9.remove(i);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Both stacks drop their newest entry even when the set was already empty, which keeps
            // the two stacks the same length.
            bitmapCount.remove(index);
            galleryCount.remove(index);
        }
        else if(count==-1) {
            removeall();
        }
        // Each stamp is rebuilt from its source image on every pass: tinted, scaled to a square of
        // its stored size, rotated, then drawn with its stored point as the top-left corner. For a
        // size of 60, a rotation of 90 yields a 60 by 60 bitmap, while a rotation of 45 yields
        // about 85 by 85.
        if(point0.size()!=0 || point1.size()!=0 || point2.size()!=0 || point3.size()!=0 || point4.size()!=0
        || point5.size()!=0 || point6.size()!=0 || point7.size()!=0 || point8.size()!=0 || point9.size()!=0) {
            for(int i=0;i<point0.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap0[bitmapArray0.get(i)],color[colorArray0.get(i)]);
                bitmap=resize(bitmap,sizeArray0.get(i),sizeArray0.get(i));
                bitmap=RotateBitmap(bitmap,rotation0.get(i));
                canvas.drawBitmap(bitmap, point0.get(i).x, point0.get(i).y, p);
            }
            for(int i=0;i<point1.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap1[bitmapArray1.get(i)],color[colorArray1.get(i)]);
                bitmap=resize(bitmap,sizeArray1.get(i),sizeArray1.get(i));
                bitmap=RotateBitmap(bitmap,rotation1.get(i));
                canvas.drawBitmap(bitmap, point1.get(i).x, point1.get(i).y, p);
            }
            for(int i=0;i<point2.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap2[bitmapArray2.get(i)],color[colorArray2.get(i)]);
                bitmap=resize(bitmap,sizeArray2.get(i),sizeArray2.get(i));
                bitmap=RotateBitmap(bitmap,rotation2.get(i));
                canvas.drawBitmap(bitmap, point2.get(i).x, point2.get(i).y, p);
            }
            for(int i=0;i<point3.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap3[bitmapArray3.get(i)],color[colorArray3.get(i)]);
                bitmap=resize(bitmap,sizeArray3.get(i),sizeArray3.get(i));
                bitmap=RotateBitmap(bitmap,rotation3.get(i));
                canvas.drawBitmap(bitmap, point3.get(i).x, point3.get(i).y, p);
            }
            for(int i=0;i<point4.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap4[bitmapArray4.get(i)],color[colorArray4.get(i)]);
                bitmap=resize(bitmap,sizeArray4.get(i),sizeArray4.get(i));
                bitmap=RotateBitmap(bitmap,rotation4.get(i));
                canvas.drawBitmap(bitmap, point4.get(i).x, point4.get(i).y, p);
            }
            for(int i=0;i<point5.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap5[bitmapArray5.get(i)],color[colorArray5.get(i)]);
                bitmap=resize(bitmap,sizeArray5.get(i),sizeArray5.get(i));
                bitmap=RotateBitmap(bitmap,rotation5.get(i));
                canvas.drawBitmap(bitmap, point5.get(i).x, point5.get(i).y, p);
            }
            for(int i=0;i<point6.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap6[bitmapArray6.get(i)],color[colorArray6.get(i)]);
                bitmap=resize(bitmap,sizeArray6.get(i),sizeArray6.get(i));
                bitmap=RotateBitmap(bitmap,rotation6.get(i));
                canvas.drawBitmap(bitmap, point6.get(i).x, point6.get(i).y, p);
            }
            for(int i=0;i<point7.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap7[bitmapArray7.get(i)],color[colorArray7.get(i)]);
                bitmap=resize(bitmap,sizeArray7.get(i),sizeArray7.get(i));
                bitmap=RotateBitmap(bitmap,rotation7.get(i));
                canvas.drawBitmap(bitmap, point7.get(i).x, point7.get(i).y, p);
            }
            for(int i=0;i<point8.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap8[bitmapArray8.get(i)],color[colorArray8.get(i)]);
                bitmap=resize(bitmap,sizeArray8.get(i),sizeArray8.get(i));
                bitmap=RotateBitmap(bitmap,rotation8.get(i));
                canvas.drawBitmap(bitmap, point8.get(i).x, point8.get(i).y, p);
            }
            for(int i=0;i<point9.size();i++) {
                Bitmap bitmap=changeBitmapColor(bokehBitmap9[bitmapArray9.get(i)],color[colorArray9.get(i)]);
                bitmap=resize(bitmap,sizeArray9.get(i),sizeArray9.get(i));
                bitmap=RotateBitmap(bitmap,rotation9.get(i));
                canvas.drawBitmap(bitmap, point9.get(i).x, point9.get(i).y, p);
            }
        }
    }

    /**
     * Works only in DRAW mode. It builds a view-to-bitmap map from the image matrix by subtracting
     * the translation and then multiplying by the inverse scale. With scale 2 and translation (10,
     * 20), view point (30, 40) becomes (20, 20) and then (10, 10). Rotation and skew are ignored.
     * mCanvas must already exist, which holds once onBitmapChanged has seen a bitmap.
     */
    protected void onDrawModeChanged() {
        if (mTouchMode == TouchMode.DRAW) {
            Matrix matrix = new Matrix(getImageMatrix());
            mInvertedMatrix.reset();
            float[] src = getMatrixValues(matrix);
            matrix.invert(matrix);
            float[] dst = getMatrixValues(matrix);
            mInvertedMatrix.postTranslate(-src[Matrix.MTRANS_X], -src[Matrix.MTRANS_Y]);
            mInvertedMatrix.postScale(dst[Matrix.MSCALE_X], dst[Matrix.MSCALE_Y]);
            mCanvas.setMatrix(mInvertedMatrix);
        }
    }

    /**
     * Ignores moves smaller than TOUCH_TOLERANCE on both axes. Otherwise the path restarts at the
     * midpoint between the previous and new points, and the new point becomes the previous one.
     * For example, moving from (0, 0) to (3, 5) gives dy of 5, so the path restarts at (1.5, 2.5)
     * and (3, 5) is stored.
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            tmpPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            tmpPath.reset();
            tmpPath.moveTo((x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    /**
     * Starts tracking at the touch-down point and tells the listener, if one is set, that a draw
     * gesture has begun.
     */
    private void touch_start(float x, float y) {
        tmpPath.reset();
        tmpPath.moveTo(x, y);
        mX = x;
        mY = y;
        if (mDrawListener != null) {
            mDrawListener.onDrawStart();
        }
    }

    private void touch_up() {
        tmpPath.reset();
    }

    /**
     * In DRAW mode, single-finger down, move and up events are tracked and trigger a redraw, while
     * other single-finger actions are consumed without one. A second finger in DRAW mode makes the
     * view return false. IMAGE mode passes every event to the superclass for zoom and pan.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mTouchMode == TouchMode.DRAW && event.getPointerCount() == 1) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    break;
                default:
                    return true;
            }
            invalidate();
            return true;
        } else if (mTouchMode == TouchMode.IMAGE) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Empties every set's five lists and both history stacks; calling removeAll with the list
     * itself removes all of its elements. This method does not call invalidate.
     */
    public void removeall() {
        point0.removeAll(point0);
        bitmapArray0.removeAll(bitmapArray0);
        colorArray0.removeAll(colorArray0);
        rotation0.removeAll(rotation0);
        sizeArray0.removeAll(sizeArray0);

        point1.removeAll(point1);
        bitmapArray1.removeAll(bitmapArray1);
        colorArray1.removeAll(colorArray1);
        rotation1.removeAll(rotation1);
        sizeArray1.removeAll(sizeArray1);

        point2.removeAll(point2);
        bitmapArray2.removeAll(bitmapArray2);
        colorArray2.removeAll(colorArray2);
        rotation2.removeAll(rotation2);
        sizeArray2.removeAll(sizeArray2);

        point3.removeAll(point3);
        bitmapArray3.removeAll(bitmapArray3);
        colorArray3.removeAll(colorArray3);
        rotation3.removeAll(rotation3);
        sizeArray3.removeAll(sizeArray3);

        point4.removeAll(point4);
        bitmapArray4.removeAll(bitmapArray4);
        colorArray4.removeAll(colorArray4);
        rotation4.removeAll(rotation4);
        sizeArray4.removeAll(sizeArray4);

        point5.removeAll(point5);
        bitmapArray5.removeAll(bitmapArray5);
        colorArray5.removeAll(colorArray5);
        rotation5.removeAll(rotation5);
        sizeArray5.removeAll(sizeArray5);

        point6.removeAll(point6);
        bitmapArray6.removeAll(bitmapArray6);
        colorArray6.removeAll(colorArray6);
        rotation6.removeAll(rotation6);
        sizeArray6.removeAll(sizeArray6);

        point7.removeAll(point7);
        bitmapArray7.removeAll(bitmapArray7);
        colorArray7.removeAll(colorArray7);
        rotation7.removeAll(rotation7);
        sizeArray7.removeAll(sizeArray7);

        point8.removeAll(point8);
        bitmapArray8.removeAll(bitmapArray8);
        colorArray8.removeAll(colorArray8);
        rotation8.removeAll(rotation8);
        sizeArray8.removeAll(sizeArray8);

        point9.removeAll(point9);
        bitmapArray9.removeAll(bitmapArray9);
        colorArray9.removeAll(colorArray9);
        rotation9.removeAll(rotation9);
        sizeArray9.removeAll(sizeArray9);

        bitmapCount.removeAll(bitmapCount);
        galleryCount.removeAll(galleryCount);
    }

    /**
     * Recomputes the inverse matrix only when the mode actually changes.
     */
    public void setDrawMode(TouchMode mode) {
        if (mode != mTouchMode) {
            mTouchMode = mode;
            onDrawModeChanged();
        }
    }

    public void setOnDrawStartListener(OnDrawStartListener listener) {
        mDrawListener = listener;
    }

    /**
     * Copies the given paint's settings into mPaint, so later changes to the argument do not
     * affect this view.
     */
    public void setPaint(Paint paint) {
        mPaint.set(paint);
    }

    /**
     * Adds one stamp to set id at (x, y), truncated to whole pixels, with a random rotation, image
     * from the set, size and tint, then redraws. It also records id for NoOfBitmapsDrawn, replaces
     * the shared alpha used by every stamp, and resets count so a pending undo or clear does not
     * run. An id outside 0 to 9 adds nothing but still becomes galleryId.
     */
    public void setValues(float x,float y,int alpha,int id) {
        this.galleryId=id;
        this.alpha=alpha;
        this.count=0;
        this.x=x;
        this.y=y;
        Point p=new Point((int)x,(int)y);
        switch(id) {
            case 0:
                rotation0.add(random(360,0));
                bitmapArray0.add(random(bokehBitmap0.length,0));
                // The size range starts at 25 and spans a third of the set's first image width; a
                // width of 300 gives sizes from 25 to 124. An image under 3 pixels wide makes the
                // range 0, and nextInt throws.
                sizeArray0.add(random((int)(bokehBitmap0[0].getWidth()/3.0f),25));
                colorArray0.add(random(color.length,0));
                point0.add(p);
                break;
            case 1:
                rotation1.add(random(360,0));
                bitmapArray1.add(random(bokehBitmap1.length,0));
                sizeArray1.add(random((int)(bokehBitmap1[0].getWidth()/3.0f),25));
                colorArray1.add(random(color.length,0));
                point1.add(p);
                break;
            case 2:
                rotation2.add(random(360,0));
                bitmapArray2.add(random(bokehBitmap2.length,0));
                sizeArray2.add(random((int)(bokehBitmap2[0].getWidth()/3.0f),25));
                colorArray2.add(random(color.length,0));
                point2.add(p);
                break;
            case 3:
                rotation3.add(random(360,0));
                bitmapArray3.add(random(bokehBitmap3.length,0));
                sizeArray3.add(random((int)(bokehBitmap3[0].getWidth()/3.0f),25));
                colorArray3.add(random(color.length,0));
                point3.add(p);
                break;
            case 4:
                rotation4.add(random(360,0));
                bitmapArray4.add(random(bokehBitmap4.length,0));
                sizeArray4.add(random((int)(bokehBitmap4[0].getWidth()/3.0f),25));
                colorArray4.add(random(color.length,0));
                point4.add(p);
                break;
            case 5:
                rotation5.add(random(360,0));
                bitmapArray5.add(random(bokehBitmap5.length,0));
                sizeArray5.add(random((int)(bokehBitmap5[0].getWidth()/3.0f),25));
                colorArray5.add(random(color.length,0));
                point5.add(p);
                break;
            case 6:
                rotation6.add(random(360,0));
                bitmapArray6.add(random(bokehBitmap6.length,0));
                sizeArray6.add(random((int)(bokehBitmap6[0].getWidth()/3.0f),25));
                colorArray6.add(random(color.length,0));
                point6.add(p);
                break;
            case 7:
                rotation7.add(random(360,0));
                bitmapArray7.add(random(bokehBitmap7.length,0));
                sizeArray7.add(random((int)(bokehBitmap7[0].getWidth()/3.0f),25));
                colorArray7.add(random(color.length,0));
                point7.add(p);
                break;
            case 8:
                rotation8.add(random(360,0));
                bitmapArray8.add(random(bokehBitmap8.length,0));
                sizeArray8.add(random((int)(bokehBitmap8[0].getWidth()/3.0f),25));
                colorArray8.add(random(color.length,0));
                point8.add(p);
                break;
            case 9:
                rotation9.add(random(360,0));
                bitmapArray9.add(random(bokehBitmap9.length,0));
                sizeArray9.add(random((int)(bokehBitmap9[0].getWidth()/3.0f),25));
                colorArray9.add(random(color.length,0));
                point9.add(p);
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Changes the transparency of every stamp at once, since onDraw applies one alpha to all of
     * them: 0 hides them and 255 draws them at full strength.
     */
    public void setalpha(int alpha) {
        this.alpha=alpha;
        invalidate();
    }

    /**
     * Notified when each single-finger touch begins in DRAW mode.
     */
    public interface OnDrawStartListener {
        void onDrawStart();
    }
}
