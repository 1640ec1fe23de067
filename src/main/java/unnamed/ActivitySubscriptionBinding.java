/*
 * Binds the subscription layout: a linear-layout root with a label, an input field and an action
 * text found by tag, plus a success layout found by resource id. The constructor fills the five
 * slots and sets bit 1. The next executeBindings pass applies the same font to the three text
 * widgets, the input field included. After that the class stays idle until invalidateAll sets bit
 * 1 again.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

public class ActivitySubscriptionBinding extends ViewDataBinding {
    private static final IncludedLayouts layoutIncludes = null;
    public final TextView actionText;
    public final EditText inputField;
    public final TextView labelText;
    public final LinearLayout successLayout;
    /**
     * Maps llSuccess to slot 4, because that layout carries no binding tag.
     */
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.llSuccess, 4);
    }

    public ActivitySubscriptionBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // Slots: 0 root, 1 label, 2 input, 3 action text, 4 success layout.
        Object[] bindings = mapBindings(bindingConfig, root, 5, layoutIncludes, viewIdMap);
        this.inputField = (EditText) bindings[2];
        // The tag is cleared on every view that was matched by tag; the success layout, matched by
        // id, is skipped.
        this.inputField.setTag(null);
        this.successLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.actionText = (TextView) bindings[3];
        this.actionText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first pass.
        invalidateAll();
    }

    public static ActivitySubscriptionBinding bind(View view, DataBindingComponent bindingConfig) {
        // Throws unless the view's tag is exactly this string; a null tag fails the same way.
        if ("layout/activity_subscription_0".equals(view.getTag())) {
            return new ActivitySubscriptionBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen together under the lock, so bits set by a concurrent
        // invalidateAll are not wiped out after being read.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only value invalidateAll stores, so the font step runs exactly when an
        // invalidation has happened since the last pass.
        if ((dirtyFlags & 1) != 0) {
            // setFont takes an EditText here, and the two calls below take TextViews.
            FontBinder.setFont(this.inputField, "avenirl-book");
            FontBinder.setFont(this.labelText, "avenirl-book");
            FontBinder.setFont(this.actionText, "avenirl-book");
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
