/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served): the arrow or progress image and the title
 * line that the classic header and footer share.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout {
    protected final ImageView imageView;
    protected final TextView titleText;
    private int arrowResource;
    private int progressResource;
    private int finishDuration = 500;

    protected InternalClassics(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        imageView = new ImageView(context);
        titleText = new TextView(context);
        addView(imageView);
        addView(titleText);
        // Starts hidden; the library's header stays in place and the layout reveals it by
        // scrolling.
        setVisibility(GONE);
    }

    public T setFinishDuration(int delay) {
        finishDuration = delay;
        return (T) this;
    }

    public T setTextSizeTitle(int unit, float size) {
        titleText.setTextSize(unit, size);
        return (T) this;
    }

    public T setArrowResource(int resId) {
        arrowResource = resId;
        return (T) this;
    }

    public T setProgressResource(int resId) {
        progressResource = resId;
        return (T) this;
    }

    public View getView() {
        return this;
    }

    /**
     * Shows the working text with the progress image while working, the finished text when done,
     * and hides itself finishDuration ms later.
     */
    protected void show(boolean working, boolean finished, String workingText, String finishedText) {
        if (working) {
            setVisibility(VISIBLE);
            // A progress resource never set gives 0, which clears the image; the library draws its
            // own arrow and progress by default.
            imageView.setImageResource(progressResource);
            titleText.setText(workingText);
        } else if (finished && getVisibility() == VISIBLE) {
            imageView.setImageResource(arrowResource);
            titleText.setText(finishedText);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, finishDuration);
        }
    }
}
