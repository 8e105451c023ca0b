/*
 * Page turning with no animation: startAnim does nothing, so after release mbRunning stays true
 * until the next touch-down and drawMove keeps painting one fixed frame. Both drawing paths show
 * the whole next page, or the current page after a cancel, plus its battery strip. The strip uses
 * SRC_ATOP so it paints only over pixels already on the canvas, and the xfermode is cleared
 * afterwards so later drawing with the shared paint is unaffected.
 */
package com.app.lib_ui.page;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

/**
 * 没有翻页动画
 */
public class NonePageAnim extends HorizonPageAnim{

    public NonePageAnim(int viewWidth, int viewHeight, View view, OnPageChangeListener listener) {
        super(viewWidth, viewHeight, view, listener);
    }

    //画静态页面
    @Override
    public void drawStatic(Canvas canvas) {
        // A cancelled turn keeps the current page; otherwise the next page appears at once.
        if (mbCancel){
            //保持原来页面不变
            canvas.drawBitmap(mCurBitmap,0,0,null);
            //设置电池的图层模式
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(mBatteryCurBitmap,0,miBatteryMarginHeight,mPaint);
            mPaint.setXfermode(null);
        } else {
            canvas.drawBitmap(mNextBitmap,0,0,null);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(mBatteryNextBitmap,0, miBatteryMarginHeight,mPaint);
            mPaint.setXfermode(null);
        }
    }

    //画移动的页面
    @Override
    public void drawMove(Canvas canvas) {
        // Same output as drawStatic, because there is no motion to show while running.
        if (mbCancel){
            //保持原来页面不变
            canvas.drawBitmap(mCurBitmap,0,0,null);
            //设置电池的图层模式
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(mBatteryCurBitmap,0,miBatteryMarginHeight,mPaint);
            mPaint.setXfermode(null);
        } else {
            canvas.drawBitmap(mNextBitmap,0,0,null);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(mBatteryNextBitmap,0, miBatteryMarginHeight,mPaint);
            mPaint.setXfermode(null);
        }
    }

    //开始动画
    @Override
    public void startAnim() {
        //无翻页动画
    }
}
