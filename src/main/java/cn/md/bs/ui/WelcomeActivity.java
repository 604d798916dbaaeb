/*
 * Shows a three-page, portrait-only welcome pager of full-screen images. Tapping the last image
 * saves the app's version name under "version" in the "config" preferences, opens MainActivity and
 * closes this screen. The pager is built in code with no layout file. WelcomeAdapter serves the
 * same three ImageView objects from mImgs as the page views.
 */
package cn.md.bs.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.md.bs.R;
import cn.md.bs.util.AppUtil;
import cn.md.bs.util.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    private ViewPager mViewPager;
    private List<ImageView> mImgs = new ArrayList<>();
    private WelcomeAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//屏幕旋转禁止
        if (mViewPager == null) {
            mViewPager = new ViewPager(this);
            setContentView(mViewPager);
            // Clearing first keeps the list at exactly three images, which matches the indexes 0
            // to 2 the adapter uses.
            mImgs.clear();
            ImageView imageView0 = new ImageView(this);
            imageView0.setImageResource(R.mipmap.viewpage0);
            mImgs.add(imageView0);
            ImageView imageView1 = new ImageView(this);
            imageView1.setImageResource(R.mipmap.viewpage1);
            mImgs.add(imageView1);
            ImageView imageView2 = new ImageView(this);
            imageView2.setImageResource(R.mipmap.viewpage2);
            // Only the last page reacts to taps; the first two are passed by swiping.
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharePreUtil.getPreferences("config").putString("version", AppUtil.getVersionName(WelcomeActivity.this));
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                }
            });
            mImgs.add(imageView2);
            mAdapter = new WelcomeAdapter();
            mViewPager.setAdapter(mAdapter);
        }
    }

    class WelcomeAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null list, otherwise 3 as built in onCreate.
            return mImgs != null ? mImgs.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the ImageView itself, so a page matches its key only by identity.
            return view == object;
        }

        /**
         * Adds the stored image to the pager and returns that same view as the key. destroyItem
         * removes only the view and the list keeps it, so a page can be added again later.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mImgs.get(position), 0);
            return mImgs.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImgs.get(position));
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }

        /**
         * Returning null saves no pager state, and restoreState ignores whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
