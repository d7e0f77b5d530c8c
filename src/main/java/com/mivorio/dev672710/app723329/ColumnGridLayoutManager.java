/*
 * Grid layout manager that, on tablets, raises the span count so each column stays near the width
 * it would have if the whole screen were split by the base span. The span is recomputed when the
 * manager attaches to a RecyclerView. If the view has no width yet, a one-shot global-layout
 * listener reruns the computation after layout. The attached view is held weakly and cleared on
 * detach.
 */
package com.mivorio.dev672710.app723329;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Last value passed to setSpanCount. Attach and the layout listener both compute from it, so a
     * computed span becomes the base for the next computation.
     */
    protected int spanCount;
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<RecyclerView>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerRef = new WeakReference<RecyclerView>(view);
        this.setSpanCount(this.computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerRef = new WeakReference<RecyclerView>(null);
    }

    protected final int computeSpanCount(int baseSpan) {
        RecyclerView recyclerView = this.recyclerRef.get();
        // Not attached, so there is no width to measure: keep the base span.
        if (recyclerView == null) {
            return baseSpan;
        } else if (recyclerView.getWidth() == 0) {
            // not laid out yet; recompute once the width is known
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            return baseSpan;
        } else {
            Context context = recyclerView.getContext();
            if (DisplayUtils.isTablet(context)) {
                int width = recyclerView.getWidth();
                // Target column width is the screen width divided by the base span, e.g. 1200 px /
                // 3 = 400 px.
                int idealColumnWidth = DisplayUtils.screenWidth(context) / baseSpan;

                int lastDiff = Integer.MAX_VALUE;
                int minDiff = Integer.MAX_VALUE;
                int minSpan = baseSpan;
                int span = baseSpan;

                // Tries spans base through base+8 and stops once the difference starts growing.
                // E.g. base 3, width 1000, ideal 400: span 3 gives 333 (diff 67), span 4 gives 250
                // (diff 150 > 67), so 3 is returned.
                for (int i = 0; i < 9; ++i) {
                    span = baseSpan + i;
                    int columnWidth = width / span;
                    int diff = Math.abs(columnWidth - idealColumnWidth);
                    if (diff < minDiff) {
                        minDiff = diff;
                        minSpan = span;
                    } else if (diff > lastDiff) {
                        // we found the minimum difference
                        // so return with the corresponding minSpan
                        return minSpan;
                    }

                    lastDiff = diff;
                }


                return minSpan;
            } else {
                return baseSpan;
            }
        }
    }

    /**
     * Removes itself on the first callback, so the span is recomputed only once, using whichever
     * removal method the running API level offers.
     */
    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Casts whatever manager the view holds now, so it must still be a GridLayoutManager.
            GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            layoutManager.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
