// Stand-in for RecyclerCoverFlow (recycler.coverflow, not served on Maven Central): a horizontal RecyclerView of
// its adapter's items as a cover flow: the item at the centre is shown full size, and the others smaller the
// further they are from the centre, and, when asked, fainter (alpha item) and greyer (grey item).
package recycler.coverflow;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerCoverFlow extends RecyclerView {

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    private boolean mGreyItem;
    private boolean mAlphaItem;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
    }

    public void setGreyItem(boolean greyItem) {
        mGreyItem = greyItem;
        requestLayout();
    }

    public void setAlphaItem(boolean alphaItem) {
        mAlphaItem = alphaItem;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // room for the first and last items to come to the centre
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        int side = first != null ? Math.max(0, (getWidth() - first.getWidth()) / 2) : 0;
        if (first != null && (getPaddingLeft() != side || getPaddingRight() != side)) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
            super.onLayout(changed, l, t, r, b);
        }
        transformChildren();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformChildren();
    }

    private void transformChildren() {
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(child.getLeft() + child.getWidth() / 2f - centre);
            float fraction = Math.min(1f, distance / Math.max(1f, child.getWidth()));
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(mAlphaItem ? 1f - (1f - MIN_ALPHA) * fraction : 1f);
            if (mGreyItem && fraction > 0.01f) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(1f - fraction);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            } else {
                child.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }
}
