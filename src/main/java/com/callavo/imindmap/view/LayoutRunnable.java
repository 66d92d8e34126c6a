/*
 * Background task that onDraw starts while loading: it passes the scroll window to the map canvas,
 * clears loading, and posts a redraw, which postInvalidate allows off the UI thread.
 */
package com.callavo.imindmap.view;

import android.view.View;

final class LayoutRunnable
    implements Runnable
{

    LayoutRunnable(ScrollingView scrollingview, View view)
    {
        scrollView = scrollingview;
        hostView = view;
    }

    public final void run()
    {
        scrollView.mapLayout.setVisibleRect(scrollView.scroller.getCurrX(), scrollView.scroller.getCurrY(), scrollView.visibleWidth(), scrollView.visibleHeight());
        scrollView.loading = false;
        hostView.postInvalidate();
    }

    private ScrollingView scrollView;
    private View hostView;
}
