/*
 * Binds the support-ticket form: a linear-layout root with three labels, two text inputs and a
 * submit button found by tag, plus an app bar, a toolbar and a note layout found by resource id.
 * The constructor fills all ten slots and sets bit 1. The next executeBindings pass sets the same
 * font on the six tagged text widgets. The views found by id get no font from this class.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

public class ActivitySupportTicketBinding extends ViewDataBinding {
    private static final IncludedLayouts layoutIncludes = null;
    public final LinearLayout addNoteLayout;
    public final EditText descriptionInput;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final Button submitButton;
    public final TextView thirdLabel;
    public final AppBarLayout topBar;
    public final Toolbar toolbar;
    public final EditText titleInput;
    /**
     * Holds the three views without binding tags: topBar in slot 7, toolbar in slot 8, llAddNote
     * in slot 9.
     */
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.topBar, 7);
        viewIdMap.put(R.id.toolbar, 8);
        viewIdMap.put(R.id.llAddNote, 9);
    }

    public ActivitySupportTicketBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // Slots: 0 root, 1 first label, 2 second label, 3 title input, 4 third label, 5
        // description input, 6 submit button, 7–9 the views found by id.
        Object[] bindings = mapBindings(bindingConfig, root, 10, layoutIncludes, viewIdMap);
        this.submitButton = (Button) bindings[6];
        // Each view matched by tag has that tag cleared once it is stored; slots 7 to 9 are left
        // as they are.
        this.submitButton.setTag(null);
        this.titleInput = (EditText) bindings[3];
        this.titleInput.setTag(null);
        this.descriptionInput = (EditText) bindings[5];
        this.descriptionInput.setTag(null);
        this.addNoteLayout = (LinearLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[8];
        // The toolbar and top bar are stored without clearing a tag, because they were matched by
        // id.
        this.topBar = (AppBarLayout) bindings[7];
        this.firstLabel = (TextView) bindings[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (TextView) bindings[2];
        this.secondLabel.setTag(null);
        this.thirdLabel = (TextView) bindings[4];
        this.thirdLabel.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first pass.
        invalidateAll();
    }

    public static ActivitySupportTicketBinding bind(View view, DataBindingComponent bindingConfig) {
        // Throws unless the view carries exactly this tag; a null tag also throws.
        if ("layout/activity_support_ticket_0".equals(view.getTag())) {
            return new ActivitySupportTicketBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the lock means an invalidateAll during the pass sets
        // bit 1 for the next pass instead of being swallowed.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only value invalidateAll stores, so all six fonts are applied together once
        // per invalidation.
        if ((dirtyFlags & 1) != 0) {
            // Button and EditText both extend TextView, so they go through the same setFont call
            // as the labels.
            FontBinder.setFont(this.submitButton, "avenirl-book");
            FontBinder.setFont(this.titleInput, "avenirl-book");
            FontBinder.setFont(this.descriptionInput, "avenirl-book");
            FontBinder.setFont(this.firstLabel, "avenirl-book");
            FontBinder.setFont(this.secondLabel, "avenirl-book");
            FontBinder.setFont(this.thirdLabel, "avenirl-book");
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
