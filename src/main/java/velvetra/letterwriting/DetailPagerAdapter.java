/*
 * Builds the pages of a ViewPager from a list of HomeBean items. An item with a nonzero id gets an
 * inflated layout: each of its four text contents is rendered as HTML in its own WebView, and each
 * of its four picture names is looked up as a drawable resource. An item with id 0 becomes an ad
 * page, and one AdView is shared by every such position. Text size and day mode are read only
 * while a page is built. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the
 * pager rebuilds every page with the current settings.
 */
package velvetra.letterwriting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * This is pagerAdapter.
 * This will set data on page
 */

public class DetailPagerAdapter extends PagerAdapter {

    /**
     * Text and background colours are swapped by isDayMode: day mode gives black text on white.
     */
    private String colorWhite = "#fff";
    private String colorBlack = "#000";
    private LayoutInflater inflater;
    /**
     * Passed to the WebView default font size in setWebData, and only read when a page is built.
     */
    private int textSize;
    private Context context;
    /**
     * Starts false, so until setDayMode(true) is called pages render white text on a black
     * background.
     */
    private boolean isDayMode;
    private Resources resources;
    private ArrayList<HomeBean> articleBeans;
    /**
     * Created on the first ad position and then reused for every later id-0 position.
     */
    private View viewAds = null;

    public DetailPagerAdapter(Context context, ArrayList<HomeBean> articles, int textSize) {
        this.resources = context.getResources();
        this.context = context;
        this.articleBeans = articles;
        inflater = LayoutInflater.from(context);
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        // Counts ad entries as pages too.
        return articleBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HomeBean articleBean = articleBeans.get(position);
        View itemView;
        // An id of 0 marks an ad slot rather than an article.
        if (articleBean.getId() != 0) {
            // attachToRoot is false because the view is added to the container explicitly further
            // down.
            itemView = inflater.inflate(R.layout.layout_desc_item, container, false);

            // Each content slot is filled only when its text is non-empty; otherwise its WebView
            // is left as inflated.
            if (!SupportUtil.isEmptyOrNull(articleBean.getContent1())) {
                setWebData((WebView) itemView.findViewById(R.id.wv_desc_1),
                        articleBean.getContent1());
            }

            if (!SupportUtil.isEmptyOrNull(articleBean.getContent2())) {
                setWebData((WebView) itemView.findViewById(R.id.wv_desc_2),
                        articleBean.getContent2());
            }
            if (!SupportUtil.isEmptyOrNull(articleBean.getContent3())) {
                setWebData((WebView) itemView.findViewById(R.id.wv_desc_3),
                        articleBean.getContent3());
            }
            if (!SupportUtil.isEmptyOrNull(articleBean.getContent4())) {
                setWebData((WebView) itemView.findViewById(R.id.wv_desc_4),
                        articleBean.getContent4());
            }
            // Picture fields hold drawable resource names, which setImage resolves at runtime.
            if (!SupportUtil.isEmptyOrNull(articleBean.getPic1())) {
                setImage((ImageView) itemView.findViewById(R.id.iv_desc_1),
                        articleBean.getPic1());
            }
            if (!SupportUtil.isEmptyOrNull(articleBean.getPic2())) {
                setImage((ImageView) itemView.findViewById(R.id.iv_desc_2),
                        articleBean.getPic2());
            }
            if (!SupportUtil.isEmptyOrNull(articleBean.getPic3())) {
                setImage((ImageView) itemView.findViewById(R.id.iv_desc_3),
                        articleBean.getPic3());
            }
            if (!SupportUtil.isEmptyOrNull(articleBean.getPic4())) {
                setImage((ImageView) itemView.findViewById(R.id.iv_desc_4),
                        articleBean.getPic4());
            }
            // Gives each page a position-based tag, for example position 3 gets "pager_item3".
            itemView.setTag("pager_item" + position);
        } else {
            if (viewAds == null) {
                viewAds = new AdView(context);
            }
            itemView = viewAds;
        }
        // The pager needs the page added to the container here, and the returned view becomes the
        // key checked in isViewFromObject.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view that instantiateItem added for this position.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone forces a full rebuild on notifyDataSetChanged, which is how
        // new text size and day mode values reach pages already on screen.
        return POSITION_NONE;
    }

    /**
     * Only affects pages built after this call.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setDayMode(boolean isDayMode) {
        this.isDayMode = isDayMode;
    }

    private void setWebData(WebView webView, String data) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden on the next line.
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultFontSize(textSize);

        // The starting zoom comes from the stored preference, not from textSize.
        webView.setInitialScale(AppPreferences.getZoomSize(context));
        String myHtmlContent = htmlData(data, isDayMode ? colorBlack : colorWhite,
                isDayMode ? colorWhite : colorBlack);
        // The localhost base URL gives relative references in the content something to resolve
        // against.
        webView.loadDataWithBaseURL("http://localhost", myHtmlContent, "text/html", "UTF-8", null);
    }

    /**
     * Wraps the fragment in a full page whose style sets the text and background colours and
     * scales images down to at most the page width.
     */
    private String htmlData(String myContent, String color, String bgColor) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
                + "<style type=\"text/css\">body{color: " + color + "; background-color: "
                + bgColor
                + ";}" +
                "img{display: inline;height: auto;max-width: 100%;}"
                + "</style><head><body>" + myContent
                + "</body></html>";

    }

    private void setImage(ImageView imageView, String picName) {
        try {
            Drawable drawable;
            // getIdentifier returns 0 when no drawable has that name, and the placeholder is used
            // instead.
            int selectedResource = resources.getIdentifier(picName, "drawable", context.getPackageName());

            // Lollipop and later use the overload that takes a theme, here null; older releases
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = resources.getDrawable(selectedResource != 0 ? selectedResource : R.drawable.placeholder, null);
            } else {
                drawable = resources.getDrawable(selectedResource != 0 ? selectedResource : R.drawable.placeholder);
            }
            // The image view is shown only after a drawable was found.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            // Any failure is only printed, and the image view keeps its inflated state.
            e.printStackTrace();
        }
    }
}
