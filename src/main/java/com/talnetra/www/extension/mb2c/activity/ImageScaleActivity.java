/*
 * Shows a swipeable gallery of images passed in the intent as a "fileFilter" parcelable list,
 * opening at the "position" extra. initData builds one zoomable PhotoView per entry, loads each
 * path through UILHelper and hands the views to a ViewPager. A "current/total" label follows page
 * changes, tapping a photo finishes the activity, and btnSave saves the image at the tracked
 * position.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.adapter.MyPagerAdapter;
import com.talnetra.www.extension.mb2c.model.FileFilter;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class ImageScaleActivity extends Activity
{

    private ViewPager imageDetailVp;
    private PhotoViewAttacher mAttacher;
    private List<FileFilter> fileFilters;
    /**
     * Zero-based index of the shown page: read from the intent, then kept current by the page
     * listener so btnSave acts on the visible image.
     */
    private int position;
    /**
     * One PhotoView per list entry in the same order, so an index here matches the same index in
     * fileFilters.
     */
    private List<View> views = new ArrayList<View>();
    private TextView page;
    private Activity activity;

    private ViewPager.OnPageChangeListener myPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        public void onPageSelected(int arg0)
        {
            position = arg0;
            // The counter is one-based: selecting index 2 of 5 views shows "3/5".
            page.setText((arg0 + 1) + "/" + views.size());
        }

        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        public void onPageScrollStateChanged(int arg0)
        {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_detail);
        // initView must run first, because initData writes to page and imageDetailVp.
        initView();

        initData();

    }

    private void initData()
    {
        fileFilters = getIntent().getParcelableArrayListExtra("fileFilter");
        position = getIntent().getIntExtra("position", 0);
        if (fileFilters != null)
        {
            for (int i = 0; i < fileFilters.size(); i++)
            {
                PhotoView mImageView = new PhotoView(this);
                PhotoViewAttacher mAttacher = new PhotoViewAttacher(mImageView);

                UILHelper.imageLoader4ScaleImage(this, fileFilters.get(i).getFilePath(), mImageView, null, mAttacher);
                // A tap anywhere on the photo closes the gallery.
                mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener()
                {

                    @Override
                    public void onPhotoTap(View view, float x, float y)
                    {
                        finish();
                    }
                });
                views.add(mImageView);
            }
            if(views != null && views.size() > 0)
            {
                // A single image needs no counter, so the label is hidden.
                if(views.size() == 1)
                {
                    page.setVisibility(View.GONE);
                }else {
                    page.setText(position + 1 + "/" + views.size());
                }
                imageDetailVp.setAdapter(new MyPagerAdapter(views));
            }
            imageDetailVp.setCurrentItem(position);
            imageDetailVp.setOnPageChangeListener(myPageChangeListener);
        }
    }

    private void initView()
    {
        imageDetailVp = (ViewPager) this.findViewById(R.id.imageDetailVp);
        page = (TextView) this.findViewById(R.id.pageSize);
    }
    /**
     * Takes a View so it can serve as a click handler. It shows a failure toast when the current
     * entry or its path is null, and does nothing if no list was passed.
     */
    public void btnSave(View v)
    {
        if(fileFilters!=null){
            FileFilter fileFilter=fileFilters.get(position);
            if(fileFilter!=null&&fileFilter.getFilePath()!=null){
                fileFilter.saveImage();
            }else{
                FaFaCoreService.displayToast("文件保存失败！");
            }
        }
    }

}
