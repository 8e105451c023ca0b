/*
 * Multi-type adapter for the selection list. It registers five item providers and, for each row,
 * uses the provider whose view type equals that entity's getItemType().
 */
package com.app.bookstore.adapter.selectadapter;

import com.app.bookstore.data.select.BaseProviderMultiEntity;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

public class AdpSelect extends BaseProviderMultiAdapter<BaseProviderMultiEntity> {

    public AdpSelect() {
        addItemProvider(new ItemTypeProviderTT());
        addItemProvider(new ItemTypeProviderA());
        addItemProvider(new ItemTypeProviderB());
        addItemProvider(new ItemTypeProviderC());
        addItemProvider(new ItemTypeProviderD());
    }

    @Override
    protected int getItemType(List<? extends BaseProviderMultiEntity> data, int position) {
        return data.get(position).getItemType();
    }
}
