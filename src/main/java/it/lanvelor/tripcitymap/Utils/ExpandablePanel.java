package it.lanvelor.tripcitymap.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical panel whose first child is a handle and whose second child is the content. The
 * content starts collapsed to collapsedHeight; each click on the handle slides it open to its
 * full height or back (ExpandClickListener, SlideAnimation).
 */
public class ExpandablePanel extends LinearLayout {

    View handle;
    View content;
    /** Height of the content when collapsed, in pixels. */
    int collapsedHeight = 0;
    /** Full height of the content, measured on each layout pass. */
    int contentHeight = 0;
    boolean expanded = false;
    long animationDuration = 300;
    ExpandStateListener listener;

    public ExpandablePanel(Context context) {
        this(context, null);
    }

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listener = new ExpandablePanelListener(this);
    }

    /**
     * Sets who is told when the panel starts expanding or collapsing.
     */
    public void setOnExpandListener(ExpandStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() < 2) {
            throw new IllegalStateException("ExpandablePanel needs a handle and a content child");
        }
        handle = getChildAt(0);
        content = getChildAt(1);

        ViewGroup.LayoutParams lp = content.getLayoutParams();
        lp.height = collapsedHeight;
        content.setLayoutParams(lp);

        handle.setOnClickListener(new ExpandClickListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content's own height, whatever height it is shown with now.
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = content.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
