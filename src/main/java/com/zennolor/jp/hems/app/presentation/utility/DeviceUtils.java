/*
 * Works out and caches the largest texture size for this device in the static maxTextureSize,
 * where -1 means not yet known. getMaxTextureSize fills the cache on first use by querying every
 * EGL config for its largest pbuffer width, with a floor of 2048. SizeCalculateView can fill the
 * same cache instead, from the canvas's maximum bitmap width on its first draw. Whichever path
 * runs first sets the value, and the other then leaves it unchanged.
 */
package com.zennolor.jp.hems.app.presentation.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import app.util2.AppLog;

public abstract class DeviceUtils
{
    private static final String TAG = DeviceUtils.class.getSimpleName();
    /**
     * -1 marks the cache as unset; both fill paths test for exactly this value.
     */
    private static int maxTextureSize = -1;

    /**
     * Returns true when size is at most the cached maximum. The first call may run the EGL query.
     */
    public static boolean isTextureSizeSupported(int size)
    {
        int maxSize = getMaxTextureSize();
        boolean supported;
        // The comparison is inclusive; a size equal to the maximum counts as supported.
        if (maxSize >= size)
        {
            supported = true;
        } else
        {
            supported = false;
        }
        AppLog.printf(TAG, "availableOpenGL: %s, %d", new Object[] {
            Boolean.valueOf(supported), Integer.valueOf(maxSize)
        });
        return supported;
    }

    public static int getMaxTextureSize()
    {
        if (maxTextureSize == -1)
        {
            AppLog.debug(TAG, "Did not calculated max texture size.");
            maxTextureSize = queryMaxTextureSize();
        }
        return maxTextureSize;
    }

    private static int queryMaxTextureSize()
    {
        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The two-element array receives the EGL version and is otherwise unused.
        egl.eglInitialize(display, new int[2]);
        int configCount[] = new int[1];
        // The first call passes no array and only obtains the config count, which sizes the array
        // for the second call.
        egl.eglGetConfigs(display, null, 0, configCount);
        int count = configCount[0];
        EGLConfig configs[] = new EGLConfig[count];
        egl.eglGetConfigs(display, configs, count, configCount);
        int value[] = new int[1];
        int largest = 0;
        for (int j = 0; j < configCount[0]; j++)
        {
            egl.eglGetConfigAttrib(display, configs[j], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
            int size = value[0];
            // Keeps the largest pbuffer width over all configs returned.
            if (largest < size)
            {
                largest = size;
            }
        }

        egl.eglTerminate(display);
        // Never returns less than 2048; for example, no configs or a largest width of 0 gives
        // 2048, while 4096 stays 4096.
        return Math.max(largest, 2048);
    }

    public static class SizeCalculateView extends View
    {


        public SizeCalculateView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            init();
        }

        private void init()
        {
            // A plain View skips onDraw unless this flag is cleared, and onDraw is where the size
            // is captured.
            setWillNotDraw(false);
            setWillNotCacheDrawing(true);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            if (maxTextureSize == -1)
            {
                // The canvas reports one maximum width, which is logged as both dimensions.
                maxTextureSize = canvas.getMaximumBitmapWidth();
                AppLog.printf(TAG, "This Device supported canvas size(%dx%d)", new Object[] {
                    Integer.valueOf(maxTextureSize), Integer.valueOf(maxTextureSize)
                });
            }
        }
    }

}
