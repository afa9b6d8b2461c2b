/*
 * Lists Category items in item_myfavorite rows, showing each name and its count followed by 题. A
 * FavoriteHolder is kept as each row's view tag, so ids are looked up once per inflated row.
 */
package com.a.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Category;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
	FavoriteHolder holder = new FavoriteHolder(this);
	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	
	public FavoriteAdapter(Context context, List items) {
		this.context = context;		
		this.items = items;
		
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// items must be non-null, because size is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FavoriteHolder holder;
		// Only a null view is inflated, since a recycled view already carries its holder.
		if(view == null) {
			holder = new FavoriteHolder(this);

			view = inflater.inflate(R.layout.item_myfavorite, null);
			holder.nameView = (TextView)view.findViewById(R.id.Name);
			holder.countView = (TextView)view.findViewById(R.id.numLabel);
			
			view.setTag(holder);
		}else {
			holder = (FavoriteHolder)view.getTag();
		}
		// Each item must be a Category, and a count of 12 shows as 12题.
		Category category = (Category)items.get(position);
		
		holder.nameView.setText(category.name);
		holder.countView.setText(category.count+"题");
			
		return view;
	}

}
