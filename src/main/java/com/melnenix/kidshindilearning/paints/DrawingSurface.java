/*
 * Renders the tracing canvas on a background thread: each pass fills white, draws the font path,
 * replays every stored stroke from the CommandManager, then draws the live preview path on top.
 * The thread is created in surfaceCreated and stopped in surfaceDestroyed through the shared
 * volatile _run flag, and it draws only while isDrawing is true. undo and redo set isDrawing
 * before changing the stack so the next pass shows the change. fontPath and previewPath are set by
 * the host; while either is null, each pass throws and the exception is only printed.
 */
package com.melnenix.kidshindilearning.paints;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DrawingSurface extends SurfaceView implements
        SurfaceHolder.Callback {
    /**
     * Starts null, so setRunning must come before the thread starts or unboxing in the loop
     * throws; volatile so the draw thread sees the stop written by the UI thread.
     */
    private volatile Boolean _run;
    private Context context;
    private FontDraw fontPath;
    /**
     * Starts true so the first passes draw; while false the loop spins without locking the canvas.
     */
    private boolean isDrawing = true;
    private int zoomLevel = 1;
    /**
     * Any message sent here clears isDrawing and pauses repainting.
     */
    private Handler previewDoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            isDrawing = false;
        }
    };
    private CommandManager commandManager;
    protected DrawThread thread;
    private DrawingPath previewPath;
    private Typeface tp;

    public DrawingSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        commandManager = new CommandManager();
        // A Thread can start only once, so surfaceCreated makes a new one each time.
        thread = new DrawThread(getHolder());
    }

    /**
     * Goes through addCommand, so the redo history is emptied.
     */
    public void addDrawingPath(DrawingPath drawingPath) {
        commandManager.addCommand(drawingPath);
        Log.i("INFO", "" + commandManager.getCurrentStack().size());
    }

    public boolean hasMoreRedo() {
        return commandManager.hasMoreRedo();
    }

    public void redo() {
        isDrawing = true;
        commandManager.redo();
    }

    public void undo() {

        isDrawing = true;
        commandManager.undo();
    }

    public boolean hasMoreUndo() {
        return commandManager.hasMoreUndo();
    }

    class DrawThread extends Thread {
        private SurfaceHolder mSurfaceHolder;

        public DrawThread(SurfaceHolder surfaceHolder) {
            mSurfaceHolder = surfaceHolder;
        }

        public void setRunning(boolean run) {
            // Writes the surface-level flag that every DrawThread of this surface checks.
            _run = run;
        }

        @Override
        public void run() {
            Canvas canvas = null;
            while (_run) {
                if (isDrawing) {
                    try {
                        // Locks the whole surface; a null result means the surface is not ready,
                        // and then only the unlock in finally runs.
                        canvas = mSurfaceHolder.lockCanvas(null);
                        if (canvas != null) {
                            // On a 1080x1920 canvas the pivot is (540, 960), and zoomLevel 2
                            // doubles everything around that point.
                            float canvasCenterX = canvas.getWidth() / 2.0f;
                            float canvasCenterY = canvas.getHeight() / 2.0f;

                            // Scaling before any drawing zooms the whole frame.
                            canvas.scale(zoomLevel, zoomLevel, canvasCenterX, canvasCenterY);

                            // Draw the background color.
                            canvas.drawColor(Color.WHITE);

                            // draws the text.
                            fontPath.draw(canvas);
                            // Strokes come after the font path so they cover it, and the preview
                            // comes last so the live stroke stays on top.
                            commandManager.executeAll(canvas,
                                    previewDoneHandler);
                            previewPath.draw(canvas);
                        }
                    } catch (Exception e) {
                        // Report the exception and keep the drawing loop running.
                        System.err.println(e);
                    } finally {
                        // Unlock errors are ignored so the loop keeps going, including when canvas
                        // was null.
                        if (mSurfaceHolder != null) {
                            try {
                                mSurfaceHolder.unlockCanvasAndPost(canvas);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        thread = new DrawThread(holder);
        // The flag is set before start so the loop's first check sees true.
        thread.setRunning(true);
        thread.start();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        // Join is retried after each interrupt until the thread has exited, so the surface is not
        // torn down while the thread still holds a canvas.
        thread.setRunning(false);
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }

    }

    public FontDraw getFontPath() {
        return fontPath;
    }

    public void setFontPath(FontDraw fontPath) {
        this.fontPath = fontPath;
    }

    public void resetCanvas() {
        // Leaves the redo stack and isDrawing unchanged.
        commandManager.clearAllPath();
    }

    public Boolean get_run() {
        return _run;
    }

    public void set_run(Boolean _run) {
        this._run = _run;
    }

    public DrawThread getThread() {
        return thread;
    }

    public void setThread(DrawThread thread) {
        this.thread = thread;
    }

    public boolean isDrawing() {
        return isDrawing;
    }

    public void setDrawing(boolean isDrawing) {
        this.isDrawing = isDrawing;
    }

    public DrawingPath getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(DrawingPath previewPath) {
        this.previewPath = previewPath;
    }

    public Typeface getTp() {
        return tp;
    }

    public void setTp(Typeface tp) {
        this.tp = tp;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public void setCommandManager(CommandManager commandManager) {
        this.commandManager = commandManager;
    }

    public Handler getPreviewDoneHandler() {
        return previewDoneHandler;
    }

    public void setPreviewDoneHandler(Handler previewDoneHandler) {
        this.previewDoneHandler = previewDoneHandler;
    }

    public void setZoomLevel(int newZoomLevel) {
        // Takes effect on the next pass; only whole-number zoom factors are possible.
        zoomLevel = newZoomLevel;
    }

}
