/*
 * Binds the help screen's root linear layout, top bar, toolbar and a frame layout container, with
 * no values to apply. The constructor maps four slots, clears the root's tag and calls
 * invalidateAll. executeBindings only resets the dirty flags, so hasPendingBindings turns false
 * after the first pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsavex.lite.app.R;

public class ActivityHelpBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout container;
    private final LinearLayout mboundView0;
    public final Toolbar toolbar;
    public final AppBarLayout topBar;
    private long mDirtyFlags;

    static {
        // Slots 1 to 3 come from these ids, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.container, 3);
    }

    public ActivityHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 marks everything pending until executeBindings() first clears it.
        this.mDirtyFlags = -1;
        // The array size of 4 is the highest slot, 3, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the three views found by id keep theirs.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.topBar = (AppBarLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    // Clears the pending flags; this layout has nothing to bind.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to zero is this method's only effect, and it is what ends the pending
            // state.
            this.mDirtyFlags = 0;
        }
    }

    // Reports whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 so hasPendingBindings reports true until the next executeBindings call
            // clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static ActivityHelpBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws instead of building a binding.
        if ("layout/activity_help_0".equals(view.getTag())) {
            return new ActivityHelpBinding(bindingComponent, view);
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
