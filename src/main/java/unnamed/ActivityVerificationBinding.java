/*
 * Binds the verification screen: a linear-layout root with action, message and title texts found
 * by tag, plus a success layout found by resource id. The constructor fills the five slots and
 * sets bit 1. The next executeBindings pass applies the same font to the three texts. The class
 * takes no variables and observes no fields, so each later pass follows a call to invalidateAll.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

public class ActivityVerificationBinding extends ViewDataBinding {
    private static final IncludedLayouts layoutIncludes = null;
    public final TextView actionText;
    public final TextView messageText;
    public final LinearLayout successLayout;
    public final TextView titleText;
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

    public ActivityVerificationBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // Slots: 0 root, 1 action text, 2 message, 3 title, 4 success layout.
        Object[] bindings = mapBindings(bindingConfig, root, 5, layoutIncludes, viewIdMap);
        this.successLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared only on the views matched by tag; the success layout keeps its tag.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        this.actionText = (TextView) bindings[1];
        this.actionText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first pass.
        invalidateAll();
    }

    public static ActivityVerificationBinding bind(View view, DataBindingComponent bindingConfig) {
        // A view whose tag is anything but this string, null included, makes the method throw.
        if ("layout/activity_verification_0".equals(view.getTag())) {
            return new ActivityVerificationBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and zeroed in one locked step, so a concurrent invalidateAll sets bit
        // 1 again and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only value invalidateAll stores, so the three fonts are applied once per
        // invalidation and skipped otherwise.
        if ((dirtyFlags & 1) != 0) {
            FontBinder.setFont(this.titleText, "avenirl-book");
            FontBinder.setFont(this.messageText, "avenirl-book");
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
