/*
 * Holds the text and tag TextViews of one knowledgeitem row for KnowledgeAdapter.
 */
package com.a.exam;

import android.widget.TextView;

/**
 * 知识适配器持有
 * 
 */
public final class KnowledgeHolder
{
	public TextView textView;
	public TextView tagView;

	final KnowledgeAdapter adapter;

	public KnowledgeHolder(KnowledgeAdapter adapter)
	{
		this.adapter = adapter;
	}
}
