/*
 * Feeds a ViewPager with one centre-cropped ImageView per entry of preview, each loaded by Glide
 * from GFX.AssetsPath plus that entry and cached on disk. The page count follows the list's size.
 * instantiateItem adds the view to the container and returns that same view as the page key, which
 * is why isViewFromObject compares by identity and destroyItem removes the key cast back to a
 * View.
 */
package com.rensanix.mcpe.zombie.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rensanix.mcpe.zombie.GFX;

import java.util.List;

/**
 * One page per asset path of the list, each an image of that preview picture.
 */
public class AdapterPager extends PagerAdapter {

    private Context context;
    private List<String> preview;

    public AdapterPager(Context context, List<String> preview)
    {
        this.context = context;
        this.preview = preview;
    }

    @Override
    public int getCount() {
        return preview.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(GFX.AssetsPath + preview.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
