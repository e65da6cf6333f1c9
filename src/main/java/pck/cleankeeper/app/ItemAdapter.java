/*
 * List adapter that shows each AppInfo as a row with icon, label and size, reusing recycled row
 * views.
 */
package pck.cleankeeper.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbelix.sdk.apps.AppInfo;

import java.util.List;
import java.util.Objects;

public class ItemAdapter extends ArrayAdapter<AppInfo> {

    public ItemAdapter(Context context, List<AppInfo> apps) {
        // Resource id 0 is passed because getView inflates list_item1 itself.
        super(context, 0, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item1, parent, false);
        }

        AppInfo appInfo = getItem(position);

        ImageView defaultImageView = listItemView.findViewById(R.id.app_icon);
        TextView nameTextView = listItemView.findViewById(R.id.app_name);
        TextView sizeTextView = listItemView.findViewById(R.id.app_size);

        // A null item at this position throws a NullPointerException here, after the views are
        // looked up but before any is changed.
        Objects.requireNonNull(appInfo);
        defaultImageView.setImageDrawable(appInfo.icon);
        nameTextView.setText(appInfo.label);
        // The size is divided by 1,000,000 and truncated by the int cast, so 2,500,000 shows as "2
        // MB" and anything below 1,000,000 shows as "0 MB".
        int size = (int) (appInfo.size / 1000000);
        sizeTextView.setText(size + " MB");
        return listItemView;
    }
}
