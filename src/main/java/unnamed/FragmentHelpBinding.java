/*
 * Binds the help fragment's layout: a relative-layout root with an action button and a title found
 * by tag, plus a bottom layout and a list view found by resource id. The constructor fills the
 * five slots and sets bit 1. The next executeBindings pass applies the same font to the button and
 * the title. The list view and bottom layout are only exposed for other code to use.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

public class FragmentHelpBinding extends ViewDataBinding {
    private static final IncludedLayouts layoutIncludes = null;
    public final Button actionButton;
    public final LinearLayout bottomLayout;
    public final ListView listView;
    public final TextView titleText;
    /**
     * Maps llBottom to slot 3 and listview to slot 4, since neither carries a binding tag.
     */
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.llBottom, 3);
        viewIdMap.put(R.id.listview, 4);
    }

    public FragmentHelpBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // Slots: 0 root, 1 action button, 2 title, 3 bottom layout, 4 list view.
        Object[] bindings = mapBindings(bindingConfig, root, 5, layoutIncludes, viewIdMap);
        this.actionButton = (Button) bindings[1];
        // Tags are cleared only on the views matched by tag; the list view and bottom layout are
        // skipped.
        this.actionButton.setTag(null);
        this.listView = (ListView) bindings[4];
        this.bottomLayout = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first pass.
        invalidateAll();
    }

    public static FragmentHelpBinding bind(View view, DataBindingComponent bindingConfig) {
        // A view whose tag is anything but this string, null included, makes the method throw.
        if ("layout/fragment_help_0".equals(view.getTag())) {
            return new FragmentHelpBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The read and reset share one lock, so bits set by a concurrent invalidateAll are
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only value invalidateAll stores, so both fonts are applied once per
        // invalidation.
        if ((dirtyFlags & 1) != 0) {
            FontBinder.setFont(this.actionButton, "avenirl-book");
            FontBinder.setFont(this.titleText, "avenirl-book");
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
