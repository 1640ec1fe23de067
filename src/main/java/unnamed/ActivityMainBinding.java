/*
 * Binds the main screen layout: a drawer (slot 0) that holds an included app-bar layout, and a
 * linear layout (slot 1) that holds an included navigation header and a title text. The
 * constructor fills all seven view slots from the tree, registers both included bindings and marks
 * everything dirty. Each executeBindings pass sets the title's font when bit 4 is set and then
 * runs both children's passes. invalidateAll and hasPendingBindings also reach into both children,
 * so one rebind here refreshes the header and the app bar as well.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

public class ActivityMainBinding extends ViewDataBinding {
    /**
     * Sized for the seven binding slots; the static block records under which slot each include
     * sits and which slot its binding fills.
     */
    private static final IncludedLayouts layoutIncludes = new IncludedLayouts(7);
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final AppBarMainBinding appBarMain;
    public final DrawerLayout drawerLayout;
    public final ListView drawerList;
    public final NavHeaderMainBinding navHeaderMain;
    public final NavigationView navigationView;
    public final TextView titleText;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 4 before any
     * binding pass reads it.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        // The nav_header_main include sits under slot 1 (the linear layout) and its binding fills
        // slot 4; app_bar_main sits under slot 0 and fills slot 3.
        layoutIncludes.setIncludes(1, new String[]{"nav_header_main"}, new int[]{4}, new int[]{R.layout.nav_header_main});
        layoutIncludes.setIncludes(0, new String[]{"app_bar_main"}, new int[]{3}, new int[]{R.layout.app_bar_main});
        // Views with no binding tag are found by resource id instead: nav_view goes to slot 5 and
        // lv_drawer to slot 6.
        viewIdMap.put(R.id.nav_view, 5);
        viewIdMap.put(R.id.lv_drawer, 6);
    }

    public ActivityMainBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 2);
        // mapBindings walks the root's view tree and returns a seven-element array indexed by the
        // slot numbers fixed in the static block.
        Object[] bindings = mapBindings(bindingConfig, root, 7, layoutIncludes, viewIdMap);
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Only slots found by binding tag get their tag cleared; slots 5 and 6, found by id, are
        // left as they are.
        this.drawerLayout.setTag(null);
        this.navHeaderMain = (NavHeaderMainBinding) bindings[4];
        // Marks this object as the container of the included binding, so the child is driven from
        // this binding's passes.
        setContainedBinding(this.navHeaderMain);
        this.appBarMain = (AppBarMainBinding) bindings[3];
        setContainedBinding(this.appBarMain);
        this.drawerList = (ListView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.navigationView = (NavigationView) bindings[5];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the dirty bits here and in both children and schedules the first pass, so the font
        // is applied without any outside call.
        invalidateAll();
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingConfig) {
        // The tag is the precondition: a null or different tag makes equals false, and the method
        // throws with that tag in the message.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so an invalidateAll that arrives during a
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 4 is the only value invalidateAll stores, so this is the one own check that can fire.
        if ((dirtyFlags & 4) != 0) {
            FontBinder.setFont(this.titleText, "avenirl-book");
        }
        // The children run after this binding's own step, each through its own executeBindings.
        executeBindingsOn(this.appBarMain);
        executeBindingsOn(this.navHeaderMain);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this object is dirty or either included binding is; the children are asked
        // outside the lock.
        return (this.appBarMain.hasPendingBindings() || this.navHeaderMain.hasPendingBindings()) ? true : false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // Invalidating the children along with this object means a full rebind also reapplies
        // whatever the header and app bar bind.
        this.appBarMain.invalidateAll();
        this.navHeaderMain.invalidateAll();
        requestRebind();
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
