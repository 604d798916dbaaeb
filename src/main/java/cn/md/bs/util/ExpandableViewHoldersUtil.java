/*
 * Shows or hides a row's expandable view, either at once or with a 200 ms fade; openH and closeH
 * both cancel a running fade first.
 */
package cn.md.bs.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项展开、收起
 */
public class ExpandableViewHoldersUtil {

    private static final int DURATION = 200;

    public static void openH(RecyclerView.ViewHolder holder, View expandView, boolean animate) {
        // Cancelling drops a pending close's end action, which would otherwise set the view GONE
        // after this reopen.
        expandView.animate().cancel();
        // Made visible before any fade starts, so callers see VISIBLE immediately even while it
        // fades in.
        expandView.setVisibility(View.VISIBLE);
        if (animate) {
            expandView.setAlpha(0f);
            expandView.animate().alpha(1f).setDuration(DURATION).start();
        } else {
            expandView.setAlpha(1f);
        }
    }

    public static void closeH(RecyclerView.ViewHolder holder, final View expandView, boolean animate) {
        expandView.animate().cancel();
        if (animate) {
            expandView.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    expandView.setVisibility(View.GONE);
                }
            }).start();
        } else {
            expandView.setVisibility(View.GONE);
        }
    }
}
