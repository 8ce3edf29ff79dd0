package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Stand-in for indexablerv's IndexableAdapter: the entries and their title and content rows. */
public abstract class IndexableAdapter<T extends IndexableEntity> {
  List<T> datas;
  OnItemContentClickListener<T> listener;
  Runnable onChange;

  public interface OnItemContentClickListener<T> {
    void onItemClick(View v, int originalPosition, int currentPosition, T entity);
  }

  public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

  public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

  public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

  public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

  /**
   * Keeps the list as given, unsorted; indexablerv itself sorts and groups entries by their
   * getFieldIndexBy() letter.
   */
  public void setDatas(List<T> datas) {
    this.datas = datas;
    if (onChange != null) onChange.run();
  }

  public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
    this.listener = listener;
  }
}
