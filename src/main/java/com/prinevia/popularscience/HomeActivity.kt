/*
 * Home screen that shows three fragment pages in a ViewPager linked to a TabLayout. initData
 * builds the fragment list, sets the pager adapter, labels each tab and sets its icon, then
 * listens for tab selection. Selecting the certificate tab posts a sticky "isRequestCertificate"
 * event the first time, and again only after onMessage has seen a refresh event. The activity
 * registers with EventBus when its layout id is requested, and unregisters in onDestroy, which
 * also clears every sticky event.
 */
package com.prinevia.popularscience

import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.pattern.BaseStateTitleActivity
import com.prinevia.popularscience.module.fragment.mycertificate_Fragment
import com.prinevia.popularscience.module.fragment.mytask_fragment
import com.prinevia.popularscience.module.fragment.personalcenter_Fragment
import com.prinevia.popularscience.utils.IDEUpdateManager
import kotlinx.android.synthetic.main.activity_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.fragment.app.Fragment

class HomeActivity : BaseStateTitleActivity() {
    /**
     * Set by onMessage and cleared together with isFirstClickTab2 once the certificate tab posts
     * its request.
     */
    var isNeedRefreshTab2 = false


    override fun getLayoutId(): Int {
        EventBus.getDefault().register(this)
        return R.layout.activity_home
    }

    override fun getTitleContent(): String {
        return ""
    }

    override fun initView() {
    }
    /**
     * True until tab 1 is first selected, so the first visit always requests certificates.
     */
    var isFirstClickTab2 = true
    override fun initData() {
        IDEUpdateManager.getInstance().updateDynamicResource()
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(mytask_fragment())//我的任务
        fragmentList.add(mycertificate_Fragment())//我的证书
        fragmentList.add(personalcenter_Fragment())//个人中心
        // Fragments are created once; getItem returns the same instance for each position and
        // never builds a new one.
        val adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }
            override fun getCount(): Int {
                return fragmentList.size
            }

        }
        // A limit equal to the page count (3) keeps every page alive, since no page is more than
        // two away from any other.
        home_viewpager.setOffscreenPageLimit(fragmentList.size)
        home_tablayout.setupWithViewPager(home_viewpager)
        home_viewpager.adapter = adapter
        // The ?. calls skip labeling if a tab at that index does not exist.
        home_tablayout.getTabAt(0)?.setText("公益课程")?.setIcon(R.drawable.mytask_bg)
        home_tablayout.getTabAt(1)?.setText("我的证书")?.setIcon(R.drawable.mycertificate_bg)
        home_tablayout.getTabAt(2)?.setText("个人中心")?.setIcon(R.drawable.personalcenter_bg)
        home_tablayout.setSelectedTabIndicator(0)
        home_tablayout.setOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Only position 1, the certificate tab, posts. Example: the first selection
                    // posts; a later selection posts again only after a "pageNeedRefresh" or
                    // "nicknamerefresh" message.
                    if(tab.position ==1){
                        if(isFirstClickTab2 ||isNeedRefreshTab2){
                            EventBus.getDefault().postSticky("isRequestCertificate")
                            isFirstClickTab2 =false
                            isNeedRefreshTab2 =false
                        }
                    }
                }
                // Called on every selection, whether or not the tab is null.
                HTAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

        })
    }
    /**
     * Delivered on the main thread, the same thread as the tab listener; any other string,
     * including this screen's own "isRequestCertificate", is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(desc: String) {
        if ("pageNeedRefresh" == desc|| "nicknamerefresh" == desc) {
            isNeedRefreshTab2 = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears all sticky events on the default bus, not just this screen's, including a pending
        // "login" posted on token invalidation.
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
    }
}
