/*
 * Feeds a ViewPager one full-size image page per RequestData item, loading each picture with
 * Picasso from the address in item.name and wiring a tap to MarketClickListener in mode 2. The
 * public items and context fields must be assigned before the pager first calls getCount, which
 * reads items directly.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.club.handlers.RequestData;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * The home screen's banner pages: each shows the image at item.name; a tap plays its market or opens its link.
 */
public final class BannerAdapter extends PagerAdapter {
    public ArrayList<RequestData> items;
    public Context context;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RequestData item = items.get(position);
        ImageView image = new ImageView(context);
        // FIT_XY stretches each picture to fill the whole page, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        new RequestCreator(Picasso.get(), Uri.parse(item.name)).into(image);
        image.setOnClickListener(new MarketClickListener(context, item, 2));
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is the
        // whole test.
        return view == object;
    }
}
