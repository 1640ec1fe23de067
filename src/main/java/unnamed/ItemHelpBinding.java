/*
 * Binds a help list item whose whole layout is one text view: the root itself fills the only slot.
 * The constructor clears the root's tag and sets bit 1. The next executeBindings pass sets the
 * font on that text view. No include table or id map is needed, because there is nothing else to
 * find.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;

public class ItemHelpBinding extends ViewDataBinding {
    private static final IncludedLayouts layoutIncludes = null;
    /**
     * Null because the single view is the root and is found without an id lookup.
     */
    private static final SparseIntArray viewIdMap = null;
    private long dirtyFlags = -1;
    private final TextView helpText;

    public ItemHelpBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // A one-element array; slot 0 is the root text view.
        Object[] bindings = mapBindings(bindingConfig, root, 1, layoutIncludes, viewIdMap);
        this.helpText = (TextView) bindings[0];
        // Clears the root's tag after mapping, as with the other views matched by tag.
        this.helpText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first pass.
        invalidateAll();
    }

    public static ItemHelpBinding bind(View view, DataBindingComponent bindingConfig) {
        // Throws unless the root's tag is exactly this string, null included.
        if ("layout/item_help_0".equals(view.getTag())) {
            return new ItemHelpBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The read and reset share one lock, so a concurrent invalidateAll sets bit 1 again
            // for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only value invalidateAll stores, so the font is set once per invalidation.
        if ((dirtyFlags & 1) != 0) {
            FontBinder.setFont(this.helpText, "avenirl-book");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Dirty from construction until the first pass clears the flags.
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
