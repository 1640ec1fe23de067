/*
 * Data binding class for the nav_drawer_item layout. bind checks the root tag, the constructor
 * maps the layout's views into icon, title and the root, and executeBindings applies the title
 * font. There are no variables or observed fields, so rebinding comes only from invalidateAll
 * marking the single dirty bit.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsavex.lite.app.R;

public class NavDrawerItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        viewIds.put(R.id.ivItemIcon, 2);
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll sets
     * it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView icon;
    private final android.widget.LinearLayout root;
    public final android.widget.TextView title;

    public NavDrawerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: index 0 is the root, index 1 is the title, which has no viewIds entry and
        // is matched by its tag, and index 2 is the icon through the ivItemIcon entry.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.icon = (android.widget.ImageView) bindings[2];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static NavDrawerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/nav_drawer_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavDrawerItemBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so an invalidation that
            // arrives during the font call marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

              com.github.nitrico.fontbinder.FontBinder.setFont(this.title, "avenirl-book");
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
