/*
 * Renders the side menu rows from a fixed array of items, recycling row views through a holder
 * stored in each view's tag. The first row is styled apart from the rest.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.nitrico.fontbinder.FontBinder;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.main.MainActivity;

public class MainMenuAdapter extends ArrayAdapter<MainMenuItem> {
    int layoutRes;
    MainActivity activity;
    LayoutInflater inflater;
    MainMenuItem[] items = null;
    public MainMenuAdapter(MainActivity activity, int resource, MainMenuItem[] objects) {
        super(activity, resource, objects);
        this.layoutRes = resource;
        this.activity = activity;
        this.items = objects;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A fresh row is inflated with attachToRoot false, so the parent only supplies layout
        // params. Its icon and title views are looked up once and kept in the tag.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(layoutRes, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.ivItemIcon);
            holder.title = (TextView) view.findViewById(R.id.tvItemName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are read by position from the array passed in. A null entry leaves a recycled row
        // showing whatever it last displayed.
        MainMenuItem item = items[position];
        if (item != null) {
            holder.icon.setImageResource(item.iconRes);
            holder.title.setText(item.title);
            // Both branches set background and typeface because row views are recycled. Without
            // the else, a row reused from position 0 would keep the highlighted background and
            // bold title.
            if(position == 0){
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_grey_bg));
                holder.title.setTypeface(FontBinder.get("avenirl-book"), Typeface.BOLD);
            }else{
                view.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.white));
                holder.title.setTypeface(FontBinder.get("avenirl-book"));
            }
        }

        return view;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
