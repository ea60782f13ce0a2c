/*
 * Backs a two-page ViewPager of gift message lists. The constructor builds two GiftContainer
 * views: page 0 gets no filter here, while page 1 accepts only GiftMessageItem entries whose hash
 * is empty or "0". The containers are created once and reused. instantiateItem attaches the stored
 * view and returns it as the page key, destroyItem detaches it, and isViewFromObject matches by
 * identity. addMessage, pause and resume pass each call on to the containers.
 */
package app.message.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.duowan.live.common.framework.BaseViewContainer;
import com.dallevex.messageboard.IMessageFilter;
import com.dallevex.messageboard.container.MessageContainer;
import com.dallevex.messageboard.game.GiftContainer;

import java.util.ArrayList;

import app.chat.notice.MessageItem;
import util.SafeLists;

public class GiftPagerAdapter extends PagerAdapter
{
    public int mCurrentPosition;
    public ArrayList<BaseViewContainer> containers = new ArrayList<>();

    public GiftPagerAdapter(Context context)
    {
        GiftContainer allGiftContainer = new GiftContainer(context);
        MessageContainer myGiftContainer = new GiftContainer(context);
        myGiftContainer.setMessageFilter(new IMessageFilter()
        {
            @Override
            public boolean accept(MessageItem messageItem)
            {
                // Items that are not gift messages are always rejected by this page.
                if (messageItem instanceof GiftMessageItem)
                {
                    String hash = ((GiftMessageItem) messageItem).getGiftData().hash;
                    if (TextUtils.isEmpty(hash) || "0".equals(hash))
                    {
                        return true;
                    }
                }
                return false;
            }
        });
        // The order of these adds sets the page order: all gifts at position 0, the filtered list
        // at position 1.
        SafeLists.add(containers, allGiftContainer);
        SafeLists.add(containers, myGiftContainer);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Only the view is removed; the container stays in the list so a later instantiateItem
        // reuses it with its messages.
        if (SafeLists.get(containers, position, null) != null)
        {
            container.removeView(SafeLists.get(containers, position, null));
        }
    }

    @Override
    public int getCount()
    {
        return containers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        try
        {
            // A View can have only one parent and addView throws if it already has one, so a
            // container still attached elsewhere is detached first. It is always inserted at index
            // 0.
            if (SafeLists.get(containers, position, null).getParent() == null)
            {
                container.addView(SafeLists.get(containers, position, null), 0);
            }
            else
            {
                ((ViewGroup) SafeLists.get(containers, position, null).getParent()).removeView(SafeLists.get(containers, position, null));
                container.addView(SafeLists.get(containers, position, null), 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs in finally, so the position is recorded even when attaching failed and the
            // exception was only printed.
            mCurrentPosition = position;
        }

        return SafeLists.get(containers, position, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // This works because instantiateItem returns the container view itself as the page object.
        return view == object;
    }

    /**
     * Stops every page, not just the visible one; resume mirrors this with onResume.
     */
    public void pause()
    {
        for (BaseViewContainer container : containers)
        {
            container.onStop();
        }
    }

    public void resume()
    {
        for (BaseViewContainer container : containers)
        {
            container.onResume();
        }
    }

    public void addMessage(MessageItem message)
    {
        if (containers == null)
            return;
        for (BaseViewContainer container : containers)
        {
            // Both pages are GiftContainers, so each receives the message; the second one applies
            // the filter set in the constructor.
            if (container instanceof GiftContainer)
            {
                ((GiftContainer) container).addItem(message);
            }
        }
    }
}
