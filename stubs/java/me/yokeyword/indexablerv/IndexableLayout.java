/*
 * Only the list is drawn, unlike indexablerv, which also gives a letter bar at the side and a
 * title row that stays pinned at the top while the list scrolls.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for indexablerv's IndexableLayout: a RecyclerView of the header rows, then, letter by
 * letter (A-Z, then # for the rest), a title row and the entries filed under it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {
  private static final int TITLE = Integer.MIN_VALUE, CONTENT = Integer.MIN_VALUE + 1;
  private final RecyclerView recyclerView;
  private final List<IndexableHeaderAdapter<?>> headers = new ArrayList<>();
  private final List<Object[]> rows = new ArrayList<>(); // {type, header, item, original position}
  private IndexableAdapter adapter;

  public IndexableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    recyclerView = new RecyclerView(context);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(new Rows());
    addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public RecyclerView.LayoutManager getLayoutManager() {
    return recyclerView.getLayoutManager();
  }

  public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    recyclerView.setLayoutManager(layoutManager);
  }

  public IndexableAdapter<?> getAdapter() {
    return adapter;
  }

  public void setAdapter(IndexableAdapter<?> adapter) {
    this.adapter = adapter;
    adapter.onChange = this::rebuild;
    rebuild();
  }

  public void addHeaderAdapter(IndexableHeaderAdapter<?> header) {
    headers.add(header);
    rebuild();
  }

  // An index text that starts with a Chinese character is filed under # here, unlike indexablerv,
  // which files such an entry under the first letter of its pinyin.
  private static String letter(IndexableEntity e) {
    String s = e.getFieldIndexBy();
    char c = s == null || s.isEmpty() ? '#' : Character.toUpperCase(s.charAt(0));
    return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
  }

  private void rebuild() {
    rows.clear();
    for (IndexableHeaderAdapter h : headers) {
      for (Object d : h.datas) rows.add(new Object[] {h.getItemViewType(), h, d, -1});
    }
    List<IndexableEntity> datas = adapter == null ? null : adapter.datas;
    if (datas != null) {
      List<Integer> order = new ArrayList<>();
      for (int i = 0; i < datas.size(); i++) order.add(i);
      // '[' follows 'Z', so # comes last; the sort is stable within a letter.
      order.sort((a, b) -> letter(datas.get(a)).replace('#', '[')
          .compareTo(letter(datas.get(b)).replace('#', '[')));
      String last = null;
      for (int i : order) {
        String l = letter(datas.get(i));
        if (!l.equals(last)) rows.add(new Object[] {TITLE, null, l, -1});
        last = l;
        rows.add(new Object[] {CONTENT, null, datas.get(i), i});
      }
    }
    recyclerView.getAdapter().notifyDataSetChanged();
  }

  private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemCount() {
      return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
      return (int) rows.get(position)[0];
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
      if (type == TITLE) return adapter.onCreateTitleViewHolder(parent);
      if (type == CONTENT) return adapter.onCreateContentViewHolder(parent);
      for (IndexableHeaderAdapter h : headers) {
        if (h.getItemViewType() == type) return h.onCreateContentViewHolder(parent);
      }
      throw new IllegalStateException("No header adapter of view type " + type);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      Object[] row = rows.get(position);
      int type = (int) row[0];
      if (type == TITLE) {
        adapter.onBindTitleViewHolder(holder, (String) row[2]);
      } else if (type == CONTENT) {
        adapter.onBindContentViewHolder(holder, (IndexableEntity) row[2]);
        holder.itemView.setOnClickListener(v -> {
          if (adapter.listener != null) {
            adapter.listener.onItemClick(v, (int) row[3], holder.getBindingAdapterPosition(), row[2]);
          }
        });
      } else {
        ((IndexableHeaderAdapter) row[1]).onBindContentViewHolder(holder, row[2]);
      }
    }
  }
}
