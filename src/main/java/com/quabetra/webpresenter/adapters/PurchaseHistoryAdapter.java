/*
 * ArrayAdapter listing purchase transactions: each row shows one formatted line of text and a
 * tinted icon, reusing convertView when the list supplies one.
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

import com.anjlab.android.iab.v3.TransactionDetails;
import com.quabetra.connecttor.R;

import java.util.List;

public final class PurchaseHistoryAdapter extends ArrayAdapter<TransactionDetails> {

	Context context;
	List<TransactionDetails> items = null;
	int layoutId;
	
	
	public PurchaseHistoryAdapter(Context context, List<TransactionDetails> items) {
		
		super(context, R.layout.inapppurchase_history_list_item, items);
		this.layoutId = R.layout.inapppurchase_history_list_item;
		this.context = context;
		this.items = items;
		
}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		
		View itemView = convertView;  
        if (itemView == null)  
        {  
            // Requires an Activity context; any other Context makes this cast throw
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();  
            itemView = inflater.inflate(layoutId, parent, false);  
        } 
		
        TransactionDetails item = items.get(position);        
        TextView title = (TextView) itemView.findViewById(R.id.inappbilling_purchase_history_list_item_title);
        // Fields a, e and c fill the three placeholders in that order; values X, Y and Z give "X
        // purchased at Y(Z). " with a trailing space.
        title.setText(String.format("%s purchased at %s(%s). ", item.a, item.e, item.c));
        
        ImageView icon = (ImageView) itemView.findViewById(R.id.inappbilling_purchase_history_list_item_icon);
        // Only the tint is set; the icon image is whatever the row layout provides.
        icon.setColorFilter(this.getContext().getResources().getColor(R.color.theme_primary_dark));
        
		return itemView;  
	}  	
	
}
