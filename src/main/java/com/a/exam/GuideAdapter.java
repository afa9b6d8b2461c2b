/*
 * Lists Article items in item_zhinan rows, showing only the part of each subtitle after its last
 * dash, and reuses rows through a GuideHolder stored as the view tag.
 */
package com.a.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Article;

import java.util.List;

public class GuideAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private List items;
	private Context context;
	
	public GuideAdapter(Context context, List items)
	{
		this.context = context;	
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		GuideHolder holder;
		if (view == null)
		{
			holder = new GuideHolder(this);

			view = inflater.inflate(R.layout.item_zhinan, null);
			holder.nameView = (TextView) view.findViewById(R.id.Name);
			// numberView is looked up but never written here.
			holder.numberView = (TextView) view.findViewById(R.id.numLabel);

			view.setTag(holder);
		}
		else
		{
			holder = (GuideHolder) view.getTag();
		}
		// Each item must be an Article with a non-null subtitle.
		Article item = (Article)items.get(position);
		// A subtitle "A-B-C" splits into three parts and shows "C", while one with no dash is
		// shown whole.
		if(item.subtitle.contains("-")){
			String[] name = item.subtitle.split("-");
			
			holder.nameView.setText(name[name.length-1]);
		}else{
			holder.nameView.setText(item.subtitle);
		}
		
		return view;
	}

}
