/*
 * ArrayAdapter that binds each NavDrawerItem to a drawer row showing its title and icon resource,
 * with the icon tinted theme_primary_dark. Rows are reused through convertView and inflated only
 * when none is given.
 */
package com.quabetra.webpresenter.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetra.connecttor.R;
import com.quabetra.webpresenter.model.NavDrawerItem;

import java.util.ArrayList;

public final class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem>{
	
		Context context;
		ArrayList<NavDrawerItem> items = null;
		int layoutId;
		
		public NavDrawerAdapter(Context context, ArrayList<NavDrawerItem> items) {
			
			super(context, R.layout.navigation_drawer_list_item, items);
			this.layoutId = R.layout.navigation_drawer_list_item;
			this.context = context;
			this.items = items;
			
	}
		
		@Override
		
	    public View getView(final int position, View convertView, ViewGroup parent) {
			
			View itemView = convertView;  
	        if (itemView == null)  
	        {  
	            // The context is cast to Activity for its inflater, so building this adapter with
	            // any other Context fails here with ClassCastException.
	            LayoutInflater inflater = ((Activity) context).getLayoutInflater();  
	            // attachToRoot false lets the list add the row itself while parent still supplies
	            // layout parameters.
	            itemView = inflater.inflate(layoutId, parent, false);  
	        } 
			
	        TextView title = (TextView) itemView.findViewById(R.id.navdrawer_list_item_title);
	        title.setText(items.get(position).title);
	        
	        ImageView icon = (ImageView) itemView.findViewById(R.id.navdrawer_list_item_icon);
	        icon.setImageResource(items.get(position).iconResId);
	        
	        // The tint is reapplied on every bind, so recycled rows keep it.
	        icon.setColorFilter(this.getContext().getResources().getColor(R.color.theme_primary_dark));
	        
	        
			return itemView;  
		}  	
		
}
