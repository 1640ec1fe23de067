/*
 * Binds the feedback screen's views: a root, toolbar and top bar, five image views, two linear
 * layouts, two edit texts, a button and nine text views. It sets one font on the button, both edit
 * texts and all nine text views. The constructor has mapBindings fill a 22-slot array, in which
 * slots 0 to 12 are the root and the twelve font-bearing views and slots 13 to 21 are the views
 * listed in sViewsWithIds; it then calls invalidateAll. executeBindings takes and clears the dirty
 * flags under the lock and applies the font when bit 1 is set; there are no variables, so
 * setVariable and onFieldChange return false.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

public class ActivityFeedbackBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button button;
    public final EditText editTextOne;
    public final EditText editTextTwo;
    public final ImageView ivFive;
    public final ImageView ivFour;
    public final ImageView ivOne;
    public final ImageView ivThree;
    public final ImageView ivTwo;
    public final LinearLayout llAddNote;
    public final LinearLayout llFeedbackDesc;
    private final RelativeLayout mboundView0;
    public final Toolbar toolbar;
    public final AppBarLayout topBar;
    public final TextView textViewOne;
    public final TextView textViewTwo;
    public final TextView textViewThree;
    public final TextView textViewFour;
    public final TextView textViewFive;
    public final TextView textViewSix;
    public final TextView textViewSeven;
    public final TextView textViewEight;
    public final TextView textViewNine;
    /**
     * Bit 1 requests the font pass; invalidateAll sets it, and executeBindings reads and zeroes
     * it.
     */
    private long mDirtyFlags;

    static {
        // Each id maps to the slot its view lands in, and the constructor's casts read those same
        // indices 13 to 21, so a change here must be matched there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.llFeedbackDesc, 15);
        sViewsWithIds.put(R.id.ivOne, 16);
        sViewsWithIds.put(R.id.ivTwo, 17);
        sViewsWithIds.put(R.id.ivThree, 18);
        sViewsWithIds.put(R.id.ivFour, 19);
        sViewsWithIds.put(R.id.ivFive, 20);
        sViewsWithIds.put(R.id.llAddNote, 21);
    }

    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so hasPendingBindings() reports pending work until executeBindings() first clears it.
        this.mDirtyFlags = -1;
        // Slot order does not follow field order: for example, textViewFour sits in slot 1 and the
        // button in slot 12, so the casts must use the indices shown.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.button = (Button) bindings[12];
        // Every font-bearing view and the root have their tags cleared; the image views, layouts,
        // toolbar and top bar keep theirs.
        this.button.setTag(null);
        this.editTextOne = (EditText) bindings[9];
        this.editTextOne.setTag(null);
        this.editTextTwo = (EditText) bindings[11];
        this.editTextTwo.setTag(null);
        this.ivFive = (ImageView) bindings[20];
        this.ivFour = (ImageView) bindings[19];
        this.ivOne = (ImageView) bindings[16];
        this.ivThree = (ImageView) bindings[18];
        this.ivTwo = (ImageView) bindings[17];
        this.llAddNote = (LinearLayout) bindings[21];
        this.llFeedbackDesc = (LinearLayout) bindings[15];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[14];
        this.topBar = (AppBarLayout) bindings[13];
        this.textViewOne = (TextView) bindings[7];
        this.textViewOne.setTag(null);
        this.textViewTwo = (TextView) bindings[8];
        this.textViewTwo.setTag(null);
        this.textViewThree = (TextView) bindings[10];
        this.textViewThree.setTag(null);
        this.textViewFour = (TextView) bindings[1];
        this.textViewFour.setTag(null);
        this.textViewFive = (TextView) bindings[6];
        this.textViewFive.setTag(null);
        this.textViewSix = (TextView) bindings[5];
        this.textViewSix.setTag(null);
        this.textViewSeven = (TextView) bindings[2];
        this.textViewSeven.setTag(null);
        this.textViewEight = (TextView) bindings[4];
        this.textViewEight.setTag(null);
        this.textViewNine = (TextView) bindings[3];
        this.textViewNine.setTag(null);
        setRootTag(root);
        // Called last, so the fields read by executeBindings are assigned before a rebind can run.
        invalidateAll();
    }

    // Applies the fonts after a full invalidation.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing inside the lock means a concurrent invalidateAll is not lost: its bit stays
            // set for the next pass.
            this.mDirtyFlags = 0;
        }
        // True on the first pass, since -1 and 1 both include bit 1; the twelve setFont calls
        // cover every view whose tag was cleared except the root.
        if ((dirtyFlags & 1) != 0) {
            FontBinder.setFont(this.button, "avenirl-book");
            FontBinder.setFont(this.editTextOne, "avenirl-book");
            FontBinder.setFont(this.editTextTwo, "avenirl-book");
            FontBinder.setFont(this.textViewOne, "avenirl-book");
            FontBinder.setFont(this.textViewTwo, "avenirl-book");
            FontBinder.setFont(this.textViewThree, "avenirl-book");
            FontBinder.setFont(this.textViewFour, "avenirl-book");
            FontBinder.setFont(this.textViewFive, "avenirl-book");
            FontBinder.setFont(this.textViewSix, "avenirl-book");
            FontBinder.setFont(this.textViewSeven, "avenirl-book");
            FontBinder.setFont(this.textViewEight, "avenirl-book");
            FontBinder.setFont(this.textViewNine, "avenirl-book");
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
            // Plain assignment is enough because bit 1 is the only flag this class uses.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public static ActivityFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's string passes; anything else, null included,
        // throws.
        if ("layout/activity_feedback_0".equals(view.getTag())) {
            return new ActivityFeedbackBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
