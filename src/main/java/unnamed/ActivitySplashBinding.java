/*
 * Binds the splash layout: a relative-layout root with two text views found by tag and an
 * animation image found by resource id. The constructor fills the four slots and marks bit 1
 * dirty. The next executeBindings pass gives both text views the same font. The class takes no
 * variables and observes no fields, so its own passes are scheduled through invalidateAll.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

public class ActivitySplashBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null for the includes.
     */
    private static final IncludedLayouts layoutIncludes = null;
    public final ImageView animationView;
    public final TextView primaryText;
    public final TextView secondaryText;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        // animation_view has no binding tag and is found by id, into slot 3.
        viewIdMap.put(R.id.animation_view, 3);
    }

    public ActivitySplashBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // Slot 0 is the root, slots 1 and 2 are the tagged texts, and slot 3 is the image found by
        // id.
        Object[] bindings = mapBindings(bindingConfig, root, 4, layoutIncludes, viewIdMap);
        this.animationView = (ImageView) bindings[3];
        this.primaryText = (TextView) bindings[2];
        // Each view found by tag has that tag cleared after mapping; the image, found by id, keeps
        // its tag.
        this.primaryText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryText = (TextView) bindings[1];
        this.secondaryText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first pass.
        invalidateAll();
    }

    public static ActivitySplashBinding bind(View view, DataBindingComponent bindingConfig) {
        // A view whose tag is anything but this string, null included, makes the method throw.
        if ("layout/activity_splash_0".equals(view.getTag())) {
            return new ActivitySplashBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock lets a concurrent invalidateAll set bit 1
        // again for a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only value invalidateAll stores, so both fonts are set once per
        // invalidation; a pass with no invalidation in between does nothing.
        if ((dirtyFlags & 1) != 0) {
            FontBinder.setFont(this.primaryText, "avenirl-book");
            FontBinder.setFont(this.secondaryText, "avenirl-book");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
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
