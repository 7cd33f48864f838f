/*
 * Supplies a view pager with one page per drawable in a fixed array. Each page is the pager_item
 * layout with that image set on it. The pager calls instantiateItem to build and attach a page and
 * destroyItem to detach it again.
 */
package soldetor.semoplay.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import soldetor.semoplay.R;

public class CustomPagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Page order and page count both come from this array, so adding or removing an entry also
     * changes what getCount reports.
     */
    private int[] mResources= {
            R.drawable.help_1,
            R.drawable.help_2,
            R.drawable.ln1,
    };

    public CustomPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false lets the view be added explicitly just below.
        // destroyItem casts the page back to LinearLayout, so the root of pager_item has to be
        // one.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ((ImageView)itemView.findViewById(R.id.imageView)).setImageResource(mResources[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
