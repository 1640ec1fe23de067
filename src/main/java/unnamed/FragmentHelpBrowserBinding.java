/*
 * Binds the help browser layout: a relative-layout root with a scroll view and a web view, both
 * found by resource id. The constructor fills the three slots and sets the dirty flag. A pass only
 * clears that flag, because no view here gets a font or value from this class.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.obsavex.lite.app.R;

public class FragmentHelpBrowserBinding extends ViewDataBinding {
    private static final IncludedLayouts layoutIncludes = null;
    public final ScrollView scrollView;
    /**
     * Maps scroll to slot 1 and web_view to slot 2, since neither carries a binding tag.
     */
    private static final SparseIntArray viewIdMap;
    public final WebView webView;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.scroll, 1);
        viewIdMap.put(R.id.web_view, 2);
    }

    public FragmentHelpBrowserBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // Slot 0 is the root; slots 1 and 2 hold the scroll view and the web view.
        Object[] bindings = mapBindings(bindingConfig, root, 3, layoutIncludes, viewIdMap);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the two id-mapped views keep theirs.
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules a first pass.
        invalidateAll();
    }

    public static FragmentHelpBrowserBinding bind(View view, DataBindingComponent bindingConfig) {
        // Throws unless the view's tag is exactly this string, null included.
        if ("layout/fragment_help_browser_0".equals(view.getTag())) {
            return new FragmentHelpBrowserBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flags is the whole pass; the snapshot is never tested.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass has cleared the flags.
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
