/*
 * Binds the feature screen's four views (the root, a button, an animation view and a close image)
 * and sets one font on the button. Slots 0 and 1 are fixed and slots 2 and 3 come from
 * sViewsWithIds. The constructor calls invalidateAll, and executeBindings clears the dirty flags
 * under the lock and sets the font when bit 1 is set.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

public class ActivityFeatureBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LottieAnimationView animationView;
    public final ImageView btnClose;
    public final Button button;
    private final RelativeLayout rootLayout;
    /**
     * Holds bit 1 for the font pass; the local of the same name in executeBindings shadows it, so
     * that method reaches the field through this.
     */
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animation_view, 2);
        sViewsWithIds.put(R.id.btnClose, 3);
    }

    public ActivityFeatureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 marks everything pending until executeBindings() first runs.
        this.dirtyFlags = -1;
        // The array of 4 covers slots 0 to 3, and any index read below at or above 4 would throw.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.animationView = (LottieAnimationView) bindings[2];
        this.btnClose = (ImageView) bindings[3];
        this.button = (Button) bindings[1];
        // Only the button and the root get their tags cleared; the two views found by id keep
        // theirs.
        this.button.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Applies the font after a full invalidation.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both -1 from the constructor and 1 from invalidateAll carry this bit, so the first pass
        // sets the font.
        if ((dirtyFlags & 1) != 0) {
            FontBinder.setFont(this.button, "avenirl-book");
        }
    }

    // Reports whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public static ActivityFeatureBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws rather than binding the wrong layout.
        if ("layout/activity_feature_0".equals(view.getTag())) {
            return new ActivityFeatureBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
