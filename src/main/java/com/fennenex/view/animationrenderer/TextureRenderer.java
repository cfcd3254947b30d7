/*
 * Runs a frame loop on a background thread that draws onto a transparent TextureView through
 * abstract update and draw hooks supplied by subclasses. A render thread is started whenever the
 * surface texture becomes available, and it is stopped and joined when the texture is destroyed.
 * Each iteration calls updateState with the elapsed time in frame units, draws on a locked canvas,
 * sleeps to fill a 16 ms frame, then blocks while paused. Pause, resume and stop share one lock,
 * so a waiting thread can always be woken. Autostart comes from an XML attribute; views built in
 * code start paused.
 */
package com.fennenex.view.animationrenderer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

import com.fennenex.core.R;

public abstract class TextureRenderer extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Target frame length in milliseconds, about 60 frames per second; it is also the unit of the
     * delta passed to updateState.
     */
    public static final int FRAME_DURATION = 16;

    private static final int MIN_FRAMES_PER_SECOND = 60;

    private RenderThread renderThread;
    /**
     * True keeps the render thread running as soon as the surface is ready; false pauses it right
     * after starting until resumeRendering is called.
     */
    private boolean hasToAutoStart;

    public TextureRenderer(Context context) {
        super(context);
        hasToAutoStart = false;
        init();
    }

    public TextureRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasToAutoStart = obtainAutoStartValue(attrs);
        init();
    }

    public TextureRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hasToAutoStart = obtainAutoStartValue(attrs);
        init();
    }

    private boolean obtainAutoStartValue(AttributeSet attrs) {
        int[] resources = {
                R.attr.autostart
        };

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, resources);
        // A missing autostart attribute defaults to true, whereas the code-only constructor sets
        // false.
        boolean hasToAutoStart = typedArray.getBoolean(0, true);
        typedArray.recycle();
        return hasToAutoStart;
    }

    protected void init() {
        setSurfaceTextureListener(this);
        // Non-opaque, so pixels that renderDrawing leaves transparent show the views behind.
        setOpaque(false);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A fresh thread is created for each surface, since a thread cannot be restarted after
        // stopRendering ends it.
        renderThread = new RenderThread(this);
        renderThread.start();
        // The pause flag is only checked at the end of an iteration, so even a view without
        // autostart renders one frame first.
        if(!hasToAutoStart) renderThread.onPause();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (renderThread != null) {
            renderThread.stopRendering();
            // Waits for the frame in progress, so no canvas is used on the released surface.
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Returning true lets the TextureView release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    protected void resumeRendering() {
        // Before the surface is available there is no thread, so a resume or pause issued then is
        // ignored and the autostart setting decides the starting state.
        if (renderThread != null) renderThread.onResume();
    }

    protected void pauseRendering() {
        if (renderThread != null) renderThread.onPause();
    }

    protected abstract void updateState(double delta);

    protected abstract void renderDrawing(Canvas canvas);

    private class RenderThread extends Thread {
        private final Object pauseLock;
        private final TextureView textureView;
        private volatile boolean running = true;
        private boolean isPaused;
        private long startTime = 0;
        private long currentDuration = 0;
        private double interpolator = 1;

        public RenderThread(final TextureView textureView) {
            this.textureView = textureView;
            this.running = true;
            this.isPaused = false;
            pauseLock = new Object();
        }

        @Override
        public void run() {
            while (running && !isInterrupted()) {
                startTime = SystemClock.uptimeMillis();

                // The first frame receives 1.0; each later frame receives the previous frame's
                // elapsed time divided by FRAME_DURATION.
                updateState(interpolator);

                Canvas canvas = textureView.lockCanvas();
                try {
                    renderDrawing(canvas);
                } finally {
                    // Called in finally so the canvas is always released, even if renderDrawing
                    // throws.
                    textureView.unlockCanvasAndPost(canvas);
                }

                currentDuration = SystemClock.uptimeMillis() - startTime;
                if (currentDuration < FRAME_DURATION) {
                    try {
                        Thread.sleep(FRAME_DURATION - currentDuration);
                    } catch (InterruptedException e) {
                        // Stopped while sleeping: keeps the flag so the loop ends here.
                        interrupt();
                    }
                }

                currentDuration = SystemClock.uptimeMillis() - startTime;
                // Example: a frame that drew in 5 ms and slept 11 ms yields about 16/16 = 1.0,
                // while one that took 24 ms skips the sleep and yields 1.5, so subclasses can
                // scale movement to real time.
                interpolator = currentDuration / (double)FRAME_DURATION;

                synchronized (pauseLock) {
                    // running and the interrupt flag are rechecked so that stopRendering's
                    // notifyAll ends the wait instead of pausing again.
                    while (running && !isInterrupted() && isPaused) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException exception) {
                            interrupt();
                        }
                    }
                }
            }
        }

        private void stopRendering() {
            // running is cleared under the pause lock before the interrupt wakes the thread from
            // sleep or wait, so it sees it and leaves the loop.
            synchronized (pauseLock) {
                running = false;
                pauseLock.notifyAll();
            }
            interrupt();
        }

        public void onPause() {
            synchronized (pauseLock) {
                isPaused = true;
            }
        }

        public void onResume() {
            synchronized (pauseLock) {
                isPaused = false;
                pauseLock.notifyAll();
            }
        }
    }
}
