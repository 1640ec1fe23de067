/*
 * Data binding class for the nav_header_main layout. bind checks the root tag, the constructor
 * maps five views into fields, and executeBindings sets the same font on the name and email text.
 * With no variables or observed fields, the one dirty bit set by invalidateAll is the only trigger
 * for rebinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsavex.lite.app.R;

public class NavHeaderMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        viewIds.put(R.id.llHeaderLayout, 3);
        viewIds.put(R.id.ivUser, 4);
    }
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView avatar;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.TextView emailText;
    public final android.widget.TextView nameText;
    private final android.widget.LinearLayout root;

    public NavHeaderMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 and 2 are the name and email text found by their tags, 3 is
        // the header layout and 4 is the avatar through the viewIds entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.avatar = (android.widget.ImageView) bindings[4];
        this.headerLayout = (android.widget.LinearLayout) bindings[3];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.emailText = (android.widget.TextView) bindings[2];
        this.emailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static NavHeaderMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including a missing one, throws RuntimeException naming the tag it found.
        if (!"layout/nav_header_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavHeaderMainBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under one lock means a concurrent invalidateAll sets
            // the bit again for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

              com.github.nitrico.fontbinder.FontBinder.setFont(this.nameText, "avenirl-book");

              com.github.nitrico.fontbinder.FontBinder.setFont(this.emailText, "avenirl-book");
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
            // Stays true from construction, when the flags are -1, until executeBindings clears
            // them.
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
