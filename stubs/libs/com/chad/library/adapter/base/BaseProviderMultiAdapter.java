/*
 * Stand-in for BaseProviderMultiAdapter of BaseRecyclerViewAdapterHelper 3.x (com.chad.library).
 * No package registry serves the 3.x API (4.x is a different API), so the members this app calls
 * are written here from its callers.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Multi-type list: getItemType picks the view type of each item, and the provider registered for
 * that type supplies the layout, binds the row and receives clicks on the whole row.
 */
public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final SparseArray<BaseItemProvider<T>> mItemProviders = new SparseArray<>();

    public BaseProviderMultiAdapter() {
        super(0, null);
    }

    protected abstract int getItemType(List<? extends T> data, int position);

    public void addItemProvider(BaseItemProvider<T> provider) {
        provider.setAdapter(this);
        mItemProviders.put(provider.getItemViewType(), provider);
    }

    @Override
    protected int getDefItemViewType(int dataPosition) {
        return getItemType(getData(), dataPosition);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final BaseItemProvider<T> provider = mItemProviders.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No item provider for view type " + viewType);
        }
        final BaseViewHolder holder = createHolder(LayoutInflater.from(parent.getContext()).inflate(provider.getLayoutId(), parent, false));
        // 整行点击交给该类型的 provider
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (position >= 0 && position < getData().size()) {
                    provider.onClick(holder, v, getData().get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        mItemProviders.get(helper.getItemViewType()).convert(helper, item);
    }
}
