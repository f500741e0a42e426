/*
 * Draws the product detail list from a mixed list of ProductPicVo and ProductAddPicVo items, using
 * two view types. A ProductAddPicVo whose type is size_table becomes a SizeTableView filled from
 * the fragment's detailVo. Every other item becomes an image row: it loads a thumbnail sized to
 * the screen width, resizes itself through ImageLoadListener when the bitmap arrives, and opens a
 * preview through ImageClickListener on click.
 */
package com.talnetra.app.fragment.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.SizeTableView;
import com.talnetra.app.vo.product.ProductAddPicVo;
import com.talnetra.app.vo.product.ProductPicVo;
import com.nostra13.universalimageloader.core.ImageLoader;

class ProductImageAdapter extends BaseListAdapter {
	private LayoutInflater inflater;
	Context context;

	public ProductImageAdapter(ProductDetailFragment fragment, Context context) {
		super(context);
		this.fragment=fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if(object instanceof ProductAddPicVo) {
            // Type 0 is the size-table marker; a null type or any other value, and any item that
            // is not a ProductAddPicVo, is type 1.
            return ((ProductAddPicVo) object).type != null && ((ProductAddPicVo) object).type.equals("size_table") ? 0 : 1;
        } else {
            return 1;
        }
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // convertView is never reused: each call builds a new SizeTableView or inflates a new
        // image row, so the view passed in is discarded.
        switch (getItemViewType(position)) {
        case 0 :
            SizeTableView sizeTableView = new SizeTableView(context, null);
            sizeTableView.deliver(fragment.detailVo.sizeTable);
            convertView = sizeTableView;
            break;
        case 1 :
            convertView = inflater.inflate(R.layout.item_product_image, null);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            bindImage(image, item);
            break;
        default:
        }

        return convertView;
	}

    private void bindImage(ImageView imageView, Object item) {
        String url = null;
        if(item instanceof ProductPicVo) {
            url = ((ProductPicVo) item).url;
        } else if(item instanceof ProductAddPicVo) {
            url = ((ProductAddPicVo) item).image_url;
        }
        // The same screen width is passed as both thumbnail dimensions.
        String uri = UUtil.getSoaThumbUrl(url, AppConfig.screenWidth, AppConfig.screenWidth);

        ImageLoader.getInstance().displayImage(uri, imageView , AppConfig.sampleImageOptions, new ImageLoadListener(this));

        imageView.setOnClickListener(new ImageClickListener(this, item));
    }

	final ProductDetailFragment fragment;
}
