/*
 * Animates a field of bitmap snowflakes over the view. Each onDraw draws every flake through a
 * scale-and-translate matrix, then sends message 233 to a handler on a private HandlerThread. That
 * handler moves each flake by its speed times the seconds since the previous tick, respawns flakes
 * that leave the bounds, and calls postInvalidate, which schedules the next onDraw, so drawing and
 * updating alternate in a loop. The flakes array is rebuilt from the measured size on every
 * measure and on hide; it is read on the UI thread and written on the worker thread. Detaching
 * removes pending ticks and quits the worker thread.
 */
package com.dorviria.stickerlibs.snowingview.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.camera.koo.kaka.R;

import java.util.ArrayList;
import java.util.Random;

import unnamed.ScreenUtils;
import unnamed.RandomUtil;
import unnamed.Snowflake;
import unnamed.StringLookup;

public class SnowingView extends View implements SensorEventListener {

    private boolean running = false;
    public boolean resetPending = false;
    private long lastTick = 0;
    /**
     * Static, so it is shared by every instance; each construction appends R.drawable.da, and
     * loadBitmaps reads only index 0, as its fallback resource.
     */
    private static ArrayList<Integer> resIds = new ArrayList<>();

    private int snowflakeCount = 110;
    private Bitmap flakeBitmap;
    private ArrayList<Bitmap> flakeBitmaps = new ArrayList<>();
    private HandlerThread workerThread;
    private Handler handler;
    private Paint paint;
    private Matrix matrix;
    public Snowflake flakes[];
    /**
     * -1 means no tick has run yet, so the first tick only records the time and flakes start
     * moving from the second tick.
     */
    public long startTime = -1l;
    private int viewWidth;
    private int viewHeight;
    private boolean visible = false;
    /**
     * When set, the next tick makes startTime the current time, so that tick's elapsed value is
     * zero, and resetPending is cleared as well.
     */
    public Boolean restartRequested = false;
    private long lastUpdate = 0L;
    public long currentTime = 0L;
    private SensorManager sensorManager;
    private Sensor sensor;
    private float gravityX;
    private float centerX, centerY;
    private Context context;
    /**
     * Field initializers run after the View super constructor returns, so getContext() already
     * holds the context here; the value is the R.dimen.dk dimension in pixels divided by 100.
     */
    private float scaleFactor = getContext().getResources().getDimension(R.dimen.dk) / 100;

    private float flakeSize = getContext().getResources().getDimension(R.dimen.dm);

    public SnowingView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SnowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SnowingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public SnowingView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(context, attrs);
    }


    private float randomScale() {
        return RandomUtil.randomFloat(0.5f, 1.0f);
    }

    private void initMatrix() {
        matrix = new Matrix();
    }

    private int randomAlpha() {
        // The value from 10 to 255 is shifted into the top byte, the alpha position of an ARGB
        // int; for example 128 << 24 is 0x80000000, which is negative as an int.
        return RandomUtil.randomInt(10, 255) << 24;
    }

    private void createFlakes() {
        flakes = null;
        //create flakes
        if (flakes == null || flakes.length == 0) {
            // snowflakeCount is read only here, so setSnowflakeCount takes effect on the next
            // rebuild from onMeasure or hide.
            flakes = new Snowflake[snowflakeCount];
            for (int i = 0; i < flakes.length; i++) {
                // randomStartX and randomStartY read viewWidth and viewHeight, so flakes must be
                // built after measuring.
                flakes[i] = new Snowflake.Builder()
                        .setX(randomStartX())
                        .setY(randomStartY())
                        .setSpeed(randomSpeed())
                        .setAlpha(randomAlpha())
                        .setScale(randomScale())
                        .setSize(randomSize())
                        .setFlip(randomFlip())
                        .build();
                // The index runs from 0 to 11, so flakeBitmaps must hold twelve entries, which
                // loadBitmaps supplies.
                flakes[i].setBitmap(flakeBitmaps.get(new Random().nextInt(12)));
                flakes[i].setRotation(nextRotation());
            }
        }
    }

    private void initThread() {
        workerThread = new HandlerThread(StringLookup.lookup(""));
        // The thread is started here so that initHandler can take its looper.
        workerThread.start();
    }

    private void initHandler() {
        // handleMessage runs on the worker thread's looper, not on the UI thread.
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                currentTime = System.currentTimeMillis();

                if (restartRequested) {
                    startTime = currentTime;
                    restartRequested = false;
                    resetPending = false;
                }

                if (startTime != -1l) {
                    // Seconds since the last tick; for example a 16 ms gap gives 0.016, so a flake
                    // with speed 60 px/s has its y grow by 0.96.
                    float elapsed = (currentTime - startTime) / 1000f;

                    for (Snowflake snowflake : flakes) {
                        float newX = snowflake.getX();
                        float newY = snowflake.getY() + snowflake.getSpeed() * elapsed;

                        // Past the flake's own limit, reset() is called and the position is
                        // recomputed from what it leaves, scaled by the speed factor; x drifts by
                        // a tenth of that y step, positive when flip is set and negative
                        // otherwise.
                        if (newY > snowflake.getLimit()) {
                            snowflake.reset();
                            newY = snowflake.getY() + snowflake.getSpeed() * elapsed * snowflake.getSpeedFactor();
                            newX = snowflake.getX() + snowflake.getSpeed() * elapsed * snowflake.getSpeedFactor() * (snowflake.isFlip() ? 1 : -1) / 10;
                        }
                        snowflake.setX(newX);
                        snowflake.setY(newY);

                        // The new y is a tenth of randomStartY, so the flake restarts near y zero,
                        // which onDraw maps to the bottom edge of the view.
                        if (isOutOfBounds(newX, newY)) {
                            snowflake.setX(randomStartX());
                            snowflake.setY(randomStartY() / 10);

                            snowflake.setVisible(false);
                            snowflake.setFlip(randomFlip());
                            snowflake.setSize(randomSize());
                            snowflake.setSpeed(randomSpeed());
                            snowflake.setRotation(nextRotation());
                            snowflake.respawn();
                        }
                    }
                }

                // Recording the time on every tick makes the next elapsed value the gap between
                // ticks rather than the time since the start.
                startTime = currentTime;

                // Schedules onDraw on the UI thread, which sends the next tick and keeps the loop
                // going.
                postInvalidate();
            }
        };

    }

    private void initAttributes(Context context, AttributeSet attrs) {

        resIds.add(R.drawable.da);

        // Reads one attribute, R.attr.as; loadBitmaps must use it before recycle, after which the
        // array must not be touched.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.as});

        loadBitmaps(a);

        a.recycle();

        // context must be stored before initSensor reads it, and initThread must run before
        // initHandler, which needs the worker's looper.
        this.context = context;

        initSensor();

        initThread();

        initHandler();

        initMatrix();

        initPaint();

    }

    int rotationIndex;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by 9.81 gives the x acceleration in units of standard gravity, so 9.81 m/s²
        // becomes 1.
        gravityX = event.values[0] / 9.81F;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Returns the advanced rotation; the stored index wraps to 0 once it reaches 640
    public int nextRotation() {
        int plusRotation;

        // The step depends on the current band: from 0 the steps are 50 until 100, and at 630 a
        // step of 30 returns 660 and stores 0.
        if (rotationIndex < 100) plusRotation = 50;
        else if (rotationIndex < 200) plusRotation = 30;
        else if (rotationIndex < 300) plusRotation = 5;
        else if (rotationIndex < 400) plusRotation = 10;
        else {
            plusRotation = 30;
        }

        rotationIndex += plusRotation;

        int rotation = rotationIndex;
        if (rotationIndex >= 640) rotationIndex = 0;
        return rotation;
    }

    private void loadBitmaps(TypedArray a) {
        for (int i = 0; i < 12; i++) {
            // Each pass decodes the attribute's resource, or resIds' first entry when the
            // attribute is unset, and adds it to the list.
            flakeBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(0, resIds.get(0)));
            flakeBitmaps.add(flakeBitmap);
        }

        // The pivot comes from the last decoded bitmap and is used as the scale centre for every
        // flake in onDraw.
        centerX = flakeBitmap.getWidth() / 2f;
        centerY = flakeBitmap.getHeight() / 2f;
    }


    private void initSensor() {
        // In the layout editor no sensor lookup is done, so sensorManager and sensor stay null.
        if (!this.isInEditMode()) {
            sensorManager = context.getSystemService(SensorManager.class);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    private void cancelHandler() {
        // Removes only queued ticks with code 233; a tick that is already running still finishes
        // and posts an invalidate.
        handler.removeMessages(233);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public float randomStartY() {
        // The bound is a tenth of the height (integer division) plus two bitmap heights, then the
        // result is shifted down one bitmap height; for example, a height of 1920 and a bitmap
        // height of 64 give a bound of 320 and a shift of 64.
        return RandomUtil.randomFloatBelow(viewHeight / 10 + flakeBitmap.getHeight() * 2) - flakeBitmap.getHeight();
    }

    public float randomSpeed() {
        // Speed bounds are 40 and 100 dp, converted to pixels for the screen density.
        return RandomUtil.randomFloat(ScreenUtils.dpToPx(context, 40.0F),
                ScreenUtils.dpToPx(context, 100.0F));
    }

    public float randomStartX() {
        // For a width of 1000 the bound is 800 and the offset is 100, so starts lie between 100
        // and 900 if the draw stays under its bound.
        return RandomUtil.randomFloatBelow(viewWidth * 0.8f) + viewWidth * 0.1f;
    }

    public boolean isOutOfBounds(float x, float y) {
        // The margin is one bitmap width or height on each side, so a flake counts as out only
        // when it is more than one bitmap size past an edge.
        return (x < -flakeBitmap.getWidth() || x > viewWidth + flakeBitmap.getWidth() || y > viewHeight + (flakeBitmap.getHeight()) || y < (-flakeBitmap.getHeight()));
    }

    public void show() {
        visible = true;
        // No tick is sent here; the loop resumes when onDraw next runs.
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sensorManager.unregisterListener(this);
        // Queued ticks are dropped and the looper is quit, so no tick runs after detach.
        cancelHandler();
        workerThread.quit();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        for (Snowflake item : flakes) {
            // setTranslate(0, 0) resets the shared matrix, scaling is about the bitmap centre, and
            // y is flipped so that y zero lands at the bottom edge.
            matrix.setTranslate(0, 0);
            matrix.postScale(item.getScale(), item.getScale(), centerX, centerY);
            matrix.postTranslate(item.getX(), viewHeight - item.getY());
            // A missing or recycled bitmap is skipped in drawing, but the flake still moves on
            // each tick.
            if (item.getBitmap() != null && !item.getBitmap().isRecycled()) {
                canvas.drawBitmap(item.getBitmap(), matrix, paint);
            }
        }

        // Each frame queues one tick, so frames and updates alternate.
        handler.sendEmptyMessage(233);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Every measure pass rebuilds all flakes with fresh random values and discards their
        // current positions.
        createFlakes();
    }


    public void hide() {
        visible = false;
        setVisibility(View.GONE);
        // A GONE view is not drawn, so no onDraw sends the next tick; cancelling stops the loop,
        // and rebuilding gives fresh flakes for the next show.
        cancelHandler();
        createFlakes();
    }

    public float randomSize() {
        // Adds half of flakeSize to a value drawn with bounds 0 and flakeSize, giving sizes from
        // 0.5 to 1.5 times flakeSize if the draw stays within its bounds.
        return RandomUtil.randomFloat(0.0F, flakeSize) + flakeSize / 2;
    }

    public void setSnowflakeCount(int count) {
        snowflakeCount = count;
    }

    public boolean randomFlip() {
        return RandomUtil.randomBoolean();
    }
}
