/*
 * Binds the rating dialog: a linear-layout root with six text views found by tag, plus a success
 * layout, a rating bar and a button layout found by resource id. The constructor fills all ten
 * slots and sets bit 1. The next executeBindings pass sets the same font on the six texts. The
 * rating bar and the two layouts are only exposed as fields, and this class never changes them.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;

public class DialogRatingBinding extends ViewDataBinding {
    private static final IncludedLayouts layoutIncludes = null;
    public final LinearLayout buttonLayout;
    public final TextView firstText;
    public final TextView messageText;
    public final RatingBar ratingBar;
    public final TextView secondText;
    public final LinearLayout successLayout;
    public final TextView subtitleText;
    public final TextView thirdText;
    public final TextView titleText;
    /**
     * Holds the three views without binding tags: llSuccess in slot 7, ratingBar in slot 8, btnLay
     * in slot 9.
     */
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.llSuccess, 7);
        viewIdMap.put(R.id.ratingBar, 8);
        viewIdMap.put(R.id.btnLay, 9);
    }

    public DialogRatingBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // Slots: 0 root, 1 first text, 2 title, 3 third text, 4 second text, 5 subtitle, 6
        // message, 7–9 the views found by id.
        Object[] bindings = mapBindings(bindingConfig, root, 10, layoutIncludes, viewIdMap);
        this.buttonLayout = (LinearLayout) bindings[9];
        // The button layout, success layout and rating bar keep their tags, because they were
        // matched by id.
        this.successLayout = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared on the root and on each text below, all of which were matched by tag.
        this.rootLayout.setTag(null);
        this.ratingBar = (RatingBar) bindings[8];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.messageText = (TextView) bindings[6];
        this.messageText.setTag(null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[4];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[3];
        this.thirdText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first pass.
        invalidateAll();
    }

    public static DialogRatingBinding bind(View view, DataBindingComponent bindingConfig) {
        // Throws unless the view's tag is exactly this string; a null tag fails the same way.
        if ("layout/dialog_rating_0".equals(view.getTag())) {
            return new DialogRatingBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under one lock means an invalidateAll during the pass
            // sets bit 1 again and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only value invalidateAll stores, so all six fonts are set together once per
        // invalidation.
        if ((dirtyFlags & 1) != 0) {
            FontBinder.setFont(this.titleText, "avenirl-book");
            FontBinder.setFont(this.messageText, "avenirl-book");
            FontBinder.setFont(this.subtitleText, "avenirl-book");
            FontBinder.setFont(this.firstText, "avenirl-book");
            FontBinder.setFont(this.secondText, "avenirl-book");
            FontBinder.setFont(this.thirdText, "avenirl-book");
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
