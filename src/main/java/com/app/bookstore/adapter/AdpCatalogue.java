/*
 * ListView adapter for a chapter catalogue: each row shows a chapter name, shows a download marker
 * when its status is 2, colours the row at miIndex differently from the rest, and reports taps
 * with the chapter's cid to a callback set through setCatalogueClick.
 */
package com.app.bookstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.bookstore.R;
import com.app.bookstore.data.CatalogueBean;

import java.util.List;

public class AdpCatalogue extends BaseAdapter {

    private List<CatalogueBean.DataBean.VsBean.CsBean> arrCatalogue;
    private Context mContext;
    private AdpCatalogue.addCatalogueClick addCatalogueClick;
    /**
     * Index of the row drawn in font_content colour; it stays 0 unless the constructor gets a
     * positive replace_index, so row 0 is marked by default.
     */
    private int miIndex = 0;

    public AdpCatalogue(Context context, List<CatalogueBean.DataBean.VsBean.CsBean> arrCatalogue, int replace_index) {
        this.arrCatalogue = arrCatalogue;
        this.mContext = context;
        if (replace_index > 0) {
            miIndex = replace_index;
        }

    }

    @Override
    public int getCount() {
        return arrCatalogue.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the chapter entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are recycled through convertView, so colour and visibility are set in both
        // branches below to clear any state left from another row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_catalogue, parent, false);
        }
        AppCompatTextView tvVolumeName = convertView.findViewById(R.id.tv_volumeName);
        AppCompatTextView tv_download_state = convertView.findViewById(R.id.tv_download_state);
        if (position == miIndex) {
            tvVolumeName.setTextColor(mContext.getColor(R.color.font_content));
        } else {
            tvVolumeName.setTextColor(mContext.getColor(R.color.font_black));
        }

        tvVolumeName.setText(arrCatalogue.get(position).getName());
        //status 2已下载
        if (arrCatalogue.get(position).getStatus()==2){
            tv_download_state.setVisibility(View.VISIBLE);
        }else {
            tv_download_state.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before setCatalogueClick is called do nothing.
                if (addCatalogueClick != null) {
                    addCatalogueClick.onItemClick(view, arrCatalogue.get(position).getCid());
                }
            }
        });
        return convertView;

    }

    public interface addCatalogueClick {
        void onItemClick(View view, String cid);
    }

    public void setCatalogueClick(addCatalogueClick catalogueClick) {
        this.addCatalogueClick = catalogueClick;
    }

}
