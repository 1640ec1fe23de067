/*
 * Binds the app-bar layout, which has a relative-layout root, an app bar and a toolbar found by
 * resource id, and an included content layout whose binding is held as a child. The constructor
 * fills the four slots and invalidates both itself and the child. executeBindings does no work of
 * its own: it clears the flags and forwards to the child's pass. This binding reports pending work
 * while its own flags are set or the child's are.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsavex.lite.app.R;

public class AppBarMainBinding extends ViewDataBinding {
    /**
     * Sized for four slots; the include under slot 0 (the root) fills slot 1 with the content_main
     * binding.
     */
    private static final IncludedLayouts layoutIncludes = new IncludedLayouts(4);
    public final ContentMainBinding contentMain;
    private static final SparseIntArray viewIdMap;
    public final Toolbar toolbar;
    public final AppBarLayout topBar;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        layoutIncludes.setIncludes(0, new String[]{"content_main"}, new int[]{1}, new int[]{R.layout.content_main});
        // topBar and toolbar have no binding tags, so they are found by id into slots 2 and 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.topBar, 2);
        viewIdMap.put(R.id.toolbar, 3);
    }

    public AppBarMainBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 1);
        Object[] bindings = mapBindings(bindingConfig, root, 4, layoutIncludes, viewIdMap);
        this.contentMain = (ContentMainBinding) bindings[1];
        // Marks this object as the container of the content binding, so the child is driven from
        // this binding's passes.
        setContainedBinding(this.contentMain);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the id-mapped bar and toolbar are left as they are.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.topBar = (AppBarLayout) bindings[2];
        setRootTag(root);
        // Stores 2 in place of the initial -1, invalidates the content binding and schedules the
        // first pass.
        invalidateAll();
    }

    public static AppBarMainBinding bind(View view, DataBindingComponent bindingConfig) {
        // Throws unless the view's tag is exactly this string, null included.
        if ("layout/app_bar_main_0".equals(view.getTag())) {
            return new AppBarMainBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken but no bit is tested, since this layout has no binding
            // expressions of its own.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every pass runs the content binding's pass, whatever flags were read.
        executeBindingsOn(this.contentMain);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Asked outside the lock; pending whenever the content binding still has work.
        return this.contentMain.hasPendingBindings();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is set rather than 1, but no code here tests which bit is set.
            this.dirtyFlags = 2;
        }
        // Cascading the invalidation makes a full rebind reach the content layout too.
        this.contentMain.invalidateAll();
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
