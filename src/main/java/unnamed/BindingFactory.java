/*
 * Turns layout resources into generated data-binding objects by handing inflated views and the
 * layout id to one shared DataBinderMapper. Activities go through bindActivity, which sets the
 * content view and binds what lands under the window's content frame. Other callers use
 * inflateBinding, which binds either the single returned root or only the children newly added to
 * a parent. Both child paths meet in bindChildren, which uses the single-view or the view-array
 * lookup depending on how many children were added. The shorter overloads pass the static default
 * component, which is null.
 */
package unnamed;

import android.app.Activity;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BindingFactory {
    private static DataBindingComponent defaultConfig = null;
    private static DataBinderMapper binder = new DataBinderMapper();

    public static <T extends ViewDataBinding> T bindActivity(Activity activity, int res) {
        return bindActivity(activity, res, defaultConfig);
    }

    public static <T extends ViewDataBinding> T bindActivity(Activity activity, int res, DataBindingComponent bindingComponent) {
        activity.setContentView(res);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Starting at index 0 binds every child of the content frame, not just the last one added.
        T binding = bindChildren(bindingComponent, root, 0, res);
        return binding;
    }

    public static <T extends ViewDataBinding> T inflateBinding(LayoutInflater inflater, int res, ViewGroup parent, boolean attachToParent) {
        return inflateBinding(inflater, res, parent, attachToParent, defaultConfig);
    }

    public static <T extends ViewDataBinding> T inflateBinding(LayoutInflater inflater, int res, ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        // When attaching, the child count is taken before inflating so only views appended by this
        // inflate call are bound. For example, a parent with 2 children that gains 1 gives
        // startChildren 2, and the view at index 2 is bound.
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View root = inflater.inflate(res, parent, attachToParent);
        T binding;
        if (useChildren) {
            binding = bindChildren(bindingComponent, parent, startChildren, res);
        } else {
            binding = bindView(bindingComponent, root, res);
        }
        return binding;
    }

    static <T extends ViewDataBinding> T bindView(DataBindingComponent bindingComponent, View child, int layoutRes) {
        // The cast is unchecked, so a caller expecting the wrong binding class gets a
        // ClassCastException where the result is assigned.
        return (T) binder.getDataBinder(bindingComponent, child, layoutRes);
    }

    private static <T extends ViewDataBinding> T bindChildren(DataBindingComponent bindingComponent, ViewGroup root, int startChildren, int layoutRes) {
        int childCount = root.getChildCount();
        int childrenToBind = childCount - startChildren;
        T binding;
        // Exactly one new child goes through the single-view lookup. Any other count is gathered
        // in order into an array; with none added, that array is empty.
        if (childrenToBind == 1) {
            View child = root.getChildAt(childCount - 1);
            binding = bindView(bindingComponent, child, layoutRes);
        } else {
            // Multiple children
            View[] children = new View[childrenToBind];
            for (int i = 0; i < childrenToBind; i++) {
                children[i] = root.getChildAt(i + startChildren);
            }
            binding = bindViews(bindingComponent, children, layoutRes);
        }
        return binding;
    }

    static <T extends ViewDataBinding> T bindViews(DataBindingComponent bindingComponent, View[] children, int layoutRes) {
        return (T) binder.getDataBinder(bindingComponent, children, layoutRes);
    }
}
