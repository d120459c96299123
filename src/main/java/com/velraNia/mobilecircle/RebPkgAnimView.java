/*
 * Plays a burst of falling images on a transparent surface placed on top of its window. start adds
 * 50 petals drawn from ten drawables and runs a DrawLoop on a background executor. Each frame
 * clears the surface, draws each petal, moves it by its speed and drops petals past the screen
 * bounds. Once the list is empty, onDraw calls reset, which stops the loop, hides the view through
 * the handler and recycles the cached bitmaps; obtainBitmap decodes them again on the next start.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.velraNia.R;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.mobiletool.Setting;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class RebPkgAnimView extends SurfaceView implements SurfaceHolder.Callback {

    private int screenWidth;
    private int screenHeight;

    private SurfaceHolder surfaceHolder;

    private List<Petal> petals;

    private Random random;

    private boolean running;

    private Paint paint;

    /**
     * Bitmap cache indexed like petalResIds; entries are decoded on demand and recycled by
     * stopAnimation.
     */
    private Bitmap[] petalBitmaps;

    private int[] petalResIds;

    private DrawLoop drawLoop;


    /**
     * Bound to the looper of the thread that builds the view, so the hide posted from the draw
     * thread runs there.
     */
    private Handler handler;
    private boolean paused = false;

    public RebPkgAnimView(Context context) {
        this(context, null);
    }

    public RebPkgAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);


        petals = Collections.synchronizedList(new LinkedList<Petal>());


        random = new Random();
        running = false;

        handler = new Handler();
        SurfaceHolder holder = getHolder();
        setZOrderOnTop(true);
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        paint = new Paint();
        petalResIds = new int[]{
                R.drawable.praise_eight, R.drawable.praise_one,
                R.drawable.praise_three, R.drawable.praise_two,
                R.drawable.praise_five, R.drawable.praise_four,
                R.drawable.praise_seven, R.drawable.praise_six,
                R.drawable.praise_nine, R.drawable.praise_ten
        };


        petalBitmaps = new Bitmap[petalResIds.length];

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // This screen size only centers the spawn point; drawPetal checks bounds against
        // Setting.screenWidth and screenHeight.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Until this runs, surfaceHolder is null and DrawLoop only sleeps.
        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (canvas == null) {

            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        synchronized (petals) {
            // Stop once every petal has left the screen
            if (petals.size() <= 0) {
                reset();

            } else {
                // Runs backward because drawPetal may remove the petal it is given; the size check
                // ends the loop if the list empties.
                for (int i = petals.size() - 1; i >= 0 && petals.size() > 0; i--)
                    drawPetal(canvas, petals.get(i));
            }

        }

    }

    private void drawPetal(Canvas canvas, Petal petal) {


        // Both coordinates are compared by absolute value, so a petal drifting left is removed
        // once x reaches -screenWidth.
        if (Math.abs(petal.positionY) >= Setting.screenHeight
                || Math.abs(petal.positionX) >= Setting.screenWidth) {
            petals.remove(petal);
            return;
        }

        canvas.save();
        canvas.drawBitmap(petal.image, petal.positionX, petal.positionY, paint);
        canvas.restore();
        // Position advances after drawing, so a petal first shows at its spawn point.
        petal.positionX += petal.speedX;
        petal.positionY += petal.speedY;

    }

    public void start(float angle) {

        setVisibility(View.VISIBLE);

        // Under the draw thread's lock, so its reset cannot recycle the bitmaps the new petals take
        synchronized (petals) {
            addPetals(50);
        }

        paused = false;
        running = true;
        if (drawLoop == null) {
            drawLoop = new DrawLoop(this);
        }
        // The same DrawLoop object is reused on every start, so its frameDelay carries over.
        BackgroundExecutor.getInstance().execute(drawLoop);


    }

    private void addPetals(int count) {
        Petal petal = null;
        for (int i = 0; i < count; i++) {
            petal = new Petal();

            petal.image = obtainBitmap();
            petal.scale = 0.4f;

            petal.rotation = 360 - random.nextInt(360);

            // Centers the spawn using the scaled width: screen 1080 and a 200 px image give 540 -
            // 40 = 500.
            petal.positionX = screenWidth / 2 - (petal.scale * petal.image.getWidth()) / 2;
            petal.positionY = 0;

            // nextFloat lies in [0, 1), so speedX falls in (-0.5, 0.5] times speedUnitX and speedY
            // in (0, 1] times speedUnitY.
            petal.speedX = (0.5f - random.nextFloat()) * Setting.speedUnitX;
            petal.speedY = (1.0f - random.nextFloat())  * Setting.speedUnitY;

            // Inserting at index i puts each new petal after this call's earlier ones but ahead of
            // petals already in the list.
            petals.add(i, petal);
        }
    }


    private Bitmap obtainBitmap() {
        int n = random.nextInt(petalResIds.length);
        Bitmap bitmap = petalBitmaps[n];
        // A recycled entry counts as missing, so a start after reset decodes fresh bitmaps.
        if (bitmap == null || bitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            bitmap = BitmapFactory.decodeResource(getResources(),
                    petalResIds[n], options);
            petalBitmaps[n] = bitmap;
        }

        return bitmap;
    }

    private void stopAnimation() {

        // Clearing running ends DrawLoop's while loop after its current frame.
        running = false;
        // Pending posts are dropped so only the final GONE post remains.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });

        Bitmap[] bitmaps = this.petalBitmaps;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }

    public void reset() {


        petals.clear();

        stopAnimation();


    }

    /**
     * 花瓣
     */
    class Petal {
        public float scale;
        public float positionY;
        public float positionX;
        public int rotation;
        public int alpha;
        public float speedX;
        public float speedY;
        public Bitmap image;
        private boolean visible;

        public Petal() {
            scale = 1;
            positionX = 0;
            positionY = 0;
            rotation = 0;
            speedX = 10;
            speedY = 10;
            alpha = 255;
            visible = true;
            image = obtainBitmap();
        }
    }


    class DrawLoop implements Runnable {

        int frameDelay = 10;
        private RebPkgAnimView view;

        public DrawLoop(RebPkgAnimView view) {
            this.view = view;
        }

        @SuppressLint("WrongCall")
        @Override
        public void run() {
            while (running) {
                Canvas canvas = null;

                try {
                    if (surfaceHolder != null) {
                        // lockCanvas can return null; onDraw returns at once on null, and the
                        // finally block posts only a non-null canvas.
                        canvas = surfaceHolder.lockCanvas();
                        synchronized (surfaceHolder) {
                            view.onDraw(canvas);

                        }
                    }
                } finally {
                    if (canvas != null)
                        try {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {

                        }

                }
                try {
                    // frameDelay grows by 1 per frame and caps at 30 ms: from 10, the sleeps run
                    // 11, 12 and so on up to 30 after twenty frames, then stay there.
                    frameDelay++;
                    if (frameDelay >= 30) frameDelay = 30;
                    Thread.sleep(frameDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }


    }
}
