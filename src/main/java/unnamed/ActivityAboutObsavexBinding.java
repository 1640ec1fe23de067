/*
 * Wraps the about screen's inflated views in typed fields and sets one font on its six text views.
 * The constructor has mapBindings fill a 14-slot array, finding the views listed in sViewsWithIds
 * by id. It then casts each slot to its field and ends with invalidateAll. invalidateAll sets the
 * dirty bit and asks for a rebind; executeBindings later takes and clears the flags under the lock
 * and applies the font when bit 1 is set. The layout declares no variables or observables, so
 * setVariable and onFieldChange always return false.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

/**
 * Holds the views of activity_about_obsavex. The bindings array has 14 slots: slot 0 is the root,
 * slots 1 to 6 are the six text views that get the font, and slots 7 to 13 are the views found by
 * id.
 */
public class ActivityAboutObsavexBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to the array slot that mapBindings fills with that view; slots 7 to 13 here
     * must match the casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivLogo;
    public final LinearLayout llAboutDesc;
    public final LinearLayout llLogo;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlPrivacyAndPolicy;
    public final RelativeLayout rlTermsAndPrivacy;
    public final Toolbar toolbar;
    public final AppBarLayout topBar;
    public final TextView textViewOne;
    public final TextView textViewTwo;
    public final TextView textViewThree;
    public final TextView textViewFour;
    public final TextView textViewFive;
    public final TextView textViewSix;
    /**
     * Only bit 1 is used: invalidateAll sets it, and executeBindings reads and resets it under
     * this object's lock.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.llLogo, 9);
        sViewsWithIds.put(R.id.ivLogo, 10);
        sViewsWithIds.put(R.id.llAboutDesc, 11);
        sViewsWithIds.put(R.id.rlTermsAndPrivacy, 12);
        sViewsWithIds.put(R.id.rlPrivacyAndPolicy, 13);
    }

    public ActivityAboutObsavexBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so hasPendingBindings() reports pending work until executeBindings() first clears it.
        this.mDirtyFlags = -1;
        // The slot count of 14 must exceed every index read below, both those from sViewsWithIds
        // and the fixed slots 0 to 6, or the array access throws.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ivLogo = (ImageView) bindings[10];
        this.llAboutDesc = (LinearLayout) bindings[11];
        this.llLogo = (LinearLayout) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root and the six font-bearing text views have their tags cleared once mapped, while
        // the views found by id keep theirs.
        this.mboundView0.setTag(null);
        this.rlPrivacyAndPolicy = (RelativeLayout) bindings[13];
        this.rlTermsAndPrivacy = (RelativeLayout) bindings[12];
        this.toolbar = (Toolbar) bindings[8];
        this.topBar = (AppBarLayout) bindings[7];
        this.textViewOne = (TextView) bindings[2];
        this.textViewOne.setTag(null);
        this.textViewTwo = (TextView) bindings[1];
        this.textViewTwo.setTag(null);
        this.textViewThree = (TextView) bindings[5];
        this.textViewThree.setTag(null);
        this.textViewFour = (TextView) bindings[6];
        this.textViewFour.setTag(null);
        this.textViewFive = (TextView) bindings[3];
        this.textViewFive.setTag(null);
        this.textViewSix = (TextView) bindings[4];
        this.textViewSix.setTag(null);
        setRootTag(root);
        // Runs last because requestRebind leads to executeBindings, which reads the text view
        // fields assigned above.
        invalidateAll();
    }

    // Applies the fonts after a full invalidation.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing inside the lock means an invalidateAll that arrives while
            // fonts are being set leaves bit 1 for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The constructor's -1 and invalidateAll's 1 both have this bit set, so the first pass
        // always applies the font.
        if ((dirtyFlags & 1) != 0) {
            FontBinder.setFont(this.textViewOne, "avenirl-book");
            FontBinder.setFont(this.textViewTwo, "avenirl-book");
            FontBinder.setFont(this.textViewThree, "avenirl-book");
            FontBinder.setFont(this.textViewFour, "avenirl-book");
            FontBinder.setFont(this.textViewFive, "avenirl-book");
            FontBinder.setFont(this.textViewSix, "avenirl-book");
        }
    }

    // Reports whether bindings are still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which gives the same result while bit 1 is the only flag.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static ActivityAboutObsavexBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is compared with equals called on the literal, so a null or different tag falls
        // through to the exception instead of building a mismatched binding.
        if ("layout/activity_about_obsavex_0".equals(view.getTag())) {
            return new ActivityAboutObsavexBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
