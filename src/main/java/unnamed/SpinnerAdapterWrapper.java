/*
 * Lets a SpinnerAdapter supply a ListView-based popup by implementing ListAdapter on top of it.
 * Data, ids, view types and observers pass straight through. If the inner adapter is not also a
 * ListAdapter, every item counts as enabled.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public final class SpinnerAdapterWrapper implements ListAdapter, SpinnerAdapter {
  public final SpinnerAdapter adapter;

  public SpinnerAdapterWrapper(SpinnerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public boolean areAllItemsEnabled() {
    // A plain SpinnerAdapter gives true here and at every isEnabled position, so every row can be
    // clicked.
    return !(this.adapter instanceof ListAdapter) || ((ListAdapter) this.adapter).areAllItemsEnabled();
  }

  @Override public boolean isEnabled(int position) {
    return !(this.adapter instanceof ListAdapter) || ((ListAdapter) this.adapter).isEnabled(position);
  }

  @Override public void registerDataSetObserver(DataSetObserver observer) {
    // Observers register with the inner adapter, so its change notices reach the popup list
    // directly.
    this.adapter.registerDataSetObserver(observer);
  }

  @Override public void unregisterDataSetObserver(DataSetObserver observer) {
    this.adapter.unregisterDataSetObserver(observer);
  }

  @Override public int getCount() {
    return this.adapter.getCount();
  }

  @Override public Object getItem(int position) {
    return this.adapter.getItem(position);
  }

  @Override public long getItemId(int position) {
    return this.adapter.getItemId(position);
  }

  @Override public boolean hasStableIds() {
    return this.adapter.hasStableIds();
  }

  // The popup list shows the drop-down views.
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    return this.adapter.getDropDownView(position, convertView, parent);
  }

  @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // Builds the same view as getView, so both paths make rows the same way.
    return this.adapter.getDropDownView(position, convertView, parent);
  }

  @Override public int getItemViewType(int position) {
    // View types pass through, so recycled drop-down rows match the inner adapter's types.
    return this.adapter.getItemViewType(position);
  }

  @Override public int getViewTypeCount() {
    return this.adapter.getViewTypeCount();
  }

  @Override public boolean isEmpty() {
    return this.adapter.isEmpty();
  }
}
