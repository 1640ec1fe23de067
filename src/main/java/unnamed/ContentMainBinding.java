/*
 * Binds the main content layout: a relative-layout root around a frame-layout container found by
 * resource id. The constructor fills the two slots and sets the dirty flag. A pass only clears the
 * flag, since nothing in the layout needs binding. hasPendingBindings stays true from construction
 * until that first pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obsavex.lite.app.R;

public class ContentMainBinding extends ViewDataBinding {
    private static final IncludedLayouts layoutIncludes = null;
    public final FrameLayout container;
    /**
     * Maps the container id to slot 1, because the frame layout carries no binding tag.
     */
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.container, 1);
    }

    public ContentMainBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // Slot 0 is the root and slot 1 the container.
        Object[] bindings = mapBindings(bindingConfig, root, 2, layoutIncludes, viewIdMap);
        this.container = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the container was matched by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules a first pass.
        invalidateAll();
    }

    public static ContentMainBinding bind(View view, DataBindingComponent bindingConfig) {
        // Throws unless the view's tag is exactly this string, null included.
        if ("layout/content_main_0".equals(view.getTag())) {
            return new ContentMainBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the flags is the whole pass; the snapshot is never read afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until a pass has cleared the flags, after which it stays false until the next
            // invalidateAll.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value only marks the binding dirty; no code here tests which bit is set.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every change is ignored.
        return false;
    }
}
