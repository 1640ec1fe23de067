/*
 * Binds the quick-connect fragment's layout: a relative-layout root with four text views found by
 * tag, plus nine views found by resource id. The id-mapped views are a dotted background, an ad
 * container and ad view, a connect button with its loading animation and background, and a premium
 * layout with its animation and buy-now text. The constructor fills all fourteen slots and sets
 * bit 1. The next executeBindings pass sets one font on the four tagged texts. Every other view is
 * only exposed as a field for other code to drive.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.nitrico.fontbinder.FontBinder;
import com.google.android.gms.ads.AdView;
import com.obsavex.lite.app.R;

public class FragmentQuickConnectBinding extends ViewDataBinding {
    private static final IncludedLayouts layoutIncludes = null;
    public final LinearLayout adLayout;
    public final AdView adView;
    public final TextView buyNowButton;
    public final ImageView buttonBackground;
    public final RelativeLayout connectButton;
    public final ImageView dottedBackground;
    public final TextView firstText;
    public final LottieAnimationView loadingAnimation;
    public final RelativeLayout premiumLayout;
    public final LottieAnimationView premiumAnimation;
    public final TextView secondText;
    public final TextView titleText;
    public final TextView thirdText;
    /**
     * Holds the nine views without binding tags, in slots 5 to 13.
     */
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        // Slots 5 to 13 in order: dotted background, ad container, ad view, connect button,
        // loading animation, button background, premium layout, premium animation, buy-now text.
        viewIdMap.put(R.id.dottedBg, 5);
        viewIdMap.put(R.id.adLay, 6);
        viewIdMap.put(R.id.adView, 7);
        viewIdMap.put(R.id.btnConnect, 8);
        viewIdMap.put(R.id.loadingAnimation, 9);
        viewIdMap.put(R.id.buttonBg, 10);
        viewIdMap.put(R.id.premiumLay, 11);
        viewIdMap.put(R.id.premiumAnimation, 12);
        viewIdMap.put(R.id.btBuyNow, 13);
    }

    public FragmentQuickConnectBinding(DataBindingComponent bindingConfig, View root) {
        super(bindingConfig, root, 0);
        // Slots 0 to 4 are the root, second text, title, first text and third text; slots 5 to 13
        // come from the id map.
        Object[] bindings = mapBindings(bindingConfig, root, 14, layoutIncludes, viewIdMap);
        this.adLayout = (LinearLayout) bindings[6];
        this.adView = (AdView) bindings[7];
        // btBuyNow is a TextView but is matched by id, so it keeps its tag and is not part of the
        // font step.
        this.buyNowButton = (TextView) bindings[13];
        this.connectButton = (RelativeLayout) bindings[8];
        this.buttonBackground = (ImageView) bindings[10];
        this.titleText = (TextView) bindings[2];
        // Each view matched by tag has that tag cleared once stored; the nine id-mapped views are
        // left as they are.
        this.titleText.setTag(null);
        this.dottedBackground = (ImageView) bindings[5];
        this.loadingAnimation = (LottieAnimationView) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.premiumAnimation = (LottieAnimationView) bindings[12];
        this.premiumLayout = (RelativeLayout) bindings[11];
        this.firstText = (TextView) bindings[3];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[1];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[4];
        this.thirdText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules the first pass.
        invalidateAll();
    }

    public static FragmentQuickConnectBinding bind(View view, DataBindingComponent bindingConfig) {
        // Throws unless the view's tag is exactly this string; a null tag also throws.
        if ("layout/fragment_quick_connect_0".equals(view.getTag())) {
            return new FragmentQuickConnectBinding(bindingConfig, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under the lock means an invalidateAll during the pass
            // sets bit 1 again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is the only value invalidateAll stores, so the four fonts are applied once per
        // invalidation.
        if ((dirtyFlags & 1) != 0) {
            FontBinder.setFont(this.titleText, "avenirl-book");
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
