package me.yokeyword.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for indexablerv's IndexableHeaderAdapter: rows shown above the index, one per item.
 * Its index and title are not shown.
 */
public abstract class IndexableHeaderAdapter<T> {
  final List<T> datas;

  public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
    this.datas = datas;
  }

  public abstract int getItemViewType();

  public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

  public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);
}
