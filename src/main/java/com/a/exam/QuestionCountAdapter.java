/*
 * Lists Menu2 items in the item_myfavorite layout, showing menuName and menuId followed by 题, and
 * reuses rows through a QuestionCountHolder stored as the view tag.
 */
package com.a.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Menu2;

import java.util.ArrayList;
import java.util.List;

public class QuestionCountAdapter extends BaseAdapter
{
	QuestionCountHolder holder = new QuestionCountHolder(this);
	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();

	public QuestionCountAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// items must be non-null.
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		QuestionCountHolder holder;
		// Views are inflated and looked up only when no recycled view is given.
		if (view == null)
		{
			holder = new QuestionCountHolder(this);

			view = inflater.inflate(R.layout.item_myfavorite, null);
			holder.nameView = (TextView) view.findViewById(R.id.Name);
			holder.countView = (TextView) view.findViewById(R.id.numLabel);

			view.setTag(holder);
		}
		else
		{
			holder = (QuestionCountHolder) view.getTag();
		}
		// Each item must be a Menu2.
		Menu2 category = (Menu2) items.get(position);

		holder.nameView.setText(category.menuName);
		// menuId is shown with 题 appended, so a menuId of 30 reads 30题.
		holder.countView.setText(category.menuId+"题");
		
		return view;
	}

}
